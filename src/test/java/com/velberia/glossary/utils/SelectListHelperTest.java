package com.velberia.glossary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.glossary.bean.ICheckable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking words in a glossary's edit mode, to delete or move them. */
@RunWith(RobolectricTestRunner.class)
public class SelectListHelperTest {

    static class Word implements ICheckable {
        boolean checked;

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    private final List<Word> words = Arrays.asList(new Word(), new Word(), new Word());
    private final List<String> events = new ArrayList<>();
    private SelectListHelper<Word> helper;

    @Before
    public void setUp() {
        BaseRecyclerAdapter<Word> adapter = new BaseRecyclerAdapter<Word>(RuntimeEnvironment.getApplication()) {
            @NonNull
            @Override
            public BaseRecyclerHolder<Word> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                throw new UnsupportedOperationException();
            }
        };
        adapter.setData(words);
        helper = new SelectListHelper<>(adapter);
        helper.setOnSelectedListener(new SelectListHelper.OnSelectedListener() {
            @Override
            public void atLeastOneItemSelected(boolean atLeastOne) {
                events.add("some " + atLeastOne);
            }

            @Override
            public void onAllItemSelected(boolean all) {
                events.add("all " + all);
            }
        });
    }

    @Test
    public void pickingEveryWordOneByOneSelectsAllAndDroppingOneUndoesIt() {
        helper.selectOneItem(0, words.get(0));
        helper.selectOneItem(1, words.get(1));
        assertFalse(helper.isAllSelected());
        helper.selectOneItem(2, words.get(2));
        assertTrue(helper.isAllSelected());
        assertEquals("all true", events.get(events.size() - 1));

        helper.unselectOneItem(1, words.get(1));
        assertFalse(helper.isAllSelected());
        assertFalse(words.get(1).isChecked());
        assertEquals(2, helper.getSelectedList().size());
    }

    @Test
    public void selectAllChecksEveryWordAndUnselectAllClearsThem() {
        helper.selectAll();
        assertTrue(helper.isAllSelected());
        assertEquals(3, helper.getSelectedList().size());

        helper.unselectAll();
        assertFalse(helper.isAllSelected());
        assertTrue(helper.getSelectedList().isEmpty());
        assertEquals("some false", events.get(events.size() - 2));
        for (Word word : words) {
            assertFalse(word.isChecked());
        }
    }

    @Test
    public void leavingEditModeAfterSelectAllLeavesNothingSelected() {
        helper.selectAll();
        helper.outEditMode();

        assertFalse(helper.isAllSelected());
        assertTrue(helper.getSelectedList().isEmpty());
    }

    @Test
    public void aStalePositionIsIgnored() {
        helper.selectOneItem(5, words.get(0));

        assertFalse(words.get(0).isChecked());
        assertTrue(helper.getSelectedList().isEmpty());
        assertTrue(events.isEmpty());
    }
}
