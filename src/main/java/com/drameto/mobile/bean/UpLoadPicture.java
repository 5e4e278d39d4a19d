/*
 * Serializable description of a picture to upload: a path, a localScalePath, width and height,
 * plus a Bitmap held only in memory.
 */
package com.drameto.mobile.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UpLoadPicture implements Serializable {

    private static final long serialVersionUID = -1484437689110023060L;
    public String path;
    public String localScalePath;
    /**
     * Marked transient, so serialization skips the Bitmap and a deserialized copy has bmp null;
     * only the paths and sizes are kept.
     */
    public transient Bitmap bmp;
    public int width;
    public int height;
    public UpLoadPicture() {
    	
	}
	public UpLoadPicture(String path) {
		this.path = path;
	}
    public int getHeight() {
        return height;
    }
    public String getLocalScalePath() {
        return localScalePath;
    }
    public String getPath() {
        return path;
    }
    public int getWidth() {
        return width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public void setLocalScalePath(String localScalePath) {
        this.localScalePath = localScalePath;
    }
    public void setPath(String path) {
		this.path = path;
	}
    public void setWidth(int width) {
        this.width = width;
    }
	@Override
	public String toString() {
		// Includes only path, so pictures with the same path print the same text.
		return "UpLoadPicture [path=" + path + "]";
	}
}
