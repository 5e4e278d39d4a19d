/*
 * Holds the profile of the logged-in user as a serializable set of public fields, all of them
 * String except a boxed Long timestamp. Each field also has a plain getter and setter, so direct
 * field access and accessor calls read and write the same storage with no validation or
 * conversion. Coded values, counts, coordinates and times are all kept as text, so callers must
 * parse them or compare them as strings. toString builds a one-line dump of many of the fields.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

/**
 * Serializing the whole object works because every instance field is a String or a Long, and both
 * are serializable.
 */
public class User implements Serializable {
	/**
	 * 自定义登录用户实体类
	 */
	private static final long serialVersionUID = 9000692289681621407L;
	/**
	 * Starts as the empty string rather than null, so a fresh User can be concatenated, or have
	 * equals called on its userid, without a null check. setUserid(null) can still make it null.
	 */
	public String userid = "";//用户id
	/**
	 * Stored as text, so a member check must compare against "1" with equals rather than
	 * numerically. It is null until set.
	 */
	public String vip;// VIP会员：1会员 0非会员
	public String cardno;
	public String bossid;// 邀请人id
	public String bindingcode;// 邀请码
	public String channelid;// 百度用户ID
	/**
	 * Like photo, birthyear and birthday, this defaults to the empty string; every other String
	 * field defaults to null.
	 */
	public String homebackground = "";
	// ====================================================
	public String name; // 姓名
	public String username; // 账号
	/**
	 * Kept as a digit string, so an equals check treats "1" and "01" as different values.
	 */
	public String sex; // 0：未知 1：男 2：女
	public String mtel; // 手机号码
	public String calendar; // U:未设置1：阴历；2：阳历
	public String sign; // 个性签名
	public String hobby; // 喜好
	public String seniority; // 从业年限
	public String position; // 职位/职务
	public String opensns; // 开放SNS 如QQ 人人 腾讯 新浪微博
	public String email; // 邮箱
	public String qq; // QQ
	public String photo = ""; // 头像
	public String smallphoto; // 小头像
	public String address; // 住址/居住地
	public String salon; // 所属沙龙
	/**
	 * Coordinates stay as text and must be parsed, for example with Double.parseDouble, before any
	 * arithmetic. That call throws if the value is null or not a number.
	 */
	public String lat; // 纬度
	public String lng; // 经度
	public String mido; // 标识如：北京海淀区 不一定具体
	public String serial; // 英文
	public String invitation; // 邀请码
	public String devicesystem; // 手机设备如Android OR IOS
	public String token; // 令牌验证码
	public String device; // 客户端版本
	public String createtime; // 创建时间
	public String lasttime; // 登录时间
	public String bindtime; // 绑定时间精确到天
	public String lastlogin; // 上次登录时间
	public String olduid; // 粉友的原id
	public String born; // 生日
	public String area; // 0：未知 1：中国 3：国外
	public String birthyear = "";
	public String birthday = "";
	public String work;
	public String bindclient;//绑定iphone/android
	public String hairstylenum;//作品数量
	public String bindid;//邀请人ID
	public String bindshop;//绑定的商家
	/**
	 * Counts such as fannum, concernnum and hairstylenum are strings and need parsing before
	 * arithmetic.
	 */
	public String fannum;//粉丝数量
    public String concernnum;//关注数量
	public String zhiyetechang;//职业特长
	public String zhanshi;
    /**
     * The only boxed field. It is null until setTimestamp is called, so unboxing it into a long
     * before then throws NullPointerException.
     */
    public Long timestamp;

	/**
	 * Each getter below returns its field as is, and each setter stores its argument as is, with
	 * no copying, trimming or null check; they exist alongside the public fields.
	 */
	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getBindclient() {
		return bindclient;
	}

	public String getBindingcode() {
		return bindingcode;
	}

