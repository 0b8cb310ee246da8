/*
 * Builds a row for a single practice item and decides what a tap on it does. inflateView fills in
 * the image, title and click count, hides the star views, and then branches on permission. A value
 * of 0 shows a price and sends taps to login or payment. Any other value records a counter event
 * and opens content. For the word part, the file at downUrl is cached under its MD5 name and
 * downloaded with a progress dialog when it is missing. Every other part is handed to
 * CetDataUtils.startNewCetActivity with the item's fields.
 */
package com.velberia.cet.data;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.cet.CetWordLearningActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

public class TbCetInfoBean extends MainContentBaseBean {
    public String analysisUrl = "";
    public String answer = "";
    public String cetDate = "";
    public int client = 1;
    public String downUrl = "";
    public int id = 0;
    public String imgUrl = "";
    public int isFree = 0;
    public String part = "";
    public double price = 0;
    public String title = "";
    public int type = 0;
    public long voiceLength = 0;
    public String voiceUrl = "";
    public long updateTime = 0;
    public List<String> clickUrlList;
    public int partType = 0;
    public int starNum = 0;
    public int finishState = 0;
    public int speId = 0;
    public int clickCount = 0;
    public int permission = 1;
    public boolean needAnimation = false;
    /**
     * Set when a word download starts, and read by that download's callbacks to update progress
     * and dismiss the dialog.
     */
    DownloadProgressDialog mDownloadProgressDialog;


    public TbCetInfoBean() {
    }

