/*
 * Holds one appointment record: who booked it, which service, its time window and its status.
 * Fields are private and reached through the getters and setters, and a full constructor sets all
 * fourteen fields in one call. isOutTimed is the one computed member; it compares endtime, read as
 * seconds, against the system clock.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

/**
 * 类描述：预约实体类
 */
public class YuYueBean implements Serializable {

	private String id;// 预约ID

	private String xtype;// 类型：1毛发护理2美容护理3养生spa4伴购

	private int xfrom;// 来源：0美发店1手机端

	private String photo;// 头像

	private String name;//用户昵称

	private String mtel;//手机号

	private int sex; // 性别： 0未知、1男、2女

	private int vip;// VIP会员：1会员 0非会员

	private long starttime;// 预约时间开始时间

	private long endtime;// 预约时间结束时间

	private long appointtime;// 预约时间

	private String xiangmu;// 服务项目

	private String sahead;// 商家总称:美发:美发店,dj:bar
	
	private int status;//0待接单,1服务中,2已完成,3被拒绝,4已取消

	/**
	 * Leaves every String null and every number zero, so status reads 0, the first code in its
	 * list, until setStatus is called.
	 */
	public YuYueBean() {
	}

	public YuYueBean(String id, String xtype, int xfrom, String photo,
			String name, String mtel, int sex, int vip, long starttime,
			long endtime, long appointtime, String xiangmu, String sahead,int status) {
		super();
		this.id = id;
		this.xtype = xtype;
		this.xfrom = xfrom;
		this.photo = photo;
		this.name = name;
		this.mtel = mtel;
		this.sex = sex;
		this.vip = vip;
		this.starttime = starttime;
		this.endtime = endtime;
		this.appointtime = appointtime;
		this.xiangmu = xiangmu;
		this.sahead = sahead;
		this.status = status;
	}

	public long getAppointtime() {
		return appointtime;
	}

	public long getEndtime() {
		return endtime;
	}

	public String getId() {
		return id;
	}

	public String getMtel() {
		return mtel;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSahead() {
		return sahead;
	}

	public int getSex() {
		return sex;
	}

	public long getStarttime() {
		return starttime;
	}

	public int getStatus() {
		return status;
	}

	public int getVip() {
		return vip;
	}

	public int getXfrom() {
		return xfrom;
	}

	public String getXiangmu() {
		return xiangmu;
	}

	public String getXtype() {
		return xtype;
	}

	public boolean isOutTimed() {
		// Returns true once the current time reaches one second past endtime, with endtime in
		// seconds. For endtime 1000, (1000 + 1) * 1000 = 1,001,000 ms, so it turns true when
		// System.currentTimeMillis() >= 1,001,000. An unset endtime of 0 makes it true at once.
		return (endtime + 1) * 1000 <= System.currentTimeMillis();
	}

	public void setAppointtime(long appointtime) {
		this.appointtime = appointtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMtel(String mtel) {
		this.mtel = mtel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSahead(String sahead) {
		this.sahead = sahead;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setXfrom(int xfrom) {
		this.xfrom = xfrom;
	}

	public void setXiangmu(String xiangmu) {
		this.xiangmu = xiangmu;
	}

	public void setXtype(String xtype) {
		this.xtype = xtype;
	}
}
