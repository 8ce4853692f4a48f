/*
 * Process-wide list of live activities, held in an eagerly created singleton. BaseActivity adds
 * and removes itself, and finishAllActivities finishes the ones not already finishing.
 */
package com.ixsalix.huixinxuan.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的 Activity 列表
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // Iterates a copy so the list may change during the loop. Activities already finishing are
        // skipped, and the list is emptied afterward.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
