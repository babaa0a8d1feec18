package com.fenvenex.xm;

import org.json.JSONObject;

/**
 * One image of an ad, as the XM server describes it.
 */
public class XMImage {
    public String url;
    public int width;
    public int height;

    /**
     * A null object gives an image without a URL.
     */
    public static XMImage from(JSONObject json) {
        XMImage image = new XMImage();
        if (json != null) {
            image.url = json.optString("url");
            image.width = json.optInt("width");
            image.height = json.optInt("height");
        }
        return image;
    }
}
