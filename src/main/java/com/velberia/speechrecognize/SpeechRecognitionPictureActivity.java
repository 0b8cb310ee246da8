/*
 * Full-screen host for an LsSpeechRecognitionFragment showing a picture result. It builds a
 * CardBean of type 2 from the "json" and "path" intent extras and passes it as a fragment argument
 * with position 10 and type 2. The fragment is added to the container only on first creation. A
 * close view finishes the activity and is moved below the status bar when the bar is translucent.
 */
package com.velberia.speechrecognize;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.R;
import com.velberia.lockscreen.CardBean;
import com.velberia.lockscreen.LsSpeechRecognitionFragment;
import com.velberia.util.Utils;

public class SpeechRecognitionPictureActivity extends FragmentActivity {

    private Context mContext;
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Utils.clearActivityAnimation(this);
        // requestWindowFeature must run before setContentView; an exception here or from the
        // status bar call is printed and ignored, so the layout is still set.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Utils.applyTransparentStatusbar(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_speech_recognition_picture);
        View closeIv = findViewById(R.id.close);
        // With a translucent status bar the close button would sit under it, so its top margin
        // grows by the bar's height.
        if (Utils.needTranslucentStatusBar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIv.getLayoutParams();
            layoutParams.topMargin += Utils.getStatusBarHeight(this);
            closeIv.setLayoutParams(layoutParams);
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CardBean bean = new CardBean();
        bean.json = getIntent().getStringExtra("json");
        bean.type = 2;
        bean.imgaPath = getIntent().getStringExtra("path");

        Bundle builder = new Bundle();
        builder.putSerializable("bean", bean);
        builder.putInt("position", 10);
        builder.putInt("type", 2);
        LsSpeechRecognitionFragment pictureFragment = new LsSpeechRecognitionFragment();
        pictureFragment.setArguments(builder);
        // After recreation the fragment manager restores the earlier fragment itself; adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, pictureFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkResumePermission();
    }

    /**
     * Runs on every resume; empty here, so subclasses can override it.
     */
    protected void checkResumePermission() {
    }
}
