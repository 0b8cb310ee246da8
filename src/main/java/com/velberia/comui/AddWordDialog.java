/*
 * Bottom floating dialog that lists word books so the user can pick one, optionally with a leading
 * "不设置" row for clearing the default book. The Builder passes the list to initData. initData uses
 * the saved auto_save_book_name preference to decide which book carries the "默认" mark and which
 * row is highlighted. The base class gets the layout from getLayoutView and then calls initView to
 * attach the list adapter. A tap in GlossaryNameAdapter updates the selection, reports it through
 * OnGlossaryChooseListener, optionally stores the top state, and dismisses the dialog.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayerForDialog;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA07;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.util.AddWordItemFace;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 * 加入生词本
 *
 */
public class AddWordDialog extends BaseBottomFloatingLayerForDialog {
    private static final String TAG = AddWordDialog.class.getSimpleName();
    private ListView mListView;
    private OnGlossaryChooseListener mOnGlossaryChooseListener;
    private ArrayList<BookBean> mBookBeanArrayList;
    private GlossaryNameAdapter mAdapter;
    private Context mContext;
    // 是否需要当前的生词本提前 常用的
    private boolean mIsChangeTop = false;
    private DBManage mDBManage;
    /**
     * Id of the highlighted book. It is seeded from the saved book name and replaced each time a
     * real book row is tapped.
     */
    private int selectBookId;
    private String selectBookName;
    /**
     * Name that gets the "默认" mark. It stays empty when no name is saved and there are several
     * books, and then no row is marked.
     */
    private String defaultBookName;
    private boolean isNoTheme = false;
    private AddWordItemFace mItemFace;
    private boolean isSetDefault;
    private String mTitle;
    private LinearLayout mMainView;

    public AddWordDialog(final Context context) {
        super(context);
        mContext = context;
        mDBManage = DBManage.getInstance(context);
        mBookBeanArrayList = new ArrayList<>();
        selectBookName = Utils.getString(context, "auto_save_book_name", "");
        // Both selection fields start from the saved preference, so the current book is
        // highlighted even before initData runs.
        selectBookId = mDBManage.getBookIdFromName(selectBookName);
    }

    public AddWordItemFace getItemFace() {
        return mItemFace;
    }

    public void setItemFace(AddWordItemFace itemFace) {
        mItemFace = itemFace;
    }

    public boolean isSingle() {
        return mBookBeanArrayList.size() == 1;
    }

    public BookBean getSingleBean() {
        // Expects a non-empty list; with no books get(0) throws.
        return mBookBeanArrayList.get(0);
    }

    private void setOnGlossaryChooseListener(OnGlossaryChooseListener onGlossaryChooseListener) {
        // Private; callers set it through Builder.setOnChooseListener.
        mOnGlossaryChooseListener = onGlossaryChooseListener;
    }

    private void initData(final ArrayList<BookBean> data) {
        // The entries are copied into this dialog's own list, so later adds or removes on the
        // caller's list do not reach the adapter.
        mBookBeanArrayList.clear();
        mBookBeanArrayList.addAll(data);
        // The placeholder is added only when there are two or more books. For example, three books
        // become four rows with "不设置" first, while a single book gets no placeholder, so isSingle
        // stays true for it below.
        if (isSetDefault && mBookBeanArrayList.size() > 1) {
            BookBean bookBean = new BookBean();
            bookBean.setBookName("不设置");
            mBookBeanArrayList.add(0, bookBean);
        }
        // 获取默认的生词本名字
        defaultBookName = Utils.getString(getContext(), "auto_save_book_name", "");
        // When nothing is saved, a lone book is treated as "我的生词本" and selected. With several
        // books the placeholder row is selected instead, and defaultBookName stays empty.
        if (TextUtils.isEmpty(defaultBookName)) {
            if (isSingle()) {
                defaultBookName = "我的生词本";
                selectBookName = "我的生词本";
            } else {
                selectBookName = "不设置";
            }
        } else {
            boolean isHave = false;
            for(BookBean book : mBookBeanArrayList) {
                if (defaultBookName.equals(book.getBookName())) {
                    isHave = true;
                    break;
                }
            }
            // A saved name that matches no row falls back to "我的生词本" for both the mark and the
            // selection.
            if (!isHave) {
                defaultBookName = "我的生词本";
                selectBookName = "我的生词本";
            }
        }
    }

    private void initAllViews() {
        mMainView = findViewById(R.id.dialog_add_word_main);
        // The main view stays transparent until measureMainHeight applies its fixed height.
        mMainView.setAlpha(0f);
        mListView = (ListView) findViewById(R.id.dialog_add_word_list_view);
        mAdapter = new GlossaryNameAdapter();
        mListView.setAdapter(mAdapter);
        measureMainHeight();
    }

    public void setDialogTitle(int strId) {
        mTitle = mContext.getString(strId);
    }

    public void setDialogTitle(CharSequence strId) {
        mTitle = strId.toString();
    }

    public interface OnGlossaryChooseListener {
        void onChoose(int glossaryId, String glossaryName);
    }

