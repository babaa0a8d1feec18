package com.fenvenex.xm;

/**
 * How an ad shows its media, as AdData.getImageMode() returns it.
 */
public class AdStyle {
    public static final int STYLE_NONE = 0;
    public static final int STYLE_SMALL_IMAGE = 1;
    public static final int STYLE_LARGE_IMAGE = 2;
    public static final int STYLE_GROUP_IMAGE = 3;
    public static final int STYLE_VIDEO = 4;
}
