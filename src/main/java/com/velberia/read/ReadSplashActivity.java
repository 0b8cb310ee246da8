/*
 * Entry screen of the read module, which shows a guide page once and then sends the user to
 * ReadListActivity. A stored boolean decides the path: when it is set, the guide layout and web
 * content load and a show event is logged; otherwise the activity forwards at once and finishes.
 * Only the submit button clears the flag, so leaving through the back control shows the guide
 * again on the next launch. Both buttons log a click event that carries their own btn value.
 */
package com.velberia.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.read.databinding.ReadSplashLayoutBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class ReadSplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of true means that when nothing has been stored yet, as on first use, the
        // guide is shown.
        if (SharedPreferencesHelper.getBoolean(this,"first_start_read_module",true)){
            addPageShowStatic();
            ReadSplashLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.an2);
            binding.contentWebview.loadUrl("https://activity.example/views/article-page/?id=101");
            binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the delegate's context instead of this activity, so
                    // ReadModuleAppDelegate.init must have run before this tap. Clearing the flag
                    // here is what makes later launches take the else branch.
                    SharedPreferencesHelper.setBoolean(ReadModuleAppDelegate.getInstance().getContext(),"first_start_read_module",false);
                    startActivity(new Intent(ReadSplashActivity.this, ReadListActivity.class));
                    ReadSplashActivity.this.finish();
                    addClickStatic("start");
                }
            });
            binding.inc.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReadSplashActivity.this.finish();
                    addClickStatic("close");
                }
            });
        }else {
            // Finishing right after starting the list keeps this screen off the back stack, so
            // back from the list does not return here.
            startActivity(new Intent(this, ReadListActivity.class));
            finish();
        }
    }

    /**
     * Logs the guide click event with btn set to "start" or "close", depending on which listener
     * calls it.
     */
    public void addClickStatic(String btn){
        EventParcel.Builder building = EventParcel.newBuilder();
        building.eventName("reading_skilltraining_guidingclick");
        building.eventType(EventType.GENERAL);
        building.eventParam("btn",btn);
        KsoStatic.onEvent(building.build());
    }
    private void addPageShowStatic(){
        EventParcel.Builder building = EventParcel.newBuilder();
        building.eventName("reading_skilltraining_guidingshow");
        building.eventType(EventType.GENERAL);
        KsoStatic.onEvent(building.build());
    }
}
