/*
 * Shows a dictionary result panel inside a LinearLayout that slides down from above the screen and
 * slides back up on exit. load and reLoad map a language label to a from code, build an
 * XiaobaiInputBean and ask XiaobaiUtil to produce the view. XiaobaiUtil reports back through
 * dataAnalysisCallBack, which places the local result, starts a network request when the local
 * lookup fails, and swaps in the network result. pendingView guards late animation callbacks: a
 * view is added when the animation ends only if it is still the pending one. The owner gets click
 * when the panel finishes closing and editWord when the edit icon is tapped.
 */
package com.velberia.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.XiaobaiInputBean;
import com.velberia.bean.XiaobaiOutputBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.interfaces.IAfterDataAnalysis;
import com.velberia.searchengine.WordLine;

import java.util.ArrayList;

public class ParagraphOfSchoolMaster {

    /**
     * The from code sent with each request. It is kept between calls, so a null language reuses
     * the previous value.
     */
    private int from = 0;
    private XiaobaiInputBean inputBean;
    private View xiaobai;
    private Context mContext;
    private  LinearLayout mainView;
    private XiaobaiUtil xiaobaiUtil;
    /**
     * Set by reLoad so that the next add skips the slide-in animation; add clears it again.
     */
    private boolean isReload = false;
    private OnCliclListener cliclListener;
    /**
     * View waiting for the slide-in to finish. It is cleared on every load, reLoad and network
     * success, so an older animation's end adds nothing.
     */
    private View pendingView;
    private KMediaPlayer mKMediaPlayer; //播放句子(s)

    public ParagraphOfSchoolMaster(Context context,LinearLayout mainView,OnCliclListener cliclListener){
        this.mContext=context;
        this.mainView=mainView;
        // Hidden until load is called.
        mainView.setVisibility(View.GONE);
        this.cliclListener=cliclListener;
        // One player shared by every request and stopped by exit.
        mKMediaPlayer = new KMediaPlayer();
    }
    /**
     * Makes the panel visible, drops any earlier result and starts a new lookup on the WordLine
     * from the application's search engine. 英 maps to 1, 中 to 8, the other known labels to 3
     * through 7, and any unknown label to 0. Labels other than 英 and 中 also clear the WordLine's
     * input string.
     */
    public void load(String language, String word){
        mainView.setVisibility(View.VISIBLE);
        mainView.removeAllViews();
        pendingView = null;
        WordLine wordLine = ((KApp) mContext.getApplicationContext())
                .getKSearchEngine().getWordLine(word);
        if(language!=null) {
            if (language.equals("英")) {
                this.from = 1;
            } else if (language.equals("德")) {
                wordLine.setInputStr("");
                this.from = 3;
            } else if (language.equals("西")) {
                wordLine.setInputStr("");
                this.from = 4;
            } else if (language.equals("法")) {
                wordLine.setInputStr("");
                this.from = 5;
            } else if (language.equals("日")) {
                wordLine.setInputStr("");
                this.from = 6;
            } else if (language.equals("韩")) {
                wordLine.setInputStr("");
                this.from = 7;
            } else if (language.equals("中")) {
                this.from = 8;
            } else {
                this.from = 0;
            }
        }
        inputBean = new XiaobaiInputBean();
        inputBean.word = word;
        inputBean.from = from;
        inputBean.model=1;
        inputBean.mKMediaPlayer=mKMediaPlayer;
        // A new XiaobaiUtil is made on each call; all of them share the same callback.
        xiaobaiUtil = new XiaobaiUtil(mContext, dataAnalysisCallBack);
        xiaobaiUtil.getXiaobaiView(wordLine, inputBean);
    }
    /**
     * Same as load, except that the panel's visibility is left as it is and isReload makes the
     * next add place the view without animation.
     */
    public void reLoad(String language,String word){
        isReload=true;
        mainView.removeAllViews();
        pendingView = null;
        WordLine wordLine = ((KApp) mContext.getApplicationContext())
                .getKSearchEngine().getWordLine(word);
        if(language!=null) {
            if (language.equals("英")) {
                this.from = 1;
            } else if (language.equals("德")) {
                wordLine.setInputStr("");
                this.from = 3;
            } else if (language.equals("西")) {
                wordLine.setInputStr("");
                this.from = 4;
            } else if (language.equals("法")) {
                wordLine.setInputStr("");
                this.from = 5;
            } else if (language.equals("日")) {
                wordLine.setInputStr("");
                this.from = 6;
            } else if (language.equals("韩")) {
                wordLine.setInputStr("");
                this.from = 7;
            } else if (language.equals("中")) {
                this.from = 8;
            } else {
                this.from = 0;
            }
        }
        inputBean = new XiaobaiInputBean();
        inputBean.word = word;
        inputBean.from = from;
        inputBean.model=1;
        inputBean.mKMediaPlayer=mKMediaPlayer;
        xiaobaiUtil = new XiaobaiUtil(mContext, dataAnalysisCallBack);
        xiaobaiUtil.getXiaobaiView(wordLine, inputBean);
    }

