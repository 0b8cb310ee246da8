/*
 * Little card for an operation reading item. After the base listener and click stat, a tap opens
 * the reading screen through Utils.startToReading, fires the item's click tracking URLs and
 * records browsing history.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.mainpagev10.bean.MainContentReadingOperationBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class CommonReadingOperationFrameLayout extends CommonLittleCardFrameLayout<MainContentReadingOperationBean> {
    private static final String TAG = CommonReadingOperationFrameLayout.class.getSimpleName();

    public CommonReadingOperationFrameLayout(Context context) {
        super(context);
    }

    public CommonReadingOperationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);
        Utils.startToReading(getContext(),mData.newsId,mData.description,mData.imageUrl,mData.title);
        Utils.processClickUrl(mData.clickUrlList);
        // newsId is a String parsed to int here. A non-numeric value throws NumberFormatException
        // after navigation and click tracking have already run.
        DBManage.getInstance(getContext()).insertBrowsingHistory(
                4, Integer.parseInt(mData.newsId), mData.dataJson);
    }
}