    public void inflateView(final Context context, ViewGroup viewGroup){
        viewGroup.removeAllViews();
        // attachToRoot is true, so view is viewGroup itself, and the lookups below search inside
        // it after removeAllViews has cleared any earlier row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spe_list_content_direct_real, viewGroup, true);
        ImageView imageView = view.findViewById(R.id.scenetalk_image2);
        ImageLoader.getInstances().displayImage(imgUrl, imageView);
        ((TextView)view.findViewById(R.id.title)).setText(this.title);
        ((TextView)view.findViewById(R.id.count)).setText(context.getResources().getString(R.string.xxx_person_test1, Utils.conver2Str(this.clickCount)));
        ((TextView)view.findViewById(R.id.star)).setVisibility(View.GONE);
        View textView = view.findViewById(R.id.text);
        // The star count, star icon and text view are hidden here, while SpeItemBean shows them.
        view.findViewById(R.id.star_img).setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        // A permission of 0 selects the buy branch: the arrow is hidden, the price is shown, and a
        // tap pays instead of opening content.
        if (permission == 0){
            view.findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
            view.findViewById(R.id.arrow).setVisibility(View.GONE);
            TextView tv_buy = view.findViewById(R.id.tv_buy);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The price is divided by 100 and shown with two decimals, e.g. 1990 gives 19.90.
            tv_buy.setText(context.getResources().getString(R.string.price_to_buy, decimalFormat.format(price/100)));
            view.setOnClickListener(v -> {
                // Without a network connection a tap does nothing, and a user who is not logged in
                // is only sent to Login.
                if (Utils.isNetConnect(context)){
                    if (!BaseUtils.isLogin(context)){
                        context.startActivity(new Intent(context, Login.class));
                    }else {
                        // Pays by item id rather than speId, with title as both name and
                        // description and 35 as the last argument. The amount is the unformatted
                        // quotient, e.g. 1990 is sent as "19.9".
                        Utils.startPay(context, title, title, String.valueOf(price / 100), "", id + "", "", 35);
                    }
                }
            });
        }else{
            view.findViewById(R.id.btn_buy).setVisibility(View.GONE);
            view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                // Click URLs are processed first, so they are reported even when an empty downUrl
                // ends the handler early.
                Utils.processClickUrl(clickUrlList);
                // part must not be null, because switching on a null String throws
                // NullPointerException. Unmatched parts, or a type other than 1 or 2, skip
                // counting.
                switch (this.part) {
                    case "word":
                        switch (type) {
                            case 1:
                                Utils.addIntegerTimesAsync(context, "cet4_word_exercise_click", 1);
                                break;
                            case 2:
                                Utils.addIntegerTimesAsync(context, "cet6_word_exercise_click", 1);
                                break;
                        }
                        break;
                    case "translate":
                        switch (type) {
                            case 1:
                                Utils.addIntegerTimesAsync(context, "cet4_translation_exercise_click", 1);
                                break;
                            case 2:
                                Utils.addIntegerTimesAsync(context, "cet6_translation_exercise_click", 1);
                                break;
                        }
                        break;
                    case "write":
                        switch (type) {
                            case 1:
                                Utils.addIntegerTimesAsync(context, "cet4_writing_exercise_click", 1);
                                break;
                            case 2:
                                Utils.addIntegerTimesAsync(context, "cet6_writing_exercise_click", 1);
                                break;
                        }
                        break;
                }
                // A second switch picks the destination: only word needs a local file, and every
                // other value falls to the default branch.
                switch (this.part) {
                    case "word":
                        // With an empty downUrl, a tap on a word item does nothing beyond the
                        // counting and click URLs above.
                        if (downUrl.isEmpty()) {
                            return;
                        }
                        // The cache name is the MD5 of downUrl inside the dict folder, so the same
                        // URL maps to the same file and is not downloaded again while that file
                        // exists. The path rebuilt below must stay identical to this one.
                        File catchFile = new File(Const.CATCH_DIRECTORY + "dict" + File.separator, MD5Calculator.calculateMD5(downUrl));
                        if (catchFile.exists()) {
                            CetWordLearningActivity.startCetWordLeaningActivity(context, title, Const.CATCH_DIRECTORY + "dict" + File.separator + MD5Calculator.calculateMD5(downUrl), id + "");
                        } else {
                            // Cancelling stops the request by its tag, the URL, and deletes the
                            // file so that a partial download is not later taken as cached.
                            mDownloadProgressDialog = new DownloadProgressDialog.Builder(context).setTitle("正在下载").setNegativeButtonClickListener(view1 -> {
                                OkHttpUtils.getInstance().cancelTag(downUrl);
                                catchFile.delete();
                            }).show();
                            // A maximum of 100 matches inProgress, which scales the progress
                            // fraction by 100, e.g. 0.42 becomes 42.
                            mDownloadProgressDialog.getProgressBar().setMax(100);
                            // Writes to the same directory and MD5 name checked above, and tags
                            // the request with downUrl so the cancel button can find it.
                            OkHttpUtils.get().url(downUrl).tag(downUrl).build().execute(new FileCallBack(Const.CATCH_DIRECTORY + "dict" + File.separator, MD5Calculator.calculateMD5(downUrl)) {
                                @Override
                                public void inProgress(float progress, long total) {
                                    mDownloadProgressDialog.setProgress((int) (progress * 100));
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A failed download removes any partial file, so the next tap
                                    // downloads again instead of opening a broken cache.
                                    catchFile.delete();
                                    mDownloadProgressDialog.dismiss();
                                }

                                @Override
                                public void onResponse(File response) {
                                    mDownloadProgressDialog.dismiss();
                                    // Opens the word activity only after a successful download,
                                    // with the cached path and the item id as a string.
                                    CetWordLearningActivity.startCetWordLeaningActivity(context, title, Const.CATCH_DIRECTORY + "dict" + File.separator + MD5Calculator.calculateMD5(downUrl), id + "");
                                }
                            });
                        }
                        break;
                    default:
                        // Passes voiceLength as a string along with both id and speId, and every
                        // part other than word ends up here.
                        CetDataUtils.startNewCetActivity(context, title, type, part, id, voiceUrl, voiceLength + "", downUrl, analysisUrl, answer, speId);
                        break;
                }

            });
        }
    }
}
