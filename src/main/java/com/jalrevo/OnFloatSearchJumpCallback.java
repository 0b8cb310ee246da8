/*
 * Supplies a class for a float view to jump to, given a context.
 */
package com.jalrevo;

import android.content.Context;

public interface OnFloatSearchJumpCallback {
    Class applyJumpClass(Context context);
}
