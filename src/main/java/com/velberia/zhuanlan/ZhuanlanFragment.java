/*
 * Shows a paged, mixed-type feed in a RecyclerView with pull-to-refresh and load-more, and lets
 * the user follow or unfollow recommended authors. initData resets or advances the page counter
 * and asks ZhuanlanFragmentViewModel for data. The LiveData observer registered in init appends
 * each result to the shared list that MyAdapter reads, so adapter and fragment always see the same
 * items. Each BaseBean subclass reports a type constant, and MyAdapter maps it to a holder that
 * binds that bean. Follow clicks update the UI at once, and a failed follow from
 * ZhuanlanFollowViewModel is rolled back in the list.
 */
package com.velberia.zhuanlan;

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
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.ciba.zhuanlan.R;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanAvatarItemBinding;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanFragmentLayoutBinding;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanTitleItemBinding;
import com.velberia.zhuanlan.viewmodel.ZhuanlanFollowViewModel;
import com.velberia.zhuanlan.viewmodel.ZhuanlanFragmentViewModel;

import java.util.ArrayList;

/**
 * The view models are created in onCreate before onCreateView calls initData, and the observers
 * are only attached in onViewCreated; LiveData still hands the observer the latest value, so the
 * first response is not lost.
 */
public class ZhuanlanFragment extends BaseFragment {
    /**
     * Passed unchanged to every loadListData call; it is read when the view is created, so it must
     * be set before then.
     */
    public int module;
    private ZhuanlanFragmentLayoutBinding binding;

    /**
     * The same list instance is handed to MyAdapter, so every add or clear here must be followed
     * by a notify call on the adapter.
     */
    private ArrayList<BaseBean> list = new ArrayList<>();

    private ZhuanlanFragmentViewModel viewModel;
    /**
     * The last non-empty result; its anchor is sent with the next request, and it is replaced only
     * when a page brings items.
     */
    private ZhuanlanFragmentViewModel.ZhuanlanListDataBean zhuanlanListDataBean;
    /**
     * Compared by reference, not by contents, to skip a result this fragment has already applied.
     */
    private ZhuanlanFragmentViewModel.ZhuanlanListDataBean lastListData;

    private ZhuanlanFollowViewModel followViewModel;

    /**
     * Number of the page most recently requested: refresh sets it to 1, and each load-more passes
     * the current value so the next page (value + 1) is fetched.
     */
    private int page = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so both view models and their last LiveData
        // values survive view recreation.
        viewModel = new ViewModelProvider(this).get(ZhuanlanFragmentViewModel.class);
        followViewModel = new ViewModelProvider(this).get(ZhuanlanFollowViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.zhuanlan_fragment_layout, container, false);

