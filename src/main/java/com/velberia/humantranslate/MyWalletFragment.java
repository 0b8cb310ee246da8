/*
 * Shows the translator's wallet: a header with the reward balance and the pending amount, above a
 * paged list of orders loaded from the server. onViewCreated loads page 1. Pull-to-refresh,
 * refreshOrders and a successful withdrawal start again from page 1, while an idle scroll to the
 * last row loads the next page. Each response goes from loadData's callback into parseOrderData,
 * which fills the shared orders list that OrderAdatper reads directly; updateUi then syncs the
 * header totals and the footer. withDraw is the dialog callback that posts a withdrawal and
 * reloads the list on success.
 */
package com.velberia.humantranslate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.comui.DropListView;
import com.velberia.comui.KToast;
import com.velberia.comui.StarLayout;
import com.velberia.fragment.BaseFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.net.JSONClient;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletFragment extends BaseFragment implements AbsListView.OnScrollListener, WithDrawMoneyDialogFragment.WithDrawCallback{

    private static final String TAG = "MyWalletFragment";

    private DropListView translateOrderListView = null;
    /**
     * Last reward_balance read from the server; withDraw rejects larger amounts locally, without
     * sending a request.
     */
    private float totalReward = 0;
    private float unarrivedFee = 0;
    private View headerView;
    private OrderAdatper adatper;
    private Bitmap defaultUserLogo = null;

    /**
     * List position of the last visible row, counting header rows, updated on every scroll and
     * compared in onScrollStateChanged to detect the end of the list.
     */
    private int visibleLastIndex = 0;

    /**
     * Highest page requested so far, starting at 1; totalPage is read from each response.
     */
    private int loadedPage = 1;
    private int totalPage = 1;
    private View footerView;
    /**
     * Set true when a request starts and cleared only after a non-empty response is parsed, so
     * scroll-triggered paging is skipped while it is true.
     */
    boolean loadMoreState = false;
    /**
     * Backing list for the adapter, read directly instead of through ArrayAdapter's own storage,
     * so changes show only after notifyDataSetChanged.
     */
    private List<TranslateOrder> orders = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment; refreshOrders posts its
     * reload through it.
     */
    private Handler uiHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_wallet_fragment_layout, container, false);
        translateOrderListView = view.findViewById(R.id.translate_order_listview);
        translateOrderListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "refresh list view...");
                refreshOrders("");
            }
        });

        // Header and footer are added before setAdapter, which older ListView versions require.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.my_wallet_list_header_layout, null, false);
        translateOrderListView.addHeaderView(headerView);

        //加载更多item
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.htranslate_list_footer_layout, null);
        translateOrderListView.addFooterView(footerView);
        // Kept hidden until updateUi finds more pages than have been loaded.
        footerView.setVisibility(View.GONE);
        translateOrderListView.setOnScrollListener(this);

        adatper = new OrderAdatper(mContext);
        translateOrderListView.setAdapter(adatper);

        translateOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick ...");
                Object tag = view.getTag();
                // getView tags each order row with its TranslateOrder, so only those rows open the
                // result screen.
                if(tag != null && tag instanceof TranslateOrder) {
                    Intent intent = new Intent(mContext, TranslateResultActivity.class);
                    intent.putExtra("ask_id", "" + ((TranslateOrder) tag).ask_id);
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData(loadedPage);
    }

    /**
     * Posts the reload, so it can be called from any thread; the hint is shown as a toast unless
     * Utils.isNull2 rejects it.
     */
    public void refreshOrders(String userHint) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadedPage = 1;
                loadData(loadedPage);
                if(!Utils.isNull2(userHint))
                    KToast.show(mContext, userHint);
            }
        });
    }

    private void loadData(final int page) {
        Log.d(TAG, "load data page:" + page);
        loadMoreState = true;
        String url = Const.PERSONAL_TRANSLATE_URL;
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("c", "translate");
        params.put("m", "myPackage");
        // Timestamp in whole seconds.
        params.put("timestamp", "" + System.currentTimeMillis() / 1000);
        params.put("key", "100006");
        params.put("nonce_str", Utils.getRandomString(10));
        params.put("page", ""+page);
        // The signature covers every parameter added before it, so it must be computed last; a
        // parameter added afterwards would not be signed.
        params.put("signature", Utils.getSignature(params, Crypto.getCommonSecret()));

        JSONClient.requestJSON(Utils.buildGetUrl(url, params), false, new JSONClient.Callback() {
            @Override
            public void onResult(String jsonString) {
                // The refresh indicator is stopped even when the response is empty.
                translateOrderListView.stopRefresh();
                translateOrderListView.setRefreshTime(null);
                if(Utils.isNull(jsonString)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }

                // Only page 1 clears the list, and only once the response arrives, so old rows
                // stay visible until they are replaced and later pages append.
                if(page == 1)
                    orders.clear();

                parseOrderData(jsonString, page);
                updateUi();

                loadMoreState = false;
            }
        });
    }

    /**
     * Reads the totals and page count, then builds one TranslateOrder per list entry. Unreceived
     * orders are inserted at index 0 and received ones appended, so for A (unreceived), B
     * (received), C (unreceived) the list becomes C, A, B; on later pages, unreceived orders move
     * ahead of every order already loaded.
     */
    private void parseOrderData(String jsonData, int loadPage) {
        try {
            JSONObject json = new JSONObject(jsonData);
            totalReward = (float)json.optDouble("reward_balance");
            unarrivedFee = (float)json.optDouble("unarrival_balance");
            // If total_page is missing, optInt gives 0, so updateUi shows the no-more-data hint.
            totalPage = json.optInt("total_page");

            // getJSONArray throws when "list" is missing; the catch below then leaves the orders
            // unchanged, although the totals have already been updated.
            JSONArray orderInfoArray = json.getJSONArray("list");
            for(int i=0;i<orderInfoArray.length(); i++) {
                JSONObject orderJson = (JSONObject)orderInfoArray.get(i);
                TranslateOrder order = new TranslateOrder();
                // take_time arrives in seconds and is multiplied by 1000 to get milliseconds
                // before formatting.
                order.take_time = Utils.getStrDateFromTime(orderJson.optLong("take_time")*1000, "yyyy/MM/dd");
                order.base_price = (float)orderJson.optDouble("base_price");
                order.add_price = (float)orderJson.optDouble("add_price");
                order.ciba_award = (float)orderJson.optDouble("ciba_award");
                order.ask_user_name = orderJson.optString("ask_user_name");
                order.ask_avatar = orderJson.optString("ask_avatar");
                order.star_level = orderJson.optInt("star_level");
                order.ask_id = orderJson.optInt("ask_id");
                order.user_comment = orderJson.optString("user_comment");
                order.received = orderJson.optInt("translator_get_money_flag") == 1;
                order.state = getStateDesc(orderJson.optInt("state"), order.received);
                if (!order.received)
                    orders.add(0, order);
                else
                    orders.add(order);
            }
        }catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        // Runs even after a parse error, so the header shows whatever values were read.
        updateUi();
        adatper.notifyDataSetChanged();
    }

    private boolean showAtLastToast = false;

    /**
     * Writes both totals as raw float text. With more pages left, the footer is shown with the
     * view-more row. Otherwise only the hint and view-more row are swapped, and the footer keeps
     * its current visibility, so a footer that was never shown stays hidden.
     */
    private void updateUi() {
        TextView totalRewardView = headerView.findViewById(R.id.total_reward_tv);
        if(totalRewardView != null)
            totalRewardView.setText("" + totalReward);
        TextView unreceivedRewardView = headerView.findViewById(R.id.unreceived_reward_tv);
        if(unreceivedRewardView != null)
            unreceivedRewardView.setText("" + unarrivedFee);

        if(totalPage > loadedPage) {
            footerView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.no_data_hint).setVisibility(View.INVISIBLE);
            footerView.findViewById(R.id.viewmore_layout).setVisibility(View.VISIBLE);
        }
        else {
            footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The amount is checked against the cached totalReward first: with a balance of 10.5, a
     * request for 12 only shows a toast. Otherwise the call goes in the URL query, while the key,
     * nonce, uid and amount are posted together with a signature built from both maps.
     */
    @Override
    public void withDraw(float amount) {
        Log.d(TAG, "with draw money:" + amount);
        if(amount > totalReward) {
            KToast.show(mContext, "钱包内余额小于" + amount + ", 无法完成取现");
            return;
        }

        LinkedHashMap<String, String> urlParams = Utils.get100006CommonParams(mContext, "translate", "withdrawCash");
        LinkedHashMap<String, String> inParams = new LinkedHashMap<>();
        inParams.put("key", "100006");
        inParams.put("nonce_str", Utils.getRandomString(10));
        inParams.put("uid", Utils.getUID());
        inParams.put("withdraw_cash_amount", ""+amount);
        String signature = Utils.append10006Signature(urlParams, inParams);
        inParams.put("signature", signature);

        JSONClient.postJSON(Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, urlParams), inParams, new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                if(Utils.isNull(result)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // getString throws if errno is missing; the catch below only logs it. On "0",
                    // the list is cleared at once and page 1 is reloaded.
                    if(resultJson.getString("errno").equals("0")) {
                        KToast.show(mContext,"提现成功！将于7个工作日内打入您的支付宝账号中");
                        //update list
                        loadedPage = 1;
                        orders.clear();
                        loadData(loadedPage);
                    }
                    else {
                        KToast.show(mContext,"取现失败!" + resultJson.optString("errmsg"));
                    }
                }
                catch (Exception e) {
                    Log.w(TAG, "Exception", e);
                }
            }
        });
    }

    /**
     * Maps a server state code to display text. Code 3 depends on whether the reward was received:
     * received gives the same text as code 0, otherwise the in-progress text. Unknown codes get an
     * error text with the code appended.
     */
    private String getStateDesc(int stateCode, boolean receivedReward) {
        String desc = null;
        switch (stateCode) {
            case 0:
                desc = "订单完成";
                break;
            case 1:
                desc = "订单发布";
                break;
            case 2:
                desc = "已接单";
                break;
            case 3:
                if(receivedReward)
                    desc = "订单完成";
                else
                    desc = "正在进行";
                break;
            default:
                desc = "订单状态异常" + stateCode;
                break;
        }
        return desc;
    }

    /**
     * One list row, with fields copied from the order JSON; state holds the display text from
     * getStateDesc, not the code.
     */
    class TranslateOrder {
        String take_time;
        String state;
        float base_price;
        float add_price;
        float ciba_award;
        String ask_user_name;
        String ask_avatar;
        int star_level;
        int ask_id;
        String user_comment;
        boolean received = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With the first visible position at 5 and 8 visible rows, the last visible index is 12.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(loadMoreState)
            return;
        // For 10 orders, 1 header and 1 footer, the last index is 11; the next page loads only
        // when scrolling stops with row 11 visible.
        int itemsLastIndex = adatper.getCount() - 1 + translateOrderListView.getHeaderViewsCount() + translateOrderListView.getFooterViewsCount(); // 数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
            if(totalPage > loadedPage) {
                loadedPage++;
                loadData(loadedPage);
            }
            else {
                Log.d(TAG, "没有更多订单数据了");
                footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);
                if(!showAtLastToast) {
                    showAtLastToast = true;
                }
            }
        }
    }


    /**
     * Built with no layout resource and no items of its own; getItem and getCount read the
     * fragment's orders list, and getView inflates the row layout itself.
     */
    class OrderAdatper extends ArrayAdapter<TranslateOrder> {

        public OrderAdatper(@NonNull Context context) {
            super(context, 0);
        }

        @Nullable
        @Override
        public TranslateOrder getItem(int position) {
            return orders.get(position);
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused, so every view, color and visibility is set on both
            // branches to avoid keeping the previous row's state.
            final TranslateOrder order = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.htranslate_order_item_layout, null);
            }
            convertView.setTag(order);
            TextView tview = (TextView) convertView.findViewById(R.id.translate_order_state);
            tview.setText(order.state);
            if (order.received) {
                tview.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
            } else {
                tview.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_13));
            }
            tview = (TextView) convertView.findViewById(R.id.translate_order_time);
            tview.setText("" + order.take_time);
            tview = (TextView) convertView.findViewById(R.id.translate_order_fee);
            // The fee shown is the sum of the three amounts, for example 5.0 + 2.0 + 1.5 gives "¥
            // 8.5".
            tview.setText("¥ " + (order.base_price + order.add_price + order.ciba_award));
            if (order.received) {
                tview.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
            } else {
                tview.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_8));
            }

            ImageView logoView = convertView.findViewById(R.id.user_logo);
            if (!Utils.isNull(order.ask_avatar)) {
                ImageLoader.getInstances().displayImage(order.ask_avatar, logoView, true);
            } else {
                // The default avatar is decoded and rounded once, then cached in the fragment and
                // shared by every row without an avatar URL.
                if (defaultUserLogo == null) {
                    defaultUserLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_personal_image);
                    defaultUserLogo = Utils.toRoundBitmap(defaultUserLogo);
                }
                logoView.setImageBitmap(defaultUserLogo);
            }

            tview = convertView.findViewById(R.id.user_name);
            tview.setText("" + order.ask_user_name);

            StarLayout starLayout = convertView.findViewById(R.id.order_score);
            starLayout.setScore(order.star_level);
            if(order.received)
                starLayout.setVisibility(View.VISIBLE);
            else
                starLayout.setVisibility(View.INVISIBLE);

            tview = convertView.findViewById(R.id.order_remark);
            String remarkContent;
            if(order.received) {
                remarkContent = order.user_comment;
                // A received order with an empty comment and zero stars shows the no-comment
                // string; an empty comment with stars stays empty.
                if(Utils.isNull2(remarkContent) && order.star_level == 0)
                    remarkContent = getResources().getString(R.string.htranslate_nocomment);
                tview.setText(remarkContent);
                tview.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
                tview.setGravity(Gravity.LEFT);
            }
            else {
                // Unreceived orders show a fixed waiting message, centered, in place of the user's
                // comment.
                remarkContent = "酬劳正在飞奔过来的路上，请耐心等待吧～";
                tview.setText("" + remarkContent);
                tview.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_7));
                tview.setGravity(Gravity.CENTER);
            }

            return convertView;
        }
    }

}
