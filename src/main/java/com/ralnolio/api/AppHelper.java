/*
 * Combines an inactivity timer with a set of static helpers. Each instance starts a 300-second
 * countdown when it is built. scheduleTask restarts that countdown, and when it runs out a
 * FinishListener on a single scheduler thread finishes the activity; shutdown cancels the
 * countdown and stops the thread. The static methods convert timestamps to and from strings,
 * normalize image URLs against AppConfig.serverUrl and post requests through the application's
 * shared HTTP client. They also delete cache files, decode bitmaps, guess MIME types and score QR
 * code matrices by run, block, pattern and balance penalties.
 */
package com.ralnolio.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finishes an activity after a period of inactivity.
 */
public class AppHelper {
	private final Activity activity;
	/**
	 * Single-thread scheduler whose thread comes from TimerThreadFactory; it runs the finish task
	 * and keeps running until shutdown is called.
	 */
	private final ScheduledExecutorService scheduler = Executors
			.newSingleThreadScheduledExecutor(new TimerThreadFactory());
	/**
	 * Holds only the most recently scheduled finish task; it is null when none is pending or after
	 * cancellation, so cancelPendingTask can run any number of times.
	 */
	private ScheduledFuture<?> pendingTask = null;

	public AppHelper(Activity activity) {
		this.activity = activity;
		// Starting the countdown here means the activity finishes 300 seconds after construction
		// unless scheduleTask is called again or shutdown runs first.
		scheduleTask();
	}

	public static String removeWhitespace(String str) {
		String reStr = "";
		if (AppHelper.isNotEmptyString(str)) {
			// The alternation matches zero or more whitespace characters, so replaceAll removes
			// every whitespace run, e.g. " a b\n" becomes "ab"; null, empty and "null" input
			// return an empty string instead.
			reStr = Pattern.compile("\\s*|\t|\r|\n").matcher(str)
					.replaceAll("");
		}
		return reStr;
	}

	/** Returns true if the string is not null, empty or "null". */
	public static boolean isNotEmptyString(String str) {
		return str != null && !"".equals(str) && !"null".equals(str);
	}

	/** Return true if the string is null, 0-length, "null" or "NULL". */
	public static boolean isBlank(String str) {
		return str == null || str.length() == 0 || str.equals("")
				|| str.equals("null") || str.equals("NULL");
	}

	/**
	 * Takes seconds since the epoch, multiplies by 1000 for Date and formats a 24-hour time in the
	 * default time zone; e.g. 3600 gives "01:00" when that zone is UTC.
	 */
	public static String formatTime(long longtime) {
		SimpleDateFormat simp = new SimpleDateFormat("HH:mm");
		Date date = new Date(longtime * 1000);
		return simp.format(date);
	}

	/**
	 * Formats the seconds timestamp as a two-digit hour and parses it back, giving 0 to 23 in the
	 * default time zone.
	 */
	public static int getHourOfDay(long longtime) {
		SimpleDateFormat simp = new SimpleDateFormat("HH");
		Date date = new Date(longtime * 1000);
		return Integer.parseInt(simp.format(date));
	}
	
