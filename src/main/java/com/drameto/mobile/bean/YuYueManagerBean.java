/*
 * Holds one appointment reminder: the contact, a voice recording, the day and time, the lead time,
 * and playback flags. The main constructor splits the day text into date and weekday parts and
 * derives remindtime from the appointment time minus the lead time. id, p and userid are left for
 * callers to set.
 */
package com.drameto.mobile.bean;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import java.io.Serializable;

/**
 * 类描述：预约管理的数据实体类
 */
public class YuYueManagerBean implements Serializable{
	private static final long serialVersionUID = -7596236779151232770L;
	public String id;
	public int p;
	public String userid;
	public String name;
	public String mtel;
	public String recording;//录音URL
	public String recordingtime;//录音时间长度
	public String yuyue;//预约项目
	public String yuyueday;//预约日子
	public String yuyuetime;//预约时间
	public String aheadtime;//提前时间
	public long remindtime;//单位毫秒，提醒时间
	public String week;

	public String date;//预约日期
	public boolean isPlaying=false;//闹铃是否在播放中
	public boolean isDownLoad=false;//音频文件是否已经下载到本地
	public int type=2;//0代表播放音乐，1代表音乐停止,2代表等待中。
	public String photo="";
	public String sex="";
	public String birthyear="";
	/**
	 * 
	 * @param name
	 * @param mtel
	 * @param recording
	 * @param recordingtimeString
	 * @param yuyueday
	 * @param type=0代表播放音乐，1代表音乐停止,2代表等待中。
	 */
	public YuYueManagerBean(String name,String mtel,String recording,String recordingtimeString,String projectid,
			final String yuyueday, String yuyuetime, String aheadtime,int type) {
		super();
		this.name = name;
		this.mtel = mtel;
		this.recording = recording;
		this.recordingtime = recordingtimeString;
		this.yuyue = projectid;
		// Keeps the text up to and including "日", so "5月3日 周六" gives "5月3日". With no "日", indexOf
		// is -1 and the result is empty.
		this.yuyueday = yuyueday.substring(0,yuyueday.indexOf("日")+1);
		this.yuyuetime = yuyuetime;
		this.aheadtime = aheadtime;
		// Takes the text from the first space to the end, keeping the space, which gives " 周六".
		// With no space, indexOf is -1 and substring throws StringIndexOutOfBoundsException.
		week=yuyueday.substring(yuyueday.indexOf(" "),yuyueday.length());
		this.type=type;
		date = this.yuyueday;
		long remidTime=Tool.parseTime(this.yuyueday+" "+this.yuyuetime);
		if(aheadtime.contains("分钟")){
			// "30分钟" parses "30" and subtracts 30 * 60 * 1000 = 1,800,000. Non-numeric text before
			// "分" throws NumberFormatException.
			remindtime = remidTime - Long.parseLong(aheadtime.substring(0, aheadtime.indexOf("分"))) * 60 * 1000;
		}
		// Any text containing "天" subtracts exactly one day (86,400,000) whatever its number. If
		// neither unit matches, remindtime stays 0.
		if(aheadtime.contains("天")){
			remindtime = remidTime - 1* 24 * 60 * 60 * 1000;
		}
		LogUtil.i("this.remindtime=="+remindtime+";getDate="+Tool.getDate(remindtime));
	}
	@Override
	public String toString() {
		return "YuYueManagerBean [id="+id+",userid="+userid+", name=" + name + ", mtel=" + mtel
				+ ", recording=" + recording + ", recordingtime="
				+ recordingtime + ", yuyue=" + yuyue + ", yuyueday="
				+ yuyueday + ", yuyuetime=" + yuyuetime
				 + ", aheadtime=" + aheadtime+", remindtime=" + remindtime +", type=" + type +"]";
	}
	public YuYueManagerBean(){
		
	}

}
