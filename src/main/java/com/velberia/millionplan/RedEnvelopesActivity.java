/*
 * Shows the reward screen of a red envelope that the caller passes in as a JSON extra. It animates
 * the amount and lists the other winners. It lets the user share to try to double the reward.
 * onCreate parses the extra into a RedEnvelopesBean and fills the views. Tapping the double button
 * downloads the share image on a worker thread and posts back to mHandler to open the share
 * dialog. A local "share_succeefull" broadcast then triggers the doubling request, either at once
 * or on the next onResume. The request's JSON result re-animates the amount and disables the
 * button.
 */
package com.velberia.millionplan;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WebBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.millionplan.data.RedEnvelopesBean;
import com.velberia.millionplan.data.RedEnvelopesItemBean;
import com.velberia.millionplan.dialog.DoubleShareDialog;
import com.velberia.util.Utils;
import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedEnvelopesActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Created when the activity is constructed, so posted runnables run on the main thread; the
     * download thread and the network callback use it to touch views. handleMessage returns false,
     * so the handler serves only for post().
     */
    private Handler mHandler = new Handler(this);
    private String messageData;
    private String contentId;
    /**
     * Passed through unchanged as the contentid and donecount query parameters of the doubling
     * request.
     */
    private String doneCount;
    private StrokeTextView doubleBt;
    private LinearLayout useBt;
    private TextView changeNum;
    private TextView moneyText;
    private ImageView closeBt;
    private LinearLayout detailList;
    private ShareSucceefullBroadcast mShareSucceefullBroadcast;
    private DoubleShareDialog dialog;
    /**
     * True between onResume and onPause; the share broadcast reads it to decide whether to request
     * the doubling now or defer it.
     */
    private boolean visibility;
    /**
     * Set when a share success arrives while the screen is not resumed; onResume clears it and
     * runs the deferred request, so the request runs once.
     */
    private boolean needDouble;
    private RedEnvelopesBean mRedEnvelopesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_envelopes_activity);
        initView();
        getData();
        mShareSucceefullBroadcast = new ShareSucceefullBroadcast();
        registerLocalBroadcast(mShareSucceefullBroadcast, new IntentFilter("share_succeefull"));
        addStatic();
    }

    private void addStatic(){
        // The "from" extra, or "else" when it is empty, tags every statistic this screen sends;
        // the same pattern repeats in each click and share handler.
        String from = getIntent().getStringExtra("from");
        MillionChallengeStatisticsUtils.sendStat("redpage_show", 28,
                Utils.isNull2(from) ? "else" : getIntent().getStringExtra("from"), "");
    }

    private void getData() {
        messageData = getIntent().getStringExtra("messageData");
        // On empty data the activity is asked to finish, but the method keeps going; new
        // JSONObject on that input then throws and lands in the catch.
        if (Utils.isNull2(messageData)) {
            KToast.show(this, "非法数据");
            finish();
        }
        try {
            JSONObject root = new JSONObject(messageData);
            mRedEnvelopesBean = new RedEnvelopesBean();
            // Amounts arrive in hundredths and are stored as strings of whole units, e.g. 250
            // becomes 2.5 and the string "2.5". A missing key gives NaN from optDouble, which
            // becomes the string "NaN".
            mRedEnvelopesBean.bonus = root.optDouble("bonus")/100+"";
            mRedEnvelopesBean.headImage = root.optString("headImage");
            mRedEnvelopesBean.extraBonus = root.optDouble("extraBonus")/100+"";
            mRedEnvelopesBean.successCount = root.optString("successCount");
            mRedEnvelopesBean.shareContent = root.optString("shareContent");
            mRedEnvelopesBean.shareImage = root.optString("shareImage");
            mRedEnvelopesBean.shareTitle = root.optString("shareTitle");
            mRedEnvelopesBean.shareUrl = root.optString("shareUrl");
            JSONArray others = root.optJSONArray("others");
            // Each entry of "others" becomes one row of the winners list; a missing or empty array
            // leaves the list empty, and addData then hides it.
            if(others!=null&&others.length()>0){
                for(int i = 0;i<others.length();i++){
                    JSONObject jsonObject = others.optJSONObject(i);
                    RedEnvelopesItemBean i_bean = new RedEnvelopesItemBean();
                    i_bean.bonus = jsonObject.optDouble("bonus")/100+"";
                    i_bean.nickName = jsonObject.optString("nickName");
                    i_bean.headImage = jsonObject.optString("headImage");
                    mRedEnvelopesBean.mRedEnvelopesItemBeen.add(i_bean);
                }
            }
            // Read only after parsing succeeds; if the JSON is malformed these stay null and
            // addData is never called.
            contentId = getIntent().getStringExtra("contentid");
            doneCount = getIntent().getStringExtra("donecount");
            addData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void addData(){
        if(mRedEnvelopesBean!=null){
            // Counts up from 0.00 to the bonus over one second. The bonus string is always
            // something Double.parseDouble accepts, because it was built from a double.
            startAnima(0.0,Double.parseDouble(mRedEnvelopesBean.bonus),moneyText);
            // The breakdown line appears only for a positive extra bonus; NaN compares false here,
            // so a missing extraBonus hides it. Example: bonus 2.5 and extraBonus 0.5 over 3 days
            // gives "今日奖励 2.0元  +  连续3天奖励 0.5元".
            if(Double.parseDouble(mRedEnvelopesBean.extraBonus)>0){
                changeNum.setText("今日奖励 "+subtract(Double.parseDouble(mRedEnvelopesBean.bonus),
                        Double.parseDouble(mRedEnvelopesBean.extraBonus))+"元  +  连续"+mRedEnvelopesBean.successCount+"天奖励 "+mRedEnvelopesBean.extraBonus+"元");
            }else {
                changeNum.setVisibility(View.GONE);
            }
            // With no other winners, both the list container and its title view are hidden.
            if(mRedEnvelopesBean.mRedEnvelopesItemBeen==null||mRedEnvelopesBean.mRedEnvelopesItemBeen.size()<=0){
                detailList.setVisibility(View.GONE);
                findViewById(R.id.listTitleView).setVisibility(View.GONE);
            }else {
                addItem(mRedEnvelopesBean.mRedEnvelopesItemBeen);
            }
        }
    }

    /**
     * Inflates one row per winner and appends it to the LinearLayout; nothing is removed first, so
     * calling this twice would duplicate the rows.
     */
    private void addItem(ArrayList<RedEnvelopesItemBean> data){
        for(int i = 0;i<data.size();i++){
            RedEnvelopesItemBean mRedEnvelopesItemBean = data.get(i);
            View view = View.inflate(this, R.layout.red_envelops_item_layout, null);
            ImageView itemHeadImage = (ImageView) view.findViewById(
                R.id.itemHeadImage);
            TextView itemName = (TextView) view.findViewById(R.id.itemName);
            TextView itemBonus = (TextView) view.findViewById(R.id.itemBonus);
            ImageLoader.getInstances().displayImage(mRedEnvelopesItemBean.headImage, itemHeadImage,true);
            itemName.setText(mRedEnvelopesItemBean.nickName);
            itemBonus.setText(mRedEnvelopesItemBean.bonus+"元");
            detailList.addView(view);
        }
    }

    private void initView() {
        closeBt = (ImageView) findViewById(R.id.close_bt);
        // Widens the close icon's touch area by 100 on each side, so the small icon is easier to
        // tap.
        Utils.expandViewTouchDelegate(closeBt,100,100,100,100);
        moneyText = (TextView) findViewById(R.id.moneyText);
        doubleBt = (StrokeTextView) findViewById(R.id.doubleBt);
        changeNum = (TextView) findViewById(R.id.changeNum);
        useBt = (LinearLayout) findViewById(R.id.useBt);
        detailList = (LinearLayout) findViewById(R.id.detailList);
        closeBt.setOnClickListener(this);
        doubleBt.setOnClickListener(this);
        useBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_bt) {
            finish();
        } else if (id == R.id.doubleBt) {
            // Copies the share fields of the parsed bean; this relies on getData having set
            // mRedEnvelopesBean.
            final WebBean webBean = new WebBean();
            webBean.shareTitle = mRedEnvelopesBean.shareTitle;
            webBean.shareURL = mRedEnvelopesBean.shareUrl;
            webBean.shareImage = mRedEnvelopesBean.shareImage;
            webBean.shareContent = mRedEnvelopesBean.shareContent;

            // The dialog stays up until doShare or an error path dismisses it; tapping outside
            // does not close it.
            mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));
            mLoadingDialog.show();
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // The image download blocks on network I/O, so it runs on a plain thread, and all UI
            // work afterwards goes back through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadImg(webBean);
                }
            }).start();
            String from = getIntent().getStringExtra("from");
            MillionChallengeStatisticsUtils.sendStat("redpage_click", 29,
                    Utils.isNull2(from) ? "else" : getIntent().getStringExtra("from"), "");
        } else if (id == R.id.useBt) {
            MillionChallengeTool.startMyScholarshipActivity(this);
            String from = getIntent().getStringExtra("from");
            MillionChallengeStatisticsUtils.sendStat("redpacket_tomymoney", 32,
                    Utils.isNull2(from) ? "else" : getIntent().getStringExtra("from"), "");
        }
    }

    @Override
    public void finish() {
        // Every way out of the screen, including the close button, reports result code 100 to the
        // caller.
        setResult(100);
        super.finish();
    }

    /**
     * 分享前先从网络上下载图片
     */
    private void downloadImg(final WebBean webBean) {
        // The cache file name is the MD5 of the image URL, so the same URL reuses the file saved
        // by an earlier share, and doShare can find the file again by the same name.
        File file = new File(getFilesDir().getAbsolutePath(), MD5Calculator
                .calculateMD5(webBean.shareImage));
        InputStream in = null;
        OutputStream out = null;
        try {
            // A non-empty cached file skips the download and shares straight away.
            if (file.exists() && file.isFile()
                    && file.length() > 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShare(webBean);
                    }
                });
                return;
            }
            // Clears out a stale or zero-length file before it is written again.
            file.delete();
            file.createNewFile();
            // Runs synchronously on this worker thread and sends the user token in the
            // cbAuthorization header.
            Response response = OkHttpUtils.get().url(webBean.shareImage)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build().execute();
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            StreamUtils.copyStream(in, out);
            response.close();
        } catch (Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(RedEnvelopesActivity.this, "分享失败,无法下载要分享的图片");
                    dismissProgressDialog();
                }
            });
            return;
        }

        // Checked again after the copy, because a response with an empty body would leave a
        // zero-length file that cannot be decoded into a bitmap.
        if (file.exists() && file.isFile()
                && file.length() > 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doShare(webBean);

                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(RedEnvelopesActivity.this, "分享失败, 图片下载失败, 请稍后重试");
                    dismissProgressDialog();
                }
            });
        }
    }

    private void doShare( WebBean webBean) {
        dismissProgressDialog();
        String shareUrl = null;
        // Without a connection the loading dialog is dismissed and nothing else happens.
        if (Utils.isNetConnect(this)) {
            dialog = new DoubleShareDialog(this, ConstantS.SHARE_TYPE.UNKNOWN);
            shareUrl = webBean.shareURL;
            // 获取本地图片
            File pic = new File(getFilesDir().getAbsolutePath(),
                    MD5Calculator.calculateMD5(webBean.shareImage));

            String shareBitmapUrl = webBean.shareImage;
            String shareQzoneContent = webBean.shareContent;
            String shareBitmapTitle = webBean.shareTitle;
            // The WeChat content and the Weibo text both use the share title. Weibo gets the title
            // followed directly by the URL.
            String shareBitmapContent = webBean.shareTitle;
            String weiboContent = webBean.shareTitle + shareUrl;
            // Decodes the file that downloadImg cached under the MD5 of the same image URL.
            Bitmap decodeFile = BitmapFactory.decodeFile(pic.getPath());
            ShareBean shareBean = new ShareBean(KApp.getApplication().getApplicationContext());
            shareBean.setShareBitmap(decodeFile);
            shareBean.setShareBitmapUrl(shareBitmapUrl);
            shareBean.setShareQZoneContent(shareQzoneContent);
            shareBean.setShareQZoneTitle(shareBitmapTitle);
            shareBean.setShareUrl(shareUrl);
            shareBean.setShareWeiboText(weiboContent);
            shareBean.setShareWeixinContent(shareBitmapContent);
            shareBean.setShareWeixinTitle(getResources().getString(R.string.from_powerword1));
            dialog.show(shareBean);
            // Only a WeChat Moments tap records a statistic; the doubling itself waits for the
            // "share_succeefull" broadcast.
            dialog.setOnShareClickListener(new DoubleShareDialog.OnShareClickListener() {
                @Override
                public void onWeiXinShareClick() {

                }

                @Override
                public void onWeiXinFriendShareClick() {
                    String from = getIntent().getStringExtra("from");
                    MillionChallengeStatisticsUtils.sendStat("redpage_share", 30,
                            Utils.isNull2(from) ? "else" : getIntent().getStringExtra("from"), "");
                }

                @Override
                public void onQzoneShareClick() {

                }

                @Override
                public void onWeiboShareClick() {

                }
            });
        }
    }
    @Override
    protected void onResume() {
        visibility = true;
        // Runs a doubling request that was deferred because the share success arrived while the
        // screen was in the background.
        if (needDouble) {
            needDouble = false;
            showProgressDialog(false);
            requestData();
        }
        super.onResume();
    }
    private void requestData() {
        try {
            // Signed GET request: the common parameters, the fixed key, the content id and done
            // count, and the third-party ad parameters are gathered. A signature over them and the
            // URL path is computed with the secret. It is added last, so it is not part of what it
            // signs.
            String URL = UrlConst.LISTEN_URL + "/listening/activity/bonus/doubling";
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("key", "1000001");
            params.put("contentid", contentId);
            params.put("donecount", doneCount);
            params.putAll(Utils.getAllThirdAdParams());
            String sign = Utils.getSignatureWithPath(params, URL, Crypto.getOxfordDownloadSecret());
            params.put("signature", sign);
            OkHttpUtils.get().url(URL).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showError();
                }

                @Override
                public void onResponse(final String response) {
                    // Parsing touches views, so it is posted to the main thread through mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            parseJson(response);
                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    private void parseJson(String response) {
        try {
            JSONObject root = new JSONObject(response);
            int status = root.optInt("status");
            // Only status 1 counts as success; any other status, a missing "message" object (a
            // null dereference caught below) or bad JSON shows the same error toast.
            if (status == 1) {
                JSONObject message = root.optJSONObject("message");
                // Shows the multiplier from the server, then disables and greys the button so the
                // user cannot double again.
                doubleBt.setText("已翻" + message.optDouble("rate") + "倍");
                doubleBt.setClickable(false);
                doubleBt.setSolidColor(ThemeUtil.getThemeResourceId(RedEnvelopesActivity.this, R.color.color_7), ThemeUtil.getThemeResourceId(RedEnvelopesActivity.this, R.color.color_7));
                // Animates from the original bonus to the doubled amount, which also arrives in
                // hundredths, e.g. shareBonus 500 goes from 2.50 to 5.00.
                startAnima(Double.parseDouble(mRedEnvelopesBean.bonus),message.optDouble("shareBonus")/100,moneyText);
                dismissProgressDialog();
            } else {
                showError();
            }
        } catch (Exception e) {
            showError();
            e.printStackTrace();
        }
    }


    /**
     * Shared by every failure path of the doubling request, so the loading dialog is always
     * dismissed before the toast.
     */
    private void showError() {
        dismissProgressDialog();
        KToast.show(this, "服务器异常，翻倍失败，请重试");
    }

    @Override
    protected void onDestroy() {
        if (mShareSucceefullBroadcast != null) {
            unregisterLocalBroadcast(mShareSucceefullBroadcast);
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards share results to the QQ SDK listener held by the share dialog, so QQ share
        // callbacks reach the dialog; this only applies once doShare has created the dialog. For
        // request code 10100 and the listed result codes, the data is also passed through
        // handleResultData.
        if (dialog != null && dialog.qqShareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, dialog.qqShareListener);
            if (requestCode == 10100) {
                if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                    Tencent.handleResultData(data, dialog.qqShareListener);
                }
            }
        }
    }
    /**
     * Listens on the local broadcast registered in onCreate and removed in onDestroy; it starts
     * the doubling request when the screen is in front, or marks it for onResume.
     */
    class ShareSucceefullBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (("share_succeefull").equals(intent.getAction())) {
                if (visibility) {
                    needDouble = false;
                    showProgressDialog(false);
                    requestData();
                } else {
                    needDouble = true;
                }
                String from = getIntent().getStringExtra("from");
                MillionChallengeStatisticsUtils.sendStat("redpage_share_success", 31,
                        Utils.isNull2(from) ? "else" : getIntent().getStringExtra("from"), "");
            }
        }
    }

    /**
     * A ListView adapter over the same row layout and fields as addItem; getItem returns the
     * position, not the bean.
     */
    class MyAdapter extends BaseAdapter{
        ArrayList<RedEnvelopesItemBean> mRedEnvelopesItemBeen;
        public MyAdapter(ArrayList<RedEnvelopesItemBean> mRedEnvelopesItemBeen){
            this.mRedEnvelopesItemBeen = mRedEnvelopesItemBeen;
        }

        @Override
        public int getCount() {
            return mRedEnvelopesItemBeen.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RedEnvelopesItemBean mRedEnvelopesItemBean = mRedEnvelopesItemBeen.get(position);
            // Reuses a recycled row when one is given and only inflates when there is none; every
            // field is set again each time, so reused rows show no stale data.
            if(convertView==null){
                convertView = View.inflate(RedEnvelopesActivity.this, R.layout.red_envelops_item_layout, null);
            }
            ImageView itemHeadImage = (ImageView) convertView.findViewById(
                R.id.itemHeadImage);
            TextView itemName = (TextView) convertView.findViewById(R.id.itemName);
            TextView itemBonus = (TextView) convertView.findViewById(R.id.itemBonus);
            ImageLoader.getInstances().displayImage(mRedEnvelopesItemBean.headImage, itemHeadImage,true);
            itemName.setText(mRedEnvelopesItemBean.nickName);
            itemBonus.setText(mRedEnvelopesItemBean.bonus+"元");
            return convertView;
        }
    }

    @Override
    protected void onPause() {
        visibility = false;
        super.onPause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void startAnima(double start,double end,final TextView changeTv){
        // The "0.00" format always shows two decimals, e.g. 2.5 shows as "2.50".
        final DecimalFormat df=new DecimalFormat("0.00");
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // Interpolates linearly between the two amounts, e.g. start 2.5, end 5.0 and
                // fraction 0.5 give 3.75.
                changeTv.setText(df.format(start+(end - start) * fraction));
            }
        });
        va.start();
    }

    /**
     * Builds the BigDecimals from the decimal strings of the doubles, so plain decimal inputs
     * subtract exactly: 0.3 minus 0.1 yields 0.2, where double subtraction gives
     * 0.19999999999999998.
     */
    public double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

}
