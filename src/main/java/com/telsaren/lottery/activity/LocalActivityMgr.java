package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's stack of open screens: screens push themselves when created and are removed when they
 * finish or are destroyed.
 */
public class LocalActivityMgr {
    private static LocalActivityMgr instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized LocalActivityMgr getInstance() {
        if (instance == null) {
            instance = new LocalActivityMgr();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The most recently opened screen still open, or null. */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public int getActivityCount() {
        return activityStack.size();
    }

    /** The topmost open screen whose class has this name, or null. */
    public Activity findActivity(String className) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /** Whether a screen of this class is open. */
    public boolean isExsitMianActivity(Context context, Class<?> cls) {
        return findActivity(cls.getName()) != null;
    }

    /** Finishes and removes every open screen of the class with this name. */
    public void cleanActivity(String className) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().getName().equals(className)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes and removes every open screen. */
    public void clearActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
