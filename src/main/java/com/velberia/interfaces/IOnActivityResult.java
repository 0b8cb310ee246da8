/*
 * Receives a finished activity's request code, result code and intent.
 */
package com.velberia.interfaces;

import android.content.Intent;

public interface IOnActivityResult {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
