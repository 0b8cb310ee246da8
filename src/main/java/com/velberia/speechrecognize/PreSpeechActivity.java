/*
 * Shows no screen of its own: on creation it hands off to SpeechTools.checkAndDownloadSoFile and
 * then finishes itself at once.
 */
package com.velberia.speechrecognize;

import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;

public class PreSpeechActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechTools.checkAndDownloadSoFile(this);
        finish();
    }

}
