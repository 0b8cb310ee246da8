/*
 * Screen that lists practical example topics from the view model in a RecyclerView and opens the
 * detail screen for the tapped topic. onResume starts a load when the network is up and nothing
 * has loaded yet; otherwise it shows the no-network hint, whose refresh button loads again. The
 * loading dialog is shown before each request and dismissed by the observer when a result arrives.
 * The result either fills the list or, when null or empty, shows the hint. mIsLoadCompleted is set
 * on the first non-empty result and stops later resumes from loading again.
 */
package com.velberia.practicalexamples;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ActivityPracticalExamplesBinding;
import com.velberia.databinding.ItemPracticalExamplesListBinding;
import com.velberia.imageloader.ImageLoader;
import com.velberia.practicalexamples.bean.PracticalExamplesBean;
import com.velberia.practicalexamples.viewmodel.PracticalExamplesViewModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.List;

public class PracticalExamplesActivity extends BaseActivity {

    private static final String TAG = "PracticalExamplesActivity";
    private ActivityPracticalExamplesBinding mBinding;
    private DataAdapter mAdapter;
    private PracticalExamplesViewModel mViewModel;
    private Context mContext;
    /**
     * Becomes true on the first non-empty list and is never reset, so only resumes before that
     * point trigger a load.
     */
    private boolean mIsLoadCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        KsoStatic.onEvent(EventParcel.newBuilder().eventName("page_view").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("url", "speak/usefulexpression").build());

        Utils.addIntegerTimesAsync(PracticalExamplesActivity.this, "UsefulExpression_Show", 1);

        // Created before the observer and startLoadData use it; both rely on it being non-null.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_practical_examples);
        setTitleV11("实用例句");

        mViewModel = ViewModelProviders.of(this).get(PracticalExamplesViewModel.class);
        mViewModel.getLiveData().observe(this, list -> {
            mLoadingDialog.dismiss();
            // Null and empty lists are both treated as a failed load.
            if (list != null && list.size() > 0) {
                mBinding.setIsNetError(false);
                mIsLoadCompleted = true;
                mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A fresh adapter and layout manager are set on each non-empty result, replacing
                // any earlier list.
                mBinding.recyclerView.setAdapter(new DataAdapter(list));
            } else {
                mBinding.setIsNetError(true);
                // Shown with argument 1 here, unlike the 0 used in onResume when there is no
                // connection.
                mBinding.noNetHint.show(1);
            }
        });
        mBinding.setLifecycleOwner(this);
        mBinding.noNetHint.setOnRefreshClickListener(() -> {
            startLoadData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to the screen after a successful load does not
        // fetch again.
        if (Utils.isNetConnect(mContext)) {
            if (!mIsLoadCompleted) {
                startLoadData();
            }
        } else {
            mBinding.setIsNetError(true);
            mBinding.noNetHint.show(0);
        }
    }

    /**
     * 加载数据
     */
    private void startLoadData() {
        mLoadingDialog.show();
        mViewModel.loadData();
    }

    private class DataAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<PracticalExamplesBean> list;

        public DataAdapter(List<PracticalExamplesBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_practical_examples_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public PracticalExamplesBean getItem(int position) {
            return list.get(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ItemPracticalExamplesListBinding binding;

        public ViewHolder(ItemPracticalExamplesListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * executePendingBindings applies the bean to the views at once, before the image is loaded
         * and the click is set. The click opens the detail screen with extras "id" and "name", the
         * keys that screen reads in onCreate.
         */
        public void bind(PracticalExamplesBean bean) {
            binding.setBean(bean);
            binding.executePendingBindings();
            ImageLoader.getInstances().displayImage(bean.imageUrl, binding.scenetalkImage2);
            binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PracticalExamplesDetailActivity.class);
                intent.putExtra("id", bean.id);
                intent.putExtra("name", bean.title);
                startActivity(intent);
            });
        }
    }


}
