/*
 * Turns the raw results of one online word lookup into complete HTML page strings and holds them
 * with the parsed headword data. The constructor wraps four incoming fragments in a shared head
 * and foot, parses the headword JSON into a BaseInfoBean, and unpacks a JSON array of strings into
 * mhcList. The page for the first and third fragments also gets a collapsed section header for
 * each public *Found flag that is true. Those flags are still false while the constructor runs, so
 * a caller that sets them must then call init to rebuild the pages. The static builders produce
 * stand-alone not-found, blank and network-failure pages.
 */
package com.velberia.util;

import android.app.Activity;
import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.data.BaseInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetDictResult {
    /**
     * Context kept from the constructor; getBaseInfo reaches the application object through it,
     * and the Collins and CC builders pass it to createNotFoundHTMLLocal in place of their own
     * context argument.
     */
    private Context main;

    private String _shiyiHtml = ""; // 释义
    private String _lijuHtml = ""; // 例句
    private String _jiangjieHtml = ""; // 讲解
    private String _baikeHtml = ""; // 百科
    private String _baseInfo = ""; // 基本释义
    private String hunXiao = ""; // 易混淆词
    private String collins = ""; // 柯林斯高阶英汉双解词典
    private String zongHe = ""; // 综合词典
    private String ee = "";
    private String trade = "";
    private String tongYiCi = "";
    private String fanYiCi = "";
    private String sameantonyms = "";
    private String cizu = "";
    private String stemsaffixes = "";
    private String yuYuan = "";
    /**
     * Replaced in the constructor by getBaseInfo's result, so after construction it can be null or
     * only partly filled.
     */
    private BaseInfoBean baseMean = new BaseInfoBean();
    private String _searchingWord; // 要翻译的单词
    /**
     * Filled only in the constructor, from the mhc JSON array; getMhcList hands out this same list
     * object.
     */
    private ArrayList<String> mhcList = new ArrayList<String>();

    public boolean _hasShiyi = false;
    public boolean _hasLiju = false;
    public boolean _hasJiangjie = false;
    public boolean _hasBaike = false;
    public boolean _hasBaseInfo = false;
    public boolean _hasMhc = false;

    /**
     * The *Found flags steer which section headers getXiaobaiHtml and getEEHtml append. Each
     * starts false, and changing one has no effect on the stored pages until init rebuilds them.
     */
    public boolean hunXiaoFound = false;
    public boolean collinsFound = false;
    public boolean eeFound = false;
    public boolean tradeFound = false;
    public boolean tongYiCiFound = false;
    public boolean fanYiCiFound = false;
    public boolean sameantonymsFound = false;
    public boolean cizuFound = false;
    public boolean stemsaffixesFound = false;
    public boolean yuYuanFound = false;
    public boolean zongHeFound = false;

    /**
     * Each boolean decides both the stored _has flag and, for the Collins and CC pages, whether
     * the fragment or a not-found page is used. baseMean and mhc are dereferenced with length(),
     * so passing null for either throws instead of counting as empty.
     */
    public NetDictResult(Context main, String searchingWord, String xiaobaiHtml, boolean hasXiaobai, String collinsHtml, boolean hasCollins,
                         String eeHtml, boolean hasEE, String ccHtml, boolean hasCC, String baseMean, boolean hasMhc, String mhc) {
        this.main = main;
        this._searchingWord = searchingWord;
        this._shiyiHtml = getXiaobaiHtml(xiaobaiHtml, hasXiaobai, main);
        this._lijuHtml = getCollinsHtml(collinsHtml, hasCollins, main);
        this._jiangjieHtml = getEEHtml(eeHtml, hasEE, main);
        this._baikeHtml = getCCHtml(ccHtml, hasCC, main);
        // Must run before getBaseInfo, which returns null while _hasBaseInfo is false.
        this._hasBaseInfo = baseMean.length() > 0;
        this.baseMean = getBaseInfo(baseMean);
        this._hasShiyi = hasXiaobai;
        this._hasLiju = hasCollins;
        this._hasJiangjie = hasEE;
        this._hasBaike = hasCC;
        this._hasMhc = hasMhc;

        // An empty mhc string leaves mhcList empty even when hasMhc is true, and _hasMhc still
        // records the caller's flag.
        if (hasMhc && mhc.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(mhc);
                mhcList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element must be a JSON string; the catch below handles only
                    // JSONException.
                    String juzi = (String) jsonArray.get(i);
                    mhcList.add(juzi);
                }
            } catch (JSONException e) {
                // A parse failure leaves mhcList empty or holding the elements read before the
                // error, and construction still completes.
                e.printStackTrace();
            }

        }
    }

    public String getZongHe() {
        return zongHe;
    }

    public void setZongHe(String zongHe) {
        this.zongHe = zongHe;
    }

    public String getHunXiao() {
        return hunXiao;
    }

    public void setHunXiao(String hunXiao) {
        this.hunXiao = hunXiao;
    }

    public String getCollins() {
        return collins;
    }

    public void setCollins(String collins) {
        this.collins = collins;
    }

    public String getEe() {
        return ee;
    }

    public void setEe(String ee) {
        this.ee = ee;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getTongYiCi() {
        return tongYiCi;
    }

    public void setTongYiCi(String tongYiCi) {
        this.tongYiCi = tongYiCi;
    }

    public String getFanYiCi() {
        return fanYiCi;
    }

    public void setFanYiCi(String fanYiCi) {
        this.fanYiCi = fanYiCi;
    }

    public String getSameantonyms() {
        return sameantonyms;
    }

    public void setSameantonyms(String sameantonyms) {
        this.sameantonyms = sameantonyms;
    }

    public String getCizu() {
        return cizu;
    }

    public void setCizu(String cizu) {
        this.cizu = cizu;
    }

    public String getStemsaffixes() {
        return stemsaffixes;
    }

    public void setStemsaffixes(String stemsaffixes) {
        this.stemsaffixes = stemsaffixes;
    }

    public String getYuYuan() {
        return yuYuan;
    }

    public void setYuYuan(String yuYuan) {
        this.yuYuan = yuYuan;
    }

    public ArrayList<String> getMhcList() {
        return mhcList;
    }

    public String get_baseInfo() {
        return _baseInfo;
    }

    public void set_baseInfo(String _baseInfo) {
        this._baseInfo = _baseInfo;
    }

    public String get_shiyiHtml() {
        return _shiyiHtml;
    }

    public void set_shiyiHtml(String _shiyiHtml) {
        this._shiyiHtml = _shiyiHtml;
    }

    public String get_lijuHtml() {
        return _lijuHtml;
    }

    public void set_lijuHtml(String _lijuHtml) {
        this._lijuHtml = _lijuHtml;
    }

    public String get_jiangjieHtml() {
        return _jiangjieHtml;
    }

    public void set_jiangjieHtml(String _jiangjieHtml) {
        this._jiangjieHtml = _jiangjieHtml;
    }

    public String get_baikeHtml() {
        return _baikeHtml;
    }

    public void set_baikeHtml(String _baikeHtml) {
        this._baikeHtml = _baikeHtml;
    }

    /**
     * Rebuilds the four pages using the _has flags fixed at construction and the current *Found
     * flags. Call it after setting those flags; the context supplies the theme colour for the page
     * head.
     */
    public void init(Context context, String xiaobaiHtml, String collinsHtml, String eeHtml, String ccHtml) {

        this._shiyiHtml = getXiaobaiHtml(xiaobaiHtml, _hasShiyi, context);
        this._lijuHtml = getCollinsHtml(collinsHtml, _hasLiju, context);
        this._jiangjieHtml = getEEHtml(eeHtml, _hasJiangjie, context);
        this._baikeHtml = getCCHtml(ccHtml, _hasBaike, context);
    }

    /**
     * Picks one of two JSON layouts by the search engine's language flag for _searchingWord. Flag
     * 0 reads flat keys, each guarded by isNull. Any other value reads word_name and then the
     * first entry of the symbols array.
     */
    private BaseInfoBean getBaseInfo(String baseMean) {
        BaseInfoBean bean = null;
        // Returns null for an empty string or while _hasBaseInfo is false, so callers of
        // getBaseMean must allow for null. The constructor sets _hasBaseInfo for a non-empty string.
        if (0 == baseMean.length()) {
            return bean;
        }
        if (!_hasBaseInfo) {
            return bean;
        }
        try {
            bean = new BaseInfoBean();
            if (((KApp) main.getApplicationContext())._searchEngine.GetLangFlag(_searchingWord) == 0) {
                JSONObject jsonobj = new JSONObject(baseMean);
                // isNull is true both for a missing key and for JSON null, so an absent field
                // becomes a null bean field rather than an exception.
                if (!jsonobj.isNull("word_name")) {
                    bean.setWord(jsonobj.getString("word_name"));
                } else {
                    bean.setWord(null);
                }
                if (!jsonobj.isNull("is_cri")) {
                    bean.setCri(jsonobj.getString("is_cri"));
                } else {
                    bean.setCri(null);
                }
                if (!jsonobj.isNull("ph_en")) {
                    bean.setYinBiaoEn(jsonobj.getString("ph_en"));
                } else {
                    bean.setYinBiaoEn(null);
                }
                if (!jsonobj.isNull("ph_am")) {
                    bean.setYinBiaoUS(jsonobj.getString("ph_am"));
                } else {
                    bean.setYinBiaoUS(null);
                }
                if (!jsonobj.isNull("ph_en_mp3")) {
                    bean.setEnMp3(jsonobj.getString("ph_en_mp3"));
                } else {
                    bean.setEnMp3(null);
                }
                if (!jsonobj.isNull("ph_am_mp3")) {
                    bean.setUsMp3(jsonobj.getString("ph_am_mp3"));
                } else {
                    bean.setUsMp3(null);
                }
            } else {
                JSONObject jsonobj = new JSONObject(baseMean);
                // In this layout getString and getJSONArray throw when a key is missing, which
                // jumps to the catch with the bean only partly set.
                bean.setWord(jsonobj.getString("word_name"));
                JSONArray jsonArray = jsonobj.getJSONArray("symbols");
                // With an empty symbols array only the word is set; the phonetic and audio fields
                // stay as the new bean left them.
                if (0 < jsonArray.length()) {
                    jsonobj = jsonArray.getJSONObject(0);
                    if (!jsonobj.isNull("word_symbol")) {
                        bean.setYinBiaoEn(jsonobj.getString("word_symbol"));
                    } else {
                        bean.setYinBiaoEn(null);
                    }
                    if (!jsonobj.isNull("symbol_mp3")) {
                        bean.setEnMp3(jsonobj.getString("symbol_mp3"));
                    } else {
                        bean.setEnMp3(null);
                    }
                }
            }
        } catch (JSONException e) {
            // The bean created before the failure is still returned, so a JSON error yields a
            // partial bean, not null.
            e.printStackTrace();
        }
        return bean;
    }

    public BaseInfoBean getBaseMean() {
        return baseMean;
    }

    public void setBaseMean(BaseInfoBean baseMean) {
        this.baseMean = baseMean;
    }

    // 替换某些css和js文件名为android-assets下的文件名

    private String convertForAndroid(String htmlFragment) {
        String htmls = htmlFragment;

        try {
            // replaceAll takes a regex, so each dot in the pattern matches any character; the
            // replacement text holds no $ or backslash and is inserted as written.
            htmls = htmlFragment.replaceAll("style/style.css", "file:///android_asset/style.css")
                    .replaceAll("style/jq.js", "file:///android_asset/jq.js");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return htmls;
    }

    /**
     * 获取小白词典页面
     *
     */
    private String getXiaobaiHtml(String xiaobaiHtml, boolean hasXiaobai, Context context) {

        // The fragment is inserted as received, without the asset path rewrite that the Collins
        // and CC pages apply.
        StringBuffer result = new StringBuffer();
        result.append(getHtmlHead(context));
        result.append(xiaobaiHtml);

        // Each section is a heading bar whose link href is the section key with a leading
        // underscore ("_cls") and a hidden div whose dict attribute is the same key without it
        // ("cls"). Any change to one key has to be made in both places.
        if (hunXiaoFound) {
            result.append(
                    "<div class=\"h hh\"><h3>易混淆词</h3><a href=\"_yhxc\"><div><div></div></div></a></div><div class=\"hx\" dict=\"yhxc\" style=\"display: none;\"></div>");
        }
        if (collinsFound) {
            result.append(
                    "<div class=\"h hh\"><h3>柯林斯高阶英汉双解词典</h3><a href=\"_cls\"><div><div></div></div></a></div><div class=\"k\" dict=\"cls\" style=\"display: none;\"></div>");
        }
        if (eeFound) {
            result.append("<div class=\"h hh\"><h3>英英词典</h3><a href=\"_ee\"><div><div></div></div></a></div><div class=\"ee\" dict=\"ee\" style=\"display: none;\"></div>");
        }
        if (tradeFound) {
            result.append("<div class=\"h hh\"><h3>行业词典</h3><a href=\"_hy\"><div><div></div></div></a></div><div class=\"hy\" dict=\"hy\" style=\"display: none;\"></div>");
        }
        if (zongHeFound) {
            result.append("<div class=\"h hh\"><h3>现代汉语</h3><a href=\"_xdhy\"><div><div></div></div></a></div><div class=\"hany\" dict=\"xdhy\" style=\"display: none;\"></div>");
        }

        // Fixed comment marker placed after the sections and before the foot; anything that
        // locates it must match this exact text.
        result.append("<!--LOCAL-DICTIONARY-->");

        result.append(getHtmlFoot());
        return result.toString();
    }

    /**
     * 获取柯林斯页面内容
     *
     */
    private String getCollinsHtml(String collinsHtml, boolean hasCollins, Context context) {

        // When hasCollins is false the page body is the not-found document for _searchingWord,
        // still wrapped in the themed head and foot.
        String result;
        if (hasCollins) {
            result = convertForAndroid(collinsHtml);
        } else {
            result = createNotFoundHTMLLocal(_searchingWord, main);
        }
        return getHtmlHead(context) + result + getHtmlFoot();
    }

    private String getEEHtml(String EEHtml, boolean hasEE, Context context) {
        // The page holds only the themed head, the section headers chosen by the six flags below,
        // and the foot, in this order: synonyms, antonyms, synonym discrimination, phrases, roots
        // and affixes, etymology.
        StringBuffer result = new StringBuffer();
        result.append(getHtmlHead(context));

        if (tongYiCiFound) {
            result.append(
                    "<div class=\"h hh\"><h3>同义词</h3><a href=\"_tyc\"><div><div></div></div></a></div><div class=\"tf\" dict=\"tyc\" style=\"display: none;\"></div>");
        }
        if (fanYiCiFound) {
            result.append(
                    "<div class=\"h hh\"><h3>反义词</h3><a href=\"_fyc\"><div><div></div></div></a></div><div class=\"tf\" dict=\"fyc\" style=\"display: none;\"></div>");
        }
        if (sameantonymsFound) {
            result.append(
                    "<div class=\"h hh\"><h3>同义词辨析</h3><a href=\"_tycbx\"><div><div></div></div></a></div><div class=\"ty\" dict=\"tycbx\" style=\"display: none;\"></div>");
        }
        if (cizuFound) {
            result.append(
                    "<div class=\"h hh\"><h3>词组搭配</h3><a href=\"_czdp\"><div><div></div></div></a></div><div class=\"cz\" dict=\"czdp\" style=\"display: none;\"></div>");
        }
        if (stemsaffixesFound) {
            result.append(
                    "<div class=\"h hh\"><h3>词根词缀</h3><a href=\"_cgcz\"><div><div></div></div></a></div><div class=\"cg\" dict=\"cgcz\" style=\"display: none;\"></div>");
        }
        if (yuYuanFound) {
            result.append("<div class=\"h hh\"><h3>语源</h3><a href=\"_yy\"><div><div></div></div></a></div><div class=\"yy\" dict=\"yy\" style=\"display: none;\"></div>");
        }

        result.append(getHtmlFoot());
        return result.toString();
    }

    private String getCCHtml(String CCHtml, boolean hasCC, Context context) {
        String result;
        // Same choice as getCollinsHtml: the rewritten fragment when hasCC is true, otherwise the
        // not-found page.
        if (hasCC) {
            result = convertForAndroid(CCHtml);
        } else {
            result = createNotFoundHTMLLocal(_searchingWord, main);
        }
        return getHtmlHead(context) + result + getHtmlFoot();
    }

    /**
     * 没有找到页面
     */
    public static String createNotFoundHTMLLocal(String word, Context main) {
        // The message resource depends on connectivity: dic_not_found when the network check
        // passes, net_dic_not_found when it fails.
        StringBuffer sbuf = new StringBuffer();
        String message;
        if (Utils.isNetConnectNoMsg(main)) {
            message = main.getString(R.string.dic_not_found);
        } else {
            message = main.getString(R.string.net_dic_not_found);
        }
        // Every "{0}" in the resource text is replaced by the word before escaping, so angle
        // brackets in the word are escaped as well; for example the word a<b shows as a&lt;b.
        message = message.replace("{0}", word);

        sbuf.append("<html>");
        sbuf.append("<head>");
        sbuf.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\" />");
        sbuf.append("</head>");
        sbuf.append("<body>");
        sbuf.append("<div class=\"top\"></div>");
        sbuf.append("<h5 style=\"padding-left:0;word-break:break-all;\">");
        sbuf.append(message.replace("<", "&lt;").replace(">", "&gt;"));
        sbuf.append("</h5>");
        sbuf.append("</body>");
        sbuf.append("</html>");
        return sbuf.toString();
    }

    /**
     * Same message as createNotFoundHTMLLocal, followed by the dic_not_found_translate text and an
     * image link whose href is "*". The resource text is appended without escaping, and the full
     * page is logged before it is returned.
     */
    public static String createNotFoundHTMLLocalForTranstion(String word, Activity main) {
        StringBuffer sbuf = new StringBuffer();
        String message;
        if (Utils.isNetConnectNoMsg(main)) {
            message = main.getString(R.string.dic_not_found);
        } else {
            message = main.getString(R.string.net_dic_not_found);
        }
        message = message.replace("{0}", word);

        sbuf.append("<html>");
        sbuf.append("<head>");
        sbuf.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\" />");
        sbuf.append("</head>");
        sbuf.append("<body>");
        sbuf.append("<div class=\"top\"></div>");
        sbuf.append("<h5 style=\"padding-left:0;word-break:break-all;\">");
        sbuf.append(message.replace("<", "&lt;").replace(">", "&gt;"));
        sbuf.append("</h5>");
        sbuf.append("<div class=\"line cl mb20\"></div>");
        sbuf.append("<div style=\"font-size:16px;margin:0 10px;\">");
        sbuf.append(main.getString(R.string.dic_not_found_translate));
        sbuf.append("<div class=\"juk\">");
        sbuf.append("<a href=\"*\"><img border=\"0\" src=\"file:///android_asset/bg/jk.png\"></a>");
        sbuf.append("</div>");
        sbuf.append("</body>");
        sbuf.append("</html>");
        Log.e("devtag", "~~~~" + sbuf.toString());
        return sbuf.toString();
    }

    /**
     * Needs no context: a fixed page using android.css from the assets and two background images
     * given by paths relative to the page's base.
     */
    public static String createBlankHTMLLocal() {
        StringBuffer sbuf = new StringBuffer();

        sbuf.append(
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><link href=\"file:///android_asset/android.css\" rel=\"stylesheet\" type=\"text/css\" /></head>");
        sbuf.append("<body style=\"background:#FFF url('images/bg2.jpg') no-repeat bottom;\">");
        sbuf.append("<div class=\"notfound\" style=\"background: url('images/bg1.jpg') no-repeat top;\">    </div>");
        sbuf.append("<div class=\"line1\"></div><div class=\"line2\"></div>");
        sbuf.append("</body></html>");

        return sbuf.toString();
    }

    /**
     * Like createBlankHTMLLocal, but the notfound div carries a fixed Chinese message about the
     * network connection instead of blank space.
     */
    public static String createNetworkFailedHTML() {
        StringBuffer sbuf = new StringBuffer();

        sbuf.append(
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><link href=\"file:///android_asset/android.css\" rel=\"stylesheet\" type=\"text/css\" /></head>");
        sbuf.append("<body style=\"background:#FFF url('images/bg2.jpg') no-repeat bottom;\">");
        sbuf.append(
                "<div class=\"notfound\" style=\"background: url('images/bg1.jpg') no-repeat top;\">抱歉，无法连接网络，请检查你的网络连接或网络设置是否正常。</div>");
        sbuf.append("<div class=\"line1\"></div><div class=\"line2\"></div>");
        sbuf.append("</body></html>");
        return sbuf.toString();
    }

    private String getHtmlHead(Context context) {
        StringBuffer sbuf = new StringBuffer();
        // The app colour's int is printed in hex and its first two digits are dropped, which
        // removes the alpha byte when toHexString returns eight digits; for example 0xFF3F51B5
        // gives "ff3f51b5" and then "3f51b5". Colours whose top byte is below 0x10 print fewer
        // digits, and the cut then falls inside the RGB part.
        String color = Integer.toHexString(((KApp) context.getApplicationContext()).colorFactory.getColor()).substring(2);

        sbuf.append("<!DOCTYPE html>");
        sbuf.append("<html>");
        sbuf.append("<head>");
        sbuf.append("<meta charset=\"utf-8\" />");
        sbuf.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1\">");
        sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\">");
        sbuf.append(
                "<script type=\"text/javascript\" src=\"file:///android_asset/jq.js\"></script>");
        sbuf.append("<style type=\"text/css\">");
        sbuf.append("body{font-size:16px;}");
        // The theme colour is written into three rules covering border, text and background
        // colours. These lines leave body and html open for the page content and getHtmlFoot.
        sbuf.append("nav,nav a,.s,.h,.ke,.wi_tl,.ee_tl,.hy_t,.lj_e,.x,.hany_t{border-color:#" + color + ";}");
        sbuf.append("nav,nav a,.cg_t,.cg_j,.bk_t,.ket_t,.s a{color:#" + color + ";}");
        sbuf.append(".h h3,.h a div,.ee_j_t,.d,.cg_t .d2,.cg_j .d2,.bk_t .d2,.lj_e .laba{background-color:#"+color+";}");

        sbuf.append("</style>");
        sbuf.append("</head>");
        sbuf.append("<body>");
        return sbuf.toString();
    }

    /**
     * Closes the body and html opened by getHtmlHead; each page built on that head appends this
     * once, after its content.
     */
    private String getHtmlFoot() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("</body></html>");
        return sbuf.toString();
    }
}
