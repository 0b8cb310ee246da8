/*
 * Holds a translation or dictionary lookup result and turns its meanings and symbols into display
 * strings and lists. Most helpers read only the first BaseInfoBean in baseInfo. getOnlyAllMean
 * walks all of them, and getMeaning falls back to the NewCnFormatBean list for Chinese results
 * when baseInfo is null or empty. Each helper returns an empty string or list, not null, when
 * there is nothing to show.
 */
package com.velberia.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslateResultXiaobaiBean extends MainContentBaseBean {


    /**
     * Line separator placed between meanings in getMeaning and after each meaning in
     * getOnlyAllMean.
     */
    private static final String SPLIT_TAG = "\r\n";
    public String word = "";
    public JSONArray jsonArray;
    public ArrayList<BaseInfoBean> baseInfo;       //小白精选 精确释义；
    public WordExchange exchange;                             //小白精选 词形变化；
    public int translateType = 0;   //0 其他。1句子2短语
    public String from;
    public String to;

    // 小白驾到
    public ArrayList<ArrayList<BaseInfoBean>> baseOthers;   // 标签是对象但列表是数组
    public ArrayList<Integer> tags;                         // 1、大白精选，2、小白驾到...
    public ArrayList<Integer> jumpable_word_tag;            // 可跳转查词的标签
    public int ttsLanFrom = 0;                              // 原文的发音语言，0 不可发音

    // 机译
    public String fanyiVersion;
    public String fanyiReqid;
    public String enFrom;
    public String enTo;

    public boolean isCn = false;  // 是否是中文翻译

    //右边词性展开图
    public boolean isEchangeExpand = false;
    public boolean isLocal = false;
    public TikWordInfo tikWordInfo;
    public boolean isTikWord = false;
    public String tikWordVideoBg = "";
    /*是否走阅读模型*/
    public boolean isNewCnFormat = false;
    public List<NewCnFormatBean> mNewCnFormatBeanList;
    public JSONObject objSituation;

    /**
     * Joins each part of speech to its meaning with a space and puts SPLIT_TAG between entries.
     * For example, ("n.", "book") and ("v.", "reserve") give "n. book\r\nv. reserve".
     */
    public String getMeaning() {
        StringBuilder sb = new StringBuilder();
        if (baseInfo != null && baseInfo.size() > 0) {
            for (int i = 0; i < baseInfo.get(0).shiyiBeans.size(); i++) {
                ShiyiBean shiyi = baseInfo.get(0).shiyiBeans.get(i);
                if (i == 0) {
                    sb.append(shiyi.cixing + " " + shiyi.shiyi);
                } else {
                    sb.append(SPLIT_TAG + shiyi.cixing + " " + shiyi.shiyi);
                }
            }
        } else if(isCn && mNewCnFormatBeanList != null && mNewCnFormatBeanList.size() > 0){
            for (NewCnFormatBean bean : mNewCnFormatBeanList) {
                for (NewCnFormatBean.WordBeanX wordBeanX : bean.getWord()) {
                    for (NewCnFormatBean.WordBeanX.WordBean words : wordBeanX.getWord()) {
                        sb.append(words.getWord_name()).append("; ");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Splits each meaning on ";" and pairs every piece with its part of speech: ("adj.",
     * "big;large") yields "adj. big" and "adj. large". The first entry and later entries are
     * handled alike, and pieces are not trimmed.
     */
    public ArrayList getMeaningList() {
        ArrayList meaningList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        if (baseInfo != null && baseInfo.size() > 0) {
            for (int i = 0; i < baseInfo.get(0).shiyiBeans.size(); i++) {
                ShiyiBean shiyi = baseInfo.get(0).shiyiBeans.get(i);
                if (i == 0) {
                    String[] allShiyi = shiyi.shiyi.split(";");
                    for (int j = 0; j < shiyi.shiyi.split(";").length; j++) {
                        sb = new StringBuilder();
                        sb.append(shiyi.cixing + " " + allShiyi[j]);
                        meaningList.add(sb.toString());
                    }
                } else {
                    String[] allShiyi = shiyi.shiyi.split(";");
                    for (int j = 0; j < shiyi.shiyi.split(";").length; j++) {
                        sb = new StringBuilder();
                        sb.append(shiyi.cixing + " " + allShiyi[j]);
                        meaningList.add(sb.toString());
                    }
                }
            }
        }
        return meaningList;
    }


    /**
     * Walks every baseInfo entry and appends only the meaning text, without parts of speech. The
     * result ends with SPLIT_TAG whenever anything was added.
     */
    public String getOnlyAllMean() {
        StringBuilder sb = new StringBuilder();
        if (baseInfo != null) {
            for (int i = 0; i < baseInfo.size(); i++) {
                BaseInfoBean baseInfoBean = baseInfo.get(i);
                for (int j = 0; j < baseInfoBean.shiyiBeans.size(); j++) {
                    sb.append(baseInfoBean.shiyiBeans.get(j).shiyi);
                    sb.append(SPLIT_TAG);
                }
            }
        }
        return sb.toString();
    }


    /**
     * Joins the first entry's UK, US and TTS symbols with " | ". A null symbol appears as the text
     * "null".
     */
    public String getStrSymbol() {
        String symbol = "";
        if (baseInfo != null && baseInfo.size() > 0) {
            BaseInfoBean mBaseInfoBean = baseInfo.get(0);
            symbol = mBaseInfoBean.ukSymbol + " | " + mBaseInfoBean.usSymbol + " | " + mBaseInfoBean.ttsSymbol;
        }
        return symbol;
    }

    /**
     * @description get Symbol("音标") for SpannableString
     * @return UK、US、TTS Symbol List
     */
    public ArrayList getStrSymbolList() {
        // Holds exactly three items, in UK, US, TTS order with nulls kept, when baseInfo has an
        // entry, and is empty otherwise.
        ArrayList symbolList = new ArrayList();
        if (baseInfo != null && baseInfo.size() > 0) {
            BaseInfoBean mBaseInfoBean = baseInfo.get(0);
            symbolList.add(mBaseInfoBean.ukSymbol);
            symbolList.add(mBaseInfoBean.usSymbol);
            symbolList.add(mBaseInfoBean.ttsSymbol);
        }
        return symbolList;
    }


    /**
     * One list per word form named in the comments. None is initialized here, so any of them may
     * be null.
     */
    public static class WordExchange {
        //副词
        public ArrayList<String> adv;
        //过去式
        public ArrayList<String> past;
        //过去分词
        public ArrayList<String> done;
        //现在进行时
        public ArrayList<String> ing;
        //名词复数
        public ArrayList<String> pl;
        //比较级
        public ArrayList<String> er;
        //最高级
        public ArrayList<String> est;
        //第三人称单数
        public ArrayList<String> third;
        //形容词
        public ArrayList<String> adj;
        //原形
        public ArrayList<String> proto;
        //名词
        public ArrayList<String> noun;
        //动词
        public ArrayList<String> verb;
        //介词
        public ArrayList<String> prep;
        //连词
        public ArrayList<String> conn;

    }


    public static class TikWordInfo {
        public String videoBgImage;
        public int tikDescriptionNum;
        public int tikSpokenNum;
        public boolean isHaveVideoInfo;
    }

}
