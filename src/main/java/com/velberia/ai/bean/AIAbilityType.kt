/*
 * Describes the AI chat functions a user can pick, each with a function code, a display label, an
 * example prompt and an integer commendType. The companion object defines every known function as
 * a code/label Pair and builds three fixed menus from them, which getChatList selects by number.
 * getInitExample and getNextHint look up prompt texts by a function code, so they must be called
 * with a Pair's first value, not its label. Codes absent from their when branches give an empty
 * string.
 */
package com.velberia.ai.bean

class AIAbilityType(
    // 功能代码
    functionCode: String = "",
    // 描述
    describe: String = "",
    // 示例
    example: String = "",
    commendType: Int = 0
) {
    /**
     * Read-only copies of the constructor arguments, set once in the init block; equals, hashCode
     * and toString all use these four.
     */
    val functionCode: String
    val describe: String
    val example: String
    val commendType: Int

    init {
        this.functionCode = functionCode
        this.describe = describe
        this.example = example
        this.commendType = commendType
    }

    companion object {
        // AI查词
        val CC = Pair("word", "AI查词")

        // AI翻译
        @JvmStatic
        val FY = Pair("text_translate_second", "AI翻译")

        // AI例句
        val LJ = Pair("sentence_second", "AI例句")

        // 英文写作
        val XZ = Pair("write", "英文写作")

        // 英文润色
        @JvmStatic
        val RS = Pair("polishing_second", "英文润色")

        // 英文校对
        @JvmStatic
        val JD = Pair("proofing", "英文校对")

        //语法分析
        @JvmStatic
        val FX = Pair("grammar", "语法分析")

        // 词义辨析
        val BX = Pair("distinguish", "词义辨析")

        //语言百科
        @JvmStatic
        val BK = Pair("general_second", "语言百科")

        // 深度思考
        val DEEPSEEK = Pair("chat_deepseek", "深度思考")

        // 词汇串写
        val RECITE_CX = Pair("word_serial_chat", "词汇串写")

        //    单词测试
        val RECITE_CS = Pair("word_test_chat", "单词测试")

        //    主题写作
        val WRITE_TOPIC = Pair("topic_write_chat", "主题写作")

        //    句子美化
        val WRITE_MH = Pair("sentence_beautify_chat", "句子美化")
        /**
         * Gives the text shown before the first question for a function code. For the ten codes in
         * getList it returns the same text as that entry's example. Any other code, such as the
         * recite or write codes, returns an empty string.
         */
        fun getInitExample(f: String): String {
            return when (f) {
                CC.first -> "请输入待查询的词"
                FY.first -> "请输入待翻译的文本"
                LJ.first -> "示例：给我一条描述天气的英文例句"
                XZ.first -> "示例：帮我写一篇100词的英文作文"
                RS.first -> "请输入待润色的英文文本"
                JD.first -> "请输入待校对的英文文本"
                FX.first -> "请输入待分析的英文文本"
                BX.first -> "示例：above和on有哪些异同"
                DEEPSEEK.first -> "请输入文本"
                BK.first -> "什么叫做 \"workout\""
                else -> ""
            }
        }

        /**
         * CC, LJ, BX, BK and DEEPSEEK share one follow-up hint. FY, XZ and RS each get their own.
         * JD, FX and unlisted codes fall to else, so getNextHint("proofing") returns an empty
         * string.
         */
        fun getNextHint(f: String): String {
            return when (f) {
                CC.first, LJ.first, BX.first, BK.first -> "请继续提问"
                FY.first -> "请继续提问，优化翻译结果；或清除上下文后再输入"
                XZ.first -> "请继续提问，优化写作结果"
                RS.first -> "请继续提问，优化润色结果"
                DEEPSEEK.first -> "请继续提问"
                else -> ""
            }
        }

        //获取默认列表
        fun getList(): List<AIAbilityType> {
            // List order sets the menu order, so DEEPSEEK sits second here even though its
            // constant is declared later; every entry uses commendType 0.
            return listOf<AIAbilityType>(
                AIAbilityType(CC.first, CC.second, "请输入待查询的词", 0),
                AIAbilityType(DEEPSEEK.first, DEEPSEEK.second, "请输入文本", 0),
                AIAbilityType(FY.first, FY.second, "请输入待翻译的文本", 0),
                AIAbilityType(LJ.first, LJ.second, "示例：给我一条描述天气的英文例句", 0),
                AIAbilityType(XZ.first, XZ.second, "示例：帮我写一篇100词的英文作文", 0),
                AIAbilityType(RS.first, RS.second, "请输入待润色的英文文本", 0),
                AIAbilityType(JD.first, JD.second, "请输入待校对的英文文本", 0),
                AIAbilityType(FX.first, FX.second, "请输入待分析的英文文本", 0),
                AIAbilityType(BX.first, BX.second, "示例：above和on有哪些异同", 0),
                AIAbilityType(BK.first, BK.second, "什么叫做 \"workout\"", 0)
            )
        }

        //背默
        fun getReciteList(): List<AIAbilityType> {
            return listOf<AIAbilityType>(
                AIAbilityType(RECITE_CX.first, RECITE_CX.second, "请输入，单词间用空行或其他标点隔开", 0),
                AIAbilityType(RECITE_CS.first, RECITE_CS.second, "请输入，单词间用空行或其他标点隔开", 0)
            )
        }

        //写作
        fun getWriteList(): List<AIAbilityType> {
            return listOf<AIAbilityType>(
                AIAbilityType(WRITE_TOPIC.first, WRITE_TOPIC.second, "请输入你的写作主题", 0),
                AIAbilityType(WRITE_MH.first, WRITE_MH.second, "请输入您需要美化的英文句子", 0)
            )
        }

        /**
         * 0 selects the ten general functions, 1 the two recite functions and 2 the two writing
         * functions. Any other value, for example 3 or -1, gives an empty list; each call builds
         * new lists.
         */
        fun getChatList(type: Int): List<AIAbilityType> {
            return when (type) {
                0 -> getList()
                1 -> getReciteList()
                2 -> getWriteList()
                else -> emptyList()
            }
        }
    }

    // 判断两个对象是否相等
    // @param other 要比较的对象
    // @return 如果两个对象相等，则返回true；否则返回false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIAbilityType) return false

        // All four fields must match, so two entries with the same code but different example text
        // are not equal.
        if (functionCode != other.functionCode) return false
        if (describe != other.describe) return false
        if (example != other.example) return false
        if (commendType != other.commendType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals with multiplier 31, so equal entries get equal
        // hashes.
        var result = functionCode.hashCode()
        result = 31 * result + describe.hashCode()
        result = 31 * result + example.hashCode()
        result = 31 * result + commendType
        return result
    }

    override fun toString(): String {
        return "AIAbilityType(functionCode=$functionCode, describe=$describe, example=$example, commendType=$commendType)"
    }
}
