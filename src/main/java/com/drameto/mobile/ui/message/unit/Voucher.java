package com.drameto.mobile.ui.message.unit;

/**
 * Reply of the upload token request (/cloudupload/index/getupToken): status 0 means data holds
 * the token for the cloud upload.
 */
public class Voucher {

	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setData(String data) {
		this.data = data;
	}
}
