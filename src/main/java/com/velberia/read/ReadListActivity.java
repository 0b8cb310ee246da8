/*
 * Shows the reading list as a scaled carousel with read and word counters, a page indicator and a
 * feedback button. onCreate wires the carousel and adapter, subscribes to ReadListViewModel's
 * LiveData, starts the load, registers event-bus listeners and logs a page-show event. Each load
 * moves the screen through three exclusive states, loading, content or error, by toggling the
 * visibility of three containers. The LiveData callback picks content when the bean's code is 1. A
 * "to_read_detail" event opens ReadDetailActivity, and a "read_complete" event refreshes the
 * counters and the adapter.
 */
package com.velberia.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.read.adapter.ReadListAdapter;
import com.velberia.read.bean.ArticleBean;
import com.velberia.read.bean.ArticleListBean;
import com.velberia.read.databinding.ReadListLayoutBinding;
import com.velberia.read.detail.ReadDetailActivity;
import com.velberia.read.detail.model.ReadUploadStateResultModel;
import com.velberia.read.dialog.ReadFeedFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class ReadListActivity extends BaseActivity {
    public ReadListLayoutBinding readListLayoutBinding;
    private ReadListViewModel readListViewModel;
    public ReadListAdapter readListAdapter;
    /**
     * Holds the total number of carousel items, including any trailing placeholder the view model
     * appends, and serves as the denominator of the page indicator.
     */
    public int count;
    /**
     * The feedback button in the title bar, created by the first initTitle call and reused on
     * later ones.
     */
    private View feedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readListLayoutBinding = DataBindingUtil.setContentView(this, R.layout.an1);
        // The order matters here. The adapter must exist before data can arrive, and initViewModel
        // must run before loadData, which calls into readListViewModel.
        initRecyclerView();
        initViewModel();
        loadData();
        setListener();
        addPageShowStatic();
    }


    private void setListener() {
        readListLayoutBinding.inc.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                addClickStatic("back");
            }
        });

        // Only the id of the event's ArticleBean is used; toReadDetail passes it on as the
        // "articleId" extra.
        EventBusUtils.observeEvent("to_read_detail", ArticleBean.class, this, new Observer<ArticleBean>() {
            @Override
            public void onChanged(ArticleBean articleBean) {
                toReadDetail(articleBean.getId());
                addClickStatic("read");
            }
        });

        EventBusUtils.observeEvent("read_complete", ReadUploadStateResultModel.class, this, new Observer<ReadUploadStateResultModel>() {
            @Override
            public void onChanged(ReadUploadStateResultModel uploadStateResultModel) {
                // Concatenating with an empty string passes a String, so setText shows the number
                // instead of treating an int as a resource id. showData uses the same idiom.
                readListLayoutBinding.readNumTv.setText(uploadStateResultModel.getReadNum() + "");
                readListLayoutBinding.wordNumTv.setText(uploadStateResultModel.getWordNum() + "");
                if (readListAdapter != null) {
                    readListAdapter.refreshState(uploadStateResultModel.getArticleId());
                }
            }
        });
    }


    private void initViewModel() {
        readListViewModel = ViewModelProviders.of(this).get(ReadListViewModel.class);
        readListViewModel.getArticleListBeanData().observe(this, new Observer<ArticleListBean>() {
            @Override
            public void onChanged(ArticleListBean articleListBean) {
                // ReadListViewModel calls setCode(1) only for a successful reply that has a data
                // object. Network errors, other codes and parse failures land in this error
                // branch, which still sets up the feedback button.
                if (articleListBean.getCode() == 1) {
                    showData(articleListBean);
                } else {
                    initErrorLayout();
                    initTitle(articleListBean);
                }
            }
        });
    }

    public void initErrorLayout() {
        readListLayoutBinding.readListContentLl.setVisibility(View.GONE);
        readListLayoutBinding.readLoadingLayout.setVisibility(View.GONE);
        readListLayoutBinding.errorLayout.setVisibility(View.VISIBLE);
        // Only when the device is online does the error area become a retry control that calls
        // loadData; offline it just shows a network message.
        if (NetworkUtils.isNetConnectNoMsg(getApplicationContext())) {
            readListLayoutBinding.loadingMsg.setText("加载失败，点击重新加载");
            readListLayoutBinding.errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            readListLayoutBinding.loadingMsg.setText("小词连不上网啦，检查一下网络嘛");
        }
    }

    public void showData(ArticleListBean articleListBean) {
        readListLayoutBinding.readListContentLl.setVisibility(View.VISIBLE);
        readListLayoutBinding.readLoadingLayout.setVisibility(View.GONE);
        readListLayoutBinding.errorLayout.setVisibility(View.GONE);
        readListLayoutBinding.readNumTv.setText(articleListBean.getReadNum() + "");
        readListLayoutBinding.wordNumTv.setText(articleListBean.getWordNum() + "");
        if (readListAdapter != null) {
            // An empty or missing list leaves the adapter untouched.
            if (null != articleListBean.getArticleList() && !articleListBean.getArticleList().isEmpty()) {
                readListAdapter.setData(articleListBean.getArticleList());
            }
        }
        // count is updated before the scroll so that the page indicator, which reads count
        // whenever the current item changes, uses the new total.
        count = articleListBean.getCount();
        // Only a positive index scrolls, because position 0 is already the first item.
        if (articleListBean.getSelectPostion() > 0) {
            readListLayoutBinding.readingPullLayout.scrollToPosition(articleListBean.getSelectPostion());
        }
        initTitle(articleListBean);
    }

    public void loadData() {
        readListLayoutBinding.readLoadingLayout.setVisibility(View.VISIBLE);
        readListLayoutBinding.readListContentLl.setVisibility(View.GONE);
        readListLayoutBinding.errorLayout.setVisibility(View.GONE);
        readListViewModel.loadWriteDetailData();
    }

    private void initRecyclerView() {
        DiscreteScrollView scrollView = readListLayoutBinding.readingPullLayout;
        // Items away from the centre shrink to a scale of 0.87, and moves between items take 200
        // ms.
        ScaleTransformer pagePanelindicatorTransform = new ScaleTransformer.Builder()
                .setMinScale(0.87f)
                .build();
        scrollView.setItemTransformer(pagePanelindicatorTransform);
        readListLayoutBinding.readingPullLayout.setItemTransitionTimeMillis(200);
        readListAdapter = new ReadListAdapter(ReadListActivity.this);
        readListLayoutBinding.readingPullLayout.setAdapter(readListAdapter);

        readListLayoutBinding.readingPullLayout.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // Positions are zero-based, so the indicator adds one: at adapterPosition 2 with
                // count 6 it reads "3/6".
                readListLayoutBinding.currentPageTv.setText((adapterPosition + 1) + "/" + count);
            }
        });

    }


    public void initTitle(ArticleListBean articleListBean) {
        if (feedView == null) {
            ButtonBuilder buttonBuilder = new ButtonBuilder(ReadListActivity.this);
            buttonBuilder.setIcon(R.drawable.apr);
            feedView = buttonBuilder.build();
            readListLayoutBinding.inc.addOperaView(feedView);
        }

        // The listener is replaced on every call so it reads the latest bean's showQQFlag. A value
        // of 1 opens ReadFeedFragment, and any other value goes to the feedback activity through
        // ReadModuleAppDelegate.
        feedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleListBean.getShowQQFlag() == 1) {
                    ReadFeedFragment fragment = new ReadFeedFragment();
                    fragment.show(getSupportFragmentManager());
                } else {
                    ReadModuleAppDelegate.getInstance().getReadModuleMigration().toFeedActivity(ReadListActivity.this, 9);
                }
                addClickStatic("feedback");
            }
        });
    }


    /**
     * Logs a list-click event whose "btn" parameter names the control used: "back", "read" or
     * "feedback".
     */
    public void addClickStatic(String btn) {
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("reading_skilltraining_listclick");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("btn", btn);
        KsoStatic.onEvent(builder.build());
    }


    private void addPageShowStatic() {
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("reading_skilltraining_listshow");
        builder.eventType(EventType.GENERAL);
        KsoStatic.onEvent(builder.build());
    }

    public void toReadDetail(int articleId) {
        Intent intent = new Intent(this, ReadDetailActivity.class);
        intent.putExtra("articleId", articleId);
        startActivity(intent);
    }
}
