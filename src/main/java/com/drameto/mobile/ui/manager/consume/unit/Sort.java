/*
 * Plain holder with an id, sort text, money text, a count, currentP and a checked flag, read and
 * written through getters and setters.
 */
package com.drameto.mobile.ui.manager.consume.unit;

public class Sort {
	private String id;
	private String sort;
	private String money;
	private int count;
	private int currentP;
	/**
	 * False until setCheck(true); the accessors use the isCheck and setCheck boolean naming.
	 */
	private boolean isCheck;

	public int getCount() {
		return count;
	}

	public int getCurrentP() {
		return currentP;
	}

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getSort() {
		return sort;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrentP(int currentP) {
		this.currentP = currentP;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		// The output leaves out currentP, so two objects that differ only in that field print
		// alike.
		return "CustomerSort [id=" + id + ", sort=" + sort + ", money=" + money
				+ ", count=" + count + ", isCheck=" + isCheck + "]";
	}

}
