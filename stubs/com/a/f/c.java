/*
 * Stand-in for the cloud upload SDK's upload input (obfuscated name com.a.f.c): the file to
 * upload, made by com.a.f.b.a(File).
 */
package com.a.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class c {

	private final File file;

	c(File file) {
		this.file = file;
	}

	/** Length in bytes. */
	public long a() {
		return file.length();
	}

	/** Opens the content for reading. */
	public InputStream b() throws IOException {
		return new FileInputStream(file);
	}
}
