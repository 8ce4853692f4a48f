/*
 * Stand-in for the update library com.vector.update_app (WVector/AppUpdate), which can't be had here: only the
 * members the app calls. See README, "Stand-ins".
 */
package com.vector.update_app;

/** The app's side of a version check. */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected abstract void noNewApp(String error);

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
