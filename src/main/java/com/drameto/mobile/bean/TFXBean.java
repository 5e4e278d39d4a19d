/*
 * Serializable record keyed by styleid: ordering, equality and hash use only styleid, so sorted
 * and hashed collections treat beans with the same styleid as one. stylephoto may hold several
 * segments separated by "::". addAll splits it into sps and appends a child bean carrying the
 * first segment to list.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:提发型bean
 * 
 * 
 */
public class TFXBean implements Serializable, Comparable<TFXBean>{
    private static final long serialVersionUID = -5289950050296227997L;
	
	public String styleid;
	public String stylephoto;
	public String style;
	public String length;
	public String curl;
	public String color;
	public String sex;
	
	public ArrayList<TFXBean> list = new ArrayList<TFXBean>();
	public String[] sps;
	public int position;
	public String userid;

	@Override
    public int compareTo(TFXBean another) {
        // Uses lexicographic String order of styleid; both ids must be non-null.
        return styleid.compareTo(another.styleid);
    }

	
	/** Adds a single entry carrying the first photo segment. */
	public void addAll(){
		// For example, "a::b" gives sps {a, b} and adds one child with stylephoto "a". Only
		// styleid and that segment are copied. Each call appends another child, so calling twice
		// adds a duplicate.
		sps = stylephoto.split("::");
		if(sps != null && sps.length > 0){
			for (int i = 0; i <= 0; i++) {
				TFXBean bean = new TFXBean();
				bean.styleid = styleid;
				bean.stylephoto = sps[0];
				list.add(bean);
			}
		}
		
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof TFXBean)) {
			return false;
		}
		TFXBean other = (TFXBean) o;
		// stylephoto, list and the other fields do not affect equality.
		if (!styleid.equals(other.styleid)) {
			return false;
		}
		return true;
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

	@Override
	public int hashCode() {
		final int prime = 29;
		int result = 10;
		// Works out to 29 * styleid.hashCode() + 10, which matches equals because both depend only
		// on styleid.
		result = prime * styleid.hashCode() + result;
		return result;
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
		return "TFXBean [styleid=" + styleid + ", stylephoto=" + stylephoto
				+ ", style=" + style + ", length=" + length + ", curl=" + curl
				+ ", color=" + color + ", sex=" + sex + "]";
	}
}