    private IAfterDataAnalysis dataAnalysisCallBack = new IAfterDataAnalysis() {

        @Override
        public void afterLocalSuccess(XiaobaiOutputBean bean) {
            xiaobai=bean.xiaobai;
            mainView.removeAllViews();
            add(mainView,bean.xiaobai);
            setCloseListener(bean.meaning);
        }

        @Override
        public void afterLocalFail(XiaobaiOutputBean bean) {
            xiaobai=bean.xiaobai;
            add(mainView,bean.xiaobai);
            setCloseListener(bean.meaning);
            xiaobai.findViewById(R.id.explain_layout).findViewById(R.id.copy_speak_tools_bar).setVisibility(View.GONE);
            if (Utils.isNetConnectNoMsg(mContext)) {//如果有网络，loading
                ImageView loadingView = (ImageView) xiaobai.findViewById(R.id.loading_image);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setImageResource(R.drawable.anim_list);
                AnimationDrawable loadingAnim = (AnimationDrawable) loadingView.getDrawable();
                loadingAnim.start();
            } else {//无结果
                TextView resultView = (TextView)xiaobai.findViewById(R.id.bubble_no_result);
                resultView.setText(mContext.getString(R.string.msg_not_network_can_not_search));
                resultView.setVisibility(View.VISIBLE);
            }
            xiaobaiUtil.requestNet(inputBean, false);
        }

        @Override
        public void afterLocalSuccessOnlyBean(ArrayList<BaseInfoBean> result, int from, String inputStr) {

        }

        @Override
        public void afterNetFail() {
            translateFail();
            setCloseListener("");
        }

        @Override
        public void afterNetSuccess(XiaobaiOutputBean bean) {
            xiaobai=bean.xiaobai;
            mainView.removeAllViews();
            pendingView = null;
            mainView.addView(xiaobai);
            setCloseListener(bean.meaning);
        }
    };

    /**
     * 无结果的UI设置
     */
    private void translateFail() {
        if (xiaobai != null) {
            ImageView loadingView = (ImageView) xiaobai.findViewById(R.id.loading_image);
            loadingView.setVisibility(View.GONE);
            TextView resultView = (TextView)xiaobai.findViewById(R.id.bubble_no_result);
            resultView.setVisibility(View.VISIBLE);
            xiaobai.findViewById(R.id.explain_layout).findViewById(R.id.copy_speak_tools_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Without reload, slides the panel from one screen height above into place over 300 ms, and
     * adds the view at the end only if it is still pending; on a 1920 px screen, translationY runs
     * from -1920 to 0. With reload, the view is added at once and the flag is cleared.
     */
    private void add(final LinearLayout mainView, final View xiaobai){
        if (!isReload) {
            pendingView = xiaobai;
            Animator animator = ObjectAnimator.ofFloat(mainView, "translationY", -Utils.getScreenMetrics(mContext).heightPixels, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (pendingView == xiaobai) {
                        mainView.addView(xiaobai);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationStart(Animator animator) {

                }
            });
            animator.setDuration(300).start();
        }else{
            mainView.addView(xiaobai);
            isReload=false;
        }
    }
    /**
     * Binds the close and edit buttons of the current view. meaning is captured here, so editWord
     * gets the value belonging to the result that was shown.
     */
    private void setCloseListener(final String meaning) {
        ((ImageButton)xiaobai.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });

        ((ImageView)xiaobai.findViewById(R.id.source_layout).findViewById(R.id.chang_word)).setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View view) {
                // exit runs first, so the panel starts closing before the owner is told to edit.
                // The word comes from the inputBean of the latest load or reLoad.
                exit();
                cliclListener.editWord(inputBean.word, meaning);
            }
        });
    }
    /**
     * 退出交互
     */
    public void exit(){
        if (mKMediaPlayer != null){
            if (mKMediaPlayer.isPlaying())
                mKMediaPlayer.reset();
        }
        Animator animator = ObjectAnimator.ofFloat(mainView, "translationY", 0, -Utils.getScreenMetrics(mContext).heightPixels);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                cliclListener.click();
                mainView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300).start();
    }
    /**
     * click means the panel finished closing; editWord means the edit icon was tapped and carries
     * the word and its meaning.
     */
    public interface OnCliclListener{
        void click();
        void editWord(String word, String meaning);
    }
}
