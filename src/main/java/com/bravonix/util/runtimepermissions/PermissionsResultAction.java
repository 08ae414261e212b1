package com.bravonix.util.runtimepermissions;

/**
 * 权限申请结果
 */
public abstract class PermissionsResultAction {

    //全部已授予
    public abstract void onGranted();

    //某个权限被拒绝
    public abstract void onDenied(String permission);
}
