/*
 * Shows two partner cards filled from one of two lists, one large and opaque and one small and
 * faded, and swaps their roles with an animation when the refresh control or either card is
 * tapped. setInfo stores the lists and fills both cards, and refreshSelectStatusInfo either picks
 * which list, label and colour apply or turns off taps and restores the starting layout. Each swap
 * shrinks the large card and grows the small one while moving both vertically. When the growing
 * card's scale animation ends, mPositionRight flips and a new random partner is loaded into the
 * card that has just become small. mPositionRight also decides which card's uid and attempt count
 * the getters report.
 */
package com.velberia.situationaldialogues;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.ExpandTranslationRlEncapsulation;
import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * A LinearLayout whose only child is the inflated card layout; the two cards are reached as
 * mTopPartner and mBottomPartner, and resetPartnerShow casts their layout params to
 * RelativeLayout.LayoutParams.
 */
public class SelectPartnerView extends LinearLayout {

    /**
     * One candidate as read by refreshSelectPartner: name and status go to a card's text views,
     * headIconUrl to the image loader, and uid and attemptTime are kept for the getters. The
     * fields have package access, so only code in this package can fill them.
     */
    public static class PartnerUserInfo {
        String headIconUrl;//头像url
        String partnerName;//搭档昵称
        String partnerStatus;//搭档状态：和我同步所在
        int partnerUID;//搭档uid
        int attemptTime;//攻雅思次数
        /**
         * Starts with empty strings rather than null, so the string concatenation in
         * refreshSelectPartner shows no literal null for an entry whose fields were never set.
         */
        public PartnerUserInfo() {
            this.headIconUrl = "";
            this.partnerName = "";
            this.partnerStatus = "";
            this.partnerUID = 0;
            this.attemptTime = 0;
        }
    }

    /**
     * Total length in milliseconds of one swap: the scale animators run this long, and each
     * vertical motion shares it between its two segments.
     */
    private static final long ANIMATOR_DURATION_NORMAL = 300;
    /**
     * Event name sent to SituationalDialoguesStatistics, together with mDialoguesID, on each tap
     * that starts a swap.
     */
    private static final String EVENT_TYPE = "change_partner";

    private Context mContext;
    private View mView;

    /**
     * Set by setInfo and only passed on with the tap statistics; it stays empty until then.
     */
    private String mDialoguesID = "";
    /**
     * Holds the animator that shrinks and fades whichever card is currently large, which is the
     * bottom card when mPositionRight is false.
     */
    private ObjectAnimator mObjectTopPartnerAnimator = null;
    /**
     * Holds the animator that enlarges the currently small card. Its end listener advances the
     * state after a swap, so it is created anew on every call before the listener is attached.
     */
    private ObjectAnimator mObjectBottomPartnerAnimator = null;
    //标记右边是否是大view
    private boolean mPositionRight = true;
    //标记动画是否执行
    private boolean mAnimatorRunning = false;
    //标记最右边view的透明值
    private float mAlphaFloat = 0.3f;

    //标记我选雅思搭档还是我攻雅思
    private String mPartnerStatusName = "";
    //0：还在备考；1：已经考过
    private int mPartnerType = 0;
    //头像
    private ImageView mTopHeadImageView;
    //搭档昵称
    private TextView mTopUserName;
    //搭档状态：和我同步所在
    private TextView mTopStatusName;
    //刷新
    private View mRefreshView;
    //头部View
    private View mTopPartner;
    //底部View
    private View mBottomPartner;
    //底部头像
    private ImageView mBottomHeadImageView;
    //底部搭档昵称
    private TextView mBottomUserName;
    //底部搭档状态：和我同步所在
    private TextView mBottomStatusName;
    //上面搭档uid
    private int mCurrentTopUID = 0;
    //上面搭档攻雅思次数
    private int mCurrentTopAttemptTime = 0;
    //底部搭档uid
    private int mCurrentBottomUID = 0;
    //底部搭档攻雅思次数
    private int mCurrentBottomAttemptTime = 0;
    //顶部搭档在服务器数据的位置
    private int mCurrentTopPosition = 0;
    //底部搭档在服务器数据的位置
    private int mCurrentBottomPosition = 0;
    //最后一次显示的用户位置
    private int mLastShowPosition = 0;

    //随机函数
    private Random mRandom;

