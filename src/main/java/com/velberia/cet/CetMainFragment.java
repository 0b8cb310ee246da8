/*
 * Shows the home screen for one exam type. The top is a header with a scan entry, a suggestion
 * image and a grid of part buttons. Below it is a list that mixes exam entries, ad blocks and one
 * title row. onCreateView tags the header buttons, binds any cached response at once and attaches
 * the adapter. loadData fetches the same data from the server. On success, initData rebuilds
 * homeBean and initView rebinds the header and refreshes the adapter. The response is then cached
 * under an MD5 key of "cet_home_" plus type, the same key the cache read uses. startLoad, stopLoad
 * and showError switch the loading and error overlays, and Utils.addIntegerTimes counts views and
 * clicks per type.
 */
package com.velberia.cet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.operational.OperationalController;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetMainFragment extends BaseFragment {
    private Context mContext;
    private ListView listView;
    private HomeBean homeBean;
    /**
     * Running index used by initFunButton to tag header buttons 0, 1, 2 in walk order. It is reset
     * to 0 in onCreateView so each new header starts from 0, matching partList indices.
     */
    private int btnOrder = 0;
    /**
     * Set as soon as a request is sent, not when it succeeds. Later visibility changes therefore
     * never refetch, and only the onResume and error-button paths call loadData again.
     */
    private boolean isLoad = false;
    /**
     * Expected to be TYPE_CET4 or TYPE_CET6 and set through setType before onCreateView, since it
     * keys the cache and the request. Any other value still loads, but no counter is bumped.
     */
    private int type;
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    private View headerView;

    /**
     * Gate read by setUserVisibleHint. While false, visibility changes neither count a show nor
     * start a load. Nothing in this class sets it, so the owner must.
     */
    public boolean isFragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isFragmentVisible) {
            return;
        }
        if (isVisibleToUser) {
            if (type == TYPE_CET4) {
                Utils.addIntegerTimes(mContext, "cet4_show", 1);
            }
            if (type == TYPE_CET6) {
                Utils.addIntegerTimes(mContext, "cet6_show", 1);
            }
            // Loads at most once per fragment through this path, because loadData sets isLoad
            // before the request completes.
            if (!isLoad) {
                loadData();
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cet_main_fragment, null);
        listView = mView.findViewById(R.id.list_view);
        // A new list needs its own header view, so the button numbering and the loaded images
        // start again with it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.cet_main_header_layout, null);
        // Both the counter and the image memory belong to the header inflated above. Leaving stale
        // entries would skip loading images into the new ImageViews.
        btnOrder = 0;
        funDisplayMap.clear();
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
        }
        // This runs on every onCreateView with the newly inflated header view, and btnOrder counts
        // from 0.
        initHeaderViewSize(headerView);


        // Reads the cache under the same key loadData writes, so CET4 and CET6 keep separate
        // copies. On first creation myAdapter is still null, so initView skips the notify and the
        // adapter created below reads homeBean directly.
        try {
            String cacheContent = NetCatch.getNetContentNoMd5(MD5Calculator.calculateMD5("cet_home_" + type));
            if (!TextUtils.isEmpty(cacheContent)) {
                JSONObject jsonObject = new JSONObject(cacheContent);
                initData(jsonObject);
                stopLoad();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        return mView;
    }

    /**
     * Layout-only setup that needs no data. Letter spacing needs API 21, and the suggestion image
     * height is set to 0.31626505 of its width, so 1080 px wide gives 341 px. Buttons are then
     * tagged so initHeaderView can find them.
     */
    private void initHeaderViewSize(View headerView) {
        TextView textView = headerView.findViewById(R.id.scan_button);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(0.09f);
        }
        ImageView desImage = headerView.findViewById(R.id.cet_des_image);
        setViewHeight(desImage, 0.31626505f);
        TextView title = headerView.findViewById(R.id.title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setLetterSpacing(0.18f);
        }

        LinearLayout btnContainer = headerView.findViewById(R.id.btn_content);
        initFunButton(btnContainer);
    }

    /**
     * Binds homeBean to the header and must run after initFunButton has tagged the buttons. Every
     * index i in partList needs a button tagged i. viewTitleBg must already be set, which initView
     * does just before calling this.
     */
    private void initHeaderView(View headerView) {

        viewTitleBg.setAlpha(1);
        View scanView = headerView.findViewById(R.id.scan_view);
        scanView.setOnClickListener((View view) -> {
            if (type == TYPE_CET4) {
                Utils.addIntegerTimes(mContext, "cet4_scan_click", 1);
            }
            if (type == TYPE_CET6) {
                Utils.addIntegerTimes(mContext, "cet6_scan_click", 1);
            }
            Intent intent = new Intent(mContext, PreScannerActivity.class);
            startActivity(intent);
        });

        // Back-image show URLs are reported here, but the back image itself is not loaded into any
        // view in this method.
        ArrayList<String> backShowUrls = homeBean.backImageBean.showUrls;
        Utils.processShowUrl(backShowUrls);

        ImageView desImage = headerView.findViewById(R.id.cet_des_image);
        // The tag remembers the last URL loaded into this view, so rebinding the same data (cache
        // first, then network) does not reload the image. optString returns "" for a missing key,
        // so the URL is never null here.
        if (!homeBean.suggestBean.imageUrl.equals(desImage.getTag())) {
            ImageLoader.getInstances().displayImage(homeBean.suggestBean.imageUrl, desImage);
            desImage.setTag(homeBean.suggestBean.imageUrl);
        }
        // A click handler is attached only when a jump URL exists. A click reports the click URLs,
        // follows the jump and bumps the per-type counter.
        if (!TextUtils.isEmpty(homeBean.suggestBean.jumpUrl)) {
            desImage.setOnClickListener((View view) -> {
                Utils.processClickUrl(homeBean.suggestBean.clickUrls);
                Utils.urlJump(mContext, homeBean.suggestBean.jumpType, homeBean.suggestBean.jumpUrl, "", -1L);
                if (type == TYPE_CET4) {
                    Utils.addIntegerTimes(mContext, "cet4_advise_click", 1);
                }
                if (type == TYPE_CET6) {
                    Utils.addIntegerTimes(mContext, "cet6_advise_click", 1);
                }
            });
        }
        // Runs on every bind, so it also runs for both the cached bind and the network bind.
        Utils.processShowUrl(homeBean.suggestBean.showUrls);

        TextView title = headerView.findViewById(R.id.title);
        title.setText(homeBean.title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setLetterSpacing(0.18f);
        }
        // showWord is read with optInt, so a missing key gives 0 and hides the title. Any nonzero
        // value shows it.
        if (homeBean.showTitle == 0) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        LinearLayout btnContainer = headerView.findViewById(R.id.btn_content);
        for (int i = 0; i < homeBean.partList.size(); i++) {
            PartBean partBean = homeBean.partList.get(i);
            // buttons were tagged with their Integer order in initFunButton
            View btnView = btnContainer.findViewWithTag(i);
            ImageView imageView = btnView.findViewWithTag("btn_image");
            // funDisplayMap plays the role of the image tag above, keyed by button index, so an
            // unchanged URL is not reloaded.
            if (!partBean.imageUrl.equals(funDisplayMap.get(i))) {
                ImageLoader.getInstances().displayImage(partBean.imageUrl, imageView);
                funDisplayMap.put(i, partBean.imageUrl);
            }
            TextView titleView = btnView.findViewWithTag("btn_title");
            titleView.setText(partBean.title);
            TextView subTitleView = btnView.findViewWithTag("btn_sub_title");
            // The user count is formatted by Utils.conver2Str and placed into the xxx_person_test
            // string resource.
            subTitleView.setText(getResources().getString(R.string.xxx_person_test,
                    Utils.conver2Str(partBean.countUser)));
            // Each bind replaces the listener and captures this iteration's partBean. An unknown
            // part string still opens the part screen but bumps no counter.
            btnView.setOnClickListener((View v) -> {
                Utils.startCetPartActivity(mContext, String.valueOf(type), partBean.part, partBean.title);
                if (type == TYPE_CET4) {
                    if ("listen".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet4_listening_click", 1);
                    }
                    if ("read".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet4_reading_click", 1);
                    }
                    if ("write".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet4_writing_click", 1);
                    }
                    if ("translate".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet4_translation_click", 1);
                    }
                    if ("word".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet4_word_click", 1);
                    }
                    if ("speak".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet4_speak_click", 1);
                    }
                }
                if (type == TYPE_CET6) {
                    if ("listen".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet6_listening_click", 1);
                    }
                    if ("read".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet6_reading_click", 1);
                    }
                    if ("write".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet6_writing_click", 1);
                    }
                    if ("translate".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet6_translation_click", 1);
                    }
                    if ("word".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet6_word_click", 1);
                    }
                    if ("speak".equals(partBean.part)) {
                        Utils.addIntegerTimes(mContext, "cet6_speak_click", 1);
                    }
                }
            });
        }
    }

    private HashMap<Integer, String> funDisplayMap = new HashMap<>();

    /**
     * Walks the tree depth first. A RelativeLayout tagged "button" gets its height set to
     * 0.32921812 of its width and its tag replaced by the Integer btnOrder, and its children are
     * not searched. Other ViewGroups are searched recursively. With two rows of three buttons, the
     * tags become 0 to 5 in child order. Because the "button" tag is overwritten, a second pass
     * over the same header finds nothing.
     */
    private void initFunButton(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RelativeLayout && "button".equals(child.getTag())) {
                setViewHeight(child, 0.32921812f);
                child.setTag(btnOrder);
                btnOrder++;
            } else if (child instanceof ViewGroup) {
                initFunButton((ViewGroup) child);
            }
        }
    }

    /**
     * Width is unknown until layout, so the height is computed in a global layout callback as
     * width times bl, truncated; for example 1080 times 0.32921812 gives 355. The listener is
     * never removed, so it recomputes on every layout pass.
     */
    private void setViewHeight(View view, float bl) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int h = (int) (view.getWidth() * bl);
            view.getLayoutParams().height = h;
        });
    }

    private void loadData() {
        // The loading overlay appears only when nothing is shown yet, so a screen filled from
        // cache stays visible during the refresh.
        if (homeBean == null) {
            startLoad();
        }
        isLoad = true;
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.put("type", type + "");
        params.put("part", "home");
        params.put("advanceType", "1");

        String url = UrlConst.WRITE_URL + "/write/exam/home";
        // The signature is computed from the params as they stand, so it must be added after every
        // other param.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network callbacks can arrive after the fragment is detached, and touching its
                // views or resources then would fail, so both callbacks return early.
                if (!isAdded()) {
                    return;
                }
                stopLoad();
                showError();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.optInt("status", 0);
                    // Status 1 means success. The response is cached only after initData parses
                    // it, so a body that throws JSONException is never written.
                    if (state == 1) {
                        initData(jsonObject);
                        NetCatch.saveStringNoClear(response, MD5Calculator.calculateMD5("cet_home_" + type));
                        stopLoad();
                    } else {
                        stopLoad();
                        // On any other status, the file under the same key in the OkHttpUtils
                        // cache directory is removed, so the next onCreateView finds nothing to
                        // show. showError still keeps the current data on screen if homeBean is
                        // set.
                        File cacheFile = new File(OkHttpUtils.getInstance().getCachePath(),
                                MD5Calculator.calculateMD5("cet_home_" + type));
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopLoad();
                    File cacheFile = new File(OkHttpUtils.getInstance().getCachePath(),
                            MD5Calculator.calculateMD5("cet_home_" + type));
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    showError();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private View viewTitleBg;

    /**
     * Replaces homeBean with a new object on each call. The keys read with getJSONObject or
     * getJSONArray ("list", "suggestImage", "backImage", "home", "part", the inner "list", and
     * "tbCetPage" inside each cet entry) are required. If one is missing, the JSONException leaves
     * homeBean partly filled and non-null, and initView is not reached.
     */
    private void initData(JSONObject jsonObject) throws JSONException {
        homeBean = new HomeBean();
        JSONObject list = jsonObject.getJSONObject("list");
        homeBean.title = list.optString("word");
        JSONObject suggestImage = list.getJSONObject("suggestImage");
        homeBean.suggestBean.imageUrl = suggestImage.optString("imageUrl");
        homeBean.suggestBean.jumpType = suggestImage.optInt("jumpType");
        homeBean.suggestBean.jumpUrl = suggestImage.optString("jumpUrl");
        JSONArray showUrlArray = suggestImage.optJSONArray("showUrl");
        if (showUrlArray != null) {
            for (int i = 0; i < showUrlArray.length(); i++) {
                homeBean.suggestBean.showUrls.add(showUrlArray.getString(i));
            }
        }
        JSONArray clickUrlArray = suggestImage.optJSONArray("clickUrl");
        if (clickUrlArray != null) {
            for (int i = 0; i < clickUrlArray.length(); i++) {
                homeBean.suggestBean.clickUrls.add(clickUrlArray.getString(i));
            }
        }

        JSONObject backImage = list.getJSONObject("backImage");
        homeBean.backImageBean.imageUrl = backImage.optString("imageUrl");
        homeBean.backImageBean.jumpType = backImage.optInt("jumpType");
        homeBean.backImageBean.jumpUrl = backImage.optString("jumpUrl");
        JSONArray showUrlArray2 = backImage.optJSONArray("showUrl");
        if (showUrlArray2 != null) {
            for (int i = 0; i < showUrlArray2.length(); i++) {
                homeBean.backImageBean.showUrls.add(showUrlArray2.getString(i));
            }
        }
        JSONArray clickUrlArray2 = backImage.optJSONArray("clickUrl");
        if (clickUrlArray2 != null) {
            for (int i = 0; i < clickUrlArray2.length(); i++) {
                homeBean.backImageBean.clickUrls.add(clickUrlArray2.getString(i));
            }
        }

        JSONObject cetObj = list.getJSONObject("home");
        homeBean.id = cetObj.optInt("id");
        homeBean.showTitle = cetObj.optInt("showWord");
        JSONArray partArray = list.getJSONArray("part");
        for (int i = 0; i < partArray.length(); i++) {
            PartBean partBean = new PartBean();
            JSONObject jsonObject1 = partArray.getJSONObject(i);
            partBean.countUser = jsonObject1.optInt("countUser");
            partBean.title = jsonObject1.optString("title");
            partBean.imageUrl = jsonObject1.optString("backImage");
            partBean.part = jsonObject1.optString("partType");
            homeBean.partList.add(partBean);
        }

        JSONArray examArray = list.getJSONArray("list");
        // The "line" string only marks the title row, view type 2. Its text is never shown.
        if (examArray.length() > 0) {
            // title row shown above the exam list
            homeBean.examHistoryList.add("line");
        }
        for (int i = 0; i < examArray.length(); i++) {
            JSONObject examObject = examArray.getJSONObject(i);
            // Each element may carry a cet entry, an ad, both or neither. For example [{cet},
            // {ad}, {cet, ad}] becomes ["line", exam, ad, exam, ad].
            JSONObject cet = examObject.optJSONObject("cet");
            if (cet != null) {
                ExamHistoryBean examHistoryBean = new ExamHistoryBean();
                examHistoryBean.countUser = cet.optInt("countUser");
                JSONObject tbCetPage = cet.getJSONObject("tbCetPage");
                examHistoryBean.id = tbCetPage.optInt("id");
                examHistoryBean.title = tbCetPage.optString("title");
                examHistoryBean.imageUrl = tbCetPage.optString("listImage");
                homeBean.examHistoryList.add(examHistoryBean);
            }
            JSONObject adObject = examObject.optJSONObject("ad");
            if (adObject != null) {
                OperationalController operationalController = OperationalController.newInstance(adObject);
                homeBean.examHistoryList.add(operationalController);
            }
        }
        initView();
    }

    /**
     * viewTitleBg is looked up here because initHeaderView sets its alpha. The title_bg view is in
     * the fragment layout, not the header.
     */
    private void initView() {
        viewTitleBg = mView.findViewById(R.id.title_bg);
        initHeaderView(headerView);
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * examHistoryList holds three kinds of object (the "line" String, ExamHistoryBean and
     * OperationalController), and the adapter picks the row layout by class.
     */
    class HomeBean {
        int id;
        String title;
        int showTitle;
        ArrayList<PartBean> partList = new ArrayList<>();
        ArrayList<Object> examHistoryList = new ArrayList<>();
        ImageBean suggestBean = new ImageBean();
        ImageBean backImageBean = new ImageBean();
    }

    class ImageBean {
        String imageUrl;
        int jumpType;
        ArrayList<String> showUrls = new ArrayList<>();
        ArrayList<String> clickUrls = new ArrayList<>();
        String jumpUrl;
    }

    class PartBean {
        String title;
        int countUser;
        String imageUrl;
        String part;
    }

    class ExamHistoryBean {
        int id;
        String title;
        int countUser;
        String imageUrl;
    }

    public static final int TYPE_CET4 = 1;
    public static final int TYPE_CET6 = 2;

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 before any data is parsed, so the list shows only the header.
            return homeBean == null || homeBean.examHistoryList == null ? 0 : homeBean.examHistoryList.size();
        }

        @Override
        public Object getItem(int i) {
            return homeBean.examHistoryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Matches the three values getItemViewType returns. ListView recycles a view only into
         * rows of the same type, so each case receives a view of its own layout.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Any object that is none of the three kinds falls back to type 0.
            int type = 0;
            if (homeBean.examHistoryList.get(position) instanceof ExamHistoryBean) {
                type = 0;
            }
            if (homeBean.examHistoryList.get(position) instanceof OperationalController) {
                type = 1;
            }
            if (homeBean.examHistoryList.get(position) instanceof String) {
                type = 2;
            }
            return type;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            switch (type) {
                case 0:
                default:
                    if (view == null) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_cet_question_list, null);
                    }
                    // The background is reapplied on every bind, so recycled rows take the current
                    // theme color.
                    view.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
                    // This instanceof check keeps the cast safe for objects that reached case 0
                    // through the type 0 fallback.
                    if (homeBean.examHistoryList.get(i) instanceof ExamHistoryBean) {
                        ExamHistoryBean bean = (ExamHistoryBean) homeBean.examHistoryList.get(i);
                        ImageView iv = (ImageView) view.findViewById(R.id.iv_bl_iv);
                        ImageLoader.getInstances().displayImage(bean.imageUrl, iv);
                        TextView title = (TextView) view.findViewById(R.id.tv_bl_listitem_head);
                        title.setText(bean.title);
                        TextView countView = (TextView) view.findViewById(R.id.result_id_ad_tv);
                        countView.setText(getString(R.string.xxx_person_test1,
                                Utils.conver2Str(bean.countUser)));
                        view.setOnClickListener((View view1) -> {
                            // When offline, only a toast is shown; nothing opens and no counter is
                            // bumped.
                            if (!Utils.isNetConnectNoMsg(mContext)) {
                                KToast.show(mContext, "小词连不上网了, 请检查网络后重试");
                                return;
                            }
                            Intent intent = new Intent(mContext, ExamEntryActivity.class);
                            intent.putExtra("examId", bean.id + "");
                            intent.putExtra("title", bean.title);
                            startActivity(intent);

                            // Qualified because getView's local variable named type shadows the
                            // field.
                            if (CetMainFragment.this.type == TYPE_CET4) {
                                Utils.addIntegerTimes(mContext, "cet4_answer_click", 1);
                            }
                            if (CetMainFragment.this.type == TYPE_CET6) {
                                Utils.addIntegerTimes(mContext, "cet6_answer_click", 1);
                            }
                        });
                    }
                    break;
                case 1:
                    if (view == null) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.cet_main_empty_ad_item, null);
                    }
                    ViewGroup adContent = view.findViewById(R.id.ad_content);
                    OperationalController adC = (OperationalController) homeBean.examHistoryList.get(i);
                    // adC.getView receives this row's ad_content container.
                    adC.getView(mContext, adContent);
                    break;
                case 2:
                    if (view == null) {
                        // The title row has fixed content, so nothing is bound.
                        view = LayoutInflater.from(mContext).inflate(R.layout.cet_main_list_title, null);
                    }
                    break;
            }
            return view;
        }
    }

    private MyAdapter myAdapter;

    @Override
    public void onResume() {
        super.onResume();

        // Retries only when the network alert is showing and a connection is back. This covers the
        // case where a failed load left the error screen up.
        if (Utils.isNetConnectNoMsg(mContext)) {
            View network = mView.findViewById(R.id.yd_alert_network);
            if (network.getVisibility() == View.VISIBLE) {
                network.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
        }
    }

    private void startLoad() {
        // mView is null if loadData runs from setUserVisibleHint before onCreateView, so the
        // overlay is skipped.
        if (mView == null) {
            return;
        }
        mView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        // The network alert is hidden while loading so the two overlays never show together.
        mView.findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
    }

    private void stopLoad() {
        mView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * The alert appears only when there is no data at all. Otherwise the error is silent and the
     * old content stays.
     */
    private void showError() {
        if (homeBean != null) {
            return;
        }
        View netMiss = mView.findViewById(R.id.yd_alert_network);
        // Being clickable, the overlay takes touches itself instead of passing them to the list
        // beneath.
        netMiss.setClickable(true);
        TextView missText = (TextView) netMiss.findViewById(R.id.alert_network_text);
        Button missButton = (Button) netMiss.findViewById(R.id.alert_network_btn);
        // Connectivity at this moment decides the button. When online, it retries through loadData
        // and startLoad. When offline, it opens the system settings.
        if (Utils.isNetConnectNoMsg(mContext)) {
            missText.setText(R.string.yd_no_data_refresh);
            missButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                    startLoad();
                }
            });
            missButton.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            missText.setText(R.string.not_found_net);
            missButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            missButton.setText(R.string.alert_network_checksetting_btn_text);
        }
        // Both the inner main view and the alert container must be visible for the alert to show.
        netMiss.findViewById(R.id.main).setVisibility(View.VISIBLE);
        netMiss.setVisibility(View.VISIBLE);
    }
}
