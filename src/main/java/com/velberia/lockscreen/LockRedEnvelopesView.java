/*
 * Fills a lock screen panel from a JSON string that describes a claimed red packet. The main
 * constructor records the JSON and a source code. init then inflates the layout, binds the views
 * and parses the JSON into a RedEnvelopesBean, whose amounts are shown as an animated total, a
 * breakdown line and one row per other recipient. A source of 1 or 2 also adds one to a matching
 * page-show counter. The close button asks the hosting lock screen activity to remove the view,
 * and the use button opens the scholarship screen.
 */
package com.velberia.lockscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MainLockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.millionplan.MillionChallengeTool;
import com.velberia.millionplan.data.RedEnvelopesBean;
import com.velberia.millionplan.data.RedEnvelopesItemBean;
import com.velberia.millionplan.dialog.DoubleShareDialog;
import com.velberia.util.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockRedEnvelopesView extends LinearLayout implements Handler.Callback, View.OnClickListener {

    private StrokeTextView doubleBt;
    private LinearLayout useBt;
    private DoubleShareDialog dialog;
    private boolean needDouble;
    private TextView moneyText;
    private TextView changeNum;
    private boolean visibility;
    private RedEnvelopesBean mRedEnvelopesBean;
    private LinearLayout detailList;
    private ImageView closeBt;
    private String messageData;
    private int from;
    private Handler mHandler = new Handler(this);

    public LockRedEnvelopesView(Context context, String messageData, int from) {
        super(context);
        this.messageData = messageData;
        this.from = from;
        init();
        addStatic();
    }

    private void addStatic() {
        // Any other source value adds no count.
        if (from == 1) {
            Utils.addIntegerTimes(KApp.getApplication(), "beauty_lockscreen_studypage_redpacket_pageshow_914", 1);
        } else if (from == 2) {
            Utils.addIntegerTimes(KApp.getApplication(), "picture_word_studypage_redpacket_pageshow_914", 1);
        }
    }

    /**
     * Layout inflation path: messageData stays null, so parsing in getData throws and is caught.
     * The layout is left unfilled and no show counter is added.
     */
    public LockRedEnvelopesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // The layout must be added before initView looks up its children, and getData runs last
        // because it writes into those views.
        addView(View.inflate(getContext(), R.layout.red_envelopes_activity, null));
        initView();
        getData();
    }

    private void initView() {

        LinearLayout topView = (LinearLayout) findViewById(R.id.closeLL);
        if (Utils.needTranslucentStatusBar()) {
            // With a translucent status bar, the close row is pushed down by the status bar height
            // so it is not drawn beneath the bar.
            LinearLayout.LayoutParams params = (LayoutParams) topView.getLayoutParams();
            params.topMargin = Utils.getStatusBarHeight(getContext());
            topView.setLayoutParams(params);
        }

        closeBt = (ImageView) findViewById(R.id.close_bt);
        Utils.expandViewTouchDelegate(closeBt, 100, 100, 100, 100);

        moneyText = (TextView) findViewById(R.id.moneyText);
        doubleBt = (StrokeTextView) findViewById(R.id.doubleBt);
        changeNum = (TextView) findViewById(R.id.changeNum);
        useBt = (LinearLayout) findViewById(R.id.useBt);
        detailList = (LinearLayout) findViewById(R.id.detailList);
        ImageView headViewImage = (ImageView) findViewById(R.id.headViewImage);
        headViewImage.setImageResource(R.drawable.lock_hongbao_head_image);

        closeBt.setOnClickListener(this);
        doubleBt.setOnClickListener(this);
        useBt.setOnClickListener(this);
    }

    private void getData() {
        try {
            JSONObject json = new JSONObject(messageData);
            mRedEnvelopesBean = new RedEnvelopesBean();
            // 金额以分为单位，除以100转换为元
            mRedEnvelopesBean.bonus = json.optDouble("bonus") / 100 + "";
            mRedEnvelopesBean.headImage = json.optString("headImage");
            mRedEnvelopesBean.extraBonus = json.optDouble("extraBonus") / 100 + "";
            mRedEnvelopesBean.successCount = json.optString("successCount");
            mRedEnvelopesBean.shareContent = json.optString("shareContent");
            mRedEnvelopesBean.shareImage = json.optString("shareImage");
            mRedEnvelopesBean.shareTitle = json.optString("shareTitle");
            mRedEnvelopesBean.shareUrl = json.optString("shareUrl");

            JSONArray others = json.optJSONArray("others");
            if (others != null && others.length() > 0) {
                for (int i = 0; i < others.length(); i++) {
                    // A null entry in others throws on the following lines, and because this is
                    // inside the same try, addData is skipped entirely.
                    JSONObject item = others.optJSONObject(i);
                    RedEnvelopesItemBean bean = new RedEnvelopesItemBean();
                    bean.bonus = item.optDouble("bonus") / 100 + "";
                    bean.nickName = item.optString("nickName");
                    bean.headImage = item.optString("headImage");
                    mRedEnvelopesBean.mRedEnvelopesItemBeen.add(bean);
                }
            }
            addData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addData() {
        if (mRedEnvelopesBean != null) {
            startAnima(0, Double.parseDouble(mRedEnvelopesBean.bonus), moneyText);

            // The breakdown shows today's part, bonus minus extraBonus, next to the streak part:
            // bonus 3.5, extraBonus 1.0 and successCount 3 give 2.5 plus 1.0 for 3 days. A zero or
            // missing extraBonus hides the line, since NaN fails the comparison.
            if (Double.parseDouble(mRedEnvelopesBean.extraBonus) > 0) {
                changeNum.setText("今日奖励 " + subtract(Double.parseDouble(mRedEnvelopesBean.bonus), Double.parseDouble(mRedEnvelopesBean.extraBonus)) + "元  +  连续" +
                        mRedEnvelopesBean.successCount + "天奖励 " + mRedEnvelopesBean.extraBonus + "元");

            } else {
                changeNum.setVisibility(GONE);
            }

            // With no other recipients, both the list and its title are hidden.
            if (mRedEnvelopesBean.mRedEnvelopesItemBeen != null
                    && mRedEnvelopesBean.mRedEnvelopesItemBeen.size() > 0) {
                addItem(mRedEnvelopesBean.mRedEnvelopesItemBeen);
            } else {
                detailList.setVisibility(GONE);
                findViewById(R.id.listTitleView).setVisibility(GONE);
            }
        }
    }

    /**
     * Animates a fraction from 0 to 1 over one second and shows start plus the fraction times the
     * span, with two decimals. With start 0 and end 3.5, the halfway frame shows 1.75.
     */
    private void startAnima(final double start, final double end, final TextView changeTv) {
        final DecimalFormat format = new DecimalFormat("0.00");
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0F).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                changeTv.setText(format.format(start + (cVal * (end - start))));
            }
        });
        valueAnimator.start();
    }

    /**
     * Going through Double.toString and BigDecimal avoids binary rounding noise, so 0.3 minus 0.1
     * gives 0.2 instead of 0.19999999999999998.
     */
    public double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Inflates one row per recipient with avatar, nickname and amount in yuan, appended in list
     * order.
     */
    private void addItem(ArrayList<RedEnvelopesItemBean> mRedEnvelopesItemBeen) {
        for (int i = 0; i < mRedEnvelopesItemBeen.size(); i++) {
            RedEnvelopesItemBean bean = mRedEnvelopesItemBeen.get(i);
            View view = View.inflate(getContext(), R.layout.red_envelops_item_layout, null);
            ImageView headImageView = (ImageView) view.findViewById(R.id.itemHeadImage);
            TextView headName = (TextView) view.findViewById(R.id.itemName);
            TextView bonus = (TextView) view.findViewById(R.id.itemBonus);
            ImageLoader.getInstances().displayImage(bean.headImage, headImageView, true);
            headName.setText(bean.nickName);
            bonus.setText(bean.bonus + "元");
            detailList.addView(view);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_bt:
                // Only the two lock screen activities can close the panel; in any other host, the
                // close tap does nothing.
                if (getContext() instanceof NewLockScreenActivity) {
                    ((NewLockScreenActivity) getContext()).closeView(this);
                } else if (getContext() instanceof MainLockScreenActivity) {
                    ((MainLockScreenActivity) getContext()).closeView(this);
                }
                break;
            case R.id.useBt:
                MillionChallengeTool.startMyScholarshipActivity(getContext());
                break;
        }
    }


}