    //还在备考用户信息
    private ArrayList<PartnerUserInfo> mFirstPartnerArray;
    //已经考过用户信息
    private ArrayList<PartnerUserInfo> mSecondPartnerArray;

    /**
     * Used for XML inflation. The card layout is inflated without a root and added as the only
     * child, and init runs afterwards because it looks up views inside mView.
     */
    public SelectPartnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.select_partner_view, null);
        addView(mView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        this.init();
    }

    /**
     * Appends both lists to any entries already held, so a second call adds to the earlier entries
     * rather than replacing them. It then fills both cards at once from the list chosen by
     * mPartnerType, which is 0 until refreshSelectStatusInfo changes it. That list must not be
     * empty, because Random.nextInt rejects a bound of zero.
     */
    public void setInfo(String dialoguesID, ArrayList<PartnerUserInfo> firstArray, ArrayList<PartnerUserInfo> secondArray) {
        mDialoguesID = dialoguesID;
        if(null == mFirstPartnerArray){
            mFirstPartnerArray = new ArrayList<PartnerUserInfo>();
        }
        if(null == mSecondPartnerArray){
            mSecondPartnerArray = new ArrayList<PartnerUserInfo>();
        }
        mFirstPartnerArray.addAll(firstArray);
        mSecondPartnerArray.addAll(secondArray);
        refreshSelectPartner(true);
    }

    /**
     * Starting count passed by every tap. The end listener runs the swap again while the count is
     * below zero, so 0 gives exactly one swap per tap, and -1, for example, would give two.
     */
    private static final int REPEAT_NUMBER = 0;

    /**
     * With status false, the cards stop responding to taps and return to their starting look
     * without loading data. Otherwise partnerType 1 selects list one (mPartnerType 0, blue) and 0
     * selects list two (mPartnerType 1, red). Any other value keeps the previous list, label and
     * colour, but still turns taps back on and refills both cards.
     */
    public void refreshSelectStatusInfo(boolean status, int partnerType) {
        //0:我读雅思；1：我选雅思
        if (!status) {
            // All three controls that can start a swap are made unclickable, so no animation can
            // begin while the view is disabled.
            mRefreshView.setClickable(false);
            mTopPartner.setClickable(false);
            mBottomPartner.setClickable(false);
            // Only this path restores sizes, alpha and translations; the enabled path below
            // refills text and images without touching them, so the cards may stay in their
            // swapped arrangement.
            resetPartnerShow();
            return;
        }
        if (partnerType == 1) {
            //选择我选雅思
            mPartnerType = 0;
            // The label is appended to every card's status text, so it has to be set before
            // refreshSelectPartner runs at the end.
            mPartnerStatusName = mContext.getResources().getString(R.string.personal_a_ta);
            mTopPartner.setBackgroundResource(R.color.select_status_blue);
            mBottomPartner.setBackgroundResource(R.color.select_status_blue);
        } else if (partnerType == 0) {
            //选择我攻雅思
            mPartnerType = 1;
            mPartnerStatusName = mContext.getResources().getString(R.string.personal_b_ta);
            mTopPartner.setBackgroundResource(R.color.select_status_red);
            mBottomPartner.setBackgroundResource(R.color.select_status_red);
        }

        mRefreshView.setClickable(true);
        mTopPartner.setClickable(true);
        mBottomPartner.setClickable(true);
        // Direct refill: the top card gets a random entry from the chosen list and the bottom card
        // its neighbour, whichever of the two is currently large.
        refreshSelectPartner(true);
    }

    /**
     * Looks up the controls and gives all three the same handler, then caches the image and text
     * views inside each card. Both cards use the same child ids, so each lookup is scoped to its
     * own card view.
     */
    private void init() {
        //刷新
        mRefreshView = mView.findViewById(R.id.refresh_partner);
        // Taps during a swap are ignored, so a second animation cannot start from half-finished
        // sizes and offsets; the flag is cleared only when the growing card's scale animation
        // ends.
        mRefreshView.setOnClickListener((View view) -> {
            //动画执行时间过滤
            if (mAnimatorRunning) {
                return;
            }
            changeSelectPartnerAnimator(REPEAT_NUMBER);
            // Sent only for taps that actually start a swap, because ignored taps return above.
            SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, mDialoguesID);
        });
        //点击搭档1
        mTopPartner = mView.findViewById(R.id.top_partner);
        mBottomPartner = mView.findViewById(R.id.bottom_partner);
        // Tapping either card has the same effect as tapping refresh.
        mTopPartner.setOnClickListener((View v) -> {
            //动画执行时间过滤
            if (mAnimatorRunning) {
                return;
            }
            changeSelectPartnerAnimator(REPEAT_NUMBER);
            SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, mDialoguesID);
        });
        //点击搭档2
        mBottomPartner.setOnClickListener((View v) -> {
            //动画执行时间过滤
            if (mAnimatorRunning) {
                return;
            }
            changeSelectPartnerAnimator(REPEAT_NUMBER);
            SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, mDialoguesID);
        });

        //头像
        mTopHeadImageView = (ImageView) mTopPartner.findViewById(R.id.status_head_image);
        //搭档昵称
        mTopUserName = (TextView) mTopPartner.findViewById(R.id.select_status_user_name);
        //搭档状态：和我同步所在
        mTopStatusName = (TextView) mTopPartner.findViewById(R.id.status_name);

        //底部头像
        mBottomHeadImageView = (ImageView) mBottomPartner.findViewById(R.id.status_head_image);
        //底部搭档昵称
        mBottomUserName = (TextView) mBottomPartner.findViewById(R.id.select_status_user_name);
        //底部搭档状态：和我同步所在
        mBottomStatusName = (TextView) mBottomPartner.findViewById(R.id.status_name);
    }

    /**
     * Runs one swap. The large card shrinks to the child size and fades to mAlphaFloat, while the
     * small card grows to the big size at full opacity. At the same time each card moves
     * vertically in two segments, passing through a small overshoot. mPositionRight picks the
     * direction, and the start offsets in the else branch are the end offsets of the first branch,
     * so the branches alternate on every completed swap.
     */
    private void changeSelectPartnerAnimator(int repeatNumber) {
        //动画执行中
        mAnimatorRunning = true;
        // ObjectAnimator looks up setters for width, height, alpha and translationY on these
        // wrappers. Because the scale holders below give only an end value, it also reads each
        // start value through the matching getter.
        ExpandTranslationRlEncapsulation rlEncapsu = new ExpandTranslationRlEncapsulation(mTopPartner);
        ExpandTranslationRlEncapsulation rbEncapsu = new ExpandTranslationRlEncapsulation(mBottomPartner);
        //缩小
        PropertyValuesHolder toSmallWidth = PropertyValuesHolder.ofInt("width", mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_width));
        PropertyValuesHolder toSmallHeight = PropertyValuesHolder.ofInt("height", mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height));
        // mAlphaFloat is also the resting alpha that resetPartnerShow gives the small card, so a
        // swap ends with the same fade as the starting layout.
        PropertyValuesHolder toSmallAlpha = PropertyValuesHolder.ofFloat("alpha", mAlphaFloat);
        //放大
        PropertyValuesHolder toBIgWidth = PropertyValuesHolder.ofInt("width", mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_big));
        PropertyValuesHolder toBIgHeight = PropertyValuesHolder.ofInt("height", mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height));
        PropertyValuesHolder toBIgAlpha = PropertyValuesHolder.ofFloat("alpha", 1f);
        //时间线计算
        AnimatorSet set = new AnimatorSet();
        AnimatorSet rightSet = new AnimatorSet();
        // True means the top card is currently large, so the top card shrinks and the bottom card
        // grows.
        if (mPositionRight) {
            mObjectTopPartnerAnimator = ObjectAnimator.ofPropertyValuesHolder(rlEncapsu, toSmallWidth, toSmallHeight, toSmallAlpha);
            mObjectBottomPartnerAnimator = ObjectAnimator.ofPropertyValuesHolder(rbEncapsu, toBIgWidth, toBIgHeight, toBIgAlpha);

            //右边所用总时间
            //0-->向下一半
            ObjectAnimator buttonDown = ObjectAnimator.ofFloat(rbEncapsu,
                    "translationY",
                    0,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2);
            // firstTime and secondTime are the lengths of the two segments and are used only to
            // share out the duration. The halving is integer division on pixel offsets, so an odd
            // select_partner_view_child_animator_duration_height loses half a pixel.
            float firstTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2;
            //一半-->底部
            ObjectAnimator buttonUp = ObjectAnimator.ofFloat(rbEncapsu,
                    "translationY",
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2,
                    -mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2);
            float secondTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2 -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2;
            // The 300 ms are split in proportion to the two distances, so the card moves at one
            // speed throughout. Example: duration height 40, parent height 200 and big height 120
            // give firstTime 20 and secondTime 20 + 200 − 120 = 100, so 20 × 300 / 120 = 50 ms
            // down and 250 ms up to −80.
            long onePartTime = (long) (firstTime * ANIMATOR_DURATION_NORMAL / (firstTime + secondTime));
            buttonDown.setDuration(onePartTime);
            // The second segment takes the remainder rather than its own proportional share, so
            // the rounding lost in the cast stays inside the 300 ms total.
            buttonUp.setDuration(ANIMATOR_DURATION_NORMAL - onePartTime);
            set.playSequentially(buttonDown, buttonUp);

            //右边所用总时间
            //0-->向上一半
            ObjectAnimator edgeDown = ObjectAnimator.ofFloat(rlEncapsu,
                    "translationY",
                    0,
                    -mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2);
            // The shrinking top card first rises by half the duration height, then drops to parent
            // height minus the small child height below its layout position.
            float edgeFirstTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2;
            //一半-->底部
            ObjectAnimator edgeUp = ObjectAnimator.ofFloat(rlEncapsu,
                    "translationY",
                    -mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2);
            float edgeSecondTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2;
            // Same proportional split. With the sizes above and a small height of 80:
            // edgeFirstTime is 20 and edgeSecondTime is 200 − 80 + 20 = 140, so (long)(20 × 300 /
            // 160) truncates 37.5 to 37 ms and edgeUp gets 263 ms.
            long edgeOnePartTime = (long) (edgeFirstTime * ANIMATOR_DURATION_NORMAL / (edgeFirstTime + edgeSecondTime));
            edgeDown.setDuration(edgeOnePartTime);
            edgeDown.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                // Runs when the shrinking card finishes its short first segment. From then on the
                // growing bottom card is drawn above it, so the cards cross with the enlarged one
                // in front.
                @Override
                public void onAnimationEnd(Animator animation) {
                    //走到一半后放到最上层
                    mBottomPartner.getParent().bringChildToFront(mBottomPartner);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            edgeUp.setDuration(ANIMATOR_DURATION_NORMAL - edgeOnePartTime);
            rightSet.playSequentially(edgeDown, edgeUp);

        } else {//左边放大
            // Reverse swap with the bottom card large. The shrinking animator now targets the
            // bottom card and the growing one the top, and both cards end at zero translation.
            mObjectTopPartnerAnimator = ObjectAnimator.ofPropertyValuesHolder(rbEncapsu, toSmallWidth, toSmallHeight, toSmallAlpha);
            mObjectBottomPartnerAnimator = ObjectAnimator.ofPropertyValuesHolder(rlEncapsu, toBIgWidth, toBIgHeight, toBIgAlpha);

            //左边所用总时间
            //底部-->底部上一半
            ObjectAnimator buttonDown = ObjectAnimator.ofFloat(rlEncapsu,
                    "translationY",
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2);
            // The top card starts where the previous swap left it, at parent height minus the
            // small height. It dips further by half the duration height and then rises to 0. With
            // the sizes above, firstTime is 20 and secondTime is 140.
            float firstTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2;
            //一半-->最上边
            ObjectAnimator buttonUp = ObjectAnimator.ofFloat(rlEncapsu,
                    "translationY",
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2,
                    0);
            float secondTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2 -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2 -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height) / 2;
            // With those numbers the top card spends (long)(20 × 300 / 160) = 37 ms on the dip and
            // 263 ms on the rise.
            long onePartTime = (long) (firstTime * ANIMATOR_DURATION_NORMAL / (firstTime + secondTime));
            buttonDown.setDuration(onePartTime);
            buttonUp.setDuration(ANIMATOR_DURATION_NORMAL - onePartTime);
            set.playSequentially(buttonDown, buttonUp);

            //右边所用总时间
            //上一初始-->向上一半
            ObjectAnimator edgeDown = ObjectAnimator.ofFloat(rbEncapsu,
                    "translationY",
                    -mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2,
                    -mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height));
            // The bottom card starts at its previous end offset, parent height minus the big
            // height above its layout position. It moves up by the full duration height and then
            // returns to 0. edgeFirstTime and edgeSecondTime set how the 300 ms are shared between
            // these two moves.
            float edgeFirstTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2;
            //一半-->初始
            ObjectAnimator edgeUp = ObjectAnimator.ofFloat(rbEncapsu,
                    "translationY",
                    -mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 +
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height),
                    0);
            float edgeSecondTime = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_parent_height) -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 -
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height) / 2 +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_animator_duration_height) / 2;
            // With the sizes above: edgeFirstTime is 20 and edgeSecondTime is 200 − 120 + 20 =
            // 100, giving 50 ms and then 250 ms.
            long edgeOnePartTime = (long) (edgeFirstTime * ANIMATOR_DURATION_NORMAL / (edgeFirstTime + edgeSecondTime));
            edgeDown.setDuration(edgeOnePartTime);
            edgeDown.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                // Mirror of the first branch: once the shrinking bottom card finishes its first
                // move, the growing top card is brought in front.
                @Override
                public void onAnimationEnd(Animator animation) {
                    //走到一半后放到最上层
                    mTopPartner.getParent().bringChildToFront(mTopPartner);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            edgeUp.setDuration(ANIMATOR_DURATION_NORMAL - edgeOnePartTime);
            rightSet.playSequentially(edgeDown, edgeUp);
        }

        // State advances only here, when the growing card reaches full size, and not when the
        // vertical sets end.
        mObjectBottomPartnerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipped first so the code below reads the new layout: true now means the top
                // card is the large one.
                mPositionRight = !mPositionRight;
                //动画结束后切换数据
                if (repeatNumber < 0) {
                    //重复执行一次：用来变换
                    changeSelectPartnerAnimator(repeatNumber + 1);
                } else {
                    // Clearing the flag here turns taps back on; a repeated swap keeps the flag
                    // set because the nested call sets it again.
                    mAnimatorRunning = false;
                    //变换完成后标记最后一次显示的用户位置
                    if(mPositionRight){
                        // The index of the newly enlarged card is recorded before the refill
                        // below, which uses it to avoid showing the same entry on the small card.
                        mLastShowPosition = mCurrentTopPosition;
                    }else{
                        mLastShowPosition = mCurrentBottomPosition;
                    }
                }
                // Refills only the card that has just become small; the large card keeps its data.
                refreshSelectPartner(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // Both scale animators get the full duration, so the shrink, the growth and both vertical
        // paths start together and last 300 ms.
        mObjectTopPartnerAnimator.setDuration(ANIMATOR_DURATION_NORMAL);
        mObjectBottomPartnerAnimator.setDuration(ANIMATOR_DURATION_NORMAL);
        set.start();
        rightSet.start();
        mObjectTopPartnerAnimator.start();
        mObjectBottomPartnerAnimator.start();
    }

    //刷新状态；true：直接改变；false：切换动画后改变
    private void refreshSelectPartner(boolean directFlag) {
        // Created lazily once and reused by every refill.
        if(null == mRandom){
            mRandom = new Random();
        }
        // mPartnerType 0 reads list one and 1 reads list two. The lists are null until setInfo
        // runs, so setInfo has to be called before any refill.
        ArrayList<PartnerUserInfo> list;
        if(mPartnerType == 0){
            list = mFirstPartnerArray;
        }else{
            list = mSecondPartnerArray;
        }
        int size = list.size();
        // One random index is drawn per call, even when directFlag is set. mCurrentTopPosition,
        // mCurrentBottomPosition and mLastShowPosition are indexes into the same active list.
        int position = mRandom.nextInt(size);

        if(directFlag){
            //首次刷新
            mCurrentTopPosition = position;
            mTopUserName.setText(list.get(position).partnerName);
            mTopStatusName.setText(list.get(mCurrentTopPosition).partnerStatus + mPartnerStatusName);
            ImageLoader.getInstances().displayImage(list.get(mCurrentTopPosition).headIconUrl, mTopHeadImageView, true);
            mCurrentTopUID = list.get(mCurrentTopPosition).partnerUID;
            mCurrentTopAttemptTime = list.get(mCurrentTopPosition).attemptTime;

            // The bottom card shows a neighbour of the top entry: the next one, or the previous
            // one when the top entry is last, or the same entry when the list holds only one.
            // Example with five entries: top 2 gives bottom 3, and top 4 gives bottom 3.
            if (mCurrentTopPosition < (size - 1)) {
                mCurrentBottomPosition = mCurrentTopPosition + 1;
            } else {
                if (mCurrentTopPosition > 0) {
                    mCurrentBottomPosition = mCurrentTopPosition - 1;
                } else {
                    mCurrentBottomPosition = mCurrentTopPosition;
                }
            }
            mBottomUserName.setText(list.get(mCurrentBottomPosition).partnerName);
            mBottomStatusName.setText(list.get(mCurrentBottomPosition).partnerStatus + mPartnerStatusName);
            ImageLoader.getInstances().displayImage(list.get(mCurrentBottomPosition).headIconUrl, mBottomHeadImageView, true);
            mCurrentBottomUID = list.get(mCurrentBottomPosition).partnerUID;
            mCurrentBottomAttemptTime = list.get(mCurrentBottomPosition).attemptTime;

            // A direct refill leaves mLastShowPosition and mPositionRight as they were.
            return;
        }
        //非首次刷新
        //顶部搭档刷新
        if(!mPositionRight ) {
            //避免与最后一次显示的用户重复
            if(position == mLastShowPosition){
                // A clash with the last enlarged entry is resolved by stepping one index forward,
                // or back at the end of the list. With a single entry no step is possible, so the
                // same partner appears on both cards. Example with five entries: a draw of 4 that
                // equals the last shown becomes 3.
                if(position < list.size() -1 ){
                    ++position;
                }else if(position > 0){
                    --position;
                }
            }

            // Here mPositionRight is false, so the top card is the small one and takes the new
            // entry. Its uid and attempt count are stored, but the getters report them only after
            // a later swap enlarges this card.
            mTopUserName.setText(list.get(position).partnerName);
            mTopStatusName.setText(list.get(position).partnerStatus + mPartnerStatusName);
            ImageLoader.getInstances().displayImage(list.get(position).headIconUrl, mTopHeadImageView, true);
            mCurrentTopUID = list.get(position).partnerUID;
            mCurrentTopAttemptTime = list.get(position).attemptTime;
            mCurrentTopPosition = position;
        } else {
            //避免与最后一次显示的用户重复
            if(position == mLastShowPosition){
                // Same clash handling, applied to the bottom card.
                if(position < list.size() -1 ){
                    ++position;
                }else if(position > 0){
                    --position;
                }
            }

            // In this branch the bottom card is the small one, so it receives the new entry.
            mBottomUserName.setText(list.get(position).partnerName);
            mBottomStatusName.setText(list.get(position).partnerStatus + mPartnerStatusName);
            ImageLoader.getInstances().displayImage(list.get(position).headIconUrl, mBottomHeadImageView, true);
            mCurrentBottomUID = list.get(position).partnerUID;
            mCurrentBottomAttemptTime = list.get(position).attemptTime;
            mCurrentBottomPosition = position;
        }
    }

    /**
     * Restores the starting arrangement without animation: the top card large, opaque and in
     * front, and the bottom card small and faded to mAlphaFloat, both at zero translation.
     */
    private void resetPartnerShow() {
        mPositionRight = true;
        //上1部分
        //全部设置为初始
        mTopPartner.getParent().bringChildToFront(mTopPartner);
        mTopPartner.setTranslationY(0);
        mTopPartner.setAlpha(1f);
        // The card's parent must be a RelativeLayout for this cast. The size is written into the
        // layout params and takes effect through requestLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopPartner.getLayoutParams();
        params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_big);
        params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_child_width_height);
        mTopPartner.requestLayout();

        //上2部分
        //全部设置为初始
        mBottomPartner.setTranslationY(0);
        mBottomPartner.setAlpha(mAlphaFloat);
        RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) mBottomPartner.getLayoutParams();
        paramsBottom.width = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_width);
        paramsBottom.height = mContext.getResources().getDimensionPixelOffset(R.dimen.select_partner_view_child_height);
        mBottomPartner.requestLayout();
    }

    //获取我选、备考状态
    public int getPartnerType(){
        // Returns 0 for list one and 1 for list two, as set by refreshSelectStatusInfo. This is
        // the inverted value, not the partnerType that was passed in.
        return mPartnerType;
    }

    //正在显示用户uid
    public int getPartnerUID(){
        // Reports the large card, which is the top one when mPositionRight is true. The flag flips
        // only when a swap's growth ends, so during an animation this still names the card that
        // was large before the tap.
        if(mPositionRight){
            return mCurrentTopUID;
        }
        return mCurrentBottomUID;
    }

    //正在显示用户攻雅思次数
    public int getPartnerAttemptTime(){
        // Follows the same rule as getPartnerUID.
        if(mPositionRight){
            return mCurrentTopAttemptTime;
        }
        return mCurrentBottomAttemptTime;
    }

}
