// Replacement for SmartRefreshLayout v1 over SwipeRefreshLayout: pull to refresh, and load-more when the content is scrolled to its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
