/*
 * Shows a full-width feedback dialog at the bottom of the screen for a translated word. The user
 * picks one of four error categories, types a description, and the text is posted to a remote
 * feedback service in the background. The fragment reads the word from its arguments in onCreate
 * and builds and shows the dialog in onCreateDialog. It binds the views into fields that the
 * category methods and listeners share. The chosen category label is kept in errorType, and the
 * typed text is saved as a draft in the shared TranslateModel on dismiss, so reopening the same
 * word restores it. Sending dismisses the dialog and runs TimeoutAsyncTask; the server's result
 * code picks the toast and decides whether the draft is cleared.
 */
package com.velberia.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.theme.StylableEditText;
import com.velberia.feedback.FeedBackCibaModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.MD5Calculator;
import com.velberia.util.ThemeUtil;
import com.velberia.util.TranslateModel;
import com.velberia.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   翻译的结果页面，点击反馈，弹出对话框
 */
public class TranslateResultErrorDialogFragment extends DialogFragment {
    /**
     * Free-text description box; its text is read when Send is tapped and saved as a draft
     * whenever the dialog is dismissed.
     */
    private StylableEditText tvSendError;
    private TextView tvParaphraseWrong;
    private TextView tvPhonogram_wrong;
    private TextView tvPronunciation_wrong;
    private TextView tvGrammar_wrong;
    private TextView tvSend;
    private TextView tvCancel;
    private Context mContext;
    /**
     * Trimmed label text of the selected category button; paraphraseWrong sets it while the dialog
     * is built, so it holds a value before any click.
     */
    private String errorType;
    /**
     * Starts empty and is filled only by the Send listener, just before the task is started.
     */
    private String errorContent = "";
    private String word;
    /**
     * Shared singleton that remembers the last word given feedback and its unsent text, so drafts
     * outlive this fragment instance.
     */
    private TranslateModel mModel = TranslateModel.getInstance();

    /**
     * Stores the word under the "word" key that onCreate reads back; passing it through arguments
     * lets the framework restore it when it recreates the fragment.
     */
    public static TranslateResultErrorDialogFragment newInstance(String word) {
        TranslateResultErrorDialogFragment fragment = new TranslateResultErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for view setup and theme colour lookups; onFeedbackDialogCancel later casts it to
        // Activity, which holds because it comes from onAttach(Activity).
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the word stays null and is passed on as null to the model and the
        // request.
        if (bundle != null) {
            word = bundle.getString("word");
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The dialog's own cancel listener, set in onCreateDialog, calls the same method, so both
        // paths schedule the keyboard hide.
        onFeedbackDialogCancel();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss path saves the current text as the draft for this word.
        onFeedbackDialogDismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // show() must run before the window lookups below, because SelectDialog sets its content
        // view in onCreate, which runs only when the dialog is first shown; before that
        // findViewById finds nothing.
        SelectDialog selectDialog = new SelectDialog(mContext, R.style.errordialog);

        // Back dismisses the dialog directly; returning false leaves the key event unconsumed, so
        // default handling still runs.
        DialogInterface.OnKeyListener keyListener = (dialogInterface, i, keyEvent) -> {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
            return false;
        };
        selectDialog.setOnCancelListener( dialog -> onFeedbackDialogCancel());
        selectDialog.setOnKeyListener(keyListener);
        selectDialog.setOnDismissListener(dialog -> onFeedbackDialogDismiss());

        selectDialog.show();

        // The screen width in pixels becomes the dialog width, so on a 1080-pixel-wide screen
        // lp.width is 1080 and the dialog spans the screen, anchored bottom-left.
        int screenLongSide = Utils.getScreenMetrics(mContext).widthPixels;
        int dialogWidth = screenLongSide;
        WindowManager.LayoutParams lp = selectDialog.getWindow()
                .getAttributes();

        lp.width = dialogWidth;
        Window window = selectDialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setAttributes(lp);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which keeps the input method away from the
        // window; clearing it lets the keyboard attach to the edit box.
        selectDialog.getWindow().clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tvSendError = window.findViewById(R.id.edit_translation);
        tvParaphraseWrong = window.findViewById(R.id.paraphrase_wrong);
        tvPhonogram_wrong = window.findViewById(R.id.phonogram_wrong);
        tvPronunciation_wrong = window.findViewById(R.id.pronunciation_wrong);
        tvGrammar_wrong = window.findViewById(R.id.grammar_wrong);
        tvSend = window.findViewById(R.id.send);
        tvCancel = window.findViewById(R.id.cancel);

        // Paraphrase is the default category, which also gives errorType its first value.
        paraphraseWrong();
        // Each category tap adds 1 to a stored counter keyed "error_1" to "error_4", then restyles
        // the buttons and updates errorType.
        View.OnClickListener clickListener = v -> {
            switch (v.getId()){
                case R.id.paraphrase_wrong:
                    Utils.addIntegerTimes(getContext(),"error_1",1);
                    paraphraseWrong();
                    break;
                case R.id.phonogram_wrong:
                    Utils.addIntegerTimes(getContext(),"error_2",1);
                    phonogramWrong();
                    break;
                case R.id.pronunciation_wrong:
                    Utils.addIntegerTimes(getContext(),"error_3",1);
                    pronunciationWrong();
                    break;
                case R.id.grammar_wrong:
                    Utils.addIntegerTimes(getContext(),"error_4",1);
                    grammarWrong();
                    break;
            }
        };
        tvParaphraseWrong.setOnClickListener(clickListener);
        tvPhonogram_wrong.setOnClickListener(clickListener);
        tvPronunciation_wrong.setOnClickListener(clickListener);
        tvGrammar_wrong.setOnClickListener(clickListener);

        tvSendError.setGravity(Gravity.TOP | Gravity.LEFT);
        // Starts in theme colour color_19; the text watcher switches it to color_18 after the
        // first edit.
        tvSendError.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_19));

