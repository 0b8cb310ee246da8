/*
 * Shows one lock-screen operation card. onCreate parses the card's JSON into a LockOperationBean,
 * onCreateView picks the image or the text layout by style, and onViewCreated binds the
 * background, text lines and click listeners. A show is counted once the view exists and the page
 * is visible, whichever of the two happens last. Each click counts a click, then jumps to a URL or
 * moves to the next page. Bitmaps decoded here are recycled in onDestroyView. When isLocal is 1, a
 * bundled drawable is used as the background and the counters are keyed by the type of the hosting
 * activity.
 */
package com.velberia.lockscreen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MainLockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.interfaces.ILockScreenNext;
import com.velberia.lockscreen.utils.LockScreenUtils;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenOperationFragment extends LockScreenBaseFragment {
    private static final String TAG = "LockScreenAdFragment";
    private static final int COLOR_DISTANCE = 300;
    private CardBean mCardBean;

    private long mLastUpdateTime = 0;
    private LsBackgroundImageView bigImageIv;
    private Bitmap mBitmapFromFile;

    /**
     * Created in the constructor, so it is never null. Its ints start at 0 and its strings at null
     * until onCreate fills them from the card JSON.
     */
    private LockOperationBean mLockOperationBean;
    private View mView;
    private Bitmap mThirdBgBitmap;

    public LockScreenOperationFragment() {
        mLockOperationBean = new LockOperationBean();
    }

    @SuppressWarnings("AndroidLintSetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false until onViewCreated has bound the views, so setUserVisibleHint cannot send a
        // show count for a page that is not built yet.
        isCreated = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable bean = arguments.getSerializable("bean");
            mPosition = arguments.getInt("position");
            if (bean != null) {
                // The cast assumes the "bean" argument is a CardBean. mCardBean stays null when no
                // bean was supplied, yet onViewCreated reads it.
                mCardBean = (CardBean) bean;
                try {
                    // optInt and optString fall back to 0 and an empty string for absent keys, so
                    // only malformed JSON reaches the catch. A parse failure leaves the bean at
                    // its initial values, so style stays 0 and the image layout is chosen.
                    JSONObject jsonObject = new JSONObject(mCardBean.json);
                    mLockOperationBean.id = jsonObject.optInt("id");
                    mLockOperationBean.jumpType1 = jsonObject.optInt("jumpTypeOne");
                    mLockOperationBean.jumpType2 = jsonObject.optInt("jumpTypeTwo");
                    mLockOperationBean.style = jsonObject.optInt("style");
                    mLockOperationBean.operationType = jsonObject.optInt("operationType");
                    mLockOperationBean.isLocal = jsonObject.optInt("isLocal");
                    mLockOperationBean.contentType = jsonObject.optInt("contentType");
                    mLockOperationBean.imageUrl = jsonObject.optString("imageUrl");
                    mLockOperationBean.line1 = jsonObject.optString("line1");
                    mLockOperationBean.line2 = jsonObject.optString("line2");
                    mLockOperationBean.line3 = jsonObject.optString("line3");
                    mLockOperationBean.line4 = jsonObject.optString("line4");
                    mLockOperationBean.line5 = jsonObject.optString("line5");
                    mLockOperationBean.buttonText = jsonObject.optString("buttonText");
                    mLockOperationBean.jumpUrl1 = jsonObject.optString("jumpUrlOne");
                    mLockOperationBean.jumpUrl2 = jsonObject.optString("jumpUrlTwo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks exactly one counter key from isLocal, then operationType, then contentType. For
     * example, isLocal 0, operationType 1 and contentType 3 adds one to ls_yunying_reward_click.
     * Unlisted combinations count nothing, such as operationType 4, or a local card hosted by
     * another activity type.
     */
    private void sendClickStat() {
        if (mLockOperationBean.isLocal == 1) {
            if (this.mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_encourage_card_click", 1);
            } else if (this.mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_encourage_card_click", 1);
            }
        } else {
            switch (mLockOperationBean.operationType) {
                case 1:
                    switch (mLockOperationBean.contentType) {
                        case 1:
                            Utils.addIntegerTimesAsync(getContext(), "ls_yunying_remind_click", 1);
                            break;
                        case 2:
                            Utils.addIntegerTimesAsync(getContext(), "ls_yunying_encourage_click", 1);
                            break;
                        case 3:
                            Utils.addIntegerTimesAsync(getContext(), "ls_yunying_reward_click", 1);
                            break;
                    }
                    break;
                case 2:
                    Utils.addIntegerTimesAsync(getContext(), "ls_yunying_week_click", 1);
                    break;
                case 3:
                    Utils.addIntegerTimesAsync(getContext(), "ls_yunying_month_click", 1);
                    break;
            }
        }
    }

    /**
     * Uses the same branching as sendClickStat with the _show keys. It is called from both
     * onViewCreated and setUserVisibleHint.
     */
    private void sendShowStat() {
        if (mLockOperationBean.isLocal == 1) {
            if (this.mContext instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_encourage_card_show", 1);
            } else if (this.mContext instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_encourage_card_show", 1);
            }
        } else {
            switch (mLockOperationBean.operationType) {
                case 1:
                    switch (mLockOperationBean.contentType) {
                        case 1:
                            Utils.addIntegerTimesAsync(getContext(), "ls_yunying_remind_show", 1);
                            break;
                        case 2:
                            Utils.addIntegerTimesAsync(getContext(), "ls_yunying_encourage_show", 1);
                            break;
                        case 3:
                            Utils.addIntegerTimesAsync(getContext(), "ls_yunying_reward_show", 1);
                            break;
                    }
                    break;
                case 2:
                    Utils.addIntegerTimesAsync(getContext(), "ls_yunying_week_show", 1);
                    break;
                case 3:
                    Utils.addIntegerTimesAsync(getContext(), "ls_yunying_month_show", 1);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Style 0 inflates the image layout and any other value the text layout. This choice must
        // match the style branch in onViewCreated, which looks up views that exist only in the
        // chosen layout.
        if (mLockOperationBean.style == 0) {
            return inflater.inflate(R.layout.fragment_lock_screen_operation_image_layout, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_lock_screen_operation_text_layout, container, false);
        }
    }

    @SuppressWarnings("AndroidLintSetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mView = view;
        bigImageIv = (LsBackgroundImageView) view.findViewById(R.id.background);
        // Runs before the style branch, so both layouts get a background through the same path.
        setBgFromFile(mCardBean.imgaPath);
        if (mLockOperationBean.style == 0) {
            // In the image layout, two tap areas each carry their own jump type and URL:
            // jumpTypeOne with jumpUrlOne, and jumpTypeTwo with jumpUrlTwo.
            View operation1 = view.findViewById(R.id.operation1);
            View operation2 = view.findViewById(R.id.operation2);
            operation1.setOnClickListener(new MyOnclickListener(mLockOperationBean.jumpType1, mLockOperationBean.jumpUrl1));
            operation2.setOnClickListener(new MyOnclickListener(mLockOperationBean.jumpType2, mLockOperationBean.jumpUrl2));
        } else {
            TextView line1 = view.findViewById(R.id.line1);
            TextView line2 = view.findViewById(R.id.line2);
            TextView line3 = view.findViewById(R.id.line3);
            TextView line4 = view.findViewById(R.id.line4);
            TextView line5 = view.findViewById(R.id.line5);
            TextView words_word_number = view.findViewById(R.id.line_number);
            TextView words_word_button = view.findViewById(R.id.line_button);
            // Each line is hidden when its JSON string was absent or empty.
            setLine(line1, mLockOperationBean.line1);
            setLine(line2, mLockOperationBean.line2);
            setLine(line3, mLockOperationBean.line3);
            setLine(line4, mLockOperationBean.line4);
            setLine(line5, mLockOperationBean.line5);
            setLine(words_word_button, mLockOperationBean.buttonText);
            // Stays 0 for any operationType other than 1, 2 or 3.
            long operationCount = 0;
            switch (mLockOperationBean.operationType) {
                case 1:
                    operationCount = LockScreenUtils.getViewWordCountByCurrentDay();
                    break;
                case 2:
                    operationCount = LockScreenUtils.getViewWordCountByPreWeek();
                    break;
                case 3:
                    operationCount = LockScreenUtils.getViewWordCountByPreMonth();
                    break;
            }
            // Local cards always show the current-day count, whatever their operationType.
            if (mLockOperationBean.isLocal == 1) {
                words_word_number.setText(String.valueOf(LockScreenUtils.getViewWordCountByCurrentDay()));
            } else {
                words_word_number.setText(String.valueOf(operationCount));
            }
            // In the text layout the whole background is the tap target and uses the first jump
            // type and URL.
            bigImageIv.setOnClickListener(new MyOnclickListener(mLockOperationBean.jumpType1, mLockOperationBean.jumpUrl1));
        }
        // Set before the visibility check so that later setUserVisibleHint(true) calls also count.
        // If the page is already visible now, the show is counted here, because setUserVisibleHint
        // may have fired before the view existed.
        isCreated = true;
        if (this.getUserVisibleHint()) {
            sendShowStat();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Collapses unused lines with GONE and shows the filled ones. The text must be non-null, since
     * isEmpty is called on it.
     */
    private void setLine(TextView tv, String text) {
        if (text.isEmpty()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that a visibility change after teardown sends no show count.
        isCreated = false;
        super.onDestroyView();
        // Bitmaps are recycled only when not already recycled, then nulled to release their pixel
        // memory.
        if (mBitmapFromFile != null && !mBitmapFromFile.isRecycled()) {
            mBitmapFromFile.recycle();
            mBitmapFromFile = null;
        }
        if (mThirdBgBitmap != null && !mThirdBgBitmap.isRecycled()) {
            mThirdBgBitmap.recycle();
            mThirdBgBitmap = null;
        }
        // Detaches the children of the root view before the reference is dropped.
        if (mView != null && mView instanceof ViewGroup) {
            ((ViewGroup) mView).removeAllViews();
            mView = null;
        }
    }

    /**
     * Plain holder for the card JSON fields. style selects the layout, isLocal 1 selects the
     * bundled background and the activity-keyed counters, and operationType selects both the count
     * source and the counter keys.
     */
    private static class LockOperationBean {
        public int id;
        //0图片+文字+按钮
        //1文字+按钮
        public int style;

        public int isLocal;

        /**
         * Values 1, 2 and 3 select the current-day, previous-week and previous-month counts in
         * onViewCreated, and matching counter keys in the stat methods.
         */
        public int operationType;

        //1 提醒
        //2 鼓励
        //3 奖励
        public int contentType;

        //第一个button跳转类型
        public int jumpType1;
        //第二个button跳转类型
        public int jumpType2;

        public String imageUrl;
        public String line1;
        public String line2;
        public String line3;
        public String line4;
        public String line5;
        public String buttonText;
        public String jumpUrl1;
        public String jumpUrl2;
    }

    /**
     * Counts a show every time the page becomes visible after its view exists, so returning to the
     * page counts again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated && isVisibleToUser) {
            sendShowStat();
        }
    }

    /**
     * Local cards always get the bundled no-network drawable. Otherwise the file is decoded, and
     * on success the path is stored as the tag before the bitmap is set, because
     * LsBackgroundImageView reads that tag as its color cache key inside setImageBitmap.
     */
    private void setBgFromFile(String path) {
        if (mLockOperationBean.isLocal == 1) {
            bigImageIv.setImageResource(R.drawable.icon_lock_screen_no_net);

        } else {
            mBitmapFromFile = Utils.getBitmapFromFile(path);
            if (mBitmapFromFile != null) {
                if (bigImageIv == null || path == null || mBitmapFromFile == null) {
                    return;
                }
                bigImageIv.setTag(R.id.ls_word_bg, path);
                bigImageIv.setImageBitmap(mBitmapFromFile);
            } else {
                // Decoding failed, so a bgfail event is sent with the card id, operation id, page
                // position, date and path, then the same fallback drawable is shown.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("type", "lock_screen");
                map.put("item_type", "bgfail");
                map.put("card_type", "运营");
                if (mCardBean != null) {
                    map.put("card_id", mCardBean.id + "");
                }
                map.put("id", mLockOperationBean.id + "");
                map.put("postion", mPosition + "");
                map.put("times", "1");
                map.put("date", Utils.getCurrentDate());
                map.put("file", path);
                // The path may be null, so file details are added only when it is set: the length
                // if the file exists, or file_exist false if it does not.
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        map.put("filelength", file.length() + "");
                    } else {
                        map.put("file_exist", "false");
                    }
                }
                RealTimeStatistics.sendData(KApp.getApplication(), map);

                bigImageIv.setImageResource(R.drawable.icon_lock_screen_no_net);
            }

        }
    }

    /**
     * The tag is set before the image for the same cache-key reason as in setBgFromFile. Requires
     * onViewCreated to have run, because bigImageIv is assigned there.
     */
    public void setBgFromResourceId(int layoutId, String key) {
        bigImageIv.setTag(R.id.ls_word_bg, key);
        bigImageIv.setImageResource(layoutId);
    }

    /**
     * Each instance captures one jump type and URL. A type of -5 asks the hosting activity, which
     * must implement ILockScreenNext, to move to the next page. Any other type goes to
     * Utils.urlJump together with the operation id.
     */
    class MyOnclickListener implements View.OnClickListener {
        private int jumpType;
        private String jumpUrl;

        public MyOnclickListener(int type, String url) {
            jumpType = type;
            jumpUrl = url;
        }

        @Override
        public void onClick(View v) {
            // The click is counted before navigating, whichever branch follows.
            sendClickStat();
            if (jumpType != -5) {
                Utils.urlJump(mContext, jumpType, jumpUrl, "", mLockOperationBean.id);
            } else {
                ((ILockScreenNext) getActivity()).moveToNext();
            }
        }
    }
}
