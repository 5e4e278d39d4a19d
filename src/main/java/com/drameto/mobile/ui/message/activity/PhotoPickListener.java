/*
 * Opens the system gallery picker for any image type from the chat screen, and closes the chat's
 * more menu if it is open.
 */
package com.drameto.mobile.ui.message.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选图：打开图库，选中图片的 Uri 以请求码 5 回到 onActivityResult，与拍照一样压缩后发送。
 */
final class PhotoPickListener implements View.OnClickListener
{
	PhotoPickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void onClick(View v)
	{
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 5 is how ChatActivity's onActivityResult tells a gallery pick apart from
		// other results.
		activity.startActivityForResult(i, 5);
		if (activity.moreMenuLayout.isShown())
		{
			// Hiding the menu here leaves it closed when the chat comes back from the picker.
			activity.moreMenuLayout.setVisibility(View.GONE);
		}
	}
}
