/*
 * Binds a list of word-book rows of two kinds. Type 0 header rows show plain text. Type 1 rows
 * pass their JSON Content to AuthorityDictViewForNewWord inside a row that slides sideways to
 * reveal a delete button. A long press slides the row open, and the delete button opens a
 * confirmation dialog. Confirming deletes the book from ReciteDataBase using the classId and name
 * in its JSON. The adapter then edits the caller's list in place so no header is left without a
 * book below it, and calls notifyDataSetChanged to redraw.
 */
package com.velberia.mvpfornewlearnword.adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.temp.AppleStyleDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.comui.SlideDeleteItemLinearLayout;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.mvpfornewlearnword.view.AuthorityDictViewForNewWord;
import com.velberia.reciteword.database.ReciteDataBase;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyLearnPlanAdpter extends BaseAdapter {
    /**
     * Scratch list used only at the end of a confirmed delete, where it is cleared and refilled
     * each time.
     */
    public ArrayList<RecommendBean> list = new ArrayList<>();
    /**
     * The caller's list is held by reference, so every deletion below edits the caller's data in
     * place.
     */
    public ArrayList<RecommendBean> recommendBeanArrayList;
    public Context context;

    /**
     * TYPE_01 marks header text rows and TYPE_02 marks book rows. Every bean's getType must be one
     * of these two, because getViewTypeCount reports 2.
     */
    public static final int TYPE_01 = 0;
    public static final int TYPE_02 = 1;
    /**
     * The latest confirmation dialog, kept so that a second delete request can dismiss one that is
     * still showing.
     */
    private AppleStyleDialog deleteDialog;

    public MyLearnPlanAdpter(Context context, ArrayList<RecommendBean> recommendBeanArrayList) {
        this.context = context;
        this.recommendBeanArrayList = recommendBeanArrayList;
    }

    @Override
    public int getCount() {
        return recommendBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to TYPE_01; otherwise the bean's own type picks the layout.
        if (recommendBeanArrayList.size() > 0) {
            return recommendBeanArrayList.get(position).getType();
        }

        return TYPE_01;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;

        // The type is computed once and drives inflation, holder lookup and binding, so a recycled
        // view always came from the same layout and its tag cast matches.
        final int type = getItemViewType(position);
        if (convertView == null) {
            // 根据Item的类型创建布局
            switch (type) {
                case TYPE_01:// 类型1
                    // 导入Item的布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.new_word_my_plan_list_item1, null);
                    holder1 = new ViewHolder1();
                    holder1.textView = (TextView) convertView.findViewById(R.id.eook_tab);
                    convertView.setTag(holder1);
                    break;
                case TYPE_02:// 类型2
                    // 导入Item的布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.new_word_my_plan_list_item2, null);
                    holder = new ViewHolder();
                    holder.slideDeleteItemLinearLayout = (SlideDeleteItemLinearLayout) convertView.findViewById(R.id.new_word_detail);
                    holder.deleteWordBook = (Button) convertView.findViewById(R.id.delete_word_book);
                    holder.authorityDictView = (AuthorityDictViewForNewWord) convertView.findViewById(R.id.item);
                    convertView.setTag(holder);
                    holder.deleteWordBook.setTag(recommendBeanArrayList.get(position));
                    break;

            }
        } else {
            switch (type) {
                case TYPE_01:// 类型1
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_02:// 类型2
                    holder = (ViewHolder) convertView.getTag();
                    holder.deleteWordBook.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_01:// 类型1
                holder1.textView.setText(recommendBeanArrayList.get(position).Content);
                break;
            case TYPE_02:// 类型2
                // The root of the item2 layout must be the sliding scroll view for this cast to
                // work. The listeners below capture it to slide this row open or shut.
                final SlideDeleteHorizontalScrollView slideDeleteHorizontalScrollView = (SlideDeleteHorizontalScrollView) convertView;
                // Rows with empty content get no listeners and hide the book view.
                if (!TextUtils.isEmpty(recommendBeanArrayList.get(position).getContent())) {
                    holder.authorityDictView.setVisibility(View.VISIBLE);
                    holder.authorityDictView.addData(recommendBeanArrayList.get(position).getContent(), true);
                    //长按内容的监听
                    holder.slideDeleteItemLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {

                            slideDeleteHorizontalScrollView.smoothScrollToMax();
                            return true;
                        }
                    });

                    holder.deleteWordBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            //点击删除词表的监听
                            showDeleteAlert(position, slideDeleteHorizontalScrollView);
                        }
                    });
                } else {
                    // Clearing both listeners stops a recycled row from sliding open or deleting
                    // the book it showed before.
                    holder.authorityDictView.setVisibility(View.INVISIBLE);
                    holder.slideDeleteItemLinearLayout.setOnLongClickListener(null);
                    holder.deleteWordBook.setOnClickListener(null);
                }
                break;
        }
        return convertView;
    }

    /**
     * Dismisses any dialog still showing, then builds a new one. Its confirm handler deletes the
     * book and reshapes the list, and its cancel handler only closes. The position captured at
     * bind time is read again when confirm runs.
     */
    private void showDeleteAlert(final int position, final SlideDeleteHorizontalScrollView slideDeleteHorizontalScrollView) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        AppleStyleDialog.Builder builder = new AppleStyleDialog.Builder(context);
        builder.setFirstTitle("确认要移除该词书吗？");
        builder.setSecondTitle("移除并清空数据，可重新添加");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String classifyName;
                int classId;
                // Content is parsed before anything else, so malformed JSON throws before the
                // database delete and only the failure toast follows.
                try {
                    RecommendBean beanToDelete = recommendBeanArrayList.get(position);
                    JSONObject json = new JSONObject(beanToDelete.Content);
                    classId = json.optInt("classId");
                    classifyName = json.optString("name");
                    json.optInt("state");
                    // The book leaves storage first, by name and classId; the list edits that
                    // follow only decide which rows stay visible.
                    ReciteDataBase.getInstance().deleteReciteBook(classifyName, classId, true);
                    // With four or more rows, the edits remove the tapped book. They may also move
                    // a state-1 book from two rows down into its slot, or drop a header left with
                    // no book.
                    if (recommendBeanArrayList.size() >= 4) {
                        if (position > 3) {
                            recommendBeanArrayList.remove(position);
                        } else {
                            if (position == 3) {
                                if (recommendBeanArrayList.size() == 4) {
                                    if (recommendBeanArrayList.size() > position + 1) {
                                        if (recommendBeanArrayList.get(position + 1).getType() == 0) {
                                            recommendBeanArrayList.remove(position);
                                            recommendBeanArrayList.remove(recommendBeanArrayList.size() - 1);
                                        } else {
                                            recommendBeanArrayList.remove(position);
                                        }
                                    } else {
                                        // Four rows ending at the tapped one: [H,B,H,B] at 3
                                        // becomes [H,B,H]. The new last row at index 2 is a
                                        // header, so it goes too, leaving [H,B].
                                        recommendBeanArrayList.remove(position);
                                        if (recommendBeanArrayList.get(position - 1).getType() == 0) {
                                            recommendBeanArrayList.remove(position - 1);
                                        }
                                    }

                                } else {
                                    // With more than four rows, the row two below is checked. For
                                    // [H,B,B,B,H,B5] where B5 has state 1, deleting 3 removes
                                    // index 5, then index 3, and reinserts B5 at 3, giving
                                    // [H,B,B,B5,H]. The trailing-header check later trims this to
                                    // [H,B,B,B5].
                                    if (recommendBeanArrayList.size() > position + 2) {
                                        RecommendBean beanToAdd = recommendBeanArrayList.get(position + 2);
                                        // A header two rows down has no JSON, so the empty object
                                        // gives state 0 and the plain removal.
                                        JSONObject json1 = beanToAdd.getType() == 1 ? new JSONObject(beanToAdd.Content) : new JSONObject();
                                        json1.optInt("classId");
                                        json1.optString("name");
                                        int state1 = json1.optInt("state");
                                        if (state1 == 1) {
                                            recommendBeanArrayList.remove(position + 2);
                                            recommendBeanArrayList.remove(position);
                                            recommendBeanArrayList.add(position, beanToAdd);
                                        } else {
                                            recommendBeanArrayList.remove(position);
                                        }
                                    } else {
                                        recommendBeanArrayList.remove(position);
                                    }
                                }
                            } else {
                                // For positions 0 to 2, the same state-1 pull runs in a different
                                // order. For [H,B1,B2,B3] with B3 in state 1, deleting 1 removes
                                // B1, inserts B3 at 1, then removes the old B3 now at index 3,
                                // leaving [H,B3,B2].
                                if (recommendBeanArrayList.size() > position + 2) {
                                    RecommendBean beanToAdd = recommendBeanArrayList.get(position + 2);
                                    JSONObject json1 = beanToAdd.getType() == 1 ? new JSONObject(beanToAdd.Content) : new JSONObject();
                                    int state1 = json1.optInt("state");
                                    if (state1 == 1) {
                                        recommendBeanArrayList.remove(position);
                                        recommendBeanArrayList.add(position, beanToAdd);
                                        recommendBeanArrayList.remove(position + 2);
                                    } else {
                                        // Without a state-1 book two rows down, a book followed by
                                        // another book is removed alone. If a header follows, the
                                        // tapped row and index 0 are both removed, so [H,B,H,B,B]
                                        // at 1 becomes [H,B,B].
                                        if (recommendBeanArrayList.size() > 2) {
                                            if (recommendBeanArrayList.size() > position + 1) {
                                                if (recommendBeanArrayList.get(position + 1).getType() == 1) {
                                                    recommendBeanArrayList.remove(position);
                                                } else {
                                                    recommendBeanArrayList.remove(position);
                                                    recommendBeanArrayList.remove(0);
                                                }
                                            } else {
                                                recommendBeanArrayList.remove(position);
                                                recommendBeanArrayList.remove(0);
                                            }

                                        } else {
                                            recommendBeanArrayList.remove(position);
                                            recommendBeanArrayList.remove(0);
                                        }
                                    }
                                } else {
                                    // Reached with four rows and position 2, where nothing sits
                                    // two rows down, so the row is removed alone.
                                    recommendBeanArrayList.remove(position);
                                }
                            }
                        }
                    } else {
                        // Fewer than four rows: one or two rows, such as a header with its only
                        // book, are cleared entirely. With three rows, only the tapped row goes
                        // before the trailing-header check.
                        if (recommendBeanArrayList.size() <= 2) {
                            recommendBeanArrayList.clear();
                        } else {
                            if (recommendBeanArrayList.size() > 2) {
                                recommendBeanArrayList.remove(position);
                            }
                        }
                    }

                    // Whichever branch ran, a header left as the last row has no book under it and
                    // is dropped, so [H,B,H] becomes [H,B].
                    if (recommendBeanArrayList.size() > 0) {
                        if (recommendBeanArrayList.get(recommendBeanArrayList.size() - 1).getType() == 0) {
                            recommendBeanArrayList.remove(recommendBeanArrayList.size() - 1);
                        }
                    }
                    // The result is copied into the scratch list and back, leaving the shared list
                    // with the same rows in the same order before the redraw.
                    list.clear();
                    for (int i = 0; i < recommendBeanArrayList.size(); i++) {
                        list.add(recommendBeanArrayList.get(i));
                    }
                    recommendBeanArrayList.clear();
                    recommendBeanArrayList.addAll(list);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(context, "移除失败");
                }
                // Both buttons slide the row back to its closed position before dismissing, so the
                // delete button is hidden again whatever the outcome.
                slideDeleteHorizontalScrollView.fastToZero();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                slideDeleteHorizontalScrollView.fastToZero();
                dialog.dismiss();
            }

        });
        deleteDialog = builder.build();
        deleteDialog.show();
    }

    class ViewHolder {
        AuthorityDictViewForNewWord authorityDictView;
        SlideDeleteItemLinearLayout slideDeleteItemLinearLayout;
        Button deleteWordBook;
    }

    class ViewHolder1 {
        TextView textView;
    }
}
