/*
 * Shows a bottom dialog with camera, album and cancel buttons, and keeps its shared state in
 * static fields. alertDialog lets the button listeners close the dialog. localTempImageFileName,
 * set by CameraCaptureListener, names the photo inside FILE_PIC_SCREENSHOT. showDailog must run
 * before any of these listeners fire.
 */
package com.drameto.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.drameto.mobile.R;

/**
 * 选择图片来源的底部对话框：拍照（请求码 6）或从相册选择（请求码 5）。
 * 拍照的图片写到 FILE_PIC_SCREENSHOT/localTempImageFileName，调用方在 onActivityResult 中从这里读取.
 */
public class CameraUtil {

	/** 相册选图的请求码 */
	public static final int REQUEST_ALBUM = 5;
	/** 拍照的请求码 */
	public static final int REQUEST_CAMERA = 6;

	/** 拍照图片的保存目录 */
	public static final String FILE_PIC_SCREENSHOT = Environment.getExternalStorageDirectory() + "/fxq/camera";
	/** 最近一次拍照的文件名，每次拍照时重新生成 */
	public static String localTempImageFileName = "";

	/** 当前显示的选择对话框，由其按钮关闭 */
	public static AlertDialog alertDialog;

	public static void showDailog(Activity activity) {
		// Overwrites any earlier reference. The listeners read this field when clicked, so they
		// close only the newest dialog.
		alertDialog = new AlertDialog.Builder(activity).create();
		// Shown before its window is changed, so that the content set below replaces the
		// AlertDialog's default layout rather than being replaced by it.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 底部全屏宽显示
		window.setGravity(Gravity.BOTTOM);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setContentView(R.layout.camera_dialog);
		window.setWindowAnimations(R.style.selected_pictur_pop_anim_style);
		// Each listener holds the activity, so the camera or album result goes back to it.
		window.findViewById(R.id.camera_camera).setOnClickListener(new CameraCaptureListener(activity));
		window.findViewById(R.id.camera_phone).setOnClickListener(new AlbumPickListener(activity));
		window.findViewById(R.id.camera_cancel).setOnClickListener(new DialogCancelListener());
	}
}
