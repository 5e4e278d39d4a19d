/*
 * Serializable record of an uploaded item with id, userid, photo address and upload time. Its
 * equality and hash depend on id, so hashed collections treat records with the same id as one.
 * isDelete and position are public flags that no method here reads.
 */
package com.drameto.mobile.bean;

import com.drameto.mobile.utils.LogUtil;

import java.io.Serializable;

/**
 * "成品秀", 设计师上传的成品
 * 
 */
public class ShowProductionBean implements Serializable {
    private static final long serialVersionUID = -4948201808626899349L;
	public String id;
	public String userid;
	/** 图片地址 */
	public String stylephoto;
	/** 图片上传时间 */
	public String createtime;
	public boolean isDelete = false;
    public int position = -1;
	
    /** 判断两个 id 是否相等 */
	@Override
	public boolean equals(Object o) {
		// Non-instances, null included, are unequal. A match by identity or by id returns true and
		// logs through LogUtil.e. The argument's id is dereferenced, so it must be non-null.
		if (!(o instanceof ShowProductionBean)) {
			return false;
		}
		if(this == o){
			LogUtil.e(this, " o " + id);
			return true;
		}
		if(((ShowProductionBean) o).id.equals(id)){
		    LogUtil.e(this, " equals id = " + id);
			return true;
		}
		return super.equals(o);
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getId() {
		return id;
	}
	public String getStylephoto() {
		return stylephoto;
	}
	public String getUserid() {
		return userid;
	}
	
	@Override
	public int hashCode() {
		// Adds a constant to id's hash; this matches equals because records with the same id get
		// the same hash, and id must be non-null.
		return id.hashCode() + 1887;
	}
	
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	
	public void setId(String id) {
		this.id = id;
	}
	public void setStylephoto(String stylephoto) {
		this.stylephoto = stylephoto;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		return "ShowProductionBean [id=" + id + ", userid=" + userid
				+ ", stylephoto=" + stylephoto + ", createtime=" + createtime
				+ "]";
	}
	
}
