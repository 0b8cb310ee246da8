/*
 * Hosts two speaking tabs in one activity and swaps a fragment into the frame layout when a tab
 * header is tapped, starting on the spoken-training fragment. Tab state lives only in the views:
 * each click sets which underline is visible and which label gets the selected color, then
 * replaces the fragment. While alive, the activity listens for the "buy_success" local broadcast.
 * It answers that broadcast by launching a fresh copy of itself and asking the training fragment
 * to reload.
 */
package com.velberia.oraltraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.mainnavigation.SpeakFragment;
import com.velberia.oraltraining.fragments.SpokenTrainingFragment;

public class SpeakingMainActivity extends BaseActivity{
    /**
     * Both fragments are created once per activity instance and reused on every tab switch, so
     * switching back shows the same fragment object rather than a new one.
     */
    SpeakFragment speakFragment = new SpeakFragment();
    SpokenTrainingFragment spokenTrainingFragment = new SpokenTrainingFragment();
    Receiver receiver;
    RelativeLayout speak_language_training_layout;
    RelativeLayout old_speak_language_layout;
    View speak_language_training_line;
    TextView old_speak_language;
    TextView speak_language_training;
    View old_speak_language_line;
    FrameLayout framelayout;
    ImageView iv_back;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking_main);
        initviews();
        // The first tab shown must match the underline state set in initviews, where the training
        // line is visible and the old-speak line hidden.
        changeNewSpeakFragment();
    }

    /**
     * Starts another instance of this activity on top without finishing the current one, then
     * tells the existing training fragment to refresh its home data. Reached from the receiver
     * after a purchase broadcast.
     */
    public void restartActivity(){
        Intent ma = new Intent(this,SpeakingMainActivity.class);
        startActivity(ma);
        if(spokenTrainingFragment != null){
            spokenTrainingFragment.refreshSpokenHomeData();
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One shared listener serves the back icon and both tab headers, dispatched by view
            // id.
            switch (v.getId()){
                case R.id.iv_back :
                    SpeakingMainActivity.this.finish();

                    break;
                case R.id.speak_language_training_layout://口语训练
                    clickSpeakTraining();
                    break;
                case R.id.old_speak_language_layout://老版口语
                    clickOldSpeak();
                    break;
            }
        }
    };

    private void initviews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(listener);

        speak_language_training_layout = (RelativeLayout) findViewById(R.id.speak_language_training_layout);
        old_speak_language_layout = (RelativeLayout)findViewById(R.id.old_speak_language_layout);
        speak_language_training_line = findViewById(R.id.speak_language_training_line);
        old_speak_language = (TextView)findViewById(R.id.old_speak_language);
        speak_language_training = (TextView)findViewById(R.id.speak_language_training);
        old_speak_language_line = findViewById(R.id.old_speak_language_line);
        framelayout = (FrameLayout)findViewById(R.id.framelayout);

        speak_language_training_layout.setOnClickListener(listener);
        old_speak_language_layout.setOnClickListener(listener);

        // The default selection is the training tab, which has to agree with the fragment onCreate
        // shows.
        speak_language_training_line .setVisibility(View.VISIBLE);
        old_speak_language_line.setVisibility(View.INVISIBLE);

        // Registered here and unregistered in onDestroy. The filter accepts only "buy_success", so
        // the "action_finish" broadcast sent just below does not reach this receiver.
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("buy_success");
        registerLocalBroadcast(receiver,intentFilter);

        // Sends "action_finish", the action SpokenVideoBaseActivity subclasses finish on, so
        // building this screen closes any such activity still listening.
        sendFinishActivityBroadcast(this);

    }



    private void sendFinishActivityBroadcast(Context context) {
        Intent intent = new Intent("action_finish");
        sendLocalBroadcast(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the old-speak fragment each time, whichever tab is showing.
        if(speakFragment!=null){
            speakFragment.onResume();
        }
    }

    private void clickSpeakTraining(){
        speak_language_training_line .setVisibility(View.VISIBLE);
        old_speak_language_line.setVisibility(View.INVISIBLE);
        // The selected label takes theme color color_3 and the other takes color_6. clickOldSpeak
        // does the mirror image.
        speak_language_training.setTextColor(ThemeUtil.getThemeColor(SpeakingMainActivity.this,R.color.color_3));
        old_speak_language.setTextColor(ThemeUtil.getThemeColor(SpeakingMainActivity.this,R.color.color_6));
        changeNewSpeakFragment();
    }
    private void clickOldSpeak(){
        speak_language_training_line .setVisibility(View.INVISIBLE);
        old_speak_language_line.setVisibility(View.VISIBLE);
        speak_language_training.setTextColor(ThemeUtil.getThemeColor(SpeakingMainActivity.this,R.color.color_6));
        old_speak_language.setTextColor(ThemeUtil.getThemeColor(SpeakingMainActivity.this,R.color.color_3));
        changeOldSpeakFragment();
    }


    private void changeOldSpeakFragment(){
        if (speakFragment == null) {
            speakFragment = new SpeakFragment();
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change can then be lost if the activity is recreated.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        speakFragment.setArguments(bundle);
        transaction.replace(R.id.framelayout, speakFragment);
        transaction.commitAllowingStateLoss();
    }

    private void changeNewSpeakFragment(){
        if (spokenTrainingFragment == null) {
            spokenTrainingFragment = new SpokenTrainingFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Each switch sets a fresh empty Bundle, so the fragment receives no arguments.
        spokenTrainingFragment.setArguments(bundle);
        transaction.replace(R.id.framelayout, spokenTrainingFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // If the training fragment's onMyBackPressed returns true, the press counts as handled and
        // the activity stays open. Only false falls through to the default back behavior.
        if(spokenTrainingFragment!=null){
            if(!spokenTrainingFragment.onMyBackPressed()){
                super.onBackPressed();
            }
        }
    }

    /**
     * An inner class, so it can call restartActivity on the enclosing activity.
     */
    class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("buy_success".equals(action)){
                restartActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initviews.
        unregisterLocalBroadcast(receiver);
    }
}
