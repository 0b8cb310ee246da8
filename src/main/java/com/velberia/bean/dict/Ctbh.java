/*
 * Builds the word-form panel (词态) for a looked-up word. getView asks getWordExchange for the data.
 * getWordExchange reads two sources from WordDataStore: the JSON object under "baesInfo" goes
 * through parseNetExchange, and the WordLine goes through parseLocalExchange. The JSON result wins
 * whenever it is non-null. Both parsers return null rather than an empty WordExchange, so null
 * alone means there is nothing to show: getView then hides the container, and otherwise it
 * inflates a binding layout that TranslateResultUtils fills.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.TranslateResultXiaobaiBean.WordExchange;
import com.velberia.bean.WordDataStore;
import com.velberia.databinding.TranslateExchangeLayoutBinding;
import com.velberia.searchengine.WordLine;
import com.velberia.util.BaseInfoUtils;
import com.velberia.util.TranslateResultUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * 词态词条
 */
public class Ctbh extends DictFatherBean {
    private static final String TAG = "Ctbh";
    private TranslateResultXiaobaiBean.WordExchange mWordExchange;

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_ctbh);
    }

    @Override
    public String getSimpleName() {
        return "词态";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getNetDictId() {
        return "28";
    }

    @Override
    public int getId() {
        return 21;
    }

    @Override
    public boolean getDefaultShowStatus() {
        return true;
    }

    @Override
    public boolean getView(Context mContext, String word, ViewGroup viewGroup, Handler handler, int layoutId) {
        viewGroup.removeAllViews();
        TranslateResultXiaobaiBean.WordExchange mWordExchange = getWordExchange(word);
        if (mWordExchange == null) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            // attachToRoot is true, so the inflated layout is already a child of viewGroup and
            // needs no separate addView.
            TranslateExchangeLayoutBinding exchangeLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.translate_exchange_layout, viewGroup, true);
            TranslateResultUtils.handleExchangeDisplayV11(exchangeLayoutBinding.rootView, mWordExchange);
        }
        return false;
    }

    /**
     * Both sources are read on every call, and the local WordLine is parsed even when the JSON
     * result is the one returned. A word found in neither source yields null, which getView turns
     * into a hidden container.
     */
    public TranslateResultXiaobaiBean.WordExchange getWordExchange(String word) {
        JSONObject jo = WordDataStore.getJSONObject(word);
        TranslateResultXiaobaiBean.WordExchange extraWordExchange = null;
        if (jo != null) {
            JSONObject baesInfoJsonObject = jo.optJSONObject("baesInfo");
            extraWordExchange = parseNetExchange(baesInfoJsonObject);
        }
        WordLine wl = WordDataStore.getWordLine(word);
        TranslateResultXiaobaiBean.WordExchange  localWordExchange =parseLocalExchange(wl);
        if (extraWordExchange != null) {
            return extraWordExchange;
        } else if (localWordExchange != null) {
            return localWordExchange;
        } else {
            return null;
        }
    }

    public void setWordExchange(TranslateResultXiaobaiBean.WordExchange wordExchange) {
        mWordExchange = wordExchange;
    }

    /**
     * Returns null when baesInfo is null, lacks an "exchange" key, or has it set to JSON null.
     * Thirteen word_* arrays are each mapped by BaseInfoUtils.handleExchangeDetail onto the field
     * of the same suffix; proto is never set on this path.
     */
    private WordExchange parseNetExchange(JSONObject baeInfoObject) {
        WordExchange wordExchange = null;
        if (baeInfoObject != null && !baeInfoObject.isNull("exchange")) {
            JSONObject exchangeObject = baeInfoObject.optJSONObject("exchange");
            WordExchange exchange = new WordExchange();
            exchange.pl = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_pl"));
            exchange.past = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_past"));
            exchange.done = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_done"));
            exchange.ing = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_ing"));
            exchange.third = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_third"));
            exchange.er = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_er"));
            exchange.est = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_est"));
            exchange.prep = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_prep"));
            exchange.adv = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_adv"));
            exchange.verb = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_verb"));
            exchange.noun = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_noun"));
            exchange.adj = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_adj"));
            exchange.conn = BaseInfoUtils.handleExchangeDetail(exchangeObject.optJSONArray("word_conn"));
            // Keeps the object only if at least one list came back non-null, so an exchange object
            // whose arrays all map to null counts the same as no exchange at all.
            if (exchange.pl != null || exchange.past != null || exchange.done != null || exchange.ing != null
                    || exchange.third != null || exchange.er != null || exchange.est != null || exchange.prep != null
                    || exchange.adv != null || exchange.verb != null || exchange.noun != null
                    || exchange.adj != null || exchange.conn != null) {
                wordExchange = exchange;
            }
        }
        return wordExchange;
    }

    /**
     * Scans every explanation string of the WordLine for lines that start with a colon. The rest
     * of such a line is a '|'-separated row of eight positional slots: ing, pl, past, done, third,
     * er, est, proto. For example ':running||ran|run' splits to [running, "", ran, run], which
     * sets ing, past and done and leaves the others null.
     */
    private WordExchange parseLocalExchange(WordLine wl) {
        // 没有行时按 0 行处理
        final int n = wl != null ? wl.size() : 0;
        WordExchange exchange = new WordExchange();
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                String w = wl.ExplainAt(i);
                // StringTokenizer never returns empty tokens, so each w below has a first
                // character for charAt(0).
                StringTokenizer st = new StringTokenizer(w, "\n");
                while (st.hasMoreTokens()) {
                    w = st.nextToken();
                    if (w.charAt(0) != ':') {
                        continue;
                    }

                    // split drops trailing empty strings, so s can be shorter than eight. Each
                    // index is bounds-checked, including s[0], since s is empty when every slot is.
                    String[] s = w.substring(1).split("\\|");
                    if (s.length > 0 && s[0].length() != 0) {
                        // Each slot gets a fresh single-element list. If several colon lines fill
                        // the same slot, the last one read wins and the values do not accumulate.
                        exchange.ing = new ArrayList<>();
                        exchange.ing.add(s[0]);
                    }
                    if (s.length > 1 && s[1].length() != 0) {
                        exchange.pl = new ArrayList<>();
                        exchange.pl.add(s[1]);
                    }

                    if (s.length > 2 && s[2].length() != 0) {
                        exchange.past = new ArrayList<>();
                        exchange.past.add(s[2]);
                    }

                    if (s.length > 3 && s[3].length() != 0) {
                        exchange.done = new ArrayList<>();
                        exchange.done.add(s[3]);

                    }

                    if (s.length > 4 && s[4].length() != 0) {
                        exchange.third = new ArrayList<>();
                        exchange.third.add(s[4]);
                    }

                    if (s.length > 5 && s[5].length() != 0) {
                        exchange.er = new ArrayList<>();
                        exchange.er.add(s[5]);
                    }

                    if (s.length > 6 && s[6].length() != 0) {
                        exchange.est = new ArrayList<>();
                        exchange.est.add(s[6]);
                    }

                    if (s.length > 7 && s[7].length() != 0) {
                        exchange.proto = new ArrayList<>();
                        exchange.proto.add(s[7]);
                    }
                }
            }
        }
        // Unlike the JSON check, this also counts proto, since a local row may fill only its
        // eighth slot. prep, adv, verb, noun, adj and conn are never set by this parser but are
        // still tested.
        if (exchange.pl != null || exchange.past != null || exchange.done != null || exchange.ing != null
                || exchange.third != null || exchange.er != null || exchange.est != null || exchange.prep != null
                || exchange.adv != null || exchange.verb != null || exchange.noun != null
                || exchange.adj != null || exchange.conn != null || exchange.proto != null) {
            return exchange;
        } else {
            return null;
        }
    }
}
