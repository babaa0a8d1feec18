package com.fenvenex.shadow.base;

import sdk.net.http.request.HttpRequest;

import java.io.IOException;

/**
 * Performs one HTTP request and returns the response body.
 */
public interface IHttpStack {
    byte[] performRequest(HttpRequest request) throws IOException;
}
