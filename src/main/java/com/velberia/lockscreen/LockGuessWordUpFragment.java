/*
 * Shows one guess-the-word lock screen card. onCreate unpacks a serialized CardBean from the
 * fragment arguments and parses its JSON into titles, picture URL, word and paraphrase. It also
 * copies the word, picture and symbol data into the inherited mCardWordBean. onViewCreated then
 * writes the two titles into their TextViews and loads the picture from a local cache file. The
 * visibility and click callbacks each add one to a statistics counter, and the shown and clicked
 * flags from the base class keep each counter to a single increment.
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

public class LockGuessWordUpFragment extends LsCardWordBaseFragment {

    private static final String TAG = "LockGuessWordUp";

    public TextView upTv;
    public TextView downTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0 or null, so without a bean argument the card parses no
            // content.
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
        }
        isGuessWord = true;

        mTypeStr = "guess_word_bigup";

        if (mBeanObj != null) {
            mCardBean = (CardBean) mBeanObj;
            // A card built from a bean is always treated as type 2, overriding the type passed in
            // the arguments.
            mType = 2;
            try {
                // A malformed json string throws here and is only logged, so the fields keep
                // whatever values they already had. Absent keys give empty strings rather than
                // throwing.
                JSONObject json = new JSONObject(mCardBean.json);
                Log.d(TAG, "onCreate: json:" + mCardBean.json);
                bigTitle = json.optString("firstTitle");
                smallTitle = json.optString("secondTitle");
                bigPicUrl = json.optString("pictureUrl");
                mWord = json.optString("word");
                paraphrase = json.optString("paraphrase");
                linkUrl = json.optString("linkUrl");

                mCardWordBean.word = json.optString("word");
                mCardWordBean.picUrl = json.optString("pictureUrl");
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
        if (isVisibleToUser) {
            // The height refresh runs on every switch to visible. The show counter below is
            // reached at most once, because setShown marks the card.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showWordDetail = false;
        View view = null;
        try {
            view = inflater.inflate(R.layout.ls_guess_word_up_fragment_layout, container, false);
            mView = view;
            Log.d(TAG, "onCreateView: view:" + view);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView: ", e);
            // If the layout cannot be inflated, the host activity is closed and no view is
            // returned.
            getActivity().finish();
            return null;
        }
        System.currentTimeMillis();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        upTv = (TextView) view.findViewById(R.id.ls_word_up_tv);
        downTv = (TextView) view.findViewById(R.id.ls_word_down_tv);

        // Each title replaces the layout text only when Utils.isNull reports a value, so empty
        // JSON fields leave the layout's default text.
        if (!Utils.isNull(smallTitle) && downTv != null) {
            downTv.setText(smallTitle);
        }
        if (!Utils.isNull(bigTitle) && upTv != null) {
            upTv.setText(bigTitle);

        }

        Log.d(TAG, "onViewCreated: bigtitle:" + bigTitle);
        Log.d(TAG, "onViewCreated: smallTitle:" + smallTitle);

        upTv.setVisibility(View.VISIBLE);
        downTv.setVisibility(View.VISIBLE);

        // The picture is only read from a file in the lock directory, not fetched here; the view
        // also gets a tag recording which URL it is meant to show.
        if (!Utils.isNull(bigPicUrl)) {
            // 图片缓存文件以URL的MD5命名
            File targetFile = new File(Const.LOCK_DIRECTORY, MD5Calculator
                    .calculateMD5(bigPicUrl));
            if (bigImageIv != null) {
                bigImageIv.setTag(R.id.ls_word_bg, bigPicUrl);
                Utils.setBitmapFromFileForLock(bigImageIv, targetFile.getAbsolutePath());
            }
        }
    }

    @Override
    public void statisticToWordDetail() {
        super.statisticToWordDetail();
        // The false flag guards the detail-entry counter and the true flag guards the click
        // counter, so each one counts once, independently of the other.
        if (isClicked(false)) {
            return;
        }
        Utils.addIntegerTimes(mContext, "lockscreen_card_guess_enter", 1);
        setClicked(false);

    }

    @Override
    public void statisticUp() {
        super.statisticUp();
        if (isClicked(true)) {
            return;
        }
        Utils.addIntegerTimes(mContext, "lockscreen_card_guess_click", 1);
        setClicked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment instance
        // lives on.
        downTv = null;
        upTv = null;
    }


}
