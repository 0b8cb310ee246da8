/*
 * Builds the logged-in header of the "my" page: avatar, display name, shortcut buttons and
 * membership line. initMiddle inflates one layout into mParentView, using mContext; both are
 * inherited from MyListStat. It wires each shortcut to open a screen, bump usage counters and send
 * a home_my_home_click event whose type parameter names the button. getNikcName derives the shown
 * name from stored profile values, and the VIP label and target page are chosen from login state
 * and Utils.getVipLevel.
 */
package com.velberia.mylist;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.CollectActivity;
import com.velberia.OfflineDictActivity;
import com.velberia.PersonalCenterActivity;
import com.velberia.R;
import com.velberia.VipCenterWebActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.millionplan.MillionChallengeTool;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.concurrent.TimeUnit;

public class MyListLoginState extends MyListStat {
    private static final String TAG = "MyListLoginState";
    /**
     * Package-private, so only code in this package can create it; both arguments go unchanged to
     * MyListStat.
     */
    MyListLoginState(LinearLayout root, int showtype) {
        super(root, showtype);
    }

    /**
     * Picks one of three sources. An empty nickname falls back to the email, then to the visitor
     * string. A phone-registered account (regtype "1") whose nickname still equals the stored
     * mobile gets it masked. Otherwise the nickname is used as is.
     */
    public String getNikcName(){
        String nikename;

        if (Utils.getString(mContext, "nickname", "").equals("")) {//nickname为空
            nikename = Utils.getString(mContext, "email", mContext.getString(R.string.visitor));
        } else if (Utils.getString(mContext, "regtype", "0").equals("1") && Utils.getString(mContext, "nickname", mContext.getString(R.string.visitor)).equals(Utils.getString(mContext, "mobile", ""))) {//手机注册后未设置nickname
            StringBuffer sb = new StringBuffer();
            String mobile = Utils.getString(mContext, "nickname", mContext.getString(R.string.visitor));
            // Keeps characters 0 to 3, inserts four stars and resumes at index 8, so 12345678901
            // becomes 1234****901. This assumes the value has at least 8 characters.
            sb.append(mobile.substring(0, 4));
            sb.append("****");
            sb.append(mobile.substring(8));
            nikename = sb.toString();
        } else {//已设置nickname
            nikename = Utils.getString(mContext, "nickname", mContext.getString(R.string.visitor));
        }
        return nikename;
    }

    @Override
    public void initUserInfo() {

    }