        // Load-more can be switched off by an empty page or a no-subscription result, so the
        // refresh handler turns it back on.
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more passes the current page, e.g. page 1 here makes initData request page 2
            // and store 2.
            initData(zhuanlanListDataBean == null ? "" : zhuanlanListDataBean.anchor, module, page);
        });
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Page 0 makes initData clear the list and anchor before requesting page 1.
            initData(zhuanlanListDataBean == null ? "" : zhuanlanListDataBean.anchor, module, 0);
            binding.refreshLayout.setEnableLoadMore(true);
        });
        binding.myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),  RecyclerView.VERTICAL, false));

        // Each new view starts from an empty list at page 1, so a recreated view does not reuse
        // items from the old one.
        initData(zhuanlanListDataBean == null ? "" : zhuanlanListDataBean.anchor, module, 0);

        // The retry button shows the progress dialog and hides the error page before the reload
        // result arrives.
        binding.errorPage.setOnRefreshListener(v -> {
            page = 0;
            mProgressDialog.show();
            initData(zhuanlanListDataBean == null ? "" : zhuanlanListDataBean.anchor, module, page);
            binding.errorPage.setVisibility(View.GONE);
        });

        // The loading dialog is shown once per view creation and dismissed by the first result the
        // observer applies, including a null one.
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), null);
        mProgressDialog.show();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Attaches both observers to the view lifecycle, so they stop when the view is destroyed and
     * are attached again for a new view.
     */
    private void init() {
        viewModel.getListData().observe(getViewLifecycleOwner(), listData -> {
            // A result already handled by an earlier view is delivered again to a new observer.
            if (listData != null && listData == lastListData) {
                return;
            }
            lastListData = listData;
            mProgressDialog.dismiss();
            if (listData != null) {
                // A non-empty page is appended after the existing items; the adapter is created on
                // the first page that has items and only notified afterwards.
                if (listData.list.size() > 0) {
                    zhuanlanListDataBean = listData;
                    list.addAll(listData.list);
                    if (binding.myRecyclerView.getAdapter() == null) {
                        binding.myRecyclerView.setAdapter(new MyAdapter(getContext(), list));
                    } else {
                        binding.myRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // With no subscriptions the feed is treated as fixed, so both gestures are
                    // disabled.
                    if (listData.status == ZhuanlanFragmentViewModel.ZhuanlanListDataBean.Status.NoSubscript) {
                        binding.refreshLayout.setEnableRefresh(false);
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // An empty page ends the feed: a footer item is added and load-more is turned
                    // off until the next refresh.
                    list.add(new NoMoreBean());
                    if (binding.myRecyclerView.getAdapter() != null) {
                        binding.myRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                }
            } else {
                // A null result means the request failed; the list is left as it is and the error
                // page offers a retry.
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
            }
            // Both indicators are finished whichever gesture started the load, so the same
            // observer serves refresh and load-more.
            binding.refreshLayout.finishLoadMore(500);
            binding.refreshLayout.finishRefresh(500);

        });

        // Only failures are handled, because the holder has already shown the expected state when
        // the button was pressed.
        followViewModel.getFollowStatus().observe(getViewLifecycleOwner(), followBean -> {
            if (followBean.status == ZhuanlanFollowViewModel.Status.fail) {
                KToast.show(getContext(), R.string.zhuanlan_subscribe_fail);
                for (BaseBean bean : list) {
                    if (bean instanceof RecommendBean) {
                        if (((RecommendBean) bean).authorId.equals(followBean.authorId)) {
                            // Rolls back the optimistic change: a failed follow (type 1) sets
                            // isFollow back to false, and a failed unfollow (type 2) sets it back
                            // to true.
                            if (followBean.operateType == 1) {
                              ((RecommendBean) bean).isFollow = false;
                            } else {
                                ((RecommendBean) bean).isFollow = true;
                            }
                        }
                    }
                }
                // notifyDataSetChanged rebinds every visible RecommendHolder, so their buttons
                // match the restored isFollow values.
                if (binding.myRecyclerView.getAdapter() != null) {
                    binding.myRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Page 0 means a fresh start; any other value loads the page after it. The field page is set
     * to the page actually requested, e.g. initData(anchor, module, 0) requests page 1 and leaves
     * page at 1.
     */
    private void initData(String anchor, int module, int page) {
        if (page == 0) {
            list.clear();
            // The adapter is told at once, so the RecyclerView never holds positions for items
            // that have been removed.
            if (binding.myRecyclerView.getAdapter() != null) {
                binding.myRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (zhuanlanListDataBean != null) {
                // The stored anchor is cleared too, so no later request goes on from the old
                // feed's position before a new non-empty result replaces the bean.
                zhuanlanListDataBean.anchor = "";
            }
            anchor = "";
        }
        viewModel.loadListData(anchor, module, this.page = page + 1);
    }

    /**
     * Type 1 follows and type 2 unfollows; the failure observer relies on these same two values
     * when it undoes a change.
     */
    private void follow(String authorId, int type) {
        followViewModel.follow(authorId, type);
    }


    /**
     * Each holder casts list.get(position) to its own bean class, which holds because MyAdapter
     * picks the holder from that bean's getType.
     */
    private abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ArrayList<BaseBean> list, int position);
    }


    /**
     * The end-of-feed footer has nothing to bind.
     */
    private static class NoMoreDataHolder extends BaseHolder {

        public NoMoreDataHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
        }
    }


    private static class NoMoreBean extends BaseBean {

        @Override
        protected int getType() {
            return TYPE_NO_MORE_DATA;
        }
    }

    /**
     * 未订阅任何专栏
     */
    private static class NoDataHolder extends BaseHolder {

        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The row is given a fixed height of 274 dp, either by changing its layout params or by
         * creating them when the view has none yet.
         */
        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            // The item view is created by MyAdapter as an ErrorPage, which makes the casts below
            // valid.
            if (itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().height = PixelUtils.dpToPx(274f, itemView.getContext());
            } else {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, PixelUtils.dpToPx(274f, itemView.getContext()));
                itemView.setLayoutParams(lp);
            }
            itemView.setVisibility(View.VISIBLE);
            ((ErrorPage)itemView).setErrorMessage(ApplicationDelegate.getApplicationContext().getString(R.string.zhuanlan_you_have_not_subscription));
            ((ErrorPage)itemView).setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        }
    }

    public static class NoDataBean extends BaseBean {

        @Override
        protected int getType() {
            return TYPE_NO_DATA;
        }

    }

    // 推荐的作者
    private class RecommendHolder extends BaseHolder {

        /**
         * RecommendHolder is an inner class, not static, so its click handlers can call the
         * fragment's follow method.
         */
        private ZhuanlanAvatarItemBinding binding;

        public RecommendHolder(ZhuanlanAvatarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            // Listeners are set again on every bind, so each one closes over the bean now shown in
            // this recycled row.
            RecommendBean recommendBean = (RecommendBean) list.get(position);
            ImageLoaderUtils.loadImage(binding.ivAvatar, recommendBean.imageUrl, true, R.drawable.default_personal_image);
            binding.tvName.setText(recommendBean.contentTitle);
            binding.tvDes.setText(recommendBean.contentDes);
            binding.tvSubDes.setText(recommendBean.contentSubDes);
            if (recommendBean.isFollow) {
                binding.btnAlreadySubscript.setText(R.string.zhuanlan_already_subscription);
                binding.btnAlreadySubscript.setVisibility(View.VISIBLE);
                binding.btnSubscript.setVisibility(View.INVISIBLE);
            } else {
                binding.btnSubscript.setText(R.string.zhuanlan_subscription);
                binding.btnSubscript.setVisibility(View.VISIBLE);
                binding.btnAlreadySubscript.setVisibility(View.INVISIBLE);
            }
            binding.btnSubscript.setOnClickListener(v -> {
                // A user who is not logged in is sent to login, and neither the buttons nor
                // isFollow change.
                if (!BaseUtils.isLogin(ApplicationDelegate.getApplicationContext())) {
                    ZhuanlanAppDelegate.getInstance().toLogin(ApplicationDelegate.getApplicationContext());
                    return;
                }
                // The button swap and isFollow are updated before any server reply, so a later
                // rebind shows the new state; a failure is undone by the follow observer.
                binding.btnAlreadySubscript.setText(R.string.zhuanlan_already_subscription);
                binding.btnAlreadySubscript.setVisibility(View.VISIBLE);
                binding.btnSubscript.setVisibility(View.INVISIBLE);
                follow(recommendBean.authorId, 1);
                recommendBean.isFollow = true;
            });
            binding.btnAlreadySubscript.setOnClickListener(v -> {
                if (!BaseUtils.isLogin(ApplicationDelegate.getApplicationContext())) {
                    ZhuanlanAppDelegate.getInstance().toLogin(ApplicationDelegate.getApplicationContext());
                    return;
                }
                binding.btnSubscript.setText(R.string.zhuanlan_subscription);
                binding.btnSubscript.setVisibility(View.VISIBLE);
                binding.btnAlreadySubscript.setVisibility(View.INVISIBLE);
                follow(recommendBean.authorId, 2);
                recommendBean.isFollow = false;
            });
            binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(binding.getRoot().getContext(), UserInfoActivity.class);
                intent.putExtra("user_id", recommendBean.authorId);
                intent.putExtra("user_name", recommendBean.contentTitle);
                // FLAG_ACTIVITY_NEW_TASK lets the activity be started from whatever Context the
                // row view holds.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                binding.getRoot().getContext().startActivity(intent);
            });
        }
    }

    public static class RecommendBean extends BaseBean {
        public String authorId;
        public String imageUrl;
        public String contentTitle;
        public String contentDes;
        public String contentSubDes;
        /**
         * Changed by the subscribe buttons and by the failure rollback, and read on every bind to
         * choose which button is visible.
         */
        public boolean isFollow;

        @Override
        protected int getType() {
            return TYPE_RECOMMEND;
        }
    }

    // 普通小图的文章或视频
    private static class NormalHolder extends BaseHolder {

        private Context context;

        private RightSmallImageItem item;

        public NormalHolder(Context context, RightSmallImageItem item) {
            super(item.getView());
            this.context = context;
            this.item = item;
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            NormalBean normalBean = (NormalBean) list.get(position);
            ImageLoaderUtils.loadImage(item.getBgImageView(), normalBean.imageUrl);
            item.setTitle(normalBean.title);
            item.setContent(normalBean.des);
            // Content types 2 and 4 get the video mark; any other value hides the tag, since a
            // recycled row may still show one.
            if (normalBean.contentType == 2 || normalBean.contentType == 4) {
                item.setTagSrc(R.drawable.library_icon_30_videomark);
            } else {
                item.hideTag();
            }
            item.setOnClickListener(v -> {
                IZhuanlanModuleMigrationTempCallback callback = ZhuanlanAppDelegate.getInstance().getMigrationTempCallback();
                // contentSource 0 opens the normal detail screen and any other value opens the
                // daily screen; when there is no callback the click does nothing.
                if (normalBean.contentSource == 0) {
                    //普通详情
                    if (callback != null) {
                        callback.toNewDetailActivity(item.getView().getContext(), 1, normalBean.commentUserId, normalBean.title, normalBean.commentId);
                    }
                } else {
                    //每日一句
                    if (callback != null) {
                        // 时间毫秒值
                        callback.toDailyActivity(item.getView().getContext(), normalBean.createTime * 1000);
                    }
                }
            });
        }
    }

    public static class NormalBean extends BaseBean {
        public String imageUrl;
        public String title;
        public int contentType;
        public String des;
        /**
         * Stored in seconds and multiplied by 1000 when passed on, e.g. 1500 becomes 1,500,000 ms.
         */
        public long createTime;
        public String commentId;
        public String articleId;
        public String commentUserId;
        public int contentSource;

        @Override
        protected int getType() {
            return TYPE_NORMAL;
        }
    }

    // 标题
    private static class TitleHolder extends BaseHolder {

        private TitleAView titleAView;

        public TitleHolder(TitleAView titleAView) {
            super(titleAView);
            this.titleAView = titleAView;
        }

        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            TitleBean titleBean = (TitleBean) list.get(position);
            titleAView.setTitle(titleBean.title);
        }
    }

    public static class TitleBean extends BaseBean {
        public String title;

        @Override
        protected int getType() {
            return TYPE_TITLE;
        }
    }

    // 头像
    private static class AvatarHolder extends BaseHolder {

        private ZhuanlanTitleItemBinding binding;

        public AvatarHolder(ZhuanlanTitleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds the section title, its view-all action and the author card below it, all from one
         * AvatarBean.
         */
        @Override
        public void bind(ArrayList<BaseBean> list, int position) {
            AvatarBean avatarBean = (AvatarBean) list.get(position);
            binding.title.setTitle(avatarBean.title);
            if (binding.title.getContext() != null) {
                binding.title.setRight(binding.title.getContext().getString(R.string.zhuanlan_view_all),
                        v -> {
                            // The author list is started from the application context, which is
                            // why FLAG_ACTIVITY_NEW_TASK is added.
                            Intent intent = new Intent(ApplicationDelegate.getApplicationContext(), ZhuanlanAuthorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ApplicationDelegate.getApplicationContext().startActivity(intent);
                        });
            }
            ImageLoaderUtils.loadImage(binding.ivAvatar, avatarBean.imageUrl, true, R.drawable.default_personal_image);
            binding.tvContentTitle.setText(avatarBean.contentTitle);
            binding.tvContentDes.setText(avatarBean.contentDes);
            binding.tvContentSubDes.setText(avatarBean.contentSubDes);
            binding.viewAvatarContent.setOnClickListener(v -> {
                Intent intent = new Intent(binding.getRoot().getContext(), UserInfoActivity.class);
                intent.putExtra("user_id", avatarBean.authorId);
                intent.putExtra("user_name", avatarBean.contentTitle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                binding.getRoot().getContext().startActivity(intent);
            });
        }
    }

    public static class AvatarBean extends BaseBean {
        public String title;
        public String authorId;
        public String imageUrl;
        public String contentTitle;
        public String contentDes;
        public String contentSubDes;

        @Override
        protected int getType() {
            return TYPE_AVATAR;
        }
    }

    /**
     * Each constant is the RecyclerView view type for one subclass, and MyAdapter's switch has to
     * cover each of them to build the right holder.
     */
    public abstract static class BaseBean {
        protected abstract int getType();

        public static final int TYPE_AVATAR = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_NORMAL = 2;
        public static final int TYPE_NO_MORE_DATA = 3;
        public static final int TYPE_RECOMMEND = 4;
        public static final int TYPE_NO_DATA = 5;
    }

    /**
     * MyAdapter reads the fragment's list directly, so it only learns of changes through the
     * fragment's notify calls.
     */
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
            // Each view type gets its own holder; an unknown type falls back to the avatar layout,
            // and binding it to any bean other than an AvatarBean would fail the cast.
            switch (viewType) {
                case BaseBean.TYPE_AVATAR: {
                    return new AvatarHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.zhuanlan_title_item, parent, false));
                }
                case BaseBean.TYPE_TITLE: {
                    return new TitleHolder(new TitleAView(context));
                }
                case BaseBean.TYPE_NORMAL: {
                    return new NormalHolder(context, RightSmallImageItem.getInstance(context));
                }
                case BaseBean.TYPE_NO_MORE_DATA: {
                    return new NoMoreDataHolder(new AlreadyEndItem(context).getView());
                }
                case BaseBean.TYPE_RECOMMEND: {
                    return new RecommendHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.zhuanlan_avatar_item, parent, false));
                }
                case BaseBean.TYPE_NO_DATA: {
                    return new NoDataHolder(new ErrorPage(context));
                }
                default:
                    return new AvatarHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.zhuanlan_title_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            holder.bind(list, position);
        }

        /**
         * The type comes from the bean itself, so mixing bean kinds in the list needs no change
         * here.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
