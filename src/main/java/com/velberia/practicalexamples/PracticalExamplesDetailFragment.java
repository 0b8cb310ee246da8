/*
 * Shows a list of practical-example detail items in a RecyclerView, paged by a view model built
 * from the "id" argument. Each paged list the view model publishes goes to a paging adapter, which
 * adds one footer row whose text follows the latest network state. The network state also shows or
 * hides a loading animation and an error hint whose retry runs the view model setup again. Tapping
 * a normal content row switches it to an expanded layout by rewriting bean type values and then
 * scrolls it to the top. Scrolling copies the first visible content item's superTitle into the
 * pinned title.
 */
package com.velberia.practicalexamples;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.databinding.FragmentPracticalExamplesDetailBinding;
import com.velberia.databinding.ItemPracticalExampleDetailExpandBinding;
import com.velberia.databinding.ItemPracticalExampleDetailFooterBinding;
import com.velberia.databinding.ItemPracticalExampleDetailNormalBinding;
import com.velberia.databinding.LayoutPracticalExamplesDetailTitleBinding;
import com.velberia.practicalexamples.bean.NetworkState;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailBaseBean;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailContentBean;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailFooterBean;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailTitleBean;
import com.velberia.practicalexamples.viewmodel.PracticalExamplesFragmentDetailViewModel;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PracticalExamplesDetailFragment extends BaseFragment {

    private static final String TAG = PracticalExamplesDetailFragment.class.getSimpleName();

    /**
     * Sent only by uploadStat as the "pid" query parameter.
     */
    private int mPid;
    /**
     * Passed to the view model's constructor by the factory in initViewModel, so it must be read
     * in onCreate before onCreateView runs.
     */
    private int mId;

    private FragmentPracticalExamplesDetailBinding mBinding;

    private PracticalExamplesFragmentDetailViewModel mViewModel;

    private DataAdapter mAdapter;

    private LottieAnimationView mProgressDialog;

    public PracticalExamplesDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments go into the Bundle rather than fields, so the values are still there when the
     * system recreates the fragment through the empty constructor.
     */
    public static PracticalExamplesDetailFragment newInstance(int id, int pid) {
        PracticalExamplesDetailFragment fragment = new PracticalExamplesDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("pid", pid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both checks return false, so when a list is submitted the adapter's diffing treats every old
     * and new item as different.
     */
    private DiffUtil.ItemCallback<PracticalExamplesDetailBaseBean> mDiffCallback = new DiffUtil.ItemCallback<PracticalExamplesDetailBaseBean>() {
        @Override
        public boolean areItemsTheSame(@NonNull PracticalExamplesDetailBaseBean oldItem, @NonNull PracticalExamplesDetailBaseBean newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull PracticalExamplesDetailBaseBean oldItem, @NonNull PracticalExamplesDetailBaseBean newItem) {
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids keep their default of 0.
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
            mPid = getArguments().getInt("pid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_practical_examples_detail, container, false);
        mProgressDialog = mBinding.getRoot().findViewById(R.id.animation_view);
        // Lets LiveData-backed expressions in the layout update while this fragment is alive.
        mBinding.setLifecycleOwner(this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DataAdapter(mDiffCallback);
        mBinding.recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, because the observers registered there call mAdapter
        // as soon as data or state arrives.
        initViewModel();
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled can fire before the first list has been published, so a null value is
                // skipped.
                if (mViewModel.getLiveData().getValue() == null) return;
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // NO_POSITION is returned when no row is laid out, for example when the list is
                // empty.
                if (findFirstVisibleItemPosition == RecyclerView.NO_POSITION) return;
                // Only content beans carry a superTitle, so passing title rows leaves the header
                // unchanged.
                if (mViewModel.getLiveData().getValue().get(findFirstVisibleItemPosition) instanceof PracticalExamplesDetailContentBean) {
                    mBinding.includeTitle.setTitle(((PracticalExamplesDetailContentBean) mViewModel.getLiveData().getValue().get(findFirstVisibleItemPosition)).superTitle);
                }
            }
        });
        return mBinding.getRoot();
    }

    public void initViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The factory ignores modelClass and always builds this view model type with the
                // current mId, which makes the unchecked cast hold for the single class requested
                // below.
                return (T) new PracticalExamplesFragmentDetailViewModel(KApp.getApplication(), mId);
            }
        };
        // The provider reuses a view model already stored for this fragment, so a retry calls
        // loadData again on that same instance and the factory is not used.
        mViewModel = ViewModelProviders.of(this, factory).get(PracticalExamplesFragmentDetailViewModel.class);
        mViewModel.loadData();
        mViewModel.getLiveData().observe(this, pagedList -> {
            // Any arriving list clears the error layout before the list is handed to the adapter.
            mBinding.setIsNetError(false);
            mAdapter.submitList(pagedList);
        });
        mViewModel.getNetworkState().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState == null) return;
                Log.e("wwwww", "networkState=" + networkState.status);
                // The animation is visible only in the first-loading state, and every other state
                // hides it.
                if (networkState.checkStatus(NetworkState.FIRST_LOADING())) {
                    mProgressDialog.setVisibility(View.VISIBLE);
                } else {
                    mProgressDialog.setVisibility(View.GONE);
                    if (networkState.checkStatus(NetworkState.FIRST_FAILED())) {
                        mBinding.setIsNetError(true);
                        mBinding.noNetHint.show(1);
                        // Retry reruns the whole setup: it calls loadData again and registers the
                        // observers again.
                        mBinding.noNetHint.setOnRefreshClickListener(() -> {
                            PracticalExamplesDetailFragment.this.initViewModel();
                        });
                    }
                }
                // Every non-null state is passed on so the footer row can change its text.
                mAdapter.setNetworkState(networkState);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter is null until onCreateView has run. Once it exists, becoming visible forces
        // every row to rebind.
        if (isVisibleToUser && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    /**
     * The adapter uses the raw holder type, so each bean reaches the right bind only because
     * getItemViewType and onCreateViewHolder pick the holder from the same type value.
     */
    abstract class BaseViewHolder<E extends PracticalExamplesDetailBaseBean> extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(E bean);
    }

    class DataAdapter extends PagedListAdapter<PracticalExamplesDetailBaseBean, BaseViewHolder> {
        /**
         * -1 means no row is expanded.
         */
        private int mExpandPosition = -1;
        /**
         * Stored here and read only when the footer row is bound.
         */
        private NetworkState mNetworkState;

        protected DataAdapter(@NonNull DiffUtil.ItemCallback<PracticalExamplesDetailBaseBean> diffCallback) {
            super(diffCallback);
        }

        /**
         * The view type comes from each bean's type, so expanding works by editing those fields
         * and rebinding everything. Example with 10 beans (getItemCount 11), row 3 expanded and
         * row 5 tapped: bean 3 goes back to type 1, bean 5 becomes type 2, and row 5 is then
         * created with the expanded holder. The bound check `< getItemCount() - 1` keeps the
         * footer index from being passed to getItem.
         */
        public void setExpandPosition(int expandPosition) {
            if (mExpandPosition != -1 && mExpandPosition < getItemCount() - 1) {
                PracticalExamplesDetailBaseBean lastExpandObject = getItem(mExpandPosition);
                if (lastExpandObject != null) {
                    lastExpandObject.type = 1;
                }
            }
            mExpandPosition = expandPosition;
            if (mExpandPosition != -1 && mExpandPosition < getItemCount() - 1) {
                PracticalExamplesDetailBaseBean nowExpandObject = getItem(mExpandPosition);
                if (nowExpandObject != null) {
                    nowExpandObject.type = 2;
                }
            }
            notifyDataSetChanged();
            // The 100 ms delay gives the layout time to finish after notifyDataSetChanged, so
            // findViewByPosition can find the new view. Scrolling by that view's top moves it to
            // the top of the list. mExpandPosition is read when the delayed code runs, not when it
            // is posted.
            mBinding.recyclerView.postDelayed(() -> {
                View nowExpandView = mBinding.recyclerView.getLayoutManager().findViewByPosition(mExpandPosition);
                if (nowExpandView != null) {
                    mBinding.recyclerView.smoothScrollBy(0, nowExpandView.getTop());
                }
            }, 100);
        }

        public void setNetworkState(NetworkState networkState) {
            mNetworkState = networkState;
            // The footer is always the last row, so only it is rebound.
            notifyItemChanged(getItemCount() - 1);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 0: title, 1: normal, 2: expanded, 3: footer
            switch (viewType) {
                case 0:
                    return new TitleViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_practical_examples_detail_title, parent, false));
                case 3:
                    return new FooterViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_practical_example_detail_footer, parent, false));
                case 2:
                    return new ContentExpandViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_practical_example_detail_expand, parent, false));
                case 1:
                default:
                    return new ContentViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_practical_example_detail_normal, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
            // A position equal to the paged list's own size is the added footer. It gets a fresh
            // bean showing the loading text until the state reports ALL, and the last-page text
            // after that.
            if (position == super.getItemCount()) {
                PracticalExamplesDetailFooterBean bean = new PracticalExamplesDetailFooterBean();
                if (mNetworkState == null || !mNetworkState.checkStatus(NetworkState.ALL())) {
                    bean.title = "加载中...";
                } else {
                    bean.title = "已经是最后一页了";
                }
                holder.bind(bean);
            } else {
                holder.bind(getItem(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Must agree with onBindViewHolder: the footer index maps to type 3, and all other
            // rows use the type stored in their bean.
            if (position == super.getItemCount()) {
                return 3;
            } else {
                return getItem(position).getType();
            }
        }

        @Override
        public int getItemCount() {
            // The footer is added only when there is at least one item, so an empty list shows no
            // rows at all.
            if (super.getItemCount() > 0) {
                return super.getItemCount() + 1;
            } else {
                return super.getItemCount();
            }
        }
    }

    /**
     * Shows a section title row (view type 0).
     */
    class TitleViewHolder extends BaseViewHolder<PracticalExamplesDetailTitleBean> {
        private LayoutPracticalExamplesDetailTitleBinding mBinding;

        public TitleViewHolder(LayoutPracticalExamplesDetailTitleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @Override
        void bind(PracticalExamplesDetailTitleBean bean) {
            mBinding.setTitle(bean.title);
            // Binding is applied at once, so a recycled view does not show the previous row's text
            // for a frame.
            mBinding.executePendingBindings();
        }
    }

    /**
     * Shows a collapsed content row (view type 1), which expands when tapped.
     */
    class ContentViewHolder extends BaseViewHolder<PracticalExamplesDetailContentBean> {
        private ItemPracticalExampleDetailNormalBinding mBinding;

        public ContentViewHolder(ItemPracticalExampleDetailNormalBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @Override
        void bind(PracticalExamplesDetailContentBean bean) {
            mBinding.setBean(bean);
            mBinding.executePendingBindings();
            // A tap stops any playback before expanding. The adapter position is read at click
            // time, so it follows the row even after items move.
            mBinding.getRoot().setOnClickListener(view -> {
                try {
                    getMediaEngine().stopPlaying();
                    mAdapter.setExpandPosition(getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Shows an expanded content row (view type 2) with media playback.
     */
    class ContentExpandViewHolder extends BaseViewHolder<PracticalExamplesDetailContentBean> {
        private ItemPracticalExampleDetailExpandBinding mBinding;

        public ContentExpandViewHolder(ItemPracticalExampleDetailExpandBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @Override
        void bind(PracticalExamplesDetailContentBean bean) {
            // Each bind supplies the data, opens the layout and attaches the fragment's media
            // engine so the expanded row can play audio.
            mBinding.expandLayout.setData(bean);
            mBinding.expandLayout.expand();
            mBinding.expandLayout.applyMediaEngine(getMediaEngine());
        }
    }

    /**
     * Shows the footer row (view type 3) with text chosen from the network state.
     */
    class FooterViewHolder extends BaseViewHolder<PracticalExamplesDetailFooterBean> {

        private ItemPracticalExampleDetailFooterBinding mBinding;

        public FooterViewHolder(ItemPracticalExampleDetailFooterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @Override
        void bind(PracticalExamplesDetailFooterBean bean) {
            mBinding.setText(bean.title);
            mBinding.executePendingBindings();
        }
    }

    /**
     * Sends a GET request that increases a join count for the sentence, built from the common
     * parameters plus id, pid, a fixed key and a signature. Observable.create with
     * subscribeOn(newThread) builds the parameters and starts the request off the main thread.
     */
    private void uploadStat(int id) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
                params.put("id", id + "");
                params.put("pid", mPid + "");
                params.put("key", "1000001");
                // The signature is computed over every other parameter and the request path, so it
                // has to come after id, pid and key are added and before it is put into the map
                // itself.
                params.put("signature", Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/scene/sentence/joincount/increase", Crypto.getOxfordDownloadSecret()));
                // Only failures are passed on, as an error on the emitter; the response body is
                // ignored.
                OkHttpUtils.get().url(UrlConst.LISTEN_URL + "/listening/scene/sentence/joincount/increase").params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }
}
