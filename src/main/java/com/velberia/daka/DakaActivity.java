/*
 * Shows one user's profile page: a collapsing header, a paged feed of that user's posts in a
 * RecyclerView, and a bottom send area (text, audio, video, article) that is visible only to the
 * logged-in owner of the page. onCreate wires every view, disables scrolling, shows the loading
 * overlay and requests the first page. The extra jumpType picks one of two endpoints and the
 * matching parser. Both parsers rebuild the shared list and end it with a type 7 loading footer
 * that the next page replaces. Local broadcasts patch counters on items already loaded and reload
 * the header view.
 */
package com.velberia.daka;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.ViewLocationBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CanBindTextView;
import com.velberia.comui.voicereply.KVoiceReplyView;
import com.velberia.fragment.TipDialogFragment;
import com.velberia.interfaces.ISoftInputStateChangeListener;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Acts as the ScrollableLayout's CanScrollVerticallyDelegate by forwarding to the feed
 * RecyclerView, so the layout can tell whether the list itself can still scroll in a given
 * direction.
 */
public class DakaActivity extends BaseActivity implements CanScrollVerticallyDelegate {

    /**
     * Endpoint for sendTextReply, built from the community reply URL plus a fixed suffix.
     */
    private static final String POST_URL = Const.COMMUNITY_REPLY_URL_POST + "one";

    /**
     * Rows rendered by the adapter. After each successful load the last element is a footer bean
     * of type 7. Both parsers remove that footer before appending the next page, so code that
     * indexes from the end must allow for it.
     */
    private ArrayList<DakaBaseBean> list = new ArrayList<DakaBaseBean>();
    private RecyclerView listView;
    private DakaRecyclerAdapter adapter;
    /**
     * Paging cursor. With jumpType 0 it holds the restime of the newest-to-oldest walk in
     * parseJson. With any other jumpType it counts pages loaded and is sent as page = lastId + 1.
     * loadData resets it to its time argument, so 0 marks a full reload in both parsers.
     */
    private long lastId = 0;

    private View showMenu;
    private View menuLayout;
    private View chooseAudio;//选择已经录好的音频
    private View showAudioMenu;

    /**
     * Read from the "user_type" extra with a default of 2. Values 2 and 3 make the article button
     * visible.
     */
    private int userType = 2;

    protected EditText etReply;
    private View sendVideoView;
    private View sendArticleView;
    private View sendAudioView;
    private View menuView;
    private View audioMenuView;
    private KVoiceReplyView mVoiceReply;
    private View sendText;
    private String uid;

    /**
     * Set before a request starts and cleared in both network callbacks, so only one request is in
     * flight at a time.
     */
    private boolean isLoad = false;
    /**
     * Set by the parsers when the server reports no more data. loadData then refuses any page
     * after the first.
     */
    private boolean isEnd = false;
    /**
     * From the "jumpType" extra. 0 selects DAKA_LIST_URL with parseJson; any other value selects
     * DAKA_LIST_URL_NEW with parseNewJson. A value of 1 also counts a homepage show and records
     * buy path "22" on resume.
     */
    private int jumpType = 0;

    protected View mScrollBack;
    protected Drawable mHeaderbackground;
    protected ImageView mHeaderBg;
    protected ImageView mHeaderLogo;
    protected View userDetailShadowView;
    protected CanBindTextView mHeaderTitle;
    protected CanBindTextView tvAction;
    protected View mDetailAreaSmall;
    private TextView textSingTop;
    protected ScrollableLayout mScrollableLayout;
    protected DakaUserInfoHeaderView mUserInfoHeaderView;

    /**
     * Window positions of the large and small title and action views. They are filled in after
     * layout by posted runnables, and viewMove interpolates between each large/small pair.
     */
    protected ViewLocationBean mTvTitleLocation;
    private CanBindTextView tvSmallTitle;
    protected ViewLocationBean mTvTitleSmallLocation;
    private ImageView ivDarkView;
    private CanBindTextView tvActionSmall;
    protected ViewLocationBean mOperaLocation;
    protected ViewLocationBean mOperaSmallLocation;
    private TextView tvSign;


    private ImageView ivBack;

