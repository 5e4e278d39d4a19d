/*
 * Holds one message record as public strings, keeps the raw JSON it came from in jsondata, and
 * adds from and a num counter. Because the fields are public, callers may bypass the getters and
 * setters.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class DTAllStyle implements Serializable {

	private static final long serialVersionUID = 1819864324643339238L;
	
	public String id ;
	public String uid ;
	public String client ;
	public String tp ;//消息类型
	public String title ;//消息标题 
	public String content ;//消息内容
	/**
	 * Kept as the original string, so the fields above and this copy can disagree if one is set
	 * without the other.
	 */
	public String jsondata ;//传值（原json串）
	public String ctime ;//生成时间
	/**
	 * Starts as "0", so a record built without this value still reads as that default; setIsread
	 * replaces it with any string, unchecked.
	 */
	public String isread ="0";//是否已读
	public String from;
	/**
	 * An int, so it is 0 until set; neither it nor from is printed by toString.
	 */
	public int num;
	
	public String getClient() {
		return client;
	}
	public String getContent() {
		return content;
	}
	public String getCtime() {
		return ctime;
	}
	
	
	public String getFrom() {
		return from;
	}
	public String getId() {
		return id;
	}
	public String getIsread() {
		return isread;
	}
	public String getJsondata() {
		return jsondata;
	}
	public int getNum() {
		return num;
	}
	public String getTitle() {
		return title;
	}
	public String getTp() {
		return tp;
	}
	public String getUid() {
		return uid;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	
	
	public void setFrom(String from) {
		this.from = from;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsread(String isread) {
		this.isread = isread;
	}
	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTp(String tp) {
		this.tp = tp;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	
	@Override
	public String toString() {
		return "DTAllStyle [id=" + id + ", uid=" + uid + ", client=" + client
				+ ", tp=" + tp + ", title=" + title + ", content=" + content
				+ ", jsondata=" + jsondata + ", ctime=" + ctime + ", isread="
				+ isread + "]";
	}

	
	
	
	
}
