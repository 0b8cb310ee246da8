/*
 * Shows a paged, three-column grid of purchased books for one book id, filtered by a label that
 * the user picks from a tag row. onCreate wires a view model whose loadData fetches 18 items per
 * page, and a LiveData observer that appends each result to the shared list field that the grid
 * adapter reads. Pull-to-refresh, load-more, the error page and tag clicks all change page or
 * labelType and then call loadData again. initTagLayout fills the tag row from a signed HTTP
 * request, starting from a single local tag.
 */
package com.velberia.myNovel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.course.databinding.ItemWpsCourseCategoryBinding;
import com.velberia.databinding.ActivityNovelPackageBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.myNovel.model.NovelPackageModel;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.TimeUtils;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNovelPackageActivity extends BaseActivity {


    /**
     * Accumulated grid items across pages. It stays null until the first successful result, which
     * is why the adapter and reset paths check for null.
     */
    private ArrayList<RecentWatching> list;
    private ActivityNovelPackageBinding binding;
    private NovelPackageModel model;
    /**
     * Current label filter passed to every loadData call. It starts from the "labelType" intent
     * extra, with 0 as the default, and changes only when a different tag is clicked.
     */
    private int labelType = 0;
    /**
     * Zero-based page index. Refresh and tag changes reset it to 0, and load-more increments it.
     */
    private int page = 0;
    private String labelName = "";
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        labelType = getIntent().getIntExtra("labelType",0);
        labelName = "全部";
        binding = DataBindingUtil.setContentView(this, R.layout.activity_novel_package);
        binding.titleBar.setTitle(this,title);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(new MyBookAdapter());
        binding.recyclerView.addItemDecoration(new BookGridItemDecoration(MyNovelPackageActivity.this));
        model = new ViewModelProvider(this).get(NovelPackageModel.class);
        // Retrying from the error page reloads the current page with the current label, without
        // clearing the list.
        setErrorPageRefreshListener(view -> {
            model.loadData(this,id,page,18,labelType);
        });
        model.loadData(this,id,page,18,labelType);

        // Every result stops both the refresh and the load-more indicator, since either action may
        // have started the request. Status 1 shows the network-failure page and status 2 the empty
        // page. Any other status appends data.list to the existing items.
        model.getLiveData().observe(this,data -> {
            binding.smartRefreshLayout.finishRefresh(500);
            binding.smartRefreshLayout.finishLoadMore(500);
            if (data.status == 1){
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
            }else if (data.status == 2){
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NO_DATA);
            }else {
                hideErrorPage();
                if (list == null){
                    list = new ArrayList<>(10);
                }
                list.addAll(data.list);
                if (binding.recyclerView.getAdapter()!=null){
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                // When the server marks the last page, load-more is switched off. A later
                // non-final result switches it back on.
                if (data.isEnd){
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                }

            }

        });
        // Refresh clears the list and notifies the adapter before reloading page 0, so old items
        // never mix with the new first page.
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            if (list != null) {
                list.clear();
            }
            if (binding.recyclerView.getAdapter()!=null){
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            model.loadData(this,id,page,18,labelType);

        });

        binding.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. On failure the observer shows the
                // error page, and the retry button then reloads this same page.
                page = page+1;
                model.loadData(mContext,id,page,18,labelType);

            }
        });

        initTagLayout();

    }


    /**
     * Grid adapter over the activity's list field. Items are created only for RecentWatching
     * entries and are bound through KViewHolder.initLayout.
     */
    class MyBookAdapter extends RecyclerView.Adapter<KViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The view type is the hash code of the item's class, and isMatch compares it back
            // against a class in onCreateViewHolder.
            return list.get(position).getClass().hashCode();
        }

        @Override
        public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isMatch(viewType, RecentWatching.class)) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.mybook_item_layout, parent, false);
                return new BookViewHolder(inflate);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(KViewHolder holder, int position) {
            KViewHolder viewHolder = holder;
            viewHolder.initLayout(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    public boolean isMatch(int viewType, Class<?> clazz) {
        return clazz.hashCode() == viewType;
    }


    /**
     * Grid cell for one RecentWatching entry, showing cover, title, reading state and expiry.
     */
    class BookViewHolder extends KViewHolder {


        ImageView imageView;
        ImageView deleteIv;
        TextView titleTv;
        TextView expireTv;
        TextView descTv;
        TextView tagTv;


        public BookViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mybook_item_iv);
            deleteIv = itemView.findViewById(R.id.my_novel_delete);
            titleTv = itemView.findViewById(R.id.mybook_item_title_tv);
            descTv = itemView.findViewById(R.id.mybook_item_desc_tv);
            tagTv = itemView.findViewById(R.id.mybook_item_tag_tv);
            expireTv = itemView.findViewById(R.id.mybook_item_expire_tv);

        }

        @Override
        public void initLayout(final Object item, final int postion) {
            RecentWatching rw = (RecentWatching) item;
            // An entry without an id is drawn as a blank cell: no image, empty texts, a hidden tag
            // and no click listener set.
            if (rw.id == null) {
                imageView.setVisibility(View.GONE);
                titleTv.setText("");
                descTv.setText("");
                tagTv.setVisibility(View.INVISIBLE);
                deleteIv.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // The cover source is chosen in order: first the cover found by
                // RecentWatchingManager for this id, which is also stored into rw.imageUrl; then
                // rw.imageUrl; then a bundled placeholder drawable.
                String cover = RecentWatchingManager.getBookCover(rw.id);
                if (!Utils.isNull2(cover)) {
                    ImageLoaderUtils.loadImage(imageView, cover);
                    rw.imageUrl = cover;
                } else if (!Utils.isNull2(rw.imageUrl)) {
                    ImageLoaderUtils.loadImage(imageView, rw.imageUrl);
                } else {
                    imageView.setImageResource(R.drawable.oxford_dict_tip_bg);
                }
                // The name is replaced by the English name looked up for the id when it is null,
                // "0", or equal to its own upper-case form. That last case also covers names with
                // no lowercase letters, such as "ABC" or a name written wholly in CJK characters.
                if (Utils.isNull(rw.name) || rw.name.equals("0") || rw.name.equals(rw.name.toUpperCase())) {
                    rw.name = RecentWatchingManager.getBookEnName(rw.id);
                }
                itemView.invalidate();
                titleTv.setText(rw.getTitle());
                // The status area shows one of three states. A newly bought book shows a tag. A
                // book whose file and license are both present shows reading progress. Anything
                // else shows a "not downloaded" tag.
                if (rw.isNew) {
                    descTv.setVisibility(View.INVISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                    tagTv.setText("新购买");
                    deleteIv.setVisibility(View.GONE);

                } else if (getBookExis(rw.id, rw.name)) {
                    descTv.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.INVISIBLE);
                    // "Finished" appears only when the entry is marked finished and the rate is at
                    // least 100. Otherwise the raw rate is shown, e.g. a rate of 42 becomes
                    // "已读42%".
                    if (rw.isFinished && rw.rate >= 100) {
                        descTv.setText("已读完");
                    } else {
                        descTv.setText("已读" + rw.rate + "%");
                    }

                } else {
                    descTv.setVisibility(View.INVISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                    tagTv.setText("未下载");
                    deleteIv.setVisibility(View.GONE);
                }

                //过期时间
                if (rw.expireTime == 1) {
                    expireTv.setText("长期有效");
                } else {
                    // expireTime is treated as seconds and multiplied by 1000 for the formatter,
                    // e.g. 1700000000 becomes a yyyy/MM/dd date. A value of exactly 1 means
                    // long-term validity instead.
                    expireTv.setText(String.format("有效期至%s", TimeUtils.formatTimeMillis(rw.expireTime * 1000, "yyyy/MM/dd")));
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rw.id == null) {
                            return;
                        } else {
                            // Opening the book is delegated to RecentWatchingManager with the
                            // bound entry.
                            RecentWatchingManager.onRecentWatchingClicked(mContext, rw, true);
                        }
                    }
                });

            }
        }
    }

    /**
     * A book counts as present only if both the ebook check and the license check pass for this id
     * and name.
     */
    private boolean getBookExis(String id, String name) {
        return Utils.judgeEbookExist(id, name) && Utils.judgeLicenseExist("" + id, name);
    }

    /**
     * One entry in the label row: the type sent as labelType and the displayed name.
     */
    private class TagBean{
        public int type;
        public String name;
    }
    private void initTagLayout() {
        // This local list backs the tag adapter, and it shadows the list field. The tag click
        // listener below reads this list, while this.list refers to the grid data.
        List<TagBean> list = new ArrayList<>(5);
        // The first tag is the current label, shown under labelName, so the row is never empty
        // even if the request fails.
        TagBean bean = new TagBean();
        bean.type = labelType;
        bean.name = labelName;
        list.add(bean);
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000005");
        params.put("userLevel", "" + Utils.getVipLevel(mContext));
        params.put("bookId", id);
        // The signature is an MD5 over the key, timestamp, a secret from Crypto, the uid and the
        // book id, concatenated in that order. Changing the order or any of these parts changes
        // the digest.
        String signature = MD5Calculator.calculateMD5(params.get("key") + params.get("timestamp") + Crypto.getKey05Secret() + params.get("uid") + id);
        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(UrlConst.SERVICE_URL + "/yuedu/book/bookLabel")
                .params(params)
                .build()
                .cache("ebook_tag_cache" + id)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            // Server tags are appended after the initial tag only when status is
                            // 1. If an entry lacks "type" or "name", the JSONException ends the
                            // loop, keeping any tags added so far but skipping the adapter
                            // refresh.
                            if (status == 1) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject m = data.getJSONObject(i);
                                        TagBean tagBean = new TagBean();
                                        tagBean.type = m.getInt("type");
                                        tagBean.name = m.getString("name");
                                        list.add(tagBean);
                                    }
                                    binding.flowLayout.getAdapter().notifyDataChanged();
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
        // Each tag view is inflated from the shared category-tag layout and shows only the tag
        // name. Selection callbacks do nothing.
        TagAdapter<TagBean> adapter = new TagAdapter<TagBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean s) {
                ItemWpsCourseCategoryBinding lableTag = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_wps_course_category, parent, false);
                lableTag.tvTag.setText(s.name);
                return lableTag.getRoot();
            }

            @Override
            public void onSelected(int position, View view) {

            }

            @Override
            public void unSelected(int position, View view) {

            }

        };
        binding.flowLayout.setAdapter(adapter, 0);

        binding.flowLayout.setOnTagClickListener((view, position, parent) -> {
            // Clicking the already active label does nothing. A different label resets to page 0,
            // clears the grid and loads that label's first page.
            if (labelType != list.get(position).type){
                labelType = list.get(position).type;
                page = 0;
                if (this.list != null) {
                    this.list.clear();
                }
                if (binding.recyclerView.getAdapter()!=null){
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
                model.loadData(this,id,page,18,labelType);
            }
            return false;
        });
    }

}
