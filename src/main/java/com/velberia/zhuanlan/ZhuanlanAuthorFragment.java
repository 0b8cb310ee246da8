/*
 * Shows one author's profile as a list: a header row with avatar, follower count and a subscribe
 * toggle, then that author's articles fetched page by page through ZhuanlanAuthorViewModel.
 * authorId comes from the arguments, page 1 is requested once the view exists, and each load-more
 * asks for the next page. Results arrive through LiveData and are appended to one list that the
 * RecyclerView adapter reads directly, and each entry's getType picks its row holder. Subscribe
 * taps change the header at once and call ZhuanlanFollowViewModel, whose failure result puts the
 * header state back. Scrolling blends the title bar in as the first row leaves the screen.
 */
package com.velberia.zhuanlan;

import android.content.Context;
import android.graphics.Color;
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
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.informationflow.AlreadyEndItem;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.zhuanlan.R;
import com.velberia.ciba.zhuanlan.databinding.FragmentZhuanlanAuthorBinding;
import com.velberia.ciba.zhuanlan.databinding.ZhuanlanAuthorHeadItemBinding;
import com.velberia.zhuanlan.viewmodel.ZhuanlanAuthorViewModel;
import com.velberia.zhuanlan.viewmodel.ZhuanlanFollowViewModel;

import java.util.ArrayList;

public class ZhuanlanAuthorFragment extends BaseFragment {


    private FragmentZhuanlanAuthorBinding binding;
    private ZhuanlanAuthorViewModel viewModel;
    private ZhuanlanFollowViewModel followViewModel;

    /**
     * Shared by reference with MyAdapter, which keeps no list of its own. Every add or clear must
     * be followed by notifyDataSetChanged, or the adapter's counts go stale.
     */
    private ArrayList<ZhuanlanAuthorViewModel.BaseBean> list = new ArrayList<>();
    /**
     * The page number last sent to the ViewModel: 1 after the first load, then one more for each
     * load-more.
     */
    public int page = 0;

    /**
     * Read from the "authorId" argument in onCreateView. It is used for every page request and to
     * match results from the follow ViewModel.
     */
    public String authorId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ViewModels are scoped to the fragment, not to its view, so their LiveData values
        // survive a view rebuild. initData depends on this when it skips a value kept from before.
        viewModel = new ViewModelProvider(this).get(ZhuanlanAuthorViewModel.class);
        followViewModel = new ViewModelProvider(this).get(ZhuanlanFollowViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zhuanlan_author, container, false);
        binding.titleBar.setBackColorFilter(ApplicationDelegate.getApplicationContext().getResources().getColor(R.color.color_10));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Requires an arguments bundle; getArguments() returning null would throw here.
        authorId = getArguments().getString("authorId");

