/*
 * Shows an instruction page whose steps depend on the "rom" extra, telling the user how to enable
 * auto-start or turn the app's notifications on or off in system settings; the close button
 * dismisses it.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ShadeActivity extends Activity {
    private TextView stepLinear;
    private Button closeBt;
    private TextView titleHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView adds content; the window then has no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shade_layout);

        titleHint = (TextView) findViewById(R.id.titleHint);
        closeBt = (Button) findViewById(R.id.close_bt);
        stepLinear = (TextView) findViewById(R.id.stepLinear);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("rom");
        // A missing extra matches none of the cases, since equals on a constant returns false for
        // null, and falls through to the generic auto-start steps.
        if ("V5".equals(stringExtra)) {
            stepLinear.append("第一步.进入【自启动应用管理】\n");
            stepLinear.append("第二步.点击【手动添加自启动应用】\n");
            stepLinear.append("第三步.找到金山词霸，点击【允许】");
        } else if ("autoStart".equals(stringExtra)) {
            stepLinear.append("第一步.找到金山词霸，点击右侧的开关");
        } else if ("readNotice".equals(stringExtra)) {
            titleHint.setText("如何开启金山词霸通知栏？");
            stepLinear.append("1.在本页找到金山词霸选项\n");
            stepLinear.append("2.打开开关，并允许金山词霸获取权限\n");
            stepLinear.append("3.返回上一页");
        } else if ("closeNotification".equals(stringExtra)) {
            titleHint.setText("如何关闭金山词霸通知栏？");
            stepLinear.append("1.在本页找到金山词霸选项\n");
            stepLinear.append("2.关闭开关，节约电量\n");
            stepLinear.append("3.返回上一页");
        }
        else {
            stepLinear.append("第一步.进入【自启动管理】\n");
            stepLinear.append("第二步.找到金山词霸，点击右侧的开关");
        }
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
