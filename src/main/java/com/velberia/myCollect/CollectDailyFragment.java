/*
 * Shows the user's collected items as a paged list that supports pull-to-refresh and load-more.
 * Each loadData call moves to the next page and sends a signed GET request. Its callback turns the
 * returned contents into NormalBean objects, appends them to the shared list and refreshes
 * MyAdapter. The end flag turns off load-more. Failures and an empty first page show the error
 * page, whose retry starts again from the first page. NormalHolder draws each bean into a
 * RightSmallImageItem, and a tap opens one of two screens depending on contentSource.
 */
package com.velberia.myCollect;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.BaseCoroutineFragment;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.databinding.CollectActivityLayoutBinding;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectDailyFragment extends BaseCoroutineFragment<CollectActivityLayoutBinding> {

    /**
     * Number of the last requested page; 0 means none has been requested yet.
     */
    public int page = 0;

    /**
     * Shared by the fragment and MyAdapter; holds every page loaded so far, in order.
     */
    public ArrayList<NormalBean> list = new ArrayList<>();

    @Override
    public void initView() {
        dataBinding.titleBar.setVisibility(View.GONE);
        dataBinding.recyclerView.setAdapter(new MyAdapter());
        dataBinding.refreshLayout.setOnRefreshListener(
                (refreshLayout) -> {
                    page = 0;
                    // The list is cleared before the request returns and the adapter is notified
                    // at once; load-more is enabled again for the new pages.
                    list.clear();
                    dataBinding.recyclerView.getAdapter().notifyDataSetChanged();
                    dataBinding.refreshLayout.setEnableLoadMore(true);
                    loadData();
                });
        // Asks for the next page without clearing, so its results are appended after the rows
        // already shown.
        dataBinding.refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
                    loadData();
                }
        );
        loadData();
    }

    private void loadData(){
        // Increments before building the request, so after a reset to 0 the first request sends
        // page 1 and the next load-more sends page 2.
        page++;
        String uri = UrlConst.SERVICE_URL + "/community/v2/collect/list";
        Map<String, String> paramMap = Utils.getCommonParams(ApplicationDelegate.getApplicationContext());
        paramMap.put("key", "1000001");
        paramMap.put("page", String.valueOf(page));

        // The signature is computed from the map as it stands at this point, so every other
        // parameter has to be put before it.
        String signature = Utils.getSignatureWithPath(paramMap, uri, Crypto.getOxfordDownloadSecret());
        paramMap.put("signature", signature);
        GetBuilder builder = OkHttpUtils.get();
        builder.url(uri);
        builder.params(paramMap);
        RequestCall requestCall = builder.build();
        //请求回调。
        StringCallback callback = new StringCallback() {

            public void onResponse(String response) {
                try {
                    // Both indicators are finished with a 500 ms delay whichever gesture started
                    // the request, since the callback does not know which one it was.
                    dataBinding.refreshLayout.finishLoadMore(500);
                    dataBinding.refreshLayout.finishRefresh(500);
                    JSONObject object = new JSONObject(response);
                    // A missing code defaults to -1 and is treated as a failure.
                    int code = object.optInt("code", -1);

                    if (code == 0) {
                        JSONObject data = object.getJSONObject("data");

                        // getBoolean throws when end is missing; the catch below then shows the
                        // network-failure page.
                        boolean end = data.getBoolean("end");
                        if(end){
                            // Load-more is disabled here after the last page; a pull-to-refresh
                            // re-enables it.
                            dataBinding.refreshLayout.setEnableLoadMore(false);
                        }
                        // optJSONArray gives null when contents is absent, and that case is
                        // handled the same as an empty array.
                        JSONArray contents = data.optJSONArray("contents");
                        if (contents != null && contents.length() > 0) {
                            for (int i = 0; i < contents.length(); ++i) {
                                JSONObject object1 = contents.getJSONObject(i);
                                NormalBean detail = new NormalBean();
                                // optString yields an empty string and optInt yields 0 for missing
                                // keys, so an item without contentSource opens NewDetailActivity.
                                detail.imageUrl = object1.optString("img");
                                detail.title = object1.optString("title");
                                detail.des = object1.optString("labelDesc");
                                object1.optString("articleId");
                                detail.commentId = object1.optString("commentId");
                                detail.commentUserId = object1.optString("commentUserId");
                                detail.contentType = object1.optInt("contentType");
                                detail.contentSource = object1.optInt("contentSource");
                                // Stored as seconds in a long field; bind multiplies it by 1000
                                // when it starts the daily screen.
                                detail.createTime = object1.optInt("createTime");
                                list.add(detail);
                            }
                            dataBinding.recyclerView.getAdapter().notifyDataSetChanged();
                        }else{
                            // Only an empty first page counts as no data; an empty later page
                            // leaves the rows already loaded in place.
                            if(page == 1){
                                showErrorPage(ErrorPage.STATUS.STATUS_NO_DATA);
                            }
                        }
                    } else {
                        showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
                }
            }

            public void onError(Call call, Exception e, int id) {
                dataBinding.refreshLayout.finishLoadMore(500);
                dataBinding.refreshLayout.finishRefresh(500);
                showErrorPage(ErrorPage.STATUS.STATUS_NET_FAIL);
            }
        };
        requestCall.execute(callback);
    }

    public void showErrorPage(ErrorPage.STATUS status){
        // Only the no-data status gets a custom message, set before the status is applied; other
        // statuses keep the error page's own text.
        if(status == ErrorPage.STATUS.STATUS_NO_DATA){
            dataBinding.errorPage.setErrorMessage("您还没有任何收藏");
        }
        dataBinding.errorPage.setErrorStatus(status);
        // Replaces any earlier retry listener each time an error is shown.
        dataBinding.errorPage.setOnRefreshListener(v -> {
            // Retrying from the error page resets the page and clears the list, so the first
            // page is loaded afresh.
            page = 0;
            list.clear();
            dataBinding.recyclerView.getAdapter().notifyDataSetChanged();
            // Hides the error page before reloading so the list shows again while page 1 loads.
            dataBinding.errorPage.setVisibility(View.GONE);
            loadData();
        });
    }

    @Override
    public int getLayout() {
        return R.layout.ks;
    }

    /**
     * One collected item, filled from the JSON keys img, title, labelDesc, commentId,
     * commentUserId, contentType, contentSource and createTime.
     */
    public static class NormalBean {
        public String imageUrl;
        public String title;
        public String des;
        public String commentId;
        public String commentUserId;
        public int contentType;
        public int contentSource;
        public long createTime;
    }

    private static class NormalHolder extends RecyclerView.ViewHolder {

        private Context context;
        private RightSmallImageItem item;

        public NormalHolder(Context context, @NonNull RightSmallImageItem item) {
            super(item.getView());
            this.context = context;
            this.item = item;
        }

        /**
         * Runs on every rebind and replaces the click listener, so a recycled holder opens the
         * item it now shows.
         */
        public void bind(NormalBean detail) {
            ImageLoaderUtils.loadImage(item.getBgImageView(), detail.imageUrl);
            item.setTitle(detail.title);
            item.setContent(detail.des);

            // contentType 2 and 4 show a tag icon; every other type hides it, so a recycled item
            // does not keep an old tag.
            switch (detail.contentType) {
                case 2:
                case 4:
                    item.setTagSrc(R.drawable.any);
                    break;
                default:
                    item.hideTag();
                    break;
            }

            item.setOnClickListener(v -> {
                // Source 0 opens the comment detail with its id, user id and title. Any other
                // source opens the daily screen with the time in milliseconds, so a createTime of
                // 120 is sent as 120000. The long field keeps the product from overflowing an int.
                if (detail.contentSource == 0) {
                    Intent intent = new Intent(context, NewDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", detail.commentUserId);
                    intent.putExtra("name", detail.title);
                    intent.putExtra("id", detail.commentId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DailyActivityV11.class);
                    intent.putExtra("date", detail.createTime * 1000);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<NormalHolder> {

        @NonNull
        @Override
        public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Builds a new RightSmallImageItem for each holder; viewType is ignored because the
            // list has one row kind.
            return new NormalHolder(requireContext(), RightSmallImageItem.getInstance(requireContext()));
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
}
