package com.drameto.mobile.ui.message.unit;

/**
 * One chat message. The server's getnoreadpmsgs data rows are parsed into it, and the local
 * chat_N tables are read back into it by column position. ctime is in seconds and stays null
 * until set; the int fields default to 0.
 */
public class Chat {

	/** Row _id of the local table; the server never sends it. */
	private int id;
	private Long ctime;
	/** Local path of an audio file, once recorded or downloaded. */
	private String msg;
	private String token;
	private String from;
	/** "txt", "img" or "audio". */
	private String type;
	private String photo;
	/** The text, the image URL or file:// path, or the audio URL. */
	private String content;
	/** 1 for a message sent from this device, 0 for a received one. */
	private int isSend;
	/** Audio length in seconds, as text. */
	private String remark;
	private String name;
	private int client;
	/** 0 sent, 1 sending, 2 failed. */
	private int state;
	private int sex;
	private int vip;
	/** Kept in memory only; 1 once a received voice message has been played. */
	private int isRead;

	public int getId() {
		return id;
	}

	public Long getCtime() {
		return ctime;
	}

	public String getMsg() {
		return msg;
	}

	public String getToken() {
		return token;
	}

	public String getFrom() {
		return from;
	}

	public String getType() {
		return type;
	}

	public String getPhoto() {
		return photo;
	}

	public String getContent() {
		return content;
	}

	public int getIsSend() {
		return isSend;
	}

	public String getRemark() {
		return remark;
	}

	public String getName() {
		return name;
	}

	public int getClient() {
		return client;
	}

	public int getState() {
		return state;
	}

	public int getSex() {
		return sex;
	}

	public int getVip() {
		return vip;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClient(int client) {
		this.client = client;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
