/*
 * Shows a paged, load-more list of courses for the column id passed in the intent. Every load goes
 * through WpsCourseViewModel.getMoreCourses with the current page and a page size of 9, and
 * results return through the view model's item LiveData, which this activity observes. The
 * observer replaces the list for page 1 and appends for later pages. It enables load-more only
 * after a non-empty page, and disables it once a page comes back empty or failed. When there is no
 * network, a hint view with a retry button is shown instead of sending a request.
 */
package com.velberia.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.view.WpsCourseInfoLayout;
import com.velberia.dailyfollow.followpractice.adapter.BaseRecyclerAdapter;
import com.velberia.dailyfollow.followpractice.holder.BaseRecyclerHolder;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.krecyclerview.LoadingMoreListener;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.util.Utils;

import java.util.List;

public class WpsMoreCourseActivity extends MvpSupportActivity {

    /**
     * Sent to the server as the course "type"; -1 when the intent carries no columnId extra.
     */
    private int columnId;
    private Dialog loading;
    private NoNetHintLinearLayout noNetHintLinearLayout;
    private WpsCourseViewModel wpsCourseViewModel;

    private DropRecyclerView dropRecyclerView;
    private WpsMoreAdapter adapter;
    /**
     * One-based page number that the observer reads to choose between replace and append; it is
     * only ever incremented.
     */
    private int page=1;
    private int size=9;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wps_course_more_layout;
    }

    @Override
    protected void onInitView() {
        parseIntent();
        setTitle("更多课程");
        loading=LoadingDialog.createLoadingDialog(this,"");
        noNetHintLinearLayout=findViewById(R.id.wps_course_column_no_net_view);
        wpsCourseViewModel= ViewModelProviders.of(this).get(WpsCourseViewModel.class);
        dropRecyclerView=findViewById(R.id.rl_wps_course_more);
        dropRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new WpsMoreAdapter(this);
        dropRecyclerView.setAdapter(adapter);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.common_load_more_view_1, dropRecyclerView, false);
        dropRecyclerView.setLoadingFootView(loadingView);
        // Kept disabled until the first non-empty page arrives, so the listener cannot fire on an
        // empty list.
        dropRecyclerView.setLoadingMoreEnable(false,false);
        dropRecyclerView.setLoadingMoreListener(new LoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                // Advanced before the request so that loadData asks for the next page.
                page++;
                onLoadRemoteData();
            }
        });
        wpsCourseViewModel.getIteminfoLiveData().observe(this, new Observer<List<WpsCourseBean.WpsCourseItemInfo>>() {
            @Override
            public void onChanged(List<WpsCourseBean.WpsCourseItemInfo> wpsCourseItemInfos) {
                 // The dialog is dismissed for both successful and failed results.
                 loading.dismiss();
                 if (wpsCourseItemInfos!=null&&wpsCourseItemInfos.size()>0){
                     hideNoNetView();
                     // Later pages are appended at the old end of the list, e.g. 9 existing items
                     // plus 9 new ones notify an insert of 9 items starting at position 9.
                     if (page==1){
                         adapter.setData(wpsCourseItemInfos);
                     }else{
                         int itemCount = adapter.getDatas().size();
                         adapter.getDatas().addAll(wpsCourseItemInfos);
                         adapter.notifyItemRangeInserted(itemCount,wpsCourseItemInfos.size());
                         adapter.notifyItemRangeChanged(itemCount,wpsCourseItemInfos.size());
                     }
                     dropRecyclerView.setLoadingMoreEnable(true,true);
                     dropRecyclerView.setNoMore(false);
                 }else{
                     // A null (failed) and an empty result are treated alike: paging stops and the
                     // list is marked as having no more. Only beyond page 1 is the no-network view
                     // hidden and a toast shown.
                     dropRecyclerView.setLoadingMoreEnable(false,false);
                     dropRecyclerView.setNoMore(true);
                     if (page>1){
                         hideNoNetView();
                         KToast.show(WpsMoreCourseActivity.this,"没有更多");
                     }

                 }
            }
        });
    }

    private void parseIntent(){
        Intent intent = getIntent();
        columnId=intent.getIntExtra("columnId",-1);
    }

    @Override
    protected void onLoadRemoteData() {
        // Connectivity is checked before each request; when offline, the retry view is shown and
        // nothing is sent.
        if (Utils.isNetConnect(this)){
            loadData();
        }else{
            showNoNetView();
        }
    }

    private void showNoNetView(){
        noNetHintLinearLayout.setVisibility(View.VISIBLE);
        noNetHintLinearLayout.show(1);
        noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                // Retry calls loadData directly, so it requests the same page again.
                loadData();
            }
        });
    }

    private void hideNoNetView(){
        noNetHintLinearLayout.setVisibility(View.GONE);
    }

    private void loadData(){
        loading.show();
        wpsCourseViewModel.getMoreCourses(columnId,page,size);
    }

    /**
     * Binds each row to the item at the same position in getDatas.
     */
    private class WpsMoreAdapter extends BaseRecyclerAdapter<WpsCourseBean.WpsCourseItemInfo>{

        public WpsMoreAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseRecyclerHolder<WpsCourseBean.WpsCourseItemInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wps_more_course_layout, parent,false);
            return new WpsMoreHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder<WpsCourseBean.WpsCourseItemInfo> holder, int position) {
            holder.onBind(position,getDatas().get(position));
        }
    }

    private class WpsMoreHolder extends BaseRecyclerHolder<WpsCourseBean.WpsCourseItemInfo>{
        private WpsCourseInfoLayout layout;
        public WpsMoreHolder(View itemView) {
            super(itemView);
            layout=itemView.findViewById(R.id.wps_info_layout);
        }

        @Override
        public void onBind(@NonNull int i, @NonNull WpsCourseBean.WpsCourseItemInfo wpsCourseItemInfo) {
            // Rendering of a single course is left to WpsCourseInfoLayout.
            layout.setData(wpsCourseItemInfo);
        }
    }
}
