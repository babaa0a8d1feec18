package com.fenvenex.xm.video;

import java.util.List;

/**
 * A point of a video's playback, in milliseconds, with the URLs to report once it is reached.
 */
public class ProgressTracking {
    public int millis;
    public List<String> urls;
    public boolean reported;
}
