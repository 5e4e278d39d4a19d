/*
 * Plain data record for one consume entry, carrying ids, times, amount and price text, remark,
 * recording, photos and several int codes. Every instance field is private and is reached only
 * through a getter and setter pair that stores or returns the value unchanged, with no checks,
 * defaults or derived values. No field depends on another, so callers may fill and read them in
 * any order. Unset strings and Long times read back as null, and unset ints read back as 0.
 */
package com.drameto.mobile.ui.manager.consume.unit;

import java.io.Serializable;

public class Consume implements Serializable {
	/**
	 * Fixed stream id for Java serialization; keeping it at 1 lets a class with an added field
	 * still read old streams, with the new field left at its default.
	 */
	private static final long serialVersionUID = 1L;
	private String consumeid;// 消费id
	private String item_id;
	/**
	 * Boxed Long, so it stays null until set; nothing here derives it from consumetime or the
	 * reverse.
	 */
	private Long ctime;
	private String customerid;// 客户id
	/**
	 * Kept as text, so no parsing or rounding happens here and any arithmetic is left to the
	 * reader.
	 */
	private String jin_e;// 金额
	private Long consumetime;// 消费时间
	/**
	 * Stored apart from consumetime and never recomputed from it, so a caller that changes the
	 * time must set both to keep them matching.
	 */
	private String consumetimeStr;
	private String remark;// 备注
	private String recording;// 录音
	private int recordingtime;// 录音时间
	private String photo;
	private String name;
	private String danhao;
	private String price;
	/**
	 * These int codes read back as 0 when never set, which cannot be told apart from an explicit
	 * 0.
	 */
	private int sevice;
	private int style;
	private int type;
	private String stylephoto;
	private int sex;
	private int agegroup;
	private String stylephotoes;
	private int shopvip;// 指定店面的vip
	/**
	 * Independent of consumeid and item_id; the class neither compares nor copies between them.
	 */
	private String id;
	private String xiangmu;
	private int bumen;
	private int shuliang;

	public int getAgegroup() {
		return agegroup;
	}

	public int getBumen() {
		return bumen;
	}

	public String getConsumeid() {
		return consumeid;
	}

	/**
	 * May return null; unboxing the result into a long throws NullPointerException.
	 */
	public Long getConsumetime() {
		return consumetime;
	}

	public String getConsumetimeStr() {
		return consumetimeStr;
	}

	public Long getCtime() {
		return ctime;
	}

	public String getCustomerid() {
		return customerid;
	}

	public String getDanhao() {
		return danhao;
	}

	public String getId() {
		return id;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getJin_e() {
		return jin_e;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPrice() {
		return price;
	}

	public String getRecording() {
		return recording;
	}

	public int getRecordingtime() {
		return recordingtime;
	}

	public String getRemark() {
		return remark;
	}

	public int getSevice() {
		return sevice;
	}

	public int getSex() {
		return sex;
	}

	public int getShopvip() {
		return shopvip;
	}

	public int getShuliang() {
		return shuliang;
	}

	public int getStyle() {
		return style;
	}

	public String getStylephoto() {
		return stylephoto;
	}

	public String getStylephotoes() {
		return stylephotoes;
	}

	public int getType() {
		return type;
	}

	public String getXiangmu() {
		return xiangmu;
	}

	public void setAgegroup(int agegroup) {
		this.agegroup = agegroup;
	}

	public void setBumen(int bumen) {
		this.bumen = bumen;
	}

	public void setConsumeid(String consumeid) {
		this.consumeid = consumeid;
	}

	public void setConsumetime(Long consumetime) {
		this.consumetime = consumetime;
	}

	public void setConsumetimeStr(String consumetimeStr) {
		this.consumetimeStr = consumetimeStr;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public void setDanhao(String danhao) {
		this.danhao = danhao;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setJin_e(String jin_e) {
		this.jin_e = jin_e;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecording(String recording) {
		this.recording = recording;
	}

	public void setRecordingtime(int recordingtime) {
		this.recordingtime = recordingtime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSevice(int sevice) {
		this.sevice = sevice;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShopvip(int shopvip) {
		this.shopvip = shopvip;
	}

	public void setShuliang(int shuliang) {
		this.shuliang = shuliang;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setStylephoto(String stylephoto) {
		this.stylephoto = stylephoto;
	}

	public void setStylephotoes(String stylephotoes) {
		this.stylephotoes = stylephotoes;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setXiangmu(String xiangmu) {
		this.xiangmu = xiangmu;
	}

}
