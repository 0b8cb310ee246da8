/*
 * Callback for a permission request's outcome: granted, or denied with an askAgain flag.
 */
package com.velberia.util;

public interface OnPermissionResult {
    void onGranted();
    void onDenied(boolean askAgain);
}
