package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityNewDetailBinding;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailAuthorBinding;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailBusinessBinding;
import com.velberia.ciba.zhuanlan.databinding.ItemNewDetailImageBinding;
import com.velberia.databinding.ItemNewDetailOperaBinding;
import com.velberia.databinding.ItemNewDetailReadSourceBinding;
import com.velberia.databinding.ItemNewDetailTextBinding;
import com.velberia.databinding.ItemNewDetailTitleBinding;
import com.velberia.databinding.ItemNewDetailVideoBinding;
import com.velberia.ciba.zhuanlan.viewmodel.ZhuanlanCollectViewModel;
import com.velberia.ciba.zhuanlan.viewmodel.ZhuanlanDetailViewModel;
import com.velberia.ciba.zhuanlan.viewmodel.ZhuanlanFollowViewModel;
import com.velberia.ciba.zhuanlan.viewmodel.ZhuanlanLikeViewModel;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;

import java.util.ArrayList;

/**
 * 专栏文章详情：按 "id"（文章 commentId）和 "commentUserId" 加载，依次显示标题、作者、图片/视频、正文、
 * 阅读原文、点赞收藏分享和推荐内容；音频文章在顶部显示播放条（"is_auto_start" 为 true 时自动播放）。
 */
public class NewDetailActivity extends BaseActivity {

