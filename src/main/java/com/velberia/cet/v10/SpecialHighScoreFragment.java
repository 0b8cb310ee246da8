/*
 * Shows a paged list of high-score items for one exam type in a RecyclerView, with a status footer
 * after the last item. onCreate reads the sub-type and title from the arguments, then onCreateView
 * builds the binding, the adapter and the ViewModel in that order, because the ViewModel observers
 * write to both the binding and the adapter. Paged data flows from the ViewModel's LiveData into
 * the inner adapter. Network-state updates drive the loading animation, the error page and the
 * footer text. Subclasses supply the content view holder, the diff rules, the type string and the
 * bind step.
 */
package com.velberia.cet.v10;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.v10.bean.HighScoreFooterBean;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.cet.v10.viewholder.FooterViewHolder;
import com.velberia.cet.v10.viewmodel.SpecialHighScoreFragmentViewModel;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentSpecialHighScoreBinding;
import com.velberia.mainpagev10.bean.MainContentNormalBean;
import com.velberia.practicalexamples.bean.NetworkState;

public abstract class SpecialHighScoreFragment<V extends BaseViewHolder, B extends MainContentNormalBean> extends BaseFragment {
    /**
     * Argument keys shared with subclass factory methods such as newInstance; onCreate reads both
     * back.
     */
    public static final String PARAM_TYPE = "subType";
    public static final String PARAM_TYPE_TITLE = "subType_title";
    private static final String TAG = SpecialHighScoreFragment.class.getSimpleName();
    /**
     * View type values: getItemViewType returns 2 for the footer row and each bean's own viewType
     * for content rows, and onCreateViewHolder maps 1 and 2 to holders.
     */
    public static final int VIEW_TYPE_CONTENT = 1;
    public static final int VIEW_TYPE_FOOTER = 2;
    protected SpecialHighScoreFragment<V, B>.HighScoreAdapter mAdapter;
    protected FragmentSpecialHighScoreBinding mBinding;
    private LottieAnimationView mProgressDialog;
    protected String mSubType;
    protected String mSubTypeTitle;
    protected SpecialHighScoreFragmentViewModel<B> mViewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments both fields stay null, and that null sub-type and title then reach the
        // ViewModel and the adapter label.
        if (getArguments() != null) {
            this.mSubType = getArguments().getString(PARAM_TYPE);
            this.mSubTypeTitle = getArguments().getString(PARAM_TYPE_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mBinding = (FragmentSpecialHighScoreBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_special_high_score, viewGroup, false);
        this.mProgressDialog = (LottieAnimationView) mBinding.getRoot().findViewById(R.id.animation_view);
        this.mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mAdapter = new HighScoreAdapter(getDiffCallback());
        // The label is copied once here, so a title change after the view is built does not reach
        // the adapter.
        this.mAdapter.lable = this.mSubTypeTitle;
        this.mBinding.recyclerView.setAdapter(this.mAdapter);
        initViewModel();
        return this.mBinding.getRoot();
    }

    private void initViewModel() {
        // ViewModelProvider returns the ViewModel already stored for this fragment when there is
        // one, so the factory runs only on the first call, and a retry through initViewModel
        // reuses that ViewModel and calls loadData again.
        this.mViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> cls) {
                return (T) new SpecialHighScoreFragmentViewModel(KApp.getApplication(), SpecialHighScoreFragment.this.mSubType, SpecialHighScoreFragment.this.getType(), SpecialHighScoreFragment.this.mSubTypeTitle);
            }
        }).get(SpecialHighScoreFragmentViewModel.class);
        this.mViewModel.loadData();
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again with each new view.
        this.mViewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<B>>() {
            @Override
            public void onChanged(final PagedList<B> pagedList) {
                // Any new page list clears the error flag, so a successful reload hides the error
                // page that the network observer set.
                SpecialHighScoreFragment.this.mBinding.setIsNetError(false);
                SpecialHighScoreFragment.this.mAdapter.submitList(pagedList);
            }
        });
        this.mViewModel.getNetworkState().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE: the animation shows only for the
                    // first-load state and hides for every other state.
                    if (networkState.checkStatus(NetworkState.FIRST_LOADING())) {
                        SpecialHighScoreFragment.this.mProgressDialog.setVisibility(0);
                    } else {
                        SpecialHighScoreFragment.this.mProgressDialog.setVisibility(8);
                        // Both a first-load failure and a later page failure show the toast and
                        // switch the layout to the network-failure page; its refresh button reruns
                        // initViewModel.
                        if (networkState.checkStatus(NetworkState.FIRST_FAILED()) || networkState.status == NetworkState.Status.FAILED) {
                            KToast.show(SpecialHighScoreFragment.this.getContext(), "网络错误");
                            SpecialHighScoreFragment.this.mBinding.setIsNetError(true);
                            SpecialHighScoreFragment.this.mBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                            SpecialHighScoreFragment.this.mBinding.errorPage.setOnRefreshListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SpecialHighScoreFragment.this.initViewModel();
                                }
                            });
                        }
                    }
                    // Every non-null state is passed to the adapter, which rebinds the last row so
                    // the footer text follows the state.
                    SpecialHighScoreFragment.this.mAdapter.setNetworkState(networkState);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    protected abstract V createContentViewHolder(ViewGroup viewGroup);

    protected abstract DiffUtil.ItemCallback<B> getDiffCallback();

    protected abstract String getType();

    protected abstract void onChildBind(BaseViewHolder baseViewHolder, B b);

    /**
     * Wraps the paged list with one extra footer row after the data; position super.getItemCount()
     * is the footer, and every lower position maps to a bean.
     */
    public class HighScoreAdapter extends PagedListAdapter<B, BaseViewHolder> {
        public String lable;
        private NetworkState mNetworkState;

        public void setNetworkState(NetworkState networkState) {
            this.mNetworkState = networkState;
            // getItemCount includes the footer, so count minus one targets the footer row.
            notifyItemChanged(getItemCount() - 1);
        }

        protected HighScoreAdapter(DiffUtil.ItemCallback<B> itemCallback) {
            super(itemCallback);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            switch (i) {
                case 1:
                    return SpecialHighScoreFragment.this.createContentViewHolder(viewGroup);
                case 2:
                    return new FooterViewHolder(LayoutInflater.from(SpecialHighScoreFragment.this.mContext).inflate(R.layout.item_practical_example_detail_footer, viewGroup, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
            // The footer gets a fresh bean on each bind. It reads as loading until a state passing
            // the ALL check arrives, including before any state at all, and as reached-the-end
            // after that.
            if (i == super.getItemCount()) {
                HighScoreFooterBean highScoreFooterBean = new HighScoreFooterBean();
                if (this.mNetworkState == null || !this.mNetworkState.checkStatus(NetworkState.ALL())) {
                    highScoreFooterBean.title = "加载中...";
                } else {
                    highScoreFooterBean.title = "已经到最后了";
                }
                baseViewHolder.onBind(highScoreFooterBean);
                return;
            }
            SpecialHighScoreFragment.this.onChildBind(baseViewHolder, getItem(i));
        }

        @Override
        public int getItemViewType(int i) {
            // The position right after the last data item is the footer
            if (i == super.getItemCount()) {
                return 2;
            }
            return ((MainContentNormalBean) getItem(i)).viewType;
        }

        @Override
        public int getItemCount() {
            // An empty list reports zero rows, so no footer shows before the first page arrives;
            // for example, 10 items give 11 rows with the footer at position 10.
            if (super.getItemCount() > 0) {
                return super.getItemCount() + 1;
            }
            return super.getItemCount();
        }

        /**
         * Returns the bean at a data position; there is no footer check here.
         */
        public B getRealItem(int i) {
            return getItem(i);
        }
    }
}
