/*
 * Shows one speech recognition result as a list row: the recognized source text, its translation,
 * an optional history hint and a server-supplied picture card. onBind stores the model and
 * position, then either runs the add animation or fills the two views directly, asks the server
 * for the card and stretches the row to at least the list's height. The speechResultModel field is
 * shared with every async callback, and each callback compares it to the model it captured so a
 * row that has been rebound ignores results for an earlier item. Edits, taps and toolbar actions
 * either go to the presenter or start other activities, with texts and languages taken from the
 * bound model.
 */
package com.velberia.speechrecognize.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.JustDrawCircleImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.speechrecognize.RecognizeFollowReadingActivity;
import com.velberia.speechrecognize.SpeechRecognitionPictureActivity;
import com.velberia.speechrecognize.SpeechRecognitionToolsBarUtils;
import com.velberia.speechrecognize.SpeechRecognizePresenter;
import com.velberia.speechrecognize.SpeechRecognizeZoomActivity;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolView;
import com.velberia.speechrecognize.view.SpeechResultView;
import com.velberia.speechrecognize.view.SpeechSourceView;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own source and result views, so the constructor wires them up before any bind.
 */
public class SpeechMainTypeHolder extends SpeechBaseHolder<SpeechRecognizePresenter> implements SpeechSourceView.OnCompleteEditListener, SpeechResultView.OnClickItemListener {

    private static final String TAG = SpeechMainTypeHolder.class.getSimpleName();
    private SpeechSourceView sourceView;
    private SpeechResultView resultView;
    private LinearLayout ll_history_hint;

    /**
     * The model bound last; the animation listener and the network and image callbacks read it at
     * the time they run, not at the time they were started.
     */
    private SpeechResultModel speechResultModel;
    private Animation sourceShowAnim;
    /**
     * The two add animations are separate objects so that each view runs its own; only
     * addAnimation2 has an end listener, and that listener finishes the add sequence.
     */
    private Animation addAnimation1;
    private Animation addAnimation2;

    /**
     * Row index passed back to the presenter so a new translation replaces the right item.
     */
    private int mPosition;
    private View placeholder;
    /**
     * Card image view; it is hidden when the request fails or the response has no message object.
     */
    private JustDrawCircleImageView iv_test;
    private Animation imgAnimation;

