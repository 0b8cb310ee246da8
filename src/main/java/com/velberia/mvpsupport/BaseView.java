/*
 * What a presenter can call on its view: toggle loading and obtain a Context.
 */
package com.velberia.mvpsupport;

import android.content.Context;

/**
 * MvpActivity  View  基础接口类
 */
public interface BaseView {
    void showLoading();
    void hideLoading();
    Context getContext();
}
