/*
 * Groups exam records into date sections and shows them in a RecyclerView that mixes several row
 * types. Records go into PaperBean groups keyed by a formatted date string through
 * getPaperBeanByTime. makeItems sorts those groups and flattens each one into mItems through the
 * makeOnePaperBean hook, which a subclass fills in. MyExamAdapter picks a layout and ViewHolder
 * from the runtime class of each item, and each holder's initLayout binds its row and sends taps
 * to the onItemClicked hook. After paperBeanList changes, refreshData has to run, because it
 * rebuilds mItems, notifies the adapter and switches between the list and the empty-state view.
 */
package com.velberia.cet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyExamBaseFragment extends BaseFragment {
    private static final String TAG = "MyExamBaseFragment";
    /**
     * Number of records asked for per request; the paper fragment sends it as the pageSize
     * parameter.
     */
    public static final int PAGE_SIZE = 24;

    /**
     * The only message code mHandler reacts to; posting it, usually with a delay, dismisses the
     * host's progress dialog.
     */
    public static final int MSG_PROGRESS_TIMEOUT = 1;

    public View mView;

    public Context mContext;

    public BaseActivity baseActivity;

    public RecyclerView mRecyclerView = null;
    public RecyclerView.Adapter mAdapter = null;

    /**
     * Flat list of rows that the adapter reads by position, with Title headers followed by card
     * rows for each group; makeItems clears and rebuilds it from paperBeanList.
     */
    public List<Item> mItems = new ArrayList<Item>();

    /**
     * Date groups, one per distinct date string as getPaperBeanByTime keeps them; they are in
     * insertion order until makeItems sorts the list in place.
     */
    public List<PaperBean> paperBeanList = new ArrayList<PaperBean>();

    public View noDataView;
    public View splitView;

    /**
     * Zero-based index of the page to request next; the paper fragment increments it after each
     * page that is not marked as the last.
     */
    public int mPage = 0;

    /**
     * Ignores every message except MSG_PROGRESS_TIMEOUT, which it turns into a
     * dismissProgressDialog call.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS_TIMEOUT) {
                dismissProgressDialog();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host is not a BaseActivity, baseActivity stays null and both progress-dialog
        // helpers do nothing.
        mContext = context;
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds mItems before the adapter is attached, so the first layout pass already sees the
        // current groups.
        makeItems();

        // no_record and the split view may be absent from a layout and are null-checked
        // everywhere; recycler_view is used without a check, so every layout must provide it.
        noDataView = view.findViewById(R.id.no_record);
        if (noDataView != null) {
            // Starts hidden; refreshData decides later whether the empty state is shown.
            noDataView.setVisibility(View.INVISIBLE);
        }
        splitView = view.findViewById(R.id.my_paper_card_left_split);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyExamAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void showProgressDialog() {
        if (baseActivity != null) {
            baseActivity.showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (baseActivity != null) {
            baseActivity.dismissProgressDialog();
        }
    }

    /**
     * Turns the timestamp into a year-month-day string, or "今天" when it falls on today, then does
     * a linear search for a group with exactly that string. If none is found, it appends a new
     * empty group. Two records from the same earlier day land in one group, while a record from
     * today and one from yesterday produce two groups. The new group's position is not ordered
     * here; makeItems sorts later.
     */
    public PaperBean getPaperBeanByTime(long time) {
        String dateTitle = Utils.getFormattedDateStr("yyyy年M月dd日", time);
        if (Utils.isToday(time)) {
            dateTitle = "今天";
        }
        for (PaperBean paperBean : paperBeanList) {
            if (paperBean.date.equals(dateTitle)) {
                return paperBean;
            }
        }
        PaperBean mPaperBean = new PaperBean();
        mPaperBean.date = dateTitle;
        paperBeanList.add(mPaperBean);
        return mPaperBean;
    }

    public void makeItems() {
        // Rows are rebuilt from scratch each time, so repeated calls never duplicate them.
        mItems.clear();

        // "今天" sorts first; other groups sort by descending string comparison of their formatted
        // date. The month is compared as if it had a leading zero, so "2017年9月01日" sorts below
        // "2017年10月01日".
        Collections.sort(paperBeanList, new Comparator<PaperBean>() {
            @Override
            public int compare(PaperBean paperBean, PaperBean t1) {
                if (paperBean.date.equals("今天")) {
                    return -1;
                }
                return sortKey(t1.date).compareTo(sortKey(paperBean.date));
            }
        });

        // Groups are laid out in sorted order, so each header is followed directly by that group's
        // own cards.
        for (PaperBean paper : paperBeanList) {
            makeOnePaperBean(paper);
        }
    }

    /**
     * Pads a one-digit month with a leading zero so that plain string comparison orders months
     * numerically. A one-digit month is detected when 月 sits exactly two characters after 年; for
     * example, with a four-digit year, 年 is at 4 and 月 at 6. Strings without 年, such as "今天", and
     * two-digit months come back unchanged. The day needs no padding because the "dd" pattern
     * already yields two digits.
     */
    private static String sortKey(String date) {
        int y = date.indexOf('年');
        int m = date.indexOf('月');
        if (y < 0 || m - y != 2) {
            return date;
        }
        return date.substring(0, y + 1) + "0" + date.substring(y + 1);
    }

    /**
     * Hook that turns one group into rows of mItems; the base does nothing, so without an override
     * mItems stays empty.
     */
    public void makeOnePaperBean(PaperBean paper) {

    }

    @Override
    public void refreshData() {
        makeItems();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setVisibility(View.INVISIBLE);

            if (splitView != null) {
                splitView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.INVISIBLE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);

            if (splitView != null) {
                splitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends two fixed groups of sample records, one dated "今天" and one on an earlier day. The
     * second group's middle record keeps the default attemptTime, type and part.
     */
    public void createData() {
        PaperBean mPaperBean = new PaperBean();
        mPaperBean.date = "今天";

        TestBean testBean1 = new TestBean();
        testBean1.title = "2011年12月考试";
        testBean1.tag = "四级";
        testBean1.score = "117分";

        testBean1.attemptTime = 1;
        testBean1.type = 1;
        testBean1.part = "read";
        testBean1.partType = 1;

        mPaperBean.tests.add(testBean1);

        TestBean testBean2 = new TestBean();
        testBean2.title = "2011年1月考试真题测试解析";
        testBean2.tag = "六级";
        testBean2.score = "10分";

        testBean2.attemptTime = 1;
        testBean2.type = 1;
        testBean2.part = "read";
        testBean2.partType = 1;

        mPaperBean.tests.add(testBean2);

        TestBean testBean3 = new TestBean();
        testBean3.title = "2011年4月考试";
        testBean3.tag = "四级";
        testBean3.score = "1分";

        testBean3.attemptTime = 1;
        testBean3.type = 1;
        testBean3.part = "read";
        testBean3.partType = 1;

        mPaperBean.tests.add(testBean3);

        paperBeanList.add(mPaperBean);


        PaperBean mPaperBean2 = new PaperBean();
        mPaperBean2.date = "2017年6月12日";

        TestBean testBean11 = new TestBean();
        testBean11.title = "2010年12月考试";
        testBean11.tag = "四级";
        testBean11.score = "117分";

        testBean11.attemptTime = 1;
        testBean11.type = 1;
        testBean11.part = "read";
        testBean11.partType = 1;
        mPaperBean2.tests.add(testBean11);

        TestBean testBean22 = new TestBean();
        testBean22.title = "2009年1月考试";
        testBean22.tag = "六级";
        testBean22.score = "10分";
        mPaperBean2.tests.add(testBean22);

        TestBean testBean33 = new TestBean();
        testBean33.title = "2008年4月考试摸底考试精讲解析";
        testBean33.tag = "四级";
        testBean33.score = "1分";

        testBean33.attemptTime = 1;
        testBean33.type = 1;
        testBean33.part = "read";
        testBean33.partType = 1;

        mPaperBean2.tests.add(testBean33);

        paperBeanList.add(mPaperBean2);
    }

    /**
     * Tap hook that every holder calls with the tapped row; the base ignores taps.
     */
    public void onItemClicked(Item item) {

    }

    /**
     * Copies only the id and the display fields into a new OneCard. part, partType, status and
     * parterUid are not carried over, so the cards built here never know their part.
     */
    public OneCard createOneCard(TestBean testBeanSrc) {
        OneCard oneCardDest = new OneCard();
        oneCardDest.id = testBeanSrc.id;
        oneCardDest.title = testBeanSrc.title;
        oneCardDest.score = testBeanSrc.score;
        oneCardDest.type = testBeanSrc.type;
        oneCardDest.tag = testBeanSrc.tag;

        oneCardDest.attemptTime = testBeanSrc.attemptTime;
        return oneCardDest;
    }

    /**
     * One date section; date is the key matched with equals in getPaperBeanByTime, and tests keeps
     * records in arrival order.
     */
    class PaperBean {
        public String date;

        List<TestBean> tests = new ArrayList<TestBean>();
    }

    /**
     * Base of every row; the runtime class of the subclass is what selects the view type and
     * holder.
     */
    class Item {
        public int id;
    }

    class Title extends Item {
        String dateTitle;

    }

    class OneCard extends Item {
        String title;
        String score;
        String tag;
        int type;

        int attemptTime = 0;
    }

    /**
     * Two records in one row; TwoCardViewHolder reads both sides without null checks, so both must
     * be set.
     */
    class TwoCard extends Item {
        OneCard cardLeft;
        OneCard cardRight;
    }

    /**
     * Card whose part chooses both the icon and the score format in TestCardViewHolder.
     */
    class TestCard extends OneCard {
        public int status;
        public int parterUid;
        String part;
        int partType;
    }

    /**
     * One record as parsed from the server or the sample data; score stays a raw string and is
     * formatted only when bound.
     */
    class TestBean {
        int id;
        String title;
        String score;
        String tag;
        String part;

        int attemptTime = 0;
        int type = 0;
        int partType;

        public int status;
        public int parterUid;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Base does nothing; each subclass casts item to the row class that the adapter paired
         * with it.
         */
        public void initLayout(Item item, int pos) {
        }
    }

    class TitleViewHolder extends ViewHolder {
        TextView titleTv;
        public TitleViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.exam_date_title_tv);
        }

        @Override
        public void initLayout(Item item, int pos) {
            Title title = (Title)item;
            titleTv.setText(title.dateTitle);
        }
    }

    class OneCardViewHolder extends ViewHolder {
        TextView leftTitleTv;
        TextView leftScoreTv;
        TextView leftTagTv;

        public OneCardViewHolder(View view) {
            super(view);
            leftTitleTv = view.findViewById(R.id.exam_title_tv);
            leftScoreTv = view.findViewById(R.id.score_tv);
            leftTagTv = view.findViewById(R.id.exam_type_tv);
        }

        @Override
        public void initLayout(final Item item, int pos) {
            // Parses the score as a double and truncates it, so "117.5" shows as "117分". Any
            // exception, such as a score already ending in 分, falls back to showing the raw
            // string.
            OneCard oneCard = (OneCard)item;
            leftTitleTv.setText(oneCard.title);
            try {
                double score = Double.valueOf(oneCard.score);
                int scoreint = (int) score;
                leftScoreTv.setText(scoreint+"分");
            } catch (Exception e) {
                e.printStackTrace();
                leftScoreTv.setText(oneCard.score);
            }
            leftTagTv.setText(oneCard.tag);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(item);
                }
            });
        }
    }

    class TwoCardViewHolder extends ViewHolder {
        TextView leftTitleTv;
        TextView leftScoreTv;
        TextView leftTagTv;

        TextView rightTitleTv;
        TextView rightScoreTv;
        TextView rightTagTv;

        View leftContainer;
        View rightContainer;
        public TwoCardViewHolder(View view) {
            super(view);
            leftContainer = view.findViewById(R.id.cardleft_container);
            leftTitleTv = view.findViewById(R.id.exam_title_tv);
            leftScoreTv = view.findViewById(R.id.score_tv);
            leftTagTv = view.findViewById(R.id.exam_type_tv);

            rightContainer = view.findViewById(R.id.cardright_container);
            rightTitleTv = view.findViewById(R.id.right_exam_title_tv);
            rightScoreTv = view.findViewById(R.id.right_score_tv);
            rightTagTv = view.findViewById(R.id.right_exam_type_tv);
        }

        @Override
        public void initLayout(Item item, int pos) {
            // Unlike the one-card holder, this uses Integer.parseInt, so "117.5" fails and is
            // shown raw. Each side's container gets its own listener that passes only that side's
            // OneCard.
            final TwoCard twoCard = (TwoCard) item;
            leftTitleTv.setText(twoCard.cardLeft.title);
            try {
                int score = Integer.parseInt(twoCard.cardLeft.score);
                leftScoreTv.setText(score + "分");
            } catch (Exception e) {
                leftScoreTv.setText(twoCard.cardLeft.score);
            }
            leftTagTv.setText(twoCard.cardLeft.tag);

            rightTitleTv.setText(twoCard.cardRight.title);
            try {
                int scoreRight = Integer.parseInt(twoCard.cardRight.score);
                rightScoreTv.setText(scoreRight+"分");
            } catch (Exception e) {
                rightScoreTv.setText(twoCard.cardRight.score);
            }
            rightTagTv.setText(twoCard.cardRight.tag);

            leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(twoCard.cardLeft);
                }
            });
            rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(twoCard.cardRight);
                }
            });
        }
    }

    class TestCardViewHolder extends ViewHolder {
        TextView leftTitleTv;
        TextView leftScoreTv;
        TextView leftTagTv;
        ImageView iconIv;

        View contentRl;
        public TestCardViewHolder(View view) {
            super(view);
            leftTitleTv = view.findViewById(R.id.title_tv);
            leftScoreTv = view.findViewById(R.id.score_tv);
            leftTagTv = view.findViewById(R.id.type_tv);
            iconIv = view.findViewById(R.id.test_card_iv);
            contentRl = view.findViewById(R.id.content_rl);
        }

        @Override
        public void initLayout(final Item item, int pos) {
            final TestCard oneCard = (TestCard)item;
            leftTitleTv.setText(oneCard.title);
            if (oneCard.score != null) {
                // Speaking scores read "得分: X分". Other parts become an accuracy label: "80" and
                // "80%" both show as "正确率80%", and a score that already contains 正确率 is shown as
                // it is. A null score clears the text.
                if ("speak".equals(oneCard.part)) {
                    leftScoreTv.setText("得分:  " + oneCard.score + "分");
                } else {
                    if (!oneCard.score.contains("%") && !oneCard.score.contains("正确率"))
                        leftScoreTv.setText("正确率" + oneCard.score + "%");
                    else if (oneCard.score.contains("%") && !oneCard.score.contains("正确率"))
                        leftScoreTv.setText("正确率" + oneCard.score);
                    else
                        leftScoreTv.setText(oneCard.score);
                }
            } else {
                leftScoreTv.setText("");
            }

            // INVISIBLE rather than GONE keeps the tag's space, so titles line up whether or not a
            // tag exists.
            if (!Utils.isNull(oneCard.tag)) {
                leftTagTv.setVisibility(View.VISIBLE);
                leftTagTv.setText(oneCard.tag);
            } else {
                leftTagTv.setVisibility(View.INVISIBLE);
            }

            setIcon(oneCard, iconIv);

            // In dark mode, tints the row's background drawable with the theme color, using
            // SRC_ATOP so the drawable's shape is kept.
            if (Utils.isDarkMode()) {
                contentRl.getBackground().setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_9), PorterDuff.Mode.SRC_ATOP);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(item);
                }
            });
        }

        /**
         * Maps the five known part values to their icons. A null or unknown part leaves whatever
         * image the ImageView already holds.
         */
        private void setIcon(TestCard card, ImageView testCardIv) {
            if (card.part == null) {
                return;
            }
            if (card.part.equals("speak")) {
                testCardIv.setImageResource(R.drawable.mypractice_speak);
            } else if (card.part.equals("listen")) {
                testCardIv.setImageResource(R.drawable.mypractice_listen);
            } else if (card.part.equals("read")) {
                testCardIv.setImageResource(R.drawable.mypractice_read);
            } else if (card.part.equals("write")) {
                testCardIv.setImageResource(R.drawable.mypractice_write);
            } else if (card.part.equals("translate")) {
                testCardIv.setImageResource(R.drawable.mypractice_translate);
            }
        }
    }

    class MyExamAdapter extends RecyclerView.Adapter<ViewHolder> {

        // The view type is the hash code of the item's class
        @Override
        public int getItemViewType(int position) {
            Class objClz = mItems.get(position).getClass();
            return objClz.hashCode();
        }

        /**
         * Turns a view type back into a row class by comparing it with that class's hash code.
         */
        private boolean isMatch(int viewType, Class clz) {
            return clz.hashCode() == viewType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder  viewType:" + viewType);
            if (isMatch(viewType, Title.class)) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.my_paper_exam_title_layout, parent, false);
                return new TitleViewHolder(view);
            } else if (isMatch(viewType, OneCard.class)) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.my_paper_exam_onecard_layout, parent, false);
                return new OneCardViewHolder(view);
            } else if (isMatch(viewType, TwoCard.class)) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.my_paper_exam_twocard_layout, parent, false);
                return new TwoCardViewHolder(view);
            } else if (isMatch(viewType, TestCard.class)) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.my_paper_test_layout, parent, false);
                return new TestCardViewHolder(view);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binding is delegated to the holder, which casts the row to the class that chose the
            // holder.
            holder.initLayout(mItems.get(position), position);
        }

        @Override
        public int getItemCount() {
            Log.d(TAG, "getItemCount: mItem.size:" + mItems.size());
            return mItems.size();
        }
    }
}
