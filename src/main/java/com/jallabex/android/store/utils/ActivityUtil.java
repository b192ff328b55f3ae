/*
 * Keeps a static list of open activities that killPreActivities can finish all at once.
 * addActivity skips an activity that is already listed, and every method locks the class.
 */
package com.jallabex.android.store.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 记录，用于重新登录时全部关闭
 */
public class ActivityUtil {

    private static final List<Activity> mActivities = new ArrayList<>();

    private ActivityUtil() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** 关闭所有记录的 Activity */
    public static synchronized void killPreActivities() {
        // The list is copied and cleared before any activity is finished, so the loop runs over a
        // snapshot that later changes to mActivities cannot disturb.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
