/*
 * Turns parsed block beans into flat rows for a two-level list: mAllGroupRowBeans keeps group rows
 * in display order, and mAllChildListMap maps each group row to its child rows. getRowDataList
 * adds one divider group row per distinct block title tag, collects title/position pairs for the
 * callback, and asks each block with cells to build its rows via createRowList. The block beans
 * are constructed with this manager (see OxfordDataParser), and its public methods setGroupRow,
 * setChildRow and add append group rows and child lists. setChildRow merges consecutive cells into
 * child rows through the counters mChildIndent and oldSID and the text accumulator mContents,
 * which persist across calls until the matching reset method runs.
 */
package com.velberia.dictionary.oxford;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import com.velberia.R;
import com.velberia.bean.OxfordTipBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;
import com.velberia.dictionary.oxford.bean.OxfordStyleBean;
import com.velberia.dictionary.oxford.bean.block.DerivativeBlockBean;
import com.velberia.dictionary.oxford.bean.block.IdiomBlockBean;
import com.velberia.dictionary.oxford.bean.block.NormalBlockBean;
import com.velberia.dictionary.oxford.bean.block.ScenarioBlockBean;
import com.velberia.dictionary.oxford.bean.block.VerbPhraseBean;
import com.velberia.dictionary.oxford.bean.block.WordFamilyBlockBean;
import com.velberia.dictionary.oxford.interfaces.OnGroupTitleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Oxford Dictionary Data Management Class
 */
public final class OxfordGroupDataManager {

    private Context context;
    /**
     * Group rows in display order; divider rows and block title rows are interleaved here.
     */
    private ArrayList<OxfordRowBean> mAllGroupRowBeans;
    /**
     * Child rows per group row; a group added through setGroupRow has no entry until setChildRow
     * runs for it.
     */
    private Map<OxfordRowBean, ArrayList<OxfordRowBean>> mAllChildListMap;
    /**
     * Changed only by increaseScenarioId and clear.
     */
    private int mScenarioId = 0;
    /**
     * Counts numbered marker cells seen by setChildRow since the last reset; checkIndent turns it
     * into indent2.
     */
    private int mChildIndent;
    /**
     * The last mChildIndent value written as indent2, so only the first row after a new number
     * gets that number.
     */
    private int oldSID = 0;
    /**
     * Text of merged cells for the row being built; it is a field, so text carries over between
     * setChildRow calls until cleared.
     */
    private String mContents = "";
    private String mIdiomTip = "";
    /**
     * Tags that already have a divider; it persists across getRowDataList calls until clear, so a
     * repeated tag never adds a second divider.
     */
    private Set<String> groupTitleSet = new ArraySet<>();
    /**
     * Switches idiom and verb-phrase dividers to the shared phrase title.
     */
    private boolean mIsPhrase = false;

    public OxfordGroupDataManager(Context context) {
        this.context = context;
        this.mAllGroupRowBeans = new ArrayList<>();
        this.mAllChildListMap = new HashMap<>();
    }

    /**
     * The index paired with each title is the divider's position in mAllGroupRowBeans at that
     * moment, counting rows that earlier blocks added through createRowList. Example: starting
     * empty with blocks Normal(tag T1), Normal(T1), Idiom(T2), the first block records
     * (scenario_short, 0), the second adds nothing, and the idiom divider gets the size reached
     * after the first two blocks built their rows.
     */
    public void getRowDataList(List<OxfordBlockBean> blockBeans, OnGroupTitleCallback onGroupTitleCallback) {
        List<Pair<String, Integer>> titleList = new ArrayList<>();
        for (OxfordBlockBean blockBean : blockBeans) {
            // Scenario and normal blocks use the same divider text; whether they share one divider
            // depends on their tags.
            if (blockBean instanceof ScenarioBlockBean || blockBean instanceof NormalBlockBean) {
                if (!groupTitleSet.contains(blockBean.getGroupTitleTag())) {
                    titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_scenario_short), mAllGroupRowBeans.size()));
                    OxfordRowBean oxfordRowBean = new OxfordRowBean();
                    oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_scenario);
                    mAllGroupRowBeans.add(oxfordRowBean);

