/*
 * When the permission is granted, opens PreSpeechActivity from the fragment's context and logs a
 * general voice_entrance_click event with where=shortcut and a role parameter; a denial does
 * nothing.
 */
package com.velberia.fragment;

import android.content.Intent;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;

class VoicePermissionCallback implements OnPermissionResult {
    final NewTranslateFragment fragment;

    VoicePermissionCallback(NewTranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        this.fragment.startActivity(new Intent(this.fragment.mContext, PreSpeechActivity.class));
        // The event is logged only on the grant path, after the activity start call.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("voice_entrance_click").eventType(EventType.GENERAL).eventParam("where", "shortcut").eventParam("role", "your-value").build());
    }

    @Override
    public void onDenied(boolean alwaysDeny) {

    }
}
