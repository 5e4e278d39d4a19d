/*
 * Holds one area record as an id, a name and a parent id, plus links to other AreaInfo objects for
 * a province, a city and a child list, so instances can form a tree. Nothing here ties ParentId to
 * those links, so callers set each one themselves.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class AreaInfo implements Serializable{

	private int CityId;
	private String CityName;
	private int ParentId;
	
	private AreaInfo province;
	private AreaInfo city;
	
	private List<AreaInfo> list;

	public AreaInfo getCity() {
		return city;
	}

	public int getCityId() {
		return CityId;
	}

	public String getCityName() {
		return CityName;
	}

	public List<AreaInfo> getList() {
		return list;
	}

	public int getParentId() {
		return ParentId;
	}

	public AreaInfo getProvince() {
		return province;
	}

	public void setCity(AreaInfo city) {
		this.city = city;
	}

	public void setCityId(int cityId) {
		CityId = cityId;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setList(List<AreaInfo> list) {
		this.list = list;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public void setProvince(AreaInfo province) {
		this.province = province;
	}

	@Override
	public String toString() {
		// Prints only the three scalar fields, so it never walks the province, city or list links.
		return "AreaInfo [CityId=" + CityId + ", CityName=" + CityName
				+ ", ParentId=" + ParentId + "]";
	}
	
	
}
