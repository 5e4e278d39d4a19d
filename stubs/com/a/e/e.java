/*
 * Stand-in for the cloud upload SDK's upload result (obfuscated name com.a.e.e): what a
 * successful upload reports, the HTTP status and the server's JSON body; f() gives the key the
 * server stored the file under (its "key" field), or null when the body names none.
 */
package com.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public class e extends b {

	public e(int statusCode, String response) {
		super(statusCode, response, null);
	}

	/** The stored file's key from the server's body. */
	public String f() {
		try {
			return new JSONObject(response).optString("key", null);
		} catch (JSONException ex) {
			return null;
		}
	}
}