    private class GlossaryNameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBookBeanArrayList.size();
        }

        @Override
        public BookBean getItem(int position) {
            return mBookBeanArrayList.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let ListView hand back a recycled row from the matching layout, so
            // each lookup below finds the widget class that layout holds.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            BookBean bookBean = getItem(position);
            String glossaryName = bookBean.getBookName();
            // Only the "不设置" placeholder is type 0; every other book is type 1.
            if ("不设置".equals(glossaryName)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 显示元素
            final String glossaryName = getItem(position).getBookName();
            int type = getItemViewType(position);
            if (type != 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_add_word_list_view_no_theme, parent, false);
                }
                List2LA07 list2LA07 = convertView.findViewById(R.id.item_dialog_add_word_glossary_name);
                if (glossaryName.equals(selectBookName)) {
                    list2LA07.setSelected(true);
                } else {
                    list2LA07.setSelected(false);
                }
                int count = getItem(position).getBookNewwordCount();
                // The name goes through Html.fromHtml, so markup inside a book name is rendered
                // rather than shown literally.
                list2LA07.setTitleAndDes(Html.fromHtml(glossaryName), "单词数："+count);
                if (glossaryName.equals(defaultBookName)) {
                   list2LA07.setMarkText("默认");
                } else {
                    list2LA07.setMarkText("");
                }
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_add_word_list_view_no_theme_no_set, parent, false);
                }
                List1LA06 list1LA06 = convertView.findViewById(R.id.item_dialog_add_word_glossary_name);
                if (glossaryName.equals(selectBookName)) {
                    list1LA06.setSelected(true);
                } else {
                    list1LA06.setSelected(false);
                }
                list1LA06.setTitle(glossaryName);
            }
            // A new handler is attached every time the row is bound. It captures this row's
            // position and name, so a recycled view never keeps an earlier row's handler.
            convertView.setOnClickListener(v -> {
                // Toasts appear only in set-default mode.
                if (isSetDefault) {
                    if ("不设置".equals(glossaryName)) {
                        KToast.show(getContext(), "已取消设置默认生词本");
                    } else {
                        KToast.show(getContext(), "设置默认生词本成功");
                    }
                }
                if ("不设置".equals(glossaryName)) {
                    // Choosing the placeholder clears the selected name and stores 0 under
                    // auto_history. selectBookId is left at its previous value.
                    selectBookName = "";
                    Utils.saveInteger(getContext().getApplicationContext(), "auto_history", 0);
                } else {
                    selectBookId = getItem(position).getBookId();
                    selectBookName = glossaryName;
                }
                if (mOnGlossaryChooseListener != null) {
                    mOnGlossaryChooseListener.onChoose(selectBookId, selectBookName);
                    // The top state is saved only when a listener is present and mIsChangeTop is
                    // on.
                    if (mIsChangeTop) {
                        mDBManage.saveAddListGlossaryTopState(selectBookId);
                    }
                }
                // Every tap closes the dialog, even when no listener is set.
                dismiss();
            });
            return convertView;
        }
    }

    private void measureMainHeight() {
        // The height is fixed at 397 dp whatever the number of rows, and the view is then made
        // visible.
        mMainView.getLayoutParams().height = PixelUtils.dpToPx(397, getContext());
        mMainView.setAlpha(1f);
    }

    @Override
    protected void initView(View v) {
        initAllViews();
    }

    @Override
    protected String getTitle() {
        // The title falls back to "加入生词本" when none was set or it was set to an empty string.
        if (TextUtils.isEmpty(mTitle)) {
            return "加入生词本";
        } else {
            return mTitle;
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_add_word_layout_no_theme, null);
    }

    /**
     * Each setter writes straight into the one dialog created in the constructor, so call order
     * matters.
     */
    public static class Builder {
        private AddWordDialog mDialog;

        public Builder(Context context) {
            mDialog = new AddWordDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            mDialog.setDialogTitle(title);
            return this;
        }

        public Builder setTitle(int title) {
            mDialog.setDialogTitle(title);
            return this;
        }

        public Builder setData(final ArrayList<BookBean> data) {
            mDialog.initData(data);
            return this;
        }

        public Builder setNoTheme(boolean isNoTheme) {
            mDialog.isNoTheme = isNoTheme;
            return this;
        }

         /**
         * 选中的生词本置顶
         * @param isChangeTopPush 是否需要置顶
         */
        public Builder setIsChangeTop(boolean isChangeTopPush) {
            mDialog.mIsChangeTop = isChangeTopPush;
            return this;
        }


        public Builder setOnChooseListener(OnGlossaryChooseListener onGlossaryChooseListener) {
            mDialog.setOnGlossaryChooseListener(onGlossaryChooseListener);
            return this;
        }

        public Builder setItemFace(AddWordItemFace itemFace) {
            mDialog.setItemFace(itemFace);
            return this;
        }

        public Builder isSetDefault(boolean isSetDefault) {
            // Must be called before setData, because initData reads this flag when deciding
            // whether to add the placeholder row.
            mDialog.isSetDefault = isSetDefault;
            return this;
        }

        public void show() {
            mDialog.show();
        }

        public AddWordDialog getDialog() {
            return mDialog;
        }
    }
}
