package com.velberia.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velberia.ai.bean.AIResp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AI chat reads its answer stream line by line: good lines become answers, broken ones an error. */
@RunWith(RobolectricTestRunner.class)
public class AIContentRespParserTest {

    @Test
    public void streamLinesBecomeAnswersAndABrokenLineAnError() {
        List<Object[]> got = new ArrayList<>();
        // Records every (status, resp) pair in call order. A Kotlin function type called from Java
        // must return Unit.INSTANCE.
        AIContentRespParser parser = new AIContentRespParser((status, resp) -> {
            got.add(new Object[]{status, resp});
            return Unit.INSTANCE;
        });

        parser.invoke(1, "{\"session_id\":\"s1\",\"delta\":\"Hello\",\"event\":\"add\"}");
        // A truncated JSON line is reported as status -1 with a null answer, and later lines are
        // still handled.
        parser.invoke(1, "{\"delta\":\"Hel");
        // A status-0 line is passed on with a null answer and is not parsed.
        parser.invoke(0, "closed");

        assertEquals(3, got.size());
        assertEquals(1, got.get(0)[0]);
        assertEquals("Hello", ((AIResp) got.get(0)[1]).getDelta());
        assertEquals("s1", ((AIResp) got.get(0)[1]).getSession_id());
        assertEquals(-1, got.get(1)[0]);
        assertNull(got.get(1)[1]);
        assertEquals(0, got.get(2)[0]);
        assertNull(got.get(2)[1]);
    }
}
