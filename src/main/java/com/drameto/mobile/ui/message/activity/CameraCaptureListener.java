/*
 * Opens the system camera to shoot a photo into the chat cache directory under a time-based name,
 * but only while external storage reports mounted; otherwise the click does nothing.
 */
package com.drameto.mobile.ui.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class CameraCaptureListener implements View.OnClickListener
{
	CameraCaptureListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void onClick(View v)
	{
		if (Environment.getExternalStorageState().equals("mounted")) 
		{
			try 
			{
				// The name is kept on the activity, and the output extra below points the camera
				// at that same file.
				activity.photoFileName = System.currentTimeMillis() + ".jpg";
				File chatCacheDir = ChatActivity.chatCacheDir;
				if (!chatCacheDir.exists())
				{
					chatCacheDir.mkdirs();
				}
				Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri uri = Uri.fromFile(new File(chatCacheDir, activity.photoFileName));
				i.putExtra("orientation", 0);
				i.putExtra("output", uri);
				activity.startActivityForResult(i, 6);
				if (activity.moreMenuLayout.isShown())
				{
					activity.moreMenuLayout.setVisibility(View.GONE);
				}
			} catch (Exception e)
			{
				// Any failure while preparing or starting the intent ends here, and the more menu
				// is left as it was.
				Toast.makeText(activity, "无法启动相机", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
