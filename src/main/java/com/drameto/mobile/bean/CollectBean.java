/*
 * Holds one saved style-photo entry whose identity is styleid alone. equals, hashCode and
 * compareTo all read only that field, so two beans with the same styleid count as one element in a
 * HashSet and sort as ties. addAll splits stylephoto and puts one new bean into list.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectBean implements Serializable, Comparable<CollectBean> {

	private static final long serialVersionUID = -5289950050296227997L;
	
	public String styleid ;//发型图片ID
	public String stylephoto ;//收藏的发型图片地址
	public String style ;//发型
	public String length ;//长度
	public String curl ;
	public String color ;
	public String sex ;//性别
	public String sps[] ;//发型图片列表（用::分割）
	
	public int p ;
	
	/**
	 * Starts empty for each instance and grows only through addAll, which never clears it.
	 */
	public ArrayList<CollectBean>  list = new ArrayList<CollectBean>();

	// Only the first photo of the "::"-separated list is added
	public void addAll(){
		// Example: stylephoto "a::b::c" gives sps {"a","b","c"} and one new bean with stylephoto
		// "a" and this styleid. Calling again appends a second such bean, and a null stylephoto
		// throws NullPointerException here.
		sps = stylephoto.split("::");
		if(sps!=null && sps.length>0){
			for(int i=0;i<=0;i++){
				CollectBean bean = new CollectBean();
				bean.styleid = styleid;
				bean.stylephoto = sps[0];
				list.add(bean);
			}
		}
	}
	
	
	public String getColor() {
		return color;
	}

	public String getCurl() {
		return curl;
	}

	public String getLength() {
		return length;
	}

	public String getSex() {
		return sex;
	}

	public String getStyle() {
		return style;
	}

	public String getStyleid() {
		return styleid;
	}

	public String getStylephoto() {
		return stylephoto;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setStyleid(String styleid) {
		this.styleid = styleid;
	}

	public void setStylephoto(String stylephoto) {
		this.stylephoto = stylephoto;
	}

	@Override
	public String toString() {
		return "TFXBean [styleid=" + styleid + ", stylephoto=" + stylephoto + ", style=" + style + ", length="
				+ length + ", curl=" + curl + ", color=" + color + ", sex=" + sex + "]";
	}


	@Override
	public int compareTo(CollectBean another) {
		// Uses plain String order of styleid, so "10" sorts before "9". A null styleid on either
		// side throws NullPointerException.
		return this.styleid.compareTo(another.styleid);
	}

	@Override
	public boolean equals(Object o) {
		if(this==o)  
            return true ;   
        if(o==null)  
            return false ;   
        if(!(o instanceof CollectBean))  
            return false ;   
        CollectBean model= (CollectBean)o ;   
        return this.styleid.equals(model.styleid) ;  
	}
	
	@Override
	public int hashCode() {
		// Consistent with equals because both read only styleid; for example, styleid "1" has
		// hashCode 49, giving 49*29+10 = 1431.
		int part1 = styleid.hashCode()*29;  
        return part1+10;
	}
	
	
	
	
}
