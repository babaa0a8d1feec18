package com.fenvenex.xm.video;

/**
 * A video tracking event (a key of the ad's tracking map) and where the playback stood.
 */
public class VideoReport {
    public String event;
    public VideoProgress progress;
}
