package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.util.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 引导页
 */
public class GuidActivity extends BaseActivity implements View.OnClickListener {

    public static String ISFIRST = "isFirst";
    private Button greeButton;
    private Button outButton;
    private boolean isPad;
    private RelativeLayout net_tip_view;
    private CheckBox auto_next;
    private TextView notice_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mUpdate = false;
        super.onCreate(savedInstanceState);
        isPad = KApp.getApplication().isPad();
        setContentView(R.layout.guide_layout);
        if (isPad) {
            LinearLayout lineView = (LinearLayout) findViewById(R.id.lineView);
            ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.guid_view_width);
            lineView.setLayoutParams(layoutParams);
        }
        auto_next = (CheckBox) findViewById(R.id.auto_next);

        greeButton = (Button) findViewById(R.id.greeButton);
        outButton = (Button) findViewById(R.id.outButton);
        notice_tv=(TextView)findViewById(R.id.notice_tv);
        greeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Activity activity = null;
                    StartActivity startActivity = null;
                    int i = 0;

                    for (i = 0; i < KApp.getApplication().startedActivities.size(); i++) {
                        activity = KApp.getApplication().getActivity(i);
                        if (activity != null && activity instanceof StartActivity) {
                            break;
                        }
                    }

                    //获取StartActivity
                    if (activity != null && activity instanceof StartActivity) {
                        startActivity = (StartActivity) activity;
                    }

                    KApp.getApplication().home = 1;

                    if (startActivity != null) {
                        startActivity.startRequestNet();
                        startActivity.startMain();
                        startActivity.finish();
                    }
                    Utils.saveInteger(GuidActivity.this, "first_10_0_0", 1);
                    // 选中打钩，并跳过欢迎页
                    if (auto_next.isChecked()) {
                        SharedPreferencesHelper.setBoolean(GuidActivity.this, ISFIRST, true);
                    }
                    //小米PUSH注册
                    if (!Utils.getPreload(getApplicationContext())) {
                        MiPushClient.registerPush(getApplicationContext(), "1014332", "420101484332");
                    }
                    GuidActivity.this.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        outButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Activity activity = null;
                    StartActivity startActivity = null;
                    int i = 0;

                    for (i = 0; i < KApp.getApplication().startedActivities.size(); i++) {
                        activity = KApp.getApplication().getActivity(i);
                        if (activity != null && activity instanceof StartActivity) {
                            break;
                        }
                    }

                    //获取StartActivity
                    if (activity != null && activity instanceof StartActivity) {
                        startActivity = (StartActivity) activity;
                    }

                    if (startActivity != null) {
                        startActivity.isAllowStartMain = true;
                        startActivity.finish();
                    }
                    GuidActivity.this.finish();
                    KApp.getApplication().terminateApp(GuidActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        notice_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.notice_tv:
                auto_next.performClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