        // Passes the current page, and loadData adds one to it, so after page 1 has loaded the
        // next request is for page 2.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mProgressDialog.show();
            loadData(page, authorId);
        });

        // The adapter is handed the fragment's own list object, so changes made by the observers
        // show up after a notify call.
        binding.recyclerView.setAdapter(new MyAdapter(getContext(), list));
        // Fade the title bar in as the header item scrolls out of view
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // Only adapter position 0 drives the blend. Once that row is off screen and
                // recycled, findViewByPosition returns null and the title bar keeps its last
                // colors.
                View v = binding.recyclerView.getLayoutManager().findViewByPosition(0);
                if (v == null) {
                    return;
                }
                int height = v.getHeight();
                int offSet = v.getBottom();
                if (offSet < 0) {
                    return;
                }
                // For example, with a first row 600 px high whose bottom is at 450, alpha = 1 -
                // 450/600 = 0.25 and the background alpha is (int)(0.25*255) = 63. When the bottom
                // reaches 0, alpha is 1 and the bar is fully opaque.
                float alpha = 1 - ((float) offSet / height);
                binding.titleBar.setBackgroundColor(ColorUtils.getColor(binding.titleBar.getContext(), R.color.color_10, (int) (alpha * 255)));
                binding.titleBar.setTitleAlpha(alpha);
                int oneColor = ColorUtils.getColor(binding.titleBar.getContext(), R.color.color_10);
                int twoColor = ColorUtils.getColor(binding.titleBar.getContext(), R.color.color_3);
                // Each channel of the back-icon tint is 255 when alpha is 0 and drops by the
                // color_10 channel scaled by alpha, but never below the matching color_3 channel.
                // For example, a color_10 red of 200 at alpha 0.5 gives 255 - 100 = 155, unless
                // color_3's red is higher.
                int r = (int) (255 - Color.red(oneColor) * alpha);
                int r2 = Color.red(twoColor);
                if (r < r2) {
                    r = r2;
                }
                int g = (int) (255 - Color.green(oneColor) * alpha);
                int g2 = Color.green(twoColor);
                if (g < g2) {
                    g = g2;
                }
                int b = (int) (255 - Color.blue(oneColor) * alpha);
                int b2 = Color.blue(twoColor);
                if (b < b2) {
                    b = b2;
                }
                binding.titleBar.setBackColorFilter(Color.argb(255, r, g, b));
            }
        });


        // Pull-to-refresh is turned off; loads start only from the first request, load-more and
        // the error page's retry.
        binding.refreshLayout.setEnableRefresh(false);
        // Created after the load-more listener is set but before that listener can fire. The
        // LiveData observer dismisses it on every handled result.
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), null);
        mProgressDialog.show();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Passing 0 makes loadData request page 1 and clear the list first.
        loadData(0, authorId);
    }

    public static ZhuanlanAuthorFragment newInstance() {
        return new ZhuanlanAuthorFragment();
    }

    /**
     * The parameter hides the page field: the field becomes page + 1, and that value is requested.
     * When the result is page 1, the list is emptied and the adapter told before the request, so a
     * retry or reload starts fresh instead of appending to old rows.
     */
    private void loadData(int page, String authorId) {
        this.page = page;
        this.page += 1;
        if (this.page == 1) {
            list.clear();
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        viewModel.loadAuthorInfo(authorId, this.page);
    }

    private void initData() {
        // A result kept from an earlier view is passed over once, as the list is reloaded from
        // page 1.
        final Object[] staleBean = {viewModel.getLiveData().getValue()};
        viewModel.getLiveData().observe(getViewLifecycleOwner(), liveBean -> {
            // The check compares by identity, so only the exact object that was held before
            // observing began gets skipped. Because staleBean is cleared on the first callback,
            // every later delivery is handled even if it is the same object.
            boolean isStale = staleBean[0] != null && liveBean == staleBean[0];
            staleBean[0] = null;
            if (isStale) {
                return;
            }
            mProgressDialog.dismiss();
            // success and noData both append the page's entries. noData also turns off load-more,
            // so that page is treated as the last.
            if (liveBean.status == ZhuanlanAuthorViewModel.AuthorLiveBean.Status.success) {
                list.addAll(liveBean.list);
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else if (liveBean.status == ZhuanlanAuthorViewModel.AuthorLiveBean.Status.noData) {
                binding.refreshLayout.setEnableLoadMore(false);
                list.addAll(liveBean.list);
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                // Any other status shows the network-failure page. Its retry calls loadData(0,
                // ...), which clears the list and requests page 1 again.
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                binding.errorPage.setOnRefreshListener(v -> loadData(0, authorId));
            }
            // Runs for every result that is not skipped, so the load-more indicator stops whatever
            // the status.
            binding.refreshLayout.finishLoadMore(500);
        });

        // Roll back the header's follow state when the follow request fails
        followViewModel.getFollowStatus().observe(getViewLifecycleOwner(), liveBean -> {
            if (liveBean.status == ZhuanlanFollowViewModel.Status.fail) {
                // Failures for other authors are ignored. For this author, every HeadBean in the
                // list is changed: operateType 1 sets isFollow to false, any other value sets it
                // to true. A full rebind then redraws the buttons.
                if (authorId.equals(liveBean.authorId)) {
                    for (ZhuanlanAuthorViewModel.BaseBean baseBean : list) {
                        if (baseBean instanceof ZhuanlanAuthorViewModel.HeadBean) {
                            if (liveBean.operateType == 1) {
                                ((ZhuanlanAuthorViewModel.HeadBean) baseBean).isFollow = false;
                            } else {
                                ((ZhuanlanAuthorViewModel.HeadBean) baseBean).isFollow = true;
                            }
                        }
                    }
                    if(binding.recyclerView.getAdapter() != null){
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * isSubscript is 1 from the subscribe button and 2 from the already-subscribed button.
     */
    private void follow(String sAuthorId, int isSubscript) {
        followViewModel.follow(sAuthorId, isSubscript);
    }


    /**
     * An inner, non-static class, so its holders can call follow and reach the fragment's title
     * bar.
     */
    private class MyAdapter extends RecyclerView.Adapter<BaseHolder> {
        private Context context;
        private ArrayList<ZhuanlanAuthorViewModel.BaseBean> list;

        public MyAdapter(Context context, ArrayList<ZhuanlanAuthorViewModel.BaseBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types: 0 is the header, 1 an article, 3 the no-content page; 2 and any unknown
            // type get the end-of-list row.
            switch (viewType) {
                case 0:
                    // Inflated with a null parent, so the RecyclerView's layout params are not
                    // applied at inflation time.
                    return new HeadHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zhuanlan_author_head_item, null, false));
                case 1:
                    return new ArticleHolder(RightSmallImageItem.getInstance(context));
                case 3:
                    return new NoDataHolder(new ErrorPage(context));
                case 2:
                default:
                    AlreadyEndItem alreadyEndItem = new AlreadyEndItem(context);
                    return new NoMoreDataHolder(alreadyEndItem.getView());

            }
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
            // The type comes from the bean itself and must match the cast each holder makes in
            // bind; a mismatch throws ClassCastException there.
            return list.get(position).getType();
        }
    }


    private abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ArrayList<ZhuanlanAuthorViewModel.BaseBean> list, int position);
    }

    private class HeadHolder extends BaseHolder {

        private ZhuanlanAuthorHeadItemBinding binding;

        public HeadHolder(ZhuanlanAuthorHeadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        @Override
        public void bind(ArrayList<ZhuanlanAuthorViewModel.BaseBean> list, int position) {
            // Safe to cast only because getItemViewType returned 0 for this entry, which routes it
            // to this holder.
            ZhuanlanAuthorViewModel.HeadBean headBean = (ZhuanlanAuthorViewModel.HeadBean) list.get(position);
            ImageLoaderUtils.loadImage(binding.ivBg, headBean.bgImg, false, R.drawable.author_default_bg);
            ImageLoaderUtils.loadImage(binding.ivAvatar, headBean.avatar, true, R.drawable.default_personal_image);
            binding.tvFollowNum.setText(headBean.followNum);
            binding.tvFollowNum.getPaint().setFakeBoldText(true);
            binding.tvNickname.setText(headBean.nickname);
            binding.tvNickname.getPaint().setFakeBoldText(true);
            // Also sets the fragment's title bar text to the nickname, on every bind of the
            // header.
            ZhuanlanAuthorFragment.this.binding.titleBar.setTitle(getContext(), headBean.nickname);
            binding.tvSkillDesc.setText(headBean.skillDesc);

            // Button text and visibility are set again on each bind because holders are reused.
            binding.btnAlreadySubscript.setText(R.string.zhuanlan_already_subscription);

            binding.btnSubscript.setText(R.string.zhuanlan_subscription);
            if (headBean.isFollow) {
                binding.btnAlreadySubscript.setVisibility(View.VISIBLE);
                binding.btnSubscript.setVisibility(View.INVISIBLE);
            } else {
                binding.btnSubscript.setVisibility(View.VISIBLE);
                binding.btnAlreadySubscript.setVisibility(View.INVISIBLE);
            }

            // When not logged in, the tap only opens login and nothing changes. Otherwise the
            // buttons flip and isFollow is set before the request returns. A failure is undone by
            // the follow-status observer in initData.
            binding.btnSubscript.setOnClickListener(v -> {
                if (!BaseUtils.isLogin(ApplicationDelegate.getApplicationContext())) {
                    ZhuanlanAppDelegate.getInstance().toLogin(ApplicationDelegate.getApplicationContext());
                    return;
                }
                binding.btnAlreadySubscript.setVisibility(View.VISIBLE);
                binding.btnSubscript.setVisibility(View.INVISIBLE);
                follow(headBean.authorId, 1);
                headBean.isFollow = true;
            });

            // Mirror of the subscribe button: it sends operation 2 and marks the author as not
            // followed right away.
            binding.btnAlreadySubscript.setOnClickListener(v -> {
                if (!BaseUtils.isLogin(ApplicationDelegate.getApplicationContext())) {
                    ZhuanlanAppDelegate.getInstance().toLogin(ApplicationDelegate.getApplicationContext());
                    return;
                }
                binding.btnSubscript.setVisibility(View.VISIBLE);
                binding.btnAlreadySubscript.setVisibility(View.INVISIBLE);
                follow(headBean.authorId, 2);
                headBean.isFollow = false;
            });


        }
    }

    private class ArticleHolder extends BaseHolder {

        private RightSmallImageItem item;

        public ArticleHolder(RightSmallImageItem item) {
            super(item.getView());
            this.item = item;
        }

        @Override
        public void bind(ArrayList<ZhuanlanAuthorViewModel.BaseBean> list, int position) {
            ZhuanlanAuthorViewModel.ArticleBean articleBean = (ZhuanlanAuthorViewModel.ArticleBean) list.get(position);
            // Content types 2 and 4 get the video mark. hideTag for all others also clears a mark
            // left by a recycled row.
            if (articleBean.contentType == 2 || articleBean.contentType == 4) {
                item.setTagSrc(R.drawable.library_icon_30_videomark);
            } else {
                item.hideTag();
            }
            item.setTitle(articleBean.title);
            item.setContent(articleBean.labelDesc);
            ImageLoaderUtils.loadImage(item.getBgImageView(), articleBean.img);
            // The listener captures this bind's articleBean, and a later bind replaces it. With no
            // migration callback registered, the tap does nothing.
            item.getView().setOnClickListener(v -> {
                IZhuanlanModuleMigrationTempCallback migrationTempCallback = ZhuanlanAppDelegate.getInstance().getMigrationTempCallback();
                if (articleBean.contentSource == 0) {
                    if (migrationTempCallback != null) {
                        migrationTempCallback.toNewDetailActivity(item.getView().getContext(), 1, articleBean.commentUserId, articleBean.title, articleBean.commentId);
                    }
                } else {
                    if (migrationTempCallback != null) {
                        // Multiplying by 1000L makes the product a long, so a large createTime
                        // cannot overflow int.
                        migrationTempCallback.toDailyActivity(item.getView().getContext(), articleBean.createTime * 1000L);
                    }
                }
            });
        }
    }

    private class NoDataHolder extends BaseHolder {

        public NoDataHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ArrayList<ZhuanlanAuthorViewModel.BaseBean> list, int position) {
            // Existing layout params get a height of 352 dp. Without params, new ones are made at
            // full width and 274 dp high.
            if (itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().height = PixelUtils.dpToPx(352, itemView.getContext());
            } else {
                ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dpToPx(274, itemView.getContext()));
                itemView.setLayoutParams(layoutParams);
            }
            // Set to visible again on each bind, since the holder may be reused.
            itemView.setVisibility(View.VISIBLE);
            ((ErrorPage)itemView).setErrorMessage("该作者无内容");
            ((ErrorPage)itemView).setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        }
    }

    private class NoMoreDataHolder extends BaseHolder {


        public NoMoreDataHolder(View itemView) {
            super(itemView);
        }

        /**
         * The end-of-list row has no data to bind.
         */
        @Override
        public void bind(ArrayList<ZhuanlanAuthorViewModel.BaseBean> list, int position) {

        }
    }


}
