/*
 * Shows the full written analysis for one exam part in a ListView. onViewCreated restores the URL
 * and type from the arguments bundle, builds a footer whose buttons depend on the type, then
 * starts an asynchronous GET for the URL through OkHttpUtils with a cache entry keyed by the URL's
 * MD5. The response goes with the exam secret through BaseUtils.desEncrypt, is parsed as a JSON
 * array into CetAnalysisBean items, and only then is handed to a FullAnalysisAdapter.
 */
package com.velberia.cet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.cet.adapter.FullAnalysisAdapter;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class CetBarCodeTranslationFragment extends BaseFragment {

    /**
     * Default address. createInstance always replaces it, and a system-recreated fragment restores
     * the given one from its arguments.
     */
    private String mAnalysisUrl = "http://cache.example/cet46/write_analysis.txt";

    private ListView mListView;
    public LinearLayout contantLL;
    private TextView goNext;
    private TextView goResult;
    public String json;
    /**
     * Footer mode: 1 shows the next-page button with its essay label, 3 hides the whole footer,
     * and any other value keeps only the score button.
     */
    private int type;
    private List<CetAnalysisBean> mCetAnalysisBeanList;

    public CetBarCodeTranslationFragment() {

    }

    /**
     * Stores both values in fields and in the arguments bundle, so a fragment the system recreates
     * through the no-argument constructor gets them back in onViewCreated.
     */
    public static Fragment createInstance(String analysisUrl, int type) {
        CetBarCodeTranslationFragment fragment = new CetBarCodeTranslationFragment();
        fragment.mAnalysisUrl = analysisUrl;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("analysisUrl", analysisUrl);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.cet_barcode_write_layout, null);
        contantLL = (LinearLayout) view.findViewById(R.id.contantLL);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults, so a missing key keeps what
            // createInstance set or the default address.
            mAnalysisUrl = args.getString("analysisUrl", mAnalysisUrl);
            type = args.getInt("type", type);
        }
        mListView = (ListView) view.findViewById(R.id.list_view);

        View footView = View.inflate(getActivity(), R.layout.cet_bar_code_list_foot_view, null);
        goNext = (TextView) footView.findViewById(R.id.goNext);
        goResult = (TextView) footView.findViewById(R.id.goResult);
        // upSpitLine is made visible in this footer, separating it from the analysis rows above.
        footView.findViewById(R.id.upSpitLine).setVisibility(View.VISIBLE);
        if (type == 1) {
            goNext.setText("继续查看作文");
        } else if (type == 3) {
            footView.setVisibility(View.GONE);
        } else {
            // Other types drop the next button and its divider, leaving the score button.
            goNext.setVisibility(View.GONE);
            footView.findViewById(R.id.spitLine).setVisibility(View.GONE);
        }

        mListView.addFooterView(footView);
        //监听继续查看作文
        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof guard makes this button do nothing outside
                // CetBarCodeListActivity, whose pager it advances by one page.
                if (getActivity() instanceof CetBarCodeListActivity) {
                    ((CetBarCodeListActivity) getActivity()).examFragmentViewPage.setCurrentItem(((CetBarCodeListActivity) getActivity()).examFragmentViewPage.getCurrentItem() + 1);
                }
            }
        });
        //监听查看得分
        goResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof CetBarCodeListActivity) {
                    ((CetBarCodeListActivity) getActivity()).titleRightButton.performClick();
                }
            }
        });

        // 为解析的url添加缓存
        OkHttpUtils
                .get()
                .url(mAnalysisUrl)
                .build()
                .cache(MD5Calculator.calculateMD5(mAnalysisUrl))
                .cacheFirst(true)
                .execute(new StringCallback() {
                    // Failures are ignored, so the list never receives an adapter.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // Any exception from the decrypt call, the JSON parse or the bean mapping
                        // is printed and swallowed, so bad content leaves the list without an
                        // adapter.
                        try {
                            // 解析文字需要解密
                            String decode = BaseUtils.desEncrypt(response,
                                    Crypto.getExamSecret());
                            JSONArray jsonArray = new JSONArray(decode);
                            mCetAnalysisBeanList = CetDataUtils.parseCetAnalysisToList(jsonArray);
                            // The adapter is built only from a fully parsed list.
                            mListView.setAdapter(new FullAnalysisAdapter(mContext, mCetAnalysisBeanList));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
