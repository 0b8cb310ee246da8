/*
 * Opens the article detail screen for a high-score reading card when it is tapped, after the base
 * class click handling has run. The extras sent depend on mData.showType. Each opening also writes
 * a browsing-history row of kind 1 with the id and raw JSON.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.NewDetailActivity;
import com.velberia.cet.v10.bean.HighScoreReadingBean;
import com.velberia.sqlite.DBManage;

public class HighScoreReadingCardFrameLayout extends CommonLittleCardFrameLayout<HighScoreReadingBean> {

    private static final String TAG = HighScoreReadingCardFrameLayout.class.getSimpleName();

    public HighScoreReadingCardFrameLayout(Context context) {
        super(context);
    }

    public HighScoreReadingCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View v) {
        super.onItemClick(v);
        // Types 1, 5 and 6 also pass the image URL, title and description. Type 2 passes only the
        // author and id. Type 4 is type 2 plus is_auto_start set to true. Any other showType opens
        // nothing and records no history.
        if (mData.showType == 1 || mData.showType == 5 || mData.showType == 6) {
            Intent intent2article = new Intent(getContext(), NewDetailActivity.class);
            intent2article.putExtra("type", 1);
            // Concatenating an empty string sends the id as a String extra, so 42 becomes "42".
            intent2article.putExtra("id", mData.id + "");
            intent2article.putExtra("imageurl", mData.imageUrl);     //分享需要
            intent2article.putExtra("title", mData.title);    //分享需要
            intent2article.putExtra("description", mData.description);    //分享需要
            intent2article.putExtra("commentUserId", mData.userId);
            intent2article.putExtra("name", mData.userName);
            intent2article.putExtra("stat_type", 22);
            // NEW_TASK lets startActivity succeed when getContext() is not an Activity.
            intent2article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent2article);
            DBManage.getInstance(getContext()).insertBrowsingHistory(1, mData.id, mData.dataJson);
        }
        // These are separate ifs rather than else-if, but because the tested values differ, at
        // most one branch runs per click.
        if (mData.showType == 2) {
            Intent intent2article = new Intent(getContext(), NewDetailActivity.class);
            intent2article.putExtra("type", 1);
            intent2article.putExtra("commentUserId", mData.userId);
            intent2article.putExtra("name", mData.userName);
            intent2article.putExtra("id", mData.id + "");
            intent2article.putExtra("stat_type", 22);
            intent2article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent2article);
            DBManage.getInstance(getContext()).insertBrowsingHistory(1, mData.id, mData.dataJson);
        }
        if (mData.showType == 4) {
            Intent intent2article = new Intent(getContext(), NewDetailActivity.class);
            intent2article.putExtra("type", 1);
            intent2article.putExtra("commentUserId", mData.userId);
            intent2article.putExtra("name", mData.userName);
            intent2article.putExtra("id", mData.id + "");
            intent2article.putExtra("is_auto_start", true);
            intent2article.putExtra("stat_type", 22);
            intent2article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent2article);
            DBManage.getInstance(getContext()).insertBrowsingHistory(1, mData.id, mData.dataJson);
        }
    }

}
