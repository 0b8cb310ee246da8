/*
 * Shows the want-read, have-read, gift and share buttons for one e-book, and keeps the first two
 * in step with a read-info web service. setBookID starts a fetch of both flags. A click flips a
 * local flag, redraws the button at once and sends a set request. Each reply is parsed on a fresh
 * thread and reported to mHandler as a message code; handleMessage toasts the outcome, redraws
 * after a fetch, and refetches after a failed set so the flags fall back to the server's values.
 * refreshViewPosition must run once the view is measured, because it sizes the four buttons from
 * the measured width and only then makes the view visible.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.StylableButtonBookFunction;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that replies parsed off the UI thread come back through
 * handleMessage on the thread that built mHandler.
 */
public class EBookInfoFunctionView extends LinearLayout implements Handler.Callback {
    private static final String TAG = EBookInfoFunctionView.class.getSimpleName();

    /**
     * There is one success code and one failure code for each request kind. The onError callbacks
     * and analysisResponseString send these codes, and handleMessage switches on them.
     */
    private static final int GET_BOOK_STATE_MESSAGE = 0x0;
    private static final int GET_BOOK_STATE_FAILED = 0x1;
    private static final int SET_BOOK_STATE_WANT_READ_MESSAGE = 0x2;
    private static final int SET_BOOK_STATE_WANT_READ_FAILED = 0x3;
    private static final int SET_BOOK_STATE_HAVE_READ_MESSAGE = 0x4;
    private static final int SET_BOOK_STATE_HAVE_READ_FAILED = 0x5;

    /**
     * -1 means no book, and setBookID skips the fetch for it.
     */
    private int mBookID = -1;
    /**
     * When true, the want-read button shows the bought label, its clicks only toast, and
     * refreshButtonState leaves its icon alone.
     */
    private boolean mIsBookBuy = false;
    /**
     * These are the local copies of the server flags. A click flips them before any reply arrives,
     * and a fetch overwrites them from the reply's "message" array.
     */
    private boolean mWantReadState = false;
    private boolean mHaveReadState = false;
    /**
     * Lets refreshViewPosition size the buttons only once. refreshView also needs it set before it
     * trims the want-read padding.
     */
    private boolean mHaveRefresh = false;
    /**
     * Set after the bought padding trim is applied, so repeated refreshView(true) calls don't
     * shrink the right padding again.
     */
    private boolean mHaveSetPadding = false;

    private StylableButtonBookFunction mWantReadButton;
    private StylableButtonBookFunction mHaveReadButton;
    private StylableButton mGiftButton;
    private StylableButton mShareButton;
    private Handler mHandler;

    private Context mContext = null;
    private View mView = null;

