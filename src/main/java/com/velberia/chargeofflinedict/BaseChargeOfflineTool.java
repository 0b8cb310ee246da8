/*
 * Gates access to the paid offline Oxford and Collins dictionaries and downloads their type data
 * files. A subclass calls checkEnable before acting. Depending on the user's state, that call
 * opens login, the dictionary download screen, an Oxford admob dialog, a Collins web page or an
 * upgrade dialog, and it returns true only when everything is in place. Opening the upgrade dialog
 * fetches a signed file URL in the background, and the dialog's button starts a resumable download
 * into a .tmp file. Download callbacks post messages to a main-looper Handler, which updates the
 * progress dialog and, on success, calls the subclass's callLastClick and sends a success
 * statistic.
 */
package com.velberia.chargeofflinedict;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.MainAdmobBean;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.comui.MainAdmobDialog;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseChargeOfflineTool implements View.OnClickListener {
    protected ViewGroup mParentViewGroup;

    protected Context mContext;

    /**
     * Handler message codes: 1 carries a percentage in arg1, 2 means success and 3 means failure.
     * Only code 3 skips callLastClick and the statistic.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;

    private static final int MSG_DISMISS_DIALOG = 2;

    private static final int MSG_DISMISS_DIALOG_ERR = 3;

    /**
     * Sent as the key parameter of the Collins URL request, so it is part of the signed parameter
     * set.
     */
    private static final String KEY_COLLINS = "100006";

    /**
     * Created once and reused on later upgrade prompts; its window content is set again on each
     * show.
     */
    private AlertDialog mUpgradeDialog = null;

    /**
     * Replaced on every download, and dismissDialog closes whichever instance is current.
     */
    private DownloadProgressDialog mDownloadProgressDialog;

    protected int mLastClickID = 0;

    /**
     * Filled asynchronously by getCollinsTypFileUrl. While it is empty, the upgrade button only
     * shows a wait toast.
     */
    private String mCollinsTypeUrl;

    private String mOxfordTypeUrl;

    /**
     * Set by checkEnable after the login check and read by the handler to pick the success
     * statistic. It therefore reflects the last checked type.
     */
    private String mType = "";

    protected MainAdmobBean mMainAdmobBean;

    /**
     * Bound to the main looper so that download callbacks can touch dialogs. Any exception thrown
     * while handling a message is printed and swallowed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        // The bar's max is set to 100, so arg1 is a percentage; inProgress
                        // computes it.
                        int progress = msg.arg1;
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.setProgress(progress);
                        }
                        break;
                    case MSG_DISMISS_DIALOG_ERR:
                        dismissDialog();
                        break;
                    case MSG_DISMISS_DIALOG:
                        dismissDialog();
                        // Hands control back to the subclass once the downloaded file has been
                        // renamed into place.
                        callLastClick();
                        if ("柯林斯".equals(mType)) {
                            sendStatic("collins", "collins_upgrade_succeed");
                        } else if ("牛津".equals(mType)) {
                            sendStatic("oxford", "oxford_upgrade_succeed");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The context is taken from the parent view, and every later toast, dialog and request uses
     * it.
     */
    public BaseChargeOfflineTool(ViewGroup pViewGroup) {
        mParentViewGroup = pViewGroup;
        mContext = pViewGroup.getContext();
    }

    protected abstract void initView();

    /**
     * Returns true only for a logged-in user whose dictionary of this type is paid, unexpired,
     * downloaded and has its type file; every other path starts a screen or dialog and returns
     * false. For example, a paid Oxford dictionary that is downloaded but lacks its type file
     * opens the upgrade dialog and returns false.
     */
    protected boolean checkEnable(Context context, String type) {
        boolean loginStatus = BaseUtils.isLogin(context);
        if (!loginStatus) {
            context.startActivity(new Intent(context, Login.class));
            return false;
        }
        // Recorded only after the login check, so a logged-out call leaves the previous type in
        // place.
        this.mType = type;
        if (Utils.isDictPaid(type) && !Utils.isDictExpired(type)) {
            if (!Utils.isDictDownloaded(type)) {
                // Opens the offline dictionary screen with this type passed as the tip to show.
                String command = "{activity:com.velberia.OfflineDictActivity,_statistic_flag:menu-downloaddict, showtip:" + type + "}";
                Utils.startTransaction(context, command);
                return false;
            } else {
                if (!Utils.isDictTypeDownloaded(type)) {
                    showUpgradeDialog(type);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            // Unpaid or expired: Oxford uses the server admob data when it is present and a local
            // dialog otherwise. Any other type opens the Collins page with uid, client and
            // version.
            if ("牛津".equals(type)) {
                MainAdmobDialog dialog = new MainAdmobDialog();
                if (mMainAdmobBean != null) {
                    dialog.setData(mMainAdmobBean);
                    dialog.showDailog(mContext);
                } else {
                    Utils.showOxfordAdmobLocalDialog(mContext);
                }
            } else {
                Utils.startTransaction(context, UrlConst.OXFORD_URL + "/index.php?c=page_collins&uid=" + Utils.getUID() + "&client=1&v=" + Utils.getVersionName(context));
            }
            return false;
        }
    }

    /**
     * Without a network connection this only shows a toast. Showing the dialog starts the URL
     * request, so the button can be pressed before the URL has arrived.
     */
    private void showUpgradeDialog(String type) {
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "请检查网络连接");
            return;
        }
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new AlertDialog.Builder(mContext).create();
        }
        // The window content is set after show(), because showing the AlertDialog first builds its
        // default content.
        mUpgradeDialog.show();
        Window window = mUpgradeDialog.getWindow();
        window.setContentView(R.layout.dialog_offline_upgrade);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the Collins branch sets the title, body and button texts; the Oxford branch keeps
        // the layout's own texts.
        if ("柯林斯".equals(type)) {
            getOfflineTypeFileUrl(1);
            TextView tvTitle = window.findViewById(R.id.offline_dict_upgrade_title);
            tvTitle.setText(R.string.collins_offline_upgrade_title);
            TextView tvContent = window.findViewById(R.id.offline_upgrade_content);
            tvContent.setText(R.string.collins_offline_upgrade_content);
            StylableButton stylableButton = window.findViewById(R.id.upgrade_now);
            stylableButton.setText(R.string.collins_offline_upgrade_upgrade_button_text);
            window.findViewById(R.id.upgrade_now).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(mCollinsTypeUrl)) {
                    // Position 0 means the progress percentage gets no offset.
                    download("柯林斯", mCollinsTypeUrl, 0, CollinsOfflineDBManager.DB_TYPE_NAME);
                    mUpgradeDialog.dismiss();
                } else {
                    KToast.show(mContext, "获取更新连接中，请稍后");
                }
            });
        } else {
            getOfflineTypeFileUrl(0);
            window.findViewById(R.id.upgrade_now).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(mOxfordTypeUrl)) {
                    download("牛津", mOxfordTypeUrl, 0, Oxford.OXFORDDB_PATCH_PATH);
                    mUpgradeDialog.dismiss();
                } else {
                    KToast.show(mContext, "获取更新连接中，请稍后");
                }
            });
        }
        if ("柯林斯".equals(type)) {
            sendStatic("collins", "collins_upgrade");
        } else if ("牛津".equals(type)) {
            sendStatic("oxford", "oxford_upgrade");
        }
    }

    /**
     * Downloads url to fileName by way of a fileName.tmp sibling and resumes from the tmp file's
     * length. It does nothing when fileName already exists with content.
     */
    private void download(String type, String url, int position, String fileName) {
        String tmp = fileName + ".tmp";
        File oxford = new File(fileName);
        if (oxford.exists() && oxford.length() > 0) {
            return;
        }
        // A new progress dialog is created for each download; its cancel button cancels the
        // request by the URL tag set below.
        dismissDialog();
        mDownloadProgressDialog = new DownloadProgressDialog
                .Builder(mContext)
                .setTitle("正在下载")
                .setNegativeButtonClickListener(v -> OkHttpUtils.getInstance().cancelTag(url))
                .show();
        mDownloadProgressDialog.getProgressBar().setMax(100);
        File tmpFile = new File(tmp);
        String range = null;
        // A partial file left by an earlier attempt becomes a Range header: a 1048576-byte tmp
        // file sends bytes=1048576-.
        if (tmpFile.exists()) {
            range = "bytes=" + tmpFile.length() + "-";
        }
        Map<String, String> builder = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {
            builder.put("Range", range);
        }
        // Tagging the request with its URL is what lets the dialog's cancel button find the
        // request and cancel it.
        OkHttpUtils
                .get()
                .url(url)
                .headers(builder)
                .tag(url)
                .build()
                .execute(new FileResumeCallBack("", tmp) {
                    @Override
                    public void inProgress(float progress, long total) {
                        Message msg = Message.obtain();
                        msg.what = MSG_UPDATE_PROGRESS;
                        // progress is a 0 to 1 fraction, so 0.37 with position 0 gives 37; each
                        // step of position adds 100.
                        msg.arg1 = (int) (progress * 100) + position * 100;
                        mHandler.sendMessage(msg);
                    }

                    // This single-argument overload does nothing; the bar is driven by the
                    // two-argument one.
                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the temp file is deleted, so the next attempt starts from
                        // zero rather than resuming.
                        File pFile = new File(tmp);
                        if (pFile.exists()) {
                            pFile.delete();
                        }
                        // The dialog is closed through the handler with code 3, so callLastClick
                        // does not run.
                        KToast.show(mContext, R.string.exam_download_fail);
                        mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG_ERR);
                    }

                    @Override
                    public void onResponse(File response) {
                        // Moves the finished download from its tmp name to the final name, which
                        // is the name the early-return check in download looks for.
                        File tmpFile = new File(tmp);
                        tmpFile.renameTo(new File(fileName));
                        mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                    }
                });
    }

    /**
     * Any exception from dismiss is ignored.
     */
    private void dismissDialog() {
        if (mDownloadProgressDialog != null) {
            try {
                mDownloadProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 0 selects Oxford and 1 selects Collins; any other flag sends no request.
     */
    private void getOfflineTypeFileUrl(int flag) {
        if (flag == 0) {
            getOxfordTypFileUrl();
        } else if (flag == 1) {
            getCollinsTypFileUrl();
        }
    }

    /**
     * Builds the Oxford query from the common params plus fixed c, auth_key, client, source and
     * version values, a nonce and a timestamp in seconds. It then adds an MD5 signature over a
     * fixed-order concatenation of those values, the download secret, uuid and uid. Changing the
     * append order changes the signature.
     */
    private LinkedHashMap<String, String> createOxfordParams() {
        LinkedHashMap<String, String> paramsRaw = Utils.getCommonParams(mContext);
        paramsRaw.put("c", "offline");
        paramsRaw.put("auth_key", "1000001");
        paramsRaw.put("client", "" + 1);
        paramsRaw.put("source", "2");
        paramsRaw.put("version", 0 + "");
        String authNonce = Utils.getUUID(mContext);
        paramsRaw.put("auth_nonce", authNonce);
        long timestamp = System.currentTimeMillis() / 1000;
        paramsRaw.put("timestamp", timestamp + "");
        StringBuilder str = new StringBuilder();
        str.append("offline");
        str.append("1");
        str.append("1000001");
        str.append(Crypto.getOxfordDownloadSecret());
        str.append(authNonce);
        str.append(timestamp);
        str.append(paramsRaw.get("uuid"));
        str.append(paramsRaw.get("uid"));
        str.append(paramsRaw.get("version"));
        String signature = MD5Calculator.calculateMD5(str.toString());

        paramsRaw.put("signature", signature);
        // These two common keys are dropped after signing; neither appears in the signed string.
        paramsRaw.remove("commentUserId");
        paramsRaw.remove("sourceId");
        return paramsRaw;
    }

    /**
     * A failed request is ignored and leaves mOxfordTypeUrl as it was.
     */
    private void getOxfordTypFileUrl() {
        OkHttpUtils
                .get()
                .url(Const.OXFORD_OFFLINEDICT_INTERFACE_URL)
                .params(createOxfordParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString falls back to the current value, so a response without
                            // prop_url keeps any earlier URL.
                            mOxfordTypeUrl = jsonObject.optString("prop_url", mOxfordTypeUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The common nonce is renamed to nonce_str, and the signature is computed over all params
     * including it. The signature and nonce_str then go in the POST body, while the remaining
     * params go in the URL query.
     */
    private void getCollinsTypFileUrl() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("c", "collins");
        params.put("key", KEY_COLLINS);
        params.put("nonce_str", params.get("auth_nonce"));
        params.remove("auth_nonce");
        params.put("version", 0 + "");
        String signature = Utils.getSignature(params, Crypto.getCommonSecret());
        LinkedHashMap<String, String> paramsRaw = new LinkedHashMap<>();
        paramsRaw.put("signature", signature);
        paramsRaw.put("nonce_str", params.get("nonce_str"));
        // Removed only after signing, so nonce_str is covered by the signature but is sent just
        // once, in the body.
        params.remove("nonce_str");
        String url = Utils.buildGetUrl(Const.COLLINS_OFFLINEDICT_INTERFACE_URL, params);
        OkHttpUtils
                .post()
                .url(url)
                .params(paramsRaw)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            mCollinsTypeUrl = jsonObject.optString("prop_url", mCollinsTypeUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports the way string under the type key with a times count of 1.
     */
    private void sendStatic(String type, String way) {
        TreeMap<String, Object> m = new TreeMap<String, Object>();
        m.put("type", way);
        m.put("times", "1");
        Utils.sendStatic(m);
    }

    /**
     * Called on the main thread after a successful download and rename.
     */
    public abstract void callLastClick();
}
