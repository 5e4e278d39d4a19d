/*
 * Filter criteria for a customer list: sex, age and shenfen as int codes, plus start and end
 * bounds for time, count and money as strings. The ints start at -1 and the bounds at empty
 * strings, so a fresh instance can be told apart from one a caller has filled in; setters accept
 * any value.
 */
package com.drameto.mobile.ui.manager.customer.unit;

import java.io.Serializable;

public class Screen  implements Serializable{
	private static final long serialVersionUID = 1L;
	private int sex = -1, age = -1, shenfen = -1;
	/**
	 * Bounds are plain text, never null unless a setter is given null, and nothing checks that a
	 * start value is not after its end value.
	 */
	private String timeStart = "", timeEnd = "", numStart = "", numEnd = "", moneyStart = "", moneyEnd = "";

	public int getAge() {
		return this.age;
	}

	public String getMoneyEnd() {
		return this.moneyEnd;
	}

	public String getMoneyStart() {
		return this.moneyStart;
	}

	public String getNumEnd() {
		return this.numEnd;
	}

	public String getNumStart() {
		return this.numStart;
	}

	public int getSex() {
		return this.sex;
	}

	public int getShenfen() {
		return this.shenfen;
	}

	public String getTimeEnd() {
		return this.timeEnd;
	}

	public String getTimeStart() {
		return this.timeStart;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setMoneyEnd(String moneyEnd) {
		this.moneyEnd = moneyEnd;
	}

	public void setMoneyStart(String moneyStart) {
		this.moneyStart = moneyStart;
	}

	public void setNumEnd(String numEnd) {
		this.numEnd = numEnd;
	}

	public void setNumStart(String numStart) {
		this.numStart = numStart;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShenfen(int shenfen) {
		this.shenfen = shenfen;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}
}
