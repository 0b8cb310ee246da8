/*
 * Backs a pinned-header list of answer-review rows built from one flat list of beans, where each
 * bean's type selects a row layout: 0 section title, 1 answer row, 2 analysis block. getView binds
 * each kind. Answer rows read and write the application-wide error-question state, so a mark
 * survives row recycling. While the list scrolls, onScroll hands the first visible position to the
 * PinnedHeaderListView, which calls back getPinnedHeaderState and configurePinnedHeader; the
 * header is pushed up where the next bean's title differs. dataType 0 makes answer rows markable;
 * any other value shows read-only results.
 */
package com.velberia.cet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetBarCodeListenBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 * Serves as both the row source and the scroll listener, so the same instance must be set as the
 * list's adapter and its OnScrollListener for the pinned header to follow scrolling.
 */
public class CustomAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Every adapter position indexes straight into this list, and each bean's type must be 0, 1 or
     * 2. The constructor replaces this default with the caller's list, so the caller and the
     * adapter share it.
     */
    public ArrayList<CetBarCodeListenBean> readList = new ArrayList<>();
    public Activity mContActivity;
    public String analysisUrl;
    /**
     * 0 makes answer rows tappable to mark or unmark errors in errorQuestion; any other value
     * draws read-only results from resultErrorQuestion.
     */
    public int dataType;
    /**
     * Only 1 or 2 picks a counter to bump when an error is marked; other values count nothing.
     */
    public int cetType;

    /**
     * Read only at bind time, so visible title rows and the header change only after the list
     * rebinds them.
     */
    public boolean mHasFullAnalysis;

    public CustomAdapter(ArrayList<CetBarCodeListenBean> readList, Activity activity, String analysisUrl, int type, int cet_type) {
        this.readList = readList;
        this.mContActivity = activity;
        this.analysisUrl = analysisUrl;
        this.dataType = type;
        this.cetType = cet_type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to be below this count, which here covers
        // bean types 0 to 2.
        return 3;
    }

    @Override
    public int getCount() {
        return readList.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end this returns null instead of throwing; isMove depends on that for its
        // neighbour lookups.
        if (readList != null && position < getCount()) {
            return readList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView recycles a convertView only into a row of the same type, so the layout each
        // case inflates is also the one it reuses.
        int type = getItemViewType(position);
        final CetBarCodeListenBean cetBarCodeListenBean = readList.get(position);
        View retView = convertView;
        switch (type) {
            case 0:

                // Inflates only when nothing is recycled; every field below is rebound each time,
                // because a recycled view still shows the previous row.
                if (convertView == null) {
                    retView = View.inflate(mContActivity, R.layout.cet_barcode_analysis_title_layout, null);
                }
                TextView title = (TextView) retView.findViewById(R.id.title);
                title.setText(cetBarCodeListenBean.title);
                final View lookAnalysisView = retView.findViewById(R.id.lookAnalysis);
                if (mHasFullAnalysis) {
                    lookAnalysisView.setVisibility(View.VISIBLE);
                } else {
                    lookAnalysisView.setVisibility(View.GONE);
                }
                // The listener captures this row's bean, so the full analysis opens at that bean's
                // position. The title string depends on the host activity's class; in any other
                // activity the tap does nothing.
                lookAnalysisView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContActivity instanceof CetBarCodeReadAnalysisActivity) {
                            Utils.startFullAnalysisListenReadActivity(mContActivity, "阅读解析", analysisUrl, cetBarCodeListenBean.position);
                        } else if (mContActivity instanceof CetBarCodeListenAnalysisActivity) {
                            Utils.startFullAnalysisListenReadActivity(mContActivity, "听力解析", analysisUrl, cetBarCodeListenBean.position);
                        }

                    }
                });
                break;
            case 1:

                if (convertView == null) {
                    retView = View.inflate(mContActivity, R.layout.cet_barcode_analysis_answer_layout, null);
                }
                TextView et = (TextView) retView.findViewById(R.id.answerNum);
                et.setText(cetBarCodeListenBean.questionNum + "");
                TextView answerTextView = (TextView) retView.findViewById(R.id.answer);
                answerTextView.setText("正确答案：" + cetBarCodeListenBean.answer);
                final StylableRelativeLayoutWithLine signError = (StylableRelativeLayoutWithLine) retView.findViewById(R.id.signError);
                final StylableRelativeLayoutWithLine errorLL = (StylableRelativeLayoutWithLine) retView.findViewById(R.id.ErrorLL);

                final View upLine = retView.findViewById(R.id.upLine);
                final View downLine = retView.findViewById(R.id.downLine);

                // In edit mode a question counts as wrong only if errorQuestion maps it to true.
                // For example, question 7 that was marked and then unmarked maps to false and is
                // drawn normally.
                if (dataType == 0) {
                    if (KApp.getApplication().errorQuestion.keySet().contains(cetBarCodeListenBean.questionNum)
                            && KApp.getApplication().errorQuestion.get(cetBarCodeListenBean.questionNum)) {
                        errorLL.setVisibility(View.VISIBLE);
                        signError.setVisibility(View.GONE);
                        answerTextView.setTextColor(mContActivity.getResources().getColor(R.color.answer_fail));
                        retView.findViewById(R.id.contantRl).setBackgroundColor(mContActivity.getResources().getColor(R.color.answer_fail_alpha));
                        upLine.setVisibility(View.VISIBLE);
                        downLine.setVisibility(View.VISIBLE);
                    } else {
                        errorLL.setVisibility(View.GONE);
                        signError.setVisibility(View.VISIBLE);
                        answerTextView.setTextColor(ThemeUtil.getThemeColor(mContActivity, R.color.color_3));
                        retView.findViewById(R.id.contantRl).setBackgroundColor(mContActivity.getResources().getColor(R.color.transparent));
                        upLine.setVisibility(View.GONE);
                        downLine.setVisibility(View.GONE);
                    }

                } else {
                    // In result mode only membership in resultErrorQuestion decides. The sign
                    // button becomes INVISIBLE, keeping its space, instead of GONE.
                    if (KApp.getApplication().resultErrorQuestion.contains(cetBarCodeListenBean.questionNum)) {
                        errorLL.setVisibility(View.VISIBLE);
                        signError.setVisibility(View.GONE);
                        answerTextView.setTextColor(mContActivity.getResources().getColor(R.color.answer_fail));
                        retView.findViewById(R.id.contantRl).setBackgroundColor(mContActivity.getResources().getColor(R.color.answer_fail_alpha));
                        errorLL.setBackgroundResource(0);
                        upLine.setVisibility(View.VISIBLE);
                        downLine.setVisibility(View.VISIBLE);
                    } else {
                        errorLL.setVisibility(View.GONE);
                        signError.setVisibility(View.INVISIBLE);
                        upLine.setVisibility(View.GONE);
                        downLine.setVisibility(View.GONE);
                        answerTextView.setTextColor(ThemeUtil.getThemeColor(mContActivity, R.color.color_3));
                        retView.findViewById(R.id.contantRl).setBackgroundColor(mContActivity.getResources().getColor(R.color.transparent));
                    }
                }

                // Listeners are attached only in edit mode. They write errorQuestion so that a
                // later rebind of a recycled view redraws the same look through the branch above.
                if (dataType == 0) {

                    // Captured so the listeners recolour the row they were bound with.
                    final View rootView = retView;

                    // Marking repeats the bind-time "wrong" look and records true. The counter
                    // grows on every tap, so marking, unmarking and marking again counts twice.
                    signError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorLL.setVisibility(View.VISIBLE);
                            signError.setVisibility(View.GONE);
                            upLine.setVisibility(View.VISIBLE);
                            downLine.setVisibility(View.VISIBLE);
                            answerTextView.setTextColor(mContActivity.getResources().getColor(R.color.answer_fail));
                            rootView.findViewById(R.id.contantRl).setBackgroundColor(mContActivity.getResources().getColor(R.color.answer_fail_alpha));
                            KApp.getApplication().errorQuestion.put(cetBarCodeListenBean.questionNum, true);

                            // 1: CET-4, 2: CET-6
                            if (cetType == 1) {
                                Utils.addIntegerTimes(mContActivity, "cet4_scan_wrongup", 1);
                            } else if (cetType == 2) {
                                Utils.addIntegerTimes(mContActivity, "cet6_scan_wrongup", 1);
                            }

                        }
                    });
                    // Unmarking records false rather than removing the key; the bind check treats
                    // false as not wrong.
                    errorLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorLL.setVisibility(View.GONE);
                            signError.setVisibility(View.VISIBLE);
                            upLine.setVisibility(View.GONE);
                            downLine.setVisibility(View.GONE);
                            answerTextView.setTextColor(ThemeUtil.getThemeColor(mContActivity, R.color.color_3));
                            rootView.findViewById(R.id.contantRl).setBackgroundColor(mContActivity.getResources().getColor(R.color.transparent));
                            KApp.getApplication().errorQuestion.put(cetBarCodeListenBean.questionNum, false);

                        }
                    });
                }
                break;
            case 2:

                if (convertView == null) {
                    retView = View.inflate(mContActivity, R.layout.analysis_item, null);
                }

                LinearLayout ll = (LinearLayout) retView.findViewById(R.id.ll);
                // Both containers are cleared because a recycled analysis row still holds the
                // previous row's children.
                ll.removeAllViews();
                LinearLayout itemLL = (LinearLayout) retView.findViewById(R.id.itemLL);
                itemLL.removeAllViews();

                // Adds one view to ll for each extra analysis entry, passing the trailing 5
                // through unchanged.
                for (CetAnalysisBean analysis : cetBarCodeListenBean.mCetAnalysisBean.extra) {
                    CetDataUtils.createFullAnalysisView(mContActivity, ll, analysis, 5);
                }

                // Spacing depends on the row below. Before a title row (type 0), the bottom margin
                // becomes 0 and a section-split view with a top margin is appended. Before any
                // other row, the analysis_bottom margin is applied. The last row gets neither.
                if(position<readList.size()-1){
                    if(readList.get(position+1).type==0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLL.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        itemLL.setLayoutParams(layoutParams);
                        View sectionSplit = View.inflate(mContActivity, R.layout.cet_reading_analysis_sectionsplit_layout, null);
                        LinearLayout.LayoutParams stylableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        stylableParams.topMargin = mContActivity.getResources().getDimensionPixelOffset(R.dimen.my_paper_exam_title_margintop);
                        itemLL.addView(sectionSplit);
                        sectionSplit.setLayoutParams(stylableParams);
                    }else{
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLL.getLayoutParams();
                        layoutParams.bottomMargin = mContActivity.getResources().getDimensionPixelOffset(R.dimen.analysis_bottom);
                        itemLL.setLayoutParams(layoutParams);
                    }
                }

                break;
            default:
                break;
        }
        return retView;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the bean; an out-of-range position throws from the list.
        return readList.get(position).type;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll so the header is recomputed for the new first visible row; other
        // list types are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }


    @Override
    public int getPinnedHeaderState(int position) {
        // 0: gone, 1: visible, 2: pushed up
        if ((getCount() == 0) || (position < 0)) {
            return 0;
        }

        // Returns 2 when the next row starts a new section. For example, if positions 3 and 4 have
        // titles "A" and "B", position 3 gives 2; if both had "A", it gives 1.
        if (isMove(position)) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header is rebound only when the title is non-empty; otherwise it keeps whatever it
        // showed before.
        final CetBarCodeListenBean itemEntity = (CetBarCodeListenBean) getItem(position);
        String titleStr = itemEntity.title;

        if (!TextUtils.isEmpty(titleStr)) {

            TextView title = (TextView) header.findViewById(R.id.title);

            title.setText(titleStr);

            final View lookAnalysisView = header.findViewById(R.id.lookAnalysis);
            if (mHasFullAnalysis) {
                lookAnalysisView.setVisibility(View.VISIBLE);
            } else {
                lookAnalysisView.setVisibility(View.GONE);
            }

            // Same navigation as a title row's button, but it uses the bean at the header's
            // current position.
            lookAnalysisView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContActivity instanceof CetBarCodeReadAnalysisActivity) {
                        Utils.startFullAnalysisListenReadActivity(mContActivity, "阅读解析", analysisUrl, itemEntity.position);
                    } else if (mContActivity instanceof CetBarCodeListenAnalysisActivity) {
                        Utils.startFullAnalysisListenReadActivity(mContActivity, "听力解析", analysisUrl, itemEntity.position);
                    }

                }
            });

        }
    }

    /**
     * Returns false for the last row and when either bean or title is null. This works only
     * because every row of a section carries the section's title, so titles change exactly at
     * section boundaries.
     */
    private boolean isMove(int position) {
        if (position >= readList.size() - 1) {
            return false;
        }
        CetBarCodeListenBean cetBean = (CetBarCodeListenBean) getItem(position);

        CetBarCodeListenBean cetBeanNext = (CetBarCodeListenBean) getItem(position + 1);

        if (null == cetBean || null == cetBeanNext) {
            return false;
        }
        String currentTitle = cetBean.title;
        String nextTitle = cetBeanNext.title;
        if (null == currentTitle || null == nextTitle) {
            return false;
        }
        return !currentTitle.equals(nextTitle);
    }
}
