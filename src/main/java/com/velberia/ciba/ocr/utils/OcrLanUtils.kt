/*
 * Guesses a text's language for OCR and text-to-speech, and maps an English language name to an
 * OCRLanguage entry, its Chinese label or its speech code. The name lookup scans
 * OCRLanguage.values(). en2LanTts falls back to detectLanguageSpeakCode when the name is unknown.
 * Detection first applies an optional character filter. It then checks which scripts are present,
 * and for Latin text it weighs keyword hits and accented letters to pick French, German, Spanish
 * or English.
 */
package com.velberia.ciba.ocr.utils

import java.util.Locale

object OcrLanUtils {

   /**
    * Linear scan comparing the en field exactly, so case must match; returns the first entry
    * found, or null when none matches.
    */
   fun findLanguageByEn(en:String):OCRLanguage?{
       for (l in OCRLanguage.values()){
           if (l.en==en){
               return l
           }
       }
       return null
   }


    /**
     * Always yields a zh label: an unknown name falls back to AUTO's label when hasAutoLan is
     * true, otherwise to ZH's label.
     */
    fun findLanguageByEn(hasAutoLan:Boolean,en:String):String{
        return if (hasAutoLan){
            findLanguageByEn(en)?.zh ?:OCRLanguage.AUTO.zh
        }else{
            findLanguageByEn(en)?.zh ?:OCRLanguage.ZH.zh
        }
    }


    /**
     * -1 marks "no entry found", so an unknown enStr makes the result come from detecting the
     * language of oriText instead.
     */
    fun en2LanTts(enStr:String,oriText:String,hasEnAndZh:Boolean = true):Int{
        var langInt = -1
        for (value in OCRLanguage.values()) {
            if (value.en == enStr) {
                langInt = value.speakCode
                break
            }
        }


        if(langInt == -1){
            langInt = detectLanguageSpeakCode(oriText,hasEnAndZh)
        }

        return langInt
    }

