/*
 * A plain fastjson bean for server replies: fastjson maps fields through the setters, and callers
 * read them through the getters.
 */
package com.drameto.mobile.utils.upload;

/**
 * 服务器返回结果（fastjson 解析）。上传成功时 server、url 给出文件地址："http://"+server+"/"+url；
 * 资料保存等接口的返回也用它读取 state（0 为成功）和 msg。
 */
public class UploadResult {

	/**
	 * A reply with no state field leaves the default 0, which reads as success.
	 */
	private int state;
	private String msg;
	private String server;
	private String url;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// For logging only; fields missing from the reply print as null.
		return "UploadResult [state=" + state + ", msg=" + msg + ", server=" + server
				+ ", url=" + url + "]";
	}
}
