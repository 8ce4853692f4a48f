/*
 * Stand-in for the image picker ImageSelector (com.yuyh.library.imgsel), which can't be had here: only the members
 * the app calls. toListActivity opens ISListActivity, which lets the system's picker choose one image and hands the
 * chosen file's path back under "result". See README, "Stand-ins".
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the config, which the library honours for multi-select, camera and crop.
     */
    public void toListActivity(Object source, ISListConfig config, int reqCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(new Intent(activity, ISListActivity.class), reqCode);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(new Intent(fragment.getContext(), ISListActivity.class), reqCode);
        }
    }
}
