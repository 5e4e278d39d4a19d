/*
 * Pairs a yearmonth string with a restdays string. Both stay as raw text, and nothing here parses
 * or checks their format.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class DTRest implements Serializable {

	private static final long serialVersionUID = 4076817702615181205L;

	public String yearmonth ;
	public String restdays ;
	
	public String getRestdays() {
		return restdays;
	}
	public String getYearmonth() {
		return yearmonth;
	}
	public void setRestdays(String restdays) {
		this.restdays = restdays;
	}
	public void setYearmonth(String yearmonth) {
		this.yearmonth = yearmonth;
	}
	
	
	
}
