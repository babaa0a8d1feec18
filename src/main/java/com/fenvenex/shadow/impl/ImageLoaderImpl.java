package com.fenvenex.shadow.impl;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fenvenex.shadow.base.IImageLoader;
import com.mooc.network.core.NetworkClient;

import sdk.net.http.request.HttpRequest;

/**
 * Loads images through the SDK's NetworkClient, which hands the body over on the main thread,
 * where it is decoded and set on the view. A failed load leaves the view as it is.
 */
public class ImageLoaderImpl implements IImageLoader {
    private final NetworkClient client;

    public ImageLoaderImpl(NetworkClient client) {
        this.client = client;
    }

    @Override
    public void loadImage(String url, final ImageView view) {
        client.add(new HttpRequest(HttpRequest.GET, url, null, new HttpRequest.Listener() {
            @Override
            public void onSuccess(byte[] body) {
                view.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }
        }));
    }
}
