/*
 * Shows a bottom floating list of languages split by section-title rows, and reports a tapped
 * language to a LanguageChooseListener before dismissing. The constructor only stores its inputs,
 * and initView later builds the ListView adapter over the given list, caps the panel height and
 * wires a letter side bar that jumps to positions from mWordOrderMap. A row is highlighted when
 * its text equals selectLanguage, and setSelectLanguage redraws the rows.
 */
package com.velberia.main_v11;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayerForDialog;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06;
import com.velberia.ciba.ui.library.theme.widget.title.TitleB01View;
import com.velberia.comui.SideBar;
import com.velberia.main_v11.bean.LanguageBean;

import java.util.HashMap;
import java.util.List;

public class LanguageChooseDialog extends BaseBottomFloatingLayerForDialog {

    private String title;
    private ListView mListView;
    private LanguageAdapter mAdapter;
    private FrameLayout mMainView;
    private Context mContext;
    /**
     * Maps a side-bar letter to a list position. When it is null, the side bar ignores touches.
     */
    private HashMap<String, Integer> mWordOrderMap;
    private List<LanguageBean> languageBeans;
    private String selectLanguage;

    public interface LanguageChooseListener{
        void onChoose(String contant , String language);
    }

    private LanguageChooseListener languageChooseListener;

    @Override
    protected void initView(View view) {
        initAllViews();
    }

    private void initAllViews() {
        mMainView = (FrameLayout) findViewById(R.id.dialog_add_word_main);
        // The panel stays invisible while its height is measured and capped, and measureMainHeight
        // sets alpha back to 1.
        mMainView.setAlpha(0);

        mListView = (ListView) findViewById(R.id.dialog_add_word_list_view);
        mAdapter = new LanguageAdapter(languageBeans);
        mListView.setAdapter(mAdapter);

        measureMainHeight();

        SideBar sideBar = (SideBar) findViewById(R.id.glossary_detail_side_bar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mWordOrderMap == null){
                    return;
                }
                int index = -1;
                if (mWordOrderMap.containsKey(s)){
                    index = mWordOrderMap.get(s);
                }
                // Only positions above 0 scroll: a missing letter leaves -1, and a letter mapped
                // to 0 is ignored too. The jump goes to index + 1, so a letter mapped to 5 selects
                // row 6.
                if (index > 0) {
                    mListView.setSelection(index + 1);
                }
            }
        });
    }

    /**
     * Measures the panel and each row with measure(0, 0), which is an UNSPECIFIED spec, building
     * every row through the adapter. The loop stops before the last row, so for 10 rows it sums
     * rows 0 through 8, and for an empty or one-item list it adds nothing.
     */
    private void measureMainHeight() {
        mMainView.measure(0, 0);
        int mainHeight = mMainView.getMeasuredHeight();
        int itemHeight = 0;

        for (int i = 0; i<mAdapter.getCount() - 1; i++) {
            View childView = mAdapter.getView(i, null, mListView);
            childView.measure(0, 0);
            itemHeight += childView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = mMainView.getLayoutParams();
        // Only shrinks and never grows. For example, with an 800 px cap, a 100 px panel plus 900
        // px of rows gets a height of 800 px, while a total of 700 px keeps the layout height from
        // XML.
        if (mainHeight + itemHeight > mContext.getResources().getDimensionPixelSize(R.dimen.dialog_select_language_height)) {
            lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_select_language_height);
        }

        mMainView.setAlpha(1);
    }

    /**
     * If called before initView there is no adapter yet, and the new value is picked up when the
     * rows are first built.
     */
    public void setSelectLanguage(String selectLanguage) {
        this.selectLanguage = selectLanguage;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getTitle() {
        // A null or empty title falls back to the built-in Chinese label.
        if (TextUtils.isEmpty(title)){
            return "选择语言";
        }
        return title;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        // Inflating with a null parent means the root view's layout_ attributes from XML are not
        // applied.
        return inflater.inflate(R.layout.dialog_select_language_layout, null);
    }

    public LanguageChooseDialog(Context context , String title ,  HashMap<String, Integer> mWordOrderMap , List<LanguageBean> languageBeans , String selectLanguage , LanguageChooseListener languageChooseListener){
        super(context);
        this.title = title;
        this.mContext = context;
        this.mWordOrderMap = mWordOrderMap;
        this.languageBeans = languageBeans;
        this.selectLanguage = selectLanguage;
        this.languageChooseListener = languageChooseListener;
    }


    /**
     * Builds a fresh view on every getView call and ignores the recycled view. measureMainHeight
     * also calls it to measure rows.
     */
    private class LanguageAdapter extends BaseAdapter{
        private List<LanguageBean> languageBeans;

        public LanguageAdapter(List<LanguageBean> languageBeanList){
            this.languageBeans = languageBeanList;
        }

        @Override
        public int getCount() {
            return languageBeans.size();
        }

        @Override
        public LanguageBean getItem(int position) {
            return languageBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            final LanguageBean itemBean = getItem(position);
            // type 1 is a section title row
            if (itemBean.type == 1){
                // Title rows get no click listener, so tapping them neither reports nor dismisses.
                TitleB01View itemView = new TitleB01View(mContext);
                itemView.setTitle(itemBean.contant);
                return itemView;
            }else {
                View itemView = View.inflate(mContext, R.layout.choose_language_dialog_item, null);
                List1LA06 languageItem = (List1LA06) itemView.findViewById(R.id.language_item);
                String languageTitle = itemBean.contant;
                // A row is selected only when selectLanguage passes the Utils.isNull2 check and
                // equals the row's contant exactly, including case.
                if (!Utils.isNull2(selectLanguage) && selectLanguage.equals(languageTitle)){
                    languageItem.setSelected(true);
                }else {
                    languageItem.setSelected(false);
                }
                languageItem.setTitle(languageTitle);

                languageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bean's contant and language fields, then dismisses whether or
                        // not a listener is set.
                        if (languageChooseListener != null){
                            languageChooseListener.onChoose(itemBean.contant,itemBean.language);
                        }
                        dismiss();
                    }
                });

                return itemView;
            }
        }
    }
}
