// Stand-in for the outside network library com.mooc.network, which no registry serves: a small
// working request queue with the members the shadow layer calls, one worker thread, results on
// the main thread.
package com.mooc.network.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.base.IHttpStack;

import sdk.net.http.request.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkClient {
    private final IHttpStack stack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "NetworkClient");
        thread.setDaemon(true);
        return thread;
    });

    private NetworkClient(IHttpStack stack) {
        this.stack = stack;
    }

    /**
     * Requests run through stack when one is given, else through HttpRequest.execute().
     */
    public static NetworkClient create(Context context, IHttpStack stack) {
        return new NetworkClient(stack);
    }

    /**
     * Queues the request; its listener, if any, gets the body or the error on the main thread.
     */
    public void add(final HttpRequest request) {
        worker.execute(() -> {
            byte[] body = null;
            Exception error = null;
            try {
                body = stack != null ? stack.performRequest(request) : request.execute();
            } catch (Exception e) {
                error = e;
            }
            final byte[] result = body;
            final Exception failure = error;
            final HttpRequest.Listener listener = request.getListener();
            if (listener != null) {
                mainHandler.post(() -> {
                    if (failure != null) {
                        listener.onError(failure);
                    } else {
                        listener.onSuccess(result);
                    }
                });
            }
        });
    }
}
