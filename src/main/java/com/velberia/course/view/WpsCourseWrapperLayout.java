/*
 * Holds up to three WpsCourseInfoLayout cards for one column and inflates their container off the
 * main thread. The constructor starts AsyncLayoutInflater. onInflateFinished finds the three
 * cards, hides them, adds the inflated view and notifies OnAsyncInflateListener. setData then
 * shows and fills one card for each item in the column.
 */
package com.velberia.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.velberia.R;
import com.velberia.course.WpsColumn;
import com.velberia.course.WpsCourseBean;

public class WpsCourseWrapperLayout extends FrameLayout implements AsyncLayoutInflater.OnInflateFinishedListener {
    private WpsCourseInfoLayout infoLayout1, infoLayout2, infoLayout3;

    public interface OnAsyncInflateListener{
        void onComplete();
    }

    private OnAsyncInflateListener asyncInflateListener;

    public WpsCourseWrapperLayout(@NonNull Context context) {
        this(context, null);
    }

    public WpsCourseWrapperLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WpsCourseWrapperLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent and attached in onInflateFinished; that callback arrives
        // later on the main thread, so a listener set right after construction is in place by
        // then.
        new AsyncLayoutInflater(context).inflate(R.layout.wps_item_course_wrapper_info_layout, null, this);
    }

    public void setData(WpsColumn info) {
        // The cards exist only after onInflateFinished, so this must be called from the completion
        // listener or later. Items past the third are skipped, and cards without an item stay
        // hidden: a two-item column shows cards 1 and 2 and leaves card 3 gone.
        for (int index = 0; index < info.infoList.size(); ++index) {
            WpsCourseBean.WpsCourseItemInfo data = info.infoList.get(index);
            if (index == 0) {
                infoLayout1.setVisibility(VISIBLE);
                infoLayout1.setData(data);
            } else if (index == 1) {
                infoLayout2.setVisibility(VISIBLE);
                infoLayout2.setData(data);
            } else if (index == 2) {
                infoLayout3.setVisibility(VISIBLE);
                infoLayout3.setData(data);
            }
        }
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        infoLayout1 = view.findViewById(R.id.item_info_1);
        infoLayout2 = view.findViewById(R.id.item_info_2);
        infoLayout3 = view.findViewById(R.id.item_info_3);

        // All cards start hidden, so a column with fewer than three items shows no empty cards.
        infoLayout1.setVisibility(GONE);
        infoLayout2.setVisibility(GONE);
        infoLayout3.setVisibility(GONE);

        addView(view);

        // Fired after addView, so the listener sees the cards attached and can fill them.
        if(asyncInflateListener != null){
            asyncInflateListener.onComplete();
        }
    }

    public void setAsyncInflateListener(OnAsyncInflateListener asyncInflateListener) {
        this.asyncInflateListener = asyncInflateListener;
    }
}
