/*
 * Stand-in for the update library com.vector.update_app (WVector/AppUpdate), which can't be had here: only the
 * members the app calls. See README, "Stand-ins".
 */
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/** The network the app hands the library: the version check (GET) and the APK download. */
public interface HttpManager extends Serializable {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
