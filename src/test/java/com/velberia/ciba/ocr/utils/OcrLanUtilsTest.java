package com.velberia.ciba.ocr.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Which voice reads a recognised text: the chosen language when it has one, else the text's own script and words. */
public class OcrLanUtilsTest {

    private final OcrLanUtils u = OcrLanUtils.INSTANCE;

    @Test
    public void aChosenLanguageWinsAndAutoFallsBackToDetection() {
        assertEquals(5, u.en2LanTts("fr", "你好", true));
        // Russian is known but has no voice: it stays 0 rather than being guessed from the text.
        assertEquals(0, u.en2LanTts("ru", "hello", true));
        assertEquals(8, u.en2LanTts("auto", "今天天气很好。", true));
    }

    @Test
    public void scriptsAndKeywordsPickTheVoice() {
        assertEquals(6, u.detectLanguageSpeakCode("こんにちは", true));
        // Kanji beside kana is still Japanese.
        assertEquals(6, u.detectLanguageSpeakCode("私は学生です。", true));
        assertEquals(7, u.detectLanguageSpeakCode("안녕하세요", true));
        assertEquals(5, u.detectLanguageSpeakCode("Bonjour madame, je suis très content", true));
        assertEquals(3, u.detectLanguageSpeakCode("Guten Morgen, ich bin müde und das ist gut", true));
        assertEquals(1, u.detectLanguageSpeakCode("The cat sat on the mat", true));
        // Latin letters beside Chinese read as English.
        assertEquals(1, u.detectLanguageSpeakCode("Hello 你好", true));
        assertEquals(0, u.detectLanguageSpeakCode("", true));
    }

    @Test
    public void multiLineTextIsDetectedLikeOneLine() {
        assertEquals(1, u.detectLanguageSpeakCode("The cat\nsat on the mat", true));
        assertEquals(3, u.detectLanguageSpeakCode("Guten Morgen, ich bin müde\nund das ist gut", true));
    }

    @Test
    public void anUnsupportedScriptIsRefusedOnlyWhenAskedTo() {
        assertEquals(0, u.detectLanguageSpeakCode("Привет hello", true));
        assertEquals(1, u.detectLanguageSpeakCode("Привет hello", false));
    }
}
