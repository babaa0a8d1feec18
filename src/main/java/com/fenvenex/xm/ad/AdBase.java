/*
 * Declares, with no code, what an XM ad offers: content getters, state flags, setters for data
 * learned later, and notify and report hooks for show, click, close, download, install and video
 * playback. Download and install hooks take the app's AdActionListener, video hooks take a
 * VideoProgress or VideoReport, and the click point arrives through setClickPosition or a
 * ClickInfo session.
 */
package com.fenvenex.xm.ad;

import com.fenvenex.xm.ClickInfo;
import com.fenvenex.xm.XMImage;
import com.fenvenex.xm.listener.AdActionListener;
import com.fenvenex.xm.video.VideoProgress;
import com.fenvenex.xm.video.VideoReport;

import java.util.List;

/**
 * What an XM ad offers the app: its content, its state, and the events it reports.
 */
public abstract class AdBase {
    public abstract String getTitle();

    public abstract int getTemplateType();

    public abstract String getVideoUrl();

    /**
     * AdEvents passes AdData's session to TrackingSender with every report that has URLs.
     */
    public abstract ClickInfo getAdSession();

    public abstract boolean isDownloaded();

    public abstract boolean isExpired();

    public abstract void notifyExposure();

    public abstract boolean isSilentInstall();

    public abstract boolean isFClosed();

    public abstract void notifyDownloadStart(AdActionListener listener);

    public abstract void notifyDownloadFinish(AdActionListener listener);

    public abstract void reportVideoStart(VideoProgress videoProgress);

    public abstract void reportVideoEnd(VideoProgress videoProgress);

    public abstract String getLandingPage();

    public abstract int getCommentCount();

    public abstract String getCornerMark();

    public abstract String getDeepLink();

    public abstract String getDescription();

    public abstract String getCachedPath();

    public abstract String getIconUrl();

    public abstract String getAdId();

    /**
     * XMSplashAd shows only the first image of AdData's list and accepts a null or empty list.
     */
    public abstract List<XMImage> getImages();

    /**
     * AdStyle lists the values: none, small image, large image, group image and video.
     */
    public abstract int getImageMode();

    public abstract String getUrl();

    public abstract boolean isClicked();

    public abstract String getPackageName();

    public abstract double getRatingScore();

    public abstract String getDownloadTarget();

    public abstract void reportVideoPause(VideoProgress videoProgress);

    public abstract void onVideoSkip(VideoProgress videoProgress);

    public abstract void onVideoMute(VideoProgress videoProgress);

    public abstract void setPackageName(String value);

    public abstract void reportVideoResume(VideoProgress videoProgress);

    public abstract void notifyDownloadPause(AdActionListener listener);

    public abstract void notifyClose();

    public abstract void notifyInstallStart(AdActionListener listener);

    public abstract void notifyInstallFinish();

    public abstract void notifyDownloadResume(AdActionListener listener);

    /**
     * XMSplashAd calls AdData's notifyShow once, when its view is first attached.
     */
    public abstract void notifyShow();

    public abstract boolean isAvailable();

    public abstract void setDownloadUrl(String value);

    public abstract void setClicked(boolean value);

    public abstract void reportProgress(VideoProgress videoProgress);

    public abstract void setLandingPage(String value);

    public abstract void notifyVisibility(boolean value);

    /**
     * XMSplashAd passes the view coordinates of the last touch-down before each click.
     */
    public abstract void setClickPosition(int x, int y);

    public abstract void notifyInstallPause(AdActionListener listener);

    public abstract boolean canShow();

    public abstract void onVideoComplete(VideoProgress videoProgress);

    public abstract void notifyOpen();

    public abstract String getExtraInfo();

    /**
     * XMSplashAd reads AdData's value as seconds and times the splash out after that many.
     */
    public abstract int getCloseDelay();

    public abstract void setAdSession(ClickInfo clickInfo);

    public abstract void reportVideoEvent(VideoReport videoReport);
}
