/*
 * Binds the welcome entry: a shader image fades in, and when the model asks for its entrance
 * animation the robot frame animates in first and the hint layout follows. animation1's listener
 * chains the steps: when it ends, the drawable starts, the hint becomes visible, animation2 runs
 * and the model's showAnim flag is cleared so a rebind does not replay it. A hidden model makes
 * the root invisible and stops the drawable.
 */
package com.velberia.speechrecognize.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.comui.SpeechWelcomeDrawable;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.speechrecognize.model.SpeechResultModel;

public class SpeechWelcomeHolder extends SpeechBaseHolder implements Animation.AnimationListener{

    private SpeechWelcomeDrawable drawable;
    private ImageView iv_shader;
    private ImageView iv_robot;

    private FrameLayout fl_robot;
    private FrameLayout shadowLayout;
    private LinearLayout rootLayout;

    private Animation animation1;
    private Animation animation2;
    private Animation animation3;
    private SpeechResultModel speechResultModel;

    public SpeechWelcomeHolder(View view){
        super(view);
        drawable = new SpeechWelcomeDrawable(view.getContext());
        iv_shader = view.findViewById(R.id.iv_speech_item_welcome_bottom_shader);
        iv_robot = view.findViewById(R.id.iv_speech_item_welcome_robot);
        fl_robot = view.findViewById(R.id.fl_speech_item_welcome_robot);
        shadowLayout = view.findViewById(R.id.sl_speech_item_welcome_hint);
        rootLayout = view.findViewById(R.id.ll_speech_item_welcome_root);

        // animation1 and animation2 load the same resource as separate objects so the robot and
        // hint can run one after the other; only animation1 has the listener.
        animation1 = AnimationUtils.loadAnimation(view.getContext(), R.anim.speech_source_view_show_animation);
        animation2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.speech_source_view_show_animation);
        animation3 = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_welcom_alpha);
        animation1.setAnimationListener(this);
        animation1.setDuration(500);
        animation2.setDuration(500);
        animation3.setDuration(1000);
    }

    @Override
    public void onBind(int position, SpeechResultModel speechResultModel) {

        // Kept so onAnimationEnd can clear the flag on the model bound most recently.
        this.speechResultModel = speechResultModel;

        iv_shader.setImageDrawable(drawable);
        iv_shader.setAnimation(animation3);

        if(speechResultModel.isShowAnim()){
            fl_robot.setAnimation(animation1);
            shadowLayout.setAnimation(animation2);
            animation1.start();
        }

        if(speechResultModel.isCurrentItemHide()){
            rootLayout.setVisibility(View.INVISIBLE);
            // The drawable is stopped while the entry is invisible; in this class it starts again
            // only when animation1 ends.
            drawable.stop();
        }else{
            rootLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void bindPresenter(BasePresenter presenter) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        drawable.start();
        shadowLayout.setVisibility(View.VISIBLE);
        animation2.start();

        speechResultModel.setShowAnim(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
