package com.velberia.ai.aiParaphrase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velberia.ciba.base.utils.SpUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word analysis' section order: the user's saved order, or all eleven sections when none or a broken one is saved. */
@RunWith(RobolectricTestRunner.class)
public class AiParaphraseUtilTest {

    @Test
    public void nothingOrSomethingBrokenSavedGivesEverySection() {
        // An empty saved value counts as nothing saved, so all eleven default sections come back,
        // each switched on.
        SpUtils.putValue("AI_CUSTOM_TAG", "");
        List<AICustomTagBean> tags = AiParaphraseUtil.INSTANCE.getCustomTags();
        assertEquals(11, tags.size());
        for (AICustomTagBean t : tags) assertTrue(t.isOpen());

        // A cut-off JSON array cannot be parsed, and the eleven defaults come back instead of an
        // error.
        SpUtils.putValue("AI_CUSTOM_TAG", "[{\"name\":");
        assertEquals(11, AiParaphraseUtil.INSTANCE.getCustomTags().size());
    }

    @Test
    public void aSavedOrderIsUsedAsSaved() {
        // The saved list is not padded to eleven: only the two saved sections come back, in saved
        // order and with their own open flags.
        SpUtils.putValue("AI_CUSTOM_TAG", "[{\"name\":\"例句\",\"isOpen\":true},{\"name\":\"词源\",\"isOpen\":false}]");
        List<AICustomTagBean> tags = AiParaphraseUtil.INSTANCE.getCustomTags();
        assertEquals(2, tags.size());
        assertEquals("例句", tags.get(0).getName());
        assertFalse(tags.get(1).isOpen());
    }
}
