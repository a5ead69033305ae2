/*
 * Holds the process-wide application object and lazily builds one Volley image loader with a small
 * in-memory bitmap cache, so every screen that asks for the loader shares a single request queue
 * and cache.
 */
package com.online.psacademy;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * AppController: the Application, holding the Volley image loader
 */
public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AppController mInstance;

    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                // The cache is sized by entry count because sizeOf is not overridden. It holds at
                // most 20 bitmaps and evicts the least recently used first.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
