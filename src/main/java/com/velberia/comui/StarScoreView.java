/*
 * Shows a row of five filled-star images and sets how many are visible, either at once or one
 * after another with an animation. setStarNumber hides the stars above the count; when animating,
 * it starts the first star's animation directly and queues delayed messages 2 to 5 on mHandler.
 * handleMessage then shows the star whose number matches the message and starts that star's
 * animation. Each delay is a multiple of one integer resource. reset cancels the animations and
 * the queued messages, then hides every star.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;

public class StarScoreView extends LinearLayout implements Handler.Callback{
    private Context mContext;
    private int mLayout;
    private ImageView mFirstFillView;
    private ImageView mSecondFillView;
    private ImageView mThirdFillView;
    private ImageView mForthFillView;
    private ImageView mFifthFillView;
    /**
     * Each star has its own Animation instance loaded from the same resource, so the stars do not
     * share animation state. Field initializers run after the LinearLayout constructor, which is
     * why getContext() is already usable here.
     */
    private final Animation mFirstAliAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.star_score_animation);
    private final Animation mSecondAliAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.star_score_animation);
    private final Animation mThirdAliAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.star_score_animation);
    private final Animation mForthAliAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.star_score_animation);
    private final Animation mFifthAliAnimation = AnimationUtils.loadAnimation(getContext(),
            R.anim.star_score_animation);

    /**
     * Built with Handler(Callback), so it uses the looper of the thread that constructs the view,
     * and every message is delivered to handleMessage below.
     */
    private Handler mHandler =new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is the 1-based star number. Case 1 does not set visibility because
        // setStarNumber has already made the first star visible before sending message 1. Any
        // other what value is ignored, and returning true marks the message as handled.
        switch (msg.what){
            case 1:
                mFirstFillView.startAnimation(mFirstAliAnimation);
                break;
            case 2:
                mSecondFillView.setVisibility(View.VISIBLE);
                mSecondFillView.startAnimation(mSecondAliAnimation);
                break;
            case 3:
                mThirdFillView.setVisibility(View.VISIBLE);
                mThirdFillView.startAnimation(mThirdAliAnimation);
                break;
            case 4:
                mForthFillView.setVisibility(View.VISIBLE);
                mForthFillView.startAnimation(mForthAliAnimation);
                break;
            case 5:
                mFifthFillView.setVisibility(View.VISIBLE);
                mFifthFillView.startAnimation(mFifthAliAnimation);
                break;
        }
        return true;
    }

    public StarScoreView(Context context) {
        this(context, null);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the layout resource from index 0 of the StarScoreView styleable and falls back to
     * star_score_view when the attribute is absent. The TypedArray must be recycled before init
     * runs.
     */
    public StarScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarScoreView);
        mLayout = ta.getResourceId(0, R.layout.star_score_view);
        ta.recycle();
        init();
    }

    /**
     * Clears existing children so the inflated layout is the only child. Inflating with this as
     * parent but attachToRoot false builds layout params for this view; addView then attaches the
     * layout. Every later method dereferences the five star views without checks, so the layout
     * must contain all five ids.
     */
    private void init() {
        this.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(mLayout, this, false);
        addView(view);
        mFirstFillView = (ImageView) view.findViewById(R.id.first_fill_star);
        mSecondFillView = (ImageView) view.findViewById(R.id.second_fill_star);
        mThirdFillView = (ImageView) view.findViewById(R.id.third_fill_star);
        mForthFillView = (ImageView) view.findViewById(R.id.forth_fill_star);
        mFifthFillView = (ImageView) view.findViewById(R.id.fifth_fill_star);
    }

    /**
     * star is meant to be 0 to 5; any other value falls to default and changes nothing. Hidden
     * stars use INVISIBLE rather than GONE, so the row keeps its width. Animated example: if the
     * time resource is 300, star 4 starts now, star 2 appears at 600 ms, star 3 at 1200 ms and
     * star 4 at 1800 ms (2, 4 and 6 times the unit).
     */
    public void setStarNumber(int star, boolean useAnimation) {
        if (useAnimation) {
            switch (star) {
                case 0:
                    //都消失
                    mFirstFillView.setVisibility(INVISIBLE);
                    mSecondFillView.setVisibility(INVISIBLE);
                    mThirdFillView.setVisibility(INVISIBLE);
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    mFirstFillView.clearAnimation();
                    mSecondFillView.clearAnimation();
                    mThirdFillView.clearAnimation();
                    mForthFillView.clearAnimation();
                    mFifthFillView.clearAnimation();
                    break;
                case 1:
                    //消失其他，显示第一张有动画
                    mFirstFillView.setVisibility(VISIBLE);
                    // The first star's animation goes through the handler here, so it starts on a
                    // later pass of the looper, after this call returns.
                    mHandler.sendEmptyMessage(1);

                    mSecondFillView.setVisibility(INVISIBLE);
                    mThirdFillView.setVisibility(INVISIBLE);
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 2:
                    //第一第二显示有动画，其他消失
                    mFirstFillView.setVisibility(VISIBLE);
                    // From two stars up, the first star animates immediately, and each later star
                    // k is queued with a delay of 2×(k−1) time units.
                    mFirstFillView.startAnimation(mFirstAliAnimation);
                    mHandler.sendEmptyMessageDelayed(2,
                            2 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));

                    mThirdFillView.setVisibility(INVISIBLE);
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 3:
                    //1，2，3显示有动画，其他消失
                    mFirstFillView.setVisibility(VISIBLE);
                    mFirstFillView.startAnimation(mFirstAliAnimation);
                    mHandler.sendEmptyMessageDelayed(2,
                            2 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mHandler.sendEmptyMessageDelayed(3,
                            4 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 4:
                    //1，2，3，4显示有动画，第五张消失
                    mFirstFillView.setVisibility(VISIBLE);
                    mFirstFillView.startAnimation(mFirstAliAnimation);
                    mHandler.sendEmptyMessageDelayed(2,
                            2 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mHandler.sendEmptyMessageDelayed(3,
                            4 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mHandler.sendEmptyMessageDelayed(4,
                            6 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 5:
                    //1，2，3，4，5显示有动画
                    mFirstFillView.setVisibility(VISIBLE);
                    mFirstFillView.startAnimation(mFirstAliAnimation);
                    mHandler.sendEmptyMessageDelayed(2,
                            2 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mHandler.sendEmptyMessageDelayed(3,
                            4 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mHandler.sendEmptyMessageDelayed(4,
                            6 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    mHandler.sendEmptyMessageDelayed(5,
                            8 * mContext.getResources().
                                    getInteger(R.integer.daily_follow_reading_record_star_score_time));
                    break;
                default:
                    break;
            }
        } else {
            switch (star) {
                case 0:
                    //都消失
                    mFirstFillView.setVisibility(INVISIBLE);
                    mSecondFillView.setVisibility(INVISIBLE);
                    mThirdFillView.setVisibility(INVISIBLE);
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 1:
                    //消失其他，显示第一张
                    mFirstFillView.setVisibility(VISIBLE);

                    mSecondFillView.setVisibility(INVISIBLE);
                    mThirdFillView.setVisibility(INVISIBLE);
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 2:
                    //第一第二显示，其他消失
                    mFirstFillView.setVisibility(VISIBLE);

                    mSecondFillView.setVisibility(VISIBLE);

                    mThirdFillView.setVisibility(INVISIBLE);
                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 3:
                    //1，2，3显示，其他消失
                    mFirstFillView.setVisibility(VISIBLE);

                    mSecondFillView.setVisibility(VISIBLE);

                    mThirdFillView.setVisibility(VISIBLE);

                    mForthFillView.setVisibility(INVISIBLE);
                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 4:
                    //1，2，3，4显示，第五张消失
                    mFirstFillView.setVisibility(VISIBLE);

                    mSecondFillView.setVisibility(VISIBLE);

                    mThirdFillView.setVisibility(VISIBLE);

                    mForthFillView.setVisibility(VISIBLE);

                    mFifthFillView.setVisibility(INVISIBLE);
                    break;
                case 5:
                    //1，2，3，4，5显示
                    mFirstFillView.setVisibility(VISIBLE);

                    mSecondFillView.setVisibility(VISIBLE);

                    mThirdFillView.setVisibility(VISIBLE);

                    mForthFillView.setVisibility(VISIBLE);

                    mFifthFillView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removing messages 1 to 5 drops every queued reveal, so no delayed message can make a star
     * visible again after the reset. The final call hides all five stars without animation.
     */
    public void reset(){
        mFirstFillView.clearAnimation();
        mSecondFillView.clearAnimation();
        mThirdFillView.clearAnimation();
        mForthFillView.clearAnimation();
        mFifthFillView.clearAnimation();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        mHandler.removeMessages(5);
        setStarNumber(0,false);
    }

}
