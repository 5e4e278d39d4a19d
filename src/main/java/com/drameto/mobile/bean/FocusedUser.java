/*
 * Serializable holder for one user record: a uid, name, photo, sex, sign and vip value, plus the
 * concern and concerned strings. All of these are public String fields that the getters and
 * setters only read and write, so callers can use the fields directly with the same effect.
 * position starts at -1, and no method here reads or changes it, so any other value is set by
 * outside code.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class FocusedUser implements Serializable {
    /**
     * Fixed serialization id; ObjectInputStream rejects stored instances whose id differs, so
     * changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = -6680115937680507373L;
    public String concerned;
    public String concern;
    public String uid;
    public String name;
    public String photo;
    public String sex;
    public String sign;
    public String vip;
    
    public int position = -1;
    
    public String getConcern() {
        return concern;
    }
    public String getConcerned() {
        return concerned;
    }
    public String getName() {
        return name;
    }
    
    public String getPhoto() {
        return photo;
    }
    
    public String getSex() {
        return sex;
    }
    
    public String getSign() {
        return sign;
    }
    public String getUid() {
        return uid;
    }
    
    public String getVip() {
        return vip;
    }
    
    public void setConcern(String concern) {
        this.concern = concern;
    }
    
    public void setConcerned(String concerned) {
        this.concerned = concerned;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    
    public void setSex(String sex) {
        this.sex = sex;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setVip(String vip) {
        this.vip = vip;
    }
    
    @Override
    public String toString() {
        // vip and position are left out, so two users that differ only in those print the same
        // text.
        return "FocusedUser [concerned=" + concerned + ", concern=" + concern
                + ", uid=" + uid + ", name=" + name + ", photo=" + photo
                + ", sex=" + sex + ", sign=" + sign + "]";
    }
    
}
