/*
 * Turns dictionary entries into lists of BaseInfoBean and into translation result beans, from two
 * sources: the newline-separated explanation text of local dictionaries held in a WordLine, and
 * JSON read from the cache or a network reply. In local text, the first character of each line
 * sets its role: '%' carries pronunciation symbols split by '|', '^' a part of speech, '\\' a
 * definition, ':' word forms and '$' tag flags, while the newer Chinese-English format also nests
 * '~', '<' and '|' lines. JSON parsing branches on translate_type, where 1 is dictionary mode with
 * symbols and parts and 2 is a sentence translation. Parsing errors are printed and whatever was
 * built up to that point is returned.
 */
package com.velberia.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberia.SearchEngineDelegate;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.NewCnFormatBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.bean.TranslateIdentityXiaobaiBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.searchengine.WordLine;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state apart from the lazily created shared instance, and every method below except
 * getBaseInfo(WordLine) is static.
 */
public class BaseInfoUtils {

	public static BaseInfoUtils baseInfoUtils = null;
	
	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static BaseInfoUtils getInstance(){
		if(baseInfoUtils == null){
			baseInfoUtils = new BaseInfoUtils();
		}
		return baseInfoUtils;
	}
	
	private BaseInfoUtils(){
		
	}
	
	/**
	 * The cache entry for the word is read first, and if it holds message.baesInfo, that object
	 * goes through getBaseInfo(JSONObject) and the result is returned without reading the local
	 * dictionaries. When the cache is empty, lacks that path or cannot be parsed, the local
	 * explanation text is parsed instead.
	 */
	public ArrayList<BaseInfoBean> getBaseInfo(WordLine line) {
		ArrayList<BaseInfoBean> listBean = new ArrayList<BaseInfoBean>();
		// 先从cache里取
		String cache = SearchEngineDelegate.getSearchEngineBoundary().loadCache(line.m_word);
		Log.d("BaseInfoUtils", "getBaseInfo cache : " + cache);
		// Malformed cache JSON only prints the stack trace, and control falls through to the local
		// parse below.
		if (!TextUtils.isEmpty(cache)) {
			try {
				JSONObject jsonObject = new JSONObject(cache);
				if (!jsonObject.isNull("message")) {
					JSONObject jsonObjectMessage = jsonObject.getJSONObject("message");
					if (!jsonObjectMessage.isNull("baesInfo")) {
						JSONObject baseInfoObject = jsonObjectMessage.getJSONObject("baesInfo");
						listBean = getBaseInfo(baseInfoObject);
						return listBean;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		// 判断是否包含增强版词典
		boolean containZengQiangDic = isContainZengQiangDic(line);
		// containZengQiangDic is worked out once for the whole line, so a line that holds any
		// enhanced or deluxe edition takes entries only from those editions, and otherwise only
		// the plain English-Chinese and Chinese-English dictionaries are used.
		for (int j = 0; j < line.size(); j++) {
			String strValue = null;
			strValue = line.ExplainAt(j);
			// substring(1) drops the first character of the dictionary name before the
			// comparisons, so each name must be at least one character long.
			String dicName = line.DictAt(j).getDicName().substring(1);
			boolean isFit = false;
			if (containZengQiangDic) {
				isFit = isZengQiangDicName(dicName);
			} else {
				if ("英汉词典".equals(dicName) || "汉英词典".equals(dicName)) {
					isFit = true;
				}
			}
			
			if (isFit) {
				// Set once the current bean has a definition, so a later '%' line starts a new
				// bean: "%a\n\\x\n%b\n\\y" gives two beans, each with one definition.
				boolean anotherBaseInfo =false;
				BaseInfoBean baseInfoBean = null;
				StringTokenizer tokenizer = new StringTokenizer(strValue, "\n");
				ShiyiBean curShiyiBean = null;
				while(tokenizer.hasMoreTokens()){
					// The bean is created when the first token is read and is reused for every
					// following line of the same explanation.
					if(baseInfoBean == null){
						baseInfoBean = new BaseInfoBean();
					}
					String token = tokenizer.nextToken();
					// StringTokenizer does not return empty tokens, so each token has at least one
					// character here.
					char fistChar = token.charAt(0);
					switch (fistChar) {
					case '%':
						if(anotherBaseInfo){
							listBean.add(baseInfoBean);
							// 添加完之后清空，立即重新赋值，避免baseinfo被删除添加完之后是null
							baseInfoBean = new BaseInfoBean();
							anotherBaseInfo = false;
						}
						token = token.substring(1);
						// Field positions are 0 for UK, 1 for US and 2 for TTS, and empty fields
						// leave that symbol unset: "%ab||cd" sets ukSymbol "ab" and ttsSymbol
						// "cd". Trailing empty fields are dropped by split.
						String[] symbols = token.split("\\|");
						for (int i = 0; i < symbols.length; i++) {
							if (symbols[i].length() > 0) {
								switch (i) {
								case 0:
									baseInfoBean.ukSymbol = symbols[i];
									break;
								case 1:
									baseInfoBean.usSymbol = symbols[i];
									break;
								case 2:
									baseInfoBean.ttsSymbol = symbols[i];
									break;
								}
							}
						}
						break;
					case '^':
						// A part-of-speech line only opens a ShiyiBean, and it is attached to the
						// bean when the next '\\' line arrives. Its English abbreviation goes
						// through cixingChange.
						curShiyiBean = new ShiyiBean();
						String cixingString = token.substring(1);
						cixingString = cixingChange(cixingString);
						curShiyiBean.cixing = cixingString;
						break;
					case '\\':
						// A definition with no '^' before it gets a ShiyiBean with no part of
						// speech. Resetting curShiyiBean after adding pairs each part-of-speech
						// line with at most one definition.
						if(curShiyiBean == null){
							curShiyiBean = new ShiyiBean();
						}
						curShiyiBean.shiyi = token.substring(1);
						baseInfoBean.shiyiBeans.add(curShiyiBean);
						curShiyiBean = null;
						anotherBaseInfo = true;
						break;
					default:
						break;
					}
				}
				// The last bean is added after the loop, whether or not it received any
				// definitions.
				listBean.add(baseInfoBean);
			}
		}
		return listBean;
	}

	/**
	 * 把音标JSON数组的第一项解析成ArrayList<BaseInfoBean>
	 * */
	public static ArrayList<BaseInfoBean> handleOnlySymbols(String onlySymbols) {
		// Only the first element of the JSON array is read, and an empty array throws
		// JSONException, which is caught and leaves the list empty. Because the bean is added only
		// at the end, a missing key discards that bean.
		ArrayList<BaseInfoBean> listbaseInfoBeans = new ArrayList<BaseInfoBean>();
		try {
			JSONArray jsonArray = new JSONArray(onlySymbols);
			for (int i = 0; i < 1; i++) {
				BaseInfoBean bean = new BaseInfoBean();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// An entry with no ph_en holds a single word_symbol and is marked Chinese, while
				// every other entry must carry all six English symbol and audio keys, because
				// getString throws on any missing key.
				if (jsonObject.isNull("ph_en")) {
					bean.ukSymbol = jsonObject.getString("word_symbol");
					bean.isCN = true;
				} else {
					bean.ukSymbol = jsonObject.getString("ph_en");
					bean.usSymbol = jsonObject.getString("ph_am");
					bean.ttsSymbol = jsonObject.getString("ph_other");
					bean.ukMp3 = jsonObject.getString("ph_en_mp3");
					bean.usMp3 = jsonObject.getString("ph_am_mp3");
					bean.ttsMp3 = jsonObject.getString("ph_tts_mp3");
				}
				JSONArray jsonArrayParts = jsonObject.getJSONArray("parts");
				for (int j = 0; j < jsonArrayParts.length(); j++) {
					JSONObject jsonObjectPart = jsonArrayParts.getJSONObject(j);
					ShiyiBean shiyiBean = new ShiyiBean();
					shiyiBean.cixing = jsonObjectPart.getString("part");
					JSONArray jsonArrayMeans = jsonObjectPart.getJSONArray("means");
					StringBuilder sb = new StringBuilder();
					// Meanings are joined by ';' with no trailing separator: ["a","b"] becomes
					// "a;b".
					for (int k = 0; k < jsonArrayMeans.length(); k++) {
						sb.append(jsonArrayMeans.getString(k));
						if (k < jsonArrayMeans.length() - 1) {
							sb.append(";");
						}
					}
					shiyiBean.shiyi = sb.toString();
					bean.shiyiBeans.add(shiyiBean);
				}
				listbaseInfoBeans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listbaseInfoBeans;
	}
	
	/**
	 * 生成本地词典结果的Bean
	 * @param line 词典行
	 * @return TranslateResultXiaobaiBean
	 * */
	public static TranslateResultXiaobaiBean getTranslateXiaobaiBean(WordLine line) {
		// Builds the local result in two passes. The first pass reads the symbol and definition
		// text as getBaseInfo(WordLine) does, and also collects word forms and tags into data. The
		// second pass builds the newer Chinese-English format as JSON and turns it into beans.
		// data.baseInfo is set only at the end.
		TranslateResultXiaobaiBean data = new TranslateResultXiaobaiBean();
		data.translateType = 1;
		data.word = line.m_word;
		data.isLocal = true;
		
		ArrayList<BaseInfoBean> listBean = new ArrayList<BaseInfoBean>();

		// 判断是否包含增强版词典
		boolean containZengQiangDic = isContainZengQiangDic(line);
		for (int j = 0; j < line.size(); j++) {
			String strValue = line.ExplainAt(j);
			String dicName = line.DictAt(j).getDicName().substring(1);
			boolean isFit = false;
			if (containZengQiangDic) {
				isFit = isZengQiangDicName(dicName);
			} else {
				if ("英汉词典".equals(dicName) || "汉英词典".equals(dicName)) {
					isFit = true;
				}
			}

			if (isFit) {
				BaseInfoBean baseInfoBean = null;
				boolean anotherBaseInfo =false;// 已有释义时，下一个音标行开始新的BaseInfoBean
				StringTokenizer tokenizer = new StringTokenizer(strValue, "\n");
				// 新的释义
				ShiyiBean curShiyiBean = null;
				while (tokenizer.hasMoreTokens()) {
					if (baseInfoBean == null) {
						baseInfoBean = new BaseInfoBean();
						baseInfoBean.word = line.m_word;
					}

					String token = tokenizer.nextToken();
					char fistChar = token.charAt(0);
					switch (fistChar) {
					case '^':// 词性解释
						curShiyiBean = new ShiyiBean();
						String cixingString = token.substring(1);
						cixingString = cixingChange(cixingString);
						curShiyiBean.cixing = cixingString;
						break;
					case '\\':// 释义
						if (curShiyiBean == null) {
							curShiyiBean = new ShiyiBean();
						}
						// For a word that contains Chinese, ASCII ';' separators become full-width
						// '；', so "a;b;c" becomes "a；b；c", and both the bean and the result are
						// marked Chinese. A trailing ';' is lost, because split drops trailing
						// empty strings.
						if (BaseUtils.hasChinese(data.word)) {
							String[] strSplit = token.substring(1).split(";");
							StringBuilder builder = new StringBuilder();
							for (int i = 0; i < strSplit.length; i++) {
								String s = strSplit[i];
								if (i != strSplit.length - 1) {
									builder.append(s + "；");
								} else {
									builder.append(s);
								}
							}
							curShiyiBean.shiyi = builder.toString();
							baseInfoBean.isCN = true;
							data.isCn = true;
						} else {
							curShiyiBean.shiyi = token.substring(1);
						}
						baseInfoBean.shiyiBeans.add(curShiyiBean);
						curShiyiBean = null;
						anotherBaseInfo = true;
						break;
					case ':':// 第三人称等
						// Positions are 0 ing, 1 pl, 2 past, 3 done, 4 third, 5 er, 6 est and 7
						// proto, and empty fields are skipped: ":going||went" sets ing to [going]
						// and past to [went]. Each ':' line replaces any earlier exchange.
						String[] exchanges = token.substring(1).split("\\|");
						data.exchange = new TranslateResultXiaobaiBean.WordExchange();
						if (exchanges.length > 0 && exchanges[0].length() != 0) {
							data.exchange.ing = new ArrayList<>();
							data.exchange.ing.add(exchanges[0]);
						}
						if (exchanges.length > 1
								&& exchanges[1].length() != 0) {
							data.exchange.pl = new ArrayList<>();
							data.exchange.pl.add(exchanges[1]);
						}
						if (exchanges.length > 2
								&& exchanges[2].length() != 0) {
							data.exchange.past = new ArrayList<>();
							data.exchange.past.add(exchanges[2]);
						}
						if (exchanges.length > 3
								&& exchanges[3].length() != 0) {
							data.exchange.done = new ArrayList<>();
							data.exchange.done.add(exchanges[3]);
						}
						if (exchanges.length > 4
								&& exchanges[4].length() != 0) {
							data.exchange.third = new ArrayList<String>();
							data.exchange.third.add(exchanges[4]);
						}
						if (exchanges.length > 5
								&& exchanges[5].length() != 0) {
							data.exchange.er = new ArrayList<String>();
							data.exchange.er.add(exchanges[5]);
						}
						if (exchanges.length > 6
								&& exchanges[6].length() != 0) {
							data.exchange.est = new ArrayList<String>();
							data.exchange.est.add(exchanges[6]);
						}
						if (exchanges.length > 7
								&& exchanges[7].length() != 0) {
							data.exchange.proto = new ArrayList<String>();
							data.exchange.proto.add(exchanges[7]);
						}
						// When no form was filled, exchange is set back to null, so callers can
						// test it for null rather than for an empty object.
						if (data.exchange.pl == null
								&& data.exchange.past == null
								&& data.exchange.done == null
								&& data.exchange.ing == null
								&& data.exchange.third == null
								&& data.exchange.er == null
								&& data.exchange.est == null
								&& data.exchange.prep == null
								&& data.exchange.adv == null
								&& data.exchange.verb == null
								&& data.exchange.noun == null
								&& data.exchange.adj == null
								&& data.exchange.conn == null
								&& data.exchange.proto == null) {
							data.exchange = null;
						}
						break;
					case '$':// 标签
						// Tags are the positions of '1' characters: "$0101" gives [1, 3]. Each '$'
						// line replaces the earlier tags.
						data.tags = new ArrayList<Integer>();
						char[] tagString = token.substring(1).toCharArray();
						for (int i = 0; i < tagString.length; i++) {
							if (tagString[i] == '1') {
								data.tags.add(i);
							}
						}
						break;
					case '%':
						if(anotherBaseInfo){
							listBean.add(baseInfoBean);
							// 添加完之后清空，立即重新赋值，避免baseinfo被删除添加完之后是null
							baseInfoBean = new BaseInfoBean();
							anotherBaseInfo = false;
						}

						token = token.substring(1);
						String[] symbols = token.split("\\|");
						for (int i = 0; i < symbols.length; i++) {
							if (symbols[i].length() > 0) {
								switch (i) {
								case 0:
									baseInfoBean.ukSymbol = symbols[i];
									break;
								case 1:
									baseInfoBean.usSymbol = symbols[i];
									break;
								case 2:
									baseInfoBean.ttsSymbol = symbols[i];
									break;
								}
							}
						}
						break;
					default:
						break;
					}
				}
				listBean.add(baseInfoBean);
			}
		}
		// This second pass takes the 2019 enhanced Chinese-English dictionary when the line holds
		// it, and otherwise takes the new Chinese-English dictionary. Any exception inside the
		// single try ends the pass, and the data from the first pass is still returned.
		boolean containZengQiang2019Dic = isContainZengQiang2019Dic(line);
		try {
			for (int j = 0; j < line.size(); j++) {
				String strValue = line.ExplainAt(j);
				String dicName = line.DictAt(j).getDicName().substring(1);
				boolean isFit = false;
				if (containZengQiang2019Dic) {
					isFit = isZengQiang2019DicName(dicName);
				} else {
					if ("新汉英词典".equals(dicName)) {
						isFit = true;
					}
				}

				if (isFit) {
					data.isCn = true;
					StringTokenizer tokenizer = new StringTokenizer(strValue,
							"\n");
					// Builds fromSymbolsMean as [{word_symbol, word:[{part, word:[{word_name,
					// symbols:[{parts:[{part, means:[...]}]}]}]}]}]. '^' opens a symbol group, '~'
					// a part group, "\\<" a word inside it, "\\~" a part under the latest word,
					// and "\\|" appends a meaning to the latest part. Each line attaches to the
					// container opened most recently, so a line that comes before its container
					// meets null, and the resulting exception ends the pass.
					JSONObject jsonObject = null;
					JSONArray fromSymbolsMean = new JSONArray();

					JSONArray simpleMeanArray = null;

					JSONArray wordSymbolsArray = null;
					JSONArray wordArray = null;
					JSONArray wordPartsArray = null;
					while (tokenizer.hasMoreTokens()) {

						String token = tokenizer.nextToken();
						char fistChar = token.charAt(0);
						switch (fistChar) {
						case '^':// 中简
							jsonObject = new JSONObject();
							fromSymbolsMean.put(jsonObject);
							jsonObject.put("word_symbol", token.substring(1));
							wordSymbolsArray = new JSONArray();
							jsonObject.put("word", wordSymbolsArray);

							break;
						// 词性分组
						case '~':

							JSONObject simpleObject_1 = new JSONObject();
							wordSymbolsArray.put(simpleObject_1);
							simpleObject_1.put("part", token.substring(1));
							wordArray = new JSONArray();
							simpleObject_1.put("word", wordArray);
							break;
						// 词性的解释
						case '\\':
							String strSub = token.substring(1);
							// A "\\" line must have at least one character after the backslash,
							// because charAt(0) throws on an empty remainder.
							char firstChartSub = strSub.charAt(0);
							switch (firstChartSub) {
							// 同一词性下的解释
							case '|':
								
								simpleMeanArray.put(strSub.substring(1));
								break;

							// 词性
							case '~':
								JSONObject simpleObject_5;
								simpleObject_5 = new JSONObject();
								simpleObject_5.put("part", strSub.substring(1));
								wordPartsArray.put(simpleObject_5);
								simpleMeanArray = new JSONArray();
								simpleObject_5.put("means", simpleMeanArray);
								break;
							// 单词
							case '<':
								JSONObject simpleObject_2 = new JSONObject();
								simpleObject_2.put("word_name",
										strSub.substring(1));
								wordArray.put(simpleObject_2);
								JSONArray simpleCnSymbolsArray_2 = new JSONArray();
								simpleObject_2.put("symbols",
										simpleCnSymbolsArray_2);
								JSONObject simpleObject_3 = new JSONObject();
								simpleCnSymbolsArray_2.put(simpleObject_3);
								wordPartsArray = new JSONArray();
								simpleObject_3.put("parts", wordPartsArray);
								break;
							default:
								break;
							}

							break;
						default:
							break;
						}
					}
					// The tree is wrapped under the fromSymbolsMean key so that
					// parseNewCnFormatData can read it in the same way as the network JSON. Each
					// matching dictionary overwrites mNewCnFormatBeanList.
					data.isNewCnFormat = true;
					JSONObject jsonObjectResult = new JSONObject();
					jsonObjectResult.put("fromSymbolsMean", fromSymbolsMean);
					data.mNewCnFormatBeanList = parseNewCnFormatData(
							jsonObjectResult);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.baseInfo = listBean;
		return data;
	}

	/**
	 * Builds the result from network JSON. isCn is copied from the first bean, and the new Chinese
	 * format is parsed only for a Chinese result of translate_type 1 that has fromSymbolsMean.
	 * translateType stays at the bean's default when the key is null or absent.
	 */
	public static TranslateIdentityXiaobaiBean getTranslateXiaobaiBean(JSONObject jsonObject) {
		TranslateIdentityXiaobaiBean data = new TranslateIdentityXiaobaiBean();
		data.title = jsonObject.optString("title");
		data.defaultText = jsonObject.optString("default_text");
		data.isLocal = false;
		if (!jsonObject.isNull("translate_type")) {
			data.translateType = jsonObject.optInt("translate_type");
		}
		data.word = jsonObject.optString("word_name");
		data.baseInfo = getAllBaseInfo(jsonObject,data);
		if(data.baseInfo != null && data.baseInfo.size() > 0) {
			data.isCn = data.baseInfo.get(0).isCN;
			// isCN模式下的新中简格式，只有翻译类型是1的情况下才有词性解析
			if (data.isCn && data.translateType == 1 && !jsonObject.isNull("fromSymbolsMean")) {
				data.isNewCnFormat = true;
				data.mNewCnFormatBeanList = parseNewCnFormatData(jsonObject);
			}
		}

		// Each baesElse entry goes through getBaseInfo(JSONObject), so only its first symbol entry
		// is kept.
		if (!jsonObject.isNull("baesElse")) {
			JSONArray baesElse = jsonObject.optJSONArray("baesElse");
			data.baseOthers = new ArrayList<>();
			for (int i = 0; i < baesElse.length(); i++) {
				data.baseOthers.add(getBaseInfo(baesElse.optJSONObject(i)));
			}
		}
		// Network tags arrive as a list of integers, unlike the '$' flag string of the local
		// format.
		if (!jsonObject.isNull("word_tag")) {
			data.tags = new ArrayList<Integer>();
			JSONArray tagsString = jsonObject.optJSONArray("word_tag");
			for (int i = 0; i < tagsString.length(); i++) {
				data.tags.add(tagsString.optInt(i));
			}
		}
		// Each form is null when its key is missing or its array is empty, and the whole exchange
		// is nulled when every form is null. proto is not read from this JSON.
		if (!jsonObject.isNull("exchange")) {
			JSONObject exchange = jsonObject.optJSONObject("exchange");
			data.exchange = new TranslateResultXiaobaiBean.WordExchange();
			data.exchange.pl = handleExchangeDetail(exchange
					.optJSONArray("word_pl"));
			data.exchange.past = handleExchangeDetail(exchange
					.optJSONArray("word_past"));
			data.exchange.done = handleExchangeDetail(exchange
					.optJSONArray("word_done"));
			data.exchange.ing = handleExchangeDetail(exchange
					.optJSONArray("word_ing"));
			data.exchange.third = handleExchangeDetail(exchange
					.optJSONArray("word_third"));
			data.exchange.er = handleExchangeDetail(exchange
					.optJSONArray("word_er"));
			data.exchange.est = handleExchangeDetail(exchange
					.optJSONArray("word_est"));
			data.exchange.prep = handleExchangeDetail(exchange
					.optJSONArray("word_prep"));
			data.exchange.adv = handleExchangeDetail(exchange
					.optJSONArray("word_adv"));
			data.exchange.verb = handleExchangeDetail(exchange
					.optJSONArray("word_verb"));
			data.exchange.noun = handleExchangeDetail(exchange
					.optJSONArray("word_noun"));
			data.exchange.adj = handleExchangeDetail(exchange
					.optJSONArray("word_adj"));
			data.exchange.conn = handleExchangeDetail(exchange
					.optJSONArray("word_conn"));
			if (data.exchange.pl == null && data.exchange.past == null
					&& data.exchange.done == null && data.exchange.ing == null
					&& data.exchange.third == null && data.exchange.er == null
					&& data.exchange.est == null && data.exchange.prep == null
					&& data.exchange.adv == null && data.exchange.verb == null
					&& data.exchange.noun == null && data.exchange.adj == null
					&& data.exchange.conn == null) {
				data.exchange = null;
			}
		}
		return data;
	}

	private static List<NewCnFormatBean> parseNewCnFormatData(
			JSONObject jsonObject) {
		// The list is read back from fromSymbolsMean as a string and deserialized with Gson, which
		// matches fields by name in NewCnFormatBean.
		Gson gson = new Gson();
	    TypeToken<List<NewCnFormatBean>> typeToken = new TypeToken<List<NewCnFormatBean>>() {
	    };
		return gson.fromJson(jsonObject.optString("fromSymbolsMean"), typeToken.getType());
	}

	public static ArrayList<String> handleExchangeDetail(JSONArray exchanges) {
		ArrayList<String> list = null;
		// Returns null rather than an empty list for a null or empty array, and the all-null
		// checks on exchange depend on that. optString turns non-string elements into their text
		// form.
		if (exchanges != null && exchanges.length() > 0) {
			list = new ArrayList<>();
			for (int i = 0; i < exchanges.length(); i++) {
				String detail = exchanges.optString(i);
				list.add(detail);
			}
		}
		return list;
	}

	public static ArrayList<BaseInfoBean> getAllBaseInfo(JSONObject jsonObject,TranslateIdentityXiaobaiBean data) {
		// Parses every symbols entry, not only the first, including the backup audio fields. For a
		// sentence translation it also copies the language and request metadata into data. Any
		// translate_type other than 1 or 2 returns an empty list.
		BaseInfoBean baseInfoBean = null;
		ArrayList<BaseInfoBean> listBean = new ArrayList<BaseInfoBean>();
		try {
			int mTranslateType = 1;// 默认字典模式
			if (!jsonObject.isNull("translate_type")) {
				mTranslateType = jsonObject.getInt("translate_type");
			}
			switch (mTranslateType) {
			case 1:// 释义词，字典模式（此时不需要translate_result）
				if (!jsonObject.isNull("symbols")) {
					JSONArray jsonArray = jsonObject.getJSONArray("symbols");
					for (int i = 0; i < jsonArray.length(); i++) {// 对应词典的多个音标
						baseInfoBean = new BaseInfoBean();
						if (!jsonObject.isNull("word_name")) {
							baseInfoBean.word = jsonObject.getString("word_name");
						}
						baseInfoBean.isNet = true;
						JSONObject itemObject = jsonArray.getJSONObject(i);
						// The lack of ph_en marks a Chinese entry, which has only word_symbol.
						if (itemObject.isNull("ph_en")) {// 新词典无上述数据
							baseInfoBean.ukSymbol = itemObject.getString("word_symbol");
							baseInfoBean.isCN = true;
						} else {
							baseInfoBean.ukSymbol = itemObject.getString("ph_en");
							baseInfoBean.usSymbol = itemObject.getString("ph_am");
							baseInfoBean.ttsSymbol = itemObject.getString("ph_other");
							baseInfoBean.ukMp3 = itemObject.getString("ph_en_mp3");
							baseInfoBean.usMp3 = itemObject.getString("ph_am_mp3");
							baseInfoBean.ttsMp3 = itemObject.getString("ph_tts_mp3");
							baseInfoBean.ukMp3Bk = itemObject.optString("ph_en_mp3_bk");
							baseInfoBean.usMp3Bk = itemObject.optString("ph_am_mp3_bk");
							baseInfoBean.ttsMp3Bk = itemObject.optString("ph_tts_mp3_bk");
						}
						JSONArray itemArray = itemObject.getJSONArray("parts");
						for (int j = 0; j < itemArray.length(); j++) {
							JSONObject mObject = itemArray.getJSONObject(j);
							ShiyiBean shiyiBean = new ShiyiBean();
							shiyiBean.cixing = mObject.getString("part");
							JSONArray means = mObject.getJSONArray("means");
							shiyiBean.shiyiList = new ArrayList<String>();
							StringBuilder sb = new StringBuilder();
							// Every meaning, the last included, is followed by a full-width '；':
							// ["a","b"] gives shiyi "a；b；", while shiyiList keeps ["a","b"].
							for (int k = 0; k < means.length(); k++) {
								String mean = means.getString(k);
									if(baseInfoBean.isCN) {
										if (k < means.length() - 1) {
											sb.append(mean);
											sb.append("；");
										} else {
											sb.append(mean);
											sb.append("；");
										}
									}else{
										sb.append(mean);
										sb.append("；");
									}
								shiyiBean.shiyiList.add(mean);
							}
							shiyiBean.shiyi = sb.toString();
							baseInfoBean.shiyiBeans.add(shiyiBean);
						}
						listBean.add(baseInfoBean);
					}
				}

				break;

			case 2:// 句子
				// Type 2 needs translate_result, because getString throws when it is missing, and
				// the exception then leaves the list empty and the metadata in data unset.
				baseInfoBean = new BaseInfoBean();
				if (!jsonObject.isNull("word_name")) {
					baseInfoBean.word = jsonObject.getString("word_name");
				}

				ShiyiBean shiyiBean = new ShiyiBean();
				shiyiBean.shiyiList = new ArrayList<String>();
				String strSymbol = jsonObject.getString("translate_result");
				shiyiBean.shiyiList.add(strSymbol);
				shiyiBean.shiyi = strSymbol;
				shiyiBean.translateFrom = jsonObject.optString("translate_msg");
				baseInfoBean.shiyiBeans.add(shiyiBean);
				listBean.add(baseInfoBean);
				baseInfoBean.isTranslate = true;
				String translateLanguage = jsonObject.optString("translate_lang");
				// Only the exact value "zh-CN" marks the translation as Chinese.
				baseInfoBean.isCN = translateLanguage.equals("zh-CN");
				baseInfoBean.ttsLan = jsonObject.optInt("ttsLan");

				data.from = jsonObject.optString("from");
				data.to = jsonObject.optString("to");
				data.enFrom = jsonObject.optString("enFrom");
				data.enTo = jsonObject.optString("enTo");
				data.fanyiReqid = jsonObject.optString("reqid");
				data.fanyiVersion = jsonObject.optString("version");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listBean;
	}

	public static ArrayList<BaseInfoBean> getBaseInfo(JSONObject jsonObject) {
		// Follows the same rules as getAllBaseInfo, but reads only the first symbols entry, skips
		// the backup audio fields and fills no result metadata. An empty symbols array makes
		// getJSONObject(0) throw, which leaves the list empty.
		BaseInfoBean baseInfoBean = null;
		ArrayList<BaseInfoBean> listBean = new ArrayList<BaseInfoBean>();
		try {
			int mTranslateType = 1;// 默认字典模式
			if (!jsonObject.isNull("translate_type")) {
				mTranslateType = jsonObject.getInt("translate_type");
			}
			switch (mTranslateType) {
			case 1:// 释义词，字典模式（此时不需要translate_result）
				if (!jsonObject.isNull("symbols")) {
					JSONArray jsonArray = jsonObject.getJSONArray("symbols");

					for (int i = 0; i < 1; i++) {
						baseInfoBean = new BaseInfoBean();
						if (!jsonObject.isNull("word_name")) {
							baseInfoBean.word = jsonObject.getString("word_name");
						}
						baseInfoBean.isNet = true;
						JSONObject itemObject = jsonArray.getJSONObject(i);
						if (itemObject.isNull("ph_en")) {// 新词典无上述数据
							baseInfoBean.ukSymbol = itemObject.getString("word_symbol");
							baseInfoBean.isCN = true;
						} else {
							baseInfoBean.ukSymbol = itemObject.getString("ph_en");
							baseInfoBean.usSymbol = itemObject.getString("ph_am");
							baseInfoBean.ttsSymbol = itemObject.getString("ph_other");
							baseInfoBean.ukMp3 = itemObject.getString("ph_en_mp3");
							baseInfoBean.usMp3 = itemObject.getString("ph_am_mp3");
							baseInfoBean.ttsMp3 = itemObject.getString("ph_tts_mp3");
						}
						JSONArray itemArray = itemObject.getJSONArray("parts");
						for (int j = 0; j < itemArray.length(); j++) {
							JSONObject mObject = itemArray.getJSONObject(j);
							ShiyiBean shiyiBean = new ShiyiBean();
							shiyiBean.cixing = mObject.getString("part");
							JSONArray means = mObject.getJSONArray("means");
							shiyiBean.shiyiList = new ArrayList<String>();
							StringBuilder sb = new StringBuilder();
							// Meanings are each followed by an ASCII ';': ["a","b"] gives "a;b;".
							for (int k = 0; k < means.length(); k++) {
								String mean = means.getString(k);
								sb.append(mean);
								sb.append(";");
								shiyiBean.shiyiList.add(mean);
							}
							shiyiBean.shiyi = sb.toString();
							baseInfoBean.shiyiBeans.add(shiyiBean);
						}
						listBean.add(baseInfoBean);
					}
				}

				break;

			case 2:// 句子
				baseInfoBean = new BaseInfoBean();
				if (!jsonObject.isNull("word_name")) {
					baseInfoBean.word = jsonObject.getString("word_name");
				}

				ShiyiBean shiyiBean = new ShiyiBean();
				shiyiBean.shiyiList = new ArrayList<String>();
				String strSymbol = jsonObject.getString("translate_result");
				shiyiBean.shiyiList.add(strSymbol);
				shiyiBean.shiyi = strSymbol;
				baseInfoBean.shiyiBeans.add(shiyiBean);
				listBean.add(baseInfoBean);
				baseInfoBean.isTranslate = true;
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listBean;
	}

	private static boolean isZengQiangDicName(String dicName) {
		// Matches exactly four names: the enhanced and deluxe editions of the English-Chinese and
		// Chinese-English dictionaries.
		return "英汉词典增强版".equals(dicName) || "汉英词典增强版".equals(dicName) || "汉英词典豪华版".equals(dicName)
				|| "英汉词典豪华版".equals(dicName);
	}

	private static boolean isContainZengQiangDic(WordLine line) {
		String dicName;
		// Scans the dictionaries in order and returns true at the first enhanced or deluxe name,
		// using the same first-character trim as the callers.
		for (int i = 0; i < line.size(); i++) {
			dicName = line.DictAt(i).getDicName().substring(1);
			if (isZengQiangDicName(dicName)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isZengQiang2019DicName(String dicName) {
		return "汉英词典增强版2019".equals(dicName);
	}

	private static boolean isContainZengQiang2019Dic(WordLine line) {
		String dicName;
		// Returns true as soon as any dictionary in the line is the 2019 enhanced Chinese-English
		// edition.
		for (int i = 0; i < line.size(); i++) {
			dicName = line.DictAt(i).getDicName().substring(1);
			if (isZengQiang2019DicName(dicName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 词性的英文缩写变中文
	 * @param strValue 词性的原文，英文
	 * @return String 词性的中文释义 例如：名词，缺省为英文字符串--strValue
	 */
	public static String cixingChange(String strValue){
		// Only strings made of lowercase letters and '&' are converted, and all others are
		// returned unchanged. A single letter is looked up in CI_XING_ENG_MAP and replaced by the
		// entry at the same index in CI_XING_ENG. A string of three or more characters containing
		// '&', such as "n&v", is split, each known part is mapped, unknown parts are dropped and
		// the results are joined by '&', and when no part matches, the result is an empty string.
		// Longer abbreviations without '&', such as "adj", come back unchanged.
		if(strValue.matches("[a-z&]+")){
			int arrayEngLength = ConstantS.CI_XING_ENG_MAP.length;
			if(strValue.length() == 1){
				for(int i = 0 ; i < arrayEngLength ; i++){//是单个字母的词性变换
					if(strValue.equals(ConstantS.CI_XING_ENG_MAP[i])){
						strValue = ConstantS.CI_XING_ENG[i];
						break;
					}
				}
			}else{
				if(strValue.length() >= 3 && strValue.contains("&")){
					//区分像'c&pron.'这样的组合词性
					String[] strParse = strValue.split("&");
					strValue = "";
					for(String element : strParse){
						for(int i = 0 ; i < arrayEngLength ; i++){
							if(element.equals(ConstantS.CI_XING_ENG_MAP[i])){
								if(strValue.length() != 0){
									strValue = strValue + "&";
								}
								strValue = strValue + ConstantS.CI_XING_ENG[i];
								break;
							}
						}
					}
				}
			}
		}
		return strValue;
	}
}
