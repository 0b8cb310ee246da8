/*
 * Little card for reading content. It opens NewDetailActivity with extras chosen by the item's
 * show type and logs recommend-show events for two block types. onItemClick runs the base listener
 * and click stat, then independent showType checks, then a counter increase for content type 15.
 * handleData runs the parent binding before its events. Unlike the listening card, it logs no
 * home_feed events.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.NewDetailActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.mainpagev10.bean.MainContentReadingBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class CommonReadingCardFrameLayout extends CommonLittleCardFrameLayout<MainContentReadingBean> {
    private static final String TAG = CommonReadingCardFrameLayout.class.getSimpleName();

    public CommonReadingCardFrameLayout(Context context) {
        super(context);
    }

    public CommonReadingCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View v){
        super.onItemClick(v);
        // Show types 1, 5 and 6 send the full set of extras, including image, title and
        // description. Types 2 and 4 send only the id and author fields, and 4 adds is_auto_start
        // true. Any other show type opens nothing.
        if (mData.showType == 1 || mData.showType == 5 || mData.showType == 6){
            Intent intent = new Intent(getContext(),NewDetailActivity.class);
            intent.putExtra("type", 1);
            // The id travels as a String, so 123 is sent as "123".
            intent.putExtra("id", "" + mData.id);
            intent.putExtra("imageurl", mData.imageUrl);
            String title = mData.title;
            intent.putExtra("title", title);
            intent.putExtra("description", mData.description);
            intent.putExtra("commentUserId", mData.userId);
            intent.putExtra("name", mData.userName);
            getContext().startActivity(intent);
        }
        if (mData.showType == 2){
            Intent intent = new Intent(getContext(),NewDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("commentUserId", mData.userId);
            intent.putExtra("name", mData.userName);
            intent.putExtra("id", "" + mData.id);
            getContext().startActivity(intent);
        }
        if (mData.showType == 4){
            Intent intent = new Intent(getContext(),NewDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("commentUserId", mData.userId);
            intent.putExtra("name", mData.userName);
            intent.putExtra("id", "" + mData.id);
            intent.putExtra("is_auto_start",true);
            getContext().startActivity(intent);
        }
        // This check is separate from the show type checks: a content-type 15 item raises the
        // feed-read-click counter by 1 even when no screen was opened. It uses the application
        // context rather than the view's.
        if(mData.contentType == 15){
            Utils.addIntegerTimesAsync(KApp.getApplication(), "feed-read-click",1);
        }

    }

    @Override
    protected void handleData() {
        super.handleData();

        // Block 7 reports type reading and block 8 reports wonderful, each with the item's
        // position. Other blocks log no show event.
        if (mData.blockType == 7) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_show").eventType(EventType.GENERAL).eventParam("type", "reading").eventParam("position",mData.getPosition()).eventParam("role", "your-value").build());
        } else if (mData.blockType == 8){
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_recommend_show").eventType(EventType.GENERAL).eventParam("type", "wonderful").eventParam("position",mData.getPosition()).eventParam("role", "your-value").build());
        }
    }
}
