/*
 * Holds one record of thirteen public String fields: an id, f-prefixed and t-prefixed fields, a
 * style id and photo, a comment, a time, a uid and tp. All fields start null and can be reached
 * directly or through matching getters and setters. Nothing here validates or links them.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class DTMfq implements Serializable {

	private static final long serialVersionUID = 3229932556195621162L;
	
	/**
	 * Because every field is public, a setter call and a direct assignment have the same effect.
	 */
	public String id ;
	public String fid ;
	public String tid ;
	public String styleid ;
	public String stylephoto ;
	public String comment ;
	public String ctime ;
	public String uid ;
	public String fname ;
	public String fphoto ;
	public String tname ;
	public String fsex ;
	public String tp ;//消息类型
	
	public String getComment() {
		return comment;
	}
	public String getCtime() {
		return ctime;
	}
	public String getFid() {
		return fid;
	}
	public String getFname() {
		return fname;
	}
	public String getFphoto() {
		return fphoto;
	}
	public String getFsex() {
		return fsex;
	}
	public String getId() {
		return id;
	}
	public String getStyleid() {
		return styleid;
	}
	public String getStylephoto() {
		return stylephoto;
	}
	public String getTid() {
		return tid;
	}
	public String getTname() {
		return tname;
	}
	public String getTp() {
		return tp;
	}
	public String getUid() {
		return uid;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public void setFphoto(String fphoto) {
		this.fphoto = fphoto;
	}
	public void setFsex(String fsex) {
		this.fsex = fsex;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStyleid(String styleid) {
		this.styleid = styleid;
	}
	public void setStylephoto(String stylephoto) {
		this.stylephoto = stylephoto;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public void setTp(String tp) {
		this.tp = tp;
	}
	/**
	 * No toString is defined, so printing an instance gives Object's default text.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
