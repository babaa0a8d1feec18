package com.fenvenex.shadow.base;

import java.util.Map;

/**
 * Parameters the SDK itself sends with every request.
 */
public interface IPresetParams {
    Map<String, String> getParams();
}
