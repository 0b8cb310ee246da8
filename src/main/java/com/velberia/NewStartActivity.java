/*
 * Serves as the launch screen that gates entry on the user's consent to the privacy policy and
 * user agreement. When consent is already recorded, startStartActivty forwards at once. Otherwise
 * it shows a notice with two tappable links and agree and decline buttons. Agreeing saves the flag
 * and forwards, while declining only shows a toast and reports the refusal, so the user stays on
 * the page.
 */
package com.velberia;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.startguide.StartVideoActivity;
import com.velberia.support.stat.StatAgent;
import com.velberia.util.CheckRootUtils;
import com.velberia.util.Utils;

/*
*   新的启动页
*
*/
public class NewStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isOpen = getResources().getBoolean(R.bool.can_turn_orientation);
        boolean canTurnOrientation = getIntent().getBooleanExtra("can_turn_orientation",false);
        // The screen is locked to portrait unless the boolean resource or the
        // "can_turn_orientation" extra allows rotation.
        if (!isOpen && !canTurnOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Utils.applyTransparentStatusbar(this);
        Utils.clearActivityAnimation(this);
        // A rooted device only triggers a warning toast; startup goes on as normal.
        if (CheckRootUtils.isDeviceRooted()) {
            KToast.show(this, "当前手机已经被ROOT，建议您识别风险并谨慎操作！");
        }
        if (Utils.getCibaProtocolState()) {
            startStartActivty();
        } else {
            // This application-wide flag records that the consent page was shown.
            KApp.getApplication().isNewStartActivity = true;
            setContentView(R.layout.new_start_layout);
            TextView tipsTv = findViewById(R.id.tips_tv);
            try {
                String temp = "根据相关政策，在使用之前我们诚恳地告知您，为了确保金山词霸服务的正常进行，我们需要使用您的部分信息，请查看并同意隐私政策及用户协议";
                SpannableStringBuilder sb = new SpannableStringBuilder(temp);
                // The privacy term is four characters long, so the span covers it from its index
                // up to index + 4. If the term is missing, indexOf returns -1, setSpan throws, and
                // the catch leaves the notice without links.
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewStartActivity.this
                                , ProtocolWebActivity.class);
                        intent.putExtra("url", "https://activity.app.example/views/privacy-mobile/");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_11));
                        ds.setUnderlineText(true);
                    }
                }, temp.indexOf("隐私政策"), temp.indexOf("隐私政策") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The agreement term ends the notice, so its span runs from its index to the end
                // of the builder.
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewStartActivity.this
                                , ProtocolWebActivity.class);
                        intent.putExtra("url", "https://activity.app.example/views/eula-mobile/");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_11));
                        ds.setUnderlineText(true);
                    }
                }, temp.indexOf("用户协议"), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight keeps the link background from flashing when it is
                // tapped.
                tipsTv.setHighlightColor(Color.TRANSPARENT);
                tipsTv.setText(sb);
                // LinkMovementMethod is required for the ClickableSpans to receive taps.
                tipsTv.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving the flag first means later launches take the direct branch in
                    // onCreate.
                    SharedPreferencesHelper.setBoolean(NewStartActivity.this, "ciba_protocol_state", true);
                    startStartActivty();
                }
            });
            findViewById(R.id.not_agree_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining records nothing, so the notice appears again on the next launch.
                    KToast.show(NewStartActivity.this, "词霸服务需要您的同意才能开启");
                    try {
                        StatAgent.refuse();//上报拒绝统计
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Protocol-dependent data is initialised only once per process, guarded by the application's
     * initProtocolData flag.
     */
    private void startStartActivty() {
        if (!KApp.getApplication().initProtocolData) {
            KApp.getApplication().initProtocolData();
        }

        // With no stored value, the default of 110 is not 1, so the start video activity is
        // launched.
        if (SharedPreferencesHelper.getInt(ApplicationDelegate.getApplicationContext(), "show_v11_start_video", 110) == 1) {
            Utils.startNewActivity(this);
        } else {
            startActivity(new Intent(this, StartVideoActivity.class));
        }
        // The activity finishes before the fade transition is applied, so the launch screen is
        // dropped from the back stack.
        finish();
        overridePendingTransition(R.anim.alpha_in_300, R.anim.alpha_out_300_start);
    }
}
