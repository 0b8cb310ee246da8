/*
 * Drives the header area of a translation result. The constructor looks up the plain-explanation
 * view and the description-skill entry under a given root view, and doIt then sets their
 * visibility and text from one result bean. doIt can run again for each new result on the same
 * views because it resets the skill entry first. Two private helpers can shrink a TextView's font
 * until a string fits the screen width.
 */
package com.velberia.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.interfaces.OnToolsBarItemClickListener;

public class TranslateResultXiaobaiTopWordHandler {

    private Context mContext;
    private Fragment mFragment;
    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    private View tvNormalExplain;
    private TextView tvDescriptionSkill;
    private View llDescriptionSkill;
    private boolean mIsRecite = false;

    public TranslateResultXiaobaiTopWordHandler(View rootView,Fragment fragment, boolean isRecite){
        // getActivity() returns null while the fragment is not attached, so build the handler
        // after attachment; mContext is used later for strings, screen metrics and starting the
        // activity.
        mContext = fragment.getActivity();
        mFragment = fragment;
        mIsRecite = isRecite;
        tvNormalExplain = rootView.findViewById(R.id.tv_normal_explain);
        // The listener stays null when the fragment does not implement the interface.
        if(fragment instanceof OnToolsBarItemClickListener){
            mOnToolsBarItemClickListener = (OnToolsBarItemClickListener) fragment;
        }
        llDescriptionSkill = rootView.findViewById(R.id.ll_tik_tok_description_entry);
        tvDescriptionSkill = (TextView) rootView.findViewById(R.id.tv_description_num);
    }

    private void checkEnglishFontSize(TextView mWordTV, String show) {
        int maxSize = 32;
        int minSize = 16;
        // Steps down one sp at a time and stops at the first size whose measured width fits the
        // screen width minus 24dp. If no size fits, the text keeps 16sp, the last size set.
        for (int factSize = maxSize; factSize >= minSize; --factSize){
            mWordTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, factSize);
            float wordWidth = mWordTV.getPaint().measureText(show);
            if (wordWidth <= Utils.getScreenMetrics(mContext).widthPixels - Utils.dip2pxFloat(mContext, 24)){
                return;
            }
        }
    }

    private void checkChineseFontSize(TextView mWordTV, String show) {
        int maxSize = 26;
        int minSize = 15;
        // Same search as the English variant, over the smaller range 26 down to 15 sp.
        for (int factSize = maxSize; factSize >= minSize; --factSize){
            mWordTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, factSize);
            float wordWidth = mWordTV.getPaint().measureText(show);
            if (wordWidth <= Utils.getScreenMetrics(mContext).widthPixels - Utils.dip2pxFloat(mContext, 24)){
                return;
            }
        }

    }

    public void doIt(TranslateResultXiaobaiBean translateResultBean){
        // Hide the skill entry first so an entry shown for a previous result does not remain when
        // this result has no description skills.
        llDescriptionSkill.setVisibility(View.GONE);
        //1.头部内容
        if(translateResultBean.baseInfo.size()>0
                && translateResultBean.translateType == 1){
            tvNormalExplain.setVisibility(View.VISIBLE);
        }else if(translateResultBean.translateType == 2){
            tvNormalExplain.setVisibility(View.GONE);
        }
        //2.口语化单词有描述技巧时显示入口
        if(!translateResultBean.isTikWord){
            llDescriptionSkill.setVisibility(View.GONE);
        }else{  //口语化
            // tikWordInfo must be non-null whenever isTikWord is true.
            int spokenNum = translateResultBean.tikWordInfo.tikSpokenNum;
            int descriptionNum = translateResultBean.tikWordInfo.tikDescriptionNum;
            // With zero descriptions the entry stays hidden from the reset above.
            if(descriptionNum > 0){
                llDescriptionSkill.setVisibility(View.VISIBLE);
                tvDescriptionSkill.setText(mContext.getString(
                        R.string.str_result_tik_description_skill, descriptionNum));
                llDescriptionSkill.setOnClickListener(v -> {
                    TickWordMainActivity.startActivity(mContext,
                            translateResultBean.word,"","shortvedioall-translate-play","paraphrase");
                });
            }
        }
    }
}
