/*
 * A bottom floating layer for clearing the cache: it inflates dialog_clear_cache under a fixed
 * title and hands the inflated view to the listener given to makeDialog, which binds it.
 */
package com.velberia.comui.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;

public class CleanCacheDialog extends BaseBottomFloatingLayer {
    public interface InitViewListener{
        void initView(View view);
    }

    /**
     * Each instance keeps the listener passed to the makeDialog call that created it.
     */
    private InitViewListener initViewListener;

    @Override
    protected void initView(View layoutView) {
        // Without a listener, as with an instance built by the plain constructor, the layout is
        // shown unbound.
        if(initViewListener!=null){
            initViewListener.initView(layoutView);
        }
    }

    @Override
    protected String getTitle() {
        return "清理缓存";
    }

    @Override
    protected View getLayoutView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.dialog_clear_cache, null);
    }

    public static CleanCacheDialog makeDialog(InitViewListener listener){
        CleanCacheDialog dialog = new CleanCacheDialog();
        dialog.initViewListener = listener;
        return dialog;
    }
}
