/*
 * Lists the OCR languages, each with a language code, a Chinese display name, a speech code, a
 * drawable id, an initial letter and an uppercase letter key.
 */
package com.velberia.ciba.ocr.utils

import com.velberia.R

/**
 * initial is a plain constructor parameter, not a property, so it cannot be read from an entry.
 */
enum class OCRLanguage(
    val en: String, val zh: String, val speakCode: Int, val resID: Int, initial: String, val fullPinyin: String,
) {
    /**
     * AUTO is the only entry with speakCode -1. Most entries use 0, while ZH and ZH_HK share
     * speakCode 8 and the same drawable.
     */
    AUTO("auto", "自动识别", -1, R.drawable.adv, "", "ZDSB"),
    ZH("zh", "中文", 8, R.drawable.ae8, "Z", "ZW"),
    EN("en", "英文", 1, R.drawable.adx, "Y", "YW"),
    ZH_HK("zh-hk", "中文(繁体)", 8, R.drawable.ae8, "Z", "ZWFT"),
    JA("ja", "日语", 6, R.drawable.ae3, "R", "RY"),
    KO("ko", "韩语", 7, R.drawable.ae4, "H", "HY"),
    FR("fr", "法语", 5, R.drawable.ae0, "F", "FY"),
    DE("de", "德语", 3, R.drawable.adw, "D", "DY"),
    RU("ru", "俄语", 0, R.drawable.ae6, "E", "EY"),
    ES("es", "西班牙语", 4, R.drawable.ady, "X", "XBY"),
    AR("ar", "阿拉伯语", 0, R.drawable.adu, "A", "ALBY"),
    UR("ur", "乌尔都语", 0, R.drawable.ae7, "W", "WEDY"),
    HI("hi", "印地语", 0, R.drawable.ae1, "Y", "YDY"),
    MS("ms", "马来语", 0, R.drawable.ae5, "M", "MLY"),
    IT("it", "意大利语", 0, R.drawable.ae2, "Y", "YDL"),
    FA("fa", "波斯语", 0, R.drawable.a9f, "B", "BSY"),
    ID("id", "印度尼西亚语", 0, R.drawable.a9k, "Y", "YDNXY"),
    NL("nl", "荷兰语", 0, R.drawable.a9m, "H", "HL"),
    TH("th", "泰语", 0, R.drawable.a9u, "T", "TY"),
    VI("vi", "越南语", 0, R.drawable.a9x, "Y", "YNY"),
    HE("he", "希伯来语", 0, R.drawable.a9h, "X", "XBL"),
    HR("hr", "克罗地亚语", 0, R.drawable.a9i, "K", "KLDY"),
    CS("cs", "捷克语", 0, R.drawable.a9b, "J", "JK"),
    DA("da", "丹麦语", 0, R.drawable.a9d, "D", "DM"),
    FI("fi", "芬兰语", 0, R.drawable.a9g, "F", "FL"),
    EL("el", "希腊语", 0, R.drawable.a9e, "X", "XL"),
    HU("hu", "匈牙利语", 0, R.drawable.a9j, "X", "XYL"),
    IS("is", "冰岛语", 0, R.drawable.a9l, "B", "BD"),
    NO("no", "挪威语", 0, R.drawable.a9n, "N", "NW"),
    PL("pl", "波兰语", 0, R.drawable.a9o, "B", "BL"),
    /**
     * This entry's code is pt2, while PT_PT uses pt, so a lookup by code and a lookup by enum name
     * give different results for Portuguese.
     */
    PT("pt2", "葡萄牙语(巴西)", 0, R.drawable.a9q, "P", "PTYYBX"),
    PT_PT("pt", "葡萄牙语(葡萄牙)", 0, R.drawable.a9p, "P", "PTYYPT"),
    RO("ro", "罗马尼亚语", 0, R.drawable.a9r, "L", "LMNY"),
    SK("sk", "斯洛伐克语", 0, R.drawable.a9s, "S", "SLSKY"),
    SV("sv", "瑞典语", 0, R.drawable.a9t, "R", "RDY"),
    TR("tr", "土耳其语", 0, R.drawable.a9v, "T", "TEQY"),
    UK("uk", "乌克兰语", 0, R.drawable.a9w, "W", "WKL"),
    CY("cy", "威尔士语", 0, R.drawable.a9c, "W", "WEES"),
}
