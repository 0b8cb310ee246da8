/*
 * Renders each shelf item either as a section title (type 0, a TextView) or as a row of up to
 * three books (type 1). Book rows are rebuilt on every getView: the row container is cleared, one
 * cell is inflated per book, and invisible cells pad the row to three. One public mIsDeleteMode
 * flag, which the fragment also reads and writes, controls the delete icons. A long press on an
 * existing book turns it on, and tapping a book turns it off, each followed by
 * notifyDataSetChanged. Clicks and deletes are reported to the listeners as a list position plus
 * an index within the row.
 */
package com.velberia.myNovel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.MyNovelBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.myNovel.bean.MyNovelItemBean;
import com.velberia.myNovel.interfaces.OnBookItemClickListener;
import com.velberia.myNovel.interfaces.OnBookItemDeleteListener;

import java.util.List;

class MyNovelListAdapter extends BaseAdapter {
    private static final String TAG = "MyNovelListAdapter";
    /**
     * The list is the fragment's own list, so the fragment's in-place changes appear after
     * notifyDataSetChanged.
     */
    private List<MyNovelItemBean> mMyNovelItemBeanList;
    private Context mContext;
    /**
     * Public so the fragment can clear it on back press or when no existing books remain.
     */
    public boolean mIsDeleteMode = false;
    private OnBookItemClickListener mOnBookItemClickListener;
    private OnBookItemDeleteListener mOnBookItemDeleteListener;

    public MyNovelListAdapter(List<MyNovelItemBean> items, Context context, OnBookItemClickListener onBookItemClickListener, OnBookItemDeleteListener onBookItemDeleteListener) {
        mMyNovelItemBeanList = items;
        mContext = context;
        mOnBookItemClickListener = onBookItemClickListener;
        mOnBookItemDeleteListener = onBookItemDeleteListener;
    }

    @Override
    public int getCount() {
        return mMyNovelItemBeanList.size();
    }