    private ActivityNewDetailBinding binding;
    private ZhuanlanDetailViewModel detailViewModel;
    private ZhuanlanLikeViewModel likeViewModel;
    private ZhuanlanCollectViewModel collectViewModel;
    private ZhuanlanFollowViewModel followViewModel;
    /**
     * Rows in display order. Each row's getType() picks its view type and its cast in
     * onBindViewHolder.
     */
    private final ArrayList<ZhuanlanDetailViewModel.BaseBean> list = new ArrayList<>();
    private DetailAdapter adapter;
    private String commentId;
    private String commentUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_detail);
        commentId = getIntent().getStringExtra("id");
        commentUserId = getIntent().getStringExtra("commentUserId");
        String title = getIntent().getStringExtra("title");
        binding.titleBar.setTitle(this, title == null ? "" : title);
        // Hidden until loaded data carries an audioBean.
        binding.audioView.setVisibility(View.GONE);

        adapter = new DetailAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        ViewModelProvider provider = new ViewModelProvider(this);
        detailViewModel = provider.get(ZhuanlanDetailViewModel.class);
        likeViewModel = provider.get(ZhuanlanLikeViewModel.class);
        collectViewModel = provider.get(ZhuanlanCollectViewModel.class);
        followViewModel = provider.get(ZhuanlanFollowViewModel.class);
        // The observers are attached before the load is requested.
        observe();
        detailViewModel.loadData(commentId, commentUserId);
    }

    private void observe() {
        detailViewModel.getLiveData().observe(this, new Observer<ZhuanlanDetailViewModel.DetailBean>() {
            @Override
            public void onChanged(ZhuanlanDetailViewModel.DetailBean bean) {
                // Any status other than net_success keeps the current rows and only shows the
                // toast.
                if (bean.status != ZhuanlanDetailViewModel.Status.net_success) {
                    KToast.show(NewDetailActivity.this, "加载失败，请检查网络");
                    return;
                }
                if (!TextUtils.isEmpty(bean.columnName)) {
                    binding.titleBar.setTitle(NewDetailActivity.this, bean.columnName);
                }
                list.clear();
                // The whole list is replaced, so like, collect and follow state come from the new
                // data.
                list.addAll(bean.list);
                adapter.notifyDataSetChanged();
                if (bean.audioBean != null) {
                    binding.audioView.setVisibility(View.VISIBLE);
                    binding.audioView.applyAudioData(bean.audioBean);
                    // LiveData delivers the last bean again after the activity is recreated, so
                    // with is_auto_start the audio is started again then too.
                    if (getIntent().getBooleanExtra("is_auto_start", false)) {
                        binding.audioView.play();
                    }
                }
            }
        });
        likeViewModel.getLiveData().observe(this, new Observer<ZhuanlanLikeViewModel.LikeResultBean>() {
            @Override
            public void onChanged(ZhuanlanLikeViewModel.LikeResultBean result) {
                // The first OperaBean takes the result. With no opera row, for example before data
                // loads, the result is dropped.
                ZhuanlanDetailViewModel.OperaBean opera = findOpera();
                if (opera == null) {
                    return;
                }
                if (result.status == ZhuanlanLikeViewModel.Status.like) {
                    opera.isLike = true;
                } else if (result.status == ZhuanlanLikeViewModel.Status.unLike) {
                    opera.isLike = false;
                } else {
                    KToast.show(NewDetailActivity.this, "操作失败");
                }
                // findOpera returned the object from list, so indexOf finds its row.
                adapter.notifyItemChanged(list.indexOf(opera));
            }
        });
        collectViewModel.getLiveData().observe(this, new Observer<ZhuanlanCollectViewModel.CollectResultBean>() {
            @Override
            public void onChanged(ZhuanlanCollectViewModel.CollectResultBean result) {
                ZhuanlanDetailViewModel.OperaBean opera = findOpera();
                if (opera == null) {
                    return;
                }
                if (result.status == ZhuanlanCollectViewModel.Status.collect) {
                    opera.isCollect = true;
                } else if (result.status == ZhuanlanCollectViewModel.Status.unCollect) {
                    opera.isCollect = false;
                } else {
                    KToast.show(NewDetailActivity.this, "操作失败");
                }
                adapter.notifyItemChanged(list.indexOf(opera));
            }
        });
        followViewModel.getFollowStatus().observe(this, new Observer<ZhuanlanFollowViewModel.FollowResultBean>() {
            @Override
            public void onChanged(ZhuanlanFollowViewModel.FollowResultBean result) {
                // Every author row gets the same status, and a failure shows the toast once per
                // author row.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof ZhuanlanDetailViewModel.AuthorBean) {
                        ZhuanlanDetailViewModel.AuthorBean author = (ZhuanlanDetailViewModel.AuthorBean) list.get(i);
                        if (result.status == ZhuanlanFollowViewModel.Status.follow) {
                            author.isFollow = true;
                        } else if (result.status == ZhuanlanFollowViewModel.Status.unFollow) {
                            author.isFollow = false;
                        } else {
                            KToast.show(NewDetailActivity.this, "操作失败");
                        }
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    /**
     * Returns the first OperaBean in list order, or null when there is none.
     */
    private ZhuanlanDetailViewModel.OperaBean findOpera() {
        for (ZhuanlanDetailViewModel.BaseBean bean : list) {
            if (bean instanceof ZhuanlanDetailViewModel.OperaBean) {
                return (ZhuanlanDetailViewModel.OperaBean) bean;
            }
        }
        return null;
    }

    /**
     * Like, collect and follow need a signed-in user; otherwise the login page is opened.
     */
    private boolean checkLogin() {
        // Returning false stops the action. The login page opens and the click is not retried.
        if (BaseUtils.isLogin(this)) {
            return true;
        }
        ZhuanlanAppDelegate.getInstance().toLogin(this);
        return false;
    }

    private void openUrl(String url) {
        // A null or empty URL makes the click do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void share(ZhuanlanDetailViewModel.OperaBean opera) {
        // The share title, text and link all come from the opera row.
        ShareBean shareBean = new ShareBean(this);
        shareBean.setShareType(ShareBean.SHARE_TYPE_WEBPAGE);
        shareBean.setShareWeixinTitle(opera.shareTitle);
        shareBean.setShareWeixinContent(opera.shareContent);
        shareBean.setShareUrl(opera.shareUrl);
        ShareUtils.shareWebppageToWeixin(this, false, shareBean);
    }

    @Override
    protected void onDestroy() {
        binding.audioView.onDestroy();
        super.onDestroy();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        /**
         * Kept as the general binding type. onBindViewHolder casts it by the item's type, so the
         * layout created for a type must match that cast.
         */
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class DetailAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View types are 1 author, 2 image, 3 video, 4 text, 5 read source, 6
            // like/collect/share, 8 recommendation and 9 business.
            switch (viewType) {
                case 1:
                    return new Holder(DataBindingUtil.inflate(inflater, com.velberia.ciba.zhuanlan.R.layout.item_new_detail_author, parent, false));
                case 2:
                    return new Holder(DataBindingUtil.inflate(inflater, com.velberia.ciba.zhuanlan.R.layout.item_new_detail_image, parent, false));
                case 3:
                    return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_new_detail_video, parent, false));
                case 4:
                    return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_new_detail_text, parent, false));
                case 5:
                    return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_new_detail_read_source, parent, false));
                case 6:
                    return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_new_detail_opera, parent, false));
                case 8:
                    // Recommendation rows reuse the read-source layout, matching the
                    // ItemNewDetailReadSourceBinding cast used for type 8.
                    return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_new_detail_read_source, parent, false));
                case 9:
                    // Inflated with no parent, so the root's layout_ attributes are not applied as
                    // they are for the other rows.
                    return new Holder(ItemNewDetailBusinessBinding.inflate(inflater));
                default:
                    // 0 title and 7 recommend title
                    return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_new_detail_title, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ZhuanlanDetailViewModel.BaseBean item = list.get(position);
            // Uses the item's type. It matches the holder's type only while list is unchanged
            // between create and bind.
            switch (item.getType()) {
                case 0:
                    ((ItemNewDetailTitleBinding) holder.binding).tvTitle.setText(((ZhuanlanDetailViewModel.TitleBean) item).title);
                    break;
                case 1:
                    bindAuthor((ItemNewDetailAuthorBinding) holder.binding, (ZhuanlanDetailViewModel.AuthorBean) item);
                    break;
                case 2:
                    ImageLoaderUtils.loadImage(((ItemNewDetailImageBinding) holder.binding).ivImage,
                            ((ZhuanlanDetailViewModel.ImageBean) item).imageUrl);
                    break;
                case 3:
                    ((ItemNewDetailVideoBinding) holder.binding).videoview.applyMediaData((ZhuanlanDetailViewModel.VideoBean) item);
                    break;
                case 4:
                    ((ItemNewDetailTextBinding) holder.binding).ydContent.setText(((ZhuanlanDetailViewModel.TextBean) item).text);
                    break;
                case 5: {
                    final ZhuanlanDetailViewModel.ReadSourceBean source = (ZhuanlanDetailViewModel.ReadSourceBean) item;
                    ItemNewDetailReadSourceBinding b = (ItemNewDetailReadSourceBinding) holder.binding;
                    b.tvReadSource.setText("阅读原文");
                    // The listener is set on each bind, so a recycled row opens the current item's
                    // URL.
                    b.tvReadSource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(source.sourceUrl);
                        }
                    });
                    break;
                }
                case 6:
                    bindOpera((ItemNewDetailOperaBinding) holder.binding, (ZhuanlanDetailViewModel.OperaBean) item);
                    break;
                case 7:
                    ((ItemNewDetailTitleBinding) holder.binding).tvTitle.setText(((ZhuanlanDetailViewModel.RecommendTitleBean) item).title);
                    break;
                case 8: {
                    final ZhuanlanDetailViewModel.RecommendContentBean content = (ZhuanlanDetailViewModel.RecommendContentBean) item;
                    ItemNewDetailReadSourceBinding b = (ItemNewDetailReadSourceBinding) holder.binding;
                    b.tvReadSource.setText(content.title);
                    b.tvReadSource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens another detail page on top of this one for the recommended
                            // article.
                            Intent intent = new Intent(NewDetailActivity.this, NewDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", content.commentId);
                            intent.putExtra("commentUserId", content.commentUserId);
                            intent.putExtra("title", content.title);
                            startActivity(intent);
                        }
                    });
                    break;
                }
                case 9: {
                    final ZhuanlanDetailViewModel.BusinessBean business = (ZhuanlanDetailViewModel.BusinessBean) item;
                    ItemNewDetailBusinessBinding b = (ItemNewDetailBusinessBinding) holder.binding;
                    ImageLoaderUtils.loadImage(b.ivImage, business.imageUrl);
                    b.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(business.jumpUrl);
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }

        private void bindAuthor(ItemNewDetailAuthorBinding b, final ZhuanlanDetailViewModel.AuthorBean author) {
            ImageLoaderUtils.loadImage(b.ivAvatar, author.avatar);
            b.tvAuthorName.setText(author.nickname);
            b.tvAuthorDes.setText(author.skillDesc);
            // Exactly one of the two buttons shows, depending on isFollow.
            b.btnSubscript.setVisibility(author.isFollow ? View.GONE : View.VISIBLE);
            b.btnAlreadySubscript.setVisibility(author.isFollow ? View.VISIBLE : View.GONE);
            b.btnSubscript.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogin()) {
                        // 1 follows and 2 unfollows. The new state comes back through
                        // getFollowStatus, not from this click.
                        followViewModel.follow(author.authorId, 1);
                    }
                }
            });
            b.btnAlreadySubscript.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogin()) {
                        followViewModel.follow(author.authorId, 2);
                    }
                }
            });
        }

        private void bindOpera(ItemNewDetailOperaBinding b, final ZhuanlanDetailViewModel.OperaBean opera) {
            // The state is changed only by the like and collect observers. A click sends the
            // opposite operation of what is shown.
            b.ivLike.setSelected(opera.isLike);
            b.tvLike.setText(opera.isLike ? "已赞" : "点赞");
            b.ivCollect.setSelected(opera.isCollect);
            b.tvCollect.setText(opera.isCollect ? "已收藏" : "收藏");
            b.viewLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogin()) {
                        // operateType 1 like, 2 cancel
                        likeViewModel.like(opera.id, opera.isLike ? 2 : 1);
                    }
                }
            });
            b.viewCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogin()) {
                        // operateType 1 collect, 2 cancel
                        collectViewModel.collect(opera.id, opera.isCollect ? 2 : 1);
                    }
                }
            });
            b.viewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(opera);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
