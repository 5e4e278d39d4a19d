package com.drameto.mobile.utils.upload;

/**
 * 上传结果回调，由 UploadUtil 在上传线程中调用
 */
public interface UploadCallback {

	/**
	 * @param responseCode 1 上传成功；2 文件不存在；3 上传失败（服务器出错或网络异常）
	 * @param message 成功时为服务器返回的内容（JSON，见 UploadResult），失败时为错误说明
	 */
	void onUploadMessage(int responseCode, String message);
}
