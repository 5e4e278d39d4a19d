/*
 * Holds a status code, a message and two text values, money and num, each stored and returned as
 * is through a getter and setter; no parsing happens here.
 */
package com.drameto.mobile.ui.manager.consume.unit;

public class Zong {
	private int status;
	private String msg;
	private String money;
	private String num;

	public String getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public String getNum() {
		return num;
	}

	public int getStatus() {
		return status;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
