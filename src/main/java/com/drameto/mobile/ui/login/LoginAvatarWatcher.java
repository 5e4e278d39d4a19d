/*
 * Text watcher that swaps the login avatar as the username is typed. While the text is shorter
 * than the saved username, the avatar is cleared. Once the text matches exactly, the stored photo
 * preference is shown.
 */
package com.drameto.mobile.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

final class LoginAvatarWatcher implements TextWatcher {
	
	private LoginActivity activity;
	
	LoginAvatarWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Longer text that does not match leaves the avatar as it is. For example, with saved
		// "abc", typing "ab" clears it, "abc" shows the photo, and "abcd" changes nothing.
		if(s.length()<activity.username.length()){
			ImageLoader.getInstance().displayImage("",activity.avatarView, ImageOptions.avatarOptions);
		}else{
			if(s.toString().equals(activity.username)){
				ImageLoader.getInstance().displayImage(
						UILApplication.getInstance().getPreference("photo"),
						activity.avatarView,
						ImageOptions.avatarOptions);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
