/*
 * Builds a bottom floating layer for document translation with a data-bound layout, a fixed title
 * and one tappable view. Tapping that view copies a fixed web address to the clipboard, shows a
 * toast and logs one statistics event. initView expects the root view from getLayoutView to
 * contain R.id.a0g.
 */
package com.velberia.translate;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.DocumentTranslationDialogLayoutBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class DocumentTranslateDialog extends BaseBottomFloatingLayer {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only calls the base class; nothing is read from the saved bundle.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // Declared final so the anonymous listener can use it.
        final Context mContext = rootView.getContext();
        rootView.findViewById(R.id.a0g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Replaces whatever text the clipboard held before.
                cm.setText("http://www.translate.example/fypassage");
                KToast.show(mContext, mContext.getResources().getString(R.string.gq));
                // Each tap logs one GENERAL event named translation_click with btn set to copyurl.
                EventParcel.Builder builder = EventParcel.newBuilder();
                builder.eventName("translation_click");
                builder.eventType(EventType.GENERAL);
                builder.eventParam("btn","copyurl");
                KsoStatic.onEvent(builder.build());
            }
        });
    }

    @Override
    protected View getLayoutView(LayoutInflater layoutInflater) {
        // The null parent and false for attachToRoot leave the root unattached here.
        DocumentTranslationDialogLayoutBinding mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.q6, null, false);
        return mBinding.getRoot();
    }

    @Override
    protected String getTitle() {
        // A literal rather than a string resource, so it does not change with the device language.
        return "文档翻译";
    }


}
