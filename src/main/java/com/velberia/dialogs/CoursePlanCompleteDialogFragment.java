/*
 * Shows a full-screen course-completion dialog built from a bean passed through newInstance, and
 * lets the user share it to WeChat and then claim a bonus. The share button shows a loading dialog
 * and downloads the share image on a worker thread into a file named by the MD5 of its URL. Back
 * on mHandler, shareMessage fills a ShareBean and shareWeixin sends a webpage request through the
 * WeChat SDK. A receiver registered in onAttach listens for the "share_succeefull" action; on
 * receipt it requests the bonus endpoint and, on status 1, replaces the share area with the bonus
 * text. mHandler and mLoadingDialog are shared by the worker thread, the network callbacks and the
 * UI steps, and each failure path posts a toast plus dismissProgressDialog.
 */
package com.velberia.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CoursePlanCompleteDialogBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CoursePlanStatisticsUtils;
import com.velberia.millionplan.MillionChallengeTool;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 *
 * 结课弹窗
 *
 */
public class CoursePlanCompleteDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Fired from refreshData as soon as the bonus request starts, not on dismiss; dismissal uses
     * the separate mOnWhatNewDialogDismissListener.
     */
    private OnWhatNewDialogCloseListener mOnWhatNewDialogCloseListener;

    /**
     * Bound to the thread that constructs the fragment; the download thread and the OkHttp
     * callbacks post their UI work through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Assigned in onCreateDialog, so it is null before the dialog is created.
     */
    public StylableLinearLayout shareBt;

    /**
     * Holds whichever loading dialog is current; doShare and refreshData each assign a new one,
     * and dismissProgressDialog closes only the one held here.
     */
    public Dialog mLoadingDialog;
    /**
     * Thumbnail size in pixels for createScaledBitmap in shareWeixin; the image is stretched to
     * 80x80 without keeping its aspect ratio.
     */
    private int thumb_size_w = 80;
    private int thumb_size_h = 80;

    /**
     * Puts the bean in the arguments Bundle under the key that onCreate reads back, so it survives
     * fragment recreation.
     */
    public static CoursePlanCompleteDialogFragment newInstance(CoursePlanCompleteDialogBean coursePlanGuideDialogBean) {
        CoursePlanCompleteDialogFragment fragment = new CoursePlanCompleteDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("mCoursePlanCompleteDialogBean", coursePlanGuideDialogBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the dismiss override after the base dismiss, including when the close icon is
     * tapped.
     */
    private OnWhatNewDialogCloseListener mOnWhatNewDialogDismissListener;
    private CoursePlanCompleteDialogBean mCoursePlanCompleteDialogBean;
    private RelativeLayout shareRl;
    private LinearLayout showMonkeyRl;
    private LinearLayout useBt;
    private TextView changeNum;
    private View  mProgressBar;

    public void setOnWhatNewDialogDismissListener(OnWhatNewDialogCloseListener onWhatNewDialogDismissListener) {
        mOnWhatNewDialogDismissListener = onWhatNewDialogDismissListener;
    }

    public OnWhatNewDialogCloseListener getOnWhatNewDialogCloseListener() {
        return mOnWhatNewDialogCloseListener;
    }

    public void setOnWhatNewDialogCloseListener(OnWhatNewDialogCloseListener onWhatNewDialogCloseListener) {
        mOnWhatNewDialogCloseListener = onWhatNewDialogCloseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; a fragment created another way has null
        // arguments and this line throws.
        mCoursePlanCompleteDialogBean = (CoursePlanCompleteDialogBean) getArguments().getSerializable("mCoursePlanCompleteDialogBean");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        //去掉Dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_course_plan_complete, null);
        //点击关闭弹窗
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // 设置布局
        dialog.setContentView(view);

        TextView timeTv=(TextView)view.findViewById(R.id.time);
        TextView dayTv=(TextView)view.findViewById(R.id.day);
        // Concatenating with "" turns the bean fields into strings for setText.
        timeTv.setText("" + mCoursePlanCompleteDialogBean.time);
        dayTv.setText("" + mCoursePlanCompleteDialogBean.day);

        shareBt=(StylableLinearLayout)view.findViewById(R.id.click_to_share);
        shareRl=(RelativeLayout)view.findViewById(R.id.shareRl);

        showMonkeyRl=(LinearLayout)view.findViewById(R.id.showMonkeyRl);
        changeNum=(TextView)view.findViewById(R.id.changeNum);
        useBt=(LinearLayout)view.findViewById(R.id.useBt);
        // Both buttons go to onClick, which tells them apart by view id.
        useBt.setOnClickListener(this);

        shareBt.setOnClickListener(this);

        // Applied after setContentView so the dialog window fills the screen in both directions.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //宽度铺满屏幕
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度铺满屏幕
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        // Records the dialog being shown, tagged with the course id as a string.
        CoursePlanStatisticsUtils.sendStat("course_checkpop_show",
                24, null, mCoursePlanCompleteDialogBean.courseId + "");
        return dialog;
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first; the listener is only called when one was set.
        super.dismiss();
        if (mOnWhatNewDialogDismissListener != null) {
            mOnWhatNewDialogDismissListener.onClose();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_to_share:
                // doShare returns as soon as the worker thread starts, so this event is sent on
                // click whatever the share outcome.
                doShare();
                CoursePlanStatisticsUtils.sendStat("course_checkpop_click",
                        25, null, mCoursePlanCompleteDialogBean.courseId + "", "");
                break;

            case R.id.useBt:
                // Opens the scholarship screen without dismissing this dialog.
                MillionChallengeTool.startMyScholarshipActivity(getActivity());
                break;
        }

    }
    /**
     * 调用分享
     */
    private void doShare() {

        // Created before the thread starts, so runnables posted later can close it through
        // dismissProgressDialog.
        mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // File and network I/O run off the UI thread on a plain Thread with no cancellation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadImg();
            }
        }).start();
    }

    private void downloadImg() {
        // The file name is the MD5 of the image URL, so repeated shares of the same URL reuse one
        // cached file.
        File imgFile = new File(getContext().getFilesDir().getAbsolutePath(), MD5Calculator.calculateMD5(mCoursePlanCompleteDialogBean.shareImage));
        try {
            // A non-empty regular file counts as cached and skips the download; shareMessage then
            // closes the loading dialog.
            if (imgFile.exists() && imgFile.isFile() && imgFile.length() > 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        shareMessage();
                    }
                });
                return;
            }
            // Deleting and recreating clears a zero-length or non-file leftover before writing.
            imgFile.delete();

            imgFile.createNewFile();
            // A blocking execute is acceptable here because this runs on the worker thread; the
            // user token goes in the cbAuthorization header.
            Response execute = OkHttpUtils.get().url(mCoursePlanCompleteDialogBean.shareImage)
                    .addHeader("cbAuthorization", Utils.getUserToken()).build().execute();
            // Any exception while creating the file, requesting or copying lands in the catch,
            // which shows a toast, closes the dialog and skips sharing.
            StreamUtils.copyStream(execute.body().byteStream(), new FileOutputStream(imgFile));
            execute.close();
        } catch (Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(getContext(), "分享失败,无法下载要分享的图片");
                    dismissProgressDialog();
                }
            });
            return;
        }

        // Checked again after copying because an empty body still leaves a zero-length file, which
        // is reported as a failure.
        if (imgFile.exists() && imgFile.isFile() && imgFile.length() > 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    shareMessage();
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(getContext(), "分享失败, 图片下载失败, 请稍后重试");
                    dismissProgressDialog();
                }
            });
        }
    }

    private void shareMessage() {
        // Closes the download wait dialog before the share request is built.
        dismissProgressDialog();

        // With no network the method just returns after closing the dialog.
        if (Utils.isNetConnect(getContext())) {
            String url = mCoursePlanCompleteDialogBean.shareURL;
            File file = new File(getContext().getFilesDir().getAbsolutePath(), MD5Calculator.calculateMD5(mCoursePlanCompleteDialogBean.shareImage));
            // Rebuilds the same MD5-named path as downloadImg; if decodeFile gives null,
            // shareWeixin falls back to the default icon.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            // 分享title+url
            String shareContent = mCoursePlanCompleteDialogBean.shareTitle + url;
            // 分享文本
            String shareTitle = mCoursePlanCompleteDialogBean.shareTitle;

            ShareBean shareBean = new ShareBean(KApp.getApplication().getApplicationContext());
            shareBean.setShareBitmap(bitmap);
            shareBean.setShareBitmapUrl(mCoursePlanCompleteDialogBean.shareImage);
            shareBean.setShareQZoneContent(mCoursePlanCompleteDialogBean.shareContent);
            shareBean.setShareQZoneTitle(mCoursePlanCompleteDialogBean.shareTitle);
            shareBean.setShareUrl(url);
            shareBean.setShareWeiboText(shareContent);
            shareBean.setShareWeixinContent(shareTitle);
            shareBean.setShareWeixinTitle(getResources().getString(R.string.from_powerword1));
            // Passing true makes shareWeixin use the Weixin content (here shareTitle) as the
            // message title and leave the description unset.
            shareWeixin(true, shareBean);
        }
    }

    /**
     * 取消ProgressDialog
     */
    public void dismissProgressDialog() {
        // Exceptions from dismiss are swallowed, and nothing happens when no dialog is showing.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 微信分享
     *
     * @param isWeChat
     * @param shareBean
     */
    public void shareWeixin(boolean isWeChat, ShareBean shareBean) {
        //判断是否安装了微信客户端
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(KApp.getApplication(), "微信客户端没有安装");
        }

        // The same app id is used to create the API object and to register it.
        String WX_APP_ID = PayManager.getInstance().getWeiXinAppId();
        // IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), WX_APP_ID);
        // 将该app注册到微信
        api.registerApp(WX_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();

        //应用分享
        webpage.webpageUrl = shareBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //分朋友和朋友圈
        if (TextUtils.isEmpty(shareBean.getShareWeixinTitle()) || isWeChat) {
            msg.title = shareBean.getShareWeixinContent();
        } else {
            msg.title = shareBean.getShareWeixinTitle();
            msg.description = shareBean.getShareWeixinContent();
        }

        // Uses the bitmap decoded in shareMessage when present, scaled with filtering to
        // thumb_size_w by thumb_size_h.
        Bitmap thumb;
        if (shareBean.getShareBitmap() != null) {
            thumb = Bitmap.createScaledBitmap(shareBean.getShareBitmap(), thumb_size_w, thumb_size_h, true);
        } else {
            // The cast assumes icon_default_share resolves to a BitmapDrawable.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) KApp.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_share);
            thumb = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), thumb_size_w, thumb_size_h, true);
        }

        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives "webpage" followed by the current milliseconds; a null type would give the digits
        // alone.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene comes from the same flag that picked the title branch above.
        req.scene = isWeChat ? 1 : 0;

        // No result comes back here; this fragment reacts only to the "share_succeefull" broadcast
        // caught by ShareSuccessBrocast.
        api.sendReq(req);
    }


    private String buildTransaction(final String type) {
        // Appends the millisecond clock to the type so transaction strings from separate calls
        // differ.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private ShareSuccessBrocast mShareSuccessBrocast;
    @Override
    public void onAttach(Context context) {

        // A new receiver is made on each attach and registered for the same action string that
        // onReceive checks.
        mShareSuccessBrocast = new ShareSuccessBrocast();
        IntentFilter mFilter;
        mFilter = new IntentFilter();
        mFilter.addAction("share_succeefull");
        KLocalReceiverManager.registerReceiver(getContext(), mShareSuccessBrocast, mFilter);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver held from onAttach; the null check skips it when none was
        // created.
        if(mShareSuccessBrocast != null)
            KLocalReceiverManager.unregisterReceiver(getContext(), mShareSuccessBrocast);
        super.onDestroyView();
    }

    class ShareSuccessBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again so only the share-success action triggers the bonus
            // flow.
            if ("share_succeefull".equals(intent.getAction())) {
                refreshData();
                CoursePlanStatisticsUtils.sendStat("course_checkpop_success",
                        26, null, mCoursePlanCompleteDialogBean.courseId + "", "");
            }
        }
    }


    private void refreshData() {
        // Each outcome of requestData, success or failure, posts dismissProgressDialog to close
        // this dialog.
        mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "正在获取奖学金，请稍等....");
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        requestData();
        // The close listener runs right after the request is sent, before any response arrives.
        if (mOnWhatNewDialogCloseListener != null) {
            mOnWhatNewDialogCloseListener.onClose();
        }
    }


    private void requestData() {
        try {
            // The path is built here because the signature below is computed over it as well as
            // the params.
            String path = UrlConst.COURSE_URL + "/course/dayplan/finish/bonus";

            // Starts from the common params, then adds course id, plan day and third-party ad
            // params.
            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            // 设置 参数
            params.put("key", String.valueOf(1000001));
            params.put("courseid", "" + mCoursePlanCompleteDialogBean.courseId);
            params.put("planday", mCoursePlanCompleteDialogBean.planday);

            params.putAll(Utils.getAllThirdAdParams());

            // Added last so the signature covers every parameter put before it.
            params.put("signature", Utils.getSignatureWithPath(params, path, Crypto.getOxfordDownloadSecret()));

            OkHttpUtils.get()
                    .url(path)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Posted through mHandler so the toast and dialog work run on the
                            // handler's thread, whatever thread delivers the callback.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    KToast.show(getContext(), "获取奖学金失败, 请稍后重试");
                                    dismissProgressDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject obj = new JSONObject(response);

                                        // Only status 1 counts as success; any other value shows
                                        // the failure toast.
                                        if (obj.optInt("status") == 1) {
                                            JSONObject messageJSon = obj.optJSONObject("message");
                                            shareRl.setVisibility(View.GONE);
                                            showMonkeyRl.setVisibility(View.VISIBLE);
                                            String content;
                                            // Example: bonus "0.5" with reward "0" gives a single
                                            // bonus line, while bonus "0.5", reward "1" and
                                            // continuousDays "3" add a second line with the streak
                                            // reward. A missing "message" object throws here and
                                            // falls into the catch.
                                            if (Utils.isNull2(messageJSon.optString("reward")) || messageJSon.optLong("reward") == 0) {
                                                // The theme colour is resolved to a hex string so it
                                                // can go in the font tag.
                                                content = "获得<b><font color=#"+ ThemeUtil.getColorStringValue(getActivity(),ThemeUtil.getThemeResourceId(getActivity(),R.color.color_15))+">"+messageJSon.optString("bonus")+"元</font></b>奖学金";
                                            } else {
                                                content = "本次奖励<b><font color=#"+ ThemeUtil.getColorStringValue(getActivity(),ThemeUtil.getThemeResourceId(getActivity(),R.color.color_15))+">"+messageJSon.optString("bonus")+"元</b></font>" +
                                                        "<br>+连续"+messageJSon.optString("continuousDays")+"天<b><font color=#"+ ThemeUtil.getColorStringValue(getActivity(),ThemeUtil.getThemeResourceId(getActivity(),R.color.color_15))+">"+ messageJSon.optString("reward") + "元</font></b>";
                                            }
                                            // Html.fromHtml renders the b, font and br tags built
                                            // above.
                                            changeNum.setText(Html.fromHtml(content));
                                        } else {
                                            KToast.show(getContext(), "获取奖学金失败, 请稍后重试");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        KToast.show(getContext(), "获取奖学金失败, 请稍后重试");
                                    } finally {
                                        // In finally, so the loading dialog closes after success,
                                        // a non-1 status or a parse error.
                                        dismissProgressDialog();
                                    }
                                }
                            });
                        }
                    });

        } catch (Exception e) {
            // Covers errors raised while building the params or the signature before the request
            // is sent.
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(getContext(), "获取奖学金失败, 请稍后重试");
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates to the base show.
        super.show(manager, tag);
    }

    /**
     * Callback type shared by the dismiss listener and the close listener.
     */
    public interface OnWhatNewDialogCloseListener {
        void onClose();
    }

}
