package com.drameto.mobile.bean;

import java.io.Serializable;

/**
 * 描述:建议实体类
 * 
 */
public class Suggest implements Serializable {

	private static final long serialVersionUID = 9218085416064115420L;
    private String content;//建议内容
    private String reply; //回复内容
    /**
     * These are boxed Long values, so they stay null until set. Unboxing a null into a long
     * throws.
     */
    private Long createtime;//提交时间
    private Long lasttime;//回复时间
    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }
    /**
     * @return the reply
     */
    public String getReply() {
        return reply;
    }
    /**
     * @return the createtime
     */
    public Long getCreatetime() {
        return createtime;
    }
    /**
     * @return the lasttime
     */
    public Long getLasttime() {
        return lasttime;
    }
    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * @param reply the reply to set
     */
    public void setReply(String reply) {
        this.reply = reply;
    }
    /**
     * @param createtime the createtime to set
     */
    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }
    /**
     * @param lasttime the lasttime to set
     */
    public void setLasttime(Long lasttime) {
        this.lasttime = lasttime;
    }
}
