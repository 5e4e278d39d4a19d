/*
 * Stand-in for ShareSDK's Platform: one share target (WeChat, WeChat moments, Sina Weibo,
 * Tencent Weibo, QZone). There is no share cloud or client app here: share(params) reports the
 * result to the listener set with setPlatformActionListener, on the main looper, with action
 * ACTION_SHARE: onComplete with the shared params as the result map, or onError with the
 * error checkClient() gives (the WeChat platforms give WechatClientNotExistException when no
 * WeChat client is installed). With no listener set the result goes nowhere.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_SHARE = 9;

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	private final Context context;
	private PlatformActionListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	protected Context getContext() {
		return context;
	}

	/** Why this platform cannot share now, or null when it can. */
	protected Throwable checkClient() {
		return null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final HashMap<String, Object> result = new HashMap<String, Object>(params.values);
		final PlatformActionListener target = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (target == null) {
					return;
				}
				Throwable error = checkClient();
				if (error != null) {
					target.onError(Platform.this, ACTION_SHARE, error);
				} else {
					target.onComplete(Platform.this, ACTION_SHARE, result);
				}
			}
		});
	}

	/** What to share; each setter stores its value under the name it sets. */
	public static class ShareParams {

		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
