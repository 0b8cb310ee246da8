/*
 * Runs a translator's work on a single order. It reads the order id and source text from its
 * arguments, asks the server for the order details, and fills in either the source text or the
 * source image, the two languages, the publish time and a once-per-second countdown. The
 * translator types the result into inputEt. The draft is written to a disk cache on pause and read
 * back when the view is built, keyed by order id and user. Both the finish and cancel buttons ask
 * for confirmation, then post the result or request an order change, and success closes the
 * hosting activity.
 */
package com.velberia.humantranslate;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.comui.KToast;
import com.velberia.comui.MyDailog;
import com.velberia.comui.theme.StylableButton;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.DiskLruCache;
import com.velberia.imageloader.ImageLoader;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.net.JSONClient;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class TranslateOperationFragment extends BaseFragment {

    private static final String TAG = "TranslateOperation";

    /**
     * Message code for the countdown; uihandler posts it to itself every second, and onDestroyView
     * removes it.
     */
    private static final int TICK = 1;
    private EditText inputEt = null;

    private ImageButton icon = null;
    private TextView publishTimeTv;
    private TextView rawTextTv;
    private TextView counterDownTv;
    private ScrollView rawTextLayout = null;
    private ScrollView atod_image_layout = null;
    private ImageView rawImageIv = null;

    private TextView translateSourceLanguageTv;
    private TextView translateDistLanguageTv;
    private StylableButton cancelButton;
    private Button finishButton;

    /**
     * Last gap measured between the root view height and the visible window frame; an unchanged
     * gap makes the layout listener return early.
     */
    private int mHeightDifference;

    /**
     * Stays null when the arguments carry no ask_id; finish and cancel refuse to send anything
     * while it is empty.
     */
    private String askId = null;
    private String url;
    private String text;
    /**
     * Deadline in epoch milliseconds, computed from the server's second-based times in
     * parseDetailResult and read by each TICK.
     */
    private long expect_finish_time;
    DiskLruCache mDiskLruCache;
    /**
     * Order kind from the detail response: 1 shows the text pane, 2 shows the image pane.
     */
    private int type;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ask_id is read as a plain Object so that both numeric and string extras are accepted;
        // getArguments() must be non-null here.
        Object obj = getArguments().get("ask_id");
        if(obj != null) {
            askId = String.valueOf(obj).toString();
        }
        text = getArguments().getString("text");
        url = getArguments().getString("url");
        Log.d(TAG, "onCreate askId:" + askId + ", url:" + url);

        // Must be set before onCreateView, because restoreTranslatorInput reads from this cache.
        mDiskLruCache = DiskLruCache.getTextCache(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.translate_operation_layout, container, false);

        inputEt = (EditText) root.findViewById(R.id.translate_input);
        // Restores the draft saved by saveTranslatorInput for the same order and user.
        restoreTranslatorInput();

        counterDownTv = (TextView) root.findViewById(R.id.counter_down_tv);

        icon = (ImageButton) root.findViewById(R.id.translate_icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon acts as a clear button while there is text; on empty input it only
                // shows a hint about the input method's voice input.
                if (inputEt.getText().toString().length() > 0) {
                    inputEt.setText("");
                } else {
                    KToast.show(mContext, "你可以使用输入法的语音识别功能输入.");
                }
            }
        });
        publishTimeTv = (TextView) root.findViewById(R.id.publish_time_tv);
        rawTextTv = (TextView) root.findViewById(R.id.raw_text_tv);

        rawTextLayout = (ScrollView) root.findViewById(R.id.atod_text);
        rawImageIv = (ImageView) root.findViewById(R.id.atod_image);
        // Shows the text passed in the arguments until parseDetailResult replaces it with the
        // server's content.
        rawTextTv.setText(text);
        translateSourceLanguageTv = (TextView) root.findViewById(R.id.fanyiyuanwen_text);
        translateDistLanguageTv = (TextView) root.findViewById(R.id.distlan_text);

        cancelButton = (StylableButton) root.findViewById(R.id.btn_withdraw);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling is allowed only on empty input; afterTextChanged also disables this
                // button while text is present.
                if (inputEt.getText().toString().length() > 0) {
                    KToast.show(mContext, "已经有输入内容了,怎么能放弃翻译呢?~");
                } else {
                    Runnable leftHandler = new Runnable() {
                        @Override
                        public void run() {
                            cancelTranslation();
                        }
                    };
                    Runnable rightHandler = new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "do nothing ...");
                        }
                    };
                    String title = getResources().getString(R.string.offline_dict_downloading_dialog_title);
                    String message = getResources().getString(R.string.htranslate_change_translator_warning);
                    // The left runnable runs on confirmation and triggers the cancel request; the
                    // right one just logs.
                    MyDailog.makeDialog(mContext, message, leftHandler, rightHandler);
                }
            }
        });
        finishButton = (Button) root.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the order id and the trimmed content before confirming, so input made
                // only of whitespace is rejected.
                if (Utils.isNull2(askId)) {
                    KToast.show(mContext, "订单id不正确, 无法提交翻译!");
                    return;
                }
                String content = inputEt.getText().toString().trim();

                if (Utils.isNull2(content)) {
                    KToast.show(mContext, "翻译结果为空,无法提交!");
                    return;
                }
                Runnable leftHandler = new Runnable() {
                    @Override
                    public void run() {
                        submitTranslateResult();
                    }
                };
                Runnable rightHandler = new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "do nothing ...");
                    }
                };
                String title = getResources().getString(R.string.offline_dict_downloading_dialog_title);
                String message = getResources().getString(R.string.htranslate_submit_translate_hint);
                MyDailog.makeDialog(mContext, message, leftHandler, rightHandler);

            }
        });
        return root;
    }

    /**
     * Compares the displayed target-language label with the content: a Chinese target needs at
     * least one Chinese character, an English target needs none, and any other label passes.
     */
    private boolean checkTranslateText() {
        String distLanguage = translateDistLanguageTv.getText().toString();
        String content = inputEt.getText().toString();
        if ("中文".equals(distLanguage)) {
            if (!Utils.hasChinese(content)) {
                KToast.show(mContext, "客户要求翻译为中文,目前提交的内容没有中文,请重新翻译");
                return false;
            }
        } else if ("英文".equals(distLanguage)) {
            if (Utils.hasChinese(content)) {
                KToast.show(mContext, "客户要求翻译为英文,目前提交的内容有中文,请重新翻译");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause lets the draft survive leaving the screen or the process being
        // killed later.
        saveTranslatorInput();
    }

    @Override
    public void onDestroyView() {
        // Stops the self-rescheduling TICK chain so the handler no longer writes to counterDownTv
        // after the views are gone.
        uihandler.removeMessages(TICK);
        super.onDestroyView();
    }

    private void saveTranslatorInput() {
        if (mDiskLruCache != null) {
            DiskLruCache.Editor editor = null;
            try {
                // The cache key is a hash of the order-and-user string, so each order keeps its
                // own draft.
                String key = DiskLruCache.hashKeyForDisk(getTranslatorUrl(askId));
                editor = mDiskLruCache.edit(key);
                OutputStream oss = editor.newOutputStream(0);
                // Writes the whole input, encoded with the platform's default charset, into value
                // index 0 of the entry.
                Utils.copyStream(new ByteArrayInputStream(inputEt.getText().toString().getBytes()), oss);
                editor.commit();
                mDiskLruCache.flush();
            } catch (Exception e) {
                // Aborts a half-written edit on any failure so that the entry is not left open.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
        }
    }

    private void restoreTranslatorInput() {
        String translatorUrl = getTranslatorUrl(askId);
        final String cachedTextData = DiskLruCache.getCachedTextData(mDiskLruCache, translatorUrl);
        Log.d(TAG, "onCreateView cachedTextData:" + cachedTextData);
        if (!Utils.isNull2(cachedTextData)) {
            inputEt.setText(cachedTextData);
            // Moves the cursor to the end of the restored text after a 200 ms delay; any exception
            // from setSelection is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputEt.setSelection(cachedTextData.length());
                    } catch(Exception e) {
                    }
                }
            }, 200);
        }
    }

    /**
     * For example, askId "42" gives "askid:42,uid:" followed by the user id; a null askId gives
     * "askid:null,...".
     */
    private String getTranslatorUrl(String askId) {
        return "askid:" + askId + ",uid:" + Utils.getUID();
    }


    /**
     * Sends a signed GET with the action orderChange for this ask_id; a null or empty reply is
     * only logged.
     */
    private void cancelTranslation() {
        if (Utils.isNull2(askId)) {
            KToast.show(mContext, "订单id不正确, 无法取消翻译!");
            return;
        }
        Log.d(TAG, "cancelTranslation ...");
        LinkedHashMap<String, String> m = Utils.get100006CommonParams(mContext, "translate", "orderChange");
        m.put("ask_id", askId);
        Utils.append10006Signature(m);

        String httpurl = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, m);
        JSONClient.Callback callback = new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                if (Utils.isNull(result)) {
                    Log.w(TAG, "no data returned from server.");
                    return ;
                }
                parseCancelResult(result);
            }
        };
        JSONClient.requestJSON(httpurl, false, callback);
    }

    /**
     * Success needs errno to be exactly "0"; a missing errno becomes "" and is treated as a
     * failure. Malformed JSON is only logged.
     */
    private void parseCancelResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String errno = obj.optString("errno");
            if (!errno.equals("0")) {
                KToast.show(mContext , "申请更换失败!" + obj.optString("errmsg"));
                return;
            }
            // A successful cancel closes the hosting activity.
            getActivity().finish();
            return;
        } catch(Exception e) {
            Log.e(TAG, "excepion when parse submit result!", e);
        }
    }

    /**
     * Trims the content the same way the finish check did, so the text that was validated is the
     * text that is sent.
     */
    private void submitTranslateResult() {
        Log.d(TAG, "submitTranslateResult ...");
        String content = inputEt.getText().toString().trim();
        // m holds the common parameters that go into the URL query; m2 is the POST body, and its
        // signature is computed from both maps.
        LinkedHashMap<String, String> m = Utils.get100006CommonParams(mContext, "translate", "uploadResult");
        LinkedHashMap<String, String> m2 = new LinkedHashMap<String, String>();
        m2.put("key", "100006");
        m2.put("nonce_str", Utils.getRandomString(10));
        m2.put("uid", Utils.getUID());
        m2.put("ask_id", askId);
        m2.put("content", content);
        String signature = Utils.append10006Signature(m, m2);
        // The signature is added to m2 only after every body field is in place.
        m2.put("signature", signature);

        String httpurl = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, m);
        JSONClient.Callback callback = new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                if (Utils.isNull(result)) {
                    Log.w(TAG, "no data returned from server.");
                    return ;
                }
                parseSubmitResult(result);
            }
        };
        JSONClient.postJSON(httpurl, m2, callback);
    }

    private void parseSubmitResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String errno = obj.optString("errno");
            if (!errno.equals("0")) {
                KToast.show(mContext , "提交失败!" + obj.optString("errmsg"));
                return;
            }
            Utils.saveInteger("TRANSLATOR_STATE", 1);
            // A non-numeric askId makes parseInt throw at this point; the catch only logs it, so
            // the result screen does not open.
            Utils.saveInteger("LAST_TRANSLATE_ASK_ID_", Integer.parseInt(askId));
            // Opens TranslateResultActivity, which hosts the finished-translation fragment, and
            // then closes this screen.
            Intent intent = new Intent(mContext, TranslateResultActivity.class);
            intent.putExtra("ask_id", askId + "");
            intent.putExtra("src", "translate_finish");
            startActivity(intent);
            getActivity().finish();
            return;
        } catch(Exception e) {
            Log.e(TAG, "excepion when parse submit result!", e);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int statusBarHeight = Utils.getStatusBarHeight(getActivity());

        // The detail request starts only once the view exists, because parseDetailResult writes
        // into these views.
        loadDetailByAskId();

        //监听键盘的在显示与不显示时的操作
        inputEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                inputEt.getWindowVisibleDisplayFrame(r);
                // For example, a root height of 1920 with a visible frame from 0 to 1100 gives
                // 820.
                int heightDifference = view.getRootView()
                        .getHeight() - (r.bottom - r.top);
                if (mHeightDifference == heightDifference) {
                    return;
                }
                mHeightDifference = heightDifference;
            }
        });

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The icon becomes a clear button when text is present and a microphone when the
                // input is empty.
                if (s.toString().length() > 0) {
                    icon.setImageResource(R.drawable.translate_clear_icon_blue);
                } else {
                    icon.setImageResource(R.drawable.mic);
                }
                // Mirrors the click check on cancelButton, so cancelling is possible only while
                // the input is empty.
                if (inputEt.getText().toString().length() > 0) {
                    cancelButton.setEnabled(false);
                } else {
                    cancelButton.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

    }

    /**
     * Sends a signed GET with the action orderDetail for this askId and hands any non-empty reply
     * to parseDetailResult.
     */
    private void loadDetailByAskId() {
        LinkedHashMap<String, String> m = Utils.get100006CommonParams(mContext, "translate", "orderDetail");
        m.put("ask_id", askId);
        Utils.append10006Signature(m);

        String url = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, m);
        JSONClient.Callback callback = new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                if (Utils.isNull(result)) {
                    Log.w(TAG, "no data returned from server.");
                    return ;
                }
                parseDetailResult(result);
            }
        };
        JSONClient.requestJSON(url, false, callback);

    }

    private void parseDetailResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String errno = obj.optString("errno");
            if (!errno.equals("0")) {
                KToast.show(mContext , "获取订单详情失败!" + obj.optString("errmsg"));
                return;
            }
            long publish_time = obj.optLong("publish_time");
            String content = obj.optString("content");
            long take_time = obj.optLong("take_time");
            long expect_time = obj.optLong("expect_time");
            // The server times are in seconds; for example, take_time 1000 and expect_time 600
            // give 1,600,000 ms.
            expect_finish_time = (take_time + expect_time) * 1000;
            // Starts the countdown, replacing any TICK chain left from an earlier load.
            uihandler.removeMessages(TICK);
            uihandler.sendEmptyMessageDelayed(TICK, 1000);
            String expect_finish_time_str = Utils.getStrDateFromTime(expect_finish_time , "yyyy-MM-dd HH:mm:ss");
            Log.d(TAG, "expect_finish_time_str:" + expect_finish_time_str);

            String source_language = obj.optString("source");
            String dest_language = obj.optString("dest");

            Log.d(TAG, "source_language:" + source_language);
            Log.d(TAG, "dest_language:" + dest_language);

            String imageUrl = obj.optString("url");
            Log.d(TAG, "imageUrl:" + imageUrl);

            type = obj.optInt("type");
            Log.d(TAG, "type:" + type);
            // A type other than 1 or 2 leaves both panes as the layout defines them.
            if(type == 1) {
                rawTextLayout.setVisibility(View.VISIBLE);
                rawImageIv.setVisibility(View.GONE);
                inputEt.setHint(getResources().getString(R.string.translator_hint_text));
            }else if(type == 2) {
                rawTextLayout.setVisibility(View.GONE);
                rawImageIv.setVisibility(View.VISIBLE);
                // An empty url skips the image load, but the tap-to-zoom listener is still
                // attached.
                if(!Utils.isNull2(imageUrl)) {
                    ImageLoader.getInstances().displayImage(imageUrl, rawImageIv);
                }
                rawImageIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ScaleImageViewActivity.class);
                        intent.putExtra("bitmap_url", imageUrl);
                        startActivity(intent);
                    }
                });
                inputEt.setHint(getResources().getString(R.string.translator_hint_image));
            }
            // The server's content replaces the text passed in the arguments.
            this.text = content;
            rawTextTv.setText(text);
            // publish_time is in seconds, so it is multiplied by 1000 before formatting.
            String publish_time_str = Utils.getStrDateFromTime(publish_time * 1000, "yyyy/MM/dd HH:mm");
            publishTimeTv.setText(publish_time_str);

            translateSourceLanguageTv.setText(getLanguage(source_language));
            translateDistLanguageTv.setText(getLanguage(dest_language));
            return;
        } catch(Exception e) {
            Log.e(TAG, "excepion when parse submit result!", e);
        }

    }

    /**
     * Maps "en" and "zh" to the labels that checkTranslateText compares against; any other code is
     * shown unchanged.
     */
    private String getLanguage(String language) {
        switch(language) {
            case "en":
                return "英文";
            case "zh": return "中文";
            default:
                return language;
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     */
    private Handler uihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TICK:
                    long now = System.currentTimeMillis();
                    // Integer division truncates toward zero: -1500 ms gives -1 and reads as
                    // overtime, while -500 ms gives 0 and still reads as time remaining.
                    long seconds = (expect_finish_time - now)/1000;
                    if (seconds >= 0) {
                        counterDownTv.setText("还剩" + Utils.formatSeconds(seconds, true));
                    } else {
                        counterDownTv.setText("超时" + Utils.formatSeconds(seconds, true));
                    }
                    // Reschedules itself every second until onDestroyView removes it.
                    uihandler.sendEmptyMessageDelayed(TICK, 1000);
                    break;
            }
        }
    };
}
