package com.fenvenex.shadow.base;

import java.util.Map;

/**
 * Parameters the app adds to every request.
 */
public interface ICustomParams {
    Map<String, String> getParams();
}
