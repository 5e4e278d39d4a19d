/*
 * Carries three public fields with defaults set at construction and has no methods.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class DTDelete implements Serializable{

	private static final long serialVersionUID = 8972427597148574428L;

	public boolean isDelete = false;
	public int p = -1;
	public String dtId = "";

	
}
