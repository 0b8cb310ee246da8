/*
 * A lock-screen word card fragment. It reads the type, position and a serialized bean from its
 * arguments, then fills the word fields from either a NewwordBean or a CardBean. For a CardBean,
 * the JSON supplies the word, a picture URL and the paraphrase that symbols are parsed from. The
 * bean's class decides whether the card counts as a picture word, which chooses the statistics
 * keys for the show, click and enter events. Each counter is guarded by an isShown or isClicked
 * check, followed by setShown or setClicked.
 */
package com.velberia.lockscreen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.NewwordBean;
import com.velberia.util.BaseInfoUtils;
import com.velberia.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁屏单词布局
 */
public class LsWordFragment extends LsCardWordBaseFragment {
    
    private static final String TAG = "LsWordFragment";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeStr="word_card";
        // Without arguments, the type, position and bean stay at their inherited values and no
        // word is set.
        bundle=getArguments();
        if(bundle!=null){
            mType=bundle.getInt("type");
            mPosition=bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
            Log.i(TAG, "onCreate: beanObj:"+mBeanObj+", mType:"+ mType +", mPosition:"+mPosition);
        }
        if (mBeanObj != null) {
            if(mBeanObj instanceof NewwordBean){
                mNewwordBean= (NewwordBean) mBeanObj;
                // The book id is read only for NewwordBean cards.
                mBookId=bundle.getInt("bookid");
                mWord = mNewwordBean.getWord();
                Log.i(TAG, "onCreate:生词本单词"+" getSymbol:"+mNewwordBean.getSymbol()+", getFirstSymbol:"+mNewwordBean.getFirstSymbol()+", mean:"+ mNewwordBean.toString());
            } else if(mBeanObj instanceof CardBean){
                mCardBean = (CardBean) mBeanObj;
                try {
                    // If the JSON fails to parse, the exception is printed and mCardWordBean stays
                    // untouched, while mCardBean is already set.
                    JSONObject jsonObject = new JSONObject(mCardBean.json);
                    paraphrase = jsonObject.optString("paraphrase");
                    mCardWordBean.word = jsonObject.optString("word");
                    mWord = jsonObject.optString("word");
                    mCardWordBean.picUrl = jsonObject.optString("pictureUrl");
                    // The symbol list is derived from the paraphrase string and then handed to
                    // getSymbolFromList.
                    mCardWordBean.baseInfoBeanList = BaseInfoUtils
                            .handleOnlySymbols(paraphrase);
                    Log.i(TAG, "onCreate: 配图单词 cardBean.type:"+mCardBean.type+", json:"+mCardBean.json);
                    getSymbolFromList(mCardWordBean.baseInfoBeanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        Log.w(TAG, "onCreate: mType:"+mType+", word:"+mWord);
        long t2 = System.currentTimeMillis();
    }
    
    /**
     * True whenever a CardBean was received, even if its JSON failed to parse.
     */
    public boolean isPictureWord(){
        return mCardBean != null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: .... word:"+mWord + ", isVisibleToUser:"+ isVisibleToUser);
        // The card height is refreshed on every visible transition, before the shown guard, not
        // just on the first one.
        if(isVisibleToUser){
            refreshCardHeight();
        }
        // Once setShown has run, the show counters are skipped on later visibility changes.
        if(isShown()){
            return;
        }
        if(isVisibleToUser) {
            if(isPictureWord()){
                Utils.addIntegerTimes(mContext,"lockscreen_card_pictureword_show",1);
            }else {
                Utils.addIntegerTimes(mContext,"lockscreen_card_localword_show",1);
            }
            setShown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts in the collapsed, non-detail state.
        showWordDetail=false;
        View view=null;
        try {
            view = inflater.inflate(R.layout.ls_word_fragment_layout, container, false);
            mView=view;
            Log.d(TAG, "onCreateView: view:"+view);
        }catch (Exception e){
            // If inflation fails, the host activity is finished and no view is returned.
            Log.e(TAG, "onCreateView: ",e);
            getActivity().finish();
            return null;
        }
        long t2 = System.currentTimeMillis();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    
    @Override
    public void statisticUp() {
        super.statisticUp();
        // This counter is incremented on every call, before the guard; the picture and local
        // counters are incremented only until setClicked(true).
        Utils.addIntegerTimes(KApp.getApplication(),"lockscreen_look_card_word_click",1);
        if(isClicked(true)){
            return;
        }
        if(isPictureWord()){
            Utils.addIntegerTimes(mContext,"lockscreen_card_pictureword_click",1);
        }else {
            Utils.addIntegerTimes(mContext,"lockscreen_card_localword_click",1);
        }
        setClicked(true);
    }

    @Override
    public void statisticToWordDetail() {
        super.statisticToWordDetail();
        // The false flag is kept separate from the true flag that statisticUp uses, so the enter
        // and click counters are guarded independently.
        if(isClicked(false)){
            return;
        }
        if(isPictureWord()){
            Utils.addIntegerTimes(mContext,"lockscreen_card_pictureword_enter",1);
        }else {
            Utils.addIntegerTimes(mContext,"lockscreen_card_localword_enter",1);
        }
        setClicked(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
