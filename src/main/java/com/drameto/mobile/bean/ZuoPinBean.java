/*
 * Models a paged response of work items: a status code, a message, page and item counts, and a
 * list of Data entries. Each entry carries a photo, an owner id, a remark, a creation time and a
 * recording with its length. Every field is private with a plain getter and setter, and data stays
 * null until setData is called.
 */
package com.drameto.mobile.bean;

import java.util.List;

/**
 * 作品bean
 */
public class ZuoPinBean {

	private int status;
	private String msg;
	private int pages;
	private int count;
	private List<Data> data;

	public int getCount() {
		return count;
	}

	public List<Data> getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getPages() {
		return pages;
	}

	public int getStatus() {
		return status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Data is a non-static inner class, so each instance is bound to an enclosing ZuoPinBean and
	 * cannot be created without one. Its id is an int, unlike the String ids elsewhere.
	 */
	public class Data {
		private int id;//作品ID
		private String stylephoto;//作品照片
		private String userid;//用户Id
		private String remark;//备注
		private String createtime;//创建时间
		private String recording;//录音url
		private String recordingtime;//录音时间长度
		public String getCreatetime() {
			return createtime;
		}
		public int getId() {
			return id;
		}
		public String getRecording() {
			return recording;
		}
		public String getRecordingtime() {
			return recordingtime;
		}
		public String getRemark() {
			return remark;
		}
		public String getStylephoto() {
			return stylephoto;
		}
		public String getUserid() {
			return userid;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setRecording(String recording) {
			this.recording = recording;
		}
		public void setRecordingtime(String recordingtime) {
			this.recordingtime = recordingtime;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setStylephoto(String stylephoto) {
			this.stylephoto = stylephoto;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}

	}
}