	/**
	 * Seconds timestamp to a dotted date, e.g. 86400 gives 1970.01.02 in UTC.
	 */
	public static String formatDotDate(long longDate) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy.MM.dd");
		Date date = new Date(longDate * 1000);
		return simp.format(date);
	}
	
	
	/**
	 * Unlike the neighbouring formatters, the argument is used directly as milliseconds, so
	 * 86400000 gives 1970-01-02 in UTC.
	 */
	public static String formatDashDate(long longDate) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(longDate);
		return simp.format(date);
	}
	
	/**
	 * 格式化时间显示格式：YYYY/MM_dd
	 * 
	 * @param longDate
	 *            秒级的时间戳
	 * @return
	 */
	public static String formatDate(long longDate) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy/MM_dd");
		Date date = new Date(longDate * 1000);
		return simp.format(date);
	}

	/**
	 * Seconds timestamp to date plus 24-hour minute, e.g. 0 gives "1970-01-01 00:00" in UTC.
	 */
	public static String formatDateTime(long longDate) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(longDate * 1000);
		return simp.format(date);
	}

	/**
	 * The value is multiplied by 1000 and so treated as seconds; a null argument throws when it is
	 * unboxed.
	 */
	public static String formatMonthDayTime(Long milisecond) {
		SimpleDateFormat simp = new SimpleDateFormat("MM月dd日 HH:mm");
		Date date = new Date(milisecond * 1000);
		return simp.format(date);
	}

	/**
	 * Here the value is taken as milliseconds; an invalid pattern makes the SimpleDateFormat
	 * constructor throw IllegalArgumentException.
	 */
	public static String formatWithPattern(Long milisecond, String pattern) {
		SimpleDateFormat simp = new SimpleDateFormat(pattern);
		Date date = new Date(milisecond);
		return simp.format(date);
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 根据两个秒级时间戳的差值返回1分钟前、N分钟前、N小时前、N天前或今天.
	 * 
	 * @param oldtime
	 * @return
	 */
	public static String formatTimeAgo(long gmtmilisec, String oldtime) {
		// Both values are treated as seconds; an unparseable oldtime leaves old at 0, so the
		// difference is the whole current timestamp and the day label results.
		long old = 0;
		try {
			old = Long.valueOf(oldtime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		long d = gmtmilisec - old;

		String rtime = "";
		// Any difference below 60, including a negative one when oldtime lies after gmtmilisec,
		// gives the one-minute label.
		if (d < 60) {
			rtime = "1分钟前";
		} else {
			// Days are checked first, so any gap of 86400 or more reports days; e.g. d = 7200
			// gives 0 days, then 120 minutes (not below 60), then 2 hours.
			int dayc = (int) (d / (86400));
			if (dayc > 0) {
				rtime = "" + dayc + "天前";
			} else {
				int minute = (int) (d / (60));
				if (minute > 0 && minute < 60)
					rtime = "" + minute + "分钟前";
				else {
					int hourc = (int) (d / 3600);
					if (hourc > 0 && hourc < 24) {
						rtime = "" + hourc + "小时前";
					} else {
						rtime = "今天";
					}
				}
			}
		}

		return rtime;
	}

	/**
	 * 是否是手机号
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNumber(String mobile) {
		boolean flag = false;
		// matches requires the whole string to be eleven digits starting with 1 and then one of 3,
		// 4, 5, 7 or 8, so a leading + or a second digit of 2 fails.
		Pattern p = Pattern.compile("1[34578]{1}\\d{9}");
		if (mobile != null) {
			Matcher m = p.matcher(mobile);
			flag = m.matches();
		}
		LogUtil.i("isMobile:flag===" + flag);
		return flag;
	}

	public static String toThumbnailUrl(String url) {
		// Puts an s before every digits-then-.jpg name, e.g. "/upload/123.jpg" becomes
		// "/upload/s123.jpg"; URLs without such a name, such as .png files, come back unchanged.
		return url.replaceAll("(\\d+\\.jpg)", "s$1");
	}

	public static String buildImageUrl(String originUrl) {
		// Null, empty or "null" input returns an empty string.
		String imgUrl = "";
		if (isNotEmptyString(originUrl)) {
			imgUrl = originUrl;
			// Values may carry extra parts after "::"; only the part before the first separator is
			// kept.
			String[] imgList = imgUrl.split("::");
			if (imgList.length > 1) {
				imgUrl = imgList[0];
			}

			if (imgUrl.contains("upload")) {
				imgUrl = AppConfig.serverUrl + imgUrl;
				imgUrl = toThumbnailUrl(imgUrl);
			} else if (imgUrl.contains("http")) {
				imgUrl = toThumbnailUrl(imgUrl);
			} else {
				imgUrl = toThumbnailUrl("http://" + imgUrl);
			}
		}
		return imgUrl;
	}

	/**
	 * Same normalization as buildImageUrl but without the thumbnail rewrite, so the file name is
	 * left as it is.
	 */
	public static String resolveUrl(String originUrl) {
		String imgUrl = "";
		if (isNotEmptyString(originUrl)) {
			imgUrl = originUrl;
			String[] imgList = imgUrl.split("::");
			if (imgList.length > 1) {
				imgUrl = imgList[0];
			}

			if (imgUrl.contains("upload")) {
				imgUrl = AppConfig.serverUrl + imgUrl;
			} else if (!imgUrl.contains("http")) {
				imgUrl = "http://" + imgUrl;
			}
		}
		return imgUrl;
	}

	public static void hideKeyboard(Context context, IBinder token) {
		InputMethodManager inputmanager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
		inputmanager.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * Parses a minute-precision string in the default time zone and returns seconds since the
	 * epoch; a malformed string becomes an IllegalArgumentException wrapping the ParseException.
	 */
	public static long parseMinuteTimestamp(String timeString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = dateFormat.parse(timeString);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		return date.getTime() / 1000;
	}

	/**
	 * Same as parseMinuteTimestamp but with seconds in the input, e.g. "1970-01-01 00:01:30" gives
	 * 90 in UTC.
	 */
	public static long parseSecondTimestamp(String timeString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = dateFormat.parse(timeString);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		return date.getTime() / 1000;
	}

	/**
	 * Unlike the other two parsers, this returns milliseconds, not seconds, for a year-month-day
	 * string with Chinese date markers.
	 */
	public static long parseChineseDate(String timeString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = null;
		try {
			date = dateFormat.parse(timeString);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		return date.getTime();
	}

	/** Returns a string with the current user's ID appended to the input string. */
	public static String appendUserId(String str) {
		// When AppConfig.currentUser is null the string is returned unchanged; a null str with a
		// user gives a result beginning with "null".
		if (AppConfig.currentUser != null) {
			str = str + AppConfig.currentUser.userid;
		}
		return str;
	}

	/** Sends a Toast to the user with information. */
	public static void showToast(String content) {
		Toast.makeText(
				UILApplication.getInstance().getApplicationContext(), content,
				Toast.LENGTH_SHORT).show();
	}

	/** Releases the internal resources of the scheduler and any pending task. */
	public final void shutdown() {
		// Cancelling first interrupts a running task; after scheduler.shutdown, any later
		// scheduleTask call is rejected by the executor.
		cancelPendingTask();
		scheduler.shutdown();
	}

	/** Requests to finish the activity after a particular amount of time. */
	public final void scheduleTask() {
		// Cancelling before scheduling keeps at most one finish task pending, so each call
		// restarts the 300-second countdown rather than adding another.
		cancelPendingTask();
		FinishListener listener = new FinishListener(activity);
		pendingTask = scheduler.schedule(listener, 300L, TimeUnit.SECONDS);
	}

	private void cancelPendingTask() {
		if (pendingTask != null) {
			// Passing true interrupts the finish task if it is already running.
			pendingTask.cancel(true);
			pendingTask = null;
		}
	}

	/** Sends a request for a path on the server with the shared client and cookie store. */
	public static void postRequest(String url, RequestParams params,
	                               JsonHttpResponseHandler responseHandler) {
		// Every request shares the application's client; setting the cookie store each time makes
		// them all use the one held by UILApplication.
		AsyncHttpClient mclient = UILApplication.getInstance().getHttpClient();
		mclient.setCookieStore(UILApplication.getCookieStore());
		// A null params selects the overload that posts without parameters.
		if (params == null) {
			mclient.post(prependBaseUrl(url), responseHandler);
		} else {
			mclient.post(prependBaseUrl(url), params, responseHandler);
		}
	}

	/**
	 * Same flow as the JSON overload, but the handler receives the response as text.
	 */
	public static void postRequest(String url, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		AsyncHttpClient mclient = UILApplication.getInstance().getHttpClient();
		mclient.setCookieStore(UILApplication.getCookieStore());
		if (params == null) {
			mclient.post(prependBaseUrl(url), responseHandler);
		} else {
			mclient.post(prependBaseUrl(url), params, responseHandler);
		}
	}

	private static String prependBaseUrl(String rpcurl) {
		// Plain concatenation: no separator is added between serverUrl and the path.
		return AppConfig.serverUrl + rpcurl;
	}

	/**
	 * 删除文件夹及下面的文件。
	 * 
	 * @param root
	 *            文件夹名
	 * @param deleteRoot
	 *            下级是文件夹并且不含文件，是否删除此文件夹。
	 */
	public static void deleteFiles(String root, boolean deleteRoot) {
		if (!TextUtils.isEmpty(root)) {
			File file = new File(root);
			if (file.isDirectory()) {
				// Each child is handled by a recursive call with deleteRoot true, so plain files
				// are deleted and subdirectories are emptied and removed.
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					LogUtil.e("delete file ", files[i].getAbsolutePath());
					String path = files[i].getAbsolutePath();
					// Children whose absolute path contains seria, .db, database or .yuyuevoice
					// are left in place; since the whole path is tested, a root whose own path
					// contains one of them keeps all its children.
					if (path.contains("seria") || path.contains(".db")
							|| path.contains("database")
							|| path.contains(".yuyuevoice")) {// 去掉序列化对象，数据库
						LogUtil.e("deleteFolderFile", "path = " + path);
						continue;
					}
					deleteFiles(path, true);
				}
			}
			// A directory is deleted only when it ended up empty, e.g. a root holding a.txt and
			// app.db loses a.txt but keeps both itself and app.db.
			if (deleteRoot) {
				if (!file.isDirectory()) {
					file.delete();
				} else if (file.listFiles().length == 0) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Decodes the image file at the given path.
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap decodeFile(String path) throws IOException {
		File f = new File(path);
		Bitmap b = null;
		final int scale = 1;
		FileInputStream fis = new FileInputStream(f);
		b = decodeSampled(fis, scale);
		fis.close();
		return b;
	}

	/**
	 * Decodes an input stream into an RGB_565 bitmap.
	 * 
	 * @param inputStream
	 *            an image raw data stream.
	 * @return A bitmap
	 */
	public static Bitmap decodeStream(InputStream inputStream) {
		// Decodes at full resolution; the caller keeps ownership of the stream and must close it.
		return decodeSampled(inputStream, 1);
	}

	/** Returns an input stream as a bitmap after doing image sampling. */
	private static Bitmap decodeSampled(InputStream inputStream,
			int inputSampleSize) {
		BitmapFactory.Options createOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha, so any transparency in the source is
		// lost.
		createOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		createOptions.inPurgeable = true;
		createOptions.inInputShareable = true;
		// Values above 1 make BitmapFactory return a smaller image, e.g. 2 halves each dimension;
		// both callers pass 1.
		createOptions.inSampleSize = inputSampleSize;
		return BitmapFactory.decodeStream(inputStream, null, createOptions);
	}

	public static String getMimeType(String imagePath) {
		// Tries, in order, the JDK file-name map, the path's ending and the file's first bytes,
		// then falls back to application/octet-stream.
		String mime = URLConnection.getFileNameMap().getContentTypeFor(
				imagePath);
		if (mime == null || mime.length() <= 0) {
			String lower = imagePath.toLowerCase(Locale.getDefault());
			// The endings are checked without a dot, so a name ending in "xjpg" also counts as
			// JPEG.
			if (lower.endsWith("jpg") || lower.endsWith("jpeg")) {
				mime = "image/jpeg";
			} else if (lower.endsWith("png")) {
				mime = "image/png";
			} else if (lower.endsWith("gif")) {
				mime = "image/gif";
			} else {
				try {
					// Any failure to open or read the file is only logged, leaving mime null for
					// the fallback below.
					FileInputStream ifs = new FileInputStream(imagePath);
					mime = URLConnection.guessContentTypeFromStream(new BufferedInputStream(ifs));
					ifs.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (mime == null || mime.length() <= 0) {
					mime = "application/octet-stream";
				}
			}
		}
		return mime;
	}

	/**
	 * Penalty for runs of five or more same-colored cells in rows and columns.
	 * 
	 * @param matrix
	 * @return
	 */
	public static int calcRule1Penalty(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
		int total = 0;
		// Sums the row pass and the column pass.
		total += penaltyForRuns(matrix, true);
		total += penaltyForRuns(matrix, false);
		return total;

	}

	private static int penaltyForRuns(com.google.zxing.qrcode.encoder.ByteMatrix matrix, boolean b) {
		byte color = -1;
		int total = 0;
		// With b true, p walks rows and j walks the cells of each row; with b false the indices
		// swap to walk columns.
		int x = b ? matrix.getHeight() : matrix.getWidth();
		int y = b ? matrix.getWidth() : matrix.getHeight();

		byte[][] array = matrix.getArray();
		for (int p = 0; p < x; p++) {
			// count restarts at 0 on each line and the first cell sets it to 1 either way, so runs
			// never carry over from the previous line.
			int count = 0;
			for (int j = 0; j < y; j++) {
				byte v = b ? array[p][j] : array[j][p];

				if (v == color) {
					count++;
					// A run of five scores 3 and each extra cell adds 1, so a run of seven scores
					// 5.
					if (count == 5) {
						total += 3;
					} else if (count > 5) {
						total++;
					}
				} else {
					count = 1;
					color = v;
				}
			}
		}
		return total;
	}

	/**
	 * Penalty for 2x2 blocks of the same color.
	 * 
	 * @param matrix
	 * @return
	 */
	public static int penaltyForBlocks(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
		int total = 0;
		byte[][] m = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Every 2x2 window is checked, overlapping ones included, so a uniform 3x3 area holds four
		// windows and scores 12.
		for (int i = 0; i < height - 1; i++) {
			for (int j = 0; j < width - 1; j++) {
				byte value = m[i][j];
				if (value == m[i][j + 1] &&
						value == m[i + 1][j] && value == m[i + 1][j + 1]) {
					total += 3;
				}
			}
		}
		return total;
	}

	/**
	 * Penalty for finder-like 1:1:3:1:1 patterns next to four light cells.
	 * 
	 * @param matrix
	 * @return
	 */
	public static int penaltyForPatterns(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
		int total = 0;
		byte[][] m = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Looks for 1,0,1,1,1,0,1 starting at j, checking bounds before each index is
				// read, and adds 40 when four 0 cells follow or precede it.
				if (j + 6 < width && m[i][j] == 1 && m[i][j + 1] == 0
						&& m[i][j + 2] == 1 && m[i][j + 3] == 1
						&& m[i][j + 4] == 1 && m[i][j + 5] == 0
						&& m[i][j + 6] == 1) {
					if ((j + 10 < width && m[i][j + 7] == 0 && m[i][j + 8] == 0
							&& m[i][j + 9] == 0 && m[i][j + 10] == 0)
							|| (j - 4 >= 0 && m[i][j - 1] == 0
									&& m[i][j - 2] == 0 && m[i][j - 3] == 0 && m[i][j - 4] == 0)) {
						total += 40;
					}
				}
				// Applies the same test down column j.
				if (i + 6 < height && m[i][j] == 1 && m[i + 1][j] == 0
						&& m[i + 2][j] == 1 && m[i + 3][j] == 1
						&& m[i + 4][j] == 1 && m[i + 5][j] == 0
						&& m[i + 6][j] == 1) {
					if ((i + 10 < height && m[i + 7][j] == 0
							&& m[i + 8][j] == 0 && m[i + 9][j] == 0 && m[i + 10][j] == 0)
							|| (i - 4 >= 0 && m[i - 1][j] == 0
									&& m[i - 2][j] == 0 && m[i - 3][j] == 0 && m[i - 4][j] == 0)) {
						total += 40;
					}
				}
			}
		}
		return total;
	}

	/**
	 * Penalty for the deviation of the dark cell ratio from 50%.
	 * 
	 * @param matrix
	 * @return
	 */
	public static int penaltyForBalance(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
		int numDarkCells = 0;

		byte[][] m = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (m[i][j] == 1) {
					numDarkCells += 1;
				}
			}
		}
		int numTotalCells = matrix.getHeight() * matrix.getWidth();
		double darkRatio = (double) numDarkCells / numTotalCells;
		// Counts whole five-point steps away from 50 percent, e.g. 57 percent dark gives 1 step
		// and 10 points while 54 percent gives 0; an empty matrix gives NaN, which casts to 0.
		int fivePercentVariances = (int) (Math.abs(darkRatio * 100 - 50) / 5);
		return fivePercentVariances * 10;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void insertionSort(Vector vector, java.util.Comparator comparator) {
		int numElements = vector.size();
		for (int x = 1; x < numElements; x++) {
			Object itemAtx = vector.elementAt(x);
			int y = x - 1;
			while (y >= 0) {
				Object itemAty = vector.elementAt(y);
				if (comparator.compare(itemAty, itemAtx) <= 0) {
					break;
				}
				vector.setElementAt(itemAty, y + 1);
				y--;
			}
			vector.setElementAt(itemAtx, y + 1);
		}
	}

	/**
	 * Returns whether the given mask pattern applies to the cell at (x, y).
	 * 
	 * @param maskPattern
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean isMaskBitSet(int maskPattern, int x, int y) {
		// The check from QRCode runs before the switch, so any number it rejects never reaches the
		// cases.
		if (!com.google.zxing.qrcode.encoder.QRCode.isValidMaskPattern(maskPattern)) {
			throw new IllegalArgumentException("Invalid mask pattern");
		}
		int intermediate = 0;
		int temp = 0;
		int temp2 = 0;
		// Each case reduces (x, y) to a value that is 0 exactly where the mask applies; e.g.
		// pattern 2 with x = 3 gives 3 % 3 = 0, so the cell is masked.
		switch (maskPattern) {
		case 0:
			intermediate = (y + x) & 0x1;
			break;
		case 1:
			intermediate = y & 0x1;
			break;
		case 2:
			intermediate = x % 3;
			break;
		case 3:
			intermediate = (y + x) % 3;
			break;
		case 4:
			intermediate = ((y >>> 1) + (x / 3)) & 0x1;
			break;
		case 5:
			temp = y * x;
			intermediate = (temp & 0x1) + (temp % 3);
			break;
		case 6:
			temp = y * x;
			temp2 = (temp & 0x1) + (temp % 3);
			intermediate = (temp2 & 0x1);
			break;
		case 7:
			temp = y * x;
			intermediate = ((temp % 3) + ((y + x) & 0x1)) & 0x1;
			break;
		default:
			throw new IllegalArgumentException("Invalid mask pattern: "
					+ maskPattern);
		}
		return intermediate == 0;
	}

	/** Returns whether an active network is available. */
	public static boolean isNetworkAvailable(Context context) {
		// A null context, no active network or an unavailable one all return false.
		if (context != null) {
			ConnectivityManager connectivitymanager = (ConnectivityManager) context
					.getSystemService("connectivity");
			NetworkInfo networkinfo = connectivitymanager
					.getActiveNetworkInfo();
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}
}
