/*
 * Receives permission request results and does nothing with them.
 */
package com.daldetec.taomihua.util;

/**
 * 权限申请结果的转交点。启动页持有它的字段，但当前代码没有申请任何权限，所以没有结果需要处理。
 */
public class PermissionManager {

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
