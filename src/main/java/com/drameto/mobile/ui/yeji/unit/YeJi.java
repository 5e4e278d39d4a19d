/*
 * Holds one named item with a unit price, a total, a count, a percent and an int icon, read and
 * written through plain accessors.
 */
package com.drameto.mobile.ui.yeji.unit;

public class YeJi {
	/**
	 * danjia and money are boxed Float and stay null until set, unlike num, icon and Percent,
	 * which default to 0.
	 */
	private Float danjia; // 单价
	/** 每种业绩图标 */
	private int icon;
	private Float money; // 总价
	private String name;// 名称

	private int num; // 数量
	private int Percent;// 占比

	public Float getDanjia() {

		return danjia;
	}

	public int getIcon() {

		return icon;
	}

	public Float getMoney() {

		return money;
	}

	public String getName() {

		return name;
	}

	public int getNum() {

		return num;
	}

	public int getPercent() {

		return Percent;
	}

	public void setDanjia(Float danjia) {

		this.danjia = danjia;
	}

	public void setIcon(int icon) {

		this.icon = icon;
	}

	public void setMoney(Float money) {

		this.money = money;
	}

	public void setName(String name) {

		this.name = name;
	}

	public void setNum(int num) {

		this.num = num;
	}

	public void setPercent(int percent) {

		Percent = percent;
	}

}
