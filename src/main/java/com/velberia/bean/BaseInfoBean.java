package com.velberia.bean;

import java.util.ArrayList;

/**
 * Every string defaults to "", so readers can skip null checks.
 */
public class BaseInfoBean {
	public String word = "";
	public String ukSymbol = ""; // 英式魂牌的展示音标

	public String usSymbol = ""; // 美式魂牌的展示音标
	public String ttsSymbol = ""; // TTS 魂牌的展示音标

	public String usMp3Bk = ""; // 美式魂牌发音地址
	public String ukMp3Bk = ""; // 英式魂牌发音地址
	public String ttsMp3Bk = ""; // TTS 魂牌发音地址

	public String ukMp3 = ""; // 英式发音地址
	public String usMp3 = ""; // 美式发音地址
	public String ttsMp3 = ""; // TTS 发音地址
	public boolean isNet = false;
	public boolean isCN = false;
	public boolean isTranslate = false;

	public ArrayList<ShiyiBean> shiyiBeans = new ArrayList<ShiyiBean>();

	public String ciXingAndShiyi = "";
	public int ttsLan = 0; // TTS 语言
}
