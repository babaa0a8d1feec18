/*
 * Callback pair for an ad request: success with JSON and parsed models, or an error.
 */
package com.tortelix.jhsdk.interfaces;

import com.tortelix.jhsdk.model.AdModels;

public interface RequestListener{
    void onSuccess(String adId, String json, AdModels mResponseAdDto);
    void onError(AdModels mParams, String error);
}
