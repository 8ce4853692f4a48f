/*
 * Stand-in for the update library com.vector.update_app (WVector/AppUpdate), which can't be had here: only the
 * members the app calls. See README, "Stand-ins".
 */
package com.vector.update_app.service;

import java.io.File;

/** Holds the download callback; the download itself runs through the app's HttpManager. */
public final class DownloadService {

    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** @return true to install the downloaded APK */
        boolean onFinish(File file);

        boolean onInstallAppAndAppOnForeground(File file);

        void onError(String msg);
    }
}
