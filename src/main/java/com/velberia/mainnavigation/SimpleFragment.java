/*
 * Builds the home screen's simple page and drives its header, entrances and background. On view
 * creation it wires the search box, the camera and microphone icons (each behind a runtime
 * permission request), the avatar and the identity picker. It rebuilds the row of type buttons
 * from the cached home JSON for the current identity, then refreshes it from the server on each
 * resume. It also asks the parent MainFragment to swap the page background, either from a
 * scheduled operational image or from a fresh image fetched by the change button. Two fields
 * coordinate those background requests: mIsLoading makes further change taps return early while a
 * request is running, and mOperational holds an operational image url that the next change tap
 * consumes.
 */
package com.velberia.mainnavigation;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.GifView;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.exam.EaxmWriteAndTransActivity;
import com.velberia.exam.ExamReadingMainActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.MainIdentitySwitchActivity;
import com.velberia.mainpagev10.SpeakingActivityV10;
import com.velberia.mainpagev10.ZhuanlanActivityV10;
import com.velberia.mvpfornewlearnword.activity.NewWordLearnPlanActivity;
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.mylist.NewMyListActivity;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every background swap goes through getParentFragment() cast to MainFragment, so this fragment
 * must be hosted inside a MainFragment. mContext comes from BaseNavigationFragment and is the
 * Context used for preferences, dialogs and request parameters.
 */
public class SimpleFragment extends BaseNavigationFragment {

    /**
     * Holds the inflated layout across onCreateView calls, so the same view tree is returned when
     * the fragment's view is created again.
     */
    private View mView;

    /**
     * Prefix of the cache key for the home JSON; the identity from Utils.getV10Identity() is
     * appended so each identity keeps its own copy.
     */
    private static final String TYPE_CACHE = "SIMPLE_FRAGMENT_TYPE_CACHE";

    /**
     * True while a background request or swap is running; the change button returns early while it
     * is set. Every path that ends such a request must set it back to false.
     */
    private boolean mIsLoading = false;
    /**
     * Url of an operational image that has been applied but not yet marked as seen, or empty when
     * there is none.
     */
    private String mOperational = "";

    private TextView tvChooseIdentity;

    /**
     * Container of the challenge entrance; loadMillionData fills it and fades it in, so it must be
     * found in onViewCreated first.
     */
    private View ivMillionParent;

    /**
     * Created on the first tap of a word-type button and reused by later taps.
     */
    private MainPlanActivityPresenter mainPlanActivityPresenter;
    /**
     * Set on each word-type tap from whether a current word plan exists.
     */
    boolean isHasNewWordPlan = false;

    //固定条目

    class TypeBean {
        /**
         * Button label, read from the "simpleName" key and also passed to the target screens as
         * the "title" extra.
         */
        String title;
        String name;
        /**
         * Selects the target screen in initTypeButton's switch; a missing key parses to 0 and
         * falls through to the default toast.
         */
        int contentType;
    }

    /**
     * Rebuilt by parseJson; button clicks read it by index when the click happens, not when the
     * button is built.
     */
    private ArrayList<TypeBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the same views, but onViewCreated still runs each time and
        // registers its listeners again on them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_simple_layout, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Counts each creation of the page view under the "viphomepage_show" key.
        Utils.addIntegerTimesAsync(mContext, "viphomepage_show", 1);

        View ll_change = view.findViewById(R.id.ll_change);

        ivMillionParent = view.findViewById(R.id.million_challenge_enter_parent);
        View fakeInput = view.findViewById(R.id.fakeInputLayout);
        fakeInput.setOnClickListener((v) -> onInputClicked());

