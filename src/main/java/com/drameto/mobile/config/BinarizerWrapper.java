/*
 * Wraps a zxing Binarizer: it passes size and row queries to the luminance source and binarizer,
 * and computes the black matrix once. Cropping and rotation are not supported. The same class also
 * provides the app's auto-login entry point. If no credentials are saved, login starts the login
 * screen. Otherwise it sends them, along with a persistent device id and a device string, to the
 * server, and AutoLoginHandler processes the reply.
 */
package com.drameto.mobile.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ralnolio.api.AppHelper;
import com.google.zxing.Binarizer;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import java.util.UUID;

public class BinarizerWrapper
{
  private final Binarizer binarizer;
	private BitMatrix matrix;

  public BinarizerWrapper(Binarizer binarizer)
  {
    if (binarizer == null) {
      throw new IllegalArgumentException("Binarizer must be non-null.");
    }
    this.binarizer = binarizer;
    this.matrix = null;
  }

  public int getWidth()
  {
    return this.binarizer.getLuminanceSource().getWidth();
  }

  public BitArray getRow(int y, BitArray row)
    throws NotFoundException
  {
    return this.binarizer.getBlackRow(y, row);
  }

  public int getHeight()
  {
    return this.binarizer.getLuminanceSource().getHeight();
  }

  public BitMatrix getBlackMatrix()
    throws NotFoundException
  {
    // Computed on first call and cached, so later calls return the same matrix. getRow, by
    // contrast, asks the binarizer every time.
    if (this.matrix == null) {
      this.matrix = this.binarizer.getBlackMatrix();
    }
    return this.matrix;
  }

  public boolean isCropSupported()
  {
    this.binarizer.getLuminanceSource();
    // Always false.
    return false;
  }

  public BinarizerWrapper rotateCounterClockwise()
  {
    this.binarizer.getLuminanceSource();
    // Always throws.
    throw new RuntimeException("This luminance source does not support rotation.");
  }
  
  private static String getVersionName(Context context) {
      PackageManager packageManager = context.getPackageManager();
      String versionName;
      try {
          PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
          if (packageInfo != null) {
              LogUtil.e("getCurVersion", "curVersion = " + packageInfo.versionName + " curVersionCode = " + packageInfo.versionCode);
              versionName = packageInfo.versionName;
              return versionName;
          }
          // Used when package info is null or the package name lookup fails, so the version part
          // of the device string is never empty.
          versionName = "3.0.1";
      } catch (PackageManager.NameNotFoundException e) {
          LogUtil.e("update", e.getMessage());
          versionName = "3.0.1";
      }
      return versionName;
  }
  
  /** 自动登录 */

	public static void login(final Context context, Handler handler) {
		// Without saved credentials the login screen opens and no request is sent. No new-task
		// flag is set, so the context should be an Activity.
		if (!UILApplication.getInstance().isLoggedIn()) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);// 未登录则启动登陆界面
		} else {

			RequestParams params = new RequestParams();
			String username = UILApplication.getInstance().getPreference("username");
			String password = UILApplication.getInstance().getPreference("password");
			params.put("username", username);
			params.put("pwd", password);
			params.put("baidupushid", UILApplication.getInstance().getPreference("bPushUid"));
			String uuid = SharePrefUtil.getString(context, "uuid", "");
			// The id is created once, saved, and reused on later logins, so the same device always
			// sends the same uuid.
			if (AppHelper.isNotEmptyString(uuid)) {
				params.put("uuid", uuid);
			} else {
				UUID id = UUID.randomUUID();
				String str = id.toString();
				SharePrefUtil.saveString(context, "uuid", str);
				params.put("uuid", str);
			}
			// Fields are joined with ';' and the version gets a 'V' prefix, for example
			// "android;<release>;<brand>;<model>;<imei>;V3.0.1".
			params.put("device", "android;" + PhoneInfoUtil.release + ";" + PhoneInfoUtil.brand + ";" + PhoneInfoUtil.model + ";" + PhoneInfoUtil.imei + ";V" + getVersionName(context));
			// The credentials are passed to AutoLoginHandler so that they can be saved again once
			// the server accepts them.
			AppHelper.postRequest("/user/index/login", params, new AutoLoginHandler(context, username, password, handler));
		}
	}

}