    /**
     * The setup order matters. Scrolling is disabled here and turned back on only by the title
     * broadcast or by showError. Runnables posted here read views that are assigned later in this
     * method, which works because posted runnables run after onCreate returns. Loading starts only
     * after the broadcast receiver is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daka_scrollable_layout);
        // The uid extra must be present: it is dereferenced with equals further down, and a
        // missing value would crash here.
        uid = getIntent().getStringExtra("uid");
        userType = getIntent().getIntExtra("user_type", 2);
        jumpType = getIntent().getIntExtra("jumpType", 0);

        if (jumpType == 1) {
            Utils.addIntegerTimes(this, "everyday_homepage_show", 1);
        }

        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        // Scrolling stays off until the header reports its title through the
        // "daka_title_load_success_broadcast" action, or until showError enables it.
        mScrollableLayout.isDakaActivity = true;
        mScrollableLayout.setEnabled(false);
        // With a translucent status bar, the header content is pushed below the bar and the header
        // view grows by the same height. In both branches the maximum scroll shrinks by the bar
        // height. For example, a 72 px bar and a maxScrollY of 600 leave 528.
        if (Utils.needTranslucentStatusBar()){
            View mainHeader = findViewById(R.id.user_info_header_main);
            View headerView = findViewById(R.id.userinfo_headerview_id);
            if (mainHeader != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                ((RelativeLayout.LayoutParams) mainHeader.getLayoutParams()).topMargin = statusBarHeight;
                headerView.getLayoutParams().height = headerView.getLayoutParams().height + statusBarHeight;
                mScrollableLayout.setMaxScrollY(mScrollableLayout.getMaxScrollY() - statusBarHeight);
            }
        } else {
            mScrollableLayout.setMaxScrollY(mScrollableLayout.getMaxScrollY() - Utils.getStatusBarHeight(this));
        }
        DakaUserInfoHeaderView dakaUserInfoHeaderView = (DakaUserInfoHeaderView) findViewById(R.id.userinfo_headerview_id);//要优化
        final TextView tvFake = (TextView) findView(R.id.scroll_header_small_title_fake);
        // The header view loads its own data for uid. Its callback refreshes mHeaderbackground
        // because the image view's drawable changes once the background has loaded, and the scroll
        // fade acts on whichever drawable this field holds.
        dakaUserInfoHeaderView.init(uid, new DakaUserInfoHeaderView.onBgLoadListener() {

            @Override
            public void onLoadFinish() {
                if (mHeaderBg != null) {
                    mHeaderbackground = mHeaderBg.getDrawable();
                }
            }
        }, findViewById(R.id.static_actionbar), jumpType);
        ivBack = (ImageView) findViewById(R.id.scroll_header_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The list is pushed below the collapsed header: full header height minus the scroll
        // range, plus one bottom control height that is taken back for visitors. For example, a
        // 500 px header, a 400 px range and a 50 px control give 150 for the owner and 100 for
        // anyone else.
        int mListTop = getResources().getDimensionPixelOffset(R.dimen.daka_header_height) - mScrollableLayout.getMaxScrollY() + getResources().getDimensionPixelOffset(R.dimen.bottom_control_height);
        if (!uid.equals(Utils.getUID())){
            mListTop -= getResources().getDimensionPixelOffset(R.dimen.bottom_control_height);
        }
        listView = (RecyclerView) findViewById(R.id.list_view);
        FrameLayout.LayoutParams lpr = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // Only the top margin grows; the other margins stay as they were in the layout.
        lpr.setMargins(lpr.leftMargin, lpr.topMargin + mListTop, lpr.rightMargin, lpr.bottomMargin);
        mUserInfoHeaderView = findView(R.id.userinfo_headerview_id);
        // The adapter gets the header's logo URL as it is at this moment, before the header has
        // necessarily finished loading.
        adapter = new DakaRecyclerAdapter(this, list, mUserInfoHeaderView.userInfoBean.getLogoUrl());
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        mScrollableLayout.setCanScrollVerticallyDelegate(this);

        mHeaderBg = (ImageView) findView(R.id.header_bg);
        // May be null until the header image is set; the scroll listener checks for null before
        // fading it.
        mHeaderbackground = mHeaderBg.getDrawable();
        mHeaderLogo = (ImageView) findView(R.id.header_logo);
        mHeaderTitle = findView(R.id.header_name);
        mScrollBack = (View) findView(R.id.scroll_header_back);
        mScrollBack.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mScrollBack.getLocationInWindow(location);
            }
        });
        ((ImageView) findView(R.id.back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userDetailShadowView = (View) findView(R.id.userinfo_detail_layer);
        mDetailAreaSmall = (View) findView(R.id.titlebar_datadetail_area);
        textSingTop = (TextView) findView(R.id.user_sign_top);
        mTvTitleLocation = new ViewLocationBean();
        // Positions are read in posted runnables so the views have been laid out and have real
        // window coordinates. The title position is read again when the title text arrives,
        // because new text can move it.
        mHeaderTitle.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(mHeaderTitle, mTvTitleLocation);
            }
        });
        mTvTitleSmallLocation = new ViewLocationBean();
        ivDarkView = (ImageView) findView(R.id.dark_view);
        tvSmallTitle = (CanBindTextView) findView(R.id.header_name_small);
        tvSmallTitle.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(tvSmallTitle, mTvTitleSmallLocation);
            }
        });

        mOperaLocation = new ViewLocationBean();
        mOperaSmallLocation = new ViewLocationBean();

        tvActionSmall = (CanBindTextView) findView(R.id.opera_tv_small);
        tvActionSmall.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(tvActionSmall, mOperaSmallLocation);
            }
        });

        tvAction = (CanBindTextView) findView(R.id.opera_tv);
        tvAction.post(new Runnable() {
            @Override
            public void run() {
                Utils.getViewLocationInWindow(tvAction, mOperaLocation);
            }
        });

        tvSign = (TextView) findView(R.id.header_sign);

        // f is the collapse fraction y / maxY, from 0 when open to 1 when fully collapsed. For
        // example, y = 300 and maxY = 600 give f = 0.5: background alpha 127, dark overlay alpha
        // 63, logo alpha 0, and the small detail area still 20 dp below its final place.
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                float f = y * 1f / maxY;
                if (mHeaderbackground != null) {
                    mHeaderbackground.setAlpha((int) (255 * (1.0f - f)));
                    ivDarkView.setBackgroundColor(Color.argb((int) (127 * (1.0f - f)), 0, 0, 0));
                }
                // Multiplying f by 2 splits the animation into halves. The logo and the detail
                // shadow fade out over the first half, and the small detail area and the top sign
                // line fade in over the second half. Their alpha is below 0 during the first half.
                mHeaderLogo.setAlpha(1.0f - f * 2);
                mScrollBack.setAlpha(1.0f - f);
                tvFake.setAlpha(1.0f - f);
                userDetailShadowView.setAlpha(1.0f - f * 2);
                mDetailAreaSmall.setAlpha(f * 2 - 1);
                mDetailAreaSmall.setTranslationY((1.0f - f) * TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
                textSingTop.setAlpha(f * 2 - 1);
                textSingTop.setTranslationY((1.0f - f) * TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
                // The background moves at half the scroll speed for a parallax effect. The back
                // button and the fake title are translated by the full y, so they stay fixed on
                // screen while the header scrolls.
                mHeaderBg.setTranslationY(y / 2);
                mScrollBack.setTranslationY(y);
                tvFake.setTranslationY(y);
                tvAction.setAlpha(1.0f - f);
                tvSign.setAlpha(1.0f - f / 2);

                // Slides the large title and action views toward their small toolbar positions;
                // see viewMove.
                viewMove(mHeaderTitle, mTvTitleLocation, mTvTitleSmallLocation, y, oldY, tvSmallTitle);
                viewMove(tvAction, mOperaLocation, mOperaSmallLocation, y, oldY, tvActionSmall);

                // At full collapse the large header view is hidden and the small title and action
                // views take over. The visibility checks make each swap run once per crossing
                // instead of on every scroll event. isMax tells the layout which state it is in.
                if (f >= 1.0f) {
                    if (mUserInfoHeaderView.getVisibility() == View.VISIBLE) {
                        mUserInfoHeaderView.setVisibility(View.INVISIBLE);
                        mScrollableLayout.isMax = true;
                        tvActionSmall.setVisibility(View.VISIBLE);
                        tvSmallTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mUserInfoHeaderView.getVisibility() != View.VISIBLE) {
                        mUserInfoHeaderView.setVisibility(View.VISIBLE);
                        tvActionSmall.setVisibility(View.INVISIBLE);
                        tvSmallTitle.setVisibility(View.INVISIBLE);
                        mScrollableLayout.isMax = false;
                    }
                }
            }
        });
        etReply = findView(R.id.vdc_et_pl);
        menuLayout = findViewById(R.id.menu_layout);
        // Tapping the dimmed overlay behind the menus closes every menu.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
            }
        });
        showMenu = findViewById(R.id.show_menu);
        // menuView is assigned later in onCreate. This runnable runs after onCreate, so it is
        // already set, and the measured width of the button is available by then.
        showMenu.post(new Runnable() {
            @Override
            public void run() {
                menuView.getLayoutParams().width = showMenu.getMeasuredWidth();
            }
        });

        showAudioMenu = findViewById(R.id.show_send_audio);
        // Audio upload uses request code 1, the same as video upload, so onActivityResult reloads
        // the feed after either one.
        showAudioMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                Intent intent = new Intent(DakaActivity.this, UploadAudioActivity.class);
                intent.putExtra("uid", uid);
                startActivityForResult(intent, 1);
            }
        });

        chooseAudio = findViewById(R.id.choose_audio);
        chooseAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeAllMenu();
                // Asks the system picker for any audio file using request code 2.
                Intent it = new Intent();
                it.setType("audio/*");
                it.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(it, 2);//递交编写好的录音
            }
        });

        // Matches the audio menu width to its button once measured. audioMenuView is only assigned
        // later in onCreate, which is fine because this runs after onCreate.
        showAudioMenu.post(new Runnable() {
            @Override
            public void run() {
                audioMenuView.getLayoutParams().width = showAudioMenu.getMeasuredWidth();
            }
        });

        // Opens the article editor with request code 10, the same path as sendArticleView below. A
        // RESULT_OK result reloads the feed from the start.
        showMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                Intent intent = new Intent(DakaActivity.this, EditArticleActivity.class);
                startActivityForResult(intent, 10);
                menuView.setVisibility(View.INVISIBLE);
            }
        });
        mVoiceReply = findViewById(R.id.voice_reply);
        mVoiceReply.setVoiceReplyType(KVoiceReplyView.VoiceReplyType.VOICE_REPLY_MY);
        menuView = findViewById(R.id.menu_area);
        audioMenuView = findViewById(R.id.menu_area_audio);
        sendAudioView = findViewById(R.id.send_audio);
        // Hides the keyboard, then opens the voice reply panel with a fixed parameter set,
        // including the commenting user's id. The catch keeps a keyboard failure from blocking the
        // panel.
        sendAudioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                try {
                    ControlSoftInput.hideSoftInput(getApplicationContext(), etReply);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("wid", "0");
                params.put("zid", "19");
                params.put("fid", "");
                params.put("fname", "");
                params.put("retype", "1");
                params.put("commentUserId", String.valueOf(Utils.getUID(getApplicationContext())));
                params.put("show_message", getString(R.string.upload_article_success));
                // The upload callback is wrapped in runOnUiThread before touching views. On a
                // successful send the text box is cleared and the feed reloads from page 0.
                mVoiceReply.show(2, params, new KVoiceReplyView.IUploadVoiceInterface() {
                    @Override
                    public void onUploadFinished(final boolean isSend, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSend) {
                                    etReply.getText().clear();
                                    loadData(uid, 0);
                                }
                            }
                        });
                    }
                });
            }
        });

        sendVideoView = findViewById(R.id.send_video);
        sendVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                Intent intent = new Intent(DakaActivity.this, UploadVideoActivity.class);
                intent.putExtra("uid", uid);
                startActivityForResult(intent, 1);
            }
        });

        // Switches the bottom bar from the chooser to the text input and opens the keyboard. The
        // soft-input listener below switches back when the keyboard hides.
        sendText = menuView.findViewById(R.id.send_text);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                findViewById(R.id.choose_menu_area).setVisibility(View.GONE);
                findViewById(R.id.send_text_area).setVisibility(View.VISIBLE);
                etReply.requestFocus();
                ControlSoftInput.showSoftInput(DakaActivity.this, etReply);
                menuView.setVisibility(View.INVISIBLE);
            }
        });

        sendArticleView = menuView.findViewById(R.id.send_tuwen);
        sendArticleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                Intent intent = new Intent(DakaActivity.this, EditArticleActivity.class);
                startActivityForResult(intent, 10);
                menuView.setVisibility(View.INVISIBLE);
            }
        });

        Button sendBtn = (Button) findViewById(R.id.vdc_btn_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMenu();
                sendTextReply();
            }
        });

        // Hiding the keyboard restores the chooser and hides the text input, undoing what the
        // send_text button did.
        mScrollableLayout.setISoftInputStateChangeListener(new ISoftInputStateChangeListener() {
            @Override
            public void onSoftInputShow() {
            }

            @Override
            public void onSoftInputHide() {
                findViewById(R.id.choose_menu_area).setVisibility(View.VISIBLE);
                findViewById(R.id.send_text_area).setVisibility(View.GONE);
            }
        });
        // Only user types 2 and 3 make the article button visible. Other types leave it as the
        // layout declares.
        switch (userType) {

            case 2:
            case 3:
                sendArticleView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Only a logged-in user viewing their own page gets the send area. INVISIBLE keeps its
        // space in the layout, so the list position computed above stays valid.
        if (BaseUtils.isLogin(this) && uid.equals(Utils.getUID())) {
            findViewById(R.id.send_area).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.send_area).setVisibility(View.INVISIBLE);
        }

        // onScrolled fires repeatedly while scrolling. Reaching the last index, which is the
        // loading footer, asks for the next page using the current cursor. The isLoad and isEnd
        // checks in loadData stop repeated or extra requests.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取到最后一个item的position位置
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();

                if (list.size() > 0 && lastItem == list.size() - 1) {
                    //加载更多
                    loadData(uid, lastId);
                }
            }
        });
        // All actions are handled by listRefreshReceiver. The receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter("buy_success");
        filter.addAction("com.velberia.praise.success");
        filter.addAction("com.velberia.reply.success");
        filter.addAction("buy_success");
        filter.addAction("fresh");
        filter.addAction("daka_title_load_success_broadcast");
        filter.addAction("NEW_DETAIL_FOLLOW_SUCCESS");
        registerLocalBroadcast(listRefreshReceiver, filter);
        // Shows the loading overlay and locks the layout before the first request, so the user
        // cannot interact with a half-built page.
        startLoad();
        loadData(uid, 0);
    }

    /**
     * Every resume with jumpType 1 records buy path "22" again. When the network is up and the
     * error panel is showing, the feed is retried from page 0. The header is reloaded on every
     * resume that has network.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (jumpType == 1) {
            KApp.getApplication().addBuyPath("22");
        }
        if (Utils.isNetConnectNoMsg(this)) {//当前故障面板是否在显示
            View netConn = findViewById(R.id.yd_alert_network);
            if (netConn.getVisibility() == View.VISIBLE) {//已经加载了无网络的
                netConn.setVisibility(View.INVISIBLE);
                startLoad();
                loadData(uid, 0);
            }
            mUserInfoHeaderView.reload(true);
        }
    }

    /**
     * 隐藏所有菜单
     */
    private void closeAllMenu() {
        // Hides both floating menus and the overlay that captures taps around them. Every menu
        // action calls this first.
        menuView.setVisibility(View.INVISIBLE);
        audioMenuView.setVisibility(View.INVISIBLE);
        menuLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * dy is the vertical distance between the large and small positions. Until the scroll reaches
     * dy, viewTo shifts left in proportion to y. After that, X stays at -dx and translationY = y -
     * dy holds the view in place. For example, start (200, 400) and end (100, 100) give dy 300 and
     * a ratio of 1/3: y = 150 shifts X by -50, and y = 400 gives X -100 and Y 100.
     */
    protected void viewMove(CanBindTextView viewTo, ViewLocationBean startLocation, ViewLocationBean endLocation, int y, int oldY, CanBindTextView viewFrom) {
        int dy = computeDeltaY(startLocation.getY(), endLocation.getY());
        TextView textView = viewTo.getBindTextView();
        if (y < dy) {
            viewTo.setTranslationX(-y * computeMoveXperY(startLocation, endLocation));
            viewTo.setTranslationY(0);
            if ((textView != null) && (textView.getVisibility() == View.VISIBLE)) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            // X is pinned only on the first event past dy, which covers a fast fling that jumps
            // straight over the threshold.
            if (oldY < dy) {
                int dx = computeDeltaX(startLocation.getX(), endLocation.getX());
                viewTo.setTranslationX(-dx);
            }
            viewTo.setTranslationY(y - dy);
            // The bound text view is hidden while the view travels and shown once it has docked.
            if ((textView != null) && (textView.getVisibility() != View.VISIBLE)) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        // The small copy appears only when viewTo's current X exactly equals the recorded end X;
        // any other position hides it.
        if (viewTo.getX() == endLocation.getX()) {
            viewFrom.setVisibility(View.VISIBLE);
        } else {
            viewFrom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Absolute value, so the order of the two positions does not matter.
     */
    private int computeDeltaY(int y1, int y2) {
        return Math.abs(y1 - y2);
    }

    /**
     * Signed: a positive result means the start is to the right of the end, and viewMove then
     * moves the view left.
     */
    private int computeDeltaX(int x1, int x2) {
        return x1 - x2;
    }

    /**
     * Horizontal pixels per pixel of scroll. viewMove only uses this while y < dy, so height is
     * positive whenever the result is used.
     */
    private float computeMoveXperY(final ViewLocationBean start, final ViewLocationBean end) {
        final int width = computeDeltaX(start.getX(), end.getX());
        final int height = computeDeltaY(start.getY(), end.getY());
        return width * 1f / height;
    }


    /**
     * The cast is unchecked. The target type at the call site decides the view type, and a
     * mismatch throws ClassCastException at the assignment, not here.
     */
    protected <V> V findView(int id) {
        return (V) findViewById(id);
    }

    private void loadData(String uid, long time) {
        // Only one request runs at a time. Once the end is reached, further pages are refused, but
        // a reload from 0 still goes through.
        if (isLoad) return;
        else if (isEnd) {
            if (time > 0) {
                return;
            }
        }
        // lastId takes the requested position, so the parsers see 0 for a reload (clear the list)
        // and anything else for an append (drop the footer first).
        isLoad = true;
        lastId = time;

        // Both branches sign the request the same way: a timestamp in seconds, a fixed key, and an
        // MD5 of key + timestamp + the secret from Crypto. The first branch pages by restime; the
        // other pages by page number.
        if (jumpType == 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("client", "1");
            String timestamp = "" + System.currentTimeMillis() / 1000;
            params.put("timestamp", timestamp);
            params.put("sourceId", "2");
            params.put("uuid", Utils.getUUID(this));
            params.put("zid", "19");
            params.put("wid", "0");
            params.put("v", Utils.getVersionName(this));
            params.put("sv", "android" + Build.VERSION.RELEASE);
            String key = "1000005";
            params.put("key", key);
            params.put("signature", MD5Calculator.calculateMD5(key + timestamp + Crypto.getKey05Secret()));
            params.put("uid", Utils.getUID() + "");
            params.put("commentUserId", uid + "");
            params.put("count", "10");
            params.put("restime", time + "");
            params.put("column", "1");
            params.put("identity", "" + Utils.getV10Identity());
            OkHttpUtils.get().params(params).url(Const.DAKA_LIST_URL).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Failure hides the loader, shows the error panel and releases the in-flight
                    // guard so a retry can run.
                    stopLoad();
                    showError();
                    isLoad = false;
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String s) {
                    stopLoad();
                    parseJson(s);
                    isLoad = false;
                    // Undoes the click lock from startLoad. Scrolling is enabled separately, by
                    // the title broadcast or by showError.
                    mScrollableLayout.setClickable(true);
                }
            });
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("client", "1");
            params.put("cid", uid + "");
            String timestamp = "" + System.currentTimeMillis() / 1000;
            params.put("timestamp", timestamp);
            params.put("sourceId", "2");
            params.put("uuid", Utils.getUUID(this));
            params.put("zid", "19");
            params.put("wid", "0");
            params.put("v", Utils.getVersionName(this));
            params.put("sv", "android" + Build.VERSION.RELEASE);
            String key = "1000005";
            params.put("key", key);
            params.put("signature", MD5Calculator.calculateMD5(key + timestamp + Crypto.getKey05Secret()));
            params.put("uid", Utils.getUID() + "");
            params.put("commentUserId", uid + "");
            params.put("count", "10");
            // Pages are 1-based: a reload with time 0 asks for page 1, and after n successful
            // loads lastId is n, so the next request asks for page n + 1.
            params.put("page", (time + 1) + "");
            params.put("column", "1");
            params.put("identity", "" + Utils.getV10Identity());
            OkHttpUtils.get().params(params).url(Const.DAKA_LIST_URL_NEW).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    stopLoad();
                    showError();
                    isLoad = false;
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String s) {
                    stopLoad();
                    parseNewJson(s);
                    isLoad = false;
                    mScrollableLayout.setClickable(true);
                }
            });
        }
    }

    /**
     * A response is accepted only when msg is "success"; anything else, or malformed JSON, shows
     * the error panel. The end case (isEnd flag, missing data, or empty data) removes the footer
     * and shows a "no more" toast only when more than five rows remain. Otherwise each entry
     * becomes a DakaCourseItemBean holding its comment JSON.
     */
    private void parseNewJson(String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);

            if ("success".equals(json.optString("msg"))) {

                JSONArray newslist = json.optJSONArray("data");
                isEnd = json.optInt("isEnd") == 1;
                if (isEnd || newslist == null || newslist.length() <= 0) {
                    if (list.size() > 0) {
                        list.remove(list.size() - 1);
                    }
                    adapter.notifyDataSetChanged();
                    if (list.size() > 5) {
                        Context mContext = getApplicationContext();
                        KToast.show(mContext, R.string.no_more);
                    }
                } else {
                    // A reload replaces the whole list; a next page first removes the trailing
                    // type 7 footer.
                    if (lastId == 0) {
                        list.clear();
                    } else {
                        list.remove(list.size() - 1);
                    }
                    for (int i = 0; i < newslist.length(); i++) {
                        JSONObject object = newslist.optJSONObject(i);
                        DakaBaseBean baseBean = new DakaCourseItemBean();
                        // The negative jumpType serves as both the content type and the row type,
                        // so jumpType 1 gives -1. Entries without a comment object are still
                        // added, with no JSON and no type set here.
                        baseBean.contentType = 0 - jumpType;
                        baseBean.jsonObject = object.optJSONObject("comment");
                        if (baseBean.jsonObject != null) {
                            baseBean.jsonObject.put("viewCount", object.optInt("viewCount"));
                            baseBean.jsonObject.put("contentType", baseBean.contentType);
                            // restime is in seconds, so it is multiplied by 1000 before
                            // formatting. For example, 86400 becomes 1970-01-02 in the device time
                            // zone.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            String datetime = formatter.format(baseBean.jsonObject.optLong("restime")*1000);
                            baseBean.jsonObject.put("dateLine", datetime);
                            baseBean.type = baseBean.contentType;
                        }
                        list.add(baseBean);
                    }
                    if (list.size() > 0) {
                        // The page counter advances and a new footer is added only when something
                        // is in the list.
                        lastId = lastId + 1;
                        DakaBaseBean baseBean = new DakaBaseBean();

                        baseBean.titleText = getString(R.string.my_novel_loading);
                        baseBean.type = 7;
                        list.add(baseBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                showError();
            }
        } catch (JSONException e) {
            showError();
            e.printStackTrace();
        }
    }

    /**
     * errno defaults to 1, so a response without it is treated as failure. An empty list marks the
     * end, removes the footer and toasts only past five rows. Otherwise a reload rebuilds the
     * optional course block from "column", each "news" entry becomes a bean chosen by contentType,
     * each "ad" entry becomes an ad row, and a new footer closes the list.
     */
    public void parseJson(String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);

            int errno = json.optInt("errno", 1);
            if (errno == 0) {
                JSONArray newslist = json.optJSONArray("list");
                if (newslist.length() == 0) {
                    if (list.size() > 0) {
                        list.remove(list.size() - 1);
                    }
                    adapter.notifyDataSetChanged();
                    isEnd = true;
                    if (list.size() > 5) {
                        Context mContext = getApplicationContext();
                        KToast.show(mContext, R.string.no_more);
                    }
                } else {
                    isEnd = false;
                    if (lastId == 0) {
                        list.clear();
                        JSONObject column = json.optJSONObject("column");
                        if (column != null) {
                            int courseCount = column.optInt("total");
                            // isEnd of 0 inside column means there are more courses than listed.
                            // That adds a type 10 "more" row carrying the page uid, and leaves
                            // isLast unset on the final course row.
                            boolean haveMore = column.optInt("isEnd") == 0;

                            // The course block is built only on a reload and only when total is
                            // positive: a type 8 header showing the count, then one type 9 row per
                            // course.
                            if (courseCount > 0) {
                                DakaBaseBean baseBean = new DakaBaseBean();
                                baseBean.titleText = getString(R.string.course_num, courseCount);
                                baseBean.type = 8;
                                list.add(baseBean);
                                JSONArray courseList = column.optJSONArray("list");
                                for (int j = 0; j < courseList.length(); j++) {
                                    DakaCourseItemBean courseItemBean = new DakaCourseItemBean();
                                    JSONObject oi = courseList.getJSONObject(j);
                                    courseItemBean.courseTitle = oi.optString("courseTitle");
                                    courseItemBean.courseContent = oi.optString("courseDescription");
                                    courseItemBean.courseLabel = oi.optString("tag");
                                    courseItemBean.courseNum = oi.optInt("totalVideo");
                                    courseItemBean.coursePlayNum = oi.optInt("displayCount");
                                    courseItemBean.type = 9;
                                    courseItemBean.id = oi.optInt("courseId");
                                    courseItemBean.imageUrl = oi.optString("listImage");
                                    if (j == courseList.length() - 1 && !haveMore) {
                                        courseItemBean.isLast = true;
                                    }
                                    list.add(courseItemBean);

                                }
                                if (haveMore) {
                                    DakaBaseBean baseBean2 = new DakaBaseBean();
                                    baseBean2.type = 10;
                                    baseBean2.uid = uid;
                                    list.add(baseBean2);
                                }
                                adapter.setCourseCount(courseCount);
                            }
                        }
                    } else {
                        list.remove(list.size() - 1);
                    }
                    for (int i = 0; i < newslist.length(); i++) {
                        JSONObject object = newslist.getJSONObject(i);
                        if ("news".equals(object.optString("type"))) {
                            JSONObject data = object.optJSONObject("data");
                            JSONObject comment = data.optJSONObject("comment");
                            int type = comment.optInt("contentType");
                            DakaBaseBean baseBean = null;
                            // contentType picks the bean: 1 text, 2 audio, 4 video, 5 image link,
                            // 6 text with image. Any other value leaves baseBean null, and the
                            // entry is skipped below.
                            switch (type) {
                                case 1://文字
                                    baseBean = new DakaTextBean();
                                    parseBaseInfo(data, baseBean);
                                    ((DakaTextBean) baseBean).text = comment.optString("restext");
                                    ((DakaTextBean) baseBean).imageUrl = comment.optString("imageUrl");
                                    break;
                                case 2://音频
                                    baseBean = new DakaAudioBean();
                                    parseBaseInfo(data, baseBean);
                                    ((DakaAudioBean) baseBean).audioLength = comment.optInt("mediaLength");
                                    ((DakaAudioBean) baseBean).audioUrl = comment.optString("mediaUrl");
                                    ((DakaAudioBean) baseBean).bgUrl = comment.optString("imageUrl");
                                    ((DakaAudioBean) baseBean).title = comment.optString("title");
                                    break;
                                case 4://视频
                                    baseBean = new DakaVideoBean();
                                    parseBaseInfo(data, baseBean);
                                    ((DakaVideoBean) baseBean).videoUrl = comment.optString("mediaUrl");
                                    ((DakaVideoBean) baseBean).title = comment.optString("title");
                                    ((DakaVideoBean) baseBean).imageUrl = comment.optString("imageUrl");
                                    ((DakaVideoBean) baseBean).label = comment.optString("label");
                                    ((DakaVideoBean) baseBean).videoLength = comment.optInt("mediaLength");
                                    ((DakaVideoBean) baseBean).views = comment.optInt("views");
                                    break;
                                case 5://链接
                                    baseBean = new DakaImageLinkBean();
                                    parseBaseInfo(data, baseBean);
                                    ((DakaImageLinkBean) baseBean).imageUrl = comment.optString("imageUrl");
                                    ((DakaImageLinkBean) baseBean).link = comment.optString("mediaUrl");
                                    ((DakaImageLinkBean) baseBean).text = comment.optString("title");
                                    ((DakaImageLinkBean) baseBean).jumpType = comment.optInt("jumpType");
                                    break;
                                case 6://图文
                                    baseBean = new DakaTextImageBean();
                                    parseBaseInfo(data, baseBean);
                                    ((DakaTextImageBean) baseBean).imageUrl = comment.optString("imageUrl");
                                    ((DakaTextImageBean) baseBean).text = comment.optString("restext");
                                    break;
                            }

                            if (baseBean != null) {
                                // The raw comment JSON stays on the bean, with viewCount copied in
                                // from the enclosing data object.
                                baseBean.jsonObject = comment;
                                if((baseBean.jsonObject != null) && (data != null)) {
                                    baseBean.jsonObject.put("viewCount", data.optInt("viewCount"));
                                }
                                list.add(baseBean);
                            }
                        } else if ("ad".equals(object.optString("type"))) {
                            MainContentAdBean mainContentAdBean = createAD(object);
                            DakaADBean adBean = new DakaADBean();
                            // Ads use row type 8888 and carry the parsed ad stream instead of
                            // comment fields.
                            adBean.type = 8888;
                            adBean.mMainContentAdBean = mainContentAdBean;
                            list.add(adBean);
                        }
                    }
                    if (list.size() > 0) {
                        // walk back to the last item carrying a positive time
                        for (int i = list.size() - 1; i >= 0; i--) {
                            // For example, with times [1700, 1650, 0] from the top, the walk stops
                            // at 1650. If no row has a positive time, lastId ends as the first
                            // row's time.
                            DakaBaseBean baseBean = list.get(i);
                            lastId = baseBean.time;
                            if (lastId > 0) {
                                break;
                            }
                        }
                        DakaBaseBean baseBean = new DakaBaseBean();
                        baseBean.titleText = getString(R.string.my_novel_loading);
                        baseBean.type = 7;
                        list.add(baseBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                showError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }

    }

    /**
     * Counters and the praise flag come from the data object; identity and link fields come from
     * its nested comment. A nonzero isPraise means praised. Missing jump types fall back to -1 for
     * B and 0 for A. The row type is overwritten with contentType.
     */
    private void parseBaseInfo(JSONObject json, DakaBaseBean baseBean) {
        baseBean.buyNum = json.optInt("tipCount");
        baseBean.replyNum = json.optInt("replyCount");
        baseBean.zanNum = json.optInt("praiseCount");

        JSONObject comment = json.optJSONObject("comment");
        if (json.optInt("isPraise") == 0) {
            baseBean.isZan = false;
        } else {
            baseBean.isZan = true;
        }

        baseBean.id = comment.optInt("id");
        baseBean.time = comment.optInt("restime");
        baseBean.type = comment.optInt("contentType");
        baseBean.userName = comment.optString("userName");
        baseBean.uid = comment.optString("userId");
        baseBean.jumpTypeB = comment.optInt("jumpTypeB", -1);
        baseBean.sourceUrlB = comment.optString("sourceUrlAndroid");
        baseBean.jumpTypeA = comment.optInt("jumpTypeA", 0);
    }

    /**
     * Called before every full reload: it hides the error panel, shows the loading overlay, and
     * blocks both clicks and scrolling on the layout.
     */
    private void startLoad() {
        View netConn = findViewById(R.id.yd_alert_network);
        netConn.setVisibility(View.INVISIBLE);
        View loadView = findViewById(R.id.loading_layout);
        loadView.setVisibility(View.VISIBLE);// 在初始化后，锁定界面
        mScrollableLayout.setClickable(false);
        mScrollableLayout.setEnabled(false);
    }

    /**
     * Only hides the overlay; the click lock is lifted in the network callbacks.
     */
    private void stopLoad() {
        View loadView = findViewById(R.id.loading_layout);
        loadView.setVisibility(View.INVISIBLE);
    }

    /**
     * Enables the layout so the panel can receive taps, but turns scrollable off; the title
     * broadcast sets it back. With network available, the button reloads the feed from page 0 and
     * the header. Without network, the button opens system settings.
     */
    private void showError() {
        View netConn = findViewById(R.id.yd_alert_network);
        netConn.setClickable(true);
        mScrollableLayout.setEnabled(true);
        mScrollableLayout.scrollable = false;
        TextView textLabel = (TextView) netConn.findViewById(R.id.alert_network_text);
        Button textBtn = (Button) netConn.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            textLabel.setText(R.string.yd_no_data_refresh);
            textBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg1) {
                    startLoad();
                    loadData(uid, 0);
                    mUserInfoHeaderView.reload();
                }
            });
            textBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            textLabel.setText(R.string.not_found_net);
            textBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg1) {
                    Utils.startSettings(DakaActivity.this);
                }
            });
            textBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        View main = netConn.findViewById(R.id.main);
        main.setVisibility(View.VISIBLE);
        netConn.setVisibility(View.VISIBLE);
    }

    /**
     * 发送评论
     */
    private void sendTextReply() {
        // Checks run in order: network, empty text, login, bound phone, then network again. The
        // first check that fails shows its message and stops the send.
        if (!Utils.isNetConnectNoMsg(getApplicationContext())) {
            KToast.show(getApplicationContext(), "没有网络连接, 请检查网络");
            return;
        }
        String content = etReply.getText().toString();
        if (Utils.isNull(content)) {
            KToast.show(getApplicationContext(), "评论不能为空");
            return;
        }
        if (content.length() < 1) {
            KToast.show(getApplicationContext(), "评论内容不能小于1个字符");
            return;
        }
        if (!BaseUtils.isLogin(getApplicationContext())) {
            startActivity(new Intent(this, Login.class));
            KToast.show(getApplicationContext(), R.string.send_reply_pleasse_login);
            return;
        }
        // 判断登陆后是否已经绑定手机， 没有绑定则跳转绑定手机
        if (!com.velberia.util.Utils.isBound(getApplicationContext())) {
            com.velberia.util.Utils.showBoundActivity(getApplicationContext(), getResources()
                    .getString(R.string.daily_word_boundmobile_tip));
            return;
        }
        if (!Utils.isNetConnectNoMsg(getApplicationContext())) {
            KToast.show(getApplicationContext(), R.string.not_found_net);
            return;
        }
        // The shared comment parameters are extended with this page's uid as commentUserId and the
        // text itself as content type 1.
        List<NameValue> param = Utils.createCommentPostParams(getApplicationContext(),
                content, "0", 19);
        param.add(new NameValue("retype", "1"));
        param.add(new NameValue("fname", ""));
        param.add(new NameValue("fid", ""));
        param.add(new NameValue("commentUserId", uid));
        param.add(new NameValue("text", content));
        param.add(new NameValue("contentType", "1"));
        new JSONClient().post(POST_URL, param, new JSONClient.Callback() {
            @Override
            public void onResult(String jsonData) {
                // A null result counts as failure. Success requires errno to be present and equal
                // to 0, and then clears the input, hides the keyboard and reloads page 0. Any
                // parsing exception shows a generic error toast.
                if (jsonData == null) {
                    KToast.show(getApplicationContext(), "评论不成功!");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(jsonData);
                    if (json.has("errno") && json.getInt("errno") == 0) {
                        KToast.show(getApplicationContext(), "评论成功!");
                        etReply.getText().clear();
                        ControlSoftInput.hideSoftInput(DakaActivity.this);
                        loadData(uid, 0);
                    } else {
                        KToast.show(getApplicationContext(), "评论失败!" + json.optString("errmsg"));
                    }
                } catch (Exception e) {
                    KToast.show(getApplicationContext(), "评论异常!!");
                }
            }

            @Override
            public void onFailed(String reason) {
            }
        });
    }

    /**
     * Only RESULT_OK counts. Request code 10 (article editor) and 1 (audio or video upload) reload
     * the feed from page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10:
                loadData(uid, 0);
                break;
            case 1:
                loadData(uid, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The first back press closes an open voice reply panel; only a later press leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (mVoiceReply != null && mVoiceReply.getVisibility() == View.VISIBLE) {
            mVoiceReply.hide();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns false before listView is assigned, so the layout does not defer to a list that does
     * not exist yet.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (listView != null) {
            return listView.canScrollVertically(direction);
        } else {
            return false;
        }
    }

    /**
     * Releases the receiver and the header view. It also resets the background drawable to fully
     * opaque, so the fade from the scroll listener is not left on that drawable instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(listRefreshReceiver);
        if (mUserInfoHeaderView != null) {
            mUserInfoHeaderView.onDestory();
        }
        if (mHeaderbackground != null) {
            mHeaderbackground.setAlpha(255);
        }
    }

    /**
     * Linear scan with no early exit, so the last row with a matching id wins. Returns null when
     * none matches. Every caller wraps the use in catch (Exception), so a missing id or a
     * non-numeric id string only logs a stack trace.
     */
    private DakaBaseBean getDakaBaseBeanForId(int id) {
        DakaBaseBean baseBean = null;
        for (DakaBaseBean temp : list) {
            if (temp.id == id) {
                baseBean = temp;
            }
        }
        return baseBean;
    }

    /**
     * Builds the ad stream from the entry's data object; the type check has already been made by
     * the caller.
     */
    private MainContentAdBean createAD(JSONObject object) {
        MainContentAdBean mainContentAdBean = new MainContentAdBean();
        JSONObject adsJsonObject = object.optJSONObject("data");
        mainContentAdBean.mADStream = Utils.createAdStreamObject(adsJsonObject);
        return mainContentAdBean;
    }


    /**
     * Keeps already loaded rows and the header in step with actions taken elsewhere, without
     * reloading the feed. Counter updates look up the row by comment id and notify the whole
     * adapter.
     */
    private BroadcastReceiver listRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("buy_success")) {
                int buyType = intent.getExtras().getInt("good_type", 0);
                // Only good_type 12, together with the dialog's refresh flag, counts: the header
                // reloads and the tipped comment's buy count goes up by one.
                if (buyType == 12 && TipDialogFragment.sRefreshMain) {
                    mUserInfoHeaderView.reload();
                    String sID = TipDialogFragment.sTipCommentId;
                    try {
                        getDakaBaseBeanForId(Integer.valueOf(sID)).buyNum += 1;
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.equals("com.velberia.praise.success")) {
                String className = intent.getStringExtra("className");
                // Praise broadcasts whose className extra is "DakaRecycleAdapter" skip the count
                // update here. The header reloads for every praise broadcast.
                if (!"DakaRecycleAdapter".equals(className)) {
                    String commentId = intent.getStringExtra("commentId");
                    try {
                        DakaBaseBean baseBean = getDakaBaseBeanForId(Integer.valueOf(commentId));
                        baseBean.zanNum += 1;
                        baseBean.isZan = true;
                        adapter.notifyDataSetChanged();//当前屏幕内、上方的点赞界面刷新
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mUserInfoHeaderView.reload();
            } else if (action.equals("com.velberia.reply.success")) {
                String commentId = intent.getStringExtra("commentId");
                try {
                    DakaBaseBean baseBean = getDakaBaseBeanForId(Integer.valueOf(commentId));
                    baseBean.replyNum += 1;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mUserInfoHeaderView.reload();
            } else if (action.equals("fresh")) {
                if (mUserInfoHeaderView != null) {
                    mUserInfoHeaderView.reload();
                }
            } else if (action.equals("daka_title_load_success_broadcast")) {
                // New title text can change the large title's position, so it is measured again,
                // but only on the first arrival while the layout is still disabled. Either way the
                // layout is then enabled and made scrollable, which is what first unlocks
                // scrolling after onCreate.
                if (!TextUtils.isEmpty(intent.getStringExtra("daka_title_load_success_broadcast_title"))
                        && !mScrollableLayout.isEnabled()) {
                    mHeaderTitle.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.getViewLocationInWindow(mHeaderTitle, mTvTitleLocation);
                        }
                    });

                }
                mScrollableLayout.setEnabled(true);
                mScrollableLayout.scrollable = true;
            } else if (action.equals("NEW_DETAIL_FOLLOW_SUCCESS")) {
                // The header reloads only when the follow event is for the user shown on this
                // page.
                String followUID = intent.getStringExtra("refresh_sign_broadcast_uid");
                //本页面的关注事件
                if (!Utils.isNull(followUID) && followUID.equals(uid)) {
                    mUserInfoHeaderView.reload();
                }
            }

        }
    };
}
