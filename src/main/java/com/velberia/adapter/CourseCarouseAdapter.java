package com.velberia.adapter;

import android.content.Context;

import com.velberia.bean.EbookHeadBean;

import java.util.ArrayList;

/**
 * Banner carousel of the course pages; the same pages and jumps as the book carousel, with the
 * click type telling the course case (1) apart.
 */
public class CourseCarouseAdapter extends EbookCarouseAdapter {

    public CourseCarouseAdapter(Context context, ArrayList<EbookHeadBean> headBeen, int clickType, int itemPosition) {
        // All behaviour is EbookCarouseAdapter's; clickType and itemPosition pass through
        // unchanged.
        super(context, headBeen, clickType, itemPosition);
    }
}