    public EBookInfoFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is inflated without a parent and then added to this LinearLayout, so init can
        // look up the buttons inside it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.ebook_info_function_ll, null);
        addView(mView);
        init();
    }

    private void init() {
        mWantReadButton = (StylableButtonBookFunction) mView.findViewById(R.id.want_read);
        mHaveReadButton = (StylableButtonBookFunction) mView.findViewById(R.id.have_read);
        mGiftButton = (StylableButton) mView.findViewById(R.id.book_gift);
        mShareButton = (StylableButton) mView.findViewById(R.id.book_share);
        mWantReadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bought book can't be toggled, so the click only explains why.
                if(mIsBookBuy) {
                    KToast.show(mContext, R.string.ebook_want_read_have_buy_click_toast);
                    return;
                }
                // Offline clicks return without changing the flag or the icon.
                if(!Utils.isNetConnect(mContext)) {
                    return;
                }
                if(!BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                    KToast.show(mContext, R.string.please_login_first);
                    return;
                }
                // Sends cancel (state 2) if the book is already marked, otherwise set (state 1).
                // It then flips the flag and redraws without waiting for the reply; if the request
                // fails, handleMessage refetches the real state.
                if(mWantReadState) {
                    setBootState(0, 2, 0);
                } else {
                    setBootState(0, 1, 0);
                }
                mWantReadState = !mWantReadState;
                refreshButtonState(0);
            }
        });
        mHaveReadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isNetConnect(mContext)) {
                    return;
                }
                if(!BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                    KToast.show(mContext, R.string.please_login_first);
                    return;
                }
                // Unmarking happens at once: the flag is flipped and the request sent. Marking
                // first opens the difficulty dialog, and mHardLevelSelectInterface sends the
                // chosen label.
                if(mHaveReadState) {
                    mHaveReadState = !mHaveReadState;
                    setBootState(1, 2, 0);
                    refreshButtonState(1);
                } else {
                    EBookHardLevelSelectDialog.showHardLevelDialog(mContext, mHardLevelSelectInterface, mHaveReadButton);
                }
            }
        });
        // Created here so that replies are delivered to handleMessage through this view's handler.
        mHandler = new Handler(this);
        // Stays hidden until refreshViewPosition has sized the buttons.
        setVisibility(View.INVISIBLE);
    }


    /**
     * The width left over after four minimum-width buttons is split in 24 parts: 5 for want, 7 for
     * have, 7 for gift and 5 for share. Padding pushes each icon toward the centre. For example, a
     * width of 1080 with a minimum of 180 leaves 360, giving want 255 (right padding 75), have 285
     * (left padding 45, right padding 60), gift 285 (left 60, right 45) and share 255 (left 75),
     * which totals 1080. Call this only after measurement, since the flag allows a single run.
     */
    public void refreshViewPosition() {
        if(mHaveRefresh) {
            return;
        }
        mHaveRefresh = true;
        int totalWidth = getMeasuredWidth();
        int buttonWidthMin = mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_info_top_function_button_default_width);
        int totalMoreWidth = totalWidth - buttonWidthMin * 4;
        float fixationSum = 24.0f;
        ViewGroup.LayoutParams params = mWantReadButton.getLayoutParams();
        int buttonParamLeftRight = (int) (totalMoreWidth * 5.0 / fixationSum);
        params.width = buttonParamLeftRight + buttonWidthMin;
        mWantReadButton.setLayoutParams(params);
        mWantReadButton.setPadding(0, 0, buttonParamLeftRight, 0);
        params = mHaveReadButton.getLayoutParams();
        int buttonWidthMax = buttonWidthMin + (int) (totalMoreWidth * 7.0 / fixationSum);
        params.width = buttonWidthMax;
        mHaveReadButton.setLayoutParams(params);
        int buttonParamLeft = (int) (totalMoreWidth * 3.0 / fixationSum);
        int buttonParamRight = (int) (totalMoreWidth * 4.0 / fixationSum);
        mHaveReadButton.setPadding(buttonParamLeft, 0, buttonParamRight, 0);
        params = mGiftButton.getLayoutParams();
        params.width = buttonWidthMax;
        mGiftButton.setLayoutParams(params);
        mGiftButton.setPadding(buttonParamRight, 0,buttonParamLeft, 0);
        params = mShareButton.getLayoutParams();
        params.width = buttonParamLeftRight + buttonWidthMin;
        mShareButton.setLayoutParams(params);
        mShareButton.setPadding(buttonParamLeftRight, 0, 0, 0);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Only a real id triggers the fetch. getBookState itself returns early when the device is
     * offline or the user is logged out.
     */
    public void setBookID(int bookID) {
        mBookID = bookID;
        if(bookID != -1){
            getBookState();
        }
    }

    /**
     * Only the bought case changes the view. Passing false just records the flag, so any bought
     * label already set stays in place.
     */
    public void refreshView(boolean isBookBuy) {
        mIsBookBuy = isBookBuy;
        if(isBookBuy) {
            if(!mHaveSetPadding) {
                mWantReadButton.setText(mContext.getResources().getString(R.string.ebook_want_read_have_buy));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.want_read_pressed);
                mWantReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                // The trim needs the padding set by refreshViewPosition first. It removes one text
                // size in pixels plus 6 from the right padding; for example, 75 - 36 - 6 leaves
                // 33.
                if(!mHaveSetPadding && mHaveRefresh) {
                    mHaveSetPadding = true;
                    mWantReadButton.setPadding(mWantReadButton.getPaddingLeft(), mWantReadButton.getPaddingTop(),
                            mWantReadButton.getPaddingRight() - mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_info_top_function_button_text_size) - 6,
                            mWantReadButton.getPaddingBottom());
                }
            }
        }
    }

    /**
     * Builds the /get or /set URL from client, key, a timestamp in seconds, user ids, app and OS
     * versions and the book id. It then appends an MD5 signature of key, timestamp, Const.secret,
     * uid and book id. For a set, the text value is also sent and is placed before uid in the
     * signed string.
     */
    private String createGetStateUrlString(boolean isGetMessage, int readInfoType, int state, int label) {
        StringBuilder url = new StringBuilder();
        url.append(isGetMessage ? Const.BOOK_READ_INFO_URL + "/get" : Const.BOOK_READ_INFO_URL + "/set");
        url.append("?client=1");
        url.append("&key=1000005");
        long timestamp = System.currentTimeMillis() / 1000;
        url.append("&timestamp=" + timestamp);
        url.append("&uid=" + Utils.getUID(mContext));
        url.append("&uuid=" + Utils.getUUID(mContext));
        url.append("&v=" + KCommand.GetVersionName(mContext));
        url.append("&sv=android" + Build.VERSION.RELEASE);
        url.append("&bookId=" + mBookID);
        // Stays empty for a get, so the text parameter and the longer signature are used only by
        // set requests.
        String textMD5 = "";
        if(isGetMessage) {
            url.append("&typeStr=" + "0,1");
        } else {
            url.append("&readInfoType=" + readInfoType);
            url.append("&state=" + state);
            // The leading "" makes this string concatenation. For example, readInfoType 1 with
            // state 1 gives "11", and a have-read label of 3 then makes "113"; cancelling
            // want-read gives "02".
            textMD5 += "" + readInfoType + state;
            if(readInfoType == 1 && state == 1) {
                url.append("&label=" + label);
                textMD5 += label;
            }
        }
        String signatureMD5 = "1000005" + timestamp + Const.secret + Utils.getUID(mContext) + mBookID;
        signatureMD5 = MD5Calculator.calculateMD5(signatureMD5);
        if(!TextUtils.isEmpty(textMD5)) {
            url.append("&text=" + textMD5);
            signatureMD5 = "1000005" + timestamp + Const.secret + textMD5 + Utils.getUID(mContext) + mBookID;
            signatureMD5 = MD5Calculator.calculateMD5(signatureMD5);
        }
        url.append("&signature=" + signatureMD5);
        return url.toString();
    }

    /**
     * Fetches both flags at once (typeStr 0,1) and does nothing when offline or logged out.
     * Network errors report GET_BOOK_STATE_FAILED to handleMessage.
     */
    private void getBookState() {
        if(!Utils.isNetConnectNoMsg(mContext)) {
            return;
        }
        if(!BaseUtils.isLogin(mContext)) {
            return;
        }
        String url = createGetStateUrlString(true, 0, 0, 0);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "GetBookState err "+ call.toString(), e);
                mHandler.sendEmptyMessage(GET_BOOK_STATE_FAILED);
            }

            @Override
            public void onResponse(final String response) {
                // Parsing runs on a new thread, and its result reaches the UI only as a message
                // posted to mHandler.
                new Thread(new Runnable() {
                    public void run() {
                        analysisResponseString(true, 0, response);
                    }
                }).start();
            }
        });
    }

    /**
     * Callback from the difficulty dialog. Any non-zero label marks the book as read with that
     * label, then flips the flag and redraws the have-read button.
     */
    private EBookHardLevelSelectDialog.HardLevelSelectInterface mHardLevelSelectInterface = new EBookHardLevelSelectDialog.HardLevelSelectInterface() {
        @Override
        public void selectReturn(int label) {
            // 0 为取消设定返回，不做处理
            if(label != 0) {
                setBootState(1, 1, label);
                mHaveReadState = !mHaveReadState;
                refreshButtonState(1);
            }
        }
    };

    /**
     *  readInfoType 0:想看  1: 看过
     *  state  1:操作 2:取消
     * */
    private void setBootState(final int readInfoType, int state, int label) {
        // readInfoType is final so that both callbacks can choose the want-read or the have-read
        // message code.
        String url = createGetStateUrlString(false, readInfoType, state, label);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "SetBootState err "+ call.toString(), e);
                if(readInfoType == 0) {
                    mHandler.sendEmptyMessage(SET_BOOK_STATE_WANT_READ_FAILED);
                } else {
                    mHandler.sendEmptyMessage(SET_BOOK_STATE_HAVE_READ_FAILED);
                }
            }

            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        analysisResponseString(false, readInfoType, response);
                    }
                }).start();
            }
        });
    }

    /**
     * Every path ends by sending exactly one message code. An empty reply or any exception while
     * parsing maps to the same failure code as a network error for that request kind.
     */
    private void analysisResponseString(boolean isGetMessage, final int readInfoType, String response) {
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject message = new JSONObject(response);
                JSONArray jsonArray = null;
                jsonArray = message.optJSONArray("message");
                // For a get, an entry of type 0 sets want-read and type 1 sets have-read, each
                // true only when state is 1. For example,
                // [{"type":0,"state":1},{"type":1,"state":2}] gives want true and have false.
                // Other types are ignored, and a missing "message" array counts as a failure.
                if(isGetMessage) {
                    if(jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject bookState = jsonArray.optJSONObject(i);
                            // A missing "type" or "state" key throws and the whole fetch is
                            // reported as failed, but flags set by earlier entries are kept.
                            if (bookState.getInt("type") == 0) {
                                mWantReadState = 1 == bookState.getInt("state");
                            } else if (bookState.getInt("type") == 1) {
                                mHaveReadState = 1 == bookState.getInt("state");
                            }
                        }
                        mHandler.sendEmptyMessage(GET_BOOK_STATE_MESSAGE);
                    } else {
                        mHandler.sendEmptyMessage(GET_BOOK_STATE_FAILED);
                    }
                } else {
                    // A set succeeds only when the reply's status is 1; any other or missing
                    // status is a failure.
                    if(message.optInt("status") == 1) {
                        if(readInfoType == 0) {
                            mHandler.sendEmptyMessage(SET_BOOK_STATE_WANT_READ_MESSAGE);
                        } else {
                            mHandler.sendEmptyMessage(SET_BOOK_STATE_HAVE_READ_MESSAGE);
                        }
                    } else {
                        if(readInfoType == 0) {
                            mHandler.sendEmptyMessage(SET_BOOK_STATE_WANT_READ_FAILED);
                        } else {
                            mHandler.sendEmptyMessage(SET_BOOK_STATE_HAVE_READ_FAILED);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Create JSONObject failed in book info view", e);
                if(isGetMessage) {
                    mHandler.sendEmptyMessage(GET_BOOK_STATE_FAILED);
                } else {
                    if(readInfoType == 0) {
                        mHandler.sendEmptyMessage(SET_BOOK_STATE_WANT_READ_FAILED);
                    } else {
                        mHandler.sendEmptyMessage(SET_BOOK_STATE_HAVE_READ_FAILED);
                    }
                }
            }
        } else {
            if(isGetMessage) {
                mHandler.sendEmptyMessage(GET_BOOK_STATE_FAILED);
            } else {
                if(readInfoType == 0) {
                    mHandler.sendEmptyMessage(SET_BOOK_STATE_WANT_READ_FAILED);
                } else {
                    mHandler.sendEmptyMessage(SET_BOOK_STATE_HAVE_READ_FAILED);
                }
            }
        }
    }

    /**
     * A null listener is ignored, so this method can't clear a listener that is already set.
     */
    public void setShareButtonOnClickListener(OnClickListener listener) {
        if(mShareButton != null && listener != null) {
            mShareButton.setOnClickListener(listener);
        }
    }

    /**
     * Like the share setter, this ignores null, so an existing gift listener stays attached.
     */
    public void setGiftButtonOnClickListener(OnClickListener listener) {
        if(mGiftButton != null && listener != null) {
            mGiftButton.setOnClickListener(listener);
        }
    }

    /**
     * Set toasts read a flag that the click has already flipped, so the text matches the state the
     * user chose. After a failure the refetch is asynchronous, so the toast still shows the
     * intended state. Returning false also lets the Handler's own handleMessage run, which does
     * nothing on a plain Handler.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case GET_BOOK_STATE_MESSAGE:
                // A fetch can change both flags, so both buttons are redrawn.
                refreshButtonState(2);
                break;
            case GET_BOOK_STATE_FAILED:
                KToast.show(mContext, R.string.ebook_get_book_read_info_failed_toast);
                break;
            case SET_BOOK_STATE_WANT_READ_MESSAGE:
                if(mWantReadState) {
                    KToast.show(mContext, R.string.ebook_set_book_want_read_succeed_toast);
                } else {
                    KToast.show(mContext, R.string.ebook_set_book_want_read_succeed_un_select_toast);
                }
                // Only a successful want-read change sends this local broadcast; have-read changes
                // send none.
                KLocalReceiverManager.sendBroadcast(mContext, new Intent("com.velberia.novel.wanted.set"));
                break;
            case SET_BOOK_STATE_WANT_READ_FAILED:
                // Refetching restores the server's flags over the optimistic flip made at click
                // time.
                getBookState();
                if(mWantReadState) {
                    KToast.show(mContext, R.string.ebook_set_book_want_read_failed_toast);
                } else {
                    KToast.show(mContext, R.string.ebook_set_book_want_read_failed_un_select_toast);
                }
                break;
            case SET_BOOK_STATE_HAVE_READ_MESSAGE:
                if(mHaveReadState) {
                    KToast.show(mContext, R.string.ebook_set_book_have_read_succeed_toast);
                } else {
                    KToast.show(mContext, R.string.ebook_set_book_have_read_succeed_un_select_toast);
                }
                break;
            case SET_BOOK_STATE_HAVE_READ_FAILED:
                getBookState();
                if(mHaveReadState) {
                    KToast.show(mContext, R.string.ebook_set_book_have_read_failed_toast);
                } else {
                    KToast.show(mContext, R.string.ebook_set_book_have_read_failed_un_select_toast);
                }
                break;
        }
        return false;
    }

    /**
     * fresh want read and have read state
     * type: 0 want read, 1 have read, 2 want and have read both
     * */
    private void refreshButtonState(int refreshType) {
        // For a bought book the want-read icon is left alone, because refreshView has already set
        // the bought icon there.
        if(!mIsBookBuy && (refreshType == 0 || refreshType == 2)) {
            if(mWantReadState) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.want_read_pressed);
                mWantReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                // Shows the pressed icon first, then the settled icon 100 ms later. The delayed
                // task checks mIsBookBuy again, so a purchase in between keeps the bought icon.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsBookBuy) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.book_want_read_selected);
                            mWantReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                        }
                    }
                }, 100);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.want_read_normal);
                mWantReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_6));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsBookBuy) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.book_want_read);
                            mWantReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_6));
                        }
                    }
                }, 100);
            }
        }
        // Have-read has no bought check, so it is redrawn for every type 1 or 2 call.
        if(refreshType == 1 || refreshType == 2) {
            if (mHaveReadState) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.have_read_pressed);
                mHaveReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.book_have_read_selected);
                        mHaveReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                    }
                }, 100);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.have_read_normal);
                mHaveReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_6));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.book_have_read);
                        mHaveReadButton.setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(null, drawable, null, null, ThemeUtil.getThemeResourceId(mContext, R.color.color_6));
                    }
                }, 100);
            }
        }
    }
}
