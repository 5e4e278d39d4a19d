/*
 * Holds one style entry: its author, photo, voice recording, the praise, collect, share and
 * comment strings with matching boolean flags, and a comments list. Most String fields start as ""
 * rather than null. addAll splits stylephoto on "::" and puts one TFXBean built from the first
 * piece into list. getVip and setVip also print the value to standard output. State groups five
 * int constants that no method in this class reads.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FXQInfo implements Serializable{

	private static final long serialVersionUID = -8565834235590296853L;
	
	public String id = "" ;
	public String styleid = "";//发型图片ID
	public String userid = "";//用户ID
	public String stylephoto = "";//发型图片地址
	public String name = "" ;//昵称
	public String photo = "";//头像
	public String style = ""; //发型
	public String length = "";//长度
	public String curl = "";
	public String color = "";
	public String sex = "";//性别
	public String praise = "";//赞
	public String createtime = "";//时间
	public String systemtime = "";//系统时间
	public String systemtimeComment = "";//评论系统时间
	public String recording = "";//录音文件地址
	public String recordingtime = "";//录音时间
	public String vip = ""; //认证标志
	public String myprise = "";//赞并且是自己
	public String collect = "";//收藏
	public String mycollect = "";//收藏并且是自己
	public String share = "";//分享
	public String comment = "";//评论
	
	public String location = "";
	public String remark = "";
	public String createtimecase = "";//时间段
	/**
	 * Defaults to "0", while recommend and ishot below default to null, so callers reading those
	 * two must handle null.
	 */
	public String ispublic = "0";//是否公开
	/**
	 * isPlaying, isCollect and isPraise default to false and are not tied to the collect,
	 * mycollect or myprise strings, so callers must keep both forms in step themselves.
	 */
	public boolean isPlaying = false; 
	
	public String authorid = "";
	public String pathVoice = "";
	
	
	public int p ;
	
	/**
	 * Starts null, not as an empty list, so readers must check it before iterating.
	 */
	public  List<Comment> comments;
	
	public String recommend ;//推荐
	
	public boolean isCollect = false;
	public boolean isPraise = false;
	
	public String ishot ;
	
	// Only the first photo of the "::"-separated list is added
	public void addAll(){
		// Example: stylephoto "x.jpg::y.jpg" gives sps {"x.jpg","y.jpg"} and adds one TFXBean with
		// stylephoto "x.jpg" and this styleid. Each call appends again without clearing list, and
		// a null stylephoto throws NullPointerException here.
		sps = stylephoto.split("::");
		if(sps!=null && sps.length>0){
			for(int i=0;i<=0;i++){
				TFXBean bean = new TFXBean();
				bean.styleid = styleid;
				bean.stylephoto = sps[0];
				list.add(bean);
			}
		}
	}
	
	public String getAuthorid() {
		return authorid;
	}
	public String getCollect() {
		return collect;
	}
	public String getColor() {
		return color;
	}
	public String getComment() {
		return comment;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getCreatetimecase() {
		return createtimecase;
	}
	public String getCurl() {
		return curl;
	}
	public String getId() {
		return id;
	}
	public String getIspublic() {
		return ispublic;
	}
	public String getLength() {
		return length;
	}
	public String getLocation() {
		return location;
	}
	public String getMycollect() {
		return mycollect;
	}
	public String getMyprise() {
		return myprise;
	}
	public String getName() {
		return name;
	}
	public String getPhoto() {
		return photo;
	}
	public String getPraise() {
		return praise;
	}
	public String getRecording() {
		return recording;
	}
	public String getRecordingtime() {
		return recordingtime;
	}
	public String getRemark() {
		return remark;
	}
	public String getSex() {
		return sex;
	}
	public String getShare() {
		return share;
	}
	public String getStyle() {
		return style;
	}
	public String getStyleid() {
		return styleid;
	}
	public String getStylephoto() {
		return stylephoto;
	}
	public String getUserid() {
		return userid;
	}
	public String getVip() {
		// Prints on every read, so calling getVip in a loop writes one console line per call.
		System.out.println("getVip vip = "+vip);
		return vip;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public void setCollect(String collect) {
		this.collect = collect;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setCreatetimecase(String createtimecase) {
		this.createtimecase = createtimecase;
	}
	public void setCurl(String curl) {
		this.curl = curl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setMycollect(String mycollect) {
		this.mycollect = mycollect;
	}
	public void setMyprise(String myprise) {
		this.myprise = myprise;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setPraise(String praise) {
		this.praise = praise;
	}
	public void setRecording(String recording) {
		this.recording = recording;
	}
	public void setRecordingtime(String recordingtime) {
		this.recordingtime = recordingtime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setStyleid(String styleid) {
		this.styleid = styleid;
	}
	public void setStylephoto(String stylephoto) {
		this.stylephoto = stylephoto;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setVip(String vip) {
		this.vip = vip;
		// The print runs after the assignment, so it shows the new value.
		System.out.println("setVip vip = "+vip);
	}
	
	
	/**
	 * Declared below the methods, but it is initialized with the instance like any field, so
	 * addAll can append to it from the first call.
	 */
	public ArrayList<TFXBean>  list = new ArrayList<TFXBean>();
	
	/**
	 * Null until addAll runs. It then holds every piece of the split, though only the first piece
	 * reaches list.
	 */
	public String[] sps ;
	@Override
	public String toString() {
		// Leaves out systemtime, systemtimeComment, ispublic, recommend, ishot, isCollect,
		// isPraise, comments, list and sps.
		return "FXQInfo [id=" + id + ", stylephoto=" + stylephoto + ", style="
				+ style + ", recording=" + recording + ", recordingtime="
				+ recordingtime + ", praise=" + praise + ", myprise="
				+ myprise + ", collect=" + collect + ", mycollect=" + mycollect
				+ ", share=" + share + ", comment=" + comment + ", createtime="
				+ createtime + ", userid=" + userid + ", name=" + name
				+ ", photo=" + photo + ", vip=" + vip + ", length=" + length
				+ ", curl=" + curl + ", color=" + color + ", sex=" + sex
				+ ", location=" + location + ", remark=" + remark
				+ ", createtimecase=" + createtimecase + ", styleid=" + styleid
				+ ", p=" + p + ", isPlaying=" + isPlaying + ", authorid="
				+ authorid + ", pathVoice=" + pathVoice + "]";
	}
	
	/**
	 * Static nested class, so its constants are read as FXQInfo.State.DOWNLOAD_STATE_FINISH and so
	 * on without any FXQInfo instance; the values run from 0 to 4 in declaration order.
	 */
	public static class State {
		public static final int DOWNLOAD_STATE_NORMAL = 0;//未下载
		public static final int DOWNLOAD_STATE_PAUSE = 1;//暂停
		public static final int DOWNLOAD_STATE_DOWNLOADING = 2;//正在下载
		public static final int DOWNLOAD_STATE_FINISH = 3;//下载完成
		public static final int DOWNLOAD_STATE_WAITING = 4;//等待下载
	}
	
	
	
}
