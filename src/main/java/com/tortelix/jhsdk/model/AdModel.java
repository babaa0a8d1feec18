/*
 * Holds one ad's settings, with no checks, behind a getter and setter per field, so a string never
 * set stays null and a size never set stays 0.
 */
package com.tortelix.jhsdk.model;

/**
 * One ad of one platform, as the app sets it: the platform type and the key suffix together name
 * the adapter in AdViewAdRegistry (e.g. "gdt" + "_spread").
 */
public class AdModel {
    /**
     * AdViewManager.requestAd joins type and keySuffix with nothing between them, so the registry
     * key is exactly their concatenation; a null in either becomes the text "null" inside the key.
     */
    private String type;
    /**
     * The key suffix alone is the key AdViewManager passes to the listener's onAdFailed when no
     * adapter is registered for the joined key or the adapter cannot be built.
     */
    private String keySuffix;
    private String pid;
    private String sid;
    private String union_app_id;
    private String union_app_name;
    private String currentKey;
    private int w;
    private int h;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public void setKeySuffix(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUnion_app_id() {
        return union_app_id;
    }

    public void setUnion_app_id(String union_app_id) {
        this.union_app_id = union_app_id;
    }

    public String getUnion_app_name() {
        return union_app_name;
    }

    public void setUnion_app_name(String union_app_name) {
        this.union_app_name = union_app_name;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
