/*
 * Keeps a process-wide stack of open activities in a lazily created singleton. App pushes each
 * activity when it is created and pops it when destroyed, and clearAllActivity finishes all of
 * them.
 */
package com.minoto.news.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities, filled by App's lifecycle callbacks.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void clearAllActivity() {
        // The loop runs over a copy taken before clearing, because each finish() later leads to
        // popActivity through onActivityDestroyed.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }
}
