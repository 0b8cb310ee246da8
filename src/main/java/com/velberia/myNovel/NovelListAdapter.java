/*
 * Binds MyNovelBean items into story_list_item rows for a RecyclerView built on
 * BaseRecyclerAdapter. The adapter only creates NovelListViewHolder instances. Each holder's
 * onBind fills the title, subtitle, joined labels, readers, prices, cover and an optional activity
 * image. It also rebuilds a row of label icons and sets click handlers. Tapping the price opens
 * the VIP page, and tapping the row opens BookDetailActivity with the bean attached as the "bean"
 * extra.
 */
package com.velberia.myNovel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;

public class NovelListAdapter extends BaseRecyclerAdapter<MyNovelBean> {
    public NovelListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<MyNovelBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.story_list_item, parent, false);
        return new NovelListViewHolder(layout);
    }

    private static class NovelListViewHolder extends BaseRecyclerHolder<MyNovelBean> {
        ImageView coverImage;
        TextView bookName;
        TextView appropriateReadingPopulation;
        TextView bookAuthor;
        TextView readNumber;
        TextView read;
        ImageView itemImage;
        TextView vipPrice;
        private TextView specialPriceTv;
        private LinearLayout llTag;


        public NovelListViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImage);
            bookName = itemView.findViewById(R.id.bookName);
            appropriateReadingPopulation = itemView.findViewById(R.id.appropriateReadingPopulation);
            bookAuthor = itemView.findViewById(R.id.bookAuthor);
            readNumber = itemView.findViewById(R.id.readNumber);
            read = itemView.findViewById(R.id.read);
            itemImage = itemView.findViewById(R.id.itemImage);
            vipPrice = itemView.findViewById(R.id.vipPrice);
            specialPriceTv = itemView.findViewById(R.id.specialPriceTv);
            llTag = itemView.findViewById(R.id.ll_tag);
        }

        @Override
        public void onBind(int position, final MyNovelBean bean) {
            // The bean's titleCh goes into the bookAuthor view and title into bookName.
            bookAuthor.setText(bean.titleCh);
            bookName.setText(bean.title);
            String labels = "";
            if (bean.labelBeans != null && bean.labelBeans.size() > 0) {
                for (EbookLabelBean labelBean : bean.labelBeans) {
                    labels = labels + labelBean.text + "/";
                }
            }
            // Labels are joined with "/" and the trailing slash is dropped, e.g. "A/B/" becomes
            // "A/B"; with no labels the view is cleared.
            if (!Utils.isNull2(labels))
                appropriateReadingPopulation.setText(labels.substring(0, labels.length() - 1));
            else
                appropriateReadingPopulation.setText("");
            // Reader count and VIP price are inserted into string resources through String.format,
            // so the resource placeholders must match the field types.
            readNumber.setText(String.format(itemView.getContext().getResources().getString(R.string.my_novel_readers), bean.readers));
            vipPrice.setText(String.format(itemView.getContext().getResources().getString(R.string.member_book_price), bean.vipPrice));

            // The cover is loaded with corner radius 21 and falls back to the default book-cover
            // drawable.
            ImageLoaderUtils.loadImageWithRoundedCorners2(coverImage, bean.cover, 21, R.drawable.icon_book_cover_default);
            // The activity image is shown only when activityUrl is non-empty. Otherwise it is
            // hidden, so a recycled row does not keep a previous badge.
            if (TextUtils.isEmpty(bean.activityUrl)) {
                itemImage.setVisibility(View.GONE);
            } else {
                itemImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(itemImage, bean.activityUrl);
            }
            vipPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VIPCenter.startVipActivity(itemView.getContext());
                }
            });

            // The current price is prefixed with a yuan sign, e.g. 9.9 becomes "¥9.9".
            specialPriceTv.setText("¥" + bean.currentPrice);
            setTagsLayout(llTag, bean);


            itemView.setOnClickListener(v -> {
                final Intent bookDetail = new Intent(itemView.getContext(), BookDetailActivity.class);
                // The whole bean is passed as an intent extra, so MyNovelBean must be a type that
                // putExtra accepts.
                bookDetail.putExtra("bean", bean);
                itemView.getContext().startActivity(bookDetail);
            });
        }

        /**
         * Adds one icon per recognised label to the given layout, using wrap-content size with 5dp
         * right and top margins.
         */
        private void setTagsLayout(LinearLayout layoutTag, MyNovelBean item) {
            // Rows are recycled, so old icons are removed first. A bean with null labels ends with
            // an empty tag row.
            layoutTag.removeAllViews();
            if (item.labelBeans == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(layoutParams);
            myLayoutParams.rightMargin = PixelUtils.dpToPx(5, itemView.getContext());
            myLayoutParams.topMargin = PixelUtils.dpToPx(5, itemView.getContext());
            int size = item.labelBeans.size();
            for (int i = 0; i < size; i++) {
                EbookLabelBean labelBean = item.labelBeans.get(i);
                if (labelBean.text.equals("原版")) {
                    ImageView imageView = new ImageView(layoutTag.getContext());
                    imageView.setImageResource(R.drawable.library_icon_book_special_mark_original);
                    layoutTag.addView(imageView, myLayoutParams);
                }
                if (labelBean.text.equals("音频")) {
                    ImageView imageView = new ImageView(layoutTag.getContext());
                    imageView.setImageResource(R.drawable.library_icon_book_special_mark_audio);
                    layoutTag.addView(imageView, myLayoutParams);
                }
                // The bilingual icon is added only when the bean has fewer than 3 labels. For
                // labels [原版, 音频, 英汉对照] the size is 3, so only the first two icons appear.
                if (size < 3 && labelBean.text.equals("英汉对照")) {
                    ImageView imageView = new ImageView(layoutTag.getContext());
                    imageView.setImageResource(R.drawable.library_icon_book_special_mark_cnen);
                    layoutTag.addView(imageView, myLayoutParams);
                }

            }
        }

    }


}
