package com.fenvenex.shadow.impl;

import android.app.Application;
import android.os.Build;

import com.fenvenex.shadow.base.IPresetParams;

import sdk.core.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters the SDK sends with every request: the app's package and version, the Android
 * version, the device's brand and model. Read once, when the SDK is created.
 */
public class PresetParamsImpl implements IPresetParams {
    private final Map<String, String> params = new HashMap<>();

    public PresetParamsImpl(Application app) {
        params.put("package", app.getPackageName());
        params.put("app_version", DeviceUtils.getPackageInfo(app).versionName);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
