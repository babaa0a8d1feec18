package com.fenvenex.xm.ad;

import android.text.TextUtils;

import com.fenvenex.shadow.base.ShadowProvider;
import com.fenvenex.xm.ClickInfo;
import com.fenvenex.xm.video.VideoProgress;

import java.util.List;

import sdk.net.http.request.HttpRequest;

/**
 * Sends an ad's report URLs to the servers that track it.
 */
class TrackingSender {
    /**
     * One HTTP GET for each non-empty URL, through the SDK's network client; the answers are
     * ignored. The URLs go as given: the progress, click and click id add nothing to them.
     */
    static void send(List<String> urls, VideoProgress progress, ClickInfo clickInfo, String clickId) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                ShadowProvider.getSdk().sendRequest(new HttpRequest(HttpRequest.GET, url, null, null));
            }
        }
    }
}
