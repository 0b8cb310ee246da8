package com.velberia.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.velberia.FloatSearchActivity;
import com.velberia.ciba.base.utils.BaseUtils;

/**
 * 剪切板取词：复制英文文本后弹出取词搜索窗
 */
public class ClipboardListenService extends Service {

    private ClipboardManager mClipboardManager;

    private final ClipboardManager.OnPrimaryClipChangedListener mListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = mClipboardManager.getPrimaryClip();
            // An empty or missing clip is ignored.
            if (clip == null || clip.getItemCount() == 0) {
                return;
            }
            // Only the first item is used. coerceToText also turns URI and intent items into text.
            CharSequence cs = clip.getItemAt(0).coerceToText(ClipboardListenService.this);
            String text = cs == null ? "" : cs.toString().trim();
            // Links and Chinese text are not looked up.
            if (TextUtils.isEmpty(text) || text.startsWith("http://") || text.startsWith("www.")
                    || text.startsWith("wap.") || BaseUtils.hasChinese(text)) {
                return;
            }
            Intent intent = new Intent(ClipboardListenService.this, FloatSearchActivity.class);
            // NEW_TASK is required because the activity is started from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The listener stays registered for the whole life of the service. onDestroy removes it so
        // the clipboard manager no longer holds the service.
        mClipboardManager.addPrimaryClipChangedListener(mListener);
    }

    @Override
    public void onDestroy() {
        mClipboardManager.removePrimaryClipChangedListener(mListener);
        super.onDestroy();
    }
}
