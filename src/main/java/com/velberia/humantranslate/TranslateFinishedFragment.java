/*
 * Shows the detail of one human-translation order as a list with an ask row and an answer row,
 * plus a footer chosen by where the screen was opened from. onCreate reads the order id and source
 * from the fragment arguments, onCreateView builds the list and attaches one of two footers, and
 * onViewCreated starts a signed GET request. parseDetailResult turns the JSON reply into Detail
 * entries in the shared data list and fills both footers. The adapter reads that same list
 * directly, so every change to data must be followed by notifyDataSetChanged. Each row offers
 * speech playback and clipboard copy of its text, or, for image orders, a thumbnail that opens a
 * full-size viewer.
 */
package com.velberia.humantranslate;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.comui.KToast;
import com.velberia.comui.StarLayout;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.net.JSONClient;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class TranslateFinishedFragment extends BaseFragment {
    private static final String TAG = "TranslateFinished";
    private ListView translateOrderListView = null;
    private View footView = null;
    private View userCommentFootView = null;
    /**
     * Backing list read directly by the adapter; on a successful load it holds the ask entry first
     * and the answer entry second, and getView relies on that order.
     */
    private List<Detail> data = new ArrayList<Detail>();
    private OrderDetailAdatper adapter;
    /**
     * Decoded and rounded lazily by the first row without an avatar, then reused by every later
     * row.
     */
    private Bitmap defaultUserLogo = null;
    private String askId = null;   //接单ID
    private String src = null;  //界面来源
    /**
     * Sum of base price, add price and award, set by parseDetailResult.
     */
    private float totalFee;

    /**
     * One player shared by the speech playback of all rows.
     */
    private KMediaPlayer mMediaPlayer = new KMediaPlayer();
    private ClipboardManager clipboardManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no bundle was set, so the fragment must be created with
        // a bundle holding ask_id and src.
        askId = getArguments().getString("ask_id");
        src = getArguments().getString("src");
        Log.d(TAG, "on create ask_id:" + askId + ", src:" + src);
        // Fetched once here and reused by the copy button of every row.
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.translate_finish_fragment_layout, container, false);
        translateOrderListView = (ListView) v.findViewById(R.id.translate_finish_fragment_listview);
        footView = inflater.inflate(R.layout.translate_finish_listview_footer_layout, null, false);
        footView.findViewById(R.id.btn_check_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openMyWalle(mContext);
            }
        });
        userCommentFootView = inflater.inflate(R.layout.translate_finish_usercomment_footer_layout, null, false);
        // Only src equal to "translate_finish" gets the wallet footer; null, empty or any other
        // value gets the user-comment footer. Both footers are inflated either way because
        // parseDetailResult writes into both.
        if (!Utils.isNull2(src) && src.equals("translate_finish")) {
            translateOrderListView.addFooterView(footView);
        } else {
            translateOrderListView.addFooterView(userCommentFootView);
        }
        // Constructed with no items of its own; getItem and getCount read the outer data list
        // instead.
        adapter = new OrderDetailAdatper(mContext);
        translateOrderListView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because the reply fills the footer views and
        // notifies the adapter.
        loadData();
    }

    private void loadData() {
        String getUrl = Const.PERSONAL_TRANSLATE_URL;
        LinkedHashMap<String, String> params = Utils.get100006CommonParams(mContext);
        params.put("c", "translate");
        params.put("m", "orderDetail");
        params.put("ask_id", askId);
        // The signature is computed from the map as it stands, so it is put after every other
        // parameter.
        params.put("signature", Utils.getSignature(params, Crypto.getCommonSecret()));
        String url = Utils.buildGetUrl(getUrl, params);
        JSONClient.requestJSON(url, false, new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                // An empty reply is only logged; the list keeps what it showed before.
                if (Utils.isNull(result)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }
                parseDetailResult(result);
            }
        });
    }

    private void parseDetailResult(String result) {
        // Cleared first so a reload replaces the rows instead of appending duplicates.
        data.clear();
        try {
            JSONObject json = new JSONObject(result);
            String errno = json.optString("errno");
            // errno is compared as a string; a missing key gives "" from optString and falls into
            // the error branch.
            if (errno.equals("0")) {
                String askUserName = json.optString("ask_user_name");
                String answerUserName = json.optString("answer_user_name");

                long publishTime = json.optLong("publish_time");
                long endTime = json.optLong("end_time");

                String askContent = json.optString("content");
                String answerContent = json.optString("answer_content");
                String askAvatar = json.optString("ask_avatar");
                String answerAvatar = json.optString("answer_avatar");

                String sourceLanguage = json.optString("source_language");
                String destLanguage = json.optString("dest_language");

                String imageUrl = json.optString("url");
                String thumb_url = json.optString("thumb_url");

                int type = json.optInt("type");
                float rating = (float) json.optDouble("answer_star_rate");

                float basePrice = (float) json.optDouble("base_price");
                float addPrice = (float) json.optDouble("add_price");
                float cibaAward = (float) json.optDouble("ciba_award");
                int starLevel = json.optInt("star_level");
                // Only one footer is attached, yet both are filled; the null checks cover layouts
                // that lack the id.
                StarLayout startLayout = (StarLayout) userCommentFootView.findViewById(R.id.order_score);
                if (startLayout != null) {
                    startLayout.setScore(starLevel);
                }
                String userComment = json.optString("user_comment");
                if (Utils.isNull2(userComment)){
                    userComment=getResources().getString(R.string.htranslate_nocomment);
                }
                TextView userCommentTv = (TextView) userCommentFootView.findViewById(R.id.user_comment_tv);
                if (userCommentTv != null) {
                    userCommentTv.setText(userComment);
                }
                // optDouble yields NaN for a missing key. With base 5, add 2 and award 0.5 the
                // hint shows 7.5; if any of the three is missing the sum is NaN, totalFee > 0 is
                // false and the hint is hidden.
                totalFee = basePrice + addPrice + cibaAward;
                TextView feeHintTextView = (TextView) footView.findViewById(R.id.fee_hint_text);
                if (feeHintTextView != null) {
                    if (totalFee > 0) {
                        feeHintTextView.setVisibility(View.VISIBLE);
                        String hintContent = "用户查收结果后, 可在我的钱包中收到" + totalFee + "元收益";
                        feeHintTextView.setText(hintContent);
                    } else {
                        feeHintTextView.setVisibility(View.INVISIBLE);
                    }
                }
                Detail askDetail = new Detail();
                askDetail.title = "翻译原文";
                askDetail.userLogoUrl = askAvatar;
                askDetail.userName = askUserName;
                // Times arrive in seconds and are scaled to milliseconds before formatting, so 1 s
                // becomes 1000 ms; a missing time gives 0.
                askDetail.orderTime = Utils.getStrDateFromTime(publishTime * 1000, "yyyy/MM/dd HH:mm");
                askDetail.content = askContent;
                // The ask row stores the source language in destLan because doSpeak treats destLan
                // as the language of the text it speaks.
                askDetail.destLan = sourceLanguage;
                // Only the ask row takes the order type, so the answer row keeps the default of 1
                // and always shows as text.
                askDetail.type = type;
                askDetail.imageUrl = imageUrl;
                askDetail.thumb_url = thumb_url;
                data.add(askDetail);

                Detail answer = new Detail();
                answer.title = "翻译结果";
                answer.userLogoUrl = answerAvatar;
                answer.userName = answerUserName;
                answer.orderTime = Utils.getStrDateFromTime(endTime * 1000, "yyyy/MM/dd HH:mm");
                answer.content = answerContent;
                // Only the answer row gets a rating; the ask row keeps 0, which getView hides at
                // position 0.
                answer.scroe = rating;
                answer.destLan = destLanguage;
                data.add(answer);
            } else {
                String errMsg = json.optString("errmsg");
                KToast.show(mContext, "获取订单详情失败!" + errMsg);
                // The cleared list is shown as empty before returning.
                adapter.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
            // After a parse failure the adapter is still notified below, showing whatever entries
            // were added before the exception.
            Log.e(TAG, "excepion when parse submit result!", e);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Maps "zh" to 8 and "en" to 1 and anything else to 0, and passes that value with the encoded
     * text to Utils.speakTranslate. The one-argument URLEncoder.encode uses the platform default
     * charset. A new Handler is created on the calling thread, which is the UI thread when a row
     * is clicked.
     */
    private void doSpeak(String content, String destLan, ImageView iv) {
        String encoded = URLEncoder.encode(content);
        int lan = 0;
        if (destLan.equals("zh")) {
            lan = 8;
        } else if (destLan.equals("en")) {
            lan = 1;
        }
        Utils.speakTranslate(encoded, mContext, lan, new Handler(), content, iv,
                mMediaPlayer, 0);
    }

    /**
     * Extends ArrayAdapter but keeps no items in it; getItem and getCount are overridden to read
     * the fragment's data list.
     */
    class OrderDetailAdatper extends ArrayAdapter<Detail> {
        public OrderDetailAdatper(Context context) {
            super(context, 0);
        }

        @Override
        public Detail getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Detail detail = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A fresh row is always inflated and convertView is ignored, so per-row changes such
            // as removed name views or padding never carry over to another position.
            convertView = inflater.inflate(R.layout.htranslate_finish_result_item_layout, null);
            TextView originalTextTitle = (TextView) convertView.findViewById(R.id.translate_original_text_title);
            originalTextTitle.setText(detail.title);
            LinearLayout userNameLayout = (LinearLayout) convertView.findViewById(R.id.user_name_layout);
            TextView userStarRate = (TextView) convertView.findViewById(R.id.user_star_rate);
            // Position 0 is the ask row, which shows no star rate.
            if (position == 0){
                userStarRate.setVisibility(View.GONE);
            }else{
                userStarRate.setVisibility(View.VISIBLE);
                userStarRate.setText(getString(R.string.star_rate,detail.scroe+""));
            }
            TextView userName = (TextView) convertView.findViewById(R.id.user_name);
            // A missing name is replaced by an empty string so the concatenations below cannot
            // print "null".
            if (Utils.isNull2(detail.userName)){
                detail.userName="";
            }
            userName.setText(detail.userName+"");
            if (position == 0){
                // For the ask row the name layout's children are replaced by a single plain
                // TextView using the theme's color_50 and a pixel size from the username
                // dimension.
                userNameLayout.removeAllViews();
                TextView fromname = new TextView(mContext);
                fromname.setText(detail.userName+"");
                fromname.setTextColor(ThemeUtil.getThemeColor(mContext,R.attr.color_50));
                fromname.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.htranslate_textsize_username));
                userNameLayout.addView(fromname);
            }
            TextView orderTime = (TextView) convertView.findViewById(R.id.order_time);
            orderTime.setText(detail.orderTime);
            ImageView userLogo = (ImageView) convertView.findViewById(R.id.user_logo);
            // A present avatar URL is loaded through ImageLoader; otherwise the shared default
            // bitmap is used.
            if (!Utils.isNull(detail.userLogoUrl)) {
                ImageLoader.getInstances().displayImage(detail.userLogoUrl, userLogo, true);
            } else {
                if (defaultUserLogo == null) {
                    defaultUserLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_personal_image);
                    defaultUserLogo = Utils.toRoundBitmap(defaultUserLogo);
                }
                userLogo.setImageBitmap(defaultUserLogo);
            }
            final View playVoiceView = convertView.findViewById(R.id.playvoice_layout);
            playVoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "play voice:" + detail.content);
                    // The handlers capture the final detail of this row; empty content makes the
                    // click do nothing.
                    if (!Utils.isNull2(detail.content)) {
                        doSpeak(detail.content, detail.destLan, (ImageView) playVoiceView.findViewById(R.id.playvoice_img_1));
                    }
                }
            });
            final View copyLayout = convertView.findViewById(R.id.copy_layout);
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "copy text:" + detail.content);
                    if (!Utils.isNull2(detail.content)) {
                        Utils.setClipboard(clipboardManager, detail.content, mContext);
                    }
                }
            });
            TextView originalText = (TextView) convertView.findViewById(R.id.translate_original_text_tv);
            originalText.setText(detail.content);

            ImageView atodImageView = (ImageView) convertView.findViewById(R.id.atod_image);
            ImageView split2 = (ImageView) convertView.findViewById(R.id.split_2);
            // Type 2 shows the order as an image: text, voice, copy and the separator are hidden,
            // the image is shown and the bottom padding becomes 20 px. The thumbnail is preferred
            // and the full image is the fallback.
            if (detail.type == 2) {
                originalText.setVisibility(View.GONE);
                playVoiceView.setVisibility(View.GONE);
                copyLayout.setVisibility(View.GONE);
                split2.setVisibility(View.GONE);
                atodImageView.setVisibility(View.VISIBLE);
                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), 20);
                if (!Utils.isNull2(detail.thumb_url)) {
                    ImageLoader.getInstances().displayImage(detail.thumb_url, atodImageView);
                } else if (!Utils.isNull2(detail.imageUrl)) {
                    ImageLoader.getInstances().displayImage(detail.imageUrl, atodImageView);
                }
                atodImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent jumpIntent=new Intent(mContext, ScaleImageViewActivity.class);
                        // The viewer always receives the full imageUrl, even when the row shows
                        // the thumbnail.
                        jumpIntent.putExtra("bitmap_url",detail.imageUrl);
                        startActivity(jumpIntent);
                    }
                });
            } else {
                // Every other type restores the text controls, hides the image and resets the
                // bottom padding to 0.
                originalText.setVisibility(View.VISIBLE);
                playVoiceView.setVisibility(View.VISIBLE);
                copyLayout.setVisibility(View.VISIBLE);
                split2.setVisibility(View.VISIBLE);
                atodImageView.setVisibility(View.GONE);
                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), 0);
            }
            return convertView;
        }

    }

    /**
     * Plain holder for one row; type defaults to 1 and both image URLs to "", so rows that never
     * set them show as text with no image.
     */
    class Detail {
        String title;
        String userLogoUrl;
        String userName;
        String orderTime;
        String content;
        float scroe;
        String destLan;
        int type = 1;
        String imageUrl = "";
        String thumb_url = "";
    }
}
