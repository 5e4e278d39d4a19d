/*
 * Loads an image from the "path" intent extra, checks it against the CropParams limits, scales it
 * down and rotates it by its EXIF orientation, then shows it in a CropImageView locked to the
 * params' aspect ratio. The user can rotate the image, cancel, or confirm. On confirm the crop is
 * written as a JPEG under external storage, and its path is returned through setResult. cropParams
 * must be set before loadScaledBitmap runs, because every size check reads it. The ZuoPin listener
 * and handler classes reach into the package-private progressBar, handler and sourceBitmap fields.
 */
package com.drameto.mobile.ui.cropimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.drameto.mobile.R;
import com.drameto.mobile.utils.ImageUtil;
import com.drameto.mobile.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 主题投稿截图的activity
 *
 */
public class ZuoPinCropImageActivity extends Activity implements View.OnClickListener {
	/** 外存 */
	private static File storageDir = Environment.getExternalStorageDirectory();
	/** 上传文件夹 */
	private static File uploadDir = new File(storageDir, "/upload/");
	/**
	 * Replaced in onCreate by the "path" intent extra.
	 */
	private String imagePath = "CropImageActivity";
	/** 裁剪View */
	private CropImageView cropImageView;
	/** 确认按钮 */
	private Button confirmButton;
	/** 取消按钮 */
	private Button cancelButton;
	/** 左旋转按钮 */
	private Button rotateLeftButton;
	/** 右旋转按钮 */
	private Button rotateRightButton;
	/**
	 * Package-private so ZuoPinProgressHandler can show and hide it.
	 */
	ProgressBar progressBar;
	// 上传的主题参数如：宽高，比例等等
	private CropParams cropParams;
	/**
	 * Kept so ZuoPinRetryListener can reload the crop view. onStop clears it.
	 */
	Bitmap sourceBitmap;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here so that onRestoreInstanceState can put it back after the activity is
		// recreated.
		outState.putSerializable("cropParams", cropParams);
	}

	/**
	 * 读入和压缩图片
	 * @param path:图片路径
	 * @return 处理好的图片
	 */
	private Bitmap loadScaledBitmap(String path) {
		// Decodes the file twice: once for its size only, and once with a sample size worked out
		// from that size. Returns null only when the image is below the minimum size.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// With EXIF 90 or 270 the stored width and height are swapped, so the checks use the
			// upright size. For example, a stored 4000x3000 image with rotation 90 is checked as
			// 3000 wide by 4000 high.
			int degrees = readExifRotation(path);
			int srcWidth = degrees % 180 == 0 ? options.outWidth : options.outHeight;
			int srcHeight = degrees % 180 == 0 ? options.outHeight : options.outWidth;
			LogUtil.e("---doop------", "--- Bitmap minW---" + cropParams.getMinWidth()+"minH------"+cropParams.getMinHeight());
			LogUtil.e("---doop------", "--- Bitmap maxW---" + cropParams.getMaxWidth()+"maxH------"+cropParams.getMaxHeight());
			LogUtil.e("---doop------", "--- Bitmap createBitmap---srcWidth---" + srcWidth +"---srcHeight---"+ srcHeight);
			
			// A too-small image shows a dialog whose button finishes the activity. The null return
			// leaves the crop view empty.
			if (srcHeight < cropParams.getMinHeight() || srcWidth < cropParams.getMinWidth()) {
				LogUtil.e("---doop------", "--- srcHeight<cropParams.getMinHeight()");
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("请符合系统要求(宽度大于" +
						cropParams.getMinWidth() + "，高度大于" +
						cropParams.getMinHeight() + ")");
				alertDialog.setPositiveButton("确定", new ZuoPinDismissListener(this));
				alertDialog.create().show();
				return null;
			}
			int destWidth = srcWidth;
			int destHeight = srcHeight;
			double ratio = 0;
			
			// 宽高都不小于最大值时才缩放
			if (srcWidth < cropParams.getMaxWidth() || srcHeight < cropParams.getMaxHeight()) {
				LogUtil.e("---doop------", "--- srcWidth < cropParams.getMaxWidth()");
			} else if (srcWidth > srcHeight) {
				LogUtil.e("---doop------", "--- srcWidth > srcHeight");
				// Landscape case, with max 1400x800: a 4000x3000 source gives ratio 3000/800 =
				// 3.75, height 800 and width 4000/3.75 = 1066.
				ratio = (double) srcHeight / cropParams.getMaxHeight();
				destHeight = cropParams.getMaxHeight();
				destWidth = (int) (srcWidth / ratio);
			} else {
				LogUtil.e("---doop------", "--- } else {");
				// Portrait case, with max 1400x800: a 3000x4000 source gives ratio 3000/1400 ≈
				// 2.14, width 1400 and height ≈ 1866.
				ratio = (double) srcWidth / cropParams.getMaxWidth();
				destWidth = cropParams.getMaxWidth();
				destHeight = (int) (srcHeight / ratio);
			}
			// Calculate inSampleSize
			options.inSampleSize = (int) ratio + 1;
			// When no scaling is needed the ratio stays 0 and inSampleSize is 1, so the full size
			// is decoded. A ratio of 3.75 gives inSampleSize 4.
			options.inJustDecodeBounds = false;
			// Decode bitmap with inSampleSize set
			Log.w("---doop------", "压缩后的"+"---destWidth---" + destWidth +"---destHeight---"+ destHeight +" 缩放比"+((int)ratio+1));
			options.outHeight = destHeight;
			options.outWidth = destWidth;
			Bitmap bm = BitmapFactory.decodeFile(path, options);
			
			// 可能有些设备不能根据原图的旋转角度进行自动的旋转，所以加上矩阵进行旋转
			Matrix matrix = new Matrix();
			// The decode itself ignores EXIF, so this matrix turns the pixels upright. With 0
			// degrees the matrix is the identity.
			matrix.postRotate(degrees);
			// 获取平时输出的旋转角度
			LogUtil.e("CropImageActivity", "旋转角度= " + degrees);
			Bitmap bmAdjusted = Bitmap.createBitmap(bm, 0, 0,
					bm.getWidth(), bm.getHeight(), matrix, true);
			return bmAdjusted;
		} catch (Exception e) {
			// Any failure, including an unreadable file, is passed on to the caller; only the
			// too-small case returns null.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 生成上传文件名
	 * @return 数字
	 */
	private static String generateFileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 显示和隐藏进度条的handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ZuoPinProgressHandler(this);
	
	/**
	 * Also called from the posted Runnable in onCreate and from ZuoPinRetryListener. Each call
	 * resets the image, the aspect ratio and the guidelines.
	 */
	void setupCropView(final Bitmap bitmap) {
		// 设置裁剪View
		cropImageView.setImageBitmap(bitmap);
		// Locks the crop window to the X:Y ratio from cropParams, so the user can only resize it
		// proportionally.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(cropParams.getAspectRatioX(),
				cropParams.getAspectRatioY());
		cropImageView.setGuidelines(1);
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees. Normal, flipped or missing tags, and any
	 * IOException, give 0.
	 */
	private static int readExifRotation(String path) {
		int degrees = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (result) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degrees;
	}

	/**
	 * Builds a timestamp-named .jpg path in the fxq/upload folder on external storage and creates
	 * its folders and an empty file. If creating the file throws, it instead returns a path in the
	 * upload folder without creating anything.
	 */
	private static String createTempFilePath() {
		String tmpPath = Environment.getExternalStorageDirectory() + "/fxq/upload";
		File tempFile = new File(tmpPath, generateFileName());
		LogUtil.e("tempFile", "=====" + tempFile.toString());
		File parent = tempFile.getParentFile();
		LogUtil.e("tempFile  parent", "=====" + parent.toString());
		if (parent == null) {
			return null;
		}
		parent.mkdirs();
		try {
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return (uploadDir + File.separator + generateFileName()).toString();
		}
		return tempFile.toString();
	}

	/**
	 * Writes the bitmap to a new temp path as a JPEG at quality 85. Returns null if the stream
	 * cannot be opened or written, which makes onClick send RESULT_CANCELED.
	 */
	private static String saveBitmapToFile(Bitmap bitmap) {
		String path = createTempFilePath();
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_button: {
			// 检测该裁剪截图的位置坐标
			RectF chackRect = cropImageView.getActualCropRect();
			LogUtil.e("---doop------", "---RectF chackRect = cropImageView.getActualCropRect();---" + chackRect.left +"---"+chackRect.right);
			// Only the crop's width is checked, in image pixels. For example, with a minimum width
			// of 140, a 120 px wide crop brings up the dialog, whose button reloads the crop view.
			if (chackRect.right - chackRect.left < cropParams.getMinWidth()) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("因截图分辨率太小不符合规则");
				alertDialog.setPositiveButton("确定", new ZuoPinRetryListener(this));
				alertDialog.create().show();
				cropImageView.rotateImage(270);
			} else {
				// The crop is taken from the image as it is currently rotated in the view.
				Bitmap bitmap = cropImageView.getCroppedImage();
				String path = saveBitmapToFile(bitmap);
				Intent intent = new Intent();                                  
				// The path is null if saving failed, and RESULT_CANCELED is then sent.
				intent.putExtra("path", path);
				setResult(path != null ? RESULT_OK : RESULT_CANCELED, intent);
				finish();
			}
			break;
		}
		case R.id.cancel_button: {
			finish();
			break;
		}
		case R.id.rotate_left_button: {
			// 270 degrees clockwise is the same as a quarter turn to the left.
			cropImageView.rotateImage(270);
			break;
		}
		case R.id.rotate_right_button: {
			cropImageView.rotateImage(90);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.crop_image_activity_layout);

		ImageUtil.clearCache();
		// The launching intent must carry extras: getExtras returns null when it has none, and
		// this call then throws.
		cropParams = (CropParams) this.getIntent().getExtras()
				.getSerializable("cropParams");
		if(cropParams == null){
			// 使用默认截图宽高
			cropParams = new CropParams(14, 8, 140, 80, 1400, 800);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		imagePath = this.getIntent().getStringExtra("path");
		cropImageView = (CropImageView) this.findViewById(R.id.cropImageView);
		confirmButton = (Button) this.findViewById(R.id.confirm_button);
		cancelButton = (Button) this.findViewById(R.id.cancel_button);
		rotateLeftButton = (Button) this.findViewById(R.id.rotate_left_button);
		rotateRightButton = (Button) this
				.findViewById(R.id.rotate_right_button);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		try {
			// Any load failure comes back as a RuntimeException and is caught below, which shows a
			// toast and closes the activity.
			sourceBitmap = loadScaledBitmap(imagePath);
			// Null means the image was too small, and the crop view is left empty.
			if (sourceBitmap != null) {
				setupCropView(sourceBitmap);
				// The window's first measure pass can be 0x0: the crop window then falls to its 40 px
				// minimum and keeps that ratio. Set up again once laid out, it takes the given ratio.
				cropImageView.post(new Runnable() {
					@Override
					public void run() {
						setupCropView(sourceBitmap);
					}
				});
			}
		} catch (Exception exception) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}

		// 在布局中央添加一个隐藏的进度条
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		progressLp.gravity = Gravity.CENTER;
		this.addContentView(progressBar, progressLp);
		progressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so it replaces the field only after the bitmap was already checked
		// with the intent's params.
		cropParams = (CropParams) savedInstanceState.getSerializable("cropParams");

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops only this field's reference. The bitmap is not recycled.
		if (sourceBitmap != null) {
			sourceBitmap = null;
		}
	}
}
