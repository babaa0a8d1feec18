/*
 * Turns a string map into one JSON object, encodes it with EncodeUtils and returns it as a
 * single-entry map keyed by the SDK's pref name. Decoding goes the other way: it parses a JSON
 * string, takes the field named by the SDK's pref key and decodes it with EncodeUtils. Both names
 * are read through ShadowProvider.getSdk() on every call.
 */
package com.fenvenex.shadow.impl;

import sdk.core.common.util.EncodeUtils;

import android.text.TextUtils;

import com.fenvenex.shadow.base.IParamCodec;
import com.fenvenex.shadow.base.ShadowProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParamCodec implements IParamCodec {
    @Override
    public Map<String, String> encodeParams(Map<String, String> params) {
        // Null or empty input is returned as is, not wrapped into the single-entry map.
        if (params == null || params.isEmpty()) {
            return params;
        }
        String json = "";
        try {
            JSONObject joParam = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // A null value becomes "" so its key still appears in the JSON, while an entry
                // with a null key is skipped.
                String value = entry.getValue() == null ? "" : entry.getValue();

                if (key != null) {
                    try {
                        joParam.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // If building the JSON throws, json stays "" and buildParamMap then stores "" without
            // encoding it.
            json = joParam.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return buildParamMap(json);
    }

    @Override
    public String decodeParams(String value) {
        return decodeParamValue(value);
    }

    // Decodes the value wrapped under the SDK key; input without that key is returned unchanged.
    public static String decodeParamValue(String value) {
        String key = ShadowProvider.getSdk().getPrefKey();
        // This is a substring test only, so a value that merely contains the key text still goes
        // to JSON parsing, which either fails and falls through or finds no such field.
        if (!TextUtils.isEmpty(value) && value.contains(key)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                if (!jsonObject.has(key)) {
                    return value;
                }
                value = jsonObject.optString(key);
                return EncodeUtils.decode(value == null ? "" : value);
            } catch (Exception e) {
                // A parse or decode failure falls through and returns the input unchanged.
                e.printStackTrace();
            }
        }
        return value;
    }

    // Wraps the encoded JSON into a single-entry map under the SDK key.
    public static Map<String, String> buildParamMap(String json) {
        // An empty string skips encoding, so a failed encodeParams yields {prefName: ""}.
        if (!TextUtils.isEmpty(json)) {
            json = EncodeUtils.encode(json, 0);
        }
        Map<String, String> encodeParams = new HashMap<>();
        encodeParams.put(ShadowProvider.getSdk().getPrefName(), json == null ? "" : json);
        return encodeParams;
    }
}
