package com.velberia.cet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.cet.data.CetQuestionListBean;

import java.util.List;

/**
 * Rows of the direct cet question list: a paper (CetQuestionListBean) of the special. The rows are
 * QuestionListAdapter's (group title, operational entry, item); only an item's row differs.
 */
public class QuestionListForDirectAdapter extends QuestionListAdapter {

    public QuestionListForDirectAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(Object object, ViewGroup container) {
        // Here the row is drawn by the paper's cetInfoBean; objects of any other type leave the
        // row empty.
        if (object instanceof CetQuestionListBean) {
            ((CetQuestionListBean) object).cetInfoBean.inflateView(mContext, container);
        }
    }
}
