/*
 * Photo-tap listener with no members of its own; the adapter argument is ignored.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.drameto.mobile.views.chaoliuquan.OnPhotoTapListener;

final class PhotoTapListener implements OnPhotoTapListener {

	PhotoTapListener(PublishImagePagerAdapter publishImagePagerAdapter) {

	}
}
