/*
 * Shows a paged list of exchange records for one record type. It asks the presenter for pages of
 * 10 and appends each page to a list that backs the adapter. onCreateView reads the type id from
 * the arguments, requests page 0 and installs a scroll listener that requests the next page when
 * scrolling stops with the footer row in view. showData is the view callback: it merges the
 * results, updates the footer text and switches between the list and the empty-state page. The
 * adapter is created once, on the first non-empty result, and is afterwards only notified, so
 * exchangeContentBeanList must be changed in place and never reassigned.
 */
package com.velberia.exchange.frament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.exchange.View.ExchangeRecordView;
import com.velberia.exchange.adpter.FragmentListViewAdpter;
import com.velberia.exchange.bean.ExchangeRecordItemBean;
import com.velberia.exchange.presenter.ExchangeRecordPresenter;
import com.velberia.mvpfornewlearnword.fragment.FoundationMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangFragment extends FoundationMvpFragment<ExchangeRecordView, ExchangeRecordPresenter> implements ExchangeRecordView {

    /**
     * Argument key read in onCreateView to choose the record type; callers store an int under it,
     * and without arguments the type stays 0.
     */
    public static final String LIST_TYPE_ID = "listTypeId";

    /**
     * Set in onAttach and used to inflate the footer, which only works because onAttach runs
     * before onCreateView.
     */
    private Context mContext;
    /**
     * Holds every record received so far across all pages; the adapter is built on this same
     * instance, which is why showData only appends to it.
     */
    List<ExchangeRecordItemBean> exchangeContentBeanList = new ArrayList<>();

    ErrorPage no_record;
    RelativeLayout has_record;

    ProgressBar progressbar;

    ListView purchase_list;
    FragmentListViewAdpter fragmentListViewAdpter;


    /**
     * Footer text that starts GONE and becomes visible once the first extra page is requested;
     * showData and the scroll listener switch it between the loading and no-more texts.
     */
    private TextView btnToMoreReply;

    // 列表底部加载更多视图
    View bottomView;
    // 底部可见
    int mLastPosition;

    // 初始化传递的参数
    int listTypeId = 0;
    // 当前页码
    int page = 0;
    /**
     * Total page count from the latest reply; the scroll listener requests another page only while
     * page is not above this value.
     */
    int totalPage = 0;

    @Override
    public void onAttach(Activity mContext) {
        super.onAttach(mContext);
        // The Activity is kept as the context used for inflating the footer.
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchang, container, false);
        no_record = (ErrorPage) view.findViewById(R.id.no_record);
        has_record = (RelativeLayout) view.findViewById(R.id.has_record);
        purchase_list = (ListView) view.findViewById(R.id.purchase_list);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);


        // 列表底部的加载更多
        bottomView = LayoutInflater.from(mContext).inflate(R.layout.purchase_view_more, null);
        // The footer row is inflated with no parent, so it takes the ListView's layout params when
        // added.
        btnToMoreReply = bottomView.findViewById(R.id.view_more_replys_footer);
        // The footer is added here, before showData first calls setAdapter, and it is counted by
        // getFooterViewsCount in the scroll check.
        purchase_list.addFooterView(bottomView);
        btnToMoreReply.setVisibility(View.GONE);

        if (getArguments() != null) {
            listTypeId = getArguments().getInt(LIST_TYPE_ID);
        }
        // First request for page 0 with size 10; the result arrives later through showData.
        loadData(getContext(), page, 10, listTypeId);

        purchase_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only when scrolling comes to rest, so one fling triggers at most
                // one request.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // mLastPosition counts visible rows including the footer, so it equals items
                    // plus footers only when the footer is on screen; with 10 items and 1 footer,
                    // first visible 5 and 6 visible rows give 11 and page 1 is requested.
                    if (mLastPosition == exchangeContentBeanList.size() + purchase_list.getFooterViewsCount() && page <= totalPage) {
                        btnToMoreReply.setVisibility(View.VISIBLE);
                        btnToMoreReply.setText(R.string.is_loading_more);
                        // The counter is raised before the call so loadData receives the next page
                        // number, not the one already shown.
                        page++;
                        loadData(getContext(), page, 10, listTypeId);
                    } else {
                        btnToMoreReply.setText(R.string.no_more_load);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stores the index just past the last visible row for the idle check above.
                mLastPosition = firstVisibleItem + visibleItemCount;
            }
        });
        return view;
    }

    /**
     * Forwards to the presenter created in createPresenter; the result comes back asynchronously
     * through showData, not as a return value.
     */
    public void loadData(Context mContext, int page, int size, int typeId) {
        presenter.getData(mContext, page, size, typeId);
    }

    @Override
    public void showData(ArrayList<ExchangeRecordItemBean> exchangeContentBeanList, int totalPage) {
        // totalPage is updated even when the page is null or empty.
        this.totalPage = totalPage;
        if (exchangeContentBeanList != null && exchangeContentBeanList.size() > 0) {
            // New rows are appended to the shared list; a null or empty page leaves it unchanged.
            this.exchangeContentBeanList.addAll(exchangeContentBeanList);
        }
        // A page shorter than 10, the size every call here uses, marks the end; a full page of 10,
        // or a null page, keeps the loading text.
        if (exchangeContentBeanList != null && exchangeContentBeanList.size() < 10) {
            btnToMoreReply.setText(R.string.no_more_load);
        } else {
            btnToMoreReply.setText(R.string.is_loading_more);
        }
        //如果当前list数据为空，提示无记录
        if (this.exchangeContentBeanList == null || this.exchangeContentBeanList.size() == 0) {
            this.purchase_list.setVisibility(View.GONE);
            this.no_record.setVisibility(View.VISIBLE);
            // The empty-state page replaces the list only while nothing at all has been received,
            // not when a later page comes back empty.
            this.no_record.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        }
        // The first non-empty result creates the adapter over the shared list and shows it.
        if (null == fragmentListViewAdpter && this.exchangeContentBeanList != null && this.exchangeContentBeanList.size() > 0) {
            fragmentListViewAdpter = new FragmentListViewAdpter(getContext(), this.exchangeContentBeanList);
            this.purchase_list.setAdapter(fragmentListViewAdpter);
            this.purchase_list.setVisibility(View.VISIBLE);
            this.no_record.setVisibility(View.GONE);
        } else if (null != fragmentListViewAdpter && this.exchangeContentBeanList != null && this.exchangeContentBeanList.size() > 0) {
            // Later pages only refresh the existing adapter, because it already reads from the
            // list that was just appended to.
            fragmentListViewAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void showdata() {

    }

    @Override
    public ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter();
    }

    @Override
    public ExchangeRecordView createView() {
        // The fragment acts as its own view for the MVP base class.
        return this;
    }

    @Override
    public void hideData() {

    }

    @Override
    public void hide() {

    }
}
