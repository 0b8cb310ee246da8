package com.velberia.migration;

import android.content.Context;
import android.content.Intent;

import com.velberia.NewDetailActivity;
import com.velberia.camera.CameraOcrActivity;
import com.velberia.ciba.ocr.IOcrModuleMigrationTempCallback;

/**
 * OCR module bridge that exposes this app's activities to the OCR module.
 */
public class OcrModuleMigration implements IOcrModuleMigrationTempCallback {
    @Override
    public String getNewDetailActivityPath() {
        // Gives the class name as a string, so the OCR module can open the page without a
        // compile-time reference.
        return NewDetailActivity.class.getCanonicalName();
    }

    @Override
    public void toCameraOcrActivity(Context context) {
        // No NEW_TASK flag is set, so the caller must pass an Activity context.
        context.startActivity(new Intent(context, CameraOcrActivity.class));
    }
}
