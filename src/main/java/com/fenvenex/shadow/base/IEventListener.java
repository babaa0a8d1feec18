package com.fenvenex.shadow.base;

/**
 * Receives the SDK's events, such as an ad's show or click.
 */
public interface IEventListener {
    void onEvent(String event, Object data);
}
