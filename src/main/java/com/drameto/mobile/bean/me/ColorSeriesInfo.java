/*
 * Serializable entry with a name, url and mark, plus a nested list of entries of the same type, so
 * entries can form a tree of any depth.
 */
package com.drameto.mobile.bean.me;

import java.io.Serializable;
import java.util.List;

public class ColorSeriesInfo implements Serializable {

	private String name;
	private String url;
	private String mark;
	private List<ColorSeriesInfo> series;

	public ColorSeriesInfo() {
		super();
	}

	/**
	 * Sets name, url and series only; mark stays null until setMark is called.
	 */
	public ColorSeriesInfo(String name, String url, List<ColorSeriesInfo> series) {
		super();
		this.name = name;
		this.url = url;
		this.series = series;
	}

	public String getMark() {
		return mark;
	}

	public String getName() {
		return name;
	}

	public List<ColorSeriesInfo> getSeries() {
		return series;
	}

	public String getUrl() {
		return url;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSeries(List<ColorSeriesInfo> series) {
		this.series = series;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Only name and url appear in the text; mark and the nested series are left out.
	 */
	@Override
	public String toString() {
		return "AiMeiSeInfo [name=" + name + ", url=" + url + "]";
	}

}