    fun detectLanguageSpeakCode(text: String?, hasEnAndZh: Boolean): Int {
        // Null or empty text returns 0, the same value as unsupported text.
        if (text.isNullOrEmpty()) return 0

        // 如果包含中、日、韩、英、法、德、西以外的字符（空白、标点、数字除外），则返回0暂不支持
        val mixedRegex = Regex(
            "[a-zA-Z\\u4e00-\\u9fa5\\u3040-\\u309f\\u30a0-\\u30ff\\uac00-\\ud7af" +
                    "àâçèéêëîïôùûüÿœæÀÂÇÈÉÊËÎÏÔÙÛÜŸŒÆ" +
                    "äöüßÄÖÜẞáéíóúñüÁÉÍÓÚÑÜ\\s\\p{P}\\p{Punct}\\d]+"
        )
        // Only when hasEnAndZh is true, any character outside the allowed set makes the result 0;
        // with false, such characters are ignored and detection goes on.
        if (hasEnAndZh && !text.matches(mixedRegex)) {
            // 逐字检查是否为支持的字符，如果检测到其他字符，匹配失败
            text.forEach { char ->
                if (!char.toString()
                        .matches(mixedRegex)
                ) {
                    return 0
                }
            }
        }

        // 检测每种语言的单词存在
        val containsEnglish = text.matches("(?s).*[a-zA-Z]+.*".toRegex())
        // (?s) lets . cross newlines, so multi-line OCR output is searched as a whole.
        val containsChinese = text.matches("(?s).*[\\u4e00-\\u9fa5]+.*".toRegex())
        val containsJapanese = text.matches("(?s).*[\\u3040-\\u309f\\u30a0-\\u30ff]+.*".toRegex())
        val containsKorean = text.matches("(?s).*[\\uac00-\\ud7af]+.*".toRegex())

        // 检测特殊字符
        val lowerCaseText = text.lowercase(Locale.ROOT)
        // ü is in the French, German and Spanish sets, and é is in both French and Spanish, so one
        // such letter can add the bonus to several languages.
        val hasFrenchChar = text.matches("(?s).*[àâçèéêëîïôùûüÿœæÀÂÇÈÉÊËÎÏÔÙÛÜŸŒÆ]+.*".toRegex())
        val hasGermanChar = text.matches("(?s).*[äöüßÄÖÜẞ]+.*".toRegex())
        val hasSpanishChar = text.matches("(?s).*[áéíóúñüÁÉÍÓÚÑÜ]+.*".toRegex())




        // 检测关键词
        val frenchKeywords = arrayOf(
            "bonjour", "bonsoir", "merci", "s'il vous plaît", "s'il te plaît", "pardon", "excusez-moi",
            "madame", "monsieur", "mademoiselle", "oui", "non", "au revoir", "à bientôt",
            "comment allez-vous", "ça va", "très bien", "je suis", "je vais", "c'est", "il y a", "nous avons",
            "vous avez", "allez", "être", "avoir", "faire", "aller", "venir", "parler",
            "manger", "boire", "le", "la", "les", "un", "une", "des", "de", "du",
            "dans", "sur", "avec", "sans"
        )
        val germanKeywords = arrayOf(
            "hallo", "guten tag", "guten morgen", "guten abend", "danke", "bitte", "entschuldigung", "frau", "herr", "fräulein",
            "ja", "nein", "auf wiedersehen", "tschüss", "wie geht es", "es geht", "ich bin", "ich gehe", "das ist", "es gibt",
            "wir haben", "ihr habt", "gehen", "sein", "haben", "machen", "kommen", "sprechen", "essen",
            "trinken", "der", "die", "das", "ein", "eine", "und", "oder", "aber", "in", "auf", "mit", "ohne"
        )
        val spanishKeywords = arrayOf(
            "hola", "buenos días", "buenas tardes", "buenas noches", "gracias", "por favor", "perdón", "señora", "señor", "señorita",
            "sí", "no", "adiós", "hasta luego", "¿cómo está", "estoy bien", "yo soy", "yo voy", "es", "hay", "tenemos",
            "tienen", "ir", "ser", "estar", "tener", "hacer", "venir", "hablar", "comer", "beber",
            "el", "la", "los", "las", "un", "una", "unos", "unas", "de", "en", "con", "sin"
        )

        // 统计每种语言的关键词匹配
        val frenchScore = countKeywords(lowerCaseText, frenchKeywords)
        // Each keyword counts at most once, however often it appears.
        val germanScore = countKeywords(lowerCaseText, germanKeywords)
        val spanishScore = countKeywords(lowerCaseText, spanishKeywords)

        // A text holding exactly one of the four scripts returns that script's code at once, as does
        // kana with kanji, which is Japanese; other mixed scripts fall through to the checks below.
        if (containsChinese && !containsEnglish && !containsJapanese && !containsKorean) return 8
        if (containsJapanese && !containsEnglish && !containsKorean) return 6
        if (containsKorean && !containsEnglish && !containsChinese && !containsJapanese) return 7
        if (containsEnglish) {
            // 增加特殊字符权重
            val combinedFrenchScore = frenchScore + (if (hasFrenchChar) 3 else 0)
            val combinedGermanScore = germanScore + (if (hasGermanChar) 3 else 0)
            val combinedSpanishScore = spanishScore + (if (hasSpanishChar) 3 else 0)
            // 如果没有中文、日文、韩文，且法语、德语、西班牙语的得分高于其他，则返回相应语言
            // 仅当有两个以上的关键词匹配或有特殊字符时才返回非英文
            if (!containsChinese && !containsJapanese && !containsKorean) {
                if (combinedFrenchScore >= 2 && combinedFrenchScore > combinedGermanScore && combinedFrenchScore > combinedSpanishScore) return 5
                if (combinedGermanScore >= 2 && combinedGermanScore > combinedFrenchScore && combinedGermanScore > combinedSpanishScore) return 3
                if (combinedSpanishScore >= 2 && combinedSpanishScore > combinedFrenchScore && combinedSpanishScore > combinedGermanScore) return 4
            }

            // Reached whenever Latin letters are present and no earlier rule returned, so "Hello
            // 你好" returns 1 before the Chinese check below.
            return 1 // 默认英文
        }
        // 如果包含中文
        if (containsChinese) {
            // Only reached with no Latin letters and a mix of scripts, such as Chinese with
            // Korean; "你好 안녕" returns 8.
            return  8
        }

        // 如果包含日文
        if (containsJapanese) {
            return  6
        }

        // 如果包含韩文
        if (containsKorean) {
            return 7
        }

        // 默认返回0
        return 0
    }

    /**
     * Matches against already-lowercased text with the keyword escaped and wrapped in word
     * boundaries, so "la" counts in "la maison" but not in "salade".
     */
    private fun countKeywords(text: String, keywords: Array<String>): Int {
        var count = 0
        for (keyword in keywords) {
            // 检测单词边界，确保完整匹配
            val wordBoundary = "(?s).*\\b${
                Regex.escape(
                    keyword
                )
            }\\b.*"
            if (text.matches(wordBoundary.toRegex())) {
                count++
            }
        }
        return count
    }



}
