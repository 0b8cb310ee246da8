package com.velberia.ciba.ui.library.theme.widget.smartlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Subclass of the library refresh layout so that screens can reference it by this package's name.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return super.setEnableLoadMore(enabled);
    }

    /** The same as setEnableLoadMore, under the name screens written for the older layout use. */
    public RefreshLayout setEnableLoadmore(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    /** The same as finishLoadMore, under the older name. */
    public RefreshLayout finishLoadmore() {
        return finishLoadMore();
    }

    /** The same as setOnLoadMoreListener, under the older name. */
    public RefreshLayout setOnLoadmoreListener(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }
}
