/*
 * Shows a paged, vertically scrolling list of BbcListViewModel.NormalBean items and opens a detail
 * screen through the module's migration callback when a row is tapped. loadData advances the page
 * counter and asks the view model for that page. The LiveData observer registered in initData
 * appends each successful page to the shared list and refreshes the adapter, or shows the error
 * page on failure. Pull-to-refresh and the error page's retry reset page to 0 so the next load
 * clears the list first, while load-more continues from the current page.
 */
package com.velberia.zhuanlan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.zhuanlan.R;
import com.velberia.ciba.zhuanlan.databinding.ActivityBbcListBinding;
import com.velberia.zhuanlan.viewmodel.BbcListViewModel;

import java.util.ArrayList;

public class BbcListActivity extends BaseActivity {
    private ActivityBbcListBinding binding;
    private BbcListViewModel viewModel;
    /**
     * Backing store that MyAdapter reads directly; it is cleared only when a load starts from page
     * 0, and otherwise it only grows.
     */
    private ArrayList<BbcListViewModel.NormalBean> list = new ArrayList<>();
    /**
     * Number of the last page requested, where 0 means the next loadData starts over. After the
     * first load it is 1, and each load-more adds one, so the third request asks for page 3.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bbc_list);
        viewModel = new ViewModelProvider(this).get(BbcListViewModel.class);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(new MyAdapter());

        // Load-more leaves page as it is, so loadData requests the page after the last one.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 0 makes loadData clear the list before it requests page 1.
            page = 0;
            loadData();
        });

        initData();
        loadData();
    }

    private void initData() {
        viewModel.getLiveData().observe(this, bean -> {
            if (bean.status == BbcListViewModel.Status.net_success) {
                // An empty page is taken as the end of the data, so load-more is switched off;
                // nothing in this class turns it back on, including refresh.
                if(bean.list.size() == 0) {
                    binding.refreshLayout.setEnableLoadMore(false);
                }else {
                    list.addAll(bean.list);
                }
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                // The retry listener is set again on each failure; it restarts from page 0 and
                // hides the error page.
                setErrorPageRefreshListener(v->{
                   page = 0;
                   loadData();
                   hideErrorPage();
                });
            }
            // Runs for both outcomes, so the dialog shown by loadData and both refresh spinners
            // are ended after every result.
            dismissProgressDialog();
            binding.refreshLayout.finishLoadMore(500);
            binding.refreshLayout.finishRefresh(500);
        });
    }

    private void loadData() {
        // Clearing and notifying before the request stops the adapter from showing old rows while
        // page 1 loads.
        if(page == 0) {
            list.clear();
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Incremented before the request, so page holds the page being fetched, starting at 1.
        page++;
        showProgressDialog();
        viewModel.loadListData(page);
    }


    /**
     * Shared holder type, so the adapter binds any row by passing the whole list and the position.
     */
    private static abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ArrayList<BbcListViewModel.NormalBean> list, int position);
    }

    /**
     * Reads the activity's list field directly, so every change to that list must be followed by a
     * notify call.
     */
    private class MyAdapter extends RecyclerView.Adapter<BaseHolder> {

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type gets the same holder; the value from getItemViewType only separates
            // the recycling pools.
            return new NormalHolder(getBaseContext(), RightSmallImageItem.getInstance(getBaseContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            holder.bind(list, position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }
    }

    /**
     * Fills one RightSmallImageItem row from the NormalBean at the bound position.
     */
    private static class NormalHolder extends BaseHolder {
        private Context context;
        private RightSmallImageItem item;

        public NormalHolder(Context context, RightSmallImageItem item) {
            super(item.getView());
            this.context = context;
            this.item = item;
        }

        @Override
        public void bind(ArrayList<BbcListViewModel.NormalBean> list, int position) {
            BbcListViewModel.NormalBean bean = list.get(position);
            ImageLoaderUtils.loadImage(item.getBgImageView(), bean.imageUrl);
            item.setTitle(bean.title);
            item.setContent(bean.des);
            // contentType 2 or 4 shows the video mark; any other value hides the tag, so a
            // recycled row does not keep a mark from its previous bean.
            if (bean.contentType == 4 || bean.contentType == 2) {
                item.setTagSrc(R.drawable.library_icon_30_videomark);
            }else {
                item.hideTag();
            }
            // The listener is replaced on each bind so that it captures the current bean. Nothing
            // happens if no migration callback was passed to ZhuanlanAppDelegate.init.
            item.setOnClickListener(v -> {
                IZhuanlanModuleMigrationTempCallback migrationTempCallback = ZhuanlanAppDelegate.getInstance().getMigrationTempCallback();
                if (migrationTempCallback != null) {
                    migrationTempCallback.toNewDetailActivity(item.getView().getContext(), 1, bean.commentUserId, bean.title, bean.commentId);
                }
            });
        }
    }


}
