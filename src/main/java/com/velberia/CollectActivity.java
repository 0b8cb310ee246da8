/*
 * Shows the user's collected items as a paged list. Each loadData call requests the next page from
 * the server, appends the parsed entries to a shared list and refreshes the RecyclerView adapter
 * that reads from that same list. Pull-to-refresh and the error page's retry both reset the page
 * counter and clear the list before reloading, while load-more simply asks for the following page.
 * Tapping an entry opens one of two detail screens, chosen by the entry's content source.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.databinding.CollectActivityLayoutBinding;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectActivity extends BaseActivity {

    private CollectActivityLayoutBinding binding;
    /**
     * Number of the last page requested. It starts at 0 because loadData increments it before
     * building the request, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Backing store shared by the adapter and the network callback. The adapter reads its size and
     * items straight from here, so every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<NormalBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.collect_activity_layout);
        binding.recyclerView.setAdapter(new MyAdapter());

        // Refresh resets to page 0 and empties the list, telling the adapter at once so it does
        // not bind positions that no longer exist; loadData then requests page 1.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            list.clear();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            loadData();
        });

        // Load-more only calls loadData, which advances page, so successive pulls request pages 2,
        // 3 and so on while results pile up in list.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });

        loadData();

        // The dialog is closed in both callback paths: directly in onError and in the finally
        // block of onResponse.
        showProgressDialog();
    }

    /**
     * Builds a signed GET request for the current page from the common parameters plus key and
     * page. The signature is computed from the map as it stands, so it is put after every other
     * parameter.
     */
    private void loadData() {
        page++;
        String url = UrlConst.SERVICE_URL + "/community/v2/collect/list";
        Map<String, String> params = Utils.getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("page", String.valueOf(page));
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both finish calls run because the request may have come from either a refresh or
                // a load-more, and the same 500 delay is passed to each.
                binding.refreshLayout.finishLoadMore(500);
                binding.refreshLayout.finishRefresh(500);
                showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    binding.refreshLayout.finishLoadMore(500);
                    binding.refreshLayout.finishRefresh(500);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 counts as success. A missing code falls back to -1 and shows the
                    // network-failure page, like any other nonzero code.
                    if (jsonObject.optInt("code", -1) == 0) {
                        jsonObject = jsonObject.getJSONObject("data");
                        boolean end = jsonObject.getBoolean("end");
                        // Load-more is disabled while the server reports the end and enabled
                        // again when a later response does not.
                        if (end){
                            binding.refreshLayout.setEnableLoadMore(false);
                        } else {
                            binding.refreshLayout.setEnableLoadMore(true);
                        }
                        // optJSONArray yields null when contents is missing or not an array, hence
                        // the null check before the length check.
                        JSONArray contents = jsonObject.optJSONArray("contents");
                        if (contents != null && contents.length() > 0) {
                            for (int i = 0; i < contents.length(); i++) {
                                JSONObject childJSONObject = contents.getJSONObject(i);
                                NormalBean item = new NormalBean();
                                item.imageUrl = childJSONObject.optString("img");
                                item.title = childJSONObject.optString("title");
                                item.des = childJSONObject.optString("labelDesc");
                                item.articleId = childJSONObject.optString("articleId");
                                item.commentId = childJSONObject.optString("commentId");
                                item.commentUserId = childJSONObject.optString("commentUserId");
                                item.contentType = childJSONObject.optInt("contentType");
                                item.contentSource = childJSONObject.optInt("contentSource");
                                item.createTime = childJSONObject.optInt("createTime");
                                list.add(item);
                            }
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            // An empty result counts as no data only on the first page, for
                            // example a user with no collections; an empty later page leaves the
                            // list already shown untouched.
                            if (page == 1) {
                                showErrorPage(ErrorPage.STATUS.STATUS_NO_DATA);
                            }
                        }
                    } else {
                        showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                } finally {
                    // Runs after success, error code or parse failure alike, so the progress
                    // dialog shown in onCreate always closes.
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Only the no-data status sets a custom message. Every status installs the same retry
     * listener, which repeats the pull-to-refresh reset, hides the error page and reloads from
     * page 1.
     */
    private void showErrorPage(ErrorPage.STATUS status) {
        if (status == ErrorPage.STATUS.STATUS_NO_DATA) {
            setErrorPageMessage("您还没有任何收藏");
        }
        setErrorPageStatus(status);
        setErrorPageRefreshListener(v -> {
            page = 0;
            list.clear();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            hideErrorPage();
            loadData();
        });
    }

    /**
     * Non-static inner class so it can read the activity's list directly, with one row per
     * NormalBean and a single view type.
     */
    private class MyAdapter extends RecyclerView.Adapter<NormalHolder> {

        @NonNull
        @Override
        public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getBaseContext is not the Activity itself, which is why the holder's click handler
            // adds FLAG_ACTIVITY_NEW_TASK before calling startActivity.
            return new NormalHolder(getBaseContext(), RightSmallImageItem.getInstance(getBaseContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
            holder.bind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static class NormalHolder extends RecyclerView.ViewHolder {

        private Context context;
        private RightSmallImageItem item;

        public NormalHolder(Context context, RightSmallImageItem item) {
            super(item.getView());
            this.context = context;
            this.item = item;
        }

        /**
         * Holders are reused by RecyclerView, so bind sets every visible field on each call rather
         * than only the ones that differ.
         */
        public void bind(NormalBean normalBean) {
            ImageLoaderUtils.loadImage(item.getBgImageView(), normalBean.imageUrl);
            item.setTitle(normalBean.title);
            item.setContent(normalBean.des);

            // Content types 2 and 4 get the video-mark tag. Every other type calls hideTag, which
            // also clears a tag left over from a previous binding of this recycled holder.
            if (normalBean.contentType == 2 || normalBean.contentType == 4) {
                item.setTagSrc(R.drawable.library_icon_30_videomark);
            } else {
                item.hideTag();
            }

            item.setOnClickListener(v -> {
                // Source 0 opens NewDetailActivity keyed by commentId and commentUserId with the
                // title as name. Any other source opens DailyActivityV11 with only the creation
                // time.
                if (normalBean.contentSource == 0) {
                    Intent intent = new Intent(context, NewDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId",normalBean.commentUserId);
                    intent.putExtra("name", normalBean.title);//详情名称
                    intent.putExtra("id", normalBean.commentId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DailyActivityV11.class);
                    // Seconds are converted to milliseconds, e.g. 1600000000 becomes
                    // 1600000000000; createTime is a long, so the product does not overflow an int.
                    intent.putExtra("date", normalBean.createTime * 1000);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Plain holder for one parsed list entry. Strings default to empty when the JSON field is
     * missing, since optString is used, and the ints default to 0 through optInt.
     */
    public static class NormalBean {
        public String title;
        public String des;
        public String articleId;
        public String commentId;
        public String commentUserId;
        public String imageUrl;
        public int contentType;
        public int contentSource;
        public long createTime;
    }
}
