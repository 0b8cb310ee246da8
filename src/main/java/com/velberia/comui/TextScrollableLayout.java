/*
 * Container that stacks one inflated row per text and forces itself and every child to a fixed
 * height taken from main_recent_layout_height. init(Context, List) copies the texts, appends a row
 * for each and treats the first two children as the outgoing and incoming views. Each time the
 * view becomes visible, updateTask is posted to run 2 seconds later and slides the outgoing child
 * up 100 px over 600 ms.
 */
package com.velberia.comui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动更新的 TextView 容器
 */
public class TextScrollableLayout extends LinearLayout {
    private static final String TAG = "TextScrollableLayout";

    private List<CharSequence> mTextList = new ArrayList<>();

    /**
     * 150 holds only until init() replaces it with the dimension resource in each constructor.
     */
    private int mHeight = 150;

    private int currentShowIndex = 0;

    private List<TextView> tvList = new ArrayList<>();

    private TextView inTv;
    private TextView outTv;

    public TextScrollableLayout(Context context) {
        super(context);
        init();
    }


    public TextScrollableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextScrollableLayout(Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mHeight = getResources().getDimensionPixelSize(R.dimen.main_recent_layout_height);
    }

    @Override
    protected void onFinishInflate() {
        Log.d(TAG, "onFinishInflate: .... ");
        super.onFinishInflate();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        Log.d(TAG, "onVisibilityChanged: .... visibility:"+visibility);
        super.onVisibilityChanged(changedView, visibility);
        // The task is posted again on every change to VISIBLE, so repeated visibility changes
        // queue repeated runs.
        if (visibility == VISIBLE){
            uiHandler.postDelayed(updateTask, 2000);
        }
    }

    /**
     * Created as a field, so it uses the looper of the constructing thread. It is only used to
     * post updateTask, and its handleMessage adds nothing to the default.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    Runnable updateTask = new Runnable() {
        @Override
        public void run() {

            // outTv stays null until init(Context, List) has added at least one child, so the task
            // does nothing before that.
            if (outTv == null) {
                return;
            }
            outTv.animate().translationY(-100).setDuration(600).start();
        }
    };

    /**
     * Rows are appended; children that already exist are not removed, so calling this twice keeps
     * the earlier rows. The casts assume that each inflated row's root is the TextView.
     */
    public void init(Context context, List<CharSequence> textList){
        mTextList.clear();
        mTextList.addAll(textList);

        for (CharSequence text : mTextList){
            Log.d(TAG, "init: add text:"+text);
            View v = LayoutInflater.from(context).inflate(R.layout.item_recentwatching_item_layout, null, false);
            TextView tv = v.findViewById(R.id.title_tv);
            tv.setText(text);
            addView(v);
        }

        if (getChildCount()>0){
            outTv = (TextView)getChildAt(0);
        }
        if (getChildCount()>1){
            inTv = (TextView)getChildAt(1);
        }
        currentShowIndex = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "onMeasure: widthSize:"+widthSize+", heightSize:"+heightSize);

        // Every child is measured at exactly mHeight with the parent's width spec. The view
        // reports the spec's width and mHeight whatever height it is offered; for example, mHeight
        // 120 makes each child and the view 120 px tall.
        final int bannerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);

        for (int i=0; i<getChildCount(); i++){
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, bannerHeightMeasureSpec);
        }

        setMeasuredDimension(widthSize, mHeight);
    }
}
