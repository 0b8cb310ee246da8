/*
 * Shows the user's average speaking score, or an entry to start testing when no usable score
 * exists. onAttach stores the context, and onViewCreated checks connectivity: offline, it only
 * rewrites the loading layer's message; online, it calls requestListData. The response handler
 * hides the loading layer, then either reveals the test entry or fills the score circle through
 * initAllViews and rebuilds the ad feed from feedList. The visibility of layer_1 and layer_2 is
 * switched only inside that handler.
 */
package com.velberia.mylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.CircleNumberView;
import com.velberia.dailyfollow.DailyFollowListActivity;
import com.velberia.dailyfollow.MyDailyFollowActivity;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowTodayFragment extends Fragment {
    private static final String TAG = "MyFollowTodayFragment";
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Set in onAttach and used by the network callback and the click handlers; it is null until
     * the fragment is attached.
     */
    private Context mContext;
    private View mViewLoading = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Passes param1 through the arguments Bundle so it survives recreation; onCreate reads it
     * back.
     */
    public static MyFollowTodayFragment newInstance(String param1) {
        MyFollowTodayFragment fragment = new MyFollowTodayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public MyFollowTodayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.my_list_header_pager_layout_for_my_daily_follow, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewLoading = view.findViewById(R.id.layer_0);
        // Without a connection no request is made, and the loading layer stays visible showing the
        // no-network message.
        if (!Utils.isNetConnectNoMsg(mContext)) {
            TextView tvStateMsg = (TextView) mViewLoading.findViewById(R.id.tv_0);
            tvStateMsg.setText(R.string.no_net_no_follow);
            return;
        }
        requestListData(view);

    }

    /**
     * Fills the score circle and wires the button that opens the detailed speaking screen. Callers
     * pass an averageScore already known to be non-negative.
     */
    private void initAllViews(View view, double averageScore) {
        CircleNumberView tljxCircle = view.findViewById(R.id.circle);
        tljxCircle.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_9));
        Button btnToDetailCalendar = view.findViewById(R.id.to_detail);
        // Whole scores drop the decimal, so 85.0 shows as "85". Other scores keep one digit with
        // default-locale rounding and separator: 72.46 shows as "72.5", or "72,5" in locales that
        // use a comma.
        String tv_0_num = averageScore % 1 == 0 ? String.valueOf((int) averageScore) : String.format(Locale.getDefault(), "%.1f", averageScore);
        tljxCircle.setNumber(tv_0_num);
        tljxCircle.setTitle("综合得分");
        tljxCircle.setUnit("分");

        btnToDetailCalendar.setText("口语数据");
        btnToDetailCalendar.setVisibility(View.VISIBLE);
        // throttleFirst lets only the first click in each 300 ms window through, so a double tap
        // opens one screen and counts one click.
        RxView.clicks(btnToDetailCalendar).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            startActivity(new Intent(getActivity(), MyDailyFollowActivity.class));
            Utils.addIntegerTimesAsync(mContext, "my_speak_list_click", 1);
        });
        tljxCircle.setDraw(true);
        tljxCircle.init();
    }

    private void requestListData(final View view) {
        String url = UrlConst.LISTEN_URL + "/listening/read/myReadAverageScore";
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        params.putAll(Utils.getAllThirdAdParams());
        // The signature is computed only after the common and ad parameters are merged, because it
        // receives the full map.
        String signatrue = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signatrue);

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the loading layer stays as it was.
                        Log.e(TAG, "error:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body leaves the loading layer visible and changes nothing else.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            // The loading layer is hidden before parsing. A JSONException
                            // therefore leaves it hidden without switching layer_1 or layer_2.
                            mViewLoading.setVisibility(View.GONE);

                            JSONObject root = new JSONObject(response);
                            // optDouble yields NaN for a missing or non-numeric value. Writing the
                            // test as !(x >= 0) instead of x < 0 is what makes NaN fail it,
                            // because every comparison with NaN is false.
                            double averageScore = root.optDouble("averageScore");
                            View viewDailyFollow = view.findViewById(R.id.layer_1);
                            View viewToTest = view.findViewById(R.id.layer_2);
                            // a missing score (NaN) also leads to the test entry
                            if (!(averageScore >= 0)) {
                                viewDailyFollow.setVisibility(View.GONE);
                                viewToTest.setVisibility(View.VISIBLE);
                                View btnToTest = viewToTest.findViewById(R.id.to_test);
                                btnToTest.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the list screen with tabid "0", started through
                                        // the attached context.
                                        Intent intent = new Intent(mContext, DailyFollowListActivity.class);
                                        intent.putExtra("tabid", "0");
                                        mContext.startActivity(intent);
                                    }
                                });
                            } else {
                                viewDailyFollow.setVisibility(View.VISIBLE);
                                viewToTest.setVisibility(View.GONE);
                                initAllViews(view, averageScore);
                                LinearLayout mNativeAdsLayout = view.findViewById(R.id.view_more);
                                // Cleared first so a repeated response does not stack duplicate
                                // feed views.
                                mNativeAdsLayout.removeAllViews();
                                JSONArray jsonArray = root.optJSONArray("feedList");
                                // An absent or empty feedList hides the container. Otherwise each
                                // entry is turned into an ad stream object that renders into the
                                // container in array order.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    mNativeAdsLayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Utils.createAdStreamObject(jsonArray.optJSONObject(i)).getView(mContext, mNativeAdsLayout);
                                    }
                                } else {
                                    mNativeAdsLayout.setVisibility(View.GONE);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


}
