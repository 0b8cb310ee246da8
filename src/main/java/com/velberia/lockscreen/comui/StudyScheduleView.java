/*
 * Shows a lock-screen study summary page. A header holds today's date, today's and cumulative word
 * counts and an award button, and below it is a list of the words viewed today, each linking to a
 * word detail screen. The host must call onCreate, which loads the word list, inflates the layout
 * and registers a local receiver for share and refresh broadcasts; detaching from the window
 * releases the background bitmap and unregisters that receiver. When the award can be claimed,
 * tapping the button fetches a share image from the server, saves it as a PNG and hands it to
 * ShareUtils, and a later share-success broadcast opens the red packet dialog. Usage counters are
 * keyed by initFrom: 1 selects the beauty lock-screen keys, any other value the picture-word keys.
 */
package com.velberia.lockscreen.comui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.activitys.MainLockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.lockscreen.ActionInterface;
import com.velberia.lockscreen.LockReceiveRedPacketsDialog;
import com.velberia.lockscreen.WordBean;
import com.velberia.lockscreen.utils.LockScreenUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructors inflate nothing; all children are created in init, so any view lookup before
 * onCreate finds no children.
 */
public class StudyScheduleView extends LinearLayout {
    /**
     * Award status values held in awordStatus: 0 means today's award is taken, 1 means it can be
     * claimed by sharing, 2 means today's word target is not reached yet; setBtnView switches on
     * exactly these three.
     */
    public static final int AWARDSTATUS_GOT = 0;
    public static final int AWARDSTATUS_MAY_GET = 1;

    /**
     * Set only in onCreate and passed on to LockReceiveRedPacketsDialog when a share succeeds.
     */
    private ActionInterface actionInterface;
    //初始化来自哪？1：锁屏美图，其他：图片单词
    public int initFrom;

    public static final int AWARDSTATUS_MAY_NOT_GET = 2;

    private ImageView ivBackground;
    /**
     * If set, it is recycled and cleared in onDestory, after ivBackground stops referencing it.
     */
    private Bitmap bitmap;

    /**
     * Inflated once and kept, so a repeated init reuses the same header instead of inflating
     * another.
     */
    private View headerView;
    private MyAdapter adapter;
    /**
     * Replaced in init by today's viewed words; when non-empty, index 0 holds a type-0 title entry
     * and the rest are word rows, which the adapter relies on.
     */
    private ArrayList<WordBean> list = new ArrayList<>();
    /**
     * Read by the award button's listener at click time, so changeAwardStatus takes effect without
     * rebinding the listener.
     */
    private int awordStatus;
    private ListView listView;

    public StudyScheduleView(Context context) {
        super(context);
    }

