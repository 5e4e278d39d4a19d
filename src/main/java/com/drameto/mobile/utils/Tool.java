/*
 * Static helpers for the app's screens. They turn epoch-second timestamps into display strings and
 * parse dated text back into milliseconds. They also turn amounts into integer percentages on
 * lists of YeJi and KCKYeJi entries, check phone input, build a full-screen image popup, and read
 * and write typed values in named SharedPreferences files. The date helpers that take seconds go
 * through toDate(Long), which multiplies by 1000, and share per-thread formatters from the
 * ThreadLocal fields. The percent helpers change the entries of the list they are given and return
 * that same list.
 */
package com.drameto.mobile.utils;

import com.drameto.mobile.R;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.yeji.unit.KCKYeJi;
import com.drameto.mobile.ui.yeji.unit.YeJi;
import com.drameto.mobile.views.chaoliuquan.PhotoView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Tool {

	/**
	 * Each field gives every thread its own SimpleDateFormat through get(), because a
	 * SimpleDateFormat keeps mutable parse state and is not meant to be shared across threads.
	 */
	public final static ThreadLocal<SimpleDateFormat> dateFormater = new FullDateTimeFormat();
	public final static ThreadLocal<SimpleDateFormat>	dateFormater2	= new DateOnlyFormat();
	private static final ThreadLocal<SimpleDateFormat>	dateFormater3	= new MonthDayFormat();
	private static final ThreadLocal<SimpleDateFormat>	dateFormater4	= new TimeOnlyFormat();
	private static final ThreadLocal<SimpleDateFormat>	dateFormater5	= new MonthDayTimeFormat();
	private static final ThreadLocal<SimpleDateFormat>	dateFormater6	= new DateTimeSpacedFormat();
	private static final ThreadLocal<SimpleDateFormat>	dateFormater7	= new ChineseDateTimeFormat();
	
	/** drawable 资源 id */
	public static int GRIDCOLOR[] = {R.drawable.color_item_1, R.drawable.color_item_2, R.drawable.color_item_3, R.drawable.color_item_4, R.drawable.color_item_5, R.drawable.color_item_6, R.drawable.color_item_7, R.drawable.color_item_8};
	/**
	 * Eight drawable ids, the same length as GRIDCOLOR.
	 */
	public static int LISTCOLOR[] = {R.drawable.circle_color_item_bg1, R.drawable.circle_color_item_bg2, R.drawable.circle_color_item_bg3, R.drawable.circle_color_item_bg4, R.drawable.circle_color_item_bg5, R.drawable.circle_color_item_bg6, R.drawable.circle_color_item_bg7, R.drawable.circle_color_item_bg8};

	
	public static void  showToast(Context context,String value) {
		Toast.makeText(context, value, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Values at or below zero give 0, and values in (0, 1] give 1. Above 1 the value is rounded
	 * half up by adding 0.5 and truncating: 2.5 gives (25+5)/10 = 3, while 2.4 gives 2.9, which
	 * truncates to 2.
	 */
	public static int floatToInt(float num){
		int pre = 0;
		if(num>0){
			if(num>1){
				pre = (int) ((num*10.000f+5.0000f)/10.000f);
			}else{
				pre = 1;
			}
		}
		return pre;
	}
	
	
	/**
	 * Both arguments are unboxed, so a null throws NullPointerException. The difference is divided
	 * by 60 with integer truncation and then compared to 3: a gap of 200 gives 3 (true), and a gap
	 * of 179 gives 2 (false).
	 */
	public static boolean DateCompare(Long firsttime, Long securondtime) {
		long p = 3;
		Long  m= firsttime-securondtime;
		Log.i("wangcp","time###########"+Math.abs(m));
			m = m/60;
		return Math.abs(m) >= p ? true : false;}
	
	/**
	 * Takes milliseconds, unlike the second-based helpers below, and builds a new formatter on
	 * each call.
	 */
	public static String getDate(long curTime) {
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String strtime = format.format(new Date(curTime));
		return strtime;
	}
	
	/** 获取字符串  yyyy-MM-dd  */
	public static String getStringDateShort(Long time) {
		
		// A null time returns the pattern text itself as a placeholder.
		if(time==null){
			return "yyyy-MM-dd";
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(time*1000L);
		String values = formatter.format(curDate);
		return values;
	}
		
		
	public static String formatPlayTime(long curTime) {
		int second = (int) (curTime / 1000 % 60);	
		// For a millisecond value the result is seconds within the minute, then hundredths of a
		// second. For example, 61234 ms gives second 61234/1000%60 = 1 and mm 61234/10%100 = 23,
		// so the text is "01:23".
		long mm = curTime/10%100;
		if(mm>= 100 && mm<999){
		 mm=mm-mm/100*100;
		}
		if(mm>=1000 && mm<9999){
			mm=mm-mm/1000*1000;
			mm=mm-mm/100*100;
		}
		return String.format("%02d:%02d", second,mm);
	}
	
	public static String formatConTime(long curTime) {
		
		if (curTime==0) {
			return "0";
		}
		// Whole seconds plus one: 2500 ms gives "3" and 1000 ms gives "2".
		return new StringBuilder(String.valueOf(curTime/1000+1)).toString();
	}

	public static String replaceAll(String s){
		
	
		return s;
	}

	/**
	 * A null phone throws on trim(). The pattern is matched against the untrimmed text, so leading
	 * or trailing spaces fail it. It requires exactly 11 digits, starting with 1 and then one of
	 * 3, 4, 5, 7 or 8.
	 */
	public static boolean phoneCheck(String phone) {
		if (phone.trim().length() == 0) {
			return false;
		} else {
			Pattern mobilePattern = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
			return mobilePattern.matcher(phone).matches();
		}
	}
	
	
	/**
	 * 用 dateFormater 解析字符串，解析失败返回 null
	 */
	public static Date toDate(String text){
		Date time = null;
		try {
			time = dateFormater.get().parse(text);
		}catch (ParseException e) {
		}
		return time;
	}
	
	/**
	 * 秒转 Date
	 */
	public static Date toDate(Long time){
		// The unboxing of a null argument throws NullPointerException.
		Date date = new Date(time*1000L);
		return date;
	}
	
	/**
	 * yyyy-MM-dd 字符串转毫秒
	 */
	public static Long stringtoLong(String mString){
		// java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
		// otherwise. The result is local midnight of that day in milliseconds.
		Long time = 
		java.sql.Date.valueOf(mString).getTime();
		return time;
	}

	/**
	 * 距截止时间的剩余秒数
	 */
	public static Long getDateDiff(Long time){
		// Both sides are in seconds, so a deadline 90 seconds ahead gives 90, and the value turns
		// negative once the deadline has passed.
		Long  sysTime=System.currentTimeMillis()/1000;
		Long times=time-sysTime;
		return times;
	}
	
	
	public static Long getDateFWQ(Long time){
		Long  sysTime= System.currentTimeMillis()/1000;
		
		// Adds a second-based offset to the current epoch second, so 3600 gives the epoch second
		// one hour from now.
		Long times=time+sysTime;
		return times;
	}

	
	/** 获取字符串  时分  */
	public static String getHMDate(Long time) {
		// These getters take epoch seconds and differ only in which per-thread formatter they
		// apply.
		return dateFormater4.get().format(toDate(time));
	}
	
	/** 获取字符串  月日  */
	public static String getMDDate(Long time) {
		return dateFormater3.get().format(toDate(time));
	}
	
	/** 获取字符串  年月日 时分  */
	public static String getYMDHMDate(Long time) {
		return dateFormater6.get().format(toDate(time));
	}
	
	/** 获取字符串  两个时间在同一天时只取时分  */
	public static String getYMDHMSDate(Long sTime,Long endTime) {
		// The end time is used only to decide whether both fall on the same day as formatted by
		// dateFormater2. Only the start time is ever formatted: as time alone on the same day,
		// otherwise with dateFormater5.
		if(dateFormater2.get().format(toDate(sTime)).equals(dateFormater2.get().format(toDate(endTime)))){
		return dateFormater4.get().format(toDate(sTime));
		}else{
		return dateFormater5.get().format(toDate(sTime));
		}
	}
	
	/** 获取字符串  年月日 时分  */
	public static String getYMDHM7Date(Long time) {
		return dateFormater7.get().format(toDate(time));
	}
	
	
	public static long parseTime(String val){
		long seconds = 0;
		DateFormat format =
		    new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			// The result is epoch milliseconds, not seconds. Text that does not match the pattern
			// is logged and yields 0.
			seconds = format.parse(val).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}
	
	public static long parseDate(String val){
		long seconds = 0;
		DateFormat format =
		    new SimpleDateFormat("yyyy年MM月dd日");
		try {
			// Same as parseTime but without the time of day, so the result is local midnight in
			// milliseconds, or 0 when parsing fails.
			seconds = format.parse(val).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}

	
	/**
	 * 判断一个时间是不是今天
	 * @param time
	 * @return boolean
	 */
	public static boolean isToday(Long time){
		boolean b = false;
		Date date = toDate(time);
		Date today = new Date();
		if(date != null){
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(date);
			
			Log.i("wangcp","nowDate#####"+nowDate+"timeDate#####"+timeDate);
			// Two times count as the same day when their dateFormater2 strings match in the
			// device's default time zone.
			if(nowDate.equals(timeDate)){
				b = true;
			}
		}
		return b;
	}
	
	
	
	/**
	 * 今天返回“今天”，否则返回几天前
	 * @param time
	 * @return
	 */
	public static String whatDay(Long time){
		String strMessage = "今天";
		Date date = toDate(time);
		Date today = new Date();
		if(date != null){
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(date);
			Date nowDate2 = null; 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Parsing today's day string again with yyyy-MM-dd yields today's local midnight,
				// which is the reference point for counting days back.
				nowDate2 = sdf.parse(nowDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(nowDate.equals(timeDate)){
				strMessage = "今天";
				return strMessage;
			}else{
				Log.i("wangcp","nowDate#####"+nowDate2.getTime()+"sdate#####"+time);
				// The time is in seconds and the division rounds up. For example, a time 30 hours
				// before today's midnight gives (108000+86399)/86400 = 2, so the text is "2天前".
				strMessage = String.valueOf((nowDate2.getTime()/1000-time+86399)/86400)+"天前";
			}
			
		}
		return strMessage;
	}
	
		
	public static int dip2px(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to the nearest pixel: 10.3 dp at density 2.0 gives
	    // 20.6 + 0.5, which truncates to 21.
	    return (int) (dpValue * scale + 0.5f);
	}
	
		
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		return dm.widthPixels;
	}

	public static PopupWindow makePopupWindow(Context context, String url){
		PhotoView photo = new PhotoView(context);
		PopupWindow popupWindow = new PopupWindow(photo,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置可触摸
		popupWindow.setTouchable(true);
		/** 外部是否能点击 */
		popupWindow.setOutsideTouchable(true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xE0000000));
		/** 设置点击menu以外其他地方以及返回键退出 */
		popupWindow.getContentView().setFocusableInTouchMode(true);
		popupWindow.getContentView().setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// The image loader fills the photo view, and the popup is returned without being shown, so
		// the caller has to display it.
		UILApplication.getInstance().getImageLoader().displayImage(url, photo);
		return popupWindow;
	}
	
	/**
	 * Every entry but the last gets its truncated share. The last entry gets the remainder, so the
	 * shares add up to 100 whenever the last amount is positive. For example, amounts 100, 100 and
	 * 100 of 300 give 33, 33 and 34. A single positive entry gets 100, and an empty list is
	 * returned unchanged.
	 */
	public static List<YeJi> getMoneyPercent(List<YeJi> list, float countMonth){
		if(list.size()>0){
			int  blist= 0;
			for (int i=0; i<list.size()-1; i++) {
				int p = (int) (list.get(i).getMoney()*100/countMonth);
				list.get(i).setPercent(p);
				blist += p;
			}
			if(list.get(list.size()-1).getMoney()>0){
				list.get(list.size()-1).setPercent(100-blist);
				}else{
					list.get(list.size()-1).setPercent(0);				    
				}
		}
		
		return list;
	}
	/**
	 * Every entry's share is rounded through floatToInt.
	 */
	public static List<YeJi> getNewMoneyPercent(List<YeJi> list, float countMonth){
		if(list.size()>0){
			for (int i=0; i<list.size(); i++) {
				// Shares are not forced to add up to 100: three equal thirds each round (333+5)/10
				// = 33.8 down to 33, for a total of 99.
				int p = floatToInt(list.get(i).getMoney()*100/countMonth);
				list.get(i).setPercent(p);
			}
		}
		
		return list;
	}
	
	/**
	 * Each entry's share is the sum of its two amounts, truncated.
	 */
	public static List<KCKYeJi> getKCKMoneyPercent(List<KCKYeJi> list, float countMonth){
		if(list.size()>0){
			   
			for (int i=0; i<list.size(); i++) {
				
				float kaika = list.get(i).getKaikamoney();
				float chongka = list.get(i).getChongkamoney();
				// For example, an opening amount of 50 plus a top-up of 25 out of 300 gives
				// 75*100/300 = 25.
				int p = (int) ((kaika+chongka)*100/countMonth);
				list.get(i).setPercent(p);
				
			}
			
		}
		
		return list;
	}

	/**
	 * A non-empty list must hold at least four entries, since indexes 1 to 3 are read
	 * unconditionally. Entries 0 and 1 form one pair and entries 2 and 3 another, and in each pair
	 * the second entry takes 100 minus the first when its amount is positive. Entries from index 4
	 * to the second-to-last are rounded through floatToInt, and the last entry takes the group
	 * remainder. With exactly five entries the loop is skipped and the last entry gets 100.
	 */
	public static List<YeJi> getGKMoneyPercent(List<YeJi> list, float countMonth){
		if(list.size()>0){
			int  blist= 0;
			float c = list.get(0).getMoney()*100/countMonth;
			Log.e("!!!!!!!!!!!!", c+"");
			list.get(0).setPercent(floatToInt(list.get(0).getMoney()*100/countMonth));
			if(list.get(1).getMoney()>0){
				list.get(1).setPercent(100-list.get(0).getPercent());
			}else{
				list.get(1).setPercent(0);
			}
			list.get(2).setPercent(floatToInt(list.get(2).getMoney()*100/countMonth));
			if(list.get(3).getMoney()>0){
				list.get(3).setPercent(100-list.get(2).getPercent());
			}else{
				list.get(3).setPercent(0);
			}
			for (int i=4; i<list.size()-1; i++) {
				Log.e("!!!!!!!!!!!!", i+"####"+list.get(i).getMoney());
				int p = floatToInt(list.get(i).getMoney()*100/countMonth);
				list.get(i).setPercent(p);
				blist += p;
			}
			if(list.size()>4 && list.get(list.size()-1).getMoney()>0){
				list.get(list.size()-1).setPercent(100-blist);
				}else if(list.size()>4){
					list.get(list.size()-1).setPercent(0);				    
				}
		
			

		}
		
		return list;
	}
	
	/** 保存SharePreferences */
	public static void putSharePre(Context context, String fileName, String name, String content) {
		SharedPreferences temper = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, and its boolean success result is
		// discarded.
		temper.edit().putString(name, content).commit();
	}

	/** 获取SharePreferences */
	public static String getSharePreStr(Context context, String fileName, String name) {
		SharedPreferences token = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key yields a single space rather than null or an empty string, so callers
		// testing for absence must compare with " ".
		return token.getString(name, " ");
	}
	/** 保存SharePreferences */
	public static void putSharePre(Context context, String fileName, String name, int content) {
		SharedPreferences temper = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		temper.edit().putInt(name, content).commit();
	}

	/** 获取SharePreferences */
	public static int getSharePreInt(Context context, String fileName, String name) {
		SharedPreferences token = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key yields 0, so it cannot be told apart from a stored 0.
		return token.getInt(name, 0);
	}
	/** 保存SharePreferences */
	public static void putSharePre(Context context, String fileName, String name, Long content) {
		SharedPreferences temper = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		temper.edit().putLong(name, content).commit();
	}

	/** 获取SharePreferences */
	public static Long getSharePreLong(Context context, String fileName, String name) {
		SharedPreferences token = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key yields 0, boxed to Long.
		return token.getLong(name, 0);
	}
	/** 保存SharePreferences */
	public static void putSharePre(Context context, String fileName, String name, boolean content) {
		SharedPreferences temper = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		temper.edit().putBoolean(name, content).commit();
	}
	/** 获取SharePreferences */
	public static boolean getSharePreBoolean(Context context, String fileName, String name) {
		SharedPreferences token = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key yields false.
		return token.getBoolean(name, false);
	}
}
