/*
 * Serializable record of three strings, concerned, concern and beizhuming, exposed both as public
 * fields and through getters and setters that add no checks.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class Relations implements Serializable {
    /**
     * Explicit serialization id; ObjectInputStream rejects stored instances whose id differs.
     */
    private static final long serialVersionUID = -8179539901514992036L;
    public String concerned;
    public String concern;
    public String beizhuming;
    public String getBeizhuming() {
		return beizhuming;
	}

	public void setBeizhuming(String beizhuming) {
		this.beizhuming = beizhuming;
	}

    /**
     * @return the concerned
     */
    public String getConcerned() {
        return concerned;
    }

    /**
     * @return the concern
     */
    public String getConcern() {
        return concern;
    }

    /**
     * @param concerned the concerned to set
     */
    public void setConcerned(String concerned) {
        this.concerned = concerned;
    }

    /**
     * @param concern the concern to set
     */
    public void setConcern(String concern) {
        this.concern = concern;
    }
    
    @Override
    public String toString() {
        // beizhuming is left out, so two records that differ only there print the same text.
        return "Relations [concerned=" + concerned + ", concern=" + concern
                + "]";
    }
}