    public StudyScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudyScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any header or adapter work, because those use headerView and list as set
     * here; onCreate calls it.
     */
    private void init(final Context context) {
        list = LockScreenUtils.getWordByViewWordCurrentDay();
        // An empty day gets no title row, so nothing shows below the header. With three viewed
        // words the list becomes four entries, with the title at position 0.
        if (list.size() > 0) {
            //说明有数据
            WordBean wordTitleDate = new WordBean();
            wordTitleDate.type = 0;
            list.add(0, wordTitleDate);
        }
        adapter = new MyAdapter();
        // Inflating into this attaches the layout as children, so the findViewById calls that
        // follow only succeed after it.
        inflate(context, R.layout.lockscreen_study_schedule_view, this);

        if (Utils.needTranslucentStatusBar()) {
            View statusBar = findViewById(R.id.status_bar_placeholder);
            statusBar.setVisibility(VISIBLE);
            // Sizes the placeholder to the status bar height so the content starts below a
            // translucent status bar.
            statusBar.getLayoutParams().height = Utils.getStatusBarHeight(getContext());
        }

        ivBackground = findViewById(R.id.bg_image);


        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.lockscreen_study_schedule_header_view, null);
        }
        initHeaderView(headerView);
        listView = findViewById(R.id.list_view);
        // ListView keeps its headers across setAdapter, so this check stops a second init from
        // stacking a duplicate header.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(adapter);

        ImageView close = findViewById(R.id.close);
        // Closing is delegated to whichever of the two lock-screen activities hosts this view;
        // under any other context the tap does nothing.
        close.setOnClickListener(v -> {
            if (getContext() instanceof NewLockScreenActivity) {
                ((NewLockScreenActivity) getContext()).closeView(StudyScheduleView.this);
            } else if (getContext() instanceof MainLockScreenActivity) {
                ((MainLockScreenActivity) getContext()).closeView(StudyScheduleView.this);

            }

        });

    }

    /**
     * Stores status, callback and origin before init so that setBtnView, run inside init, sees
     * them, then registers the receiver that onDestory unregisters.
     */
    public void onCreate(int awordStatus, ActionInterface actionInterface, int initFrom) {
        this.awordStatus = awordStatus;
        this.actionInterface = actionInterface;
        this.initFrom = initFrom;
        init(getContext());
        // One receiver listens for both the share result and the refresh action; onReceive tells
        // them apart by action string.
        IntentFilter filter = new IntentFilter("share_succeefull");
        filter.addAction("fresh");
        KLocalReceiverManager.registerReceiver(getContext(), shareBroadcast, filter);

        if (initFrom == 1) {

            Utils.addIntegerTimes(getContext(), "beauty_lockscreen_studypage_allshow_914", 1);

        } else {
            Utils.addIntegerTimes(getContext(), "picture_word_studypage_allshow_914", 1);
        }

    }

    /**
     * Runs from onDetachedFromWindow and expects onCreate to have run, since ivBackground is only
     * assigned in init.
     */
    public void onDestory() {
        ivBackground.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        KLocalReceiverManager.unregisterReceiver(getContext(), shareBroadcast);
    }


    /**
     * The big number is today's viewed-word count in the asset font, and the message combines days
     * studied and total words through an HTML-formatted string resource; setBtnView then styles
     * the button.
     */
    private void initHeaderView(View headerView) {

        TextView tvDate = headerView.findViewById(R.id.date);
        tvDate.setText(getStrDateFromString());


        TextView tvWordNumber = headerView.findViewById(R.id.word_number);
        long currentViewWordCount = LockScreenUtils.getViewWordCountByCurrentDay();
        tvWordNumber.setText(String.valueOf(currentViewWordCount));

        // Loads the typeface from assets on every call; createFromAsset throws if that path is not
        // in the APK assets.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/num.otf");
        tvWordNumber.setTypeface(typeFace);


        TextView tvStudyWordCountMessage = headerView.findViewById(R.id.study_word_count_message);
        int viewWordDayCount = LockScreenUtils.getViewWordDayCount();
        int viewWordCount = LockScreenUtils.getViewWordCount();
        String format = getContext().getResources().getString(R.string.study_day_count_and_study_word_count, viewWordDayCount, viewWordCount);
        // Html.fromHtml lets the string resource carry markup around the two numbers.
        tvStudyWordCountMessage.setText(Html.fromHtml(format));


        setBtnView();


    }

    /**
     * Lets the host restyle the button after the award state changes, for example to
     * AWARDSTATUS_GOT after claiming.
     */
    public void changeAwardStatus(int awordStatus) {
        this.awordStatus = awordStatus;
        setBtnView();
    }

    /**
     * Each call replaces the previous click listener and then styles the button for the current
     * status; a value outside the three constants leaves the old look, and its clicks do nothing.
     */
    private void setBtnView() {
        TextView btnText = headerView.findViewById(R.id.btn_text);
        ImageView btnIcon = headerView.findViewById(R.id.btn_icon);

        TextView scheduleMessage = headerView.findViewById(R.id.tv_schedule_message);
        View btnGetAward = headerView.findViewById(R.id.btn_get_award);
        btnGetAward.setOnClickListener((v) -> {
            if (awordStatus == AWARDSTATUS_MAY_GET) {
                // Claiming needs a signed-in user; otherwise it opens login and counts the
                // attempt, and a later "fresh" broadcast counts the login success.
                if (!BaseUtils.isLogin(getContext())) {
                    Utils.toLogin(getContext());

                    if (initFrom == 1) {
                        Utils.addIntegerTimes(getContext(), "beauty_lockscreen_studypage_login_914", 1);
                    } else {
                        Utils.addIntegerTimes(getContext(), "picture_word_studypage_login_914", 1);
                    }

                    return;
                }
                // Starts the asynchronous share; the loading dialog it shows is dismissed on every
                // outcome path.
                shareBitmap();
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("where", "5words")
                        .eventParam("channel", "wechat").build());
                if (initFrom == 1) {

                    //功能按钮/点击
                    Utils.addIntegerTimes(getContext(), "beauty_lockscreen_studypage_btnclick_914", 1);

                } else {
                    Utils.addIntegerTimes(getContext(), "picture_word_studypage_btnclick_914", 1);

                }

            } else if (awordStatus == AWARDSTATUS_GOT) {
                KToast.show(getContext(), R.string.already_got_award);
            } else if (awordStatus == AWARDSTATUS_MAY_NOT_GET) {
                KToast.show(getContext(), R.string.unfinish_task);
            }
        });
        switch (awordStatus) {
            case AWARDSTATUS_GOT:
                btnIcon.setVisibility(VISIBLE);
                btnIcon.setImageResource(R.drawable.lockscreen_award_got);
                btnText.setText(R.string.today_got_award);
                btnText.setTextColor(getResources().getColor(R.color.white));
                scheduleMessage.setText(R.string.tomorrow_continue_have_award);
                btnGetAward.setBackgroundResource(R.drawable.lockscreen_study_schedule_btn_bg);
                break;
            case AWARDSTATUS_MAY_GET:
                btnIcon.setVisibility(VISIBLE);
                btnIcon.setImageResource(R.drawable.lockscreen_award);
                btnText.setText(R.string.di_share);
                btnText.setTextColor(getResources().getColor(R.color.white));
                scheduleMessage.setText(R.string.share_to_weixin_get_award);
                btnGetAward.setBackgroundResource(R.drawable.lockscreen_study_schedule_btn_green_bg);
                break;
            case AWARDSTATUS_MAY_NOT_GET:
                btnIcon.setVisibility(GONE);
                // Progress is measured against a stored limit that defaults to 10. With 3 words
                // today and the default, the message receives 10 - 3 = 7 words still needed.
                long viewWordCountByCurrentDay = LockScreenUtils.getViewWordCountByCurrentDay();
                int bonusWordLimit = Utils.getInteger(getContext(), "bonusWordLimit", 10);
                btnText.setText(getContext().getString(R.string.today_study_xx, viewWordCountByCurrentDay, bonusWordLimit));
                btnText.setTextColor(getResources().getColor(R.color.white));
                scheduleMessage.setText(getContext().getString(R.string.need_study_xx_get_award, bonusWordLimit - viewWordCountByCurrentDay));
                btnGetAward.setBackgroundResource(R.drawable.lockscreen_study_schedule_btn_bg);
                break;
        }
    }

    /**
     * Formats the current local time as day and short month, for example 05.Mar for March 5;
     * Locale.US keeps the month in English whatever the device language.
     */
    public static String getStrDateFromString() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MMM", Locale.US);
        Calendar ca = Calendar.getInstance();
        return format.format(new Date(ca.getTimeInMillis()));
    }

    /**
     * Binds list to the ListView with two row layouts: type 0 is the title row and type 1 is a
     * word with its meaning and a detail link.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Returns the bean's type as is, so every type must be 0 or 1 to stay below
         * getViewTypeCount; the ListView then recycles a convertView only into a row of the same
         * type.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).type;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WordBean wordBean = list.get(position);

            // Inflating only when convertView is null works because recycling matches view types;
            // a type other than 0 or 1 would leave convertView null.
            if (convertView == null) {
                if (wordBean.type == 0) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_study_schedule_listview_title, null);
                } else if (wordBean.type == 1) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_study_schedule_listview_item, null);
                }
            }

            if (wordBean.type == 1) {
                TextView word = convertView.findViewById(R.id.word);
                word.setText(wordBean.word);

                TextView mean = convertView.findViewById(R.id.word_mean);
                mean.setText(wordBean.mean);

                View viewMore = convertView.findViewById(R.id.view_more);
                // Opens the detail screen for this row's word, passed as the "word" extra.
                viewMore.setOnClickListener(v -> {
                    // 跳转至单词详情
                    Intent intent = new Intent(getContext(), WordDetailActivity.class);
                    intent.putExtra("word", wordBean.word);
                    getContext().startActivity(intent);
                });
            }

            return convertView;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestory through KLocalReceiverManager.
     */
    BroadcastReceiver shareBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("share_succeefull")){
                int type = intent.getIntExtra("type", -1);
                // Only type 0 counts as a successful share here; a missing extra yields -1 and is
                // ignored.
                if (type == 0 ) {
                    // Casts the context to Activity, so this view must be hosted by an Activity
                    // for the dialog to open.
                    LockReceiveRedPacketsDialog lockReceiveRedPacketsDialog = new LockReceiveRedPacketsDialog((Activity) getContext(), "好好学习，天天领奖", initFrom, actionInterface);
                    lockReceiveRedPacketsDialog.createLoadingDialog();

                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_result")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "success")
                            .eventParam("where", "5words")
                            .build());


                    if (initFrom == 1) {

                        //分享成功
                        Utils.addIntegerTimes(getContext(), "beauty_lockscreen_studypage_sharesuccess_914", 1);

                    } else {
                        //分享成功
                        Utils.addIntegerTimes(getContext(), "picture_word_studypage_sharesuccess_914", 1);

                    }
                }

            }
            // The "fresh" action follows a login; here it only counts a login success for the
            // matching origin.
            if(intent.getAction().equals("fresh")){

                if (initFrom == 1) {

                    //登录成功
                    Utils.addIntegerTimes(getContext(), "beauty_lockscreen_studypage_loginsuccess_914", 1);

                } else {
                    //登录成功
                    Utils.addIntegerTimes(getContext(), "picture_word_studypage_loginsuccess_914", 1);

                }

            }
        }
    };


    /**
     * Ties cleanup to leaving the window, so the host never has to call onDestory itself.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestory();
    }


    /**
     * Sends the common params plus day and total word counts. On status 1, the base64 image in
     * message.shareImage goes to shareImage; a network error, any other status or bad JSON shows
     * the failure toast and dismisses the dialog.
     */
    private void shareBitmap() {
        showProgressDialog();

        LinkedHashMap params = Utils.get100006CommonParams(getContext());

        // The signature is appended before day and count are put, so those two values are added
        // after signing.
        Utils.append10006Signature(params);

        params.put("day", "" + LockScreenUtils.getViewWordDayCount());
        params.put("count", "" + LockScreenUtils.getViewWordCount());

        OkHttpUtils.get().url(UrlConst.HTTP_HEADER + "screen.lockscreen-host.example/lock/screen/share/config")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(getContext(), R.string.share_fail);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        String shareImage = jsonObject.getJSONObject("message").getString("shareImage");
                        shareImage(shareImage);
                    } else {
                        KToast.show(getContext(), R.string.share_fail);
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    KToast.show(getContext(), R.string.share_fail);
                    dismissProgressDialog();
                }
            }
        });


    }

    /**
     * Holds the latest dialog from showProgressDialog; each call replaces the reference.
     */
    public Dialog mLoadingDialog;

    /**
     * Exceptions are caught so that a dismiss after the window has gone does not crash the network
     * callback.
     */
    private void dismissProgressDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showProgressDialog() {
        mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), null);
        mLoadingDialog.show();
    }

    /**
     * Decodes the base64 into a bitmap and writes it as a PNG to a fixed path under
     * Const.SAVE_IMAGE_PATH, creating the parent folder if needed. The file is shared only if it
     * exists and is non-empty, and each run overwrites the previous file.
     */
    private void shareImage(String base64) {
        try {
            String imagePath = Const.SAVE_IMAGE_PATH + "_share.png";
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null for data it cannot decode; the compress call then
            // throws, and the catch shows the failure toast.
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            File imageFile = new File(imagePath);
            File folder = imageFile.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(imageFile));
            // Confirms the write produced bytes before handing the path to ShareUtils.
            boolean saveResult = imageFile.exists() && imageFile.length() > 0;
            if (saveResult) {
                ShareUtils.shareImageToWeixin(getContext(), true, imagePath);
            } else {
                KToast.show(getContext(), R.string.share_fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(getContext(), R.string.share_fail);
        }
        // Runs after both success and failure, so the dialog opened by shareBitmap closes here.
        dismissProgressDialog();
    }
}
