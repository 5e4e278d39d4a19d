/*
 * Plain bean for one row of the chat list, held in ChatListInfo's data list; ChatSendClickListener
 * copies its from and client values onto each outgoing Chat. Every accessor reads or writes its
 * field directly, with no validation.
 */
package com.drameto.mobile.ui.message.unit;

public class ChatList {

	/**
	 * Defaults to 0 while unset, as newmsg, sex and vip do; being an int, it can never be null.
	 */
	private int client;
	private String content;
	/**
	 * Boxed Long, like lmsgctime, so both stay null until set and need a null check before
	 * unboxing.
	 */
	private Long ctime;
	private String from;
	private String id;
	private String lmsg;
	private Long lmsgctime;
	private String lmsgid;
	private String name;
	private int newmsg;
	private String photo;
	private String remark;
	private int sex;
	private String token;
	private String type;
	private int vip;

	public int getClient() {
		return client;
	}

	public String getContent() {
		return content;
	}

	public Long getCtime() {
		return ctime;
	}

	public String getFrom() {
		return from;
	}

	public String getId() {
		return id;
	}

	public String getLmsg() {
		return lmsg;
	}

	public Long getLmsgctime() {
		return lmsgctime;
	}

	public String getLmsgid() {
		return lmsgid;
	}

	public String getName() {
		return name;
	}

	public int getNewmsg() {
		return newmsg;
	}

	public String getPhoto() {
		return photo;
	}

	public String getRemark() {
		return remark;
	}

	public int getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public int getVip() {
		return vip;
	}

	public void setClient(int client) {
		this.client = client;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLmsg(String lmsg) {
		this.lmsg = lmsg;
	}

	public void setLmsgctime(Long lmsgctime) {
		this.lmsgctime = lmsgctime;
	}

	public void setLmsgid(String lmsgid) {
		this.lmsgid = lmsgid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewmsg(int newmsg) {
		this.newmsg = newmsg;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
}
