/*
 * Serializable pair of a title and a list of ColorSeriesInfo entries; the constructor and setter
 * store the given list reference itself, so later changes to that list show through getSeries.
 */
package com.drameto.mobile.bean.me;

import java.io.Serializable;
import java.util.List;

public class ColorInfo implements Serializable {

	private String title;
	private List<ColorSeriesInfo> series;

	public ColorInfo() {
		super();
	}

	public ColorInfo(String title, List<ColorSeriesInfo> series) {
		super();
		this.title = title;
		this.series = series;
	}

	public List<ColorSeriesInfo> getSeries() {
		return series;
	}

	public String getTitle() {
		return title;
	}

	public void setSeries(List<ColorSeriesInfo> series) {
		this.series = series;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