        //点击取消
        tvCancel.setOnClickListener(v -> {
            onFeedbackDialogCancel();
            selectDialog.dismiss();
        });

        // The draft is restored only if the model's last feedback was for this same word, with the
        // cursor placed after the restored text.
        if (mModel.isLastFeedbackWord(word)) {
            String input = mModel.getLastFeedbackInput();
            if (input != null && input.length() > 0) {
                tvSendError.setText(input);
                tvSendError.setSelection(input.length());
            }
        }
        // Posting waits until the edit box is attached and laid out before asking for the
        // keyboard.
        tvSendError.post(() -> ControlSoftInput.showSoftInput(mContext,tvSendError));

        /**
         * 添加 输入 监听对话框发生变化
         */
        tvSendError.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text change enables Send unless the app reports it is running under test.
                if (!KApp.isTesting()) {
                    tvSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the colour stays color_18 from the first change on.
                tvSendError.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));

            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!KApp.isTesting()) {
                    tvSend.setEnabled(true);
                }
                // Order matters: dismissing runs onFeedbackDialogDismiss, which saves the current
                // text as a draft; onPostExecute clears it only when the server returns errno 0,
                // so a failed send keeps the text for the next time this word is opened.
                onFeedbackDialogCancel();

                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // The views stay readable after dismiss, so the text is taken here, trimmed, while
                // the saved draft keeps the untrimmed form.
                errorContent = tvSendError.getText().toString().trim();
                // With no network nothing is sent and no toast appears; the draft saved on dismiss
                // remains.
                if (Utils.isNetConnect(mContext)) {
                    new TimeoutAsyncTask().execute(errorContent, word, errorType);
                }

            }
        });

        return selectDialog;


    }


    /**
     * Dialog whose content view is inflated from the feedback layout on first show; onCreateDialog
     * looks up the views through its window.
     */
    public class SelectDialog extends AlertDialog {

        public SelectDialog(Context context, int theme) {
            super(context, theme);
        }

        public SelectDialog(Context context) {
            super(context);

        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.frgment_problem_feedback);
            Window window = getWindow();
            if (window != null) {
                // The keyboard starts hidden and the window resizes when it appears, so the dialog
                // rises above it; onCreateDialog then asks for the keyboard explicitly.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }
    /**
     * Each of the four category methods marks one button selected and gives it color_13 text, a
     * color_13 background with the extra argument 16, and bold type. It resets the other three to
     * color_8 text, color_59 background and normal type, then copies the chosen label into
     * errorType. A new category must update all four methods.
     */
    private void paraphraseWrong(){
        tvParaphraseWrong.setSelected(true);
        tvPhonogram_wrong.setSelected(false);
        tvPronunciation_wrong.setSelected(false);
        tvGrammar_wrong.setSelected(false);


        tvParaphraseWrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
        tvPhonogram_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvPronunciation_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvGrammar_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));

        tvGrammar_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvParaphraseWrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13, 16));
        tvPhonogram_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvPronunciation_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));

        tvParaphraseWrong.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvPhonogram_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvPronunciation_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvGrammar_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        errorType =tvParaphraseWrong.getText().toString().trim();

    }
    /**
     * Phonogram variant of the same selection pattern.
     */
    private void phonogramWrong(){
        tvParaphraseWrong.setSelected(false);
        tvPhonogram_wrong.setSelected(true);
        tvPronunciation_wrong.setSelected(false);
        tvGrammar_wrong.setSelected(false);

        tvPhonogram_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
        tvParaphraseWrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvPronunciation_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvGrammar_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));

        tvGrammar_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvParaphraseWrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvPhonogram_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13, 16));
        tvPronunciation_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));

        tvParaphraseWrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvPhonogram_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvPronunciation_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvGrammar_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        errorType =tvPhonogram_wrong.getText().toString().trim();

    }
    /**
     * Pronunciation variant of the same selection pattern.
     */
    private void pronunciationWrong(){
        tvParaphraseWrong.setSelected(false);
        tvPhonogram_wrong.setSelected(false);
        tvPronunciation_wrong.setSelected(true);
        tvGrammar_wrong.setSelected(false);

        tvPronunciation_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
        tvParaphraseWrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvPhonogram_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvGrammar_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));

        tvGrammar_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvParaphraseWrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvPhonogram_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvPronunciation_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13, 16));

        tvParaphraseWrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvPhonogram_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvPronunciation_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvGrammar_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        errorType =tvPronunciation_wrong.getText().toString().trim();

    }
    /**
     * Grammar variant of the same selection pattern.
     */
    private void grammarWrong(){
        tvParaphraseWrong.setSelected(false);
        tvPhonogram_wrong.setSelected(false);
        tvPronunciation_wrong.setSelected(false);
        tvGrammar_wrong.setSelected(true);

        tvGrammar_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
        tvParaphraseWrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvPhonogram_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
        tvPronunciation_wrong.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));

        tvGrammar_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13,16));
        tvParaphraseWrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvPhonogram_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));
        tvPronunciation_wrong.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_59));

        tvParaphraseWrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvPhonogram_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvPronunciation_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvGrammar_wrong.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        errorType =tvGrammar_wrong.getText().toString().trim();

    }

    /**
     * Saves the raw, untrimmed text, even when empty, as the draft for the word, so clearing the
     * box replaces any earlier draft.
     */
    private void onFeedbackDialogDismiss() {
        Log.d("MyBookFragment", "diaglog dismiss...");
        String input = tvSendError.getText().toString();
        mModel.saveLastFeedback(word, input);
    }

    /**
     * 取消对话框时延迟隐藏软键盘
     */
    private void onFeedbackDialogCancel() {
        // The 100 ms delay lets the dialog finish closing before the keyboard is hidden through
        // the activity.
        tvCancel.postDelayed(() -> ControlSoftInput.hideSoftInput((Activity) mContext),100);
    }

    /**
     * Installs a different Send listener that dismisses and sends the errorContent already stored,
     * without reading the edit box, so before any Send click it would send an empty string.
     */
    private void sendErrorClick() {
        if (!KApp.isTesting()) {
            tvSend.setEnabled(true);
        }
        tvSend.setOnClickListener(v -> {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (Utils.isNetConnect(mContext)) {
                new TimeoutAsyncTask().execute(errorContent, word, errorType);
            }

        });

    }

    /**
     * Takes three strings in the order content, word, errorType, posts them as a form, and returns
     * the server's errno, or 1 when the request does not succeed.
     */
    public class TimeoutAsyncTask extends AsyncTask<String, Void, Integer> {

        private DBManage db;
        private String lastinsertid;


        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p>
         * This will normally run on a background thread. But to better
         * support testing frameworks, it is recommended that this also tolerates
         * direct execution on the foreground thread, as part of the {@link #execute} call.
         * <p>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Integer doInBackground(String... params) {
            // Stays 1 unless a 200 response parses as JSON with an integer errno; HTTP errors,
            // network exceptions and bad JSON all return 1, which onPostExecute treats as failure.
            int result = 1; // 远程字典反馈服务是否反馈成功
            String homepageUrl = "https://feedback.example/api.php?action=post.wordFeedback";
            HttpResponse response;
            // Device and user identifiers are read on the background thread, together with the OS
            // release and device model.
            String uuid = Utils.getUUID(mContext);
            String appversion = Utils.getVersionName(mContext);
            String osversion = Build.VERSION.RELEASE;
            String userid = Utils.getUID(mContext);
            String nickname = Utils.getString(mContext, "nickname", "");
            String content = params[0];
            String word = params[1];
            String errorType = params[2];
            String mobileType = Build.MODEL;

            HttpPost httpRequest = new HttpPost(homepageUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("uuid", uuid));
            nameValuePairs.add(new BasicNameValuePair("userid", userid));
            // messagetype "0", role "1" and an empty passport are fixed values in every request.
            nameValuePairs.add(new BasicNameValuePair("messagetype", "0"));
            nameValuePairs.add(new BasicNameValuePair("osversion", osversion));
            nameValuePairs.add(new BasicNameValuePair("appversion", appversion));
            nameValuePairs.add(new BasicNameValuePair("passport", ""));
            nameValuePairs.add(new BasicNameValuePair("nickname", nickname));
            nameValuePairs.add(new BasicNameValuePair("role", "1"));
            nameValuePairs.add(new BasicNameValuePair("content", content));
            nameValuePairs.add(new BasicNameValuePair("word", word));
            nameValuePairs.add(new BasicNameValuePair("mobileType", mobileType));
            nameValuePairs.add(new BasicNameValuePair("errorType", errorType));

            // The signature covers only the content field, as an MD5 of a fixed prefix joined to
            // the content, so it must be recomputed whenever content changes.
            String signStr = "1#&YOUR_SIGN_SECRET&#" + content;
            String sign = MD5Calculator.calculateMD5(signStr);
            nameValuePairs.add(new BasicNameValuePair("sign", sign));

            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParameters = httpClient.getParams();

            // The connect timeout and the read timeout are each 5000 ms, so a stalled server fails
            // the task after about five seconds per phase.
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;

            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            try {
                // UTF-8 form encoding keeps non-ASCII words and descriptions intact.
                httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                // The auth header is added only when a user token exists; anonymous feedback is
                // sent without it.
                if (!TextUtils.isEmpty(Utils.getUserToken())) {
                    httpRequest.setHeader("cbAuthorization", Utils.getUserToken());
                }
                response = httpClient.execute(httpRequest);
                if (response.getStatusLine().getStatusCode() == 200) {
                    result = 1;
                    String strResult = EntityUtils.toString(response.getEntity());
                    try {
                        JSONObject js = new JSONObject(strResult);
                        // getInt throws JSONException when errno is missing or not a number, which
                        // leaves result at 1.
                        result = js.getInt("errno");
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // A new client is built per request, so shutting down its connection manager here
                // releases the connection on every path, including exceptions.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after the dialog is gone, which is why the toasts use the
            // application context.
            Log.d("MyBookFragment", "send error finish.  result:" + result);

            // Only errno 0 counts as success; any other code, or a null result, shows the failure
            // toast and keeps the draft.
            if (result != null && result.intValue() == 0) {
                Toast.makeText(KApp.getApplication().getApplicationContext(), R.string.post_error_succedd, Toast.LENGTH_SHORT).show();
                // 清掉反馈没发送完的内容
                mModel.saveLastFeedback(word, "");
                // After a successful send, the shared feedback model's source is set to
                // "TRANSLATE".
                FeedBackCibaModel.getInstance().setSource("TRANSLATE");

            } else {
                Toast.makeText(KApp.getApplication().getApplicationContext(), R.string.post_error_failed, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
