// Replacement for SmartRefreshLayout v1 over SwipeRefreshLayout: pull to refresh, and load-more when the content is scrolled to its end.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadmore(boolean enabled);
}