    public SpeechMainTypeHolder(View itemView) {
        super(itemView);
        sourceView = itemView.findViewById(R.id.speech_source_view);
        resultView = itemView.findViewById(R.id.speech_result_view);
        iv_test = itemView.findViewById(R.id.iv_test);
        ll_history_hint = itemView.findViewById(R.id.ll_speech_item_history_hint);
        sourceView.setOnCompleteListener(this);
        resultView.setOnClickItemListener(this);
        addAnimation1 = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.speech_add_new_animation);
        addAnimation1.setDuration(350);
        addAnimation2 = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.speech_add_new_animation);
        addAnimation2.setDuration(350);
        sourceShowAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.speech_source_view_show_animation);
        sourceShowAnim.setDuration(350);
        imgAnimation =  AnimationUtils.loadAnimation(itemView.getContext(), R.anim.speech_source_view_show_animation);
        imgAnimation.setDuration(350);
        // Second step of the add sequence: once the result view's add animation ends, both views
        // are refilled without the animation flag, the show animation plays, and the row height is
        // computed again for the new content.
        addAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i(TAG, "onAnimationEnd");
                updateViewData(speechResultModel, false);
                // Both views share one show animation, so a single start() runs them together.
                sourceView.setAnimation(sourceShowAnim);
                resultView.setAnimation(sourceShowAnim);
                sourceShowAnim.start();
                Log.i("Speech", "onAnimationEnd");
                setPlaceHolder();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        sourceShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A double tap opens the zoom screen only for translated results, because it shows the
        // result text; single taps do nothing.
        resultView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (speechResultModel != null && speechResultModel.isTranslate()) {
                    Intent intent = new Intent(itemView.getContext(), SpeechRecognizeZoomActivity.class);
                    intent.putExtra("content", speechResultModel.getResultText());
                    intent.putExtra("language", speechResultModel.getResultLagType());
                    itemView.getContext().startActivity(intent);
                }
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
    }

    @Override
    public void onBind(final int mPosition, SpeechResultModel speechResultModel) {
        this.speechResultModel = speechResultModel;
        this.mPosition = mPosition;
        // A new item plays the add animation once; every other bind just refreshes the views.
        if (speechResultModel.isShowAnim()) {
            dealWithShowAddAnimation(speechResultModel);
            Log.i(TAG, "dealWithShowAddAnimation");
        } else {
            updateViewData(speechResultModel, false);
        }
        // The hint's visibility must be set before setPlaceHolder runs, because the height it
        // computes adds room for the hint.
        if (speechResultModel.isShowHistoryHint()) {
            ll_history_hint.setVisibility(View.VISIBLE);
        } else {
            ll_history_hint.setVisibility(View.GONE);
        }
        // The card is requested again on every bind, including binds of the same model.
        loadImageData();
        if (speechResultModel.isShowPlayAnim()) {
            resultView.showPlayAnim();
        } else {
            resultView.stopPlayAnim();
        }
        setPlaceHolder();
    }

    /**
     * 设置占位以填充整屏
     */
    private void setPlaceHolder() {
        // Measures the row at no wider than the screen and with an unbounded height, so the result
        // is the height its content really needs.
        int width = Utils.getScreenMetrics(itemView.getContext()).widthPixels;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        // (1 << 30) - 1 is the largest size that fits in the 30 size bits of a MeasureSpec, so in
        // practice it sets no height limit.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        itemView.measure(widthMeasureSpec, heightMeasureSpec);

        // Takes the larger of the content height and the list height, so one item fills the
        // screen. For example, content of 800 px in a 1600 px list gives 1600; with the history
        // hint shown, 51 dp converted to pixels is then added.
        int height = itemView.getMeasuredHeight() < presenter.getRecyclerViewHeight() ? presenter.getRecyclerViewHeight() : itemView.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = height + (speechResultModel.isShowHistoryHint() ? Utils.dip2px(itemView.getContext(), 51) : 0);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * 处理是否展示动画、动画
     */
    private void dealWithShowAddAnimation(SpeechResultModel speechResultModel) {
        // Fills the views in animated mode and clears the model's flag so a later rebind does not
        // replay the animation; the end listener of addAnimation2 then refills them without
        // animation.
        updateViewData(speechResultModel, true);
        this.speechResultModel.setShowAnim(false);
        startUpDismissAnimation();
        Log.i("Speech", "dealWithShowAddAnimation");
    }

    /**
     * 更新数据和动画
     */
    private void updateViewData(SpeechResultModel speechResultModel, boolean isShowAnim) {
        sourceView.update(speechResultModel, isShowAnim);
        resultView.update(speechResultModel, isShowAnim);
    }

    /**
     * 获取云图翻译
     */
    private void loadImageData() {
        Log.i(TAG, "loadImageData");
        // The model is captured here so the callbacks can tell whether the row still shows the
        // item this request was made for.
        final SpeechResultModel requestModel = speechResultModel;
        // Unix time in seconds, not milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//参与签名的时间戳
        String path = UrlConst.SCREEN_URL + "/lock/screen/word/card";
        HashMap<String, String> map = new HashMap<>();
        map.put("client", String.valueOf(1));
        map.put("v", Utils.getVersionName(KApp.getApplication()));//应用版本号
        map.put("sv", AppVersionInfo.getCurrentapiVersion());//系统版本号
        map.put("key", "1000001");
        map.put("timestamp", String.valueOf(timestamp));
        map.put("uuid", Utils.getUUID(KApp.getApplication()));
        map.put("uid", Utils.getUID(KApp.getApplication()));
        map.put("width", String.valueOf(Utils.getScreenMetrics(KApp.getApplication()).widthPixels));
        map.put("height", String.valueOf(Utils.getScreenMetrics(KApp.getApplication()).heightPixels + Utils.getNavigationBarHeight(KApp.getApplication())));
        // For source language type 8 that is not yet translated, the query word is built from the
        // first definition entry, so that entry list must not be empty.
        if (speechResultModel.getSourceLagType() == 8 && !speechResultModel.isTranslate()) {
            //未翻译时以第一条释义作为查询词
            map.put("word", speechResultModel.getShiyiBeanList().get(0).buildShiyiByCount(3));
        } else {
            map.put("word", speechResultModel.getSourceText());
        }
        // The signature is computed over every parameter already in the map, so it has to be added
        // last.
        map.put("signature", Utils.getSignatureWithPath(map, path, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(path).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the card is hidden, unless the row has been rebound in the meantime.
                if (requestModel != speechResultModel) {
                    return;
                }
                iv_test.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(final String response) {
                if (requestModel != speechResultModel) {
                    return;
                }
                try {
                    // Without a "message" object there is no card, so the image is hidden.
                    JSONObject objMsg = new JSONObject(response).optJSONObject("message");
                    if (objMsg == null) {
                        iv_test.setVisibility(View.GONE);
                        return;
                    } else {
                        iv_test.setVisibility(View.VISIBLE);
                    }
                    // A background drawable fills the image view until the picture arrives.
                    iv_test.setImageResource(R.drawable.item_bg);
                    String picUrl = objMsg.optString("pictureUrl");
                    // The marker point comes from the first word's coordinates. A missing wordList
                    // or an empty one throws JSONException, which is caught below, and the view
                    // then stays visible with the background drawable.
                    JSONArray arrayPoint = objMsg.getJSONArray("wordList").getJSONObject(0).optJSONArray("wordCoordinate");
                    ImageLoader.getInstances().displayImage(picUrl, iv_test, new ImageLoader.OnImageLoaderListener() {
                        @Override
                        public void onFinishedImageLoader(ImageView v, Bitmap mBitmap) {
                            if (requestModel != speechResultModel) {
                                return;
                            }
                            Utils.addIntegerTimesAsync(v.getContext(), "voice_image_show", 1);
                            ((JustDrawCircleImageView) v).setPointF(new PointF((float)arrayPoint.optDouble(0), (float) arrayPoint.optDouble(1)));
                            // The loaded picture changes the row's content, so the height is
                            // computed again.
                            setPlaceHolder();
                            // The picture's show animation plays once for each model, after which
                            // the flag is cleared.
                            if (speechResultModel.isShowImageAnim()) {
                                v.setAnimation(imgAnimation);
                                imgAnimation.start();
                                speechResultModel.setShowImageAnim(false);
                            }
                            try {
                                // A tap opens the picture screen with the path of the cached image
                                // file and the full message JSON.
                                v.setOnClickListener((view) -> {
                                            Utils.addIntegerTimesAsync(v.getContext(), "voice_image_click", 1);
                                            Intent intent = new Intent(v.getContext(), SpeechRecognitionPictureActivity.class);
                                            intent.putExtra("path", ImageLoader.getInstances().getFileCache().getFile(picUrl).getAbsolutePath());
                                            intent.putExtra("json", objMsg.toString());
                                            v.getContext().startActivity(intent);
                                        }
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProgressImageLoader(ImageView v, int totalLength, int loadedLength) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 启动动画
     */
    private void startUpDismissAnimation() {
        // Each view gets its own add animation, and both start together.
        sourceView.setAnimation(addAnimation1);
        resultView.setAnimation(addAnimation2);
        addAnimation1.start();
        addAnimation2.start();
    }

    /**
     * 绑定Presenter
     */
    @Override
    public void bindPresenter(SpeechRecognizePresenter bindPresenter) {
        presenter = bindPresenter;
    }

    @Override
    public void onComplete(String text) {
        // A finished edit translates the new text again at this row, using the same language pair,
        // session, type and local audio path.
        if (presenter != null) {
            presenter.translate(mPosition, text, speechResultModel.getSourceLagType(), speechResultModel.getResultLagType(), true, true, speechResultModel.getSessionId(), speechResultModel.getType(), speechResultModel.getAudioLocalPath());
        }
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void onClickVolume() {
        // Passes the result text both as it is and URL-encoded with the platform's default
        // charset, plus the language, type and session.
        presenter.loadAudioPath(speechResultModel.getResultText(), URLEncoder.encode(speechResultModel.getResultText()), itemView.getContext(), speechResultModel.getResultLagType(), speechResultModel.getType(), speechResultModel.getSessionId());
    }

    @Override
    public void onClickFollowRead() {
        // Counts the click, then opens follow-reading with the source text, the result text and
        // the result audio path.
        Utils.addIntegerTimesAsync(itemView.getContext(), "voice_followspeak_click", 1);
        Intent intent = new Intent(itemView.getContext(), RecognizeFollowReadingActivity.class);
        intent.putExtra("source_text", speechResultModel.getSourceText());
        intent.putExtra("result_text", speechResultModel.getResultText());
        intent.putExtra("result_audio_url", speechResultModel.getResultAudioPath());
        itemView.getContext().startActivity(intent);
    }

    @Override
    public void onClickMore(View v) {
        // The second flag is true when the result is not translated, and the third when the source
        // language type is 8; the tool bar gets both texts and the result language.
        SpeechRecognitionToolsBarUtils.showToolsBar(true, !speechResultModel.isTranslate(), speechResultModel.getSourceLagType() == 8, speechResultModel.getResultLagType(), v.getContext(), v, speechResultModel.getSourceText(), speechResultModel.getResultText(), new SpeechRecognitionToolView.IOnToolButtonClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onCopyClick() {

            }

            @Override
            public void onZoomClick() {
                // Like the double tap, zoom only acts on translated results.
                if (speechResultModel.isTranslate()) {
                    Intent intent = new Intent(itemView.getContext(), SpeechRecognizeZoomActivity.class);
                    intent.putExtra("content", speechResultModel.getResultText());
                    intent.putExtra("language", speechResultModel.getResultLagType());
                    itemView.getContext().startActivity(intent);
                }
            }

            @Override
            public void onMoreClick() {

            }

            @Override
            public void onTransformClick(int resultLanguageType) {
                // Translates the source text again into the language picked in the tool bar,
                // keeping the source language, session, type and audio path.
                presenter.translate(mPosition, speechResultModel.getSourceText(), speechResultModel.getSourceLagType(), resultLanguageType, true, true, speechResultModel.getSessionId(), speechResultModel.getType(), speechResultModel.getAudioLocalPath());
            }

            @Override
            public void onDelClick() {

            }
        });
    }
}
