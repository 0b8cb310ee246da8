/*
 * Pull-up footer whose inner view height is set by the caller as the drag goes on. The label
 * switches between a push prompt and a release prompt, and isLoadEnable reports whether the drag
 * went far enough to load.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;

public class KRecyclerFooterView extends LinearLayout {

    private Context mContext;
    private View mView;
    private boolean mLoadEnable = false;
    private int mHeaderViewHeight;

    private TextView mLoadTextView;

    public KRecyclerFooterView(Context context) {
        this(context, null);
    }

    public KRecyclerFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init(){
        // The inner view starts at height 0, so the footer takes no space until setVisibleHeight
        // is called.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mView = LayoutInflater.from(mContext).inflate(R.layout.book_reading_load_next_chapter_footer_view, null);
        mLoadTextView = (TextView)mView.findViewById(R.id.load_text_view);
        addView(mView, params);
        setGravity(Gravity.TOP);
        mHeaderViewHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.yd_list_head_view_height);
    }

    public void setVisibleHeight(int height){
        // Negative drags are clamped to 0, which collapses the footer.
        if(height < 0){
            height = 0;
        }

        // Loading is armed at twice the head height dimension: with a 60 px dimension, 120 px or
        // more shows the release prompt.
        if(height >= 2 * mHeaderViewHeight){
            mLoadTextView.setText(R.string.book_reading_release_load_next_chapter);
            mLoadEnable = true;
        }else{
            mLoadTextView.setText(R.string.book_reading_push_load_next_chapter);
            mLoadEnable = false;
        }

        LayoutParams params = (LayoutParams)mView.getLayoutParams();
        params.height = height;
        mView.setLayoutParams(params);
    }

    /**
     * This is the laid-out height, so it can lag the value just passed to setVisibleHeight until
     * the next layout pass.
     */
    public int getVisibleHeight(){
        return mView.getHeight();
    }

    public boolean isLoadEnable(){
        return mLoadEnable;
    }
}
