/*
 * Runs a two-pane translation screen between Chinese, in the lower pane, and one chosen foreign
 * language, in the upper pane. Text reaches translate from the mic buttons (through a recorder
 * activity and onActivityResult) or from typing and the trans buttons. translate posts a signed
 * form request on a worker thread, stores the reply in shared fields (input, out, from, to,
 * inputWav) and passes control back through handler to handleMessage, which fills the opposite
 * pane and may speak the result. initGaishan builds a correction panel from those same fields and
 * sends edits through submitGaishan. A separate WebView path, translation, renders a JSON result
 * as HTML. startLoad and stopLoad share one progress dialog whose cancel flag some result paths
 * check.
 */
package com.velberia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.TipsActivity;
import com.velberia.VoiceRecorderActivity;
import com.velberia.comui.SquareButton;
import com.velberia.comui.SquareImageButton;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that handler, built with this, delivers worker-thread messages to
 * handleMessage on the handler's looper thread, where views may be touched.
 */
public class TranslationFragment extends Fragment implements Handler.Callback
{

    /**
     * KEY and SECRET are both folded into the MD5 sign that translate sends; KEY is also sent as
     * the plain key parameter, while SECRET only ever appears inside the hash input.
     */
    private static final String KEY = "YOUR_APP_KEY";
    private static final String SECRET = "YOUR_APP_SECRET";
    /**
     * onActivityResult matches this request code to recognise results from the recorder activity,
     * and both mic buttons launch the recorder with it.
     */
    public static final int REQUEST_RECORD_CODE = 4353;

    /**
     * etTranslate is looked up in onLoad with the same view id as etUpText, so both fields refer
     * to one EditText and its text watcher fires for typing in the upper pane.
     */
    private EditText etTranslate;
    private WebView wvResult;

    /**
     * Written by the translation worker thread and then read by the runnable it posts to handler,
     * so the WebView loads it on the handler's thread.
     */
    private String html = "";
    private Button btnTranslate;
    private Button btnGaishan;

    /**
     * request is built in translate on the calling thread and executed by that method's worker
     * thread; httpResponse and result are written only by the worker.
     */
    private HttpPost request;
    private HttpResponse httpResponse;
    private String result;
    private ProgressDialog loaddialog;

    private Button tvUpContory;

    /**
     * laFromArray, laTrans and array are parallel: the same index names one language in each, and
     * all three hold 7 entries. showChooseContory picks an index, and fromLa starts at index 0.
     */
    private static final String[] laFromArray = { "en-US", "en-EU", "de-DE", "es-ES", "fr-FR", "ja-JP", "ko-KR" };
    private String fromLa = laFromArray[0];

    /**
     * Labels for the upper trans button, one per language, at the same index as laFromArray.
     */
    private static final String[] laTrans = { "translate", "translate", "übersetzen", "traducir", "traduire", "翻訳する", "번역" };
    private SquareButton btnUpTrans;
    private SquareButton btnDownTrans;

    private SquareImageButton btnUpSpeak;
    private SquareImageButton btnUpMic;

    private SquareImageButton btnDownSpeak;
    private SquareImageButton btnDownMic;

    private JSONObject result_wav = null;
    /**
     * Location of the translated audio from the last recording result; the speak buttons hand it
     * to Utils.speakWord in place of a generated speech URL.
     */
    private String outputWav = null;

    /**
     * Set to false by the upper mic button and to true by the lower one just before recording
     * starts. onActivityResult then uses it to choose the pane for the recognised text, and the
     * speak buttons use it to choose between replaying audio and requesting new speech.
     */
    private boolean isChinese = false;

    /**
     * These last-result fields are written on the main thread by onActivityResult and on a worker
     * thread by translate, and are read by the speak buttons, handleMessage, initGaishan and
     * submitGaishan.
     */
    private String input = null;
    private String out = null;
    private String from = null;
    private String to = null;
    private String time = null;
    private String countTime = null;
    /**
     * Starts empty; submitGaishan sends it as the input value of type 1 corrections. translate
     * overwrites it only when the reply carries a non-null input_wav.
     */
    private String inputWav = "";
    private LinearLayout llUpButton;
    private LinearLayout llDownButton;

    /**
     * onActivityResult sets this to 0 after a recording, and handleMessage sets it to 1 after a
     * typed translation.
     */
    private int transMode = 0; // 0是识别加翻译 1是从页面发送过来的需要翻译的文字

    private Button btnBack;
    /**
     * startLoad resets this to false when it shows the dialog, and the dialog's cancel listener
     * sets it to true; handleMessage and the empty-result branch of translation skip their screen
     * updates while it is true.
     */
    private boolean isLoadCancel = false;
    private Button btnUpDelete;
    private Button btnDownDelete;
    private EditText etUpText;
    private EditText etDownText;

    private RelativeLayout rlTrans;
    private RelativeLayout rlGaishan;

    int mNum;
    private MediaPlayer mediaPlayer;

    /**
     * Display names shown in the language picker and on the country buttons, at the same index as
     * laFromArray.
     */
    private String[] array = { "美式英语", "英式英语", "德语", "西班牙语", "法语", "日语", "韩语" };

    /**
     * Time of the last accepted mic tap. It is shared by both mic buttons, so a tap on either
     * button within 2000 ms of an accepted tap on either one is ignored.
     */
    private long recordTime = 0;

    /**
     * Static factory that stores num in the arguments bundle rather than a field, because the
     * framework keeps arguments when it recreates the fragment.
     */
    static TranslationFragment newInstance(int num)
    {
        TranslationFragment f = new TranslationFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    /**
     * Root view, inflated once and kept for the fragment's whole life, so onCreateView can hand
     * back the same tree, with its text and listeners intact, after the view is destroyed and
     * recreated.
     */
    private View v;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Falls back to 1 when the fragment was created without an arguments bundle.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view can have only one parent, so a kept root that is still attached to an old
        // container is detached first; the parent is assumed to be a FrameLayout.
        if (v != null)
        {
            if (null != v.getParent())
            {
                ((FrameLayout) v.getParent()).removeAllViews();
            }
        }
        // Inflation and listener wiring through onLoad happen only on the first call; later calls
        // reuse v and every view field that onLoad filled.
        if (v == null)
        {
            v = inflater.inflate(R.layout.v6translate_page, null, true);
            onLoad(v);
        }
        // A single player is kept across view recreations and shared by the speak buttons,
        // speakVoice and handleMessage.
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
        }
        rlTrans = (RelativeLayout) v.findViewById(R.id.tp_trans);
        rlGaishan = (RelativeLayout) v.findViewById(R.id.tp_rl_gaishan);

