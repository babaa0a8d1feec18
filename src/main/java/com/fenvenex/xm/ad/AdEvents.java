/*
 * Maps each ad event to a name and the ad's matching report URLs, then hands both to report().
 * Events with no report list, such as the pauses, resume, close and visibility changes, are only
 * dispatched.
 */
package com.fenvenex.xm.ad;

import sdk.core.common.dispatch.ListenerDispatcher;

import com.fenvenex.xm.listener.AdActionListener;

import java.util.Arrays;

/**
 * Reports an ad's events: each sends the ad's report URLs for it, if it has any, and hands the
 * event to the SDK's listeners.
 */
class AdEvents {
    static void onShow(AdData ad) {
        report("show", ad, ad.getShowReports());
    }

    static void onExposure(AdData ad) {
        report("exposure", ad, ad.getInViewReports());
    }

    static void onClick(AdData ad) {
        report("click", ad, ad.getClickReports());
    }

    static void onDownloadStart(AdData ad, AdActionListener listener) {
        report("download_start", ad, ad.getStartDownloadReports());
    }

    static void onDownloadFinish(AdData ad, AdActionListener listener) {
        report("download_finish", ad, ad.getFinishDownloadReports());
    }

    static void onDownloadPause(AdData ad, AdActionListener listener) {
        report("download_pause", ad, null);
    }

    static void onDownloadResume(AdData ad, AdActionListener listener) {
        report("download_resume", ad, null);
    }

    static void onInstallStart(AdData ad) {
        report("install_start", ad, ad.getStartInstallReports());
    }

    static void onInstallFinish(AdData ad) {
        report("install_finish", ad, ad.getFinishInstallReports());
    }

    static void onInstallPause(AdData ad, AdActionListener listener) {
        report("install_pause", ad, null);
    }

    static void onOpen(AdData ad) {
        report("open", ad, ad.getActiveReports());
    }

    static void onClose(AdData ad) {
        report("close", ad, null);
    }

    /**
     * Dispatched as "visible" or "invisible"; no URLs are sent in either case.
     */
    static void onVisibilityChanged(AdData ad, boolean visible) {
        report(visible ? "visible" : "invisible", ad, null);
    }

    /**
     * A null array skips sending; the dispatch happens either way, after TrackingSender.send
     * returns.
     */
    private static void report(String event, AdData ad, String[] urls) {
        if (urls != null) {
            // Reports carry only the ad's session; progress and click id are null for all these
            // events.
            TrackingSender.send(Arrays.asList(urls), null, ad.getAdSession(), null);
        }
        ListenerDispatcher.dispatch(event, ad);
    }
}
