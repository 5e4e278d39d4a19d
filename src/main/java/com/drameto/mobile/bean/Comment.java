/*
 * Carries one comment as flat strings: its author (uid, nickname, photo, sex, vip), its text, two
 * time forms, and the reply and replyname fields. Every field is public and is also reachable
 * through a getter and setter.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class Comment implements Serializable{

	
	private static final long serialVersionUID = 5406776063377160147L;

	public String uid ;
	public String nickname ;
	public String photo ;
	public String comment ;
	public String createtime ;
	public String createtimecase ;
	/**
	 * Defaults to "0", so a comment built without a vip value still returns a non-null string from
	 * getVip; every other field starts null.
	 */
	public String vip = "0";
	public String sex;
	public String reply;
	public String replyname;
	
	public String getComment() {
		return comment;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getCreatetimecase() {
		return createtimecase;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPhoto() {
		return photo;
	}
	public String getUid() {
		return uid;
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
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	
	
	
	public String getReplyname() {
		return replyname;
	}
	public void setReplyname(String replyname) {
		this.replyname = replyname;
	}
	@Override
	public String toString() {
		// Leaves out vip, sex, reply and replyname, so log lines built from it do not show those
		// values.
		return "Comment [uid=" + uid + ", nickname=" + nickname + ", photo="
				+ photo + ", comment=" + comment + ", createtime=" + createtime
				+ ", createtimecase=" + createtimecase + "]";
	}
	
}
