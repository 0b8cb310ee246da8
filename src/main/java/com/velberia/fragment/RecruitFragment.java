/*
 * Shows a web page whose URL and menu title are read from stored settings, with a network alert
 * panel shown instead when offline. initWebView attaches the RankScript JavaScript bridge, wires
 * the panel button, and loads the page if connected. The web view's back action is forwarded to
 * the inherited menu callback. onBackPressed and refreshContent let the host step back through
 * page history or reload.
 */
package com.velberia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.interfaces.RankJavaScriptInterface;
import com.velberia.util.Utils;

public class RecruitFragment extends BaseFragment{
    private View myView;
    private BaseWebView myWebView;
    private Handler mHandler;
    private RelativeLayout mNoNetView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private String pageUrl;

    public RecruitFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.recruit_fragment, container, false);
        Utils.changeViewPadding(myView);
        // The title comes from the stored "activity_title" value and falls back to the
        // new_activity_title string when none is saved.
        initMenuButton(Utils.getString(KApp.getApplication(),
                "activity_title",mContext.getString(R.string.new_activity_title)),myView);
        initWebView();
        return myView;
    }

    private void initWebView() {
        pageUrl = Utils.getString(KApp.getApplication(), "activityPageUrl", "");
        WebViewReal webViewReal = (WebViewReal) myView.findViewById(R.id.content);
        myWebView = webViewReal.getBaseWebView();
        // Exposes RankJavaScriptInterface to page scripts under the name RankScript, before any
        // page is loaded.
        myWebView.addJavascriptInterface(new RankJavaScriptInterface(mContext),
                "RankScript");
        mNoNetView = (RelativeLayout)myView.findViewById(R.id.promotion_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With the refresh label the button only hides the panel and loads nothing here;
                // any other label opens the system settings.
                if (mNetSettingBtn.getText().equals(
                        getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNoNetView.getVisibility() == View.VISIBLE) {
                        mNoNetView.setVisibility(View.GONE);
                    }
                } else {
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getActivity());
                        }
                    }.run();
                }
            }
        });
        if (Utils.isNetConnectNoMsg(getActivity())) {
            myWebView.reload();
            myWebView.loadUrl(pageUrl);
        } else {
            mNoNetView.setVisibility(View.VISIBLE);
        }
        mHandler = new Handler();
        // The callback is posted rather than called inline, so it runs after the web view's back
        // handling returns; nothing happens when mCallback is null.
        myWebView.setOnBackClickInterface(new BaseWebView.BackInterface() {
            @Override
            public void onBackClick() {
                if(mCallback != null){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onMenuButtonClicked();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when the web view had history to go back through, leaving the back press
     * to the host otherwise.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        if(null != myWebView && myWebView.canGoBack()){
            handled = true;
            myWebView.goBack();
        }
        return handled;
    }

    public void refreshContent() {
        // Does nothing when offline. When connected and the alert panel is up, the panel is hidden
        // and pageUrl is loaded again; otherwise the current page is reloaded.
        boolean isNetConnected = Utils.isNetConnectNoMsg(getActivity());
        if (isNetConnected) {
            if (mNoNetView.getVisibility() == View.VISIBLE) {
                mNoNetView.setVisibility(View.GONE);
                myWebView.loadUrl(pageUrl);
            } else {
                myWebView.reload();
            }
        }
    }
}
