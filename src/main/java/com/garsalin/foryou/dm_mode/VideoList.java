package com.garsalin.foryou.dm_mode;

/**
 * One clip of a grid: its video address, its thumbnail address and the name shown on its tile.
 */
public class VideoList {
    private String V_URL;
    private String T_URL;
    private String V_NAME;

    public VideoList(String V_URL, String T_URL, String V_NAME) {
        this.V_URL = V_URL;
        this.T_URL = T_URL;
        this.V_NAME = V_NAME;
    }

    public String getV_URL() {
        return V_URL;
    }

    public String getT_URL() {
        return T_URL;
    }

    public String getV_NAME() {
        return V_NAME;
    }
}
