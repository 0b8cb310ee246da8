/*
 * Shows a score mall web page in a WebView whose URL is built from a base address and the current
 * user id. The page loads at startup only when a network is connected; otherwise a no-network
 * panel appears, and its button either loads the page or opens system settings. The page's
 * JavaScript can call goodsDetailPage through a bridge to open a goods detail screen and get back
 * a theme colour. After a pause, onResume reloads the page if the user id has changed. The title
 * bar button opens the rules page through a transaction string.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ScoreMallDetailActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;

public class ScoreMallFragment extends BaseFragment {
    private String pageUrl;
    private View myView;
    private BaseWebView baseWebView;
    private WebViewReal myWebView;
    private Handler mHandler;
    private Button mNetSettingBtn;
    private String mallListUrl;
    private TextView mNoNetTextView;
    private RelativeLayout mNoNetView;
    private StylableButton exchangeRecord;

    public ScoreMallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.recruit_fragment, container, false);
        // The uid is fixed into the URL here, and onResume rebuilds the same string to detect a
        // change of user.
        mallListUrl = Const.ScoreMallBaseUrl + "?c=mall&uid=" + Utils.getUID();

        // 改变填充的背景 + 标题
        Utils.changeViewPadding(myView);
        initMenuButton(mContext.getString(R.string.fragment_score_mall), myView);
        initNoNet();
        initWebView();

        exchangeRecord = (StylableButton) myView.findViewById(R.id.common_title_bar_right_button);
        exchangeRecord.setVisibility(View.VISIBLE);
        exchangeRecord.setText("积分规则");
        exchangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetConnectNoMsg(getActivity())){
                    String url = UrlConst.SCORE_URL + "/index.php?c=mall&m=ruleWeb&v=" + KCommand.GetVersionName(getContext()) + "&client=1&uid=" + Utils.getUID();
                    // The rules URL is wrapped in single quotes inside the brace-delimited
                    // transaction string passed to Utils.startTransaction.
                    String url_transaction = "{activity:com.velberia.WebViewActivity,title:积分规则,url:'" + url + "'}";
                    Utils.startTransaction(getContext(), url_transaction);
                }else {
                    KToast.show(getActivity(), getActivity().getResources().getString(R.string.not_found_net));
                }
            }
        });

        return myView;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        myWebView = (WebViewReal) myView.findViewById(R.id.content);
        baseWebView = myWebView.getBaseWebView();
        GoodsDetailJavascriptInterface gdji = new GoodsDetailJavascriptInterface();
        // Page scripts reach the bridge under this object name, and only its @JavascriptInterface
        // methods can be called from the page.
        baseWebView.addJavascriptInterface(gdji, "GoodsDetailJavascriptInterface");

        // With no network nothing is loaded; initNoNet has already shown the panel, and a later
        // load comes from the panel button or refreshContent.
        if(Utils.isNetConnectNoMsg(mContext)) {
            baseWebView.loadUrl(mallListUrl);
        }
    }

    /**
     * 初始化网络配置
     */
    private void initNoNet() {
        mNoNetView = (RelativeLayout) myView.findViewById(R.id.promotion_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);

        if (!Utils.isNetConnectNoMsg(getActivity())){
            mNoNetView.setVisibility(View.VISIBLE);
        }

        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the button's current label: the refreshing text loads the
                // list URL only while the panel is visible, and any other label opens settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNoNetView.getVisibility() == View.VISIBLE){
                        mNoNetView.setVisibility(View.GONE);
                        baseWebView.loadUrl(mallListUrl);
                    }
                } else {
                    // The Runnable's run is called directly, so settings open at once on the
                    // click's thread instead of being posted.
                    new Runnable() {
                        public void run() {
                            Utils.startSettings(getActivity());
                        }
                    }.run();
                }
            }
        });
    }


    /**
     * Set on the first pause and never reset, so every later resume compares URLs, while the first
     * resume after creation skips the check.
     */
    private boolean hasPause = false;
    @Override
    public void onPause() {
        super.onPause();
        hasPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageUrl = Const.ScoreMallBaseUrl + "?c=mall&uid=" + Utils.getUID();

        // For example, if the uid changes from 12 to 34 while paused, the rebuilt URL differs, so
        // it is stored and the page loads again.
        if (hasPause && !mallListUrl.equals(pageUrl)) {
            mallListUrl = pageUrl;
            baseWebView.loadUrl(mallListUrl);
        }
    }

    /**
     * Does nothing offline. When the panel is showing, it performs the first load; otherwise it
     * reloads whatever page is current, which may be one the user has navigated to.
     */
    public void refreshContent() {
        if (Utils.isNetConnectNoMsg(getActivity())){
            if (mNoNetView.getVisibility() == View.VISIBLE) {
                mNoNetView.setVisibility(View.GONE);
                baseWebView.loadUrl(mallListUrl);
            } else {
                baseWebView.reload();
            }
        }
    }

    /**
     * Back first walks the WebView's history and finishes the host activity only when there is no
     * history left.
     */
    public void onBackPressed() {
        if (baseWebView != null && baseWebView.canGoBack()) {
            baseWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    class GoodsDetailJavascriptInterface{
        @JavascriptInterface
        public String goodsDetailPage(String con_url){
            // When the fragment is detached, this returns a fixed string without starting
            // anything.
            if (getActivity() == null || mContext == null)
                return "0xFFFFFF";

            int id = ThemeUtil.getThemeResourceId(mContext, getActivity().getTheme(),
                    R.color.color_11);
            // The mask drops the alpha byte, and %06X pads to six hex digits, so 0xFF336699
            // becomes "#336699".
            String colorStr = String.format("#%06X", 0xFFFFFF & getResources().getColor(id));
            Intent intent = new Intent(getActivity(), ScoreMallDetailActivity.class);
            intent.putExtra("content", "goodsDetail");
            intent.putExtra("con_url", con_url);
            startActivity(intent);

            return colorStr;
        }
    }
}
