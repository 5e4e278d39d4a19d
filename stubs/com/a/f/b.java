/*
 * Stand-in for the cloud upload SDK's input factory (obfuscated name com.a.f.b): wraps a file as
 * the input of an upload.
 */
package com.a.f;

import java.io.File;
import java.io.FileNotFoundException;

public class b {

	/** The file as upload input; FileNotFoundException when there is no such file. */
	public static c a(File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		return new c(file);
	}
}
