/*
 * Builds a grid of tappable tiles, three per row, inside the given layout, with one tile for each
 * type number in the set given to setShows. Tapping a tile collects the matching dictionary
 * entries from the list given to setLists through createDictMoreBean, then opens them with
 * Utils.startDictMoreActivity. setShows must be called before getView, which iterates the set
 * directly. The click handlers read the list field when tapped, not when built. Show counts pass
 * through a per-instance de-duplicating wrapper, so each show key is recorded at most once per
 * object, while click counts are recorded on every tap.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.velberia.comui.LabelTogetherView;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LabelTogether extends DictFatherBean {

    private static final String TAG = "Cet4ZT";
    private String word;
    /**
     * Type numbers accepted in the show set. Each of 0 to 6 picks one tile label and the target
     * ids in getView; any other number gets the exam-question label and no tap handler.
     */
    public static final int TYPE_CET = 0;
    public static final int TYPE_TFYC = 1;
    public static final int TYPE_CZ = 2;
    public static final int TYPE_YY = 3;
    public static final int TYPE_HY = 4;
    public static final int TYPE_SLANG = 5;
    public static final int TYPE_NET = 6;

    /**
     * Type numbers of the tiles to draw, visited in the set's own iteration order; must be set
     * before getView runs.
     */
    private Set<Integer> mShows;
    /**
     * Mixed objects searched on each tap; only DictFatherBean entries are considered, anything
     * else is passed over.
     */
    private List<Object> lists;
    /**
     * Show-count keys this instance has already recorded; never cleared, so a key counts once for
     * the object's lifetime.
     */
    private Set<String> mIsShowSet = new TreeSet<>();

    public void setShows(Set<Integer> shows) {
        mShows = shows;

    }

    public void setLists(List<Object> lists) {
        this.lists = lists;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Records a show count only the first time this object sees a key. For example, drawing three
     * tiles makes three calls with wordresult_more_allshow, but only the first reaches Utils. The
     * key is marked after the call is handed to Utils.
     */
    private void addIntegerTimesAsync(Context context, String key, int addNum) {
        if (mIsShowSet.contains(key)) {
            return;
        }
        Utils.addIntegerTimesAsync(context, key, addNum);
        mIsShowSet.add(key);
    }

    /**
     * Clears contentLayout, adds horizontal rows of up to three tiles, pads the last row with
     * blank TextViews so every row has three equal-weight cells, and gives the last row a 15dp
     * bottom margin. It always returns false.
     */
    @Override
    public boolean getView(Context context, String word, ViewGroup contentLayout, Handler handler, int type) {
        // Tile layout: 56dp tall with 8dp side margins, and the width is shared by weight 1 among
        // a row's cells. This one params object is reused for every cell.
        int margin = Utils.dip2px(context, 8.0f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 56.0f));
        params.setMargins(margin, 0, margin, 0);

        // Row layout: full width, wrapped height, 14dp below each row; this single instance is
        // shared by every row.
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, 0, 0, Utils.dip2px(context, 14.0f));
        params.weight = 1;

        // Removing the old children first keeps a repeated call from stacking a second grid under
        // the first.
        contentLayout.removeAllViews();
        // A LinearLayout is horizontal by default, so the tiles added to it sit side by side.
        LinearLayout linearlayout = new LinearLayout(context);
        contentLayout.addView(linearlayout, linearLayoutParams);

        for (Integer type1 : mShows) {
            LabelTogetherView ltv;
            // Called once per tile but de-duplicated, so the overall show count is recorded once
            // per instance.
            addIntegerTimesAsync(context, "wordresult_more_allshow", 1);
            switch (type1) {
                case TYPE_CET:    //考试真题
                    ltv = new LabelTogetherView(context, "考试真题");
                    addIntegerTimesAsync(context, "wordresult_more_examshow", 1);
                    // The handler uses the word passed to getView to open the screen, but
                    // createDictMoreBean expands Jdlj entries with the field set by setWord.
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        Utils.addIntegerTimesAsync(context, "wordresult_more_examclick", 1);
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 15, 16));
                    });
                    break;
                case TYPE_TFYC:    //同反义词
                    ltv = new LabelTogetherView(context, "同反义词");
                    addIntegerTimesAsync(context, "wordresult_more_synonymshow", 1);
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_synonymclick", 1);
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        // Ids 3 and 7 equal getId of Tyc and Tycbx in this package, so this tile
                        // gathers those entries plus any with id 4.
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 3, 4, 7));
                    });
                    break;
                case TYPE_CZ:    //词组相关
                    ltv = new LabelTogetherView(context, "词组相关");
                    addIntegerTimesAsync(context, "wordresult_more_phraseshow", 1);
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_phraseclick", 1);
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 10, 6));

                    });
                    break;
                case TYPE_YY:    //英英讲解
                    ltv = new LabelTogetherView(context, "英英讲解");
                    addIntegerTimesAsync(context, "wordresult_more_eeshow", 1);
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_eeclick", 1);
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 11));
                    });
                    break;
                case TYPE_HY:    //行业注释
                    ltv = new LabelTogetherView(context, "行业注释");
                    addIntegerTimesAsync(context, "wordresult_more_tradeshow", 1);
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_tradeclick", 1);
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 8));
                    });
                    break;
                case TYPE_SLANG:
                    ltv = new LabelTogetherView(context, "常用俚语");
                    addIntegerTimesAsync(context, "wordresult_more_othershow", 1);
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_otherclick", 1);
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 12));
                    });
                    break;
                case TYPE_NET:
                    ltv = new LabelTogetherView(context, "网络释义");
                    // Uses the same show key as the slang tile, so with de-duplication only the
                    // first of the two that is drawn gets counted.
                    addIntegerTimesAsync(context, "wordresult_more_othershow", 1);
                    ltv.setOnClickListener(v -> {
                        Utils.addIntegerTimesAsync(context, "wordresult_more_allclick", 1);
                        Utils.startDictMoreActivity(context, word, createDictMoreBean(lists, 5));
                    });
                    break;
                // An unknown type number still takes a cell, labelled like the exam tile, with no
                // tap handler.
                default:
                    ltv = new LabelTogetherView(context, "考试真题");
                    break;
            }

            // A new row starts only when a fourth tile arrives, so no empty trailing row is made;
            // for example, five types give rows of 3 and 2.
            if (linearlayout.getChildCount() >= 3) {
                linearlayout = new LinearLayout(context);
                contentLayout.addView(linearlayout, linearLayoutParams);
            }
            // Padding is set on whichever row receives the tile, so a row gets 4dp side padding
            // once it holds at least one tile.
            linearlayout.setPadding(Utils.dip2px(context, 4.0f), 0, Utils.dip2px(context, 4.0f), 0);
            linearlayout.addView(ltv, params);

        }
        // Fills the last row up to three cells. For five types the second row holds 2, so one
        // blank is added; for six, none. With an empty show set the first row gets three blanks,
        // so contentLayout always has a child for the step below.
        int itemViewCount = 3 - linearlayout.getChildCount();
        for (int i = 0; i < itemViewCount; i++) {
            linearlayout.addView(new TextView(context), params);
        }
        // 最后一行设置底部间距
        LayoutParams lastChildLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A fresh params object is needed because the row params are shared, and changing them
        // would move every row's margin. The last row's 14dp bottom margin becomes 15dp.
        lastChildLayoutParams.setMargins(0, 0, 0, Utils.dip2px(context, 15.0f));
        contentLayout.getChildAt(contentLayout.getChildCount() - 1).setLayoutParams(lastChildLayoutParams);

        return false;
    }

    @Override
    public boolean getDefaultShowStatus() {
        return true;
    }

    /**
     * Collects entries whose getId equals one of ids, in the order of lists, not of ids. For
     * example, entries with ids 7 then 3, asked for (3, 4, 7), give the 7 entry first, then the 3
     * entry. Entries with id -12 are skipped.
     */
    private ArrayList<DictMoreBean> createDictMoreBean(List<Object> lists, int... ids) {
        ArrayList<DictMoreBean> moreBeans = new ArrayList<>();
        for (Object o : lists) {
            if (o instanceof DictFatherBean) {
                DictFatherBean dictFatherBean = (DictFatherBean) o;
                if(dictFatherBean.getId()==-12){
                    continue;
                }
                for (int id : ids) {
                    // A matching Jdlj is expanded into whatever its getRealBean returns for the
                    // word field; any other match becomes one bean carrying its name and id. A
                    // repeated id in ids adds the same entry twice.
                    if (o instanceof Jdlj && id == dictFatherBean.getId()) {
                        moreBeans.addAll(((Jdlj) o).getRealBean(word));
                    } else {
                        if (id == dictFatherBean.getId()) {
                            DictMoreBean bean = new DictMoreBean();
                            bean.dictName = dictFatherBean.getName();
                            bean.id = dictFatherBean.getId();
                            moreBeans.add(bean);
                        }
                    }
                }
            }
        }
        return moreBeans;
    }

    /**
     * Same value as getId, given as a string.
     */
    @Override
    public String getNetDictId(){
        return "-15";
    }

    @Override
    public String getTag() {
        return "labelTogether";
    }

    @Override
    public int getId() {
        return -15;
    }

    @Override
    public boolean isNeedShowInSearchResult() {
        return true;
    }

    /**
     * Returns an empty name, unlike the sections here that read a string resource.
     */
    @Override
    public String getName() {
        return "";
    }


}
