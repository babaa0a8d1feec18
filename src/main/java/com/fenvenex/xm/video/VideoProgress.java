package com.fenvenex.xm.video;

/**
 * Where a video's playback stands, in milliseconds.
 */
public class VideoProgress {
    public int currentPosition;
}
