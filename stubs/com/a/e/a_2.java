/*
 * Stand-in for the cloud upload SDK's upload callback (obfuscated name com.a.e.a_2; the app's
 * UploadProgressHandler extends it). The upload (com.a.c.a_2) calls it on the main looper:
 * a(current, total) as the file's bytes are sent, then a(e) on success or a(b) on failure.
 */
package com.a.e;

public abstract class a_2 {

	/** Progress: bytes of the file sent so far, of total. */
	public abstract void a(long current, long total);

	/** The upload failed. */
	public abstract void a(b failure);

	/** The upload succeeded. */
	public abstract void a(e success);
}
