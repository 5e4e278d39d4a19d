/*
 * Stand-in for the cloud upload SDK's authorizer, under the obfuscated name the app calls
 * (com.a.a.a_2; ChatActivity): it holds the upload token the app got from its backend
 * (/cloudupload/index/getupToken); the upload (com.a.c.a_2) sends it with the file.
 */
package com.a.a;

public class a_2 {

	private String token;

	/** Sets the upload token. */
	public void a(String token) {
		this.token = token;
	}

	/** The upload token. */
	public String a() {
		return token;
	}
}
