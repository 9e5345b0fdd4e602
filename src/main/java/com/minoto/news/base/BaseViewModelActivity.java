/*
 * Gets the activity's view model from ViewModelProvider by the first type argument's class, then
 * calls initDataListener; it also styles the status bar and asks for runtime permissions.
 * requestPermissions asks only for those not yet granted and keeps the listener until the result
 * arrives. onRequestPermissionsResult then calls onGranted or onDenied with the refused ones and
 * drops the listener. Only one request is tracked, so a second call before the result replaces the
 * stored listener.
 */
package com.minoto.news.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.minoto.news.R;
import com.minoto.news.listener.PermissionListener;
import com.minoto.news.util.StatusBarUtil;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity with a view model of the type argument; initDataListener() is called once it exists.
 */
public abstract class BaseViewModelActivity<VM extends BaseViewModel> extends BaseActivity {
    /**
     * Status bar in a white colour with dark icons; any other mode makes it transparent.
     */
    public static final int SETSTATUSBARCOLOR = 1;
    /**
     * Marks this helper's requests, so results of other requests pass through untouched.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    protected VM viewModel;
    private PermissionListener permissionListener;

    protected abstract void initDataListener();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // ViewModelProvider keeps the same instance across configuration changes, so viewModel may
        // already hold data when initDataListener runs again.
        viewModel = new ViewModelProvider(this).get(vmClass);
        // Runs after super.onCreate, so the layout and injected views exist when listeners are
        // attached.
        initDataListener();
    }

    protected void setStateBarUi(int mode) {
        if (mode == SETSTATUSBARCOLOR) {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        }
    }

    /**
     * Asks for the permissions not yet granted; the listener hears onGranted or onDenied(refused).
     */
    protected void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are already granted, onGranted runs at once, with no system dialog and no
        // stored listener.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes, or arriving with no stored listener, are ignored.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Example: asking for camera and microphone with results granted, denied gives denied =
        // [microphone] and a call to onDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = permissionListener;
        // Cleared before the call, so the listener can start a new request.
        permissionListener = null;
        // An empty result array, which Android gives for an interrupted request, goes to onDenied
        // with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
