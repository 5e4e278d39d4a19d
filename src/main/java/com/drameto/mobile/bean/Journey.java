/*
 * Serializable container of seven independent Jour slots, day1 through day7. Each slot is set
 * either by the seven-argument constructor or by its own setter, and its getter returns it
 * unchanged. The no-argument constructor leaves every slot null, so callers must check a day
 * before reading its data or isrest.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class Journey implements Serializable{
    private Jour day1;
    private Jour day2;
    private Jour day3;
    private Jour day4;
    private Jour day5;
    private Jour day6;
    private Jour day7;
    public Journey() {
    }
    /**
     * Arguments map by position: the first goes to day1 and the last to day7.
     */
    public Journey(Jour day1, Jour day2, Jour day3, Jour day4, Jour day5,
            Jour day6, Jour day7) {
        super();
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
        this.day7 = day7;
    }
    public Jour getDay1() {
        return day1;
    }
    public Jour getDay2() {
        return day2;
    }
    public Jour getDay3() {
        return day3;
    }
    public Jour getDay4() {
        return day4;
    }
    public Jour getDay5() {
        return day5;
    }
    public Jour getDay6() {
        return day6;
    }
    public Jour getDay7() {
        return day7;
    }
    public void setDay1(Jour day1) {
        this.day1 = day1;
    }
    public void setDay2(Jour day2) {
        this.day2 = day2;
    }
    public void setDay3(Jour day3) {
        this.day3 = day3;
    }
    public void setDay4(Jour day4) {
        this.day4 = day4;
    }
    public void setDay5(Jour day5) {
        this.day5 = day5;
    }
    public void setDay6(Jour day6) {
        this.day6 = day6;
    }
    public void setDay7(Jour day7) {
        this.day7 = day7;
    }
    
}