        btnGaishan = (Button) v.findViewById(R.id.tp_gaishan);
        // Switches from the translate panel to the correction panel; initGaishan fills the panel
        // from the last result each time it opens.
        btnGaishan.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                rlTrans.setVisibility(View.INVISIBLE);
                rlGaishan.setVisibility(View.VISIBLE);
                initGaishan();
            }
        });
        KApp app = (KApp) getActivity().getApplicationContext();
        // The title bar takes the application's current theme colour; onResume applies it again.
        v.findViewById(R.id.tp_title).setBackgroundColor(app.colorFactory.getColor());
        
        // The changeBg calls rely on onLoad having assigned these buttons, which holds because v
        // is never null here.
        btnUpMic.changeBg();
        btnUpSpeak.changeBg();
        btnDownMic.changeBg();
        btnDownSpeak.changeBg();
        btnUpTrans.changeBg();
        btnDownTrans.changeBg();

        Intent intent = new Intent(getActivity(), TipsActivity.class);

        // Shows the tips activity only once: the preference is flipped from "0" to "1" before
        // starting it, so later calls skip this block.
        if (Utils.getString(getActivity(), "trans_tips", "0").equals("0"))
        {
            Utils.saveString(getActivity(), "trans_tips", "1");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.down_null, R.anim.down_null);
        }

        return v;
    }

    /**
     * Looks up every control in the translate panel and attaches its listener. It runs once per
     * inflated view, and onCreateView and onResume depend on the fields it assigns.
     */
    private void onLoad(View v)
    {
        btnUpSpeak = (SquareImageButton) v.findViewById(R.id.tp_up_speak);
        btnUpSpeak.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Each speak tap is checked in turn for a network connection, then for a 2G link,
                // then for empty text; each failed check shows a toast and returns.
                if (!Utils.isNetConnectNoMsg(getActivity()))
                {
                    Toast.makeText(getActivity(), "请连接网络后使用该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isConnect2g(getActivity()))
                {
                    Toast.makeText(getActivity(), "抱歉，2G网络暂未开放该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etUpText.getText().toString().trim().length() == 0)
                {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_LONG).show();
                    return;
                }

                // A tap while audio is playing does nothing, so playback is never restarted or
                // overlapped from this button.
                if (!mediaPlayer.isPlaying())
                {
                    new ShowOrHideInputpadEvent(getActivity(), etUpText, false).ok();
                    // For the upper pane, translated audio exists when the last recording came
                    // from the Chinese side. Replaying the local recording needs a foreign-side
                    // recording whose recognised text still matches the pane and a mode of 0. In
                    // every other case new speech is requested for the pane's current text.
                    if (isChinese && outputWav != null && outputWav.length() > 0)
                    {
                        Utils.speakWord(outputWav, handler, getActivity(), mediaPlayer);
                    } else if (input != null && isChinese == false && etUpText.getText().toString().trim().equals(input.trim()) && transMode == 0)
                    {
                        speakVoice(mediaPlayer);
                    } else if (etUpText.getText().toString().trim().length() > 0)
                    {
                        String SERVER_URL = "http://api.dict.example/apiv2.php?txt="
                                + URLEncoder.encode(etUpText.getText().toString().replace('\u00A0', ' ')) + "&from=" + fromLa + "&to=zh-CN&tts=2&trans=0";
                        Utils.speakWord(SERVER_URL, handler, getActivity(), mediaPlayer);
                    }

                }

            }
        });
        btnDownSpeak = (SquareImageButton) v.findViewById(R.id.tp_down_speak);
        btnDownSpeak.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!Utils.isNetConnectNoMsg(getActivity()))
                {
                    Toast.makeText(getActivity(), "请连接网络后使用该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isConnect2g(getActivity()))
                {
                    Toast.makeText(getActivity(), "抱歉，2G网络暂未开放该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etDownText.getText().toString().trim().length() == 0)
                {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!mediaPlayer.isPlaying())
                {
                    new ShowOrHideInputpadEvent(getActivity(), etUpText, false).ok();
                    // Mirrors the upper speak button with the sides swapped: translated audio
                    // applies after a foreign-side recording, and the local recording is replayed
                    // only after a Chinese-side one.
                    if (!isChinese && outputWav != null && outputWav.length() > 0)
                    {
                        Utils.speakWord(outputWav, handler, getActivity(), mediaPlayer);
                    } else if (input != null && isChinese && etDownText.getText().toString().trim().equals(input.trim()) && transMode == 0)
                    {
                        speakVoice(mediaPlayer);
                    } else if (etDownText.getText().toString().trim().length() > 0)
                    {
                        // Same speech request as the upper button but with from and to swapped,
                        // because the lower pane holds Chinese.
                        String SERVER_URL = "http://api.dict.example/apiv2.php?txt="
                                + URLEncoder.encode(etDownText.getText().toString().replace('\u00A0', ' ')) + "&to=" + fromLa + "&from=zh-CN&tts=2&trans=0";

                        Utils.speakWord(SERVER_URL, handler, getActivity(), mediaPlayer);
                    }

                }

            }
        });
        btnUpMic = (SquareImageButton) v.findViewById(R.id.tp_up_mic);
        btnUpMic.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Example: a tap at 10000 ms is accepted and sets recordTime, and a tap at 11500
                // ms is rejected because the gap is 1500. recordTime changes only on accepted
                // taps, so a tap at 12100 ms passes with a gap of 2100.
                if (System.currentTimeMillis() - recordTime < 2000)
                {
                    return;
                }
                recordTime = System.currentTimeMillis();
                if (!Utils.isNetConnectNoMsg(getActivity()))
                {
                    Toast.makeText(getActivity(), "请连接网络后使用该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isConnect2g(getActivity()))
                {
                    Toast.makeText(getActivity(), "抱歉，2G网络暂未开放该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                // Stops any playback still running before the recorder activity starts.
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                // Tells the recorder the direction, foreign language to Chinese, through the from
                // and to extras; the result comes back to onActivityResult under
                // REQUEST_RECORD_CODE.
                Intent intent = new Intent(getActivity(), VoiceRecorderActivity.class);
                intent.putExtra("from", fromLa);
                intent.putExtra("to", "zh-CN");
                isChinese = false;
                startActivityForResult(intent, REQUEST_RECORD_CODE);
            }
        });
        btnDownMic = (SquareImageButton) v.findViewById(R.id.tp_down_mic);
        btnDownMic.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (System.currentTimeMillis() - recordTime < 2000)
                {
                    return;
                }
                recordTime = System.currentTimeMillis();
                if (!Utils.isNetConnectNoMsg(getActivity()))
                {
                    Toast.makeText(getActivity(), "请连接网络后使用该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isConnect2g(getActivity()))
                {
                    Toast.makeText(getActivity(), "抱歉，2G网络暂未开放该功能。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                // Lower mic: same flow as the upper one with the direction reversed, so Chinese
                // speech is translated into fromLa.
                Intent intent = new Intent(getActivity(), VoiceRecorderActivity.class);
                intent.putExtra("from", "zh-CN");
                intent.putExtra("to", fromLa);
                isChinese = true;
                startActivityForResult(intent, REQUEST_RECORD_CODE);
            }
        });

        etUpText = (EditText) v.findViewById(R.id.tp_up_translate_text);
        etUpText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Returns false even after handling the search key, so the key event still goes
                // through the view's normal processing.
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
                {
                    translate(fromLa, "zh-CN", false);
                    new ShowOrHideInputpadEvent(getActivity(), etUpText, false).ok();
                }
                return false;
            }
        });
        etUpText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Fires on an IME search action delivered without a key event, or on any key-down
                // that comes with an event. Returning true marks the editor action as handled.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH && event == null) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    translate(fromLa, "zh-CN", false);
                    new ShowOrHideInputpadEvent(getActivity(), etUpText, false).ok();
                }
                return true;
            }
        });
        etDownText = (EditText) v.findViewById(R.id.tp_down_translate_text);
        etDownText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
                {
                    // Lower pane: search translates the Chinese text into fromLa.
                    translate("zh-CN", fromLa, false);
                    new ShowOrHideInputpadEvent(getActivity(), etDownText, false).ok();
                }
                return false;
            }
        });
        etDownText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH && event == null) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    translate("zh-CN", fromLa, false);
                    new ShowOrHideInputpadEvent(getActivity(), etDownText, false).ok();
                }
                return true;
            }
        });
        // The upper trans button translates the upper pane from fromLa into Chinese, and the lower
        // one translates the other way; translate reads the text from the pane that matches from.
        btnUpTrans = (SquareButton) v.findViewById(R.id.tp_up_trans);
        btnUpTrans.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                translate(fromLa, "zh-CN", false);
                new ShowOrHideInputpadEvent(getActivity(), etDownText, false).ok();
            }
        });
        btnDownTrans = (SquareButton) v.findViewById(R.id.tp_down_trans);
        btnDownTrans.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                translate("zh-CN", fromLa, false);
                new ShowOrHideInputpadEvent(getActivity(), etDownText, false).ok();
            }
        });
        // The delete buttons only clear their own pane; the stored input and out values keep the
        // last result.
        btnUpDelete = (Button) v.findViewById(R.id.tp_up_delete);
        btnUpDelete.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                etUpText.getText().clear();
            }
        });

        btnDownDelete = (Button) v.findViewById(R.id.tp_down_delete);
        btnDownDelete.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                etDownText.getText().clear();
            }
        });

        // Opens the language picker, which changes fromLa and relabels the upper pane.
        tvUpContory = (Button) v.findViewById(R.id.tp_up_country);
        tvUpContory.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showChooseContory();
            }
        });

        llUpButton = (LinearLayout) v.findViewById(R.id.ll_up_button);
        llDownButton = (LinearLayout) v.findViewById(R.id.ll_down_button);

        wvResult = (WebView) v.findViewById(R.id.tp_web_result);
        // Every touch is passed to mGestureDetector so a long press can be detected, and returning
        // false lets the WebView still handle the same touch for scrolling and selection.
        wvResult.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                mGestureDetector.onTouchEvent(arg1);
                return false;
            }
        });
        etTranslate = (EditText) v.findViewById(R.id.tp_up_translate_text);
        etTranslate.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // Clears the result page once the watched text becomes empty and re-enables
            // btnTranslate after any edit, since translation disables it while a request runs.
            @Override
            public void afterTextChanged(Editable s)
            {
                if (etTranslate.getText().toString().length() == 0)
                {
                    wvResult.loadDataWithBaseURL(null, "", // 基本html text
                            "text/html", // mimeType
                            "UTF-8", // encoding
                            "about:blank"); // history url
                }
                btnTranslate.setEnabled(true);
            }
        });
        btnTranslate = (Button) v.findViewById(R.id.tp_translate);
        btnTranslate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                translation();
                MobclickAgent.onEvent(getActivity(), "V5UseTrans");
            }
        });
    }

    /**
     * Fetches a JSON translation with a GET request on a worker thread and renders it in wvResult
     * through parseJSONToHtml. The progress dialog opened here is closed by stopLoad at the end of
     * the worker.
     */
    private void translation()
    {
        // With no network the result view is cleared and nothing is requested.
        if (!Utils.isNetConnect(getActivity()))
        {
            wvResult.loadDataWithBaseURL(null, "", // 基本html text
                    "text/html", // mimeType
                    "UTF-8", // encoding
                    "about:blank"); // history url
            return;
        }
        if (etTranslate.getText().toString().replace("　", " ").trim().length() == 0)
        {
            // Wraps the empty-input message in a JSON object with a "translation" key so it is
            // rendered with the same page layout as a real result.
            JSONObject js = new JSONObject();

            try
            {
                js.put("translation", getActivity().getString(R.string.transtion_is_empty));
                wvResult.loadDataWithBaseURL(null, parseJSONToHtmlIsNull(js.toString()), // 基本html
                        // text
                        "text/html", // mimeType
                        "UTF-8", // encoding
                        "about:blank"); // history url
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        } else
        {
            startLoad(getActivity().getResources().getString(R.string.transtion_loading));

            // Stays disabled until the text watcher re-enables it on the next edit of the watched
            // text.
            btnTranslate.setEnabled(false);
            final StringBuffer sbResult = new StringBuffer();
            new ShowOrHideInputpadEvent(getActivity(), etTranslate, false).ok();
            // Query: version, key, q with the URL-encoded text, hash, and output=json. The hash is
            // the MD5 of Const.TRANSTION_KEY followed by the raw text, not the encoded one; for "a
            // b", q is "a+b" while the hash covers "a b".
            StringBuffer url = new StringBuffer();
            url.append(Const.TRANSTION_URL);
            url.append("?version=");
            url.append("v5.5");
            url.append("&key=");
            url.append("YOUR_TRANSLATION_KEY");
            url.append("&q=");
            url.append(URLEncoder.encode(etTranslate.getText().toString()));
            url.append("&hash=");
            url.append(MD5Calculator.calculateMD5(Const.TRANSTION_KEY + etTranslate.getText().toString()));
            url.append("&output=json");

            Log.e("TranslationFragment", "" + "translate url is" + url.toString());
            // Writes the full request URL, and after the reply the response body, to the
            // translation log file through Utils.writelog.
            Utils.writelog(url.toString(), "powerword translation.log");

            // Network I/O runs off the calling thread; every view update below is posted to
            // handler.
            new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {

                        URL urlU = new URL(url.toString());

                        HttpURLConnection conn = (HttpURLConnection) urlU.openConnection();
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setRequestMethod("GET");
                        conn.getOutputStream().close();
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));

                        // Reads the whole body line by line; readLine drops line terminators, so a
                        // multi-line reply is joined into one string with no newlines.
                        if (sbResult.toString().equalsIgnoreCase(""))
                        {
                            String data = "";

                            while ((data = br.readLine()) != null)
                            {
                                sbResult.append(data);
                            }
                        }

                        Utils.writelog(sbResult.toString(), "powerword translation.log");

                        inputStream.close();

                        // A JSONException from parsing is only printed, so the flow still goes on
                        // to the empty or non-empty check below.
                        try
                        {
                            html = parseJSONToHtml(sbResult.toString());
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        if (wvResult == null)
                        {
                            return;
                        }

                        // An empty body shows the no-result text, and only if the dialog was not
                        // cancelled.
                        if (sbResult.toString().length() == 0)
                        {
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (!isLoadCancel)
                                    {
                                        wvResult.loadDataWithBaseURL(null, getActivity().getString(R.string.transtion_no_result), // 基本html
                                                // text
                                                "text/html", // mimeType
                                                "UTF-8", // encoding
                                                "about:blank"); // history url
                                    }
                                }
                            });
                        } else
                        {
                            // A non-empty body loads the page built in html, posted to handler
                            // because the WebView must be changed on its own thread.
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    wvResult.loadDataWithBaseURL(null, html, // 基本html text
                                            "text/html", // mimeType
                                            "UTF-8", // encoding
                                            "about:blank"); // history url
                                }
                            });
                        }
                    } catch (MalformedURLException e)
                    {

                        // Malformed URL, protocol and I/O failures each print the exception and
                        // show the same no-result text in the WebView.
                        e.printStackTrace();

                        if (wvResult == null)
                        {
                            return;
                        }

                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                wvResult.loadDataWithBaseURL(null, getActivity().getString(R.string.transtion_no_result), // 基本html
                                        // text
                                        "text/html", // mimeType
                                        "UTF-8", // encoding
                                        "about:blank"); // history url
                            }
                        });

                    } catch (ProtocolException e)
                    {

                        e.printStackTrace();

                        if (wvResult == null)
                        {
                            return;
                        }

                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                wvResult.loadDataWithBaseURL(null, getActivity().getString(R.string.transtion_no_result), // 基本html
                                        // text
                                        "text/html", // mimeType
                                        "UTF-8", // encoding
                                        "about:blank"); // history url
                            }
                        });

                    } catch (IOException e)
                    {

                        e.printStackTrace();

                        if (wvResult == null)
                        {
                            return;
                        }

                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                wvResult.loadDataWithBaseURL(null, getActivity().getString(R.string.transtion_no_result), // 基本html
                                        // text
                                        "text/html", // mimeType
                                        "UTF-8", // encoding
                                        "about:blank"); // history url
                            }
                        });

                    }
                    // Reached after a successful read or after any of the handled exceptions, so
                    // the progress dialog is dismissed in those cases.
                    stopLoad();
                }
            }.start();
        }
    }

    /**
     * Builds a complete HTML page from a reply of the form {"translation": ..., "examples":
     * [{"example": ..., "translation": ...}]}. It throws JSONException when the body is not JSON
     * or a required key is missing.
     */
    private String parseJSONToHtml(String str) throws JSONException
    {
        // The replacement runs on the raw JSON text, where closing slashes appear escaped, so the
        // second pattern matches "<\/b><\/em>". Example: "<em class='text_blue'><b>run<\/b><\/em>"
        // becomes "<span>run</span>", which the .tra_c and .tra_e span rules draw grey and bold.
        str = str.replace("<em class='text_blue'><b>", "<span>").replace("<\\/b><\\/em>", "</span>");
        JSONObject jsonObj = new JSONObject(str);
        String transStr = jsonObj.getString("translation");

        StringBuffer result = new StringBuffer();
        result.append("<html>");
        result.append("<head>");
        result.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        result.append("<meta charset=\"utf-8\" />");
        result.append("<title>无标题</title>");
        result.append("<meta http-equiv=\"\" content=\"no-cache\" />");
        result.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />");
        result.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />");
        result.append("<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />");
        result.append("<meta content=\"telephone=no\" name=\"format-detection\" />");
        result.append("<meta content=\"email=no\" name=\"format-detection\" />");
        result.append("<meta content=\"false\" id=\"twcClient\" name=\"twcClient\" />");
        // tra styles the main translation, tra_t the examples heading, and tra_l each example
        // block; the -18px text-indent with 18px left padding hangs the example number in the
        // margin.
        result.append("<style type=\"text/css\">");
        result.append("body{background-color:ffffff}");
        result.append(".tra{font-size:20px;color:#232323;line-height:26px;margin:15px 20px 0}");
        result.append(".tra_t{color:#a55e29;font-size:14px;margin:30px 20px 0}");
        result.append(".tra_l{margin:14px 20px;font-size:14px;line-height:19px;color:#888;padding-left:18px;}");
        result.append(".tra_l em{font-style:normal;margin-right:5px}");
        result.append(".tra_l p{margin:0;}");
        result.append(".tra_l p.tra_e{text-indent:-18px;margin-bottom:7px}");
        result.append(".tra_c span{color:#888;font-weight:bold}");
        result.append(".tra_e span{color:#888;font-weight:bold}");
        result.append("</style>");
        result.append("</head> ");
        result.append("<body>");

        result.append("<div class=\"tra\">");
        result.append(transStr);
        result.append("</div>");
        // isNull is true both for a missing key and for JSON null, so either one skips the
        // examples section. Examples are numbered from 1: the first array element is shown as
        // "1.".
        if (!jsonObj.isNull("examples"))
        {
            result.append("<div class=\"tra_t\">" + "相关例句" + "</div>");
            JSONArray array = jsonObj.getJSONArray("examples");
            for (int i = 0; i < array.length(); i++)
            {
                // Each element is cast to JSONObject and must have string "example" and
                // "translation" keys, or getString throws.
                JSONObject obj = (JSONObject) array.get(i);
                result.append("<div class=\"tra_l\">");
                result.append("\t<p class=\"tra_e\">");
                result.append("<em>" + (i + 1) + ".</em>" + obj.getString("example"));
                result.append("</p>");
                result.append("    <p class=\"tra_c\">");
                result.append(obj.getString("translation"));
                result.append("</p>");
                result.append("</div>");
            }
        }
        result.append("</body>");
        result.append("</html>");
        return result.toString();
    }

    /**
     * Same page as parseJSONToHtml except that the main text is 18px instead of 20px; it is used
     * only to show the empty-input message.
     */
    private String parseJSONToHtmlIsNull(String str) throws JSONException
    {
        str = str.replace("<em class='text_blue'><b>", "<span>").replace("<\\/b><\\/em>", "</span>");
        JSONObject jsonObj = new JSONObject(str);
        String transStr = jsonObj.getString("translation");

        StringBuffer result = new StringBuffer();
        result.append("<html>");
        result.append("<head>");
        result.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        result.append("<meta charset=\"utf-8\" />");
        result.append("<title>无标题</title>");
        result.append("<meta http-equiv=\"\" content=\"no-cache\" />");
        result.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />");
        result.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />");
        result.append("<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />");
        result.append("<meta content=\"telephone=no\" name=\"format-detection\" />");
        result.append("<meta content=\"email=no\" name=\"format-detection\" />");
        result.append("<meta content=\"false\" id=\"twcClient\" name=\"twcClient\" />");
        result.append("<style type=\"text/css\">");
        result.append("body{background-color:ffffff}");
        result.append(".tra{font-size:18px;color:#232323;line-height:26px;margin:15px 20px 0}");
        result.append(".tra_t{color:#a55e29;font-size:14px;margin:30px 20px 0}");
        result.append(".tra_l{margin:14px 20px;font-size:14px;line-height:19px;color:#888;padding-left:18px;}");
        result.append(".tra_l em{font-style:normal;margin-right:5px}");
        result.append(".tra_l p{margin:0;}");
        result.append(".tra_l p.tra_e{text-indent:-18px;margin-bottom:7px}");
        result.append(".tra_c span{color:#888;font-weight:bold}");
        result.append(".tra_e span{color:#888;font-weight:bold}");
        result.append("</style>");
        result.append("</head> ");
        result.append("<body>");

        result.append("<div class=\"tra\">");
        result.append(transStr);
        result.append("</div>");
        if (!jsonObj.isNull("examples"))
        {
            result.append("<div class=\"tra_t\">" + "相关例句" + "</div>");
            JSONArray array = jsonObj.getJSONArray("examples");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject obj = (JSONObject) array.get(i);
                result.append("<div class=\"tra_l\">");
                result.append("\t<p class=\"tra_e\">");
                result.append("<em>" + (i + 1) + ".</em>" + obj.getString("example"));
                result.append("</p>");
                result.append("    <p class=\"tra_c\">");
                result.append(obj.getString("translation"));
                result.append("</p>");
                result.append("</div>");
            }
        }
        result.append("</body>");
        result.append("</html>");
        return result.toString();
    }

    /**
     * Shows the progress dialog with the given text. The work is posted to handler so that callers
     * on any thread can use it, and the order of posted calls decides which dialog is current.
     */
    private void startLoad(final String con)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Dismisses any dialog still open, so at most one progress dialog exists and the
                // field always refers to the newest one.
                if (loaddialog != null)
                {
                    loaddialog.dismiss();
                    loaddialog = null;
                }
                isLoadCancel = false;
                try
                {
                    // Indeterminate dialog with empty title and message; its text comes from the
                    // custom layout set below.
                    loaddialog = ProgressDialog.show(getActivity(), "", "", true);
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                // The user can cancel with back; cancelling sets isLoadCancel, which handleMessage
                // and the empty-result path of translation check.
                loaddialog.setCancelable(true);
                loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {

                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        isLoadCancel = true;
                    }
                });
                // The content view is replaced after show, so the message TextView has to be found
                // in load_type1 rather than in the stock layout.
                loaddialog.setContentView(R.layout.load_type1);
                TextView txt = (TextView) loaddialog.findViewById(R.id.loadtxt1);
                txt.setText("" + con);
            }
        });
    }

    /**
     * Posted to handler so worker threads can call it; the null check makes repeated or late calls
     * harmless.
     */
    private void stopLoad()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (loaddialog != null)
                {
                    loaddialog.dismiss();
                    loaddialog = null;
                }
            }
        });
    }

    /**
     * Shows a list dialog of the names in array. The chosen index sets fromLa, the country
     * button's label and flag, and the upper trans button's label.
     */
    private void showChooseContory()
    {

        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("选择语言").setItems(array, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which indexes array, laFromArray and laTrans together, so those three arrays
                // must stay the same length and order.
                tvUpContory.setText(array[which]);
                fromLa = laFromArray[which];
                btnUpTrans.setText(laTrans[which]);
                // The upper text is cleared because it was written in the previously chosen
                // language.
                etUpText.getText().clear();
                // Picks the flag for the chosen index and keeps the down arrow on the right that
                // marks the button as a picker.
                switch (which)
                {
                case 0:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.us), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;
                case 1:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.en), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;
                case 2:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.de), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;
                case 3:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.es), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;
                case 4:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.fr), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;
                case 5:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.jp), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;
                case 6:
                    tvUpContory.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.kr), null, getActivity().getResources()
                            .getDrawable(R.drawable.v6fy_arrow_down), null);
                    break;

                default:
                    break;
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * Handles the recorder's result. Only RESULT_OK with REQUEST_RECORD_CODE is processed; other
     * codes and cancelled recordings change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("TranslationFragment", "" + "requestCode is " + requestCode + "   resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK)
        {
            switch (requestCode)
            {
            case REQUEST_RECORD_CODE:
                // The recorder returns the recognised text, its translation, audio locations, the
                // direction and a timing value; these overwrite the shared last-result fields.
                input = data.getExtras().getString("input");
                out = data.getExtras().getString("out");
                outputWav = data.getExtras().getString("output_wav");
                from = data.getExtras().getString("from");
                to = data.getExtras().getString("to");
                countTime = data.getExtras().getString("countTime");
                inputWav = data.getExtras().getString("input_wav");

                // isChinese, set by whichever mic button started the recording, decides the pane:
                // foreign speech goes to the upper pane and Chinese speech to the lower.
                if (isChinese == false)
                {
                    etUpText.setText(input.trim());
                } else
                {
                    etDownText.setText(input.trim());
                }
                btnGaishan.setVisibility(View.VISIBLE);

                // Sends the recognised text through translate with isRecord true, so handleMessage
                // fills the other pane and speaks the result; the server reply then overwrites
                // out, input, from and to.
                translate(from, to, true);

                // Set after translate is called, but handleMessage still sees 0 because handler
                // delivers the reply on this same thread, and only after this method returns.
                transMode = 0;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Validates input, then sends a signed form POST on a worker thread. On a reply whose status
     * is not 404, it stores the parsed fields and sends message 0 to handleMessage.
     */
    private void translate(final String from, final String to, final boolean isRecord)
    {

        // The source pane follows the direction: Chinese text is in the lower pane and foreign
        // text in the upper one. An empty or blank source shows a toast and sends nothing.
        if (from.equals("zh-CN"))
        {
            if (etDownText.getText().toString().trim().length() == 0)
            {
                Toast.makeText(getActivity(), "请输入内容。", Toast.LENGTH_LONG).show();
                return;
            }
        } else
        {
            if (etUpText.getText().toString().trim().length() == 0)
            {
                Toast.makeText(getActivity(), "请输入内容。", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (!Utils.isNetConnectNoMsg(getActivity()))
        {
            Toast.makeText(getActivity(), "请连接网络后使用该功能。", Toast.LENGTH_LONG).show();
            return;
        }

        // Increments the stored "translate_count" counter by one for each request that passes the
        // checks.
        Utils.addInteger(getActivity(), "translate_count", 1);

        startLoad("翻译中...");
        try
        {
            String url = "http://api.dict.example/api.php";
            request = new HttpPost(url);
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // Unix time in seconds; for example, 12345678 ms becomes 12345. The same value goes
            // into the sign and into the timestamp parameter, so the two always agree.
            long timestamp = System.currentTimeMillis() / 1000;
            if (from.equals("zh-CN"))
            {

                String txt = etDownText.getText().toString().replace('\u00A0', ' ');
                params.add(new BasicNameValuePair("txt", txt));
                // sign is the MD5 of KEY + txt + from + to + SECRET + timestamp, joined with no
                // separators and in this exact order. Changing the order or the text after
                // encoding would change the hash that is sent.
                params.add(new BasicNameValuePair("sign", MD5Calculator.calculateMD5(KEY + txt + from + to + SECRET + String.valueOf(timestamp))));
            } else
            {
                String txt = etUpText.getText().toString().replace('\u00A0', ' ');
                params.add(new BasicNameValuePair("txt", txt));
                params.add(new BasicNameValuePair("sign", MD5Calculator.calculateMD5(KEY + txt + from + to + SECRET + String.valueOf(timestamp))));
            }
            params.add(new BasicNameValuePair("from", from));
            params.add(new BasicNameValuePair("to", to));
            // tts=0 and trans=1 here, whereas the speech URLs built by the speak buttons use tts=2
            // and trans=0.
            params.add(new BasicNameValuePair("tts", "0"));
            params.add(new BasicNameValuePair("trans", "1"));
            params.add(new BasicNameValuePair("key", KEY));
            params.add(new BasicNameValuePair("timestamp", String.valueOf(timestamp)));
            params.add(new BasicNameValuePair("uuid", Utils.getUUID(getActivity())));
            // The form is encoded as UTF-8. An UnsupportedEncodingException from this constructor
            // lands in the outer catch, which only prints it, so no request is sent and the dialog
            // opened above stays on screen.
            request.setEntity(new UrlEncodedFormEntity(params, org.apache.http.protocol.HTTP.UTF_8));
            new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // begin marks the start of the request; the elapsed milliseconds go to
                        // handleMessage as a string.
                        long begin = System.currentTimeMillis();

                        httpResponse = new DefaultHttpClient().execute(request);

                        // Any status other than 404 is parsed as JSON. A missing out, input, from,
                        // to or time key throws and is caught below.
                        if (httpResponse.getStatusLine().getStatusCode() != 404)
                        {
                            result = EntityUtils.toString(httpResponse.getEntity());
                            Log.e("", result);
                            JSONObject jsonObj = new JSONObject(result.toString());
                            out = jsonObj.getString("out");
                            input = jsonObj.getString("input");
                            // input_wav is optional; when it is absent or null, inputWav keeps its
                            // previous value.
                            if (!jsonObj.isNull("input_wav"))
                            {
                                inputWav = jsonObj.getString("input_wav");
                            }
                            // TranslationFragment.this is needed because the parameters from and
                            // to shadow the fields.
                            TranslationFragment.this.from = jsonObj.getString("from");
                            TranslationFragment.this.to = jsonObj.getString("to");
                            time = jsonObj.getString("time");
                            String aaa = "" + (System.currentTimeMillis() - begin);

                            // Message 0 carries a list of [isRecord, elapsed-milliseconds string],
                            // which handleMessage reads by position.
                            Message msg = new Message();
                            msg.what = 0;
                            ArrayList<Object> list = new ArrayList<Object>();
                            list.add(isRecord);
                            list.add(aaa);
                            msg.obj = list;
                            handler.sendMessage(msg);

                        }
                    } catch (Exception e)
                    {
                        // On any failure in the worker, the dialog is dismissed and no message is
                        // sent, so the panes stay unchanged.
                        e.printStackTrace();
                        stopLoad();
                    }
                }
            }.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replays the local recording file precord.wav in the cache directory if it exists; otherwise
     * nothing happens.
     */
    private void speakVoice(MediaPlayer mediaPlayer)
    {
        String path = Const.CATCH_DIRECTORY + "precord.wav";
        File music = new File(path);
        if (music.exists())
        {
            try
            {
                // reset returns the player to its idle state, which setDataSource requires even
                // after an earlier playback. prepare is synchronous and runs on the caller's
                // thread.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the correction panel from the last result and wires its controls. Its from.equals
     * calls need from to be non-null, which holds once a recording result or a translate reply has
     * set it.
     */
    private void initGaishan()
    {
        KApp app = (KApp) getActivity().getApplicationContext();
        v.findViewById(R.id.tp_gaishan_title).setBackgroundColor(app.colorFactory.getColor());
        final Button btnSubmit = (Button) v.findViewById(R.id.tp_gaishan_submit);
        Button btnCancle = (Button) v.findViewById(R.id.tp_gaishan_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                rlGaishan.setVisibility(View.INVISIBLE);
                rlTrans.setVisibility(View.VISIBLE);
            }
        });
        final Button btnUpCountry = (Button) v.findViewById(R.id.tp_gaishan_up_country);
        // Finds the index of fromLa in laFromArray; if it is not found, the index stays 0.
        int which = 0;
        for (int i = 0; i < laFromArray.length; i++)
        {
            if (fromLa.equals(laFromArray[i]))
            {
                which = i;
                break;
            }
        }
        btnUpCountry.setText(array[which]);
        // Same flag choice as the picker, but without the down arrow because this button opens no
        // picker.
        switch (which)
        {
        case 0:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.us), null, null, null);
            break;
        case 1:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.en), null, null, null);
            break;
        case 2:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.de), null, null, null);
            break;
        case 3:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.es), null, null, null);
            break;
        case 4:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.fr), null, null, null);
            break;
        case 5:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.jp), null, null, null);
            break;
        case 6:
            btnUpCountry.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.kr), null, null, null);
            break;

        default:
            break;
        }
        // Compares the upper text with its original value: out when the source is Chinese (the
        // upper pane then shows the translation), input otherwise. isUpChange records any
        // difference, and the submit button is shown only while the text differs.
        final EditText etUp = (EditText) v.findViewById(R.id.tp_gaishan_up_translate_text);
        etUp.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!etUp.getText().toString().equals(s))
                {
                    if (!etUp.getText().toString().equals(s))
                    {
                        btnSubmit.setVisibility(View.VISIBLE);
                    }
                    if (from.equals("zh-CN"))
                    {
                        if (!etUp.getText().toString().equals(out))
                        {
                            btnSubmit.setVisibility(View.VISIBLE);
                            isUpChange = true;
                        } else
                        {
                            btnSubmit.setVisibility(View.INVISIBLE);
                            isUpChange = false;
                        }
                    } else
                    {

                        if (!etUp.getText().toString().equals(input))
                        {
                            btnSubmit.setVisibility(View.VISIBLE);
                            isUpChange = true;
                        } else
                        {
                            btnSubmit.setVisibility(View.INVISIBLE);
                            isUpChange = false;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        final TextView tvUpMessage = (TextView) v.findViewById(R.id.tv_gaishan_up_message);
        final EditText etDown = (EditText) v.findViewById(R.id.tp_gaishan_down_translate_text);
        // Mirrors the upper watcher with the roles swapped: with a Chinese source the lower pane
        // holds the original input, otherwise it holds out.
        etDown.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!etDown.getText().toString().equals(s))
                {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
                if (from.equals("zh-CN"))
                {
                    if (!etDown.getText().toString().equals(input))
                    {
                        btnSubmit.setVisibility(View.VISIBLE);
                        isDownChange = true;
                    } else
                    {
                        btnSubmit.setVisibility(View.INVISIBLE);
                        isDownChange = false;
                    }
                } else
                {
                    if (!etDown.getText().toString().equals(out))
                    {
                        btnSubmit.setVisibility(View.VISIBLE);
                        isDownChange = true;
                    } else
                    {
                        btnSubmit.setVisibility(View.INVISIBLE);
                        isDownChange = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        Button btnDownDelete = (Button) v.findViewById(R.id.tp_gaishan_down_delete);
        btnDownDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etDown.getText().clear();
            }
        });
        final TextView tvDownMessage = (TextView) v.findViewById(R.id.tv_gaishan_down_message);
        Button btnUpDelete = (Button) v.findViewById(R.id.tp_gaishan_up_delete);
        btnUpDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etUp.getText().clear();
            }
        });
        // Re-enables both sides and both delete buttons on every opening, because a previous
        // opening in mode 1 may have disabled one side.
        etUp.setEnabled(true);
        etDown.setEnabled(true);
        btnDownDelete.setVisibility(View.VISIBLE);
        btnUpDelete.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.INVISIBLE);
        // Mode 0 fills both sides and labels which one is recognised and which is translated. Mode
        // 1 locks the typed source side and hides its delete button, so only the translation can
        // be corrected.
        if (transMode == 0)
        {
            if (from.equals("zh-CN"))
            {
                etUp.setText(out);
                etDown.setText(input);
                tvUpMessage.setText(R.string.fanyijieguo);
                tvDownMessage.setText(R.string.shibiejieguo);
            } else
            {
                etDown.setText(out);
                etUp.setText(input);
                tvUpMessage.setText(R.string.shibiejieguo);
                tvDownMessage.setText(R.string.fanyijieguo);
            }
        } else if (transMode == 1)
        {
            if (from.equals("zh-CN"))
            {
                etUp.setText(out);
                etDown.setText(input);
                tvUpMessage.setText(R.string.fanyijieguo);
                tvDownMessage.setText("");
                etDown.setEnabled(false);
                btnDownDelete.setVisibility(View.INVISIBLE);
            } else
            {
                etDown.setText(out);
                etUp.setText(input);
                tvUpMessage.setText("");
                tvDownMessage.setText(R.string.fanyijieguo);
                etUp.setEnabled(false);
                btnUpDelete.setVisibility(View.INVISIBLE);
            }
        }
        // Submits only when a network is available. The panel closes and the thank-you toast shows
        // right away, without waiting for the server's answer.
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Utils.isNetConnect(getActivity()))
                {
                    try
                    {
                        submitGaishan(isUpChange, etUp.getText().toString(), isDownChange, etDown.getText().toString());
                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    rlGaishan.setVisibility(View.INVISIBLE);
                    rlTrans.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "提交成功，感谢您对词霸的支持!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Set by the correction panel's text watchers and passed to submitGaishan when the user
     * submits.
     */
    private boolean isUpChange = false;
    private boolean isDownChange = false;

    /**
     * Posts one correction to the feedback endpoint on a worker thread. from, to and out always
     * go, and the branch chooses the input, userinput and type values from the mode, the direction
     * and which side was edited.
     */
    private void submitGaishan(boolean isUpChange, String upText, boolean isDownChange, String downText) throws UnsupportedEncodingException
    {
        String url = "http://api.dict.example/feedback.php";
        HttpPost request = new HttpPost(url);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("from", from));
        params.add(new BasicNameValuePair("to", to));
        params.add(new BasicNameValuePair("output", out));
        // Mode 0 example with from "zh-CN": if the lower (recognised) side was edited, input is
        // inputWav, userinput is downText and type is 1. Otherwise the upper (translated) text is
        // sent with the original input and type 0. With a foreign source the roles of the two
        // sides are swapped.
        if (transMode == 0)
        {
            if ("zh-CN".equals(from))
            {
                if (isDownChange)
                {
                    params.add(new BasicNameValuePair("input", inputWav));
                    params.add(new BasicNameValuePair("userinput", downText));
                    params.add(new BasicNameValuePair("type", "1"));
                } else
                {
                    params.add(new BasicNameValuePair("input", input));
                    params.add(new BasicNameValuePair("userinput", upText));
                    params.add(new BasicNameValuePair("type", "0"));
                }
            } else
            {

                if (isUpChange)
                {
                    params.add(new BasicNameValuePair("input", inputWav));
                    params.add(new BasicNameValuePair("userinput", upText));
                    params.add(new BasicNameValuePair("type", "1"));
                } else
                {
                    params.add(new BasicNameValuePair("input", input));
                    params.add(new BasicNameValuePair("userinput", downText));
                    params.add(new BasicNameValuePair("type", "0"));
                }
            }
        } else
        {
            // Mode 1 sends only an edit of the translation side; if that side was not changed, no
            // input or userinput value is added.
            if ("zh-CN".equals(from))
            {
                if (isUpChange)
                {
                    params.add(new BasicNameValuePair("input", input));
                    params.add(new BasicNameValuePair("userinput", upText));
                    params.add(new BasicNameValuePair("type", "0"));
                }
            } else
            {
                if (isDownChange)
                {
                    params.add(new BasicNameValuePair("input", input));
                    params.add(new BasicNameValuePair("userinput", downText));
                    params.add(new BasicNameValuePair("type", "0"));
                }
            }
        }
        params.add(new BasicNameValuePair("ver", "android 6.0"));
        params.add(new BasicNameValuePair("type", "android 6.0"));
        request.setEntity(new UrlEncodedFormEntity(params, org.apache.http.protocol.HTTP.UTF_8));
        // Fire-and-forget: the response is only logged, and failures are printed without any
        // message to the user.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    final HttpResponse httpResponse = new DefaultHttpClient().execute(request);
                    String result = EntityUtils.toString(httpResponse.getEntity());
                    Log.e("", result);
                } catch (ClientProtocolException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on handler's thread after translate's worker sends message 0. It writes the translation
     * into the target pane, closes the dialog, shows the correction button and speaks the result
     * after a recording.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {

        case 0:
            ArrayList<Object> list = (ArrayList<Object>) msg.obj;
            // The first list element is a Boolean; it is turned into its string form and parsed
            // back into a boolean.
            boolean isRecord = Boolean.valueOf(list.get(0).toString());
            String countTime = list.get(1).toString();
            // After a cancel the screen is left as it was, although the worker has already
            // overwritten out, input, from and to.
            if (isLoadCancel)
            {
                break;
            }
            // A Chinese target goes into the lower pane and any other target into the upper pane.
            if (to.equals("zh-CN"))
            {
                etDownText.setText(out.trim());
            } else
            {
                etUpText.setText(out.trim());
            }
            stopLoad();
            btnGaishan.setVisibility(View.VISIBLE);
            // Typed translations switch to mode 1; recordings keep the 0 that onActivityResult
            // sets.
            if (isRecord == false)
            {
                transMode = 1;
            }

            if (!mediaPlayer.isPlaying())
            {

                if (etUpText != null)
                {
                    new ShowOrHideInputpadEvent(getActivity(), etUpText, false).ok();

                }
                // Only recordings are spoken. The speech URL swaps the pair because out is in the
                // target language: a recorded en-US to zh-CN translation requests speech with
                // from=zh-CN and to=en-US.
                if (transMode == 0)
                {
                    String SERVER_URL = "http://api.dict.example/apiv2.php?txt=" + URLEncoder.encode(out) + "&from=" + to + "&to=" + from + "&tts=2&trans=0";

                    Utils.speakWord(SERVER_URL, handler, getActivity(), mediaPlayer);

                }
            }

            break;

        default:
            break;
        }

        // With a Handler built on a Callback, returning false lets Handler.handleMessage run
        // afterwards as well.
        return false;
    }

    /**
     * Created when the fragment is constructed, so it is bound to the looper of the constructing
     * thread; startLoad, stopLoad and the workers post to it.
     */
    Handler handler = new Handler(this);

    // 长按结果页时模拟按下Shift键以便选择文字
    final GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
    {
        // Double tap and confirmed single tap are reported as handled but do nothing; onTouch
        // ignores the detector's return value in any case.
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {

            // A synthetic Shift key-down event (event times 0, repeat 0, no meta state) is sent
            // straight to wvResult.
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            shiftPressEvent.dispatch(wvResult);
        }
    });

    /**
     * Applies the theme colour and button backgrounds again on every resume and drops focus from
     * both panes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        KApp app = (KApp) getActivity().getApplicationContext();
        v.findViewById(R.id.tp_title).setBackgroundColor(app.colorFactory.getColor());
        btnUpMic.changeBg();
        btnDownMic.changeBg();
        btnUpSpeak.changeBg();
        btnDownSpeak.changeBg();
        btnUpTrans.changeBg();
        btnDownTrans.changeBg();
        if (etDownText != null)
        {
            etDownText.clearFocus();
        }
        if (etUpText != null)
        {
            etUpText.clearFocus();
        }

        // Text passed in through the activity's "trans" extra is put into a pane, and the extra is
        // removed afterwards so the next resume does not apply it again.
        if (getActivity() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getString("trans") != null)
        {
            String trans = getActivity().getIntent().getExtras().getString("trans");
            // Text that GetLangFlag rates as Chinese goes to the lower pane; everything else,
            // including English (0) and other scripts (-1), goes to the upper pane.
            if (GetLangFlag(trans) == 1)
            {
                etDownText.setText(trans);
            } else
            {
                etUpText.setText(trans);
            }
            getActivity().getIntent().removeExtra("trans");
        }
    }

    // 按首字符判断输入文字的语言: -2:空, -1:其他语种, 0:英文字母或数字, 1:中文
    public int GetLangFlag(String st)
    {
        // destlen is used only to form the -2 returned for null or empty input.
        int destlen = 2;
        if (st == null || st.length() == 0)
        {
            return -destlen;
        } else if (st.charAt(0) <= 'z' && st.charAt(0) >= 'a' || st.charAt(0) <= 'Z' && st.charAt(0) >= 'A' || st.charAt(0) <= '9' && st.charAt(0) >= '0')
        {
            // Only the first character is tested: "Hello 世界" returns 0 because 'H' is an ASCII
            // letter.
            return 0;
        } else if (st.charAt(0) >= 0x3400 && st.charAt(0) <= 0x4db5 || st.charAt(0) >= 0x4e00 && st.charAt(0) <= 0x9fa5 || st.charAt(0) >= 0x9fa6 && st.charAt(0) <= 0x9fbb
                || st.charAt(0) >= 0x9f00 && st.charAt(0) <= 0xfa2d || st.charAt(0) >= 0xfa30 && st.charAt(0) <= 0xfa6a || st.charAt(0) >= 0xfa70 && st.charAt(0) <= 0xfad9)
        {
            // The tests are inclusive code-point ranges on the first char. "中" is 0x4E2D, inside
            // 0x4E00 to 0x9FA5, and returns 1; 'ü' is 0xFC and "あ" is 0x3042, both below every
            // range, so they return -1.
            return 1;
        } else
        {
            return -1;
        }

    }
}
