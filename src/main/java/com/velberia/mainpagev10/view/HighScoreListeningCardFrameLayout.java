/*
 * Shows a high-score listening item on a CardA02 card: a background image, the title, a tag icon
 * chosen by the view's tag, and a download label, colour and indicator driven by mData.state and
 * mData.progress. Tapping the card opens the listening detail screen and records a
 * browsing-history row. Tapping the download control forwards to the little-card listener unless
 * the item is already downloaded. handleData also records a show statistic each time it runs.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.listening.ListeningDataParse;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.CardA02;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class HighScoreListeningCardFrameLayout extends CommonLittleCardFrameLayout<HighScoreListeningBean> {
    private static final String TAG = HighScoreListeningCardFrameLayout.class.getSimpleName();


    private CardA02 cardA02Item;

    public HighScoreListeningCardFrameLayout(Context context) {
        super(context);
    }

    public HighScoreListeningCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initBasic() {
        // addView throws if the child already has a parent, so the card view is attached only when
        // the view returned by getInstance has no parent yet.
        cardA02Item = CardA02.getInstance(getContext());
        if (cardA02Item.getView().getParent() == null) {
            addView(cardA02Item.getView());
        }
    }

    //    (ACTION-DOWNLOAD  利用外部下载   下载状态变化,直接更新下载状态   -1-未下载   0-已下载 1-等待下载 2-正在下载..进度     3-暂停下载)
    @Override
    protected void handleData() {
        ImageLoaderUtils.loadImage(cardA02Item.getBgImageView(), mData.getImageUrl());

        // State 1 maps to indicator status 4 rather than 1. States 2 and 3 pass progress scaled to
        // a percent and truncated by the int cast, so 0.376 becomes 37. Values outside -1 to 3
        // match no case and leave the label, colour and indicator as they were.
        switch (mData.state.get()) {
            case -1:
                cardA02Item.setProgressText("下载音频");
                cardA02Item.setProgressTextColor(getContext().getResources().getColor(R.color.color_11));
                cardA02Item.getDownloadView().updateStatus(-1, 0);
                break;
            case 0:
                cardA02Item.setProgressText("已下载");
                cardA02Item.setProgressTextColor(getContext().getResources().getColor(R.color.color_7));
                cardA02Item.getDownloadView().updateStatus(0, 0);
                break;
            case 1:
                cardA02Item.setProgressText("等待下载");
                cardA02Item.setProgressTextColor(getContext().getResources().getColor(R.color.color_11));
                cardA02Item.getDownloadView().updateStatus(4, 0);
                break;
            case 2:
                cardA02Item.setProgressText("正在下载");
                cardA02Item.setProgressTextColor(getContext().getResources().getColor(R.color.color_7));
                cardA02Item.getDownloadView().updateStatus(2, ((int) (mData.progress.get() * 100)));
                break;
            case 3:
                cardA02Item.setProgressText("暂停下载");
                cardA02Item.setProgressTextColor(getContext().getResources().getColor(R.color.color_11));
                cardA02Item.getDownloadView().updateStatus(3, ((int) (mData.progress.get() * 100)));
                break;
        }
        cardA02Item.getView().setOnClickListener(this::onItemClick);

        // equals is called on the literal, so a null tag falls through to the book mark icon.
        if ("voa".equals(getTag())) {
            cardA02Item.setTagSrc(R.drawable.library_icon_30_videomark);
        } else {
            cardA02Item.setTagSrc(R.drawable.library_icon_book_special_mark_cnen);
        }
        cardA02Item.setTitle(mData.title);

        StatUtilsV10.addShowStat(mData);

        cardA02Item.setDownloadListener(v -> {
            // An already downloaded item (state 0) ignores the download tap; every other state
            // forwards the tap with the item's position.
            if (mData.state.get() == 0) {
                //什么都不做
            } else {
                if (mOnLittleCardClickListener != null) {
                    mOnLittleCardClickListener.onClick(v, mData.getPosition());
                }
            }

        });
    }

    @Override
    protected void onItemClick(View v) {
        // The bean is converted to the list-item form that the listening screen takes. The history
        // row uses kind 2 with the item's id and raw JSON.
        Utils.startListeningInfoActivity(getContext(), ListeningDataParse.highScoreListeningBean2VoaListItemBean(mData), mData.from,true);
        DBManage.getInstance(getContext()).insertBrowsingHistory(2,
                mData.id, mData.dataJson);
    }
}
