package com.drameto.mobile.bean;

/**
 * Holds one entry with an id, a sort label, a count, a money string, a checked flag and currentP.
 * isCheck and setCheck follow the boolean bean naming, so the flag is read as the property check.
 */
public class CustomerSort {

 	private String id;
 	private String sort;
  	private int count;
  	private String money;
  	private boolean isCheck;
  	private int currentP;
  	
	public int getCount() {
		return count;
	}
	
	public int getCurrentP() {
		return currentP;
	}

	public String getId() {
		return id;
	}
	public String getMoney() {
		return money;
	}
	public String getSort() {
		return sort;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setCurrentP(int currentP) {
		this.currentP = currentP;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	@Override
	public String toString() {
		// Prints every field except currentP.
		return "CustomerSort [id=" + id + ", sort=" + sort + ", money="
				+ money + ", count=" + count + ", isCheck=" + isCheck + "]";
	}
	
	
}
