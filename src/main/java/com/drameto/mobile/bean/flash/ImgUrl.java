/*
 * Serializable holder of three strings, id, adpicture and target, each starting as an empty string
 * so its getter returns "" rather than null until a setter assigns another value.
 */
package com.drameto.mobile.bean.flash;

import java.io.Serializable;

public class ImgUrl implements Serializable {

	private static final long serialVersionUID = -4043017776677727544L;

	private String id = "",adpicture="",target="";

	public String getAdpicture() {
		return adpicture;
	}

	public String getId() {
		return id;
	}

	public String getTarget() {
		return target;
	}

	public void setAdpicture(String adpicture) {
		this.adpicture = adpicture;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