        View cameraIcon = view.findViewById(R.id.fakecameraiv);
        // Enlarges the tap target around the small camera icon so it is easier to hit.
        Utils.expandViewTouchDelegate(cameraIcon, 48,48,48,48);
        // requestEachCombined emits a single combined result for the listed permissions, so this
        // subscriber runs once per tap.
        cameraIcon.setOnClickListener(v ->
            new RxPermissions(this)
                .requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted){
                        // The camera path opens the OCR screen, then counts and reports the scan
                        // entrance before hiding the keyboard.
                        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), false);
                        Utils.addIntegerTimesAsync(mContext, "scan", 1);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("scan_entrance_click").eventType(EventType.GENERAL)
                                .eventParam("where", "home").build());
                        // Hides the keyboard that the search area may have raised so it does not
                        // cover the screen being opened.
                        ControlSoftInput.hideSoftInput(mContext, view);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one denied permission without ask never again
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限", null, "确定");
                    } else {
                        // At least one denied permission with ask never again
                        // Need to go to the settings
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限, 点击确定去设置,然后重试", () -> {
                            // Runs only when the dialog's button is pressed, opening this app's
                            // system settings page where the permission can be granted by hand.
                            Utils.showApplicationSettingInterface(mContext);
                        }, "确定");
                    }
                })
        );


        View micIcon = view.findViewById(R.id.fakerecordiv);
        Utils.expandViewTouchDelegate(micIcon, 48,48,48,48);
        // Same three-way permission handling as the camera icon, but for the microphone, leading
        // to the speech screen.
        micIcon.setOnClickListener(v ->
                new RxPermissions(this)
                        .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                        .subscribe(permission -> {
                            if (permission.granted){
                                startActivity(new Intent(mContext, PreSpeechActivity.class));
                                ControlSoftInput.hideSoftInput(mContext, view);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // At least one denied permission without ask never again
                                MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限", null, "确定");
                            } else {
                                // At least one denied permission with ask never again
                                // Need to go to the settings
                                MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限, 点击确定去设置,然后重试", () -> {
                                    Utils.showApplicationSettingInterface(mContext);
                                }, "确定");
                            }
                        })
        );

        ll_change.setOnClickListener(v -> {
            // Ignores taps while a background request or swap is still running, so two downloads
            // never write the same file at once.
            if (mIsLoading) {
                return;
            }

            Utils.addIntegerTimesAsync(mContext, "viphomepage_change", 1);

            // A pending operational image takes priority: this tap shows a stored image without
            // touching the network and marks the operational url as seen.
            if (!mOperational.isEmpty()) {
                // This is the file the last change download wrote, named by the MD5 of
                // "simple_bg".
                File file = new File(Const.NET_DIRECTORY, MD5Calculator.calculateMD5("simple_bg"));
                if (file.exists()) {
                    Bitmap bitmap = Utils.getBitmapFromFile(file.getAbsolutePath());
                    ((MainFragment) getParentFragment()).changeSimpleBg(bitmap, (level, title, content) -> {
                        // Storing 1 under the operational url makes handleJson skip that url on
                        // later loads, so each operational image is shown until one change tap.
                        Utils.saveInteger(mContext, mOperational, 1);
                        mOperational = "";
                    });
                } else {
                    // Fallback when no change image was ever downloaded; the cast requires this
                    // drawable resource to be a bitmap image.
                    Drawable draw = getResources().getDrawable(R.drawable.simple_fragment_default_bg);
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) draw;
                    ((MainFragment) getParentFragment()).changeSimpleBg(bitmapDrawable.getBitmap(), (level, title, content) -> {
                        Utils.saveInteger(mContext, mOperational, 1);
                        mOperational = "";
                    });
                }
                return;
            }
            // Without a network the tap does nothing further and the spinner never starts.
            if (!Utils.isNetConnect(mContext)) {
                return;
            }
            ImageView refresh = (ImageView) view.findViewById(R.id.iv_change);
            // One full turn per 1000 ms, restarting without end until stopLoading cancels it.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(refresh, "rotation", 0f, 360f).setDuration(1000);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.start();
            // Set only after the offline check, so an offline tap never leaves the flag stuck.
            mIsLoading = true;
            final TextView tvChange = (TextView) view.findViewById(R.id.tv_change);
            tvChange.setText("更换中");
            String url = Const.JINGXUAN_SIMPLE_BG_URL;
            LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
            // Same endpoint and key as handleOperational, but type "0" asks for a change image
            // where type "1" asks for the operational one.
            params.put("key", "1000001");
            String secret = Crypto.getOxfordDownloadSecret();
            params.put("type", "0");
            // The signature is MD5 of key, then timestamp, then secret, joined with no separator.
            // For example, key "1000001" and timestamp "1700000000" give "10000011700000000" with
            // the secret added after it. The timestamp comes from the common params, so it must
            // already be in that map. Only the signature is sent, never the secret.
            StringBuilder sb = new StringBuilder();
            sb.append(params.get("key"));
            sb.append(params.get("timestamp"));
            sb.append(secret);
            params.put("signature", MD5Calculator.calculateMD5(sb.toString()));
            // Both error paths and the parse failure below call stopLoading, so the spinner and
            // flag are reset on every failure.
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    stopLoading(objectAnimator, tvChange);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject image = jsonObject.optJSONObject("image");
                        // A missing "image" object makes this throw. The catch below then stops
                        // the spinner.
                        // The image url comes from the answer and may be on any host, so the
                        // signed params are not sent with it.
                        OkHttpUtils.get().url(image.optString("imageUrl")).build()
                                .execute(new FileCallBack(Const.NET_DIRECTORY, MD5Calculator.calculateMD5("simple_bg")) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        stopLoading(objectAnimator, tvChange);
                                    }

                                    @Override
                                    public void onResponse(File response) {
                                        MainFragment mainFragment = (MainFragment) getParentFragment();
                                        Bitmap bitmap = Utils.getBitmapFromFile(response.getAbsolutePath());
                                        // The spinner stops only once the parent has applied the
                                        // bitmap and called back.
                                        mainFragment.changeSimpleBg(bitmap, (statisticsId, newvalue, oldvalue)
                                                -> stopLoading(objectAnimator, tvChange));
                                    }

                                    @Override
                                    public void inProgress(float progress, long total) {

                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopLoading(objectAnimator, tvChange);
                    }
                }
            });
        });
        // Starts the operational check as soon as the view exists; it sets mIsLoading, so change
        // taps are ignored until the check ends.
        handleOperational();

        tvChooseIdentity = (TextView) mView.findViewById(R.id.tv_choose_identity);

        try {
            // Reads the stored home JSON for the current identity so the buttons appear before the
            // network answer in onResume.
            String cacheJson = NetCatch.getNetContentNoMd5(TYPE_CACHE + Utils.getV10Identity());
            if (!TextUtils.isEmpty(cacheJson)) {
                // tvChooseIdentity must already be assigned because parseJson writes the identity
                // name into it.
                parseJson(cacheJson);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Sizes the status bar spacer before the avatar and listeners are set up.
        initHolderBar(view);

        //头像
        ImageView ivMainAvater = (ImageView)view.findViewById(R.id.iv_main_avatar);
        // An avatar bitmap already held by the application is used first; otherwise it is taken
        // from disk or from the stored avatar url.
        if (KApp.getApplication().getUserbitmap() != null) {
            ivMainAvater.setImageBitmap(KApp.getApplication().getUserbitmap());
        } else {
            // A missing or null-looking uid falls back to the visitor string, so the file name
            // below is never built from an empty id.
            String uid = Utils.getString(mContext, "uid", getString(R.string.visitor));
            if (Utils.isNull(uid)) {
                uid = getString(R.string.visitor);
            }

            String url = Utils.getString(mContext, "avatar", UrlConst.UC_URL + "/images/noavatar_middle.gif");
            // Avatar files are stored under the logo directory with the uid as the file name.
            File logoImg = new File(Const.LOGO_DIRECTORY + uid);
            if (logoImg.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + uid);
                ivMainAvater.setImageBitmap(bitmap);
            } else {
                // Hands the stored avatar url, the uid and the logo directory to Utils.getUrlimg
                // and shows whatever bitmap it returns.
                Bitmap logo = Utils.getUrlimg(url, uid, Const.LOGO_DIRECTORY);
                ivMainAvater.setImageBitmap(logo);
            }
        }

        // throttleFirst passes the first tap and drops further taps within one second, so a double
        // tap opens one screen.
        RxView.clicks(ivMainAvater)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    startActivity(new Intent(mContext, NewMyListActivity.class));
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_my_entrance_click")
                            .eventType(EventType.GENERAL)
                            .build());
                });

        //选择身份
        RxView.clicks(mView.findViewById(R.id.ll_choose_identity))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Same one-second throttle as the avatar; opens the identity switch screen
                    // whose choice decides the identity used for the home request.
                    startActivity(new Intent(mContext, MainIdentitySwitchActivity.class));
                });
    }

    /**
     * Makes a spacer view as tall as the status bar when content is drawn behind a translucent
     * status bar, and removes it otherwise.
     */
    private void initHolderBar(View contentView){
        //顶部状态栏透明处理
        View holderBar = contentView.findViewById(R.id.view_status_bar_holder);
        //判断是否需要透明状态栏
        if (Utils.needTranslucentStatusBar()) {
            if (holderBar!=null) {
                // The spacer takes the status bar height, so the content below starts under the
                // bar instead of behind it.
                int statusBarHeight = Utils.getStatusBarHeight(getContext());
                ViewGroup.LayoutParams params = holderBar.getLayoutParams();
                params.height = statusBarHeight;
                holderBar.setLayoutParams(params);
                // Invisible rather than gone, so the spacer still takes up its height.
                holderBar.setVisibility(View.INVISIBLE);
                //android6.0以上设置状态栏透明 字体颜色黑色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (getContext() instanceof Activity)) {
                    //6.0 才用动态配置 6.0以下默认预制
                    ((Activity) getContext()).getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    // With the light status bar flag set on Android 6.0 and later, the bar icons
                    // turn dark, and the spacer stays see-through over the background.
                    holderBar.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        } else {
            if (holderBar!=null){
                // GONE removes the spacer's space entirely when the status bar is not translucent.
                holderBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Rebuilds the horizontal row of type buttons from list, one button per entry in list order,
     * replacing any earlier buttons.
     */
    private void initTypeButton() {
        LinearLayout content= (LinearLayout) mView.findViewById(R.id.content);
        // Clearing first keeps buttons from piling up when parseJson runs again after the cached
        // and the fresh data.
        content.removeAllViews();


        for (int i = 0; i < list.size(); i++) {
            Button      button0 = new Button(mContext);
            LinearLayout.LayoutParams    lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Converts 10 dp and 14 dp to pixels for the current screen and truncates them; at a
            // density of 2.0 that gives a 20 px margin and 28 px padding.
            int margins       = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int paddings      = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

            // Only a left margin is set, so each button sits 10 dp after the previous one and the
            // first is 10 dp from the row's start.
            lp0.leftMargin=margins;
            button0.setLayoutParams(lp0);
            button0.setPadding(paddings,0,paddings,0);
            button0.setBackgroundResource(R.drawable.simple_fragment_type_btn_bg);

            button0.setText(list.get(i).title);
            button0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button0.setTextColor(0xFFFFFFFF);
            // A final copy of the loop index is captured, because the lambda cannot use the
            // changing loop variable.
            final int index = i;
            RxView.clicks(button0)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        // A click that arrives after the fragment has been detached from its
                        // activity is dropped.
                        if (getContext() == null) {
                            return;
                        }
                        // Each contentType value opens a different screen; most screens get the
                        // entry's label as their "title" extra.
                        switch (list.get(index).contentType) {
                            case 1://跟读
                                Intent intent = new Intent(getContext(), SpeakingActivityV10.class);
                                intent.putExtra("title", list.get(index).title);
                                getContext().startActivity(intent);
                                break;
                            case 2://特训
                                SpecialListeningActivity.startActivity(getContext(), list.get(index).title);
                                break;
                            case 3://开口吧
                                break;
                            case 4://专栏
                                Intent Intent4 = new Intent(getContext(), ZhuanlanActivityV10.class);
                                Intent4.putExtra("title", list.get(index).title);
                                getContext().startActivity(Intent4);
                                break;
                            case 5:
                                Utils.startAssistantActivity((Activity) getContext(), list.get(index).title);
                                break;
                            case 6://单词
                                // The presenter is created on the first word-type tap and kept for
                                // later taps.
                                if (mainPlanActivityPresenter == null) {
                                    mainPlanActivityPresenter = new MainPlanActivityPresenter();
                                }

                                // The word-plan screen opens when getNowWordPlan returns a plan;
                                // otherwise the plan chooser opens.
                                isHasNewWordPlan = mainPlanActivityPresenter.getNowWordPlan() != null;

                                if (isHasNewWordPlan) {
                                    Intent intent1 = new Intent(getContext(), NewWordMyPlanMainActivity.class);
                                    // The book name, id and type of the current plan are passed so
                                    // the plan screen opens on that book.
                                    intent1.putExtra("newReciteBookName", mainPlanActivityPresenter.getNowWordPlan().getBookName());
                                    intent1.putExtra("newReciteBookId", mainPlanActivityPresenter.getNowWordPlan().getBookId());
                                    intent1.putExtra("newReciteBookFromType", mainPlanActivityPresenter.getNowWordPlan().getType());
                                    getContext().startActivity(intent1);
                                } else {
                                    getContext().startActivity(new Intent(getContext(), NewWordLearnPlanActivity.class));
                                }

                                break;
                            case 7://阅读
                                Intent Intent0 = new Intent(getContext(), ExamReadingMainActivity.class);
                                Intent0.putExtra("title", list.get(index).title);
                                getContext().startActivity(Intent0);
                                break;
                            // The short video screen gets "item" as its source, and the same value
                            // is reported with the click event.
                            case 16://短视频
                                Intent intentVideo = new Intent(getContext(), TickWordMainActivity.class);
                                intentVideo.putExtra("from", "item");
                                getContext().startActivity(intentVideo);
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("shortvideo_entrance_click").eventType(EventType.GENERAL)
                                        .eventParam("where", "item").build());
                                break;
                            case 8://翻译-写作
                                Intent Intent2 = new Intent(getContext(), EaxmWriteAndTransActivity.class);
                                Intent2.putExtra("title", list.get(index).title);
                                getContext().startActivity(Intent2);
                                break;
                            // Any contentType not listed above, including 0 from a missing key,
                            // only shows a toast.
                            default:
                                KToast.show(getContext(), "还不知道往哪跳");
                        }
                    })
            ;
            content.addView(button0);
        }
    }



    /**
     * Fetches the operational background with type "1" and signs it in the same way as the change
     * request. When offline, it reads the last saved answer from the request cache instead, and
     * handleJson applies it either way.
     */
    private void handleOperational() {
        String url = Const.JINGXUAN_SIMPLE_BG_URL;
        final LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        String secret = Crypto.getOxfordDownloadSecret();
        params.put("type", "1");
        StringBuilder sb = new StringBuilder();
        sb.append(params.get("key"));
        sb.append(params.get("timestamp"));
        sb.append(secret);
        params.put("signature", MD5Calculator.calculateMD5(sb.toString()));
        // Set before the request so change taps wait; every path below, including errors and a
        // missing cache file, clears it or leaves it to handleJson.
        mIsLoading = true;
        // Checks the network without showing a message, since this runs on its own at view
        // creation.
        boolean isNeetConnected = Utils.isNetConnectNoMsg(mContext);
        if (isNeetConnected) {
            // The request is tagged with the MD5 of "vip_operational", the same name the offline
            // branch looks up under OkHttpUtils' cache path.
            OkHttpUtils.get().url(url).params(params).build().cache(MD5Calculator.calculateMD5("vip_operational")).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mIsLoading = false;
                }

                @Override
                public void onResponse(String response) {
                    handleJson(response, params);
                }
            });
        } else {
            try {
                // The cached answer file sits in the OkHttpUtils cache directory under the MD5 of
                // "vip_operational".
                File cacheFile = new File(OkHttpUtils.getInstance().getCachePath() + MD5Calculator.calculateMD5("vip_operational"));
                if (cacheFile.exists()) {
                    BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
                    String tempString = "";
                    String line;
                    // Lines are joined without separators; JSON parses the same because its line
                    // breaks are only whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        tempString += line;
                    }
                    reader.close();
                    handleJson(tempString, params);
                } else {
                    // No cached answer and no network leave no operational image, so the flag is
                    // cleared and the change button works normally.
                    mIsLoading = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIsLoading = false;
            }
        }
    }

    /**
     * Decides whether the answer's operational image should be shown and, if so, gets it and sends
     * it to the parent. Stops early on an empty url, an expired end time or a url already marked
     * as seen, clearing mIsLoading each time.
     */
    private void handleJson(String response, final LinkedHashMap<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject image = jsonObject.optJSONObject("image");
            final String imageUrl = image.optString("imageUrl");
            // An empty url means no operational image; mOperational becomes empty too.
            if (TextUtils.isEmpty(imageUrl)) {
                mOperational = imageUrl;
                mIsLoading = false;
                return;
            }
            long endTime = image.optLong("endTime");
            // endTime is compared against the current time in milliseconds; a missing endTime
            // reads as 0 and counts as expired.
            if (endTime < System.currentTimeMillis()) {
                mOperational = "";
                mIsLoading = false;
                return;
            }
            // The change button stores 1 under the url once the image has been shown, so it is not
            // shown again.
            int isDownload = Utils.getInteger(mContext, imageUrl, 0);
            if (isDownload == 1) {
                mOperational = "";
                mIsLoading = false;
                return;
            }

            // Operational images are stored under the MD5 of their url, so a url seen before is
            // reused from disk without downloading it again.
            File file = new File(Const.NET_DIRECTORY, MD5Calculator.calculateMD5(imageUrl));
            if (file.exists()) {
                MainFragment mainFragment = (MainFragment) getParentFragment();
                Bitmap bitmap = Utils.getBitmapFromFile(file.getAbsolutePath());
                // mOperational is set only after the parent applies the image, so a change tap
                // then knows an operational image is on screen.
                mainFragment.changeSimpleBg(bitmap, (statisticsId, newvalue, oldvalue) -> {
                    mOperational = imageUrl;
                    mIsLoading = false;
                });
            } else {
                // The image url comes from the answer and may be on any host, so the signed params
                // are not sent with it.
                OkHttpUtils.get().url(imageUrl).build().execute(new FileCallBack(Const.NET_DIRECTORY, MD5Calculator.calculateMD5(imageUrl)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download clears the flag and leaves mOperational unchanged.
                        mIsLoading = false;
                    }

                    @Override
                    public void onResponse(File response) {
                        // After the download the flow is the same as the on-disk case: apply the
                        // image, then record the url and clear the flag.
                        MainFragment mainFragment = (MainFragment) getParentFragment();
                        Bitmap bitmap = Utils.getBitmapFromFile(response.getAbsolutePath());
                        mainFragment.changeSimpleBg(bitmap, (statisticsId, newvalue, oldvalue) -> {
                            mOperational = imageUrl;
                            mIsLoading = false;
                        });
                    }

                    @Override
                    public void inProgress(float progress, long total) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsLoading = false;
        }
    }

    /**
     * Cancels the spinner, which leaves the icon at whatever angle it had reached, restores the
     * button label and clears mIsLoading; every ending of a change request calls it.
     */
    final void stopLoading(final ObjectAnimator objectAnimator, final TextView tvChange) {
        objectAnimator.cancel();
        tvChange.setText("换一换");
        mIsLoading = false;
    }

    /**
     * Counts and reports the search tap, then opens the translate screen with an "animation"
     * extra.
     */
    private void onInputClicked() {
        Utils.addIntegerTimes(mContext, "mian_search", 1);
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_search_inpute_click").eventType(EventType.GENERAL)
                .build());

        Intent intent = new Intent(getActivity(), TranslateActivity.class);
        intent.putExtra("animation", true);
        startActivity(intent);
        // Called after startActivity, this turns off the system window transition for the
        // translate screen.
        getActivity().overridePendingTransition(0, 0);

    }

    /**
     * Requests the current bonus activity and, when status is 1, shows its image in the challenge
     * entrance. GIF images go to a GifView and others to the plain ImageView; after either image
     * is ready, the entrance fades in and becomes clickable.
     */
    private void loadMillionData() {
        String url = UrlConst.LISTEN_URL  + "/listening/activity/bonus/effective/one";
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        // Unlike the background requests, the signature here comes from Utils.getSignatureWithPath
        // over the params and url.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url)
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.optInt("status");
                            // Any status other than 1, including a missing one read as 0, leaves
                            // the entrance as it was.
                            if (status != 1) return;
                            ImageView ivMillion = (ImageView) ivMillionParent.findViewById(R.id.million_challenge_enter);
                            GifView gifView = ivMillionParent.findViewById(R.id.million_challenge_enter_gif);
                            JSONObject objMessage = object.optJSONObject("message");
                            // The extension check ignores case, so ".GIF" also takes the GIF path.
                            if (objMessage.optString("image").toLowerCase().endsWith(".gif")) {
                                // GIFs are downloaded to the shortcut directory and played from
                                // the returned path, with the static image view hidden.
                                Utils.downloadFileUseOkHttp(objMessage.optString("image"),
                                        Const.SHORTCUT_DIRECTORY, new IOnLoadNetDataCallBack() {
                                            @Override
                                            public void onComplete(int which, String s) {
                                                ivMillion.setVisibility(View.GONE);
                                                gifView.setVisibility(View.VISIBLE);
                                                gifView.setGifFilePath(s);
                                                afterLoadMillionSuccess(objMessage);
                                            }
                                        });
                            } else {
                                // Non-GIF images load through ImageLoader into the static view,
                                // with the GifView hidden.
                                ImageLoader.getInstances().displayImage(objMessage.optString("image"),
                                        ivMillion, new ImageLoader.OnImageLoaderListener() {
                                            @Override
                                            public void onFinishedImageLoader(ImageView imageView, Bitmap bitmap) {
                                                imageView.setVisibility(View.VISIBLE);
                                                gifView.setVisibility(View.GONE);
                                                afterLoadMillionSuccess(objMessage);
                                            }

                                            @Override
                                            public void onProgressImageLoader(ImageView imageView, int current, int total) {

                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Fades the entrance in over 200 ms, reports the show urls, and sets a click
                    // handler that jumps by jumpType and jumpUrl and then reports the click urls.
                    private void afterLoadMillionSuccess(JSONObject objMessage) {
                        ivMillionParent.animate().alpha(1).setDuration(200).start();
                        //处理埋点
                        List<String> showUrls = null;
                        // A missing or null "showUrl" leaves the list null; a value that is
                        // present but not an array gives an empty list.
                        if (!objMessage.isNull("showUrl")) {
                            showUrls = new ArrayList<>();
                            JSONArray jsonArray = objMessage.optJSONArray("showUrl");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    showUrls.add(jsonArray.optString(i));
                                }
                            }
                        }
                        List<String> clickUrls = null;
                        if (!objMessage.isNull("clickUrl")) {
                            clickUrls = new ArrayList<>();
                            JSONArray jsonArray = objMessage.optJSONArray("clickUrl");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    clickUrls.add(jsonArray.optString(i));
                                }
                            }
                        }
                        // Show urls are reported once the image is ready.
                        Utils.processShowUrl(showUrls);
                        final List<String> finalClickUrls = clickUrls;

                        // The listener captures the message object, so each tap jumps with the
                        // values from this response.
                        ivMillionParent.setOnClickListener(v -> {
                            Utils.urlJump(mContext, objMessage.optInt("jumpType"),
                                    objMessage.optString("jumpUrl"), "", 0);
                            Utils.processClickUrl(finalClickUrls);
                        });
                    }
                });
    }

    //---------------网络请求

    // 获取首页具体信息
    private void loadType() {
        // Fetches the home data for the current identity, with isSimple set to "1", and hands the
        // answer to parseJson.
        String url = UrlConst.ZIXUN_URL + "/zixun/v10/home";
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("identity", "" + Utils.getV10Identity());
        params.put("isSimple", "1");

        // The signature is computed last, after every other parameter is in the map.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            // Errors are ignored, so the buttons built from the cache stay on screen.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }
        });
    }

    /**
     * Fills list from message.dataList, shows the identity name, rebuilds the buttons and stores
     * the raw answer under the identity's cache key. Any parse failure is caught, and then the
     * buttons are not rebuilt and the cache is not written.
     */
    private void parseJson(String data) {
        // The list is cleared before parsing, so one answer fully replaces the entries of the
        // previous one.
        list.clear();
        try {
            // getJSONObject throws when "message" is missing, which skips every step below.
            JSONObject jsonObject= new JSONObject(data).getJSONObject("message");
            JSONArray array = jsonObject.optJSONArray("dataList");
            if (array != null) {
                for(int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    TypeBean item = new TypeBean();
                    item.name = object.optString("name");
                    // The button label comes from "simpleName", not from "name".
                    item.title = object.optString("simpleName");
                    item.contentType = object.optInt("contentType");
                    list.add(item);
                }
            }

            // The top-level "name" of the message is the identity's display name.
            String identityName = jsonObject.optString("name");
            tvChooseIdentity.setText(identityName);

            // Buttons are rebuilt only after the whole array was read, so a half-parsed list never
            // turns into buttons.
            initTypeButton();

            // Saved only after parsing worked, so the cache read in onViewCreated holds data this
            // method has already parsed once.
            NetCatch.saveStringNoClear(data, TYPE_CACHE + Utils.getV10Identity());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the home data on every resume, so a changed identity or new server data shows up
        // when the user returns to this page.
        loadType();
    }
}
