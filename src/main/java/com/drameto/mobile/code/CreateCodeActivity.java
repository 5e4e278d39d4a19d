/*
 * Shows a QR code built from the "type" and "id" intent extras. onCreate joins them as "type::id",
 * Base64-encodes the result and draws it into qr_image as a 300 by 300 bitmap made by
 * createQrBitmap. The content uses the same form that CaptureActivity decodes, so type 2 with a
 * user id yields a code that opens that user's profile page. If encoding throws a WriterException,
 * the image view is left unchanged.
 */
package com.drameto.mobile.code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;

public class CreateCodeActivity extends BaseActivity{

	private ImageView qrImageView;

	@Override
	protected final void initVariables() {

	}

	@Override
	public final void initViews() {

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View arg0) {

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_create_code);

		Intent in = this.getIntent();
		// The content is Base64 of type and id joined by "::", the form CaptureActivity reads. A
		// missing extra appears as the text null.
		String str = Base64.encodeToString((in.getStringExtra("type")+"::"+in.getStringExtra("id")).getBytes(), Base64.DEFAULT);
		Log.i("qrtrace", "str############" + str);

		qrImageView = (ImageView) findViewById(R.id.qr_image);
		Bitmap bitmap = null;
		try {
			if (str != null && !"".equals(str) ) {
				bitmap = createQrBitmap(str);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			qrImageView.setImageBitmap(bitmap);
		}

	}

	private static Bitmap createQrBitmap(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Set modules become opaque black, while unset pixels stay 0, which is fully
				// transparent in ARGB_8888.
				if (matrix.get(x, y)) {
					// Row-major index: for example, x=5, y=2 with width 300 lands at 2*300+5 =
					// 605.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// 通过像素数组生成bitmap,具体参考api
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
