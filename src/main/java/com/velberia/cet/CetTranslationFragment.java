package com.velberia.cet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetTranslationBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice page of a translation section: the task (head, directions and the Chinese passage) of
 * the encrypted paper at the activity's "down_url".
 */
public class CetTranslationFragment extends BaseFragment {

    /**
     * Vertical column inside the scroll view; subclasses append their own views here, directly or
     * through addText.
     */
    protected LinearLayout mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        mContent = new LinearLayout(getActivity());
        mContent.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(getActivity(), 16);
        mContent.setPadding(padding, padding, padding, padding);
        scrollView.addView(mContent);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String downUrl = getActivity().getIntent().getStringExtra("down_url");
        // The response is cached under the MD5 of the URL, so each paper keeps its own entry.
        OkHttpUtils.get().url(downUrl).build().cache(MD5Calculator.calculateMD5(downUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(mContext, "数据解析错误，请反馈");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is encrypted with the exam secret. A failed decrypt, a bad JSON
                    // parse or an exception from show all end in the same toast as a network
                    // error.
                    show(new JSONObject(BaseUtils.desEncrypt(response, Crypto.getExamSecret())));
                } catch (Exception e) {
                    KToast.show(mContext, "数据解析错误，请反馈");
                    e.printStackTrace();
                }
            }
        });
    }

    /** Shows the decrypted paper; CetWriteFragment shows a writing task here instead. */
    protected void show(JSONObject paper) throws JSONException {
        CetTranslationBean translationBean = CetDataUtils.getTranslation(paper);
        addText(translationBean.head);
        addText(translationBean.nameDirections);
        addText(translationBean.directions);
        addText(translationBean.content);
    }

    /**
     * Adds one text block with a 12dp gap below it. Null or empty text adds nothing, so missing
     * fields leave no blank gap.
     */
    protected void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setPadding(0, 0, 0, Utils.dip2px(mContext, 12));
        mContent.addView(textView);
    }
}
