/*
 * Requests one splash ad per call: loadSplashAd merges the SDK's common parameters with the slot,
 * encodes them and POSTs them to the URL from XMAdManager, then decodes and checks the answer
 * before wrapping its first ad in an XMSplashAd. Each outcome reaches the listener through
 * onSplashAdLoad, onError or onTimeout.
 */
package com.fenvenex.xm;

import android.content.Context;
import android.text.TextUtils;

import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;
import com.fenvenex.xm.ad.AdData;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.net.http.request.HttpRequest;

/**
 * Loads ads from the XM ad server.
 */
public class XMNative {
    /**
     * The code of a failure that has no code of the server's: no server, no network, a bad answer.
     */
    public static final int ERROR_REQUEST = -1;

    private final Context context;
    private final String serverUrl;

    /**
     * Package-private: apps get instances from XMAdManager.createXMNative.
     */
    XMNative(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
    }

    public interface XMSplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(XMSplashAd ad);
    }

    /**
     * POSTs the slot and the SDK's common parameters, encoded by the shadow layer's codec, to the
     * server, which answers {"code":0,"data":[ad, ...]} (encoded the same way) or a non-zero code
     * with "msg". The listener hears on the main thread.
     */
    public void loadSplashAd(XMAdSlot slot, final XMSplashAdListener listener) {
        // Fails before any network work, calling the listener synchronously on the caller's
        // thread.
        if (TextUtils.isEmpty(serverUrl)) {
            listener.onError(ERROR_REQUEST, "no XM server URL in the manifest");
            return;
        }
        final IShadowSdk sdk = ShadowProvider.getSdk();
        Map<String, String> params = new HashMap<>();
        Map<String, String> common = sdk.getCommonParams();
        if (common != null) {
            params.putAll(common);
        }
        // Slot values override common parameters of the same name; an unset id goes in as a null
        // value, which HashMap allows.
        params.put("appid", slot.getAppId());
        params.put("tagid", slot.getTagId());
        params.put("adcount", String.valueOf(slot.getAdCount()));
        sdk.sendRequest(new HttpRequest(HttpRequest.POST, serverUrl, sdk.getParamCodec().encodeParams(params),
                new HttpRequest.Listener() {
                    @Override
                    public void onSuccess(byte[] body) {
                        JSONObject answer;
                        try {
                            // Any failure here, from a codec error to text that is not a JSON
                            // object, becomes ERROR_REQUEST carrying the exception's message.
                            answer = new JSONObject(sdk.getParamCodec().decodeParams(new String(body, "UTF-8")));
                        } catch (Exception e) {
                            listener.onError(ERROR_REQUEST, "bad answer: " + e.getMessage());
                            return;
                        }
                        // A missing code counts as -1, which is a failure. Example:
                        // {"code":5,"msg":"busy"} gives onError(5, "busy"), and
                        // {"code":0,"data":[]} gives onError(-1, "no ad") because there is no
                        // first ad. Only the first ad is used, even when adcount asks for more.
                        int code = answer.optInt("code", ERROR_REQUEST);
                        JSONArray ads = answer.optJSONArray("data");
                        JSONObject ad = code == 0 && ads != null ? ads.optJSONObject(0) : null;
                        if (ad == null) {
                            listener.onError(code == 0 ? ERROR_REQUEST : code, answer.optString("msg", "no ad"));
                            return;
                        }
                        listener.onSplashAdLoad(new XMSplashAd(context, AdData.fromJson(ad)));
                    }

                    @Override
                    public void onError(Exception error) {
                        // A timeout gets its own callback; for other errors, String.valueOf turns
                        // a null message into the text "null".
                        if (error instanceof SocketTimeoutException) {
                            listener.onTimeout();
                        } else {
                            listener.onError(ERROR_REQUEST, String.valueOf(error.getMessage()));
                        }
                    }
                }));
    }
}
