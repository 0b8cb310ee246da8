/*
 * Renders the books in mBeans as cards inside one inflated layout and replaces whatever the
 * container held before. Each card shows a cover through ImageLoader, an English title and a
 * Chinese title. A tap on a card opens BookDetailActivity with the book passed as the "bean"
 * extra. When there are fewer than three books, invisible cards fill the remaining slots so the
 * row keeps at least three positions.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.MyNovelBean;
import com.velberia.imageloader.ImageLoader;

import java.util.List;

public class BookRecommend extends DictFatherBean {

    private static final String TAG = "BookRecommend";
    public List<MyNovelBean> mBeans;

    @Override
    public String getTag() {
        return "test";
    }

    @Override
    public String getNetDictId() {
        return "-1";
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_51_talk);
    }

    @Override
    public int getId() {
        return -13;
    }

    @Override
    public boolean getView(final Context context, String searchWord, ViewGroup container, Handler handler, int mCouldShowTranlationDialog) {
        // Clearing first stops repeated calls from stacking several recommendation blocks in the
        // container.
        container.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.result_book_recommend_item, container, false);
        LinearLayout viewById = (LinearLayout) view
                .findViewById(R.id.book_recommend_main);
        // mBeans must be set before this call, since a null list throws NullPointerException. An
        // empty list gives three invisible cards.
        for (final MyNovelBean bean : mBeans) {
            View item = LayoutInflater.from(context).inflate(R.layout.result_book_recommend_each_book_item, viewById, false);
            ImageView cover = (ImageView) item.findViewById(R.id.cover);
            TextView titleEn = (TextView) item.findViewById(R.id.title_en);
            TextView titleCn = (TextView) item.findViewById(R.id.title_cn);
            ImageLoader.getInstances().displayImage(bean.cover, cover);
            titleEn.setText(bean.title);
            titleCn.setText(bean.titleCh);
            viewById.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // This putExtra call compiles only because MyNovelBean is Serializable or
                    // Parcelable.
                    intent.putExtra("bean",bean);
                    context.startActivity(intent);
                }
            });
        }
        // With 1 book, i is 2 and two blank cards are added. With 5 books nothing is added and all
        // five are shown.
        if (mBeans.size() < 3) {
            int i = 3 - mBeans.size();
            for (int j = 0; j < i; j++) {
                View item = LayoutInflater.from(context).inflate(R.layout.result_book_recommend_each_book_item, viewById, false);
                // INVISIBLE still takes up layout space, unlike GONE, which is what keeps the slot
                // widths even.
                item.setVisibility(View.INVISIBLE);
                viewById.addView(item);
            }
        }
        container.addView(view);
        return false;
    }

}
