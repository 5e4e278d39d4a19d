/*
 * Serializable pair of a list of JourneyBean entries and an int isrest, filled through the
 * two-argument constructor or the setters; the list is kept by reference as passed.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class Jour implements Serializable {
    private List<JourneyBean> data;
    private int isrest;
    public Jour() {
        
    }
    public Jour(List<JourneyBean> data, int isrest) {
        super();
        this.data = data;
        this.isrest = isrest;
    }

    public List<JourneyBean> getData() {
        return data;
    }
    
    public int getIsrest() {
        return isrest;
    }
    
    public void setData(List<JourneyBean> data) {
        this.data = data;
    }
    
    public void setIsrest(int isrest) {
        this.isrest = isrest;
    }
    
}
