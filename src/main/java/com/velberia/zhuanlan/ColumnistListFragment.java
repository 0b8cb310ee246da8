/*
 * Shows a paged list of columnists with subscribe and unsubscribe buttons. It serves as the
 * subscription list (module 1) and, from MySubscriptActivity, as the user's own subscriptions
 * (module 2). loadAuthorList records the page, clears the shared list on page 0 and asks
 * ZhuanlanAuthorListViewModel for the next page. The observer set up in initData appends the
 * results, adds a NoMoreBean end marker or shows the empty or failure page, and then creates or
 * refreshes MyAdapter. Button taps update the row at once and send the request through
 * ZhuanlanFollowViewModel; if that request fails, the follow observer reverses isFollow for the
 * matching author.
 */
package com.velberia.zhuanlan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.informationflow.AlreadyEndItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.ciba.zhuanlan.R;
import com.velberia.ciba.zhuanlan.databinding.ColumnistLayoutBinding;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanAvatarItemBinding;
import com.velberia.zhuanlan.viewmodel.ZhuanlanAuthorListViewModel;
import com.velberia.zhuanlan.viewmodel.ZhuanlanFollowViewModel;

import java.util.ArrayList;

public class ColumnistListFragment extends BaseFragment {
    private ColumnistLayoutBinding binding;
    /**
     * MyAdapter shares this list by reference, so the observer's changes appear after
     * notifyDataSetChanged without a new list being passed.
     */
    private ArrayList<BaseBean> list = new ArrayList<>();
    private ZhuanlanAuthorListViewModel listViewModel;
    private ZhuanlanFollowViewModel followViewModel;
    /**
     * Last page requested; loadAuthorList sets and then increments it, so a load-more requests
     * page + 1.
     */
    private int page = 0;
    public int module = 1;  //订阅列表 - 1  我的订阅页 - 2
    /**
     * Passed unchanged to the view model with each request. Both module fields must be set before
     * the fragment loads, as MySubscriptActivity does before committing the fragment.
     */
    public int moduleSource = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view models and their observers are set up in onCreate, but the observers use
        // binding, which is assigned only in onCreateView.
        followViewModel = new ViewModelProvider(this).get(ZhuanlanFollowViewModel.class);
        listViewModel = new ViewModelProvider(this).get(ZhuanlanAuthorListViewModel.class);
        initData();
    }

    /**
     * Kept from onAttach for building the layout manager in onCreateView.
     */
    private Context mContext;
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.columnist_layout,container, false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 0 and turns load-more back on, since the observer
            // disables it after an empty later page.
            page = 0;
            loadAuthorList(page, module);
            binding.refreshLayout.setEnableLoadMore(true);
        });
        //加载更多
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Passing the current page makes loadAuthorList request the next one. For example,
            // after pages 1 and 2 have loaded, page is 2 and this call requests page 3.
            loadAuthorList(page, module);
        });

        binding.errorPage.setOnRefreshListener(v -> {
            // Retry after a failure hides the error page, shows the loading dialog and reloads
            // from page 0.
            binding.errorPage.setVisibility(View.GONE);
            mProgressDialog.show();
            loadAuthorList(0, module);
        });

        // Created here and shown until the first list result dismisses it in the observer.
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), null);
        mProgressDialog.show();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the view exists, because loadAuthorList touches binding.
        loadAuthorList(0, module);
    }

    /**
     * The parameter shadows the field: the field is set to it, the list is cleared if it is 0, and
     * then the field is incremented. The request therefore always asks for the given page plus
     * one, and the field ends equal to the page requested.
     */
    private void loadAuthorList(int page, int module) {
        this.page = page;
        if (page == 0) {
            list.clear();
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        ++this.page;
        listViewModel.loadAuthorList(this.page, module, moduleSource);
    }

    private void initData() {
        listViewModel.getLiveData().observe(this, bean -> {
            mProgressDialog.dismiss();
            // On failure the list is left unchanged and only the spinners are stopped; the early
            // return skips the adapter refresh.
            if (bean.status == ZhuanlanAuthorListViewModel.AuthorListBean.Status.Fail) {
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                binding.refreshLayout.finishLoadMore(500);
                binding.refreshLayout.finishRefresh(500);
                return;
            }
            if (bean.status == ZhuanlanAuthorListViewModel.AuthorListBean.Status.Success) {
                if (bean.list.size() > 0) {
                    list.addAll(bean.list);
                } else {
                    // A page above 1 means this was a load-more, so an empty result is the end: a
                    // NoMoreBean row is appended and load-more is disabled. On page 1 an empty
                    // result means there is nothing at all, so the error page shows the
                    // not-subscribed message instead.
                    if (page > 1) {
                        list.add(new NoMoreBean());
                        binding.refreshLayout.setEnableLoadMore(false);
                    } else {
                        binding.errorPage.setErrorMessage(ApplicationDelegate.getApplicationContext().getString(R.string.zhuanlan_you_have_not_subscription));
                        binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                    }
                }
            }
            // NoSubscript disables both refresh and load-more but still shows the rows it carries.
            if (bean.status == ZhuanlanAuthorListViewModel.AuthorListBean.Status.NoSubscript) {
                binding.refreshLayout.setEnableRefresh(false);
                binding.refreshLayout.setEnableLoadMore(false);
                list.addAll(bean.list);
            }
            // The adapter is created on the first non-failure result rather than in onCreateView,
            // so the list binds nothing until then.
            if (binding.recyclerView.getAdapter() == null) {
                binding.recyclerView.setAdapter(new MyAdapter(getContext(), list));
            } else {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            binding.refreshLayout.finishLoadMore(500);
            binding.refreshLayout.finishRefresh(500);
        });

        followViewModel.getFollowStatus().observe(this, bean -> {
            // Only failures are handled here. The isFollow change made when the button was tapped
            // is reversed for every row with the same authorId: operateType 1 was a subscribe, so
            // it becomes false, and any other value makes it true.
            if (bean.status == ZhuanlanFollowViewModel.Status.fail) {
                KToast.show(getContext(), R.string.zhuanlan_subscribe_fail);
                for (BaseBean bean1 : list) {
                    if (bean1 instanceof RecommendBean) {
                        RecommendBean bean2 = (RecommendBean) bean1;
                        if (bean2.authorId.equals(bean.authorId)) {
                            if (bean.operateType == 1) {
                                bean2.isFollow = false;
                            } else {
                                bean2.isFollow = true;
                            }
                        }
                    }
                }

                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * operate 1 subscribes and 2 unsubscribes, matching the two buttons in RecommendHolder.
     */
    private void follow(String id, int operate) {
        followViewModel.follow(id, operate);
    }

    private class MyAdapter extends RecyclerView.Adapter<BaseHolder> {
        private Context context;
        private ArrayList<BaseBean> list;

        public MyAdapter(Context context, ArrayList<BaseBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type comes from BaseBean.getType, so each bean subclass maps to one holder.
            switch (viewType) {
                case BaseBean.TYPE_RECOMMEND: {
                    return new RecommendHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zhuanlan_avatar_item, parent, false));
                }
                case BaseBean.TYPE_NO_DATA: {
                    return new NoDataHolder(new ErrorPage(context));
                }
                case BaseBean.TYPE_NO_MORE_DATA: {
                    return new NoMoreDataHolder(new AlreadyEndItem(context).getView());
                }
            }
            // A view type that matches no case falls back to the no-data page.
            return new NoDataHolder(new ErrorPage(context));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            holder.bind(list, position);
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ArrayList<BaseBean> list, int position);
    }

    private class RecommendHolder extends BaseHolder {
        private ZhuanlanAvatarItemBinding binding;

        public RecommendHolder(ZhuanlanAvatarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            // Reached only for TYPE_RECOMMEND rows, so this element is a RecommendBean.
            RecommendBean bean = (RecommendBean) list.get(position);
            ImageLoaderUtils.loadImage(binding.ivAvatar, bean.imageUrl, true, R.drawable.default_personal_image);
            binding.tvName.setText(bean.contentTitle);
            binding.tvDes.setText(bean.contentDes);
            binding.tvSubDes.setText(bean.contentSubDes);
            // Exactly one of the two buttons is visible; INVISIBLE keeps the hidden button's
            // layout space.
            if (bean.isFollow) {
                binding.btnAlreadySubscript.setText(R.string.zhuanlan_already_subscription);
                binding.btnAlreadySubscript.setVisibility(View.VISIBLE);
                binding.btnSubscript.setVisibility(View.INVISIBLE);
            } else {
                binding.btnSubscript.setText(R.string.zhuanlan_subscription);
                binding.btnSubscript.setVisibility(View.VISIBLE);
                binding.btnAlreadySubscript.setVisibility(View.INVISIBLE);
            }

            // A logged-out user is sent to login and the row stays unchanged. Otherwise the row
            // switches at once and isFollow is set, and the follow observer reverts it if the
            // request fails.
            binding.btnSubscript.setOnClickListener(v -> {
                if (!BaseUtils.isLogin(ApplicationDelegate.getApplicationContext())) {
                    ZhuanlanAppDelegate.getInstance().toLogin(ApplicationDelegate.getApplicationContext());
                    return;
                }
                binding.btnAlreadySubscript.setText(R.string.zhuanlan_already_subscription);
                binding.btnAlreadySubscript.setVisibility(View.VISIBLE);
                binding.btnSubscript.setVisibility(View.INVISIBLE);
                follow(bean.authorId, 1);
                bean.isFollow = true;
            });

            // Mirrors the subscribe button but sends operate 2 and clears isFollow.
            binding.btnAlreadySubscript.setOnClickListener(v -> {
                if (!BaseUtils.isLogin(ApplicationDelegate.getApplicationContext())) {
                    ZhuanlanAppDelegate.getInstance().toLogin(ApplicationDelegate.getApplicationContext());
                    return;
                }
                binding.btnSubscript.setText(R.string.zhuanlan_subscription);
                binding.btnSubscript.setVisibility(View.VISIBLE);
                binding.btnAlreadySubscript.setVisibility(View.INVISIBLE);
                follow(bean.authorId, 2);
                bean.isFollow = false;
            });

            binding.getRoot().setOnClickListener(v -> {
                // UserInfoActivity reads user_id and finishes at once if it is empty.
                Intent intent = new Intent(binding.getRoot().getContext(), UserInfoActivity.class);
                intent.putExtra("user_id", bean.authorId);
                intent.putExtra("user_name", bean.contentTitle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                binding.getRoot().getContext().startActivity(intent);
            });
        }
    }

    private static class NoDataHolder extends BaseHolder {
        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            // Forces the row to 274 dp tall, whether or not it already has layout params, and then
            // shows the no-subscription message.
            if (itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().height = PixelUtils.dpToPx(274, itemView.getContext());
            } else {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, PixelUtils.dpToPx(274, itemView.getContext()));
                itemView.setLayoutParams(lp);
            }
            itemView.setVisibility(View.VISIBLE);
            ((ErrorPage) itemView).setErrorMessage(ApplicationDelegate.getApplicationContext().getString(R.string.zhuanlan_you_have_not_subscription));
            ((ErrorPage) itemView).setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        }
    }


    /**
     * End-of-list marker row; its AlreadyEndItem view needs no data, so bind does nothing.
     */
    private static class NoMoreDataHolder extends BaseHolder {
        public NoMoreDataHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
        }
    }

    /**
     * getType values also serve as RecyclerView view types, so they only need to differ from one
     * another.
     */
    public static abstract class BaseBean {
        public static final int TYPE_RECOMMEND = 4;
        public static final int TYPE_NO_DATA = 5;
        public static final int TYPE_NO_MORE_DATA = 3;


        protected abstract int getType();
    }

    /**
     * isFollow is changed in place by the row buttons and by the follow observer.
     */
    public static class RecommendBean extends BaseBean {
        public String authorId;
        public String imageUrl;
        public String contentTitle;
        public String contentDes;
        public String contentSubDes;
        public boolean isFollow;

        @Override
        protected int getType() {
            return RecommendBean.TYPE_RECOMMEND;
        }
    }

    public static class NoDataBean extends BaseBean {

        @Override
        protected int getType() {
            return NoDataBean.TYPE_NO_DATA;
        }
    }

    public static class NoMoreBean extends BaseBean {

        @Override
        protected int getType() {
            return NoMoreBean.TYPE_NO_MORE_DATA;
        }
    }
}
