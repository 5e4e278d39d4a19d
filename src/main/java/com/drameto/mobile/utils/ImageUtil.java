/*
 * Decodes, rotates and saves local images. getImageWithMatrix first reads only the bounds and
 * picks a power-of-two sample size. It then decodes and builds one Matrix from the EXIF rotation
 * found by readPictureDegree plus a downscale to fit the requested box. saveImageToGallery copies
 * a file into the gallery folder and asks the media scanner to index it.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具类.
 */
public class ImageUtil {

	/** 保存到相册的图片目录 */
	private static final String GALLERY_DIR = "/fxq/image";

	/**
	 * 清空图片加载器的内存缓存.
	 */
	public static void clearCache() {
		// Clears only the memory cache; the loader's disk cache is not touched.
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 读取本地图片，按拍摄方向旋转并等比缩小到 width x height 以内.
	 *
	 * @return 解码失败时返回 null
	 */
	public static Bitmap getImageWithMatrix(String path, int width, int height) {
		// 先只读尺寸，按 2 的幂取样，避免整张大图进内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while one more halving would still leave both sides at or above the target, so
		// the decoded size never drops below the box. Example: a 4000x3000 image and a 1000x1000
		// box. At 1 the halves are 2000 and 1500, so it becomes 2. At 2 the height gives 750, so
		// it stops, and the image decodes at 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// A missing or undecodable file ends here with null.
		if (bitmap == null) {
			return null;
		}

		Matrix matrix = new Matrix();
		int degree = readPictureDegree(path);
		if (degree != 0) {
			matrix.postRotate(degree);
		}
		// 旋转 90/270 度后宽高互换
		int w = (degree % 180 == 0) ? bitmap.getWidth() : bitmap.getHeight();
		int h = (degree % 180 == 0) ? bitmap.getHeight() : bitmap.getWidth();
		// Fits the rotated size inside the box. Example: 2000x1500 rotated by 90 is treated as
		// 1500x2000, and for a 1000x1000 box the scale is min(0.667, 0.5) = 0.5.
		float scale = Math.min((float) width / w, (float) height / h);
		// Only ever shrinks; an image already inside the box keeps its size.
		if (scale < 1) {
			matrix.postScale(scale, scale);
		}
		// With no rotation and no shrink, the decoded bitmap is returned without a copy.
		if (matrix.isIdentity()) {
			return bitmap;
		}
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may return the source itself. Recycling only a different result keeps the
		// returned bitmap usable.
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * 读取图片 EXIF 中的旋转角度.
	 */
	private static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Orientation values other than the three plain rotations, including flipped ones,
			// give 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable EXIF block means no rotation.
			return 0;
		}
	}

	/**
	 * 把图片文件（如图片缓存中的文件）复制到存储卡的 fxq/image 目录并通知媒体库扫描，使其出现在相册中.
	 *
	 * @return 保存成功返回 true；复制失败或同名图片已保存过返回 false
	 */
	public static boolean saveImageToGallery(Context context, File imageFile) {
		// The folder is created if missing, but the result of mkdirs is not checked; a failure
		// shows up as an IOException when opening the output.
		File dir = new File(Environment.getExternalStorageDirectory() + GALLERY_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 缓存文件名没有扩展名，补上 .jpg 以便相册识别
		File target = new File(dir, imageFile.getName() + ".jpg");
		// The name comes from the source file, so saving the same cached image twice is refused
		// rather than overwritten.
		if (target.exists()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(imageFile);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			LogUtil.e("ImageUtil", "saveImageToGallery failed: " + e.getMessage());
			// Removes the partial copy so a retry is not refused by the exists() check.
			target.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
		// 通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
		return true;
	}
}
