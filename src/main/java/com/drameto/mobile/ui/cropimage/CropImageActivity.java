/*
 * Loads an image from the "path" intent extra, turns it upright by its EXIF rotation and
 * downsamples it within the limits of a CropParams taken from the "cropParams" extra. The result
 * is shown in a CropImageView locked to the configured aspect ratio. The user can rotate the
 * image, cancel, or confirm. On confirm the crop width is checked against the minimum, then the
 * cropped image is saved as JPEG under external storage and its path returned as the activity
 * result.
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
 * 通用图片裁剪的类
 * 
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	/**
	 * Read once, when the class is loaded.
	 */
	private static File externalStorageDir = Environment.getExternalStorageDirectory();

	// 存放拍照文件的地址
	private static File uploadDir = new File(externalStorageDir, "/upload/");

	/**
	 * Replaced in onCreate by the "path" intent extra.
	 */
	private String sourcePath = "CropImageActivity";

	private Button rotateLeftButton;

	Bitmap bitmap;

	ProgressBar progressBar;

	private Button rotateRightButton;

	private Button cancelButton;

	private CropParams cropParams;

	private CropImageView cropImageView;

	private Button confirmButton;

	@SuppressLint("HandlerLeak")
	Handler handler = new CropImageProgressHandler(this);

	/**
	 * 加载图片
	 * 
	 * @param picPath
	 * @return
	 */
	private Bitmap loadBitmap(String picPath) {

		// Returns null when the image is below the minimum size, after showing a dialog whose
		// listener gets this activity. Any exception is rethrown inside a RuntimeException, which
		// onCreate catches.
		Bitmap bit = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Bounds-only decode: fills outWidth and outHeight without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, opts);

			int mangle = readRotationDegrees(picPath);
			// For 90 or 270 degrees the stored sides are swapped, so checks use the upright size;
			// e.g. a 3000x4000 file with rotation 90 gives srcWidth 4000, srcHeight 3000.
			int srcWidth = mangle % 180 == 0 ? opts.outWidth : opts.outHeight;
			int srcHeight = mangle % 180 == 0 ? opts.outHeight : opts.outWidth;

			int destWidth = srcWidth;
			int destHeight = srcHeight;

			LogUtil.e("---doop------", "--- Bitmap minW---" + cropParams.getMinWidth() + "minH------"
					+ cropParams.getMinHeight());
			LogUtil.e("---doop------", "--- Bitmap maxW---" + cropParams.getMaxWidth() + "maxH------"
					+ cropParams.getMaxHeight());
			LogUtil.e("---doop------", "--- Bitmap createBitmap---srcWidth---" + srcWidth + "---srcHeight---"
					+ srcHeight);
			// 如果高度或宽度小于最小值
			if (srcHeight < cropParams.getMinHeight() || srcWidth < cropParams.getMinWidth()) {
				LogUtil.e("---doop------", "--- srcHeight<cropParams.getMinHeight()");
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("请符合系统要求(宽度大于" + cropParams.getMinWidth() + "，高度大于" + cropParams.getMinHeight() + ")");
				// 点击确定后关闭activity
				dialog.setPositiveButton("确定", new CropImageDismissListener(this));
				dialog.create().show();
				return bit;
			}

			double ratio = 0;

			// 如果图片宽或高小于最大值，不缩放
			if (srcWidth < cropParams.getMaxWidth() || srcHeight < cropParams.getMaxHeight()) {
				LogUtil.e("---doop------", "--- srcWidth < cropParams.getMaxWidth()");
			} else {
				// The shorter side is scaled to its maximum; e.g. 4000x3000 with max 1200x1200
				// gives ratio 2.5, destHeight 1200, destWidth 1600.
				if (srcWidth > srcHeight) {
					LogUtil.e("---doop------", "--- srcWidth > srcHeight");
					ratio = srcHeight / (double) cropParams.getMaxHeight();
					destHeight = cropParams.getMaxHeight();
					destWidth = (int) (srcWidth / ratio);
				} else {
					LogUtil.e("---doop------", "--- } else {");
					ratio = srcWidth / (double) cropParams.getMaxWidth();
					destWidth = cropParams.getMaxWidth();
					destHeight = (int) (srcHeight / ratio);
				}
			}

			// 缩放比例
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// 缩放的比例，缩放是很难按准备的比例进行缩放的，目前我只发现只能通过采样率稍微的进行调节
			newOpts.inSampleSize = ((int) ratio) + 1;
			newOpts.inJustDecodeBounds = false;
			Log.w("---doop------", "压缩后的---" + "destWidth---" + destWidth + "---destHeight---" + destHeight + " 缩放比"
					+ newOpts.inSampleSize);
			// decodeFile writes outWidth and outHeight as results, so these values do not set the
			// decoded size; only inSampleSize shrinks it.
			newOpts.outHeight = destHeight;
			newOpts.outWidth = destWidth;
			// 获取缩放后图片---这里面解析图片很耗内存，注意内存溢出的问题。这里会出现内存溢出。
			Bitmap decoded = BitmapFactory.decodeFile(picPath, newOpts);
			// 按照Exif角度旋转图片
			Matrix matrix = new Matrix();
			// A rotation of 0 leaves the image as decoded.
			matrix.postRotate(mangle);
			LogUtil.e("CropImageActivity", "旋转角度= " + mangle);
			// For 90 or 270 degrees the result has width and height swapped. If decodeFile
			// returned null, this line throws, and the exception is passed on to the caller.
			bit = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bit;
	}

	private static String createFileName() {
		// Named by current milliseconds, so two calls in the same millisecond give the same name.
		return System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Called twice from onCreate: once at once and once after layout.
	 */
	void showBitmap(Bitmap bitmap) {
		// 显示图片
		cropImageView.setImageBitmap(bitmap);
		// 设置图片的宽高比
		cropImageView.setFixedAspectRatio(true);
		// 设置裁剪比例
		cropImageView.setAspectRatio(cropParams.getAspectRatioX(), cropParams.getAspectRatioY());
		// 设置参照线模式
		cropImageView.setGuidelines(1);
	}

	/**
	 * 图片矫正角度获取
	 * 
	 * @param filePath
	 * @return
	 */
	private static int readRotationDegrees(String filePath) {

		// Only the three plain rotation orientations map to degrees; any other orientation, or a
		// file that cannot be read, gives 0.
		int degrees = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degrees;
	}

	// 产生图片路径
	private static String createUploadFilePath() {
		// Builds "<external storage>/fxq/upload/<millis>.jpg", creating the folders and an empty
		// file.
		String fxqPath = Environment.getExternalStorageDirectory() + "/fxq/upload";
		File tempFile = new File(fxqPath, createFileName());
		LogUtil.e("tempFile", "=====" + tempFile.toString());
		File parent = tempFile.getParentFile();
		LogUtil.e("tempFile  parent", "=====" + parent.toString());
		String path=null;
		if (parent == null) {
		} else {
			parent.mkdirs();
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// Fallback under the external "upload" folder, with a newly generated name; that
				// folder and file are not created here.
				return uploadDir + File.separator + createFileName();
			}
			path = tempFile.toString();
		}
		return path;
	}

	private static String saveBitmap(Bitmap pathBitmap) {

		// Writes the bitmap as JPEG at quality 85 and returns the path, or null if the file cannot
		// be opened or written.
		String path = createUploadFilePath();
		try {
			final FileOutputStream stream = new FileOutputStream(path);
			try {
				pathBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
				stream.flush();
			} finally {
				// Closed in finally so the stream is released even when compress or flush throws.
				stream.close();
			}
		} catch (FileNotFoundException e) {
			path = null;
			e.printStackTrace();
		} catch (IOException e) {
			path = null;
			e.printStackTrace();
		}
		return path;
	}

	@Override
	public void onClick(View v) {
		if (v == rotateLeftButton) {
			// 270 degrees clockwise, i.e. a quarter turn to the left.
			cropImageView.rotateImage(270);
			return;
		}
		if (v == rotateRightButton) {
			cropImageView.rotateImage(90);
			return;
		}
		if (v == cancelButton) {
			finish();
			return;
		}
		if (v == confirmButton) {// 新曾裁剪尺寸的判断
			// 裁剪图片矩形
			RectF chackRect = cropImageView.getActualCropRect();
			LogUtil.e("---doop------", "---RectF chackRect = cropImageView.getActualCropRect();---" + chackRect.left
					+ "---" + chackRect.right);

			// Only the crop width is checked against the minimum; the height is not compared here.
			if (chackRect.right - chackRect.left < cropParams.getMinWidth()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("因截图分辨率太小不符合规则");
				dialog.setPositiveButton("确定", new CropImageRetryListener(this));
				dialog.create().show();
				return;
			}
			// Saves the crop as currently shown in the view, including any rotation applied with
			// the buttons.
			String pathBitmap = saveBitmap(cropImageView.getCroppedImage());
			Intent intent = new Intent();
			// The "path" extra is null when saving failed, and RESULT_CANCELED is then sent.
			intent.putExtra("path", pathBitmap);
			setResult(pathBitmap != null ? RESULT_OK : RESULT_CANCELED, intent);
			finish();
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		// 清理儿下缓存
		ImageUtil.clearCache();

		// Without the extra, the default is aspect 12:15, minimum 10x10, maximum 1200x1200.
		cropParams = (CropParams) getIntent().getExtras().getSerializable("cropParams");
		if (cropParams == null) {
			cropParams = new CropParams(12, 15, 10, 10, 1200, 1200);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		sourcePath = getIntent().getStringExtra("path");
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		rotateLeftButton = (Button) findViewById(R.id.btnRotateLeft);
		rotateRightButton = (Button) findViewById(R.id.btnRotateRight);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);

		// Catches the RuntimeException from loadBitmap: shows a toast and finishes, while the code
		// below still runs.
		try {
			bitmap = loadBitmap(sourcePath);
			if (bitmap != null) {
				showBitmap(bitmap);
				// The window's first measure pass can be 0x0: the crop window then falls to its 40 px
				// minimum and keeps that ratio. Shown again once laid out, it takes the given ratio.
				cropImageView.post(new Runnable() {
					@Override
					public void run() {
						showBitmap(bitmap);
					}
				});
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}

		// 添加进度条
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressBar, params);
		progressBar.setVisibility(View.INVISIBLE);
	};

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the saved parameters replace those read from the intent.
		cropParams = (CropParams) savedInstanceState.getSerializable("cropParams");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("cropParams", cropParams);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only drops this field's reference; the bitmap is not recycled here.
		if (bitmap != null) {
			bitmap = null;
		}
	}
}
