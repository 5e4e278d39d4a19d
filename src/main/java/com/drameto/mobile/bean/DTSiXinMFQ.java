/*
 * Holds thirteen public String fields in four groups by prefix: two faxingquan_, three sixin_,
 * four yeji_ and four hangye_. Each field has a plain getter and setter and starts null. Nothing
 * here parses, checks or relates them, and toString prints all thirteen in declaration order.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class DTSiXinMFQ implements Serializable{

	private static final long serialVersionUID = -7926741899941798474L;
	
	/**
	 * The faxingquan_ and sixin_ groups each pair a tp field with a content field; sixin_client is
	 * a third value that only the sixin_ group has.
	 */
	public String faxingquan_tp ;
	public String faxingquan_content ;
	public String sixin_tp ;
	public String sixin_content ;
	public String sixin_client ;
	/**
	 * The four yeji_ fields are independent strings; nothing here sums, compares or converts them.
	 */
	public String yeji_laodong ;
	public String yeji_kaichongka ;
	public String yeji_maipin ;
	public String yeji_guke ;
	/**
	 * The hangye_ group ends the fields. The getters and setters below follow alphabetical order,
	 * not declaration order.
	 */
	public String hangye_meifaquan;
	public String hangye_faxingku ;
	public String hangye_shipinqu ;
	public String hangye_chaoliuquan ;
	public String getFaxingquan_content() {
		return faxingquan_content;
	}
	public String getFaxingquan_tp() {
		return faxingquan_tp;
	}
	public String getHangye_chaoliuquan() {
		return hangye_chaoliuquan;
	}
	public String getHangye_faxingku() {
		return hangye_faxingku;
	}
	public String getHangye_meifaquan() {
		return hangye_meifaquan;
	}
	public String getHangye_shipinqu() {
		return hangye_shipinqu;
	}
	public String getSixin_client() {
		return sixin_client;
	}
	public String getSixin_content() {
		return sixin_content;
	}
	public String getSixin_tp() {
		return sixin_tp;
	}
	public String getYeji_guke() {
		return yeji_guke;
	}
	public String getYeji_kaichongka() {
		return yeji_kaichongka;
	}
	public String getYeji_laodong() {
		return yeji_laodong;
	}
	public String getYeji_maipin() {
		return yeji_maipin;
	}
	/**
	 * Each setter stores its argument as given, including null, and returns nothing, so calls
	 * cannot be chained.
	 */
	public void setFaxingquan_content(String faxingquan_content) {
		this.faxingquan_content = faxingquan_content;
	}
	public void setFaxingquan_tp(String faxingquan_tp) {
		this.faxingquan_tp = faxingquan_tp;
	}
	public void setHangye_chaoliuquan(String hangye_chaoliuquan) {
		this.hangye_chaoliuquan = hangye_chaoliuquan;
	}
	public void setHangye_faxingku(String hangye_faxingku) {
		this.hangye_faxingku = hangye_faxingku;
	}
	public void setHangye_meifaquan(String hangye_meifaquan) {
		this.hangye_meifaquan = hangye_meifaquan;
	}
	public void setHangye_shipinqu(String hangye_shipinqu) {
		this.hangye_shipinqu = hangye_shipinqu;
	}
	public void setSixin_client(String sixin_client) {
		this.sixin_client = sixin_client;
	}
	public void setSixin_content(String sixin_content) {
		this.sixin_content = sixin_content;
	}
	public void setSixin_tp(String sixin_tp) {
		this.sixin_tp = sixin_tp;
	}
	public void setYeji_guke(String yeji_guke) {
		this.yeji_guke = yeji_guke;
	}
	public void setYeji_kaichongka(String yeji_kaichongka) {
		this.yeji_kaichongka = yeji_kaichongka;
	}
	public void setYeji_laodong(String yeji_laodong) {
		this.yeji_laodong = yeji_laodong;
	}
	public void setYeji_maipin(String yeji_maipin) {
		this.yeji_maipin = yeji_maipin;
	}
	@Override
	public String toString() {
		// Builds one line naming each field. A null field prints as the word null, so here a
		// missing value and the string "null" look the same.
		return "DTSiXinMFQ [faxingquan_tp=" + faxingquan_tp
				+ ", faxingquan_content=" + faxingquan_content + ", sixin_tp="
				+ sixin_tp + ", sixin_content=" + sixin_content
				+ ", sixin_client=" + sixin_client + ", yeji_laodong="
				+ yeji_laodong + ", yeji_kaichongka=" + yeji_kaichongka
				+ ", yeji_maipin=" + yeji_maipin + ", yeji_guke=" + yeji_guke
				+ ", hangye_meifaquan=" + hangye_meifaquan
				+ ", hangye_faxingku=" + hangye_faxingku
				+ ", hangye_shipinqu=" + hangye_shipinqu
				+ ", hangye_chaoliuquan=" + hangye_chaoliuquan + "]";
	}
	
	
}
