/*
 * Builds and drives the feedback strip under a translation result. The constructor stores the host
 * binding, context and fragment manager, then calls handlerLayout, which inflates one feedback
 * item into the host container and draws it by the bean's feedNackState. Vote and dialog clicks
 * each post a signed form report through uploadReport, and the dialog link also opens an
 * ErrorReportDialogFragment. The bean is shared with the click listeners, so the state a listener
 * writes is what a later handlerLayout call with the same bean draws.
 */
package com.velberia.translate;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.bean.TranslateFeedBackBean;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.databinding.ItemNewTranslateResultFeedBackItemLayoutBinding;
import com.velberia.databinding.Translatev11ResultLayoutBinding;
import com.velberia.fragment.ErrorReportDialogFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class FeedBackHandler {
    public Context context;
    public FragmentManager fragmentManager;
    public Translatev11ResultLayoutBinding itemNewTranslateResultFeedBackLayoutBinding;

    /**
     * Fields are assigned before handlerLayout runs because it reads context for inflation and the
     * binding for the container.
     */
    public FeedBackHandler(Translatev11ResultLayoutBinding itemNewTranslateResultFeedBackLayoutBinding, final TranslateFeedBackBean translateFeedBackBean, Context context, FragmentManager fragmentManager) {
        this.itemNewTranslateResultFeedBackLayoutBinding = itemNewTranslateResultFeedBackLayoutBinding;
        this.context = context;
        this.fragmentManager = fragmentManager;
        handlerLayout(translateFeedBackBean);
    }

    /**
     * feedNackState 0 means no vote yet, 1 means the unAgree option was picked and 2 means the
     * agree option was picked; any other value takes the same path as 0.
     */
    public void handlerLayout(final TranslateFeedBackBean translateFeedBackBean) {
        // Clearing the container first lets this method run again with the same binding without
        // stacking a second item.
        itemNewTranslateResultFeedBackLayoutBinding.feedBackContentTv.removeAllViews();
        final ItemNewTranslateResultFeedBackItemLayoutBinding itemNewTranslateResultFeedBackItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.a7r, null, false);
        itemNewTranslateResultFeedBackLayoutBinding.feedBackContentTv.addView(itemNewTranslateResultFeedBackItemLayoutBinding.getRoot());
        itemNewTranslateResultFeedBackItemLayoutBinding.setFeedBackBean(translateFeedBackBean);
        // A stored state is drawn statically with no listeners or animation, so an item rebuilt
        // after a vote shows the result at once.
        if (translateFeedBackBean.feedNackState == 1) {
            ((LinearLayout.LayoutParams) itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.getLayoutParams()).rightMargin = 0;
            itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！我们会继续努力！");
            itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeIm.setImageResource(R.drawable.ap0);
        } else if (translateFeedBackBean.feedNackState == 2) {
            ((LinearLayout.LayoutParams) itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.getLayoutParams()).leftMargin = 0;
            // For state 2 the layout is arranged by hand, keeping agreeLl visible and hiding
            // unAgreeLl and questionLl.
            itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.setVisibility(View.VISIBLE);
            itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.setVisibility(View.GONE);
            itemNewTranslateResultFeedBackItemLayoutBinding.questionLl.setVisibility(View.GONE);
            itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！您的鼓励是我们的动力！");
            itemNewTranslateResultFeedBackItemLayoutBinding.agreeIm.setImageResource(R.drawable.aoy);
        } else {
            // Only the unvoted state attaches vote listeners.
            itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.setVisibility(View.VISIBLE);
            itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("您对本次翻译结果满意吗？");
            itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state guard lets a single vote count: the first tap changes the state,
                    // so later taps on either button do nothing.
                    if (translateFeedBackBean.feedNackState == 0) {
                        translateFeedBackBean.feedNackState = 1;
                        itemNewTranslateResultFeedBackItemLayoutBinding.setFeedBackBean(translateFeedBackBean);
                        itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！我们会继续努力！");
                        itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeIm.setImageResource(R.drawable.ap0);
                        // A vote sends handleType "0", with approveValue "1" for this option and
                        // "0" for the agree option.
                        uploadReport(translateFeedBackBean.word, "0", "1", translateFeedBackBean);
                        // Slides the chosen button right by half its width plus 7dp converted by
                        // Utils.dip2px. For example, a width of 200 gives 100 plus that converted
                        // margin.
                        ValueAnimator animator = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl, "translationX", itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.getWidth() / 2 + Utils.dip2px(context, 7.0f));
                        animator.setDuration(300);
                        animator.start();
                        // The other button fades out in 150 ms, half the 300 ms slide, so it is
                        // gone before the slide ends.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl, "alpha", 1.0f, 0.0f);
                        animator1.setDuration(150);
                        animator1.start();
                    }

                }
            });
            itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the unAgree listener: it sets state 2, reports approveValue "0" and
                    // slides toward the other side.
                    if (translateFeedBackBean.feedNackState == 0) {
                        translateFeedBackBean.feedNackState = 2;
                        itemNewTranslateResultFeedBackItemLayoutBinding.setFeedBackBean(translateFeedBackBean);
                        itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！您的鼓励是我们的动力！");
                        itemNewTranslateResultFeedBackItemLayoutBinding.agreeIm.setImageResource(R.drawable.aoy);
                        uploadReport(translateFeedBackBean.word, "0", "0", translateFeedBackBean);
                        // The offset is negative, so the slide goes left. With a width of 200,
                        // -200/2 gives -100 before the 7dp margin is subtracted. Java integer
                        // division truncates toward zero.
                        ValueAnimator animator = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl, "translationX", -itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.getWidth() / 2 - Utils.dip2px(context, 7.0f));
                        animator.setDuration(300);
                        animator.start();
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl, "alpha", 1.0f, 0.0f);
                        animator1.setDuration(150);
                        animator1.start();
                    }

                }
            });
        }

        // The dialog link is attached in every state, so feedback can be opened even after a vote.
        itemNewTranslateResultFeedBackItemLayoutBinding.showFeedbackDialogTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFeedBackDialog(translateFeedBackBean.word);
                // Opening the dialog is reported with handleType "1" and approveValue "1".
                uploadReport(translateFeedBackBean.word, "1", "1", translateFeedBackBean);

            }
        });
    }

    /**
     * Posts one form request to the report path. The params are the common params from Utils plus
     * the word, key and the two flags, and a signature is added last. The response and any error
     * are ignored, so the UI never waits on this call.
     */
    public void uploadReport(String word, String handleType, String approveValue, TranslateFeedBackBean bean) {
        StringBuilder stringBuilder = new StringBuilder(UrlConst.REPORT2_URL + "/report/report/word/error");
        Map<String, String> params = Utils.getCommonParams(context);
        params.put("word", word);
        params.put("key", "1000001");
        params.put("handleType", handleType);
        params.put("approveValue", approveValue);
        // Translation details are attached only when Utils.isNull2 rejects fanyiVersion as empty,
        // so plain word reports carry no transText, transModel, from or to.
        if (!Utils.isNull2(bean.fanyiVersion)) {
            params.put("transText", bean.translateResult);
            params.put("transModel", bean.fanyiVersion);
            params.put("from", bean.enFrom);
            params.put("to", bean.enTo);
        }
        // The signature is computed over the finished param map and the full URL. Every param must
        // therefore be added before this line, and the signature goes in afterward.
        String sign = Utils.getSignatureWithPath(params, stringBuilder.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(stringBuilder.toString());
        postFormBuilder.params(params);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s) {

            }
        });
    }

    /**
     * Creates the dialog with the query and fixed flag strings and shows it on the stored fragment
     * manager with an empty tag.
     */
    public void showFeedBackDialog(String query) {
        ErrorReportDialogFragment errorReportDialogFragment = ErrorReportDialogFragment.newInstance(query, "0", "1", "1");
        errorReportDialogFragment.show(fragmentManager, "");

    }
}
