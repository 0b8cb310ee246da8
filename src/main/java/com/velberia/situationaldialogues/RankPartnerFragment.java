/*
 * Shows a paged ranking of partners for one dialogue. onResume sets page to 0 and calls loadData
 * when the network is up, and scrolling to the footer calls it again. loadData sends a signed GET
 * whose response appends PartnerRankBean rows to list; on the server's page 1 it also fills the
 * intro text and the two identity strings. mRefreshState keeps requests from overlapping, and
 * isEnd stops further loads. MyAdapter draws list through initRankItemView, whose start button
 * passes the row and those identity strings to SituationalDialoguesTool.startTalkWithPartner. The
 * host must set dialogueId before the fragment resumes.
 */
package com.velberia.situationaldialogues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.ITabFragment;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankPartnerFragment extends BaseFragment implements ITabFragment {

    private ListView listView;
    private View footerView;

    /**
     * Sent unchanged in the next request, then overwritten by the page the server returns.
     * onResume sets it to 0, which also makes the next response clear the list first.
     */
    private int page = 0;
    /**
     * Becomes 1 once the server reports no more pages; after that, scroll loads stop and the
     * footer is removed.
     */
    private int isEnd = 0;
    private ArrayList<PartnerRankBean> list;
    /**
     * One past the index of the last visible row, counting header and footer rows; onScroll keeps
     * it up to date.
     */
    private int visibleLastIndex;
    private MyAdapter myAdapter;
    private View view;
    /**
     * 1 while a request is in flight and 0 otherwise; both callbacks reset it before any other
     * check.
     */
    private int mRefreshState = 0;

    /**
     * Sent as the dialogueId parameter; the host must assign it before onResume triggers the first
     * load.
     */
    public int dialogueId;

    private BaseActivity baseActivity;

    /**
     * Content of identity "0" from the page-1 response, passed to startTalkWithPartner; it stays
     * null until such a response arrives.
     */
    private String mFirstStatusContent;

    private String mSecondStatusContent;
    public String mListImage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank_partner, container, false);
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }

        listView = (ListView) view.findViewById(R.id.list);
        list = new ArrayList<>();

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        listView.addFooterView(footerView);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Index of the final row across header, items and footer. With 10 items, no header
                // and the footer, this is 10. A scroll showing rows 3 to 10 gives visibleLastIndex
                // 11, which equals 10 + 1, so the next page loads. The check runs only when the
                // scroll state changes.
                int itemsLastIndex = myAdapter.getCount() + listView.getHeaderViewsCount() + listView.getFooterViewsCount() - 1;
                // 判断滚动到底部
                if (mRefreshState == 0 && (visibleLastIndex == itemsLastIndex + 1) && isEnd == 0) {
                    if (Utils.isNetConnect(KApp.getApplication())) {
                        footerView.setVisibility(View.VISIBLE);
                        if (isEnd == 0) {
                            loadData();
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount;
            }

        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void loadData() {
        // A second call while a request is pending is dropped, which covers repeated scroll events
        // and onResume firing during a load.
        if (mRefreshState == 1) return;
        mRefreshState = 1;
        LinkedHashMap params = Utils.getCommonParams(baseActivity);
        params.put("dialogueId", dialogueId + "");
        params.put("page", page + "");
        // Pads get 20 rows per page, other devices 10.
        int pageSize = KApp.getApplication().isPad() ? 20 : 10;
        params.put("pageSize", pageSize + "");
        params.put("key", "APP_KEY_PLACEHOLDER");
        // The signature covers the parameters added so far plus the path and secret, so every
        // parameter must be added before this line.
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL
                + "/listening/dialogue/get/rank", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(Const.LISTENING_DIALOGUE_RANK_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Reset even while detached, so the loads after the fragment is attached again run.
                mRefreshState = 0;
                // showError touches the fragment's views, so a detached fragment stops here.
                if (!isAdded())
                    return;
                showError();
            }

            @Override
            public void onResponse(String response) {
                mRefreshState = 0;
                if (!isAdded())
                    return;
                // Checked before page is replaced below, so only a load sent with page 0 clears
                // the old rows. The clear happens only once a response arrives, which keeps the
                // old rows visible during the request.
                if (page == 0) {
                    list.clear();
                }
                try {
                    JSONObject mainObj = new JSONObject(response);
                    int status = mainObj.optInt("status");
                    // Any other status leaves the list as it is, apart from the clear above, and
                    // just refreshes the adapter.
                    if (status == 1) {
                        JSONObject msgObj = mainObj.getJSONObject("message");
                        page = msgObj.getInt("page");
                        isEnd = msgObj.getInt("isEnd");
                        if (isEnd == 1) {
                            listView.removeFooterView(footerView);
                        }
                        JSONArray array = msgObj.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            PartnerRankBean partnerRankBean = new PartnerRankBean();
                            // getString and getInt throw when a key is missing or has the wrong
                            // type, which ends the loop. Rows already added stay in list, page and
                            // isEnd keep their new values, and the adapter is still notified.
                            partnerRankBean.setIconUrl(obj.getString("avatar"));
                            partnerRankBean.setName(obj.getString("userName"));
                            partnerRankBean.setScore(obj.getString("praiseContent"));
                            partnerRankBean.setUid(obj.getString("uid"));
                            partnerRankBean.setDialogueId(obj.getInt("dialogueId"));
                            partnerRankBean.setStatus(obj.getInt("status") != 0);
                            partnerRankBean.setStatusNameA(obj.getString("statusNameA"));
                            partnerRankBean.setStatusNameB(obj.getString("statusNameB"));
                            partnerRankBean.setAttemptTime(obj.getInt("attemptTime"));
                            list.add(partnerRankBean);
                        }
                        // Uses the page value from this response, so the intro text, list image
                        // and identity strings come only from the server's first page. The intro
                        // falls back to dialogues_partner_title_text when "introduce" is absent.
                        if (page == 1) {
                            String introduceContent = msgObj.optString("introduce", getString(R.string.dialogues_partner_title_text));
                            ((TextView) view.findViewById(R.id.rank_message_txt)).setText(introduceContent);
                            JSONObject identityObj = msgObj.optJSONObject("identity");
                            mListImage = msgObj.optString("listImage");
                            if (null != identityObj) {
                                JSONObject firstObj = identityObj.optJSONObject("0");
                                JSONObject secondObj = identityObj.optJSONObject("1");
                                // Both identity entries must be present; otherwise the earlier
                                // values of both strings are kept.
                                if (null != firstObj && null != secondObj) {
                                    mFirstStatusContent = firstObj.optString("content");
                                    mSecondStatusContent = secondObj.optString("content");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, after a non-1 status and after a parse error alike.
                myAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume with a network reloads from page 0 after hiding the network alert. Without
        // a network, nothing loads and the alert keeps its state.
        if (Utils.isNetConnectNoMsg(baseActivity)) {
            View mAlertNetWork = view.findViewById(R.id.yd_alert_network);
            if (mAlertNetWork.getVisibility() == View.VISIBLE) {
                mAlertNetWork.setVisibility(View.GONE);
            }
            page = 0;
            loadData();
        }
    }

    private void showError() {
        View alertLayout = view.findViewById(R.id.yd_alert_network);
        alertLayout.setClickable(true);
        TextView msgTxt = (TextView) alertLayout
                .findViewById(R.id.alert_network_text);
        Button setingBtn = (Button) alertLayout
                .findViewById(R.id.alert_network_btn);


        // The button's text and action are set on each call to match the connection at that
        // moment. With a network the button retries and hides the alert; without one it opens the
        // system settings.
        if (Utils.isNetConnectNoMsg(baseActivity.getBaseContext())) {
            msgTxt.setText(R.string.yd_no_data_refresh);
            setingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries with the current page value, not from 0.
                    loadData();
                    View alertNetWork = view.findViewById(R.id.yd_alert_network);
                    if (alertNetWork.getVisibility() == View.VISIBLE) {
                        alertNetWork.setVisibility(View.GONE);
                    }
                }
            });
            setingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            msgTxt.setText(R.string.not_found_net);
            setingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(baseActivity);
                }
            });
            setingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        View main = alertLayout.findViewById(R.id.main);
        main.setVisibility(View.VISIBLE);
        alertLayout.setVisibility(View.VISIBLE);
    }


    //初始化item的值
    private void initRankItemView(View convertView, final PartnerRankBean rankBean, int position) {
        ImageView rankImgTag = (ImageView) convertView.findViewById(R.id.rank_top_image);
        TextView rankTextTag = (TextView) convertView.findViewById(R.id.rank_top_text);
        // The first three positions show medal images and the rest show the 1-based rank, so
        // position 3 shows "4". Both views are set every time because convertView is reused across
        // positions.
        if (position <= 2) {
            rankImgTag.setVisibility(View.VISIBLE);
            rankTextTag.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    rankImgTag.setImageResource(R.drawable.rank_top1);
                    break;
                case 1:
                    rankImgTag.setImageResource(R.drawable.rank_top2);
                    break;
                case 2:
                    rankImgTag.setImageResource(R.drawable.rank_top3);
                    break;
            }
        } else {
            rankTextTag.setVisibility(View.VISIBLE);
            rankImgTag.setVisibility(View.GONE);
            rankTextTag.setText(String.valueOf(position + 1));
        }

        ImageView iconImg = (ImageView) convertView.findViewById(R.id.image_icon);
        ImageLoader.getInstances().displayImage(rankBean.getIconUrl(), iconImg, true);
        TextView name = (TextView) convertView.findViewById(R.id.text_name);
        name.setText(rankBean.getName());
        TextView score = (TextView) convertView.findViewById(R.id.text_score);
        score.setText(rankBean.getScore());
        Button btnStart = (Button) convertView.findViewById(R.id.btn_start);
        // mFirstStatusContent, mSecondStatusContent and mListImage are read when the button is
        // clicked, so the latest page-1 values are used.
        btnStart.setOnClickListener(v -> {
            SituationalDialoguesTool.startTalkWithPartner(getActivity(), rankBean.getDialogueId(), rankBean.isStatus(), rankBean.getUid(), rankBean.getName(), rankBean.getIconUrl(), rankBean.getStatusNameA(), rankBean.getStatusNameB(), rankBean.getAttemptTime(), mFirstStatusContent, mSecondStatusContent, mListImage);
            //搭档推荐-开始的点击统计
            TreeMap<String, String> realTimeStatMap = new TreeMap<>();
            realTimeStatMap.put("type", "situational_dialogues");
            realTimeStatMap.put("item_type", "situational_dialogues_rank_partner_start");
            realTimeStatMap.put("times", "1");
            RealTimeStatistics.sendData(KApp.getApplication(), realTimeStatMap);
        });

        //底部分割线
        View bottomLineTxt = convertView.findViewById(R.id.bottom_line);
        // Only the last loaded row shows the bottom line. It is hidden on every other row so a
        // reused view does not carry it over.
        if (position == list.size() - 1) {
            bottomLineTxt.setVisibility(View.VISIBLE);
        } else {
            bottomLineTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTabTitle() {
        return "搭档推荐";
    }

    /**
     * Items are the entries of list, and each item id is its position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no view is recycled; initRankItemView then resets
            // all of its content.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.partner_rank_item, null);
            }

            final PartnerRankBean rankBean = list.get(position);
            initRankItemView(convertView, rankBean, position);
            return convertView;
        }
    }
}
