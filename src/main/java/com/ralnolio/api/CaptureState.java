package com.ralnolio.api;

/**
 * This class provides the constants to use when the state of the preview changes.
 */
enum CaptureState {
	/**
	 * Three preview states; nothing in this enum restricts which state may follow which.
	 */
	PREVIEW, 
	SUCCESS, 
	DONE;
}
