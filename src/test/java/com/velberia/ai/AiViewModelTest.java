package com.velberia.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velberia.ai.helper.AIWebMsg;
import com.velberia.ai.view.AIChatTypeBean;
import com.velberia.ciba.base.utils.SpUtils;

import java.util.List;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's own rules: what may be sent, and how the last exchange is taken back. */
@RunWith(RobolectricTestRunner.class)
public class AiViewModelTest {

    private AiViewModel vm;

    @Before
    public void defaultChat() {
        // Stored before the view model is built, so every test starts from the same saved chat
        // type.
        SpUtils.putValue("ai_chat_type", 0);
        vm = new AiViewModel();
    }

    @Test
    public void blankOrOtherLanguageInputIsRefused() {
        Pair<Boolean, String> blank = vm.checkSendContent("   ");
        assertFalse(blank.getFirst());
        assertEquals("内容不能为空~", blank.getSecond());

        // Only Chinese and English input is accepted; the kana here are refused.
        Pair<Boolean, String> japanese = vm.checkSendContent("こんにちは");
        assertFalse(japanese.getFirst());
        assertEquals("仅支持中英文输入，其他语言可在首页翻译~", japanese.getSecond());

        // Surrounding spaces do not block a send.
        assertTrue(vm.checkSendContent("  什么是 serendipity?  ").getFirst());
    }

    @Test
    public void aWordTestTakesOnlyAnAnswerNumberOnceItsProblemIsAsked() {
        // Chat type index 1 together with "word_test_chat" turns on the word-test rules.
        vm.getAiChatType().setValue(AIChatTypeBean.Companion.getTypes().get(1));
        SpUtils.putValue("ai_chat_recite_func", "word_test_chat");

        // The first send asks for the problem, so free text goes through.
        assertTrue(vm.checkSendContent("apple banana").getFirst());

        // Once the problem has been asked, only a digit 1 to 4 is accepted. " 3 " passes after
        // trimming, "5" is out of range, and "3." is not a bare digit.
        vm.setReciteTestGetProblem(false);
        assertTrue(vm.checkSendContent(" 3 ").getFirst());
        Pair<Boolean, String> five = vm.checkSendContent("5");
        assertFalse(five.getFirst());
        assertEquals("请回答1-4中的任一数字哦", five.getSecond());
        assertFalse(vm.checkSendContent("3.").getFirst());
    }

    @Test
    public void takingBackTheLastAnswerGivesItsQuestionBack() {
        List<AIWebMsg> list = vm.getList();
        list.add(msg(1, "first question"));
        list.add(msg(0, "first answer"));
        list.add(msg(1, "second question"));
        list.add(msg(0, "second answer"));

        // Only the last answer is removed: 4 → 3 messages. The question before it stays last, and
        // its text is returned.
        assertEquals("second question", vm.removeLastRemainContent());
        assertEquals(3, list.size());
        assertEquals(1, list.get(list.size() - 1).getType());
    }

    @Test
    public void onlyTheTrailingRecommendationsAreRemoved() {
        List<AIWebMsg> list = vm.getList();
        list.add(msg(2, "an older recommendation"));
        list.add(msg(0, "answer"));
        list.add(msg(2, "recommend 1"));
        list.add(msg(2, "recommend 2"));

        // Only the run of type-2 messages at the end is removed. A type-2 message before the last
        // answer stays.
        vm.removeRecommendMsg();

        assertEquals(2, list.size());
        assertEquals("answer", list.get(1).getContent());
        assertEquals(2, list.get(0).getType());
    }

    private static AIWebMsg msg(int type, String content) {
        AIWebMsg m = new AIWebMsg();
        m.setType(type);
        m.setContent(content);
        return m;
    }
}
