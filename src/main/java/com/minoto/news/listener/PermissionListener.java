/*
 * Callback pair: onGranted on approval, onDenied with the list of denied names.
 */
package com.minoto.news.listener;

import java.util.List;

public interface PermissionListener {
    // 权限通过
    void onGranted();

    // 权限拒绝
    void onDenied(List<String> deniedList);
}