    @Override
    public void initMiddle() {
        // Inflated with attachToRoot false and then added explicitly, so the layout params come
        // from mParentView and the view becomes its last child.
        View middle = LayoutInflater.from(mContext).inflate(R.layout.my_list_header_bottom, mParentView, false);
        mParentView.addView(middle);
        // Every tap on the parent area is counted, but only a logged-in user is sent to the
        // personal center.
        mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.addIntegerTimes(mContext, "myicon-myinformation", 1);
                if (BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        ImageView logo = (ImageView) middle.findViewById(R.id.logo);
        // Without a cached user bitmap, the logo keeps whatever image the layout defines.
        if (KApp.getApplication().getUserbitmap() != null) {
            logo.setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
        }
        TextView userName = middle.findViewById(R.id.user_name);
        userName.setText(getNikcName());
        View btnOfflineView = middle.findViewById(R.id.offline_view);
        // Each shortcut uses a one-second throttleFirst, so repeated taps within that second are
        // dropped and neither the screen nor the counters fire twice.
        RxView.clicks(btnOfflineView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
        {
            Intent intent = new Intent(mContext, OfflineDictActivity.class);
            mContext.startActivity(intent);
            Utils.addIntegerTimesAsync(mContext, "my-downloaddict", 1);
            Utils.addIntegerTimesAsync(mContext, "my_tool_click", 1);

            EventParcel eventParcel = EventParcel.newBuilder()
                    .eventName("home_my_home_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "OfflineDictionary")
                    .build();

            KsoStatic.onEvent(eventParcel);
        });

        View btnMyCollecionView = middle.findViewById(R.id.my_collect);
        RxView.clicks(btnMyCollecionView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(mContext, CollectActivity.class);
            mContext.startActivity(intent);
            Utils.addIntegerTimesAsync(mContext, "my-collect", 1);
            EventParcel eventParcel = EventParcel.newBuilder()
                    .eventName("home_my_home_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "MyCollection")
                    .build();

            KsoStatic.onEvent(eventParcel);
        });

        RxView.clicks(middle.findViewById(R.id.ll_my_test)).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Utils.addIntegerTimes(mContext, "my_mymoney_click", 1);
            Utils.addIntegerTimesAsync(mContext, "my_asist_click", 1);
            MillionChallengeTool.startMyScholarshipActivity(mContext);
            EventParcel eventParcel = EventParcel.newBuilder()
                    .eventName("home_my_home_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "scholarship")
                    .build();

            KsoStatic.onEvent(eventParcel);
        });

        RxView.clicks(middle.findViewById(R.id.vipWeb)).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The analytics event is sent before the connectivity check, so taps made while
            // offline are still reported even though nothing opens.
            EventParcel eventParcel = EventParcel.newBuilder()
                    .eventName("home_my_home_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "vip")
                    .build();

            KsoStatic.onEvent(eventParcel);
            if (Utils.isNetConnect(mContext)) {
                Intent intent = new Intent(mContext, VipCenterWebActivity.class);
                // A logged-in user whose level is neither -1 nor 0 is sent to the member center
                // page; everyone else gets the other page.
                if (BaseUtils.isLogin(mContext) && Utils.getVipLevel(mContext)  != -1 && Utils.getVipLevel(mContext) != 0) {
                    intent.putExtra("url", "http://activity.vendor.example/views/member2/memberCenter.html");
                }else {
                    intent.putExtra("url", "https://my.vendor.example/vip/vip2");
                }
                mContext.startActivity(intent);
                Utils.addIntegerTimesAsync(mContext, "my_vip", 1);
            }
        });
        StylableTextView vip_status =  middle.findViewById(R.id.vip_status);
        ForegroundColorSpan mSpanForegroundColor = new ForegroundColorSpan(Color.parseColor("#d4ad45"));
        SpannableString mSpannableString = null;
        // Members keep the view's default color, while non-members get the theme's color_8 filter.
        if (BaseUtils.isLogin(mContext) && (Utils.getVipLevel(mContext)  != -1 && Utils.getVipLevel(mContext) != 0)){
        }else {
            vip_status.setFilterColor(ThemeUtil.getThemeColor(mContext, R.color.color_8));

        }

        // Performs the same navigation as the vipWeb button, but without throttling and without an
        // analytics event.
        vip_status.setOnClickListener(v -> {
            if (Utils.isNetConnect(mContext)) {
                Intent intent = new Intent(mContext, VipCenterWebActivity.class);
                if (BaseUtils.isLogin(mContext) && Utils.getVipLevel(mContext)  != -1 && Utils.getVipLevel(mContext) != 0) {
                    intent.putExtra("url", "http://activity.vendor.example/views/member2/memberCenter.html");
                }else {
                    intent.putExtra("url", "https://my.vendor.example/vip/vip2");
                }
                mContext.startActivity(intent);
                Utils.addIntegerTimesAsync(mContext, "my_vip", 1);
            }
        });
        // Levels 3 and 4 share one label, and levels 2 and 1 each have their own. Any other level,
        // including -1 and 0, sets the plain prompt text and leaves mSpannableString null.
        switch (Utils.getVipLevel(mContext)) {//注意逻辑
            case 4:
                mSpannableString = new SpannableString("荣耀会员");
                break;
            case 3:
                mSpannableString = new SpannableString("荣耀会员");
                break;
            case 2:
                mSpannableString = new SpannableString("书城会员");
                break;
            case 1:
                mSpannableString = new SpannableString("词典会员");
                break;
            default:
                vip_status.setText("开通词霸会员享特权");
                break;
        }
        // Only member levels reach this point. The label is colored #d4ad45 across its full length
        // and placed between a fixed prefix and suffix, so level 1 renders the prefix, its gold
        // label, then the suffix.
        if (mSpannableString != null) {
            mSpannableString.setSpan(mSpanForegroundColor, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
            mSpannableStringBuilder.append("您已尊享").append(mSpannableString).append("特权");
            vip_status.setText(mSpannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Counts the text up from 0 to target over one second. Each frame shows value times target
     * truncated to int, so a target of 50 shows 25 at value 0.5 and 50 at value 1.0.
     */
    private void startTextAnimator(TextView textView, int target) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            textView.setText(String.valueOf((int) (value * target)));
        });
        valueAnimator.start();
    }

    @Override
    public void initBottom() {

    }
}
