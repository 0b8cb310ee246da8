package com.velberia.cet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velberia.ciba.base.BaseActivity;

/**
 * Starts the scan of a paper's barcode (in ExamBarCodeScannerActivity) and opens the scanned
 * paper in ExamEntryActivity. The code is the paper id, or a link carrying it as "examId".
 */
public class PreScannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after a recreation the scan is already under way and its
        // result still arrives.
        if (savedInstanceState == null) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(ExamBarCodeScannerActivity.class);
            integrator.setOrientationLocked(true);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Null for results that do not belong to the scan; those go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled scan or an unusable code opens nothing, but the page finishes either way.
        String examId = parseExamId(result.getContents());
        if (!TextUtils.isEmpty(examId)) {
            Intent intent = new Intent(this, ExamEntryActivity.class);
            intent.putExtra("examId", examId);
            startActivity(intent);
        }
        finish();
    }

    private static String parseExamId(String contents) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        // A link with query "examId=123" gives "123", and a link without it gives null. Plain
        // codes are trimmed; links are not.
        if (contents.startsWith("http://") || contents.startsWith("https://")) {
            String id = Uri.parse(contents).getQueryParameter("examId");
            return TextUtils.isEmpty(id) ? null : id;
        }
        return contents.trim();
    }
}
