/*
 * Plain bean grouping a status value, a Chatter under from, and a list of Chat messages, with
 * direct getters and setters and no checks.
 */
package com.drameto.mobile.ui.message.unit;

import java.util.List;

public class ChatInfo {

	private List<Chat> data;
	private Chatter from;
	private int status;

	public List<Chat> getData() {
		return data;
	}

	public Chatter getFrom() {
		return from;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<Chat> data) {
		this.data = data;
	}

	public void setFrom(Chatter from) {
		this.from = from;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
