/*
 * Shows one lock-screen daily sentence card. onCreateView reads a serialized CardBean from the
 * arguments, parses its JSON into the inner DailyBean, fills the text and image views, and then
 * fetches fresh like and comment counts over HTTP. Both parse methods write into that shared
 * DailyBean and post the new counts to the UI thread only while the fragment is added. A tap on
 * the round button first opens the bottom panel and sends a like; a second tap opens the detail
 * screen; a tap on the image closes the panel. setUserVisibleHint counts a show event when the
 * card becomes visible.
 */
package com.velberia.lockscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.DailyHaveReplyActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.LsCardRelativeLayout;
import com.velberia.sqlite.DBManage;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenDailyCardFragment extends LockScreenBaseFragment {
    private static final int ANIMATION_DURATION = 180;
    public LsCardRelativeLayout bottomWhiteLayout;
    /**
     * Filled from the card JSON in onCreateView and later updated by the two count responses. Its
     * date also keys the sentence request and the detail screen.
     */
    private DailyBean dailyBean = new DailyBean();
    private TextView wordTv;
    private ImageView cycleButtonIv;
    private RelativeLayout dyn_bottom_shade;
    /**
     * True while the bottom panel is open. It decides whether a button tap likes the sentence or
     * navigates to the detail screen.
     */
    private boolean isShowDetail = false;
    private CardBean cardBean;
    private TextView zanTv, replyTv;
    /**
     * Decoded from the card's image file and kept so onDestroyView can recycle it.
     */
    private Bitmap bitmap;
    private ImageView cardImageIv;
    private View mView;
    /**
     * Used only to delay the first show count when the visibility hint arrives before the view
     * exists.
     */
    private Handler handler = new Handler();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns early when the base class reports this card as already shown. setShown below is
        // called once a show has been counted or scheduled.
        if (isShown()) {
            return;
        }
        if (isVisibleToUser) {
            try {
                // cardBean is still null when the hint arrives before onCreateView. In that case
                // it is read from the arguments here, and the count is posted one second later
                // instead of being sent at once.
                if (cardBean == null) {
                    cardBean = (CardBean) getArguments().getSerializable("bean");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only cards of type 2 send the real-time statistics event. The
                                // local daily counter below is bumped for every type.
                                if (cardBean.type == 2) {
                                    TreeMap<String, String> param = new TreeMap<String, String>();
                                    param.put("type", "lock_screen");
                                    param.put("item_type", "daily_show");
                                    param.put("card_id", "" + cardBean.id);
                                    param.put("times", "1");
                                    RealTimeStatistics.sendData(KApp.getApplication(), param);
                                }
                                Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_everday_show", 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                } else {
                    if (cardBean.type == 2) {
                        TreeMap<String, String> param = new TreeMap<String, String>();
                        param.put("type", "lock_screen");
                        param.put("item_type", "daily_show");
                        param.put("card_id", "" + cardBean.id);
                        param.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), param);
                    }
                    Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_everday_show", 1);
                }
                // Reached even when the count is only scheduled, so a delayed count still marks
                // the card as shown right away.
                setShown();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardBean = (CardBean) getArguments().getSerializable("bean");
        try {
            // Missing keys give "" or 0 through optString and optInt. dateDailySentence is read
            // last with getString, which overwrites the earlier date. If that key is absent,
            // getString throws and date keeps the "date" field's value.
            JSONObject jsonObject = new JSONObject(cardBean.json);
            dailyBean.date = jsonObject.optString("date");
            dailyBean.title = jsonObject.optString("secondTitle");
            dailyBean.detailId = jsonObject.optInt("detailId");
            dailyBean.loveNum = jsonObject.optInt("love");
            dailyBean.replyNum = jsonObject.optInt("comment_count");
            dailyBean.date = jsonObject.getString("dateDailySentence");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        View view = View.inflate(getActivity(), R.layout.lock_screen_daily_card_fragment_layout, null);
        mView = view;
        bottomWhiteLayout = (LsCardRelativeLayout) view.findViewById(R.id.white_area);
        dyn_bottom_shade = (RelativeLayout) view.findViewById(R.id.dyn_bottom_shade);
        wordTv = (TextView) view.findViewById(R.id.lockscreen_card_wordtv);
        wordTv.setText(dailyBean.title);
        // The same title is written to both word views.
        TextView wordTv_white = (TextView) view.findViewById(R.id.lockscreen_card_wordtv_white);
        wordTv_white.setText(dailyBean.title);
        zanTv = (TextView)view.findViewById(R.id.zan_num);
        zanTv.setText(getString(R.string.lock_screen_daily_zan_num, dailyBean.loveNum));
        replyTv = (TextView)view.findViewById(R.id.reply_num);
        replyTv.setText(getString(R.string.lock_screen_daily_reply_num, dailyBean.replyNum));
        cycleButtonIv = (ImageView) view.findViewById(R.id.lockscreen_card_cycleButtonIv);
        cardImageIv = (ImageView) view.findViewById(R.id.lockscreen_card_bgiv);
        ImageView shadeIv = (ImageView) view.findViewById(R.id.lockscreen_card_shade_bg);
        // When the file can't be decoded, a bundled drawable is chosen by position parity. For
        // example, cardPosition 0 or 2 gets gallery and 1 gets mild.
        bitmap = Utils.getBitmapFromFile(cardBean.imgaPath);
        if (bitmap == null) {
            if (cardPosition % 2 == 0) {
                this.setBgFromResourceId(R.drawable.gallery, "R.drawable.gallery");
            } else {
                this.setBgFromResourceId(R.drawable.mild, "R.drawable.mild");
            }
        } else {
            // The tag records which image the view shows: the file path here, or the resource name
            // in setBgFromResourceId.
            cardImageIv.setTag(R.id.ls_word_bg, cardBean.imgaPath);
            cardImageIv.setImageBitmap(bitmap);
        }
        // Like state is stored by detail id as a string, so this bean only serves as a lookup key.
        // A missing detailId gives "0".
        final com.velberia.bean.DailyBean bean = new com.velberia.bean.DailyBean();
        bean.setId(String.valueOf(dailyBean.detailId));
        final ImageView zanIv = (ImageView) mView.findViewById(R.id.view_zan);
        boolean myDailyLikeByID = DBManage.getInstance(getActivity()).isMyDailyLike(bean);
        if (myDailyLikeByID) {
            zanIv.setColorFilter(getResources().getColor(R.color.bluetheme_color_1));
        } else {
            zanIv.setColorFilter(getResources().getColor(R.color.black));
        }
        // A tap with the panel closed opens it and, if this sentence isn't liked locally, sends a
        // like. A tap with the panel open starts DailyHaveReplyActivity for the card's date.
        cycleButtonIv.setOnClickListener(view1 -> {
            if (!isShowDetail) {
                isShowDetail = true;
                bottomWhiteLayout.startShowAnimi();
                if (!DBManage.getInstance(getActivity()).isMyDailyLike(bean)) {
                    myDailyLikeToweb();
                    // The icon turns blue before the server answers. The local like record is
                    // written only when the response reports status 1.
                    zanIv.setColorFilter(getResources().getColor(R.color.bluetheme_color_1));
                    try {
                        if (cardBean.type == 2) {
                            TreeMap<String, String> param = new TreeMap<String, String>();
                            param.put("type", "lock_screen");
                            param.put("item_type", "daily_zan_click");
                            param.put("card_id", "" + cardBean.id);
                            param.put("times", "1");
                            RealTimeStatistics.sendData(KApp.getApplication(), param);
                        }
                        Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_everday_click", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Intent intent = new Intent(getActivity(), DailyHaveReplyActivity.class);
                intent.putExtra("date", dailyBean.date);
                getActivity().startActivity(intent);
                // The hosting activity is finished after the detail screen starts, so the lock
                // screen closes.
                getActivity().finish();
                try {
                    if (cardBean.type == 2) {
                        TreeMap<String, String> param = new TreeMap<String, String>();
                        param.put("type", "lock_screen");
                        param.put("item_type", "daily_detail_click");
                        param.put("card_id", "" + cardBean.id);
                        param.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), param);
                    }
                    Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_everday_enter", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the image only closes an open panel, so the next button tap shows the panel
        // again instead of navigating.
        cardImageIv.setOnClickListener(view12 -> {
            if (isShowDetail) {
                bottomWhiteLayout.startHideAnimi();
                isShowDetail = false;
            }
        });
        // Counts parsed from the card JSON are shown first; these requests replace them when they
        // answer.
        getLoveAndReplyNum();
        return view;
    }

    /**
     * Used for the fallback backgrounds. The tag gets the resource name where a decoded image
     * would get its file path.
     */
    public void setBgFromResourceId(int resId, String tag) {
        cardImageIv.setTag(R.id.ls_word_bg, tag);
        cardImageIv.setImageResource(resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycling releases the decoded pixels. The field is nulled so a later check never
        // touches the recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        // The inherited background and shadow views are cleared only while mView is still set. A
        // root that isn't a ViewGroup keeps mView.
        if (mView != null) {
            if (mView instanceof ViewGroup) {
                ((ViewGroup) mView).removeAllViews();
                mView = null;
            }
            // Clears the tag, callback and both image sources before dropping the reference, so
            // the view holds no bitmap or callback afterwards.
            if (bigBackgroudIv != null) {
                bigBackgroudIv.setTag(null);
                bigBackgroudIv.setCallBack(null);
                bigBackgroudIv.setImageBitmap(null);
                bigBackgroudIv.setImageResource(0);
                bigBackgroudIv = null;
            }
            if (shadowIv != null) {
                shadowIv.setImageBitmap(null);
                shadowIv.setImageResource(0);
                shadowIv = null;
            }
        }
    }

    /**
     * 接口点赞，成功后记录到本地
     */
    private void myDailyLikeToweb() {
        // Builds a GET URL for the sentence praise method with client and type 1, the card's
        // detail id, and the user's uid and uuid.
        StringBuffer express = new StringBuffer();
        String api = Const.baseUrl;
        express.append(api).append("?");
        express.append("client=").append(1);
        express.append("&type=").append(1);
        express.append("&c=").append("sentence");
        // The timestamp is in seconds. It goes to Utils.getSign together with the same "sentence",
        // "1" and "praise" values that appear in the query.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        express.append("&timestamp=").append(timestamp);
        String sign = Utils.getSign("sentence", "1", timestamp, "praise");
        express.append("&sign=").append(sign);
        express.append("&id=").append(dailyBean.detailId);
        express.append("&uid=").append(Utils.getUID(getContext()));
        express.append("&uuid=").append(Utils.getUUID(getContext()));
        express.append("&m=").append("praise");
        express.append("&id=").append(dailyBean.detailId);
        String url = express.toString();
        // Sent with the user token in the cbAuthorization header. A failed request is ignored,
        // which leaves no local like record.
        OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    // Only status 1 stores the like locally, so isMyDailyLike stays false after
                    // any other reply.
                    if (status == 1) {
                        com.velberia.bean.DailyBean bean = new com.velberia.bean.DailyBean();
                        bean.setId(String.valueOf(dailyBean.detailId));
                        DBManage.getInstance(getActivity()).addDailylike(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fires two independent requests: sentence data carrying the like count, and the comment count
     * for the detail id. Each response is parsed on its own, so either count can update without
     * the other.
     */
    private void getLoveAndReplyNum() {
        StringBuffer sBuffer;
        sBuffer = new StringBuffer();
        // The date parameter comes from dailyBean.date; field 8 is sent as given.
        sBuffer.append(Const.SEARCH_NET_WORD_URL).append("?").append("c=").append("sentence").append("&m=").append("getsentence").append("&client=").append(1).append("&type=").append(1).append("&date=").append("" + dailyBean.date).append("&field=").append(8);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = Utils.getSign("sentence", "1", timestamp, "getsentence");
        sBuffer.append("&timestamp=").append(timestamp).append("&sign=").append(sign).append("&uuid=").append(Utils.getUUID(getActivity())).append("&uid=").append(Utils.getUID(getActivity()));
        String url = sBuffer.toString();
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                parseLoveJsonData(response);
            }
        });
        // Reuses the buffer variable and the same seconds timestamp for the comment-count request.
        // That request is signed with an MD5 of the app key, the timestamp and Const.secret rather
        // than with Utils.getSign.
        sBuffer = new StringBuffer();
        sBuffer.append(UrlConst.HTTP_HEADER + "service.lexicon.example/comment/get/comment/num?")
                .append("wid=").append(dailyBean.detailId)
                .append("&zid=").append(14)
                .append("&client=").append(1)
                .append("&key=").append("YOUR_APP_KEY")
                .append("&timestamp=").append(timestamp)
                .append("&signature=").append(MD5Calculator.calculateMD5("YOUR_APP_KEY" + timestamp + Const.secret))
                .append("&uuid=").append(Utils.getUUID(getActivity()))
                .append("&uid=").append(Utils.getUID(getActivity()));
        String url2 = sBuffer.toString();
        OkHttpUtils.get().url(url2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                parseReplyNumJsonData(response);
            }
        });
    }

    /**
     * Reads message.love when status is "1". getString also converts a numeric status, so both 1
     * and "1" match.
     */
    private void parseLoveJsonData(String response) {
        try {
            // An empty body is skipped. Invalid JSON or a missing key ends in the JSONException
            // catch and leaves the count unchanged.
            if (TextUtils.isEmpty(response)) return;
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject message = jsonObject.getJSONObject("message");
                int love = message.getInt("love");
                dailyBean.loveNum = love;
                // The callback can arrive after the fragment is detached, when getActivity would
                // be null, so the view is updated only while the fragment is added.
                if(isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zanTv.setText(getString(R.string.lock_screen_daily_zan_num, dailyBean.loveNum));
                        }
                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as parseLoveJsonData, except that comment_number sits at the top level
     * of the response rather than under message.
     */
    private void parseReplyNumJsonData(String response) {
        try {
            if (TextUtils.isEmpty(response)) return;
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                int comment_number = jsonObject.getInt("comment_number");
                dailyBean.replyNum = comment_number;
                if(isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            replyTv.setText(getString(R.string.lock_screen_daily_reply_num, dailyBean.replyNum));
                        }
                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the fields the card needs from its JSON. loveNum and replyNum change again when the
     * count requests answer.
     */
    class DailyBean {
        public int detailId;//详情的id
        public int loveNum;
        public int replyNum;
        public String title;
        public String date;
    }


}
