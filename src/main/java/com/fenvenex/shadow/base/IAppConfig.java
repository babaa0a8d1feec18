package com.fenvenex.shadow.base;

/**
 * The app's identity at the XM ad server.
 */
public interface IAppConfig {
    String getAppId();

    String getAppKey();

    String getAppSecret();

    String getAppTag();

    String getChannel();
}
