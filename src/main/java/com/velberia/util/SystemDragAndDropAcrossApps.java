/*
 * Lets a view accept text dragged and dropped onto it, including from other apps, and passes the
 * dropped text to a callback. With a null view, or on versions below Android N, no listener is
 * set.
 */
package com.velberia.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;

/**
 * 跨应用系统拖拽
 */
public class SystemDragAndDropAcrossApps {

    public static void startListenSystemDragDropTextPlain(Activity activity, View view, Action<CharSequence> action) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里只是实现了跨应用系统拖拽/长按拖拽的文本文件能够拿到数据
            //不实现传递文件本身、图片本身、文件夹....
            view.setOnDragListener((v, event) -> {

                ClipDescription clipDescription = event.getClipDescription();
                // Drags whose description lists no text MIME type are refused; a drag with no
                // description is let through.
                if (clipDescription != null && !clipDescription.hasMimeType("text/*")) {
                    //"text/plain"为纯文本，"text/*"为所有文本
                    return false;
                }
                int action1 = event.getAction();
                // Returning true for start, location and other non-drop events keeps the view
                // receiving this drag until the drop.
                if (action1 != DragEvent.ACTION_DROP) {
                    return true;
                }
                // Only the first clip item is read, and null or empty text is ignored.
                ClipData.Item item = event.getClipData().getItemAt(0);
                CharSequence text = item.getText();
                if (action != null && !TextUtils.isEmpty(text)) {
                    action.accept(text);
                }
                return true;
            });
        }
    }

    public interface Action<T> {
        void accept(T textPlain);
    }

}
