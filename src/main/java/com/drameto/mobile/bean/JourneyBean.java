/*
 * Serializable schedule entry whose start and end times are strings of epoch seconds, with most
 * display fields derived from them when asked for. getDate, getSHH, getShour, getEHH and getEhour
 * each recompute their field from starttime or endtime and store the result. setStarttime and
 * setEndtime call these getters, so the cached values follow the times. When xtype is "预约", the
 * contact getters parse content as JSON with fastjson and overwrite their own field from it.
 * getJourneyBean builds a new "行程" entry from this one and turns a relative reminder text into an
 * absolute timestamp.
 */
package com.drameto.mobile.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JourneyBean implements Serializable {
    private String title;
    private String content;
    /**
     * Decimal text of seconds; getDate multiplies the parsed value by 1000 before building a Date,
     * and a non-numeric or null value makes the derived getters throw NumberFormatException.
     */
    private String starttime;
    /**
     * Stored one second before the real end, as getJourneyBean writes it; getEHH, getEhour and
     * isOutTimed add that second back before use.
     */
    private String endtime;
    private String remindertime;
    private String xtype;
    private String shour;
    private String ehour;

    private String userid;
    private String id;

    private String photo;
    private String xiangmu;
    private int sex;
    private String mtel;
    private String name;
    private int vip;
    private int isread;
    private String date;
    private int SHH;
    private int EHH;
    private boolean isOutTimed;
    private int xfrom;
    private YuYueBean yuYue;
    public JourneyBean(){
        super();
    }
    /**
     * xtype stays null here, and the contact getters call xtype.equals, so xtype must be set
     * before getMtel, getName, getPhoto, getSex, getVip or getXiangmu runs.
     */
    public JourneyBean(String title, String content, String starttime,
            String endtime, String remindertime) {
        super();
        this.title = title;
        this.content = content;
        this.starttime = starttime;
        this.endtime = endtime;
        this.remindertime = remindertime;
    }
    public JourneyBean(String xtype, String title, String starttime,
            String endtime, String shour, String ehour) {
        super();
        this.xtype = xtype;
        this.title = title;
        this.shour = shour;
        this.ehour = ehour;
        this.starttime = starttime;
        this.endtime = endtime;
    }
    /**
     * Copies every argument as given and derives nothing, unlike setStarttime and setEndtime, so
     * date, SHH, EHH, shour, ehour and isOutTimed hold the passed values until their getters run.
     */
    public JourneyBean(String userid, String id, String xtype, String photo,
            String xiangmu, String mtel, int xfrom, String name, int sex, int vip, String title,
            String content, String starttime, String endtime,
            String remindertime, int isread, String date, String shour,
            String ehour, int sHH, int eHH, boolean isOutTimed,
            YuYueBean yuYue) {
        super();
        this.userid = userid;
        this.id = id;
        this.xtype = xtype;
        this.photo = photo;
        this.xiangmu = xiangmu;
        this.mtel = mtel;
        this.xfrom = xfrom;
        this.name = name;
        this.sex = sex;
        this.vip = vip;
        this.title = title;
        this.content = content;
        this.starttime = starttime;
        this.endtime = endtime;
        this.remindertime = remindertime;
        this.isread = isread;
        this.date = date;
        this.shour = shour;
        this.ehour = ehour;
        SHH = sHH;
        EHH = eHH;
        this.isOutTimed = isOutTimed;
        this.yuYue = yuYue;
    }
    public String getContent() {
        return content;
    }

    /**
     * Uses a new yyyy-MM-dd formatter in the default time zone and also caches the text in date;
     * for example, "0" gives 1970-01-01 when the zone is UTC.
     */
    public String getDate() {
        long starttime2 = Long.parseLong(starttime) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date(starttime2));
        return date;
    }

    /**
     * Adds back the trimmed second before calling AppHelper.getHourOfDay; a result of 0 is stored
     * as 24, so an end on that boundary reads as the day's last hour mark rather than its first.
     */
    public int getEHH() {
        EHH = AppHelper.getHourOfDay(Long.parseLong(endtime) +1);
        if(EHH == 0){
            EHH = 24;
        }
        return EHH;
    }

    /**
     * Applies the same +1 correction as getEHH, formats the result with AppHelper.formatTime and
     * caches it in ehour.
     */
    public String getEhour() {
        ehour = AppHelper.formatTime(Long.parseLong(endtime) +1);
        return ehour;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getId() {
        return id;
    }

    public int getIsread() {
        return isread;
    }
    
    /**
     * Builds a fresh entry and leaves this one unchanged; remindertime must be non-null because
     * contains is called on it.
     */
    public JourneyBean getJourneyBean(){
        JourneyBean journeyBean = new JourneyBean();
        journeyBean.setId(id);
        journeyBean.setXtype("行程");
        journeyBean.setContent(content);
        journeyBean.setTitle(title);
        long start = AppHelper.parseSecondTimestamp(starttime);
        // The end is stored one second before the parsed value. setStarttime and setEndtime on the
        // new bean run the derived getters at once, so start and end are already plain numbers
        // when they get there.
        long end = AppHelper.parseSecondTimestamp(endtime) - 1;
        journeyBean.setStarttime(start+"");
        journeyBean.setEndtime(end + "");
        // The number is read as the text between two leading and two trailing characters. For
        // example, a number of 2 with "小时" gives start - 7200, and 30 with "分钟" gives start -
        // 1800. Text with neither unit leaves the new bean's remindertime null.
        if(remindertime.contains("小时")){
            long rt = start - Integer.parseInt(remindertime.substring(2, remindertime.length()-2)) * 60 * 60;
            journeyBean.setRemindertime(rt + "");
        }else if(remindertime.contains("分钟")){
            long rt = start - Integer.parseInt(remindertime.substring(2, remindertime.length()-2)) * 60;
            journeyBean.setRemindertime(rt + "");
        }
        return journeyBean;
    }
    
    /**
     * For "预约" entries the mtel key of the JSON in content replaces the field on every call.
     * getString gives null for a missing key. A parse failure or null content is caught and
     * printed, and the previous field value is returned. Entries of other types return the field
     * as set.
     */
    public String getMtel() {
        if(this.xtype.equals("预约")){
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                mtel = jsonObject.getString("mtel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mtel;
    }
    /**
     * Same JSON lookup as getMtel, using the name key.
     */
    public String getName() {
        if(this.xtype.equals("预约")){
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                name = jsonObject.getString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }
    /**
     * Same JSON lookup as getMtel, using the photo key.
     */
    public String getPhoto() {
        if(this.xtype.equals("预约")){
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                photo = jsonObject.getString("photo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photo;
    }
    public String getRemindertime() {
        return remindertime;
    }
    /**
     * Recomputed from starttime on each call; unlike getEHH, no second is added and 0 stays 0.
     */
    public int getSHH() {
        SHH = AppHelper.getHourOfDay(Long.parseLong(starttime));
        return SHH;
    }
    public int getSex() {
        // Same JSON lookup as getMtel, but getIntValue gives 0 when the sex key is absent.
        if(this.xtype.equals("预约")){
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                sex = jsonObject.getIntValue("sex");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sex;
    }

    /**
     * Formats starttime with AppHelper.formatTime and caches the text in shour.
     */
    public String getShour() {
        shour = AppHelper.formatTime(Long.parseLong(starttime));
        return shour;
    }
    
    public String getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }
    
    public String getUserid() {
        return userid;
    }
    
    public int getVip() {
        // Same lookup as getSex, reading the vip key; an absent key gives 0.
        if(this.xtype.equals("预约")){
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                vip = jsonObject.getIntValue("vip");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vip;
    }
    
    public int getXfrom() {
        return xfrom;
    }
    
    public String getXiangmu() {
        // Same JSON lookup as getMtel, using the xiangmu key.
        if(this.xtype.equals("预约")){
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                xiangmu = jsonObject.getString("xiangmu");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return xiangmu;
    }
    
    public String getXtype() {
        return xtype;
    }

    public YuYueBean getYuYue() {
        return yuYue;
    }

    /**
     * Restores the trimmed second and converts seconds to milliseconds, so an entry counts as
     * expired from its exact end instant; for example, endtime "99" is expired once
     * currentTimeMillis reaches 100000.
     */
    public boolean isOutTimed() {
        // 因为已经 + 1了，所以此处 要 <= nowTime
        if ((Long.parseLong(endtime) + 1) * 1000 <= System.currentTimeMillis()) {
            isOutTimed = true;
        } else {
            isOutTimed = false;
        }
        return isOutTimed;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * The value lasts only until the next getEHH call, which recomputes it from endtime.
     */
    public void setEHH(int eHH) {
        EHH = eHH;
    }
    /**
     * Refreshes EHH, ehour and isOutTimed; non-numeric text throws only after endtime itself has
     * been assigned.
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
        getEHH();
        getEhour();
        isOutTimed();
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIsread(int isread) {
        this.isread = isread;
    }
    public void setMtel(String mtel) {
        this.mtel = mtel;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public void setRemindertime(String remindertime) {
        this.remindertime = remindertime;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    
    /**
     * Refreshes date, SHH and shour in that order; a non-numeric value throws from getDate after
     * starttime is already assigned.
     */
    public void setStarttime(String starttime) {
        this.starttime = starttime;
        getDate();
        getSHH();
        getShour();
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
    
    public void setXfrom(int xfrom) {
        this.xfrom = xfrom;
    }
    
    public void setXiangmu(String xiangmu) {
        this.xiangmu = xiangmu;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    public void setYuYue(YuYueBean yuYue) {
        this.yuYue = yuYue;
    }

}