	public String getBindtime() {
		return bindtime;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBirthyear() {
		return birthyear;
	}

	public String getBorn() {
		return born;
	}

	public String getBossid() {
		return bossid;
	}

	public String getCalendar() {
		return calendar;
	}

	public String getCardno() {
		return cardno;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getConcernnum() {
		return concernnum;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDevice() {
		return device;
	}

	public String getDevicesystem() {
		return devicesystem;
	}

	public String getEmail() {
		return email;
	}

	public String getFannum() {
		return fannum;
	}

	public String getHairstylenum() {
		return hairstylenum;
	}

	public String getHobby() {
		return hobby;
	}

	public String getHomebackground() {
		return homebackground;
	}

	public String getInvitation() {
		return invitation;
	}

	public String getLastlogin() {
		return lastlogin;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getMido() {
		return mido;
	}

	public String getMtel() {
		return mtel;
	}

	public String getName() {
		return name;
	}

	public String getOlduid() {
		return olduid;
	}

	public String getOpensns() {
		return opensns;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPosition() {
		return position;
	}

	public String getQq() {
		return qq;
	}

	public String getSalon() {
		return salon;
	}

	public String getSeniority() {
		return seniority;
	}

	public String getSerial() {
		return serial;
	}

	public String getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public String getSmallphoto() {
		return smallphoto;
	}

	public Long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
		return token;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}


	public String getVip() {
		return vip;
	}

	public String getWork() {
		return work;
	}

	public String getZhanshi() {
		return zhanshi;
	}

	public String getZhiyetechang() {
		return zhiyetechang;
	}

	/**
	 * Setters accept null, which replaces even the empty-string defaults of userid, photo,
	 * homebackground, birthyear and birthday.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBindclient(String bindclient) {
		this.bindclient = bindclient;
	}

	public void setBindingcode(String bindingcode) {
		this.bindingcode = bindingcode;
	}

	public void setBindtime(String bindtime) {
		this.bindtime = bindtime;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBirthyear(String birthyear) {
		this.birthyear = birthyear;
	}

	public void setBorn(String born) {
		this.born = born;
	}

	public void setBossid(String bossid) {
		this.bossid = bossid;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setConcernnum(String concernnum) {
		this.concernnum = concernnum;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDevicesystem(String devicesystem) {
		this.devicesystem = devicesystem;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFannum(String fannum) {
		this.fannum = fannum;
	}

	public void setHairstylenum(String hairstylenum) {
		this.hairstylenum = hairstylenum;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setHomebackground(String homebackground) {
		this.homebackground = homebackground;
	}

	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}

	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMido(String mido) {
		this.mido = mido;
	}

	public void setMtel(String mtel) {
		this.mtel = mtel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOlduid(String olduid) {
		this.olduid = olduid;
	}

	public void setOpensns(String opensns) {
		this.opensns = opensns;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSalon(String salon) {
		this.salon = salon;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSmallphoto(String smallphoto) {
		this.smallphoto = smallphoto;
	}

	public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public void setZhanshi(String zhanshi) {
		this.zhanshi = zhanshi;
	}

	public void setZhiyetechang(String zhiyetechang) {
		this.zhiyetechang = zhiyetechang;
	}

	@Override
	public String toString() {
		// Concatenates the fields from userid through born in declaration order, printing null
		// fields as "null". Fields declared after born, such as birthyear, birthday, work,
		// bindclient, the counts, zhanshi and timestamp, are not included, so they must be
		// inspected separately.
		return "User [userid=" + userid + ", vip=" + vip + ", cardno="
				+ cardno + ", bossid=" + bossid + ", bindingcode="
				+ bindingcode + ", channelid=" + channelid
				+ ", homebackground=" + homebackground + ", name=" + name
				+ ", username=" + username + ", sex=" + sex + ", mtel=" + mtel
				+ ", calendar=" + calendar + ", sign=" + sign + ", hobby="
				+ hobby + ", seniority=" + seniority + ", position=" + position
				+ ", opensns=" + opensns + ", email=" + email + ", qq=" + qq
				+ ", photo=" + photo + ", smallphoto=" + smallphoto
				+ ", address=" + address + ", salon=" + salon + ", lat=" + lat
				+ ", lng=" + lng + ", mido=" + mido + ", serial=" + serial
				+ ", invitation=" + invitation + ", devicesystem="
				+ devicesystem + ", token=" + token + ", device=" + device
				+ ", createtime=" + createtime + ", lasttime=" + lasttime
				+ ", bindtime=" + bindtime + ", lastlogin=" + lastlogin
				+ ", olduid=" + olduid + ", born=" + born + "]";
	}

}
