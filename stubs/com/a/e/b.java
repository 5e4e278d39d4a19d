/*
 * Stand-in for the cloud upload SDK's call result (obfuscated name com.a.e.b); as such it is what
 * a failed upload reports: the HTTP status and the server's body, or the exception when the
 * request could not be made (status -1).
 */
package com.a.e;

public class b {

	protected final int statusCode;
	protected final String response;
	protected final Exception exception;

	public b(int statusCode, String response, Exception exception) {
		this.statusCode = statusCode;
		this.response = response;
		this.exception = exception;
	}

	@Override
	public String toString() {
		return "statusCode=" + statusCode + " response=" + response + (exception != null ? " exception=" + exception : "");
	}
}
