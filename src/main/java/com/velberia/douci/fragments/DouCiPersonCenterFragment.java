/*
 * Shows a user's profile page, either another user's or the signed-in user's own. It fetches the
 * profile with a signed GET, parses it into the bean, and reports the outcome to handleMessage
 * through mHandler codes: 1 means the load failed, 2 loaded, 3 follow failed and 4 follow
 * succeeded. handleMessage then fills the header and rebuilds a two-tab pager whose adapter hands
 * the bean's video lists to child fragments through maps on TikAppDelegate. Follow toggles post to
 * the server, flip local state on success and announce it by local broadcast. A local receiver
 * keeps counts and tab labels in step with actions elsewhere, and loading starts from
 * setUserVisibleHint, which reads targetUid and from.
 */
package com.velberia.douci.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.activities.TikConcernListActivity;
import com.velberia.douci.bean.DouCiPersonCenterBean;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.mainpagev10.TikTokUserCenterDialogFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DouCiPersonCenterFragment extends BaseFragment implements Handler.Callback {
    /**
     * Tab titles, shared by reference with MyPagerAdapter, so its page count is this list's size.
     * The list stays empty until a load succeeds, and setUserVisibleHint treats a non-empty list
     * as "already loaded".
     */
    private List<String> titleList = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private LinearLayout titleBar;
    private AppBarLayout appBarLayout;
    private RelativeLayout headView;

    /**
     * Follow button inside the scrolling header; followButtonTitle is its twin in the collapsing
     * title bar. Both always show the same text and background and are disabled together while a
     * request is in flight.
     */
    private StylableButton followButton;
    private StylableButton followButtonTitle;
    private TextView useNameTitle;
    private TextView uesName;
    private TextView descriptionTv;

    private TextView zanNum;
    private TextView attentionNum;
    private TextView fansNum;
    private ImageView personImage;

    /**
     * Taken from the profile response and passed to every page fragment in its arguments.
     */
    private String recruitingUrl;

    private ImageView closeView;
    private ImageView rightBack;
    private CoordinatorLayout contanRl;
    private View progressbar;

    /**
     * Error panel shown when loading fails; its button text decides whether a tap retries or opens
     * system settings.
     */
    private RelativeLayout mNetwork;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;



    private View llPraise;
    private View llFans;
    private View llAttention;

    /**
     * Created with this fragment as its callback, so every sendEmptyMessage lands in
     * handleMessage; only the codes 1 to 4 are acted on.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Holds all profile state shown on the page. Its video lists are appended to on every parse
     * and cleared only by the "fresh" broadcast.
     */
    private DouCiPersonCenterBean mDouCiPersonCenterBean = new DouCiPersonCenterBean();
    /**
     * Profile being shown, compared with getUID() to tell the user's own page from someone else's.
     * It stays empty until setUserVisibleHint reads the arguments, and onResume and the "fresh"
     * receiver skip reloading while it is empty.
     */
    private String targetUid = "";
    /**
     * Read from arguments with default 0. A value of 1 keeps the close button on the user's own
     * page and skips the bottom padding in init.
     */
    private int from;
    private MyPagerAdapter myPagerAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run before initData, because initData attaches listeners to the views that
        // init looks up. No request is made here; loading waits for setUserVisibleHint.
        View rootView = inflater.inflate(R.layout.douci_personcenter_fragment_layout, container, false);
        init(rootView);
        initData();
        return rootView;
    }




    private void requestData() {
        // The signature is computed over the URL and the parameters gathered so far, so
        // "signature" must be added last and any new parameter must be put before the
        // getSignatureWithPath call.
        String url = UrlConst.TICK_WORD_URL + "/tik/user-stat/page";
        LinkedHashMap<String, String> param = getCommonParams();
        param.put("key", "1000001");
        param.put("targetUid", targetUid);
        String digest = Crypto.getOxfordDownloadSecret();
        String sign = getSignatureWithPath(param, url, digest);
        param.put("signature", sign);
        OkHttpUtils.get().url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error, an empty body and an exception from parseJson all end as
                // message 1, which shows the error panel.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    mHandler.sendEmptyMessage(1);
                    return;
                }
                try {
                    parseJson(response);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Success requires code 0. An absent "data" object still posts message 2, so the page renders
     * with whatever the bean held before. Any other code or a JSON error posts message 1.
     */
    private void parseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    recruitingUrl = data.optString("recruitingUrl");
                    mDouCiPersonCenterBean.useUid = data.optString("uid");
                    mDouCiPersonCenterBean.useName = data.optString("nickname");
                    mDouCiPersonCenterBean.pic = data.optString("avatar");
                    mDouCiPersonCenterBean.praiseNum = data.optInt("praiseNum");
                    mDouCiPersonCenterBean.attentionNum = data.optInt("attentionNum");
                    mDouCiPersonCenterBean.fansNum = data.optInt("fansNum");
                    mDouCiPersonCenterBean.personalVideoNum = data.optInt("personalVideoNum");
                    mDouCiPersonCenterBean.likeVideoNum = data.optInt("likeVideoNum");
                    mDouCiPersonCenterBean.attention = data.optBoolean("concern");
                    mDouCiPersonCenterBean.description = data.optString("description");
                    mDouCiPersonCenterBean.worksEnd = data.optBoolean("worksEnd");
                    mDouCiPersonCenterBean.nextWorksPageVideoId = data.optInt("nextWorksPageVideoId");
                    mDouCiPersonCenterBean.likesEnd = data.optBoolean("likesEnd");
                    mDouCiPersonCenterBean.nextLikesPageVideoId = data.optInt("nextLikesPageVideoId");
                    // Each array element is re-serialised with optString and then mapped by Gson
                    // into TikTokListVideoData. Results are added to the existing lists, not
                    // swapped in, so a reload without clearing would repeat entries.
                    Gson gson = new Gson();
                    JSONArray likes = data.optJSONArray("likes");
                    if (likes != null && likes.length() > 0) {
                        for (int i = 0; i < likes.length(); i++) {
                            TikTokListVideoData tikTokListVideoData = gson.fromJson(likes.optString(i), TikTokListVideoData.class);
                            mDouCiPersonCenterBean.likeVideoList.add(tikTokListVideoData);
                        }
                    }
                    JSONArray videos = data.optJSONArray("videos");
                    if (videos != null && videos.length() > 0) {
                        for (int i = 0; i < videos.length(); i++) {
                            TikTokListVideoData tikTokListVideoData = gson.fromJson(videos.optString(i), TikTokListVideoData.class);
                            mDouCiPersonCenterBean.videoList.add(tikTokListVideoData);
                        }
                    }
                }
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    private void initData() {
        // Receiver registered here is removed in onDestroy. It handles refresh, delete, like,
        // unlike and follow events sent by any component through local broadcast, including this
        // fragment's own follow broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fresh");
        intentFilter.addAction("ciba_action_delete_video");
        intentFilter.addAction("ciba_action_like_video");
        intentFilter.addAction("ciba_action_unlike_video");
        intentFilter.addAction("ciba_action_follow_video_uese");
        registerLocalBroadcast(stateBroadcast, intentFilter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        rightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });


        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text works as the mode. After a server failure it carries
                // the refresh string and a tap retries the request; otherwise it opens the system
                // settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mNetwork.getVisibility() == View.VISIBLE) {
                        mNetwork.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    Runnable intentToNetworkSetting = new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.startSettings(getActivity());
                        }
                    };
                    // The Runnable is run at once on the click thread, so this is the same as
                    // calling BaseUtils.startSettings directly.
                    intentToNetworkSetting.run();
                }
            }
        });

        followButtonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect rect = new Rect();
                // The title-bar button acts only while the header's followButton is scrolled out
                // of view, so only one of the two visible buttons ever triggers a follow.
                boolean isVisiable = followButton.getGlobalVisibleRect(rect);
                if (!isVisiable) {
                    attention();
                }
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attention();
            }
        });
    }
    /**
     * Shows the user-centre dialog with the given name, message text, image and uid, under an
     * empty fragment tag.
     */
    private void showDialog(String useName, String text, int drawableId, String uid){
        TikTokUserCenterDialogFragment fragment = TikTokUserCenterDialogFragment.newInstance(useName, text, drawableId, uid);
        fragment.show(getChildFragmentManager(), "");
    }
    /**
     * A user who is not logged in is sent to login with no request made. Otherwise both follow
     * buttons stay disabled until message 3 or 4 re-enables them, which blocks double taps.
     */
    private void attention() {
        if (!BaseUtils.isLogin(getContext().getApplicationContext())) {
            doLogin();
            return;
        }
        followButtonTitle.setEnabled(false);
        followButton.setEnabled(false);
        String url = UrlConst.TICK_WORD_URL;
        // The current follow state picks the endpoint: already following calls cancel, otherwise
        // it creates the relation. The local flag is flipped only when message 4 arrives.
        if (mDouCiPersonCenterBean.attention) {
            url = url + "/tik/user-relation/cancel";
        } else {
            url = url + "/tik/user-relation";
        }
        LinkedHashMap<String, String> param = getCommonParams();
        param.put("key", "1000001");
        param.put("concernedUserId", targetUid);
        String digest = Crypto.getOxfordDownloadSecret();
        String sign = getSignatureWithPath(param, url, digest);
        param.put("signature", sign);
        OkHttpUtils.post().url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    mHandler.sendEmptyMessage(3);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    // Only code 0 counts as success; any other code, an empty body or a JSON error
                    // posts 3, which keeps the old state and shows a failure toast.
                    if (code == 0) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
    }

    private void init(View rootView) {
        mTabLayout = rootView.findViewById(R.id.tb_video_list);
        mViewPager = rootView.findViewById(R.id.viewpager);

        titleBar = rootView.findViewById(R.id.titleBar);
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        headView = rootView.findViewById(R.id.headView);

        followButton = rootView.findViewById(R.id.followButton);
        followButtonTitle = rootView.findViewById(R.id.followButtonTitle);
        useNameTitle = rootView.findViewById(R.id.useNameTitle);
        uesName = rootView.findViewById(R.id.uesName);
        closeView = rootView.findViewById(R.id.iv_back);
        contanRl = rootView.findViewById(R.id.contanRl);

        progressbar = rootView.findViewById(R.id.yd_progressbar);

        descriptionTv = rootView.findViewById(R.id.descriptionTv);
        personImage = rootView.findViewById(R.id.personImage);

        zanNum = rootView.findViewById(R.id.zanNum);
        attentionNum = rootView.findViewById(R.id.attentionNum);
        fansNum = rootView.findViewById(R.id.fansNum);

        mNetwork = rootView.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = rootView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = rootView.findViewById(R.id.alert_network_text);

        rightBack = rootView.findViewById(R.id.rightBack);
        llFans = rootView.findViewById(R.id.ll_fans);
        llPraise = rootView.findViewById(R.id.ll_praise);
        llAttention = rootView.findViewById(R.id.ll_attention);

        // 透明状态栏时，占位视图高度设为状态栏高度
        if (ScreenUtils.needTranslucentStatusBar()) {
            View placeholderView = rootView.findViewById(R.id.status_bar_placeholder);
            if (placeholderView != null){
                int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) placeholderView.getLayoutParams();
                lp.height = statusBarHeight;
                placeholderView.setVisibility(View.VISIBLE);
            }
            View placeholderView1 = rootView.findViewById(R.id.status_bar_placeholder1);
            if (placeholderView1 != null) {
                int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) placeholderView1.getLayoutParams();
                lp.height = statusBarHeight;
                placeholderView1.setVisibility(View.VISIBLE);
            }
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (isAdded()) {
                    // totalOffset is the scroll distance at which fading starts: the header top
                    // spacing plus the follow button's height and its top margin. total is the
                    // distance at which the title bar is fully shown: header height minus
                    // title-bar height.
                    int totalOffset = getResources().getDimensionPixelOffset(R.dimen.douci_person_center_headview_top)
                            + followButton.getMeasuredHeight() + getResources().getDimensionPixelOffset(R.dimen.douci_person_center_headview_follow_top);
                    int total = headView.getMeasuredHeight() - titleBar.getMeasuredHeight();
                    float alpha = 0;
                    // Alpha rises linearly from 0 to 1 between totalOffset and total. For example,
                    // with totalOffset 200 and total 400, an offset of -300 gives
                    // (300-200)/(400-200) = 0.5, and -500 gives 1.5, which is clamped to 1. The
                    // title bar fades in as the header name and follow button fade out.
                    if (Math.abs(verticalOffset) >= totalOffset) {
                        alpha = ((float) Math.abs(verticalOffset) - totalOffset) / (total - totalOffset);
                    }
                    if (alpha >= 1) {
                        alpha = 1;
                    }
                    titleBar.setAlpha(alpha);
                    uesName.setAlpha(1 - alpha);
                    followButton.setAlpha(1 - alpha);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs which tab the user switched to: page 0 is reported as "album" and page 1 as
                // "liked".
                if (position == 0) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_profile_click").eventType(EventType.GENERAL).eventParam("btn", "album").build());
                } else if (position == 1) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_profile_click").eventType(EventType.GENERAL).eventParam("btn", "liked").build());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter starts with zero pages because titleList is still empty; handleMessage fills
        // the list and calls notifyDataSetChanged.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), titleList);
        mViewPager.setAdapter(myPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Reserves the height of the bottom layout as padding unless from is 1. from is only
        // assigned in setUserVisibleHint.
        if (from != 1 && isAdded()) {
            contanRl.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.douci_bottom_layout_height));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads the first time the page becomes visible with arguments. A non-empty adapter means
        // a load already succeeded, so the method returns before reaching
        // super.setUserVisibleHint.
        if (isVisibleToUser && getArguments() != null) {
            if (myPagerAdapter != null && myPagerAdapter.getCount() > 0) {
                return;
            } else {
                targetUid = getArguments().getString("targetUid");
                from = getArguments().getInt("from", 0);
                requestData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 2 means the profile loaded. All UI work sits behind isAdded, because the reply
        // can arrive after the fragment has been detached.
        if (msg.what == 2) {
            if (isAdded()) {
                progressbar.setVisibility(View.GONE);
                contanRl.setVisibility(View.VISIBLE);
                mNetwork.setVisibility(View.GONE);
                // On the user's own profile both follow buttons are hidden. The back control is
                // then closeView when from is 1, otherwise rightBack; other users' profiles always
                // use closeView.
                if (targetUid.equals(getUID())) {
                    if (from == 1) {
                        closeView.setVisibility(View.VISIBLE);
                        rightBack.setVisibility(View.GONE);
                    } else {
                        closeView.setVisibility(View.GONE);
                        rightBack.setVisibility(View.VISIBLE);
                    }
                    followButtonTitle.setVisibility(View.GONE);
                    followButton.setVisibility(View.GONE);
                } else {
                    closeView.setVisibility(View.VISIBLE);
                    rightBack.setVisibility(View.GONE);
                }
                // Rebuilds the two tab titles from the counts, "works" first and "likes" second,
                // in the same order as the adapter pages, where position 1 is the like list.
                titleList.clear();
                titleList.add("作品 " + mDouCiPersonCenterBean.personalVideoNum);
                titleList.add("喜欢 " + mDouCiPersonCenterBean.likeVideoNum);
                if (personImage.getContext() != null) {
                    // From API 17 the avatar is loaded only while the activity is not destroyed,
                    // because Activity.isDestroyed exists only from that level.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ImageLoaderUtils.loadImage(personImage, mDouCiPersonCenterBean.pic, true, R.drawable.tik_douci_icon_not_login);
                        }
                    } else {
                        ImageLoaderUtils.loadImage(personImage, mDouCiPersonCenterBean.pic, true, R.drawable.tik_douci_icon_not_login);
                    }
                }
                useNameTitle.setText(mDouCiPersonCenterBean.useName);
                uesName.setText(mDouCiPersonCenterBean.useName);
                descriptionTv.setText(mDouCiPersonCenterBean.description);
                // Counts go through conver2Str, so values above 10000 are shortened.
                zanNum.setText(conver2Str(mDouCiPersonCenterBean.praiseNum));
                fansNum.setText(conver2Str(mDouCiPersonCenterBean.fansNum));
                attentionNum.setText(conver2Str(mDouCiPersonCenterBean.attentionNum));
                // The praise and fans dialogs choose the "me" wording when the viewer's uid
                // matches the profile uid, and pass the current count into the string.
                llPraise.setOnClickListener(v -> {
                    showDialog(mDouCiPersonCenterBean.useName, getString(getUID().equals(mDouCiPersonCenterBean.useUid) ? R.string.tik_has_num_praise_me : R.string.tik_has_num_praise, mDouCiPersonCenterBean.praiseNum), R.drawable.library_img_tik_user_center_praise, mDouCiPersonCenterBean.useUid);
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_profile_click").eventType(EventType.GENERAL).eventParam("btn", "like").build());
                });
                llFans.setOnClickListener(v -> {
                    showDialog(mDouCiPersonCenterBean.useName, getString(getUID().equals(mDouCiPersonCenterBean.useUid) ? R.string.tik_has_num_fans_me : R.string.tik_has_num_fans, mDouCiPersonCenterBean.fansNum), R.drawable.library_img_tik_user_center_fans, mDouCiPersonCenterBean.useUid);
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_profile_click").eventType(EventType.GENERAL).eventParam("btn", "fans").build());
                });
                llAttention.setOnClickListener(v -> {
                    TikConcernListActivity.startActivity(mContext, mDouCiPersonCenterBean.useUid);
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_profile_click").eventType(EventType.GENERAL).eventParam("btn", "follow").build());
                });
                if (!mDouCiPersonCenterBean.attention) {
                    followButton.setText("关注");
                    followButton.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg_guanzhu));
                    followButtonTitle.setText("关注");
                    followButtonTitle.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg_guanzhu));
                } else {
                    followButton.setText("取消关注");
                    followButton.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg));
                    followButtonTitle.setText("取消关注");
                    followButtonTitle.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg));
                }
                // notifyDataSetChanged recreates both pages because getItemPosition returns
                // POSITION_NONE. On the user's own profile it jumps to the likes page, which fires
                // onPageSelected; otherwise page 0 stays selected and its "album" event is logged
                // here.
                if(myPagerAdapter != null){
                    myPagerAdapter.notifyDataSetChanged();
                    if(myPagerAdapter.getCount() >= 2 && targetUid.equals(getUID())){
                        mViewPager.setCurrentItem(1);
                    }else{
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_profile_click").eventType(EventType.GENERAL).eventParam("btn", "album").build());
                    }
                }
            }
        } else if (msg.what == 1) {
            // Message 1 means the load failed: the content is hidden and the error panel is set up
            // according to network state.
            progressbar.setVisibility(View.GONE);
            contanRl.setVisibility(View.GONE);
            showViewForGetConentFailed();
    }else if(msg.what == 3){
        // Message 3 means the follow request failed. attention has not been flipped yet, so it
        // still names the action that was tried.
        String msgText = mDouCiPersonCenterBean.attention ? "取消关注失败" : "关注失败";
        KToast.show(getActivity(), msgText);
        followButtonTitle.setEnabled(true);
        followButton.setEnabled(true);
    }else if(msg.what == 4){
        // Message 4 means the follow request succeeded. The flag is flipped first, so the branch
        // below runs on the new state: no longer following lowers fansNum by one and restores the
        // follow look, while now following raises it and shows the unfollow look.
        mDouCiPersonCenterBean.attention = !mDouCiPersonCenterBean.attention;
        boolean attention = false;
        if (!mDouCiPersonCenterBean.attention) {
            mDouCiPersonCenterBean.fansNum--;
            fansNum.setText(conver2Str(mDouCiPersonCenterBean.fansNum));
            attention = false;
            if (isAdded()) {
                followButton.setText("关注");
                followButton.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg_guanzhu));
                followButtonTitle.setText("关注");
                followButtonTitle.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg_guanzhu));
            }
            // Tells other screens that this user was unfollowed from the user centre, sending the
            // profile uid as targetId.
            Intent actionIntent = new Intent("action_do_unconcern_in_user_center");
            actionIntent.putExtra("targetId", mDouCiPersonCenterBean.useUid);
            if(getActivity() != null){
                sendLocalBroadcast(actionIntent);
            }
        } else {
            mDouCiPersonCenterBean.fansNum++;
            fansNum.setText(conver2Str(mDouCiPersonCenterBean.fansNum));
            attention = true;
            if (isAdded()) {
                followButton.setText("取消关注");
                followButton.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg));
                followButtonTitle.setText("取消关注");
                followButtonTitle.setBackground(getResources().getDrawable(R.drawable.douci_person_center_button_bg));
            }
            Intent actionIntent = new Intent("action_do_concern_in_user_center");
            actionIntent.putExtra("targetId", mDouCiPersonCenterBean.useUid);
            if(getActivity() != null){
                sendLocalBroadcast(actionIntent);
            }
        }
        // Broadcasts the new follow state. The receiver below picks it up in any profile fragment
        // showing the signed-in user's own page and adjusts that page's following count.
        Intent intent = new Intent("ciba_action_follow_video_uese");
        intent.putExtra("isFollow", attention);
        sendLocalBroadcast(intent);
        followButtonTitle.setEnabled(true);
        followButton.setEnabled(true);

    }
        return false;
}

    /**
     * Builds one DouCiPersonCenterVideoFragment per title. Position 1 shows the like list and
     * every other position the works list.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles;

        public MyPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            DouCiPersonCenterVideoFragment douCiPersonCenterVideoFragment = new DouCiPersonCenterVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("postion", i);
            bundle.putString("targetUid", targetUid);
            if (i == 1) {
                if (TikAppDelegate.getInstance().likeVideoMap == null) {
                    TikAppDelegate.getInstance().likeVideoMap = new HashMap<>();
                }
                // The list is handed over through a map on TikAppDelegate keyed by the context's
                // hash code, not through the Bundle. Each call replaces the entry for that key,
                // and the child fragment is expected to read it under the same key.
                TikAppDelegate.getInstance().likeVideoMap.put(mContext.hashCode(), mDouCiPersonCenterBean.likeVideoList);
                // hasNext receives the end flag exactly as received from the server for that list.
                bundle.putBoolean("hasNext", mDouCiPersonCenterBean.likesEnd);
            } else {
                if (TikAppDelegate.getInstance().videoMap == null) {
                    TikAppDelegate.getInstance().videoMap = new HashMap<>();
                }
                TikAppDelegate.getInstance().videoMap.put(mContext.hashCode(), mDouCiPersonCenterBean.videoList);
                bundle.putBoolean("hasNext", mDouCiPersonCenterBean.worksEnd);
            }
            bundle.putString("recruitingUrl", recruitingUrl);
            douCiPersonCenterVideoFragment.setArguments(bundle);
            return douCiPersonCenterVideoFragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged discard and recreate the pages, so
            // they pick up the new lists and titles.
            return POSITION_NONE;
        }
    }

    BroadcastReceiver stateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "fresh" clears both video lists before re-requesting, so the append-only parse in
            // parseJson does not duplicate entries. It does nothing while targetUid is still
            // empty.
            if (intent.getAction().equals("fresh")) {
                if (mDouCiPersonCenterBean != null && !TextUtils.isEmpty(targetUid)) {
                    if (mDouCiPersonCenterBean.videoList != null) {
                        mDouCiPersonCenterBean.videoList.clear();
                    }
                    if (mDouCiPersonCenterBean.likeVideoList != null) {
                        mDouCiPersonCenterBean.likeVideoList.clear();
                    }
                    progressbar.setVisibility(View.VISIBLE);
                    contanRl.setVisibility(View.GONE);
                    mNetwork.setVisibility(View.GONE);
                    requestData();
                }
            } else if (intent.getAction().equals("ciba_action_delete_video")) {
                // Deletes, likes and unlikes change counts only on the user's own profile, and
                // only when the intent carries an actionBean. Only the tab text is updated;
                // titleList and the adapter are left as they are.
                TikTokListVideoData videoData = (TikTokListVideoData) intent.getSerializableExtra("actionBean");
                if (videoData == null) {
                    return;
                }
                if (mDouCiPersonCenterBean != null && mDouCiPersonCenterBean.videoList != null) {
                    if (!targetUid.equals(getUID())) {
                        return;
                    }
                    // The works count drops by one and is floored at 0, so extra delete events
                    // cannot show a negative count.
                    mDouCiPersonCenterBean.personalVideoNum--;
                    if (mDouCiPersonCenterBean.personalVideoNum < 0) {
                        mDouCiPersonCenterBean.personalVideoNum = 0;
                    }
                    TabLayout.Tab tab = mTabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.setText("作品 " + mDouCiPersonCenterBean.personalVideoNum);
                    }
                }
            } else if (intent.getAction().equals("ciba_action_like_video")) {
                TikTokListVideoData videoData = (TikTokListVideoData) intent.getSerializableExtra("actionBean");
                if (videoData == null) {
                    return;
                }
                if (mDouCiPersonCenterBean != null && mDouCiPersonCenterBean.likeVideoList != null) {
                    if (!targetUid.equals(getUID())) {
                        return;
                    }
                    // The likes count rises by one on a like; an unlike lowers it with a floor of
                    // 0.
                    mDouCiPersonCenterBean.likeVideoNum++;
                    TabLayout.Tab tab = mTabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.setText("喜欢 " + mDouCiPersonCenterBean.likeVideoNum);
                    }
                }
            } else if (intent.getAction().equals("ciba_action_unlike_video")) {
                TikTokListVideoData videoData = (TikTokListVideoData) intent.getSerializableExtra("actionBean");
                if (videoData == null) {
                    return;
                }
                if (mDouCiPersonCenterBean != null && mDouCiPersonCenterBean.likeVideoList != null) {
                    if (!targetUid.equals(getUID())) {
                        return;
                    }
                    mDouCiPersonCenterBean.likeVideoNum--;
                    if ( mDouCiPersonCenterBean.likeVideoNum < 0) {
                        mDouCiPersonCenterBean.likeVideoNum = 0;
                    }
                    TabLayout.Tab tab = mTabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.setText("喜欢 " + mDouCiPersonCenterBean.likeVideoNum);
                    }
                }
            } else if (intent.getAction().equals("ciba_action_follow_video_uese")) {
                // isFollow defaults to false, so an intent without the extra counts as an
                // unfollow. Only the user's own profile adjusts the following count, and the
                // decrement has no lower bound.
                boolean isFollow = intent.getBooleanExtra("isFollow", false);
                if (mDouCiPersonCenterBean == null) {
                    return;
                }
                if (!targetUid.equals(getUID())) {
                    return;
                }
                if(isFollow){
                    mDouCiPersonCenterBean.attentionNum++;
                }else{
                    mDouCiPersonCenterBean.attentionNum--;
                }
                attentionNum.setText(conver2Str(mDouCiPersonCenterBean.attentionNum));
            }
        }
    };

    /**
     * Shows the error panel. With a connection it shows a server-timeout message and sets the
     * button to the refresh text, which the click listener treats as "retry". Without a connection
     * it shows the check-settings text, so a tap opens settings.
     */
    private void showViewForGetConentFailed() {
        mNetwork.setVisibility(View.VISIBLE);
        if (BaseUtils.isNetConnect(getActivity())) {
            mNoNetTextView.setText("服务器响应超时，请稍后再试");
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);

        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * Counts above 10000 become tens of thousands with one truncated decimal and a "W" suffix;
     * 10000 itself and smaller values print as plain numbers. For example, 123456 gives
     * 123456/10000 = 12 and 123456%10000/1000 = 3456/1000 = 3, so "12.3W", and 10001 gives "1.0W".
     */
    public String conver2Str(int count) {
        if (count > 10000) {
            return count/10000 +"."+ count%10000/1000 +"W";
        }
        return "" + count;
    }

    @Override
    public void onResume() {
        // Retries automatically on return to the page if the error panel is showing, a connection
        // is now available and a target uid is known.
        if (BaseUtils.isNetConnect(getActivity()) && !TextUtils.isEmpty(targetUid) && mNetwork.getVisibility() == View.VISIBLE) {
            mNetwork.setVisibility(View.GONE);
            requestData();
            progressbar.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in initData, so broadcasts no longer reach this
        // fragment's views after it is destroyed.
        if (stateBroadcast != null && mContext != null) {
            unregisterLocalBroadcast(stateBroadcast);
        }
        super.onDestroy();
    }

}
