package com.iflytek.result.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the evaluation engine's XML answer: the element below rec_paper (read_chapter,
 * read_sentence or read_word) carries the overall result, with sentence and word elements under it.
 */
public class XmlResultParser {

    /**
     * Null when the text is empty or not well-formed.
     */
    public Result parse(String xml) {
        // Empty input returns null without starting the parser.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        Result result = null;
        Sentence sentence = null;
        // Everything before rec_paper is ignored.
        boolean inRecPaper = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("rec_paper".equals(name)) {
                        inRecPaper = true;
                    } else if (inRecPaper && result == null) {
                        result = new Result();
                        result.beg_pos = intAttr(parser, "beg_pos");
                        result.end_pos = intAttr(parser, "end_pos");
                        result.content = parser.getAttributeValue(null, "content");
                        result.total_score = floatAttr(parser, "total_score");
                        result.except_info = parser.getAttributeValue(null, "except_info");
                        result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                        result.sentences = new ArrayList<>();
                    } else if (result != null && "sentence".equals(name)) {
                        sentence = new Sentence();
                        sentence.beg_pos = intAttr(parser, "beg_pos");
                        sentence.end_pos = intAttr(parser, "end_pos");
                        sentence.content = parser.getAttributeValue(null, "content");
                        sentence.total_score = floatAttr(parser, "total_score");
                        sentence.word_count = intAttr(parser, "word_count");
                        sentence.words = new ArrayList<>();
                        // Added as soon as it starts, so its words fill in while they are read.
                        result.sentences.add(sentence);
                    } else if (sentence != null && "word".equals(name)) {
                        Word word = new Word();
                        word.beg_pos = intAttr(parser, "beg_pos");
                        word.end_pos = intAttr(parser, "end_pos");
                        word.content = parser.getAttributeValue(null, "content");
                        word.dp_message = intAttr(parser, "dp_message");
                        word.total_score = floatAttr(parser, "total_score");
                        word.symbol = parser.getAttributeValue(null, "symbol");
                        sentence.words.add(word);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("sentence".equals(parser.getName())) {
                        // Clearing here keeps later words from attaching to a closed sentence.
                        sentence = null;
                    } else if ("rec_paper".equals(parser.getName())) {
                        inRecPaper = false;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Also null when no element followed rec_paper.
        return result;
    }

    /**
     * A missing, empty or non-numeric attribute reads as 0, so one bad value never aborts the
     * parse; " 12 " gives 12 after the trim.
     */
    private static int intAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