                    ArrayList<OxfordRowBean> oxfordRowBeanArrayList = new ArrayList<>();
                    mAllChildListMap.put(oxfordRowBean, oxfordRowBeanArrayList);
                    groupTitleSet.add(blockBean.getGroupTitleTag());
                }
            } else if (blockBean instanceof IdiomBlockBean) {
                if (!groupTitleSet.contains(blockBean.getGroupTitleTag())) {
                    OxfordRowBean oxfordRowBean = new OxfordRowBean();
                    if (mIsPhrase) {
                        oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_about_phrase);
                        titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_about_phrase), mAllGroupRowBeans.size()));
                    } else {
                        oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_idiom);
                        titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_idiom), mAllGroupRowBeans.size()));
                    }
                    mAllGroupRowBeans.add(oxfordRowBean);
                    ArrayList<OxfordRowBean> oxfordRowBeanArrayList = new ArrayList<>();
                    mAllChildListMap.put(oxfordRowBean, oxfordRowBeanArrayList);

                    groupTitleSet.add(blockBean.getGroupTitleTag());
                }
            } else if (blockBean instanceof VerbPhraseBean) {
                if (!groupTitleSet.contains(blockBean.getGroupTitleTag())) {
                    OxfordRowBean oxfordRowBean = new OxfordRowBean();
                    if (mIsPhrase) {
                        oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_about_phrase);
                        titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_about_phrase), mAllGroupRowBeans.size()));
                    } else {
                        oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_vp);
                        titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_vp), mAllGroupRowBeans.size()));
                    }
                    mAllGroupRowBeans.add(oxfordRowBean);
                    ArrayList<OxfordRowBean> oxfordRowBeanArrayList = new ArrayList<>();
                    mAllChildListMap.put(oxfordRowBean, oxfordRowBeanArrayList);

                    groupTitleSet.add(blockBean.getGroupTitleTag());
                }
            } else if (blockBean instanceof DerivativeBlockBean) {
                if (!groupTitleSet.contains(blockBean.getGroupTitleTag())) {
                    titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_dr), mAllGroupRowBeans.size()));
                    OxfordRowBean oxfordRowBean = new OxfordRowBean();
                    oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_dr);
                    mAllGroupRowBeans.add(oxfordRowBean);

                    ArrayList<OxfordRowBean> oxfordRowBeanArrayList = new ArrayList<>();
                    mAllChildListMap.put(oxfordRowBean, oxfordRowBeanArrayList);

                    groupTitleSet.add(blockBean.getGroupTitleTag());
                }
            } else if (blockBean instanceof WordFamilyBlockBean) {
                if (!groupTitleSet.contains(blockBean.getGroupTitleTag())) {
                    titleList.add(Pair.create(context.getString(R.string.oxford_header_hint_wf), mAllGroupRowBeans.size()));
                    OxfordRowBean oxfordRowBean = new OxfordRowBean();
                    oxfordRowBean.bigDivider = context.getString(R.string.oxford_header_hint_wf);
                    mAllGroupRowBeans.add(oxfordRowBean);

                    ArrayList<OxfordRowBean> oxfordRowBeanArrayList = new ArrayList<>();
                    mAllChildListMap.put(oxfordRowBean, oxfordRowBeanArrayList);

                    groupTitleSet.add(blockBean.getGroupTitleTag());
                }
            }
            // Runs for every block with cells, including those whose divider was skipped and kinds
            // with no divider branch here, such as IdiomUsageBlockBean.
            if (blockBean.cellBeanList != null && !blockBean.cellBeanList.isEmpty()) {
                blockBean.createRowList(blockBean.cellBeanList);
            }
        }
        // Called once, after all blocks, with the titles in the order their dividers were added.
        if (onGroupTitleCallback != null) {
            onGroupTitleCallback.onGroupTitleFiltered(titleList);
        }
    }

    /**
     * The list must be non-empty, since only the first cell's content is used. The row is appended
     * to the group list but gets no child-list entry here; setChildRow adds that. Every name
     * except the scenario divider text gives a black title.
     */
    public OxfordRowBean setGroupRow(ArrayList<OxfordCellBean> list, int indent1, String name, boolean isNeedHide) {
        OxfordRowBean oxfordRowBean = new OxfordRowBean();

        oxfordRowBean.indent1 = indent1;
        oxfordRowBean.content = list.get(0).content;
        oxfordRowBean.name = name;
        if (!name.equals(context.getString(R.string.oxford_header_hint_scenario))) {
            oxfordRowBean.isBlackTitle = true;
        }
        oxfordRowBean.isNeedHide = isNeedHide;
        mAllGroupRowBeans.add(oxfordRowBean);

        return oxfordRowBean;
    }

    /**
     * Walks cells from startIndex and builds child rows: numbered marker cells only raise
     * mChildIndent; phonogram cells are skipped; exampleSentence 2 sets content on the open row;
     * exampleSentence 1 sets content2 and closes the row; other cells append to mContents and
     * close a row on a line break, at the end, or before an example sentence. Notice cells collect
     * into tip beans instead.
     */
    public void setChildRow(ArrayList<OxfordCellBean> list, boolean appendIndent, int startIndex, OxfordRowBean groupRow) {
        ArrayList<OxfordRowBean> oxfordRowBeanArrayList = new ArrayList<>();
        OxfordRowBean chileRow = null;
        for (int i = startIndex; i < list.size(); ++i) {
            OxfordCellBean cellData = list.get(i);
            OxfordStyleBean styleBean = cellData.styleBean;
            // A cell such as "12." is a number marker: it starts no row and only deepens the
            // indent given to the next new row.
            if (checkNumbers(styleBean, cellData.content)) {
                mChildIndent++;
                continue;
            }

            // Reuses the row still open from earlier cells, or starts a new one with indents from
            // checkIndent.
            chileRow = checkIndent(appendIndent, groupRow, chileRow);
            // Checked before the phonogram filter, and it leaves the row open so later cells can
            // fill it.
            if (styleBean.exampleSentence == 2) {
                chileRow.content = cellData.content;
            } else if (!filterPhonetic(styleBean)) {
                if (styleBean.exampleSentence == 1) {
                    chileRow.content2 = cellData.content;
                    // Marks the row when a number marker follows, i.e. when the row ends a
                    // numbered item.
                    if (i != list.size() - 1) {
                        int j = i + 1;
                        OxfordCellBean nextCellBean = list.get(j);
                        if (checkNumbers(nextCellBean.styleBean, nextCellBean.content)) {
                            chileRow.isLastSentenceSmall = true;
                        }
                    }
                    oxfordRowBeanArrayList.add(chileRow);

                    // Clearing the reference makes the next cell start a fresh row.
                    chileRow = null;
                } else {
                    if (styleBean.syn != 0) {
                        chileRow.syn = styleBean.syn;
                    }

                    // Wraps the text in a theme-coloured font tag; substring(2) drops the alpha
                    // byte of the ARGB hex, e.g. 0xFF336699 gives "ff336699" and then "#336699".
                    if (styleBean.language == 1 || styleBean.black == 1) {
                        if (styleBean.notice == 0) {
                            String tempContent = "#" + Integer.toHexString(
                                    context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.color.color_3))).substring(2);
                            cellData.content = "<font color=\"" + tempContent + "\">" + cellData.content + "</font>";
                        }
                    }

                    mContents += cellData.content;

                    // process the notice if needed
                    if (styleBean.notice != 0) {
                        chileRow.isNotice = true;
                        if (chileRow.tipBeans == null) {
                            chileRow.tipBeans = new ArrayList<>();
                            OxfordTipBean bean = new OxfordTipBean();
                            chileRow.tipBeans.add(bean);
                        }
                        // While the next cell is still a notice and no line break intervenes, text
                        // keeps accumulating, and if the gathered text equals one of the two
                        // bracketed literals it becomes the current tip's title and is cleared.
                        if (i < list.size() - 1 && list.get(i + 1).styleBean.notice != 0 && styleBean.lineBreak == 0) {
                            if (mContents.equals("[帮助]") || mContents.equals("[语源]")) {
                                // prompt message w/ a format [***]
                                chileRow.tipBeans.get(chileRow.tipBeans.size() - 1).title = mContents;
                                mContents = "";
                            }
                        } else {
                            // The run of notice text ends here and becomes the tip's content; a
                            // following notice cell opens another tip in the same row, otherwise
                            // the row is closed.
                            chileRow.tipBeans.get(chileRow.tipBeans.size() - 1).tipContent = mContents;
                            if (i != list.size() - 1) {
                                OxfordCellBean nextCellBean = list.get(i + 1);
                                if (checkNumbers(nextCellBean.styleBean, nextCellBean.content)) {
                                    chileRow.isLastSentenceSmall = true;
                                }
                            }
                            if (i < list.size() - 1 && list.get(i + 1).styleBean.notice != 0) {
                                OxfordTipBean tipBean = new OxfordTipBean();
                                chileRow.tipBeans.add(tipBean);
                                mContents = "";
                            } else {
                                oxfordRowBeanArrayList.add(chileRow);
                                mContents = "";
                                chileRow = null;
                            }
                        }
                    } else {
                        // indicate that we have a new row
                        if (styleBean.lineBreak == 1 || i == list.size() - 1 || list.get(i + 1).styleBean.exampleSentence != 0) {
                            // The text of all merged cells becomes the row content; a row is
                            // marked when a number marker or a notice follows it.
                            chileRow.content = mContents;
                            if (i != list.size() - 1) {
                                int j = i + 1;
                                OxfordCellBean nextCellBean = list.get(j);
                                if (checkNumbers(nextCellBean.styleBean, nextCellBean.content) ||
                                        nextCellBean.styleBean.notice != 0) {
                                    chileRow.isLastSentenceSmall = true;
                                }
                            }
                            oxfordRowBeanArrayList.add(chileRow);
                            mContents = "";
                            chileRow = null;
                        }
                    }
                }
            }
        }

        // Replaces any earlier child list for this group, so running it twice for the same group
        // keeps only the last result.
        mAllChildListMap.put(groupRow, oxfordRowBeanArrayList);
    }

    /**
     * True only for text of at least two characters whose characters before the last are all
     * digits, in a cell that is not an example sentence: "12." and "12" pass, while "7" (too
     * short) and "a." fail.
     */
    private boolean checkNumbers(OxfordStyleBean styleBean, String string) {
        if (string.length() < 2) {
            return false;
        }
        boolean numbersCheck = true;
        for (int j = 0; j < string.length() - 1; ++j) {
            if (!Character.isDigit(string.charAt(j))) {
                numbersCheck = false;
                break;
            }
        }
        return styleBean.exampleSentence == 0 && !TextUtils.isEmpty(string) && numbersCheck;
    }

    /**
     * Returns the open row unchanged, or starts one: indent1 is 0 only when appendFlag is false
     * and the group's indent1 is 0, otherwise -1. indent2 is 0 before any marker, the counter
     * value the first time it changes, and -1 after that; e.g. mChildIndent 2 with oldSID 1 gives
     * 2 and sets oldSID to 2, and the next row gets -1.
     */
    private OxfordRowBean checkIndent(boolean appendFlag, OxfordRowBean groupRow, OxfordRowBean chileRow) {
        if (chileRow != null) {
            return chileRow;
        }

        chileRow = new OxfordRowBean();
        chileRow.name = groupRow.name;
        if (appendFlag) {
            chileRow.indent1 = -1;
        } else if (groupRow.indent1 == 0) {
            chileRow.indent1 = 0;
        } else {
            chileRow.indent1 = -1;
        }

        if (mChildIndent == 0) {
            chileRow.indent2 = 0;
        } else if (oldSID != mChildIndent) {
            chileRow.indent2 = mChildIndent;
            oldSID = mChildIndent;
        } else {
            chileRow.indent2 = -1;
        }

        return chileRow;
    }

    /**
     * Resets the row model and counters for a new entry; oldSID, mContents and mIsPhrase are reset
     * only by resetSID, clearContents and setIsPhrase.
     */
    public void clear() {
        mChildIndent = 0;
        mScenarioId = 0;
        mIdiomTip = "";
        mAllChildListMap.clear();
        mAllGroupRowBeans.clear();
        groupTitleSet.clear();
    }

    public void resetSID() {
        oldSID = 0;
    }

    public void resetChildIndent() {
        mChildIndent = 0;
    }

    public final void increaseScenarioId() {
        this.mScenarioId = mScenarioId + 1;
    }

    public final int getScenarioId() {
        return mScenarioId;
    }

    /**
     * Unlike setGroupRow, this registers the row with an empty child list right away.
     */
    public void add(OxfordRowBean bean) {
        mAllGroupRowBeans.add(bean);
        mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
    }

    /**
     * Returns the internal list itself, so callers see later changes and can alter it.
     */
    public final ArrayList<OxfordRowBean> getAllGroupRowBeans() {
        return mAllGroupRowBeans;
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public final Map<OxfordRowBean, ArrayList<OxfordRowBean>> getAllChildListMap() {
        return mAllChildListMap;
    }

    public void setIsPhrase(boolean isPhrase) {
        mIsPhrase = isPhrase;
    }

    public final boolean isIsPhrase() {
        return mIsPhrase;
    }

    public void clearContents() {
        mContents = "";
    }

    /**
     * Tips are concatenated with no separator and cleared only by clear.
     */
    public void appendIdiomTip(String tip) {
        this.mIdiomTip += tip;
    }

    public final String getIdiomTip() {
        return mIdiomTip;
    }

    /**
     * Matches the phonogram style of 1 that OxfordDataParser gives its injected block, so
     * setChildRow leaves those cells out of the rows.
     */
    public static boolean filterPhonetic(OxfordStyleBean styleBean) {
        return styleBean.phonogram == 1;
    }
}
