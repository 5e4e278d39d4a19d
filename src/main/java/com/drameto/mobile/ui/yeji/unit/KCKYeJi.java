/*
 * Holds one named row with two Float amounts, two int counts and an int percent, read and written
 * through plain getters and setters.
 */
package com.drameto.mobile.ui.yeji.unit;

public class KCKYeJi {
	/**
	 * The amounts are boxed Float, so their getters return null until set, while the int counts
	 * and Percent read as 0.
	 */
	private Float chongkamoney;// 冲卡金额
	private int chongkanum;// 冲卡订单数
	private Float kaikamoney;// 开卡金额
	private int kaikanum;// 开卡订单数

	private String name;// 名称
	/**
	 * The field name starts with a capital letter, but the accessors are still named getPercent
	 * and setPercent.
	 */
	private int Percent;// 占比
	public Float getChongkamoney() {
	
		return chongkamoney;
	}
	public int getChongkanum() {
	
		return chongkanum;
	}
	public Float getKaikamoney() {
	
		return kaikamoney;
	}
	public int getKaikanum() {
	
		return kaikanum;
	}
	public String getName() {
	
		return name;
	}
	public int getPercent() {
	
		return Percent;
	}
	public void setChongkamoney(Float chongkamoney) {
	
		this.chongkamoney = chongkamoney;
	}
	public void setChongkanum(int chongkanum) {
	
		this.chongkanum = chongkanum;
	}
	public void setKaikamoney(Float kaikamoney) {
	
		this.kaikamoney = kaikamoney;
	}
	public void setKaikanum(int kaikanum) {
	
		this.kaikanum = kaikanum;
	}
	public void setName(String name) {
	
		this.name = name;
	}
	public void setPercent(int percent) {
	
		Percent = percent;
	}
	
}
