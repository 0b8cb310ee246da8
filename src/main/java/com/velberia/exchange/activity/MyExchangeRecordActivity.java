/*
 * Screen listing exchange records as tabs over a ViewPager. At the end of initView it asks
 * ExchangeRecordPresenterForActivity for the tab titles. The presenter then drives showLoading,
 * hideLoading, showData and showDataFail. showData appends the titles to list and builds one page
 * per title, which the SlidTabs strip then follows. A failure sets the error page to a
 * network-failure state whose refresh repeats the same request.
 */
package com.velberia.exchange.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.comui.SlidTabs;
import com.velberia.exchange.View.ExchangeRecordViewForActivity;
import com.velberia.exchange.adpter.MyFragmentExchangeAdapter;
import com.velberia.exchange.bean.ExchangeBeanTitle;
import com.velberia.exchange.presenter.ExchangeRecordPresenterForActivity;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class MyExchangeRecordActivity extends FoundationMvpActivity<ExchangeRecordViewForActivity, ExchangeRecordPresenterForActivity> implements ExchangeRecordViewForActivity {
    /**
     * Accumulates titles across every showData call and is never cleared, so a second successful
     * load appends to the first.
     */
    private List<ExchangeBeanTitle>list = new ArrayList<>();

    private SlidTabs horizontalScrollView;

    private ViewPager fragmentViewPage;

    private ErrorPage errorPage;

    private LottieAnimationView bookSortProgressbar;

    private Button mNetSettingBtn;

    private TextView mNoNetTextView;

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_exchange_record;
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public void showdata() {

    }

    @Override
    public void hide() {

    }

    @Override
    public ExchangeRecordViewForActivity CreateView() {
        return MyExchangeRecordActivity.this;
    }

    @Override
    public void hideData() {

    }

    @Override
    public ExchangeRecordPresenterForActivity createPresent() {
        return new ExchangeRecordPresenterForActivity();
    }

    /**
     * Views are looked up before the request, because the presenter's callbacks use them.
     */
    private void initView(){
        errorPage =  findViewById(R.id.error_page);
        horizontalScrollView =findViewById(R.id.tabs);
        fragmentViewPage = findViewById(R.id.fragmentViewPage);
        bookSortProgressbar = findViewById(R.id.book_sort_progressbar);
        presenter.getExchangInstructionData(this);
    }



    @Override
    public void showData(ArrayList<ExchangeBeanTitle> exchangeBeanTitles) {
       // Null or empty input adds nothing. If earlier titles are already stored, the pager is
       // still rebuilt from them.
       if (exchangeBeanTitles != null && exchangeBeanTitles.size() > 0){
           list.addAll(exchangeBeanTitles);
       }
        // With no stored titles, the loading view and error page are left as they are.
        if (list == null || list.size() <= 0){
            return;
        }
            bookSortProgressbar.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            fragmentViewPage.setAdapter(new MyFragmentExchangeAdapter(getSupportFragmentManager(), list));
            // Keeps every page alive. For example, 3 titles set the offscreen limit to 3, so no
            // tab's fragment is destroyed while swiping.
            fragmentViewPage.setOffscreenPageLimit(list.size());
            horizontalScrollView.setViewPager(fragmentViewPage);
    }

    @Override
    public void hideLoading() {
    bookSortProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
    bookSortProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataFail() {
        // Sets the network-failure status and wires refresh to repeat the request; a successful
        // retry adds its titles to list.
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        errorPage.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getExchangInstructionData(MyExchangeRecordActivity.this);
            }
        });
    }
}
