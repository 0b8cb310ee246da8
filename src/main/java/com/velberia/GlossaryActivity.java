package com.velberia;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.glossary.GlossaryFragment;
import com.velberia.util.Utils;

public class GlossaryActivity extends BaseActivity {
    
    private Fragment mFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setCurrentTheme(this);
        
        setContentView(R.layout.glossary_activity_layout);
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragment = fragmentManager.findFragmentById(R.id.translateFragmentContainer);
        if (mFragment == null) {
            mFragment = new GlossaryFragment();
            fragmentManager.beginTransaction().replace(R.id.translateFragmentContainer, mFragment).commitAllowingStateLoss();
        }
        Utils.addIntegerTimesAsync(this, "word_show", 1);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Does not call super, so no view state is saved.
    }
    public void setTitle(GlossaryFragment fragment) {
        
        Button titleBarLeft =  (Button) fragment.getView().findViewById(R.id.common_title_bar_left_button);
        if(titleBarLeft == null){
            return;
        }
        Drawable backIcon = getResources().getDrawable(R.drawable.back);
        titleBarLeft.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
        titleBarLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    

}
