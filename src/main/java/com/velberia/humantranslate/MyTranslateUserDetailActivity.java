/*
 * Shows the detail of one human-translation order and lets the asker rate and comment on it.
 * onCreate reads the askId extra, shows the loading dialog and starts a background fetch.
 * connectToServer and connectToCommentServer build signed GET URLs and pass them to doConnect,
 * which hands a status and the response body to mOnNetConnectResult. That callback switches to the
 * UI thread and either fills the page from the parsed bean or shows the comment outcome. Comment
 * text and stars are stored in fields before sending, so the success path can show them in the
 * post-comment view.
 */
package com.velberia.humantranslate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.humantranslate.net.OnNetConnectResult;
import com.velberia.imageloader.ImageLoader;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.util.Const;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.Crypto;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTranslateUserDetailActivity extends BaseActivity {

    private static final String TAG = "TranslateUserDetail";
    /**
     * Length in milliseconds of each comment animator, and also the start delay of the two
     * animators that bring in the post-comment view.
     */
    private static final int DURATION = 200;
    private Context mContext;
    /**
     * Created with the activity and passed to Utils.speakTranslate together with the media player.
     */
    private Handler mHandler = new Handler();
    private KMediaPlayer mMediaPlayer = new KMediaPlayer();
    private ClipboardManager mClipboard = null;
    /**
     * Stays null until the first detail response with errno 0 is parsed; the comment button and
     * the speak and copy listeners all read it.
     */
    private MyTranslateUserDetailBean mBean;
    /**
     * Falls back to 0 when the intent has no "askId" extra, and is reused by the retry button.
     */
    private int mAskId;
    /**
     * Tags each request so onComplete knows whether the body is order detail or a comment reply.
     */
    class RequestType {
        final static int TYPE_COMMENT = 1;
        final static int TYPE_NORMAL = 2;
    }
    /**
     * Written on the comment worker thread just before the request and read on the UI thread when
     * the reply reports success.
     */
    private String mCommentContent = "";
    private int mStarNum = 5;

    private RatingBar mRtAfter = null;
    private TextView mTvAfter = null;
    private Button mBtnNoNetToSetting = null;
    private TextView mTvNoNetHint = null;
    private View mContentMain = null;
    private View mNoNetView;
    private View mViewAfterComment = null;
    private View mViewComment = null;
    /**
     * Set when a detail response has a non-zero errno or is not valid JSON; while it is true,
     * onComplete leaves the content hidden.
     */
    private boolean mHasError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_user_detail);
        setTitle(R.string.order_detail);
        mClipboard = Utils.getClipboard(mContext);
        // The dialog stays up until onComplete dismisses it, whatever the outcome.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        initAllViews();
        final RatingBar rbStar = (RatingBar) findViewById(R.id.comment_ratingbar);
        final EditText etComment = (EditText) findViewById(R.id.vdc_et_pl);
        Button btnComment = (Button) findViewById(R.id.vdc_btn_send);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast drops any fraction of the rating, so 4.5 stars is sent as 4; the askId
                // comes from mBean, not from the intent.
                sendComment(mBean.askId, (int) rbStar.getRating(), etComment.getText().toString());
                ControlSoftInput.hideSoftInput(MyTranslateUserDetailActivity.this);
            }
        });

        // The fetch runs on its own thread because doConnect blocks on network I/O; its result
        // returns through mOnNetConnectResult.
        mAskId = getIntent().getIntExtra("askId", 0);
        if (mLoadingDialog != null)
            mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectToServer(mAskId);
            }
        }).start();
    }

    private void initAllViews() {
        // 状态栏占位，增加状态栏高度
        if (Utils.needTranslucentStatusBar()) {
            View placeholder = findViewById(R.id.status_bar_placeholder);
            if (placeholder != null) {
                int statusHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
                params.height = statusHeight;
                placeholder.setVisibility(View.VISIBLE);
            }
        }
        //评论的组件
        mRtAfter = (RatingBar) findViewById(R.id.comment_ratingbar_after);
        mTvAfter = (TextView) findViewById(R.id.comment_after);
        mViewAfterComment = findViewById(R.id.item_comment);
        mViewComment = findViewById(R.id.evaluate_area);

        mContentMain = findViewById(R.id.content_main);
        mNoNetView = findViewById(R.id.my_novel_no_net);
        mNoNetView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_26));
        mBtnNoNetToSetting = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mTvNoNetHint = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mBtnNoNetToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text selects its action: showNetErrorView sets the refresh text,
                // which retries the fetch on a new thread, and showNoNetView sets the
                // check-settings text, which opens settings.
                if (mBtnNoNetToSetting.getText().equals(MyTranslateUserDetailActivity.this.getResources().
                        getString(R.string.alert_network_refreshing_btn_text)))
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connectToServer(mAskId);
                        }
                    }).start();
                else {
                    // run() is called directly, so settings open at once on the UI thread rather
                    // than on another thread.
                    new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(mContext);
                        }

                    }.run();
                }
            }
        });
    }

    private void sendComment(final int askId, final int star, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These fields are saved before the request so the UI callback can show what was
                // sent once the server accepts it.
                mCommentContent = content;
                mStarNum = star;
                connectToCommentServer(askId, star, content);
            }
        }).start();
    }

    private String createUrl(int askId) {
        // The timestamp is in whole seconds, e.g. 1234567 ms gives "1234"; the signature covers
        // every entry in the map at the moment it is computed.
        HashMap<String, String> map = Utils.getBaseHashMap("translate", "orderDetail", String.valueOf(System.currentTimeMillis() / 1000L), this, Const.ScoreKey);
        map.put("ask_id", String.valueOf(askId));
        map.put("signature", Utils.getSignature(map, Crypto.getCommonSecret()));
        String url = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", map);
        Log.e(TAG, "Url=" + url);
        return url;
    }

    private String createCommentUrl(int askId, int starLevel, String content) {
        HashMap<String, String> map = Utils.getBaseHashMap("translate", "comment", String.valueOf(System.currentTimeMillis() / 1000L), this, Const.ScoreKey);
        map.put("ask_id", String.valueOf(askId));
        map.put("comment_content", content.trim());
        map.put("star_level", String.valueOf(starLevel));
        // The signature is computed while comment_content still holds the trimmed plain text. Only
        // after that is the value replaced by its UTF-8 URL-encoded form for the query string, so
        // the two steps must stay in this order.
        map.put("signature", Utils.getSignature(map, Crypto.getCommonSecret()));
        String temp = "";
        try {
            temp = URLEncoder.encode(content.trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("comment_content", temp);
        String url = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", map);
        Log.e(TAG, "Url=" + url);
        return url;
    }

    /**
     * A malformed URL, connect failure or timeout surfaces as IOException and is reported as
     * status -1 with the exception message.
     */
    private void connectToServer(int askId) {
        try {
            doConnect(RequestType.TYPE_NORMAL, new URL(createUrl(askId)));
        } catch (IOException e) {
            e.printStackTrace();
            mOnNetConnectResult.onComplete(RequestType.TYPE_NORMAL, -1, e.getMessage());
        }
    }

    private void connectToCommentServer(int askId, int starLevel, String starContent) {
        try {
            doConnect(RequestType.TYPE_COMMENT, new URL(createCommentUrl(askId, starLevel, starContent)));
        } catch (IOException e) {
            e.printStackTrace();
            mOnNetConnectResult.onComplete(RequestType.TYPE_COMMENT, -1, e.getMessage());
        }
    }

    /**
     * Connect and read each time out after 5 seconds, caching is off, and identity encoding asks
     * for an uncompressed body. Status 1 carries the body on HTTP 200; any other code is reported
     * as -1 with "responseCode = N". IOExceptions propagate to the two connect methods.
     */
    private void doConnect(int type, URL url) throws IOException {
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setConnectTimeout(5000);
        httpConn.setReadTimeout(5000);
        httpConn.setUseCaches(false);
        httpConn.setRequestProperty("Accept-Encoding", "identity");
        httpConn.connect();
        int responseCode = httpConn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // The reader uses the platform default charset, and readLine drops line breaks, so a
            // multi-line body is joined into a single string.
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            Log.e(TAG, "result = " + builder.toString());
            bufReader.close();
            mOnNetConnectResult.onComplete(type, 1, builder.toString());
        } else {
            mOnNetConnectResult.onComplete(type, -1, "responseCode = " + responseCode);
        }
    }

    /**
     * onComplete is called from worker threads, so all view work is posted with runOnUiThread.
     */
    private OnNetConnectResult mOnNetConnectResult = new OnNetConnectResult() {
        @Override
        public void onComplete(final int type, final int status, final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any status other than 1 hides the content and shows the refresh view.
                    if (status != 1) {
                        displayUnknownError();
                    } else {
                        switch (type) {
                            case RequestType.TYPE_NORMAL:
                                // On a bad response mBean keeps its previous value, which is null
                                // on the first load, so the block below is skipped.
                                handleResultNormal(result, type);
                                if (mBean != null) {
                                    // A comment_flag of 1 means a comment already exists: it is
                                    // shown directly, with no animation. Any other value opens the
                                    // rating and comment input area.
                                    if (mBean.commentFlag == 1) {
                                        mTvAfter.setText(mBean.userComment);
                                        mRtAfter.setRating(mBean.starLevel);
                                        afterCommentSuccess();
                                    } else {
                                        mViewComment.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                            case RequestType.TYPE_COMMENT:
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // A missing errno becomes -1 and is handled as a failure.
                                    int errno = object.optInt("errno", -1);
                                    if (errno == 0) {
                                        mTvAfter.setText(mCommentContent);
                                        mRtAfter.setRating(mStarNum);
                                        doAnimator();
                                        Toast.makeText(mContext, R.string.reply_succeed, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.reply_fail, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(mContext, R.string.reply_fail, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // After any successful request the content is shown again, unless a detail
                        // load has set mHasError.
                        if (!mHasError) {
                            closeNoNetView();
                            mContentMain.setVisibility(View.VISIBLE);
                        }
                    }
                    // Dismissed on every path, success or error.
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                }
            });

        }
    };

    private void handleResultNormal(String result, int type) {
        try {
            // Content is shown before parsing; displayUnknownError hides it again if errno is not
            // 0 or the JSON is invalid.
            mContentMain.setVisibility(View.VISIBLE);
            closeNoNetView();
            JSONObject object = new JSONObject(result);
            int errno = object.optInt("errno", -1);
            if (errno == 0) {
                mBean = parseBeanData(object);
                updateViews();
            } else {
                mHasError = true;
                displayUnknownError();
            }
        } catch (JSONException e) {
            mHasError = true;
            e.printStackTrace();
            displayUnknownError();
        }
    }

    private void displayUnknownError() {
        mContentMain.setVisibility(View.GONE);
        showNetErrorView();
    }

    private void updateViews() {
        TextView tvUName = (TextView) findViewById(R.id.user_name);
        ImageView ivUserImage = (ImageView) findViewById(R.id.user_image);
        tvUName.setText(mBean.answerUserName);
        ImageLoader.getInstances().displayImage(mBean.answerAvatar, ivUserImage, true, -1, R.drawable.default_personal_image);
        TextView tvStar = (TextView) findViewById(R.id.user_star_rate);
        tvStar.setText(getString(R.string.star_rate, mBean.answerStarRate));
        View userTextArea = findViewById(R.id.user_text_area);
        View translatorTextArea = findViewById(R.id.translator_text_area);
        LinearLayout userContent = (LinearLayout) userTextArea.findViewById(R.id.user_content);
        TextView translatorText = (TextView) translatorTextArea.findViewById(R.id.translator_text);
        final View speakChineseUser = userTextArea.findViewById(R.id.ll_speak_chinese);
        final View copyChineseUser = userTextArea.findViewById(R.id.ll_copy_chinese);
        View speakChineseAnswer = translatorTextArea.findViewById(R.id.ll_speak_chinese);
        final View copyChineseAnswer = translatorTextArea.findViewById(R.id.ll_copy_chinese);
        final ImageView ivUserSpeak = (ImageView) userTextArea.findViewById(R.id.speak_fanyi);
        final ImageView ivAnswerSpeak = (ImageView) translatorTextArea.findViewById(R.id.speak_fanyi);

        // Cleared first so a repeated load replaces the previous question view instead of adding a
        // second one.
        userContent.removeAllViews();
        // 1: text request, 2: image request
        switch (mBean.type) {
            // Any type other than 1 or 2 leaves userContent empty and does not change the speak
            // and copy buttons.
            case 1:
                TextView text = (TextView) LayoutInflater.from(mContext).inflate(R.layout.translate_content_text, userContent, false);
                text.setText(mBean.askTitle);
                userContent.addView(text);
                copyChineseUser.setVisibility(View.VISIBLE);
                speakChineseUser.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageView img = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.translate_content_image, userContent, false);
                ImageLoader.getInstances().displayImage(mBean.thumbUrl, img);
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, ScaleImageViewActivity.class);
                        // The list shows thumb_url, while the zoom screen gets the full url.
                        intent.putExtra("bitmap_url", mBean.url);
                        mContext.startActivity(intent);
                    }
                });
                userContent.addView(img);
                copyChineseUser.setVisibility(View.GONE);
                speakChineseUser.setVisibility(View.GONE);
                break;
        }

        translatorText.setText(mBean.answerContent);

        speakChineseUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doSpeak(mBean.askTitle, mBean.sourceLanguage, ivUserSpeak);
            }
        });
        speakChineseAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doSpeak(mBean.answerContent, mBean.dstLanguage, ivAnswerSpeak);
            }
        });
        copyChineseUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doCopy(mBean.askTitle);
            }
        });
        copyChineseAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doCopy(mBean.answerContent);
            }
        });


    }

    /**
     * The content is URL-encoded with the platform default charset and sent along with the
     * original text. "zh" maps to voice 8, "en" to 1, and any other language to 0.
     */
    private void doSpeak(String content, String language, ImageView iv) {
        String temp = URLEncoder.encode(content);
        int voiceId = 0;
        if (language.equals("zh")) {
            voiceId = 8;
        } else if (language.equals("en")) {
            voiceId = 1;
        }
        Utils.speakTranslate(temp, mContext, voiceId, mHandler, content, iv, mMediaPlayer, 0);
    }

    private void doCopy(String content) {
        Utils.setClipboard(mClipboard, content, mContext);
    }

    @NonNull
    private MyTranslateUserDetailBean parseBeanData(JSONObject object) {
        MyTranslateUserDetailBean bean = new MyTranslateUserDetailBean();
        bean.askId = object.optInt("ask_id");
        bean.askUid = object.optInt("ask_uid");
        bean.askUserName = object.optString("ask_user_name");
        bean.askTitle = object.optString("content");
        bean.answerAvatar = object.optString("answer_avatar");
        bean.answerUserName = object.optString("answer_user_name");
        bean.answerUid = object.optInt("answer_uid");
        bean.answerId = object.optInt("answer_id");
        bean.wordNum = object.optInt("word_num");
        bean.basePrice = object.optDouble("base_price");
        bean.addPrice = object.optDouble("add_price");
        bean.sourceLanguage = object.optString("source_language");
        bean.dstLanguage = object.optString("dest_language");
        bean.publishTime = object.optInt("publish_time");
        bean.takeTime = object.optInt("take_time");
        bean.endTime = object.optInt("end_time");
        bean.exceptTime = object.optInt("expect_time");
        bean.state = object.optInt("state");
        bean.starLevel = object.optInt("star_level");
        bean.type = object.optInt("type");
        bean.url = object.optString("url");
        bean.answerType = object.optInt("answer_type");
        bean.answerContent = object.optString("answer_content");
        bean.commentFlag = object.optInt("comment_flag");
        bean.userComment = object.optString("user_comment");
        bean.thumbUrl = object.optString("thumb_url");
        bean.answerStarRate = object.optDouble("answer_star_rate");
        return bean;
    }


    /**
     * Swaps the input area for the post-comment view at once; used when the order loaded as
     * already commented.
     */
    private void afterCommentSuccess() {
        mViewAfterComment.setVisibility(View.VISIBLE);
        mViewComment.setVisibility(View.GONE);
    }

    /**
     * Runs two 200 ms phases. First the comment area slides down by its own height and fades out,
     * then hides when its slide ends. After a 200 ms delay the post-comment view slides in from
     * one screen width to the left and fades in, so the whole change takes about 400 ms.
     */
    private void doAnimator() {
        ObjectAnimator commentAnimator = new ObjectAnimator();
        commentAnimator.setTarget(mViewComment);
        commentAnimator.setProperty(View.TRANSLATION_Y);
        // With a single value the animator starts from the current translation, so the area moves
        // down by exactly its measured height.
        commentAnimator.setFloatValues(mViewComment.getHeight());
        commentAnimator.setDuration(DURATION);
        commentAnimator.setupEndValues();
        commentAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewComment.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        ObjectAnimator alphaCommentAnimator = new ObjectAnimator();
        alphaCommentAnimator.setTarget(mViewComment);
        alphaCommentAnimator.setProperty(View.ALPHA);
        alphaCommentAnimator.setFloatValues(0f);
        alphaCommentAnimator.setDuration(DURATION);
        alphaCommentAnimator.setupEndValues();

        ObjectAnimator afterAnimator = new ObjectAnimator();
        afterAnimator.setTarget(mViewAfterComment);
        afterAnimator.setProperty(View.TRANSLATION_X);
        // Starts one screen width to the left, e.g. -1080 on a 1080-pixel-wide screen, and ends at
        // 0.
        afterAnimator.setFloatValues(-Utils.getScreenMetrics(mContext).widthPixels, 0f);
        afterAnimator.setDuration(DURATION);
        afterAnimator.setStartDelay(DURATION);
        afterAnimator.setupEndValues();
        afterAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Puts the view off-screen and transparent before making it visible, so it does
                // not appear briefly at its final position.
                mViewAfterComment.setAlpha(0f);
                mViewAfterComment.setTranslationX(-Utils.getScreenMetrics(mContext).widthPixels);
                mViewAfterComment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setTarget(mViewAfterComment);
        alphaAnimator.setProperty(View.ALPHA);
        alphaAnimator.setFloatValues(0f, 1f);
        alphaAnimator.setDuration(DURATION);
        alphaAnimator.setStartDelay(DURATION);
        alphaAnimator.setupEndValues();

        AnimatorSet set = new AnimatorSet();
        // All four animators start together; the start delays alone make the new view enter after
        // the old one has left.
        set.playTogether(alphaCommentAnimator, commentAnimator, alphaAnimator, afterAnimator);
        set.start();
    }

    private void closeNoNetView() {
        mNoNetView.setVisibility(View.GONE);
    }

    private void showNoNetView() {
        // These texts make the shared button's listener open settings instead of retrying.
        mBtnNoNetToSetting.setText(R.string.alert_network_checksetting_btn_text);
        mTvNoNetHint.setText(R.string.alert_network_checksetting_text);
        mNoNetView.setVisibility(View.VISIBLE);
        mContentMain.setVisibility(View.GONE);
    }

    private void showNetErrorView() {
        // This text is what the button listener checks to decide on a retry fetch.
        mBtnNoNetToSetting.setText(R.string.alert_network_refreshing_btn_text);
        mTvNoNetHint.setText(R.string.my_translate_detail_no_data_refresh);
        mNoNetView.setVisibility(View.VISIBLE);
        mContentMain.setVisibility(View.GONE);
    }
}
