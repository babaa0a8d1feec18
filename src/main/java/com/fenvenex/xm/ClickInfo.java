package com.fenvenex.xm;

/**
 * Where the user touched an ad.
 */
public class ClickInfo {
    private int x;
    private int y;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
