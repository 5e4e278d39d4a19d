/*
 * Plain bean wrapping a list of ChatList rows with a status value and a servertime; servertime is
 * a boxed Long, so it stays null until set.
 */
package com.drameto.mobile.ui.message.unit;

import java.util.List;

public class ChatListInfo {

	private List<ChatList> data;
	private Long servertime;
	private int status;

	public List<ChatList> getData() {
		return data;
	}

	public Long getServertime() {
		return servertime;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<ChatList> data) {
		this.data = data;
	}

	public void setServertime(Long servertime) {
		this.servertime = servertime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
