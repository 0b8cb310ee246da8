/*
 * Base activity that runs the MVP setup in onCreate in a fixed order: set the content (plain
 * layout or subclass data binding), initialise views, create the presenter once, load remote data,
 * then optionally listen for connectivity changes. Subclasses supply the layout, views, loading
 * and presenter through abstract methods and opt into binding or network callbacks by overriding
 * the boolean hooks. The receiver turns each connectivity broadcast into onNetAvailable or
 * onNetLost and is unregistered in onDestroy.
 */
package com.velberia.mvpsupport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;

public abstract class MvpSupportActivity<P extends BasePresenter> extends BaseActivity {

    public P mPresenter;
    private NetWorkStateChangeReceiver netWorkStateChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!needDataBinding()) {
            setContentView(getLayoutId());
        } else {
            onDataBinding(getLayoutId());
        }
        onInitView();
        // A presenter assigned earlier, for example inside onInitView, is kept instead of being
        // replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // Called after the presenter exists, so subclasses can use mPresenter here.
        onLoadRemoteData();
        if (needNetStateChange()) {
            registerNetStateChangeReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown; a null receiver (network listening disabled) is
        // skipped.
        unRegisterNetStateChangeReceiver();
        super.onDestroy();
    }

    /**
     * 需要进行检测网络状态变化时调用此方法
     */
    private void registerNetStateChangeReceiver() {
        netWorkStateChangeReceiver = new NetWorkStateChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerLocalBroadcast(netWorkStateChangeReceiver, intentFilter);
    }

    /**
     * 当注册广播, 在onDestroy()中须要进行反注册
     */
    private void unRegisterNetStateChangeReceiver() {
        if (netWorkStateChangeReceiver != null) {
            unregisterLocalBroadcast(netWorkStateChangeReceiver);
            netWorkStateChangeReceiver=null;
        }
    }

    // 是否需要网络监听
    protected boolean needNetStateChange() {
        return false;
    }

    // 网络可用时被调用
    protected void onNetAvailable() {
    }

    // 网络丢失时被调用
    protected void onNetLost() {
    }

    // 返回activity的布局资源id
    protected abstract int getLayoutId();

    // 是否需要数据绑定
    protected boolean needDataBinding() {
        return false;
    }


    // 执行数据绑定
    protected void onDataBinding(int layoutId) {
    }

    // 初始化view
    protected abstract void onInitView();

    // 加载远程数据
    protected abstract void onLoadRemoteData();

    // 创建对应MVP中的P
    protected abstract P createPresenter();

    // 网络监听器
    private class NetWorkStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo, meaning no active network, is reported as lost, as is a network
            // that is not both connected and available.
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                onNetAvailable();
            } else {
                onNetLost();
            }
        }
    }
}