    @Override
    public MyNovelItemBean getItem(int position) {
        return mMyNovelItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MyNovelItemBean bean = getItem(position);
        // The bean's type chooses the branch in getView: 0 for a title and 1 for a book row. Any
        // other value falls to the default branch, which logs and returns convertView unchanged.
        return bean.type;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyNovelItemBean bean = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            // 标题
            case 0:
                // A recycled view may come from the other row type, so it is reused only if its
                // class matches. Otherwise a fresh layout is inflated.
                if (convertView == null || !(convertView instanceof TextView)) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_fg_my_novel_title, parent, false);
                } else {
                    view = convertView;
                }
                ((TextView) view).setText(bean.resTitle);
                break;
            // 一行图书
            case 1:
                List<MyNovelBean> rowList = bean.rowList;
                if (convertView == null || !(convertView instanceof LinearLayout)) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_fg_my_novel_list, parent, false);
                } else {
                    view = convertView;
                }

                // Covers are fetched through ImageLoader on every bind, because the cells are
                // rebuilt each time.
                final LinearLayout bookView = (LinearLayout) view.findViewById(R.id.book_recommend_main);
                View divider = view.findViewById(R.id.divider);
                if (bean.needDivider) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                // A reused row still holds the previous row's cells, so they are removed before
                // the new cells are added.
                bookView.removeAllViews();
                // 三本图书
                for (int i = 0; i < rowList.size(); i++) {
                    // 一行三个
                    final MyNovelBean bookBean = rowList.get(i);

                    final View itemView = LayoutInflater.from(mContext).inflate(
                            R.layout.fg_my_novel_each_book_item, bookView, false);
                    final ImageView cover = (ImageView) itemView.findViewById(R.id.cover);
                    TextView titleEn = (TextView) itemView.findViewById(R.id.title_en);
                    TextView titleCn = (TextView) itemView.findViewById(R.id.title_cn);
                    // A book that is bought but does not exist is drawn at 30% opacity. Every
                    // other case draws at full opacity, because the alpha is set on each bind.
                    if (bookBean.isBuy && !bookBean.isExist) {
                        itemView.setAlpha(0.3f);
                    } else {
                        itemView.setAlpha(1f);
                    }
                    ImageLoader.getInstances().displayImage(bookBean.cover, cover);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cover.getLayoutParams();
                    // The index within the row sets the cover's alignment: 0 aligns left, 1
                    // centres, and 2 aligns right. An index of 3 or more gets no rule.
                    switch (i) {
                        case 0:
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            break;
                        case 1:
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            break;
                        case 2:
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            break;

                    }
                    titleEn.setText(bookBean.title);
                    titleCn.setText(bookBean.titleCh);
                    bookView.addView(itemView);
                    // Copied into a final local so each listener keeps its own index rather than
                    // the loop variable.
                    final int childPosition = i;
                    itemView.setOnClickListener(new View.OnClickListener() { // 点击item的事件处理

                        @Override
                        public void onClick(View v) {
                            // In delete mode a tap only leaves delete mode and redraws; it does
                            // not open the book.
                            if (mIsDeleteMode) {
                                mIsDeleteMode = false;
                                notifyDataSetChanged();
                                return;
                            }
                            if (mOnBookItemClickListener != null) {
                                mOnBookItemClickListener.onItemClick(position, childPosition);
                            }


                        }


                    });

                    ImageView bookTipDelete = (ImageView) itemView.findViewById(R.id.my_novel_delete);
                    bookTipDelete.setOnClickListener(new View.OnClickListener() { // 点击×

                        @Override
                        public void onClick(View v) {
                            // Reports the same position pair as a click; the fragment turns it
                            // into the book and asks the presenter to delete it.
                            mOnBookItemDeleteListener.onDelete(position, childPosition);
                        }


                    });
                    // The delete icon shows only in delete mode and only for existing books.
                    if (mIsDeleteMode && bookBean.isExist) {
                        bookTipDelete.setVisibility(View.VISIBLE);
                    } else {
                        bookTipDelete.setVisibility(View.GONE);
                    }
                    if (bookBean.isExist) {
                        // Only existing books can start delete mode. Returning true consumes the
                        // long press, so the click listener does not also fire.
                        itemView.setOnLongClickListener(new View.OnLongClickListener() { // 长点击进入删除模式

                            @Override
                            public boolean onLongClick(View v) {
                                mIsDeleteMode = true;
                                notifyDataSetChanged();
                                return true;
                            }
                        });
                    }
                    ImageView disTip = (ImageView) itemView.findViewById(R.id.my_novel_discount);
                    // The discount badge image is loaded from disUrl only when hasDiscount is set;
                    // otherwise the badge is hidden.
                    if (bookBean.hasDiscount) {
                        ImageLoader.getInstances().displayImage(bookBean.disUrl, disTip);
                        disTip.setVisibility(View.VISIBLE);
                    } else {
                        disTip.setVisibility(View.GONE);
                    }

                }

                // Pads short rows with invisible cells so the spacing matches a full row. For
                // example, one book gives count = 2 placeholders. INVISIBLE, unlike GONE, still
                // takes up layout space.
                if (rowList.size() < 3) {
                    final int count = 3 - rowList.size();
                    for (int i = 0; i < count; i++) {
                        View itemView = LayoutInflater.from(mContext).inflate(
                                R.layout.result_book_recommend_each_book_item, bookView, false);
                        itemView.setVisibility(View.INVISIBLE);
                        bookView.addView(itemView);
                        itemView.setOnClickListener(new View.OnClickListener() { // 点击空位退出删除模式

                            @Override
                            public void onClick(View v) {
                                if (mIsDeleteMode) {
                                    mIsDeleteMode = false;
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
                break;
            default:
                Log.e(TAG, "unknown type");
                break;
        }
        return view;
    }
}
