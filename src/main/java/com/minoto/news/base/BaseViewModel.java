package com.minoto.news.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models: a log TAG and a toast that is shown on the main thread.
 */
public abstract class BaseViewModel extends ViewModel {
    protected String TAG = getClass().getSimpleName();

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
