/*
 * Stand-in for XXPermissions (com.hjq.permissions), which the package registry does not serve: only the members the
 * app calls, over Android's runtime permission API. See README, "Stand-ins".
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param all whether every permission asked for was granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never whether one of them was denied for good (the user ticked "don't ask again") */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
