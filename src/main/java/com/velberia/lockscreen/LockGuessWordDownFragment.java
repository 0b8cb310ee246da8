/*
 * A lock-screen card fragment for a guess-word card. onCreate reads its arguments, parses the
 * card's JSON into titles, a picture URL, the word and its paraphrase, and fills the shared word
 * bean. onViewCreated puts the titles into two text views and loads the picture from a file named
 * by the URL's MD5. Show, enter and click counters are each added at most once per fragment,
 * guarded by flags from the base class.
 */
package com.velberia.lockscreen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.BaseInfoUtils;
import com.velberia.util.Utils;

import java.io.File;

import org.json.JSONObject;

public class LockGuessWordDownFragment extends LsCardWordBaseFragment {
    private static final String TAG = "LockGuessWordDwon";

    public TextView upTv,downTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        Log.i(TAG, "onCreate: bundle:" + bundle);
        if (bundle != null) {
            // A missing bundle leaves mType and mPosition at their earlier values and mBeanObj
            // unset, so no JSON is parsed.
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
            Log.i(TAG, "onCreate: beanObj:" + mBeanObj + ", mType:" + mType + ", mPosition:" + mPosition);
        }

        isGuessWord = true;
        mTypeStr = "guess_word_bigdown";

        if (mBeanObj != null) {
            mCardBean = (CardBean) mBeanObj;
            // Having a bean forces mType to 2, replacing whatever came in the arguments.
            mType = 2;
            try {
                JSONObject json = new JSONObject(mCardBean.json);
                Log.d(TAG, "onCreate: json:" + mCardBean.json);
                // optString returns an empty string for a missing key, so absent fields become
                // empty rather than throwing. Only malformed or null JSON reaches the catch.
                // Fields assigned before the failure keep their values.
                bigTitle = json.optString("firstTitle");
                smallTitle = json.optString("secondTitle");
                bigPicUrl = json.optString("pictureUrl");

                mWord = json.optString("word");
                paraphrase = json.optString("paraphrase");
                linkUrl = json.optString("linkUrl");

                //设置 拉词 word 类型的数据
                mCardWordBean.word = json.optString("word");
                mCardWordBean.picUrl = json.optString("pictureUrl");

                // The paraphrase string is turned into the bean's base-info list by
                // BaseInfoUtils.handleOnlySymbols.
                mCardWordBean.baseInfoBeanList = BaseInfoUtils.handleOnlySymbols(paraphrase);


            } catch (Exception e) {
                Log.e(TAG, "onCreateView: exception", e);
            }
        }
        Log.w(TAG, "onCreate: mType:" + mType + ", word:" + mWord);
        System.currentTimeMillis();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: .... word:" + mWord + ", isVisibleToUser:" + isVisibleToUser);
        // Height is refreshed on every visible hint. The show counter below is guarded by isShown,
        // so it is added only the first time.
        if (isVisibleToUser) {
            // 刷新卡片高度
            refreshCardHeight();
        }

        if (isShown()) {
            return;
        }

        if (isVisibleToUser) {
            Utils.addIntegerTimes(mContext, "lockscreen_card_guess_show", 1);

            setShown();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showWordDetail = false;

        View root = null;
        try {

            root = inflater.inflate(R.layout.ls_guess_word_down_fragment_layout,
                    container, false);
            mView = root;
            Log.d(TAG, "onCreateView: view:" + root);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView: ", e);
            // If inflation fails, the host activity is closed and no view is returned.
            getActivity().finish();
            return null;
        }
        System.currentTimeMillis();
        return root;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        upTv = view.findViewById(R.id.ls_word_up_tv);
        downTv = view.findViewById(R.id.ls_word_down_tv);

        // bigTitle goes to downTv and smallTitle goes to upTv. An empty title leaves the view's
        // text as laid out, but both views are still made visible.
        if (!Utils.isNull(bigTitle) && downTv != null) {
            downTv.setText(bigTitle);
        }


        if (!Utils.isNull(smallTitle) && upTv != null) {
            upTv.setText(smallTitle);
        }
        Log.d(TAG, "onViewCreated: bigtitle:" + bigTitle);
        Log.d(TAG, "onViewCreated: smallTitle:" + smallTitle);
        upTv.setVisibility(View.VISIBLE);
        downTv.setVisibility(View.VISIBLE);

        if (!Utils.isNull(bigPicUrl)) {
            // The cached image file's name is the MD5 of the picture URL inside the lock
            // directory. The URL is also stored as the image view's tag.
            File imageFileVersion = new File(Const.LOCK_DIRECTORY,
                    MD5Calculator.calculateMD5(bigPicUrl));
            if (bigImageIv != null) {
                bigImageIv.setTag(R.id.ls_word_bg, bigPicUrl); // 设置tag

                Utils.setBitmapFromFileForLock(bigImageIv, imageFileVersion.getAbsolutePath());
            }
        }
    }

    @Override
    public void statisticToWordDetail() {
        super.statisticToWordDetail();
        // isClicked(false) guards the enter counter and isClicked(true) guards the up counter, so
        // each counter is added once.
        if (isClicked(false)) {
            return;
        }
        String key = "lockscreen_card_guess_enter";
        Utils.addIntegerTimes(mContext, key, 1);
        setClicked(false);
    }

    @Override
    public void statisticUp() {
        super.statisticUp();
        if (isClicked(true)) {
            return;
        }
        String key = "lockscreen_card_guess_click";
        Utils.addIntegerTimes(mContext, key, 1);
        setClicked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so that they do not outlive the destroyed view.
        downTv = null;
        upTv = null;
    }
}
