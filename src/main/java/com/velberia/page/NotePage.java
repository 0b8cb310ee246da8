/*
 * Runs the notes screen, which shows either a new-word list or a lookup-history list in two
 * ExpandableListViews that share one area and are switched by tab buttons. Rows come from the
 * DBManage database into bean lists, are sorted with the inner comparators, and are then grouped
 * into NewwordData or HistoryData groups, either by day (今天, 昨天, one group per day, 更早) or by
 * first letter. The group lists are the very lists handed to the adapters, so every regroup clears
 * and refills them and then calls notifyDataSetChanged. Button tags hold the current order, delete
 * and meaning modes, and the order choice is saved in Config. Navigation and dialogs go through
 * SysEng events, and each database use reopens the shared instance if onExit has closed it.
 */
package com.velberia.page;

import android.database.Cursor;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.adapter.HistoryAdapter;
import com.velberia.adapter.NewWordAdapter;
import com.velberia.data.DialogData;
import com.velberia.data.HistoryBean;
import com.velberia.data.HistoryData;
import com.velberia.data.NewwordBean;
import com.velberia.data.NewwordData;
import com.velberia.event.BackPageEvent;
import com.velberia.event.DoNothingEvent;
import com.velberia.event.NextPageEvent;
import com.velberia.event.ShowDialogEvent;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.event.ShowOverMaxNewwordDialogEvent;
import com.velberia.service.MNoteService;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 笔记页面
 */
public class NotePage extends AbsPage {
    /**
     * Search bar inside the new-word list header; it starts GONE and is revealed by the
     * scroll-state listener when a touch scroll begins at the top.
     */
    private View listHeaderView;
    private ExpandableListView listViewNewword;
    private NewWordAdapter newwordAdapter;
    private EditText etNewwordSearch;

    /**
     * Cache of new-word rows read from the database. Both groupNewword methods reread the database
     * only when this list is empty, so clearing it (onReload, addAllHistoryToNewword) forces a
     * fresh read, while deleteNewwordByWord trims it in place.
     */
    private ArrayList<NewwordBean> newwordBeanList;
    /**
     * Groups displayed by newwordAdapter. The list is created once and only cleared and refilled,
     * never reassigned, so the reference given to the adapter constructor stays the one being
     * filled.
     */
    private ArrayList<NewwordData> newwordDataList = new ArrayList<NewwordData>();
    /**
     * Date-grouping lookup from a day string, or the key "long before", to its group, so later
     * beans of the same day join the existing group; only groupNewwordByData reads or writes it.
     */
    private Map<String, NewwordData> newwordMap = new HashMap<String, NewwordData>();

    private Button btnNewword;
    private Button btnHistory;
    private Button btnSearch;
    private Button btnBack;
    private Button btnNewwordDelete;
    private Button btnNewwordSync;
    private Button btnHideMean;
    private Button btnClearHistory;
    private Button btnOrderHistory;
    private Button btnOrderNewword;
    private Button btnTraditionModel;
    private Button btnDictationModel;
    private Button btnWaveModel;
    private Button btnHistoryToNewword;
    private Button btnShowBackWordMenu;

    private ExpandableListView listViewHistory;
    private HistoryAdapter historyAdapter;

    /**
     * History rows read from the database. Unlike newwordBeanList, it is cleared and reloaded on
     * every history regroup.
     */
    private ArrayList<HistoryBean> historyBeanList;
    private ArrayList<HistoryData> historyDataList = new ArrayList<HistoryData>();
    /**
     * Words of newwordBeanList in its current sorted order, rebuilt after each new-word sort and
     * trimmed by deleteNewwordByWord; the same list object goes into the map passed to
     * LearnTraditionalPage when a new word is tapped.
     */
    private ArrayList<String> wordList = new ArrayList<String>();
    /**
     * Day-string to group lookup for history, filled only by groupHistoryByData; the by-word
     * grouping keeps its groups in local variables instead.
     */
    private Map<String, HistoryData> historyMap = new HashMap<String, HistoryData>();

    private LinearLayout popBarHistory;
    private LinearLayout popBarNewword;
    private RelativeLayout rlNotice;
    private RelativeLayout rlBackWordMenu;
    private RelativeLayout synNotice;
    /**
     * Compared with 0 by the scroll-state listener to decide whether the hidden search header
     * should appear.
     */
    private int firstVisibleItem = 0;
    /**
     * Settings object taken from the application; NEWWORD_ORDER_MODE and HISTORY_ORDER_MODE choose
     * the initial grouping in onLoad and are written back with writeConfig whenever an order
     * button is tapped.
     */
    private Config config;

    /**
     * Registers the note_page layout with the base page and keeps the application's Config; views
     * are looked up only later, in onLoad.
     */
    public NotePage(MainOld main) {
        super(main);
        super.addNoCatchView(R.layout.note_page);
        KApp app = (KApp) main.getApplicationContext();
        config = app.config;
    }

    /**
     * Binds every view and listener, creates both adapters, restores the order buttons from
     * Config, then fills the tab chosen by getObject(). Listeners run only after this method
     * returns, so the fields they use that are assigned further down (rlBackWordMenu,
     * popBarHistory, btnOrderNewword, historyAdapter) are set by the time any of them fires.
     */
    @Override
    public void onLoad() {
        // 第一次进入笔记界面有提示
        rlNotice = (RelativeLayout) super.findViewById(R.id.np_first_notice);
        // The stored "npnotice" value defaults to "0", so the first-visit notice keeps showing on
        // each load until it is tapped, which stores "1".
        if (Utils.getString(main.getApplicationContext(), "npnotice", "0").equals("0")) {
            rlNotice.setVisibility(View.VISIBLE);
        }
        rlNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rlNotice.setVisibility(View.INVISIBLE);
                Utils.saveString(main.getApplicationContext(), "npnotice", "1");
            }

        });
        // 同步提示
        synNotice = (RelativeLayout) super.findViewById(R.id.np_syn_notice);
        // A tap stores "1" for "npsynnotice" and hides the notice; onReload shows it only when the
        // stored value is "2", so after a tap it stays hidden unless the value becomes "2" again.
        synNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.saveString(main.getApplicationContext(), "npsynnotice", "1");
                synNotice.setVisibility(View.INVISIBLE);
            }
        });

        // 听写模式
        btnDictationModel = (Button) super.findViewById(R.id.np_dictation_model);
        btnDictationModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each mode button first hides the mode menu, so the menu is already closed when
                // the user comes back to this page.
                rlBackWordMenu.setVisibility(View.INVISIBLE);
                SysEng.getInstance().runEvent(
                        new NextPageEvent(main, new DictationPage(main), Const.SHOW_ANIM, null)
                );
            }
        });
        // 艾宾浩斯模式
        btnTraditionModel = (Button) super.findViewById(R.id.np_tradition_model);
        btnTraditionModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlBackWordMenu.setVisibility(View.INVISIBLE);
                // Builds an MNoteService, loads its data and branches on Size(): more than 3 opens
                // LearnTraditionalPage, anything else opens ImportWordPage. For example a size of
                // 3 leads to ImportWordPage and a size of 4 to the learning page.
                MNoteService service = new MNoteService();
                service.InitData(main);
                if (service.Size() > 3) {
                    SysEng.getInstance().runEvent(new NextPageEvent(main, new LearnTraditionalPage(main),
                            Const.SHOW_ANIM, null));
                } else {
                    SysEng.getInstance().runEvent(new NextPageEvent(main, new ImportWordPage(main),
                            Const.SHOW_ANIM, null));
                }
            }
        });
        // 知识波
        btnWaveModel = (Button) super.findViewById(R.id.np_wave_model);
        btnWaveModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlBackWordMenu.setVisibility(View.INVISIBLE);
                SysEng.getInstance().runEvent(new NextPageEvent(main, new WaveIndexPage(main),
                        Const.SHOW_ANIM, null)
                );
            }
        });
        // 背词模式菜单
        rlBackWordMenu = (RelativeLayout) findViewById(R.id.np_back_word_menu);
        // Tapping the menu backdrop closes the menu; onBackKey also closes it first while it is
        // visible.
        rlBackWordMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlBackWordMenu.setVisibility(View.INVISIBLE);
            }
        });
        btnShowBackWordMenu = (Button) super.findViewById(R.id.np_back_word);
        // This button only reveals the mode menu; the three mode buttons inside it do the
        // navigation.
        btnShowBackWordMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlBackWordMenu.setVisibility(View.VISIBLE);
            }
        });
        btnBack = (Button) super.findViewById(R.id.np_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same BackPageEvent that onBackKey sends when neither the mode menu nor delete
                // mode is open.
                SysEng.getInstance().runEvent(new BackPageEvent(main));
            }
        });

        btnSearch = (Button) super.findViewById(R.id.np_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SysEng.getInstance().runEvent(new NextPageEvent(main,
                        new NewwordManagePage(main), Const.SHOW_ANIM, null));
            }
        });

        listViewHistory = (ExpandableListView) super.findViewById(R.id.np_history_list);
        // Looks the word up through the adapter's own group list, so the positions match the
        // displayed groups, and opens WordResultPage with the word as its argument. Returning
        // false leaves the click marked as not consumed by this listener.
        listViewHistory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                String word = historyAdapter.getList().get(
                        groupPosition).getList().get(childPosition).getWord();

                SysEng.getInstance().runEvent(
                        new NextPageEvent(main, new WordResultPage(main),
                                Const.SHOW_ANIM, word));
                return false;
            }
        });
        // The header is inflated without a parent and its search field is wired before the header
        // is added to the new-word list.
        View view = LayoutInflater.from(main.getApplicationContext())
                .inflate(R.layout.newword_list_header_view, null);
        listViewNewword = (ExpandableListView) super.findViewById(R.id.np_new_word_list);
        etNewwordSearch = (EditText) view.findViewById(R.id.nlhv_et_search);
        etNewwordSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every text change stores the whole field text as the adapter filter and redraws;
                // the new-word child click reads getFilterList(), so its positions refer to this
                // filtered view.
                newwordAdapter.filter = etNewwordSearch.getText().toString();
                newwordAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Header and footer are attached before setAdapter is called further down, an order that
        // older Android versions require for list headers.
        listViewNewword.addHeaderView(view);

        listHeaderView = view.findViewById(R.id.nlhv_main);
        // Hidden with GONE so it takes no space until the scroll listener shows it.
        listHeaderView.setVisibility(View.GONE);

        listViewNewword.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll while firstVisibleItem is 0 reveals the
                // header; fling and idle states leave it unchanged, and nothing hides it again
                // here.
                if (firstVisibleItem == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    listHeaderView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        View footerView = LayoutInflater.from(main.getApplicationContext())
                .inflate(R.layout.newword_list_footer, null);
        Button button = (Button) footerView.findViewById(R.id.nlf_add_word);
        // Footer button at the end of the new-word list opens ImportWordPage.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SysEng.getInstance().runEvent(
                        new NextPageEvent(main, new ImportWordPage(main), Const.SHOW_ANIM, null));

            }
        });
        listViewNewword.addFooterView(footerView);
        listViewNewword.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition,
                                        int childPosition, long id) {
                // Reads the tapped bean from the filtered list, which matches the rows on screen
                // while search text is set.
                NewwordBean bean = newwordAdapter
                        .getFilterList().get(groupPosition).getList()
                        .get(childPosition);
                // LearnTraditionalPage receives a map with the tapped word under "word" and
                // wordList under "list"; wordList holds every new word in sorted order, not only
                // the filtered ones, so the word's position is taken from the full list.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("word", bean.getWord());
                // 确认词表中位置
                map.put("list", wordList);
                SysEng.getInstance().runEvent(
                        new NextPageEvent(main, new LearnTraditionalPage(main), Const.SHOW_ANIM, map)
                );
                return false;
            }
        });

        // Both caches start empty, so the first regroup of each list reads from the database.
        newwordBeanList = new ArrayList<NewwordBean>();
        historyBeanList = new ArrayList<HistoryBean>();

        btnNewword = (Button) super.findViewById(R.id.np_newword);
        btnNewword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null page object marks the new-word tab as current; onLoad and onReload read
                // it to choose which tab to show.
                NotePage.super.setObject(null);
                btnNewword.setBackgroundResource(R.drawable.tab_select);
                btnNewword.setTextColor(Color.argb(255, 51, 125, 220));
                btnHistory.setBackgroundResource(R.drawable.tab_unselect);
                btnHistory.setTextColor(Color.argb(255, 90, 90, 90));
                // The order button's tag names the mode a tap would switch to, so a date_order tag
                // means the list is currently grouped by word and is regrouped that way here.
                if (btnOrderNewword.getTag().toString().equals(
                        NotePage.this.main.getResources().getString(
                                R.string.date_order))) {
                    groupNewwordByWord();
                    newwordAdapter.notifyDataSetChanged();
                } else {
                    groupNewwordByData();
                    newwordAdapter.notifyDataSetChanged();
                }
                // The two list views overlap; one is made INVISIBLE and the other VISIBLE, and
                // each tab's pop-up bar is switched alongside its list.
                listViewHistory.setVisibility(View.INVISIBLE);
                listViewNewword.setVisibility(View.VISIBLE);

                popBarHistory.setVisibility(View.INVISIBLE);
                popBarNewword.setVisibility(View.VISIBLE);
            }
        });
        btnHistory = (Button) super.findViewById(R.id.np_history);
        btnHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard that may be open for the new-word search field before
                // the history tab is shown.
                SysEng.getInstance().runEvent(
                        new ShowOrHideInputpadEvent(main, etNewwordSearch, false));
                // Any non-null object marks the history tab; this page stores "history".
                NotePage.super.setObject("history");
                btnHistory.setBackgroundResource(R.drawable.tab_select);
                btnHistory.setTextColor(Color.argb(255, 51, 125, 220));
                btnNewword.setBackgroundResource(R.drawable.tab_unselect);
                btnNewword.setTextColor(Color.argb(255, 90, 90, 90));
                // Same inverted tag rule as the new-word tab: a date_order tag means history is
                // grouped by word.
                if (btnOrderHistory.getTag().toString().equals(
                        main.getResources().getString(
                                R.string.date_order))) {
                    groupHistoryByWord();
                    historyAdapter.notifyDataSetChanged();
                } else {
                    groupHistoryByData();
                    historyAdapter.notifyDataSetChanged();
                }
                listViewHistory.setVisibility(View.VISIBLE);
                listViewNewword.setVisibility(View.INVISIBLE);

                popBarHistory.setVisibility(View.VISIBLE);
                popBarNewword.setVisibility(View.INVISIBLE);
            }
        });
        // Opens the shared database before the adapters and the initial grouping read from it;
        // onExit closes it again.
        if (!DBManage.getInstance(main).isOpen()) {
            DBManage.getInstance(main).open();
        }
        // The adapters receive the group lists themselves, and all later regrouping mutates these
        // lists in place.
        historyAdapter = new HistoryAdapter(main, historyDataList,
                listViewHistory);
        newwordAdapter = new NewWordAdapter(main, newwordDataList,
                listViewNewword);

        listViewHistory.setAdapter(historyAdapter);
        listViewNewword.setAdapter(newwordAdapter);

        popBarHistory = (LinearLayout) findViewById(R.id.np_pop_bar_history);
        popBarNewword = (LinearLayout) findViewById(R.id.np_pop_bar_newword);

        btnOrderHistory = (Button) findViewById(R.id.np_order);
        // Default tag and background for the history order button; both are overwritten below from
        // Config before any grouping happens.
        btnOrderHistory.setTag(main.getString(R.string.word_order));
        btnOrderHistory.setBackgroundResource(R.drawable.word_order_bg);
        btnOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date_order tag means history is grouped by word: switch to date groups, set
                // the tag to word_order and save ORDER_DATA. Otherwise do the reverse and save
                // ORDER_WORD. The saved mode is what onLoad uses on the next visit.
                if (btnOrderHistory.getTag().equals(main.getString(R.string.date_order))) {
                    btnOrderHistory.setBackgroundResource(R.drawable.word_order_bg);
                    btnOrderHistory.setTag(main.getString(R.string.word_order));
                    groupHistoryByData();
                    historyAdapter.notifyDataSetChanged();
                    config.HISTORY_ORDER_MODE = Const.ORDER_DATA;
                    config.writeConfig(main);
                } else {
                    btnOrderHistory.setBackgroundResource(R.drawable.date_order_bg);
                    btnOrderHistory.setTag(main.getString(R.string.date_order));
                    groupHistoryByWord();
                    historyAdapter.notifyDataSetChanged();
                    config.HISTORY_ORDER_MODE = Const.ORDER_WORD;
                    config.writeConfig(main);
                }
            }
        });
        // No tag is set here; the Config block further down sets it before the new-word tab or
        // delete handler can read it.
        btnOrderNewword = (Button) findViewById(R.id.np_order_newword);
        btnOrderNewword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btnOrderNewword.getTag().equals(
                        main.getString(R.string.date_order))) {
                    btnOrderNewword.setBackgroundResource(R.drawable.word_order_bg);
                    btnOrderNewword.setTag(main.getString(R.string.word_order));
                    groupNewwordByData();
                    newwordAdapter.notifyDataSetChanged();
                    config.NEWWORD_ORDER_MODE = Const.ORDER_DATA;
                    config.writeConfig(main);
                } else {
                    btnOrderNewword.setBackgroundResource(R.drawable.date_order_bg);
                    btnOrderNewword.setTag(main.getString(R.string.date_order));
                    groupNewwordByWord();
                    newwordAdapter.notifyDataSetChanged();
                    config.NEWWORD_ORDER_MODE = Const.ORDER_WORD;
                    config.writeConfig(main);
                }
            }
        });
        // Opens NewWordSyncPage; the list is refreshed by onReload when this page is shown again.
        btnNewwordSync = (Button) super.findViewById(R.id.np_sync);
        btnNewwordSync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SysEng.getInstance().runEvent(
                        new NextPageEvent(main, new NewWordSyncPage(main),
                                Const.SHOW_ANIM, null));
            }
        });



        // The delete button's tag is a two-state flag: "delete" means normal browsing and "ok"
        // means selection mode, in which the adapter collects chosen entries in listDelete.
        btnNewwordDelete = (Button) super.findViewById(R.id.np_delete);
        btnNewwordDelete.setTag(main.getString(R.string.delete));
        btnNewwordDelete.setBackgroundResource(R.drawable.delete_bg_1);
        btnNewwordDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Second tap, with tag ok: leave selection mode and delete what was collected.
                if (btnNewwordDelete.getTag().equals(
                        main.getResources().getString(R.string.ok))) {
                    btnNewwordDelete.setTag(main.getString(R.string.delete));
                    btnNewwordDelete.setBackgroundResource(R.drawable.delete_bg_1);
                    // 实现删除功能
                    if (!DBManage.getInstance(main).isOpen()) {
                        DBManage.getInstance(main).open();
                    }
                    // Each listDelete entry is split on ';' and must have at least two parts; the
                    // first is the word and both parts go to deleteNewWordByWord. For "apple;7",
                    // temp[0] is "apple" and temp[1] is "7". The in-memory cache is trimmed as
                    // well, so the regroup below needs no database read unless the cache has
                    // become empty.
                    for (String s : newwordAdapter.listDelete) {
                        String[] temp = s.split(";");
                        DBManage.getInstance(main).deleteNewWordByWord(temp[0], temp[1]);
                        deleteNewwordByWord(temp[0]);
                    }
                    // Regroups in whichever order is current, read from the order button's tag
                    // with the inverted rule.
                    if (btnOrderNewword.getTag().toString().equals(
                            main.getResources().getString(R.string.date_order))) {
                        groupNewwordByWord();
                        newwordAdapter.notifyDataSetChanged();
                    } else {
                        groupNewwordByData();
                        newwordAdapter.notifyDataSetChanged();
                    }
                    // 显示删除成功toast
                    if (newwordAdapter.listDelete.size() != 0) {
                        // The success toast appears only when something was selected; listDelete
                        // is not cleared here but on the next entry into selection mode.
                        Toast.makeText(main, R.string.delete_success, 1000).show();
                    }
                } else {
                    // First tap, with tag delete: enter selection mode with an empty listDelete.
                    btnNewwordDelete.setTag(main.getString(R.string.ok));
                    btnNewwordDelete.setBackgroundResource(R.drawable.delete_bg);
                    newwordAdapter.listDelete.clear();
                }
                // Both branches flip the adapter's delete flag, which keeps it in step with the
                // button tag.
                newwordAdapter.setDelete(!newwordAdapter.getDelete());
                newwordAdapter.notifyDataSetChanged();
            }
        });

        btnHideMean = (Button) super.findViewById(R.id.np_hide_mean);
        btnHideMean.setTag(main.getString(R.string.hide_mean));
        btnHideMean.setBackgroundResource(R.drawable.mean_hide_bg);
        btnHideMean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A hide_mean tag means meanings are shown: mark every bean as remembered and
                // switch the tag to show_mean; the other branch clears the flag and restores
                // hide_mean. Both walk getList(), all groups rather than the filtered ones, and
                // set setMuti(false) on each bean.
                if (btnHideMean.getTag().equals(main.getString(R.string.hide_mean))) {
                    btnHideMean.setBackgroundResource(R.drawable.mean_show_bg);
                    btnHideMean.setTag(main.getString(R.string.show_mean));
                    // Flags are set on the beans themselves, so a regroup that rebuilds the beans
                    // from the database drops them; onReload resets the button to match.
                    for (NewwordData data : newwordAdapter.getList()) {
                        for (NewwordBean bean : data.getList()) {
                            bean.setRemember(true);
                            bean.setMuti(false);
                        }
                    }
                } else {
                    btnHideMean.setBackgroundResource(R.drawable.mean_hide_bg);
                    btnHideMean.setTag(main.getString(R.string.hide_mean));
                    for (NewwordData data : newwordAdapter.getList()) {
                        for (NewwordBean bean : data.getList()) {
                            bean.setRemember(false);
                            bean.setMuti(false);
                        }
                    }
                }
                newwordAdapter.notifyDataSetChanged();
            }
        });
        btnClearHistory = (Button) super.findViewById(R.id.np_history_clear);
        btnClearHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirmation dialog: leftEvent.ok runs on the confirm button, DoNothingEvent on
                // cancel.
                String title = main.getString(R.string.app_name);
                String content = main.getString(R.string.if_clear_history);
                String leftText = main.getString(R.string.ok);
                String RightText = main.getString(R.string.cancel);
                // The clearing runs in a Runnable that deletes all history rows, regroups history
                // by date, redraws the list and shows a toast.
                AbsEvent leftEvent = new AbsEvent(main) {
                    public void ok() {
                        Runnable action = new Runnable() {
                            @Override
                            public void run() {
                                if (!DBManage.getInstance(main).isOpen()) {
                                    DBManage.getInstance(main).open();
                                }
                                DBManage.getInstance(main).deleteAllHistory();
                                groupHistoryByData();
                                historyAdapter.notifyDataSetChanged();
                                Toast.makeText(main, R.string.clear_history_success, 1000)
                                        .show();
                            }

                        };
                        // The work is posted to MainOld.handler instead of running inside ok(), so
                        // it runs as a separate message on that handler.
                        MainOld.handler.post(action);
                    }
                };
                DialogData data = new DialogData(title, content, leftText,
                        RightText, leftEvent, new DoNothingEvent(main));
                data.tyte = 4;
                SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));
            }
        });

        btnHistoryToNewword = (Button) super.findViewById(R.id.np_history_to_newword);
        btnHistoryToNewword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = main.getString(R.string.app_name);
                String content = main.getString(R.string.if_all_save_to_new_word);
                String leftText = main.getString(R.string.ok);
                String RightText = main.getString(R.string.cancel);
                // Runs when the user confirms copying all history into the new-word list; a limit
                // check decides whether a second dialog comes first.
                AbsEvent leftEvent = new AbsEvent(main) {
                    public void ok() {
                        // okEvent is passed to ShowOverMaxNewwordDialogEvent for both of its
                        // buttons, so either choice in that dialog runs addAllHistoryToNewword.
                        AbsEvent okEvent = new AbsEvent(main) {
                            public void ok() {
                                addAllHistoryToNewword();
                            }
                        };
                        if (!DBManage.getInstance(main).isOpen()) {
                            DBManage.getInstance(main).open();
                        }
                        // Both tables are counted through their cursors: the new-word count only
                        // matters for the limit check below.
                        Cursor cNewword = DBManage.getInstance(main)
                                .fetchAllNewWordOrderDate();
                        Cursor cHistory = DBManage.getInstance(main)
                                .fetchAllHistoryOrderDate();
                        // With no history rows there is nothing to copy, so only a toast is posted
                        // to the handler.
                        if (cHistory.getCount() == 0) {
                            Runnable action = new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(main, R.string.beyond_new_word2, 1000)
                                            .show();
                                }
                            };
                            MainOld.handler.post(action);
                        } else {
                            // The sum of history and new-word row counts is checked against
                            // Const.NEWWORD_MAX_SIZE. For example 30 history rows plus 80 new
                            // words compare 110 with the limit; above it the over-limit dialog is
                            // shown first, at or below it the copy starts at once.
                            if ((cHistory.getCount() + cNewword.getCount()) > Const.NEWWORD_MAX_SIZE) {
                                SysEng.getInstance().runEvent(
                                        new ShowOverMaxNewwordDialogEvent(main,
                                                okEvent, okEvent));
                            } else {
                                addAllHistoryToNewword();
                            }
                        }
                    }
                };
                DialogData data = new DialogData(title, content, leftText,
                        RightText, leftEvent, new DoNothingEvent(main));
                data.tyte = 4;
                SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));
            }
        });

        // Restores the order buttons from Config with the inverted tag rule: ORDER_DATA gives tag
        // word_order (date grouping now), any other value gives date_order (word grouping now).
        if (config.NEWWORD_ORDER_MODE.equals(Const.ORDER_DATA)) {
            btnOrderNewword
                    .setBackgroundResource(R.drawable.word_order_bg);
            btnOrderNewword.setTag(main.getString(R.string.word_order));
        } else {
            btnOrderNewword
                    .setBackgroundResource(R.drawable.date_order_bg);
            btnOrderNewword.setTag(main.getString(R.string.date_order));
        }

        if (config.HISTORY_ORDER_MODE.equals(Const.ORDER_DATA)) {
            btnOrderHistory
                    .setBackgroundResource(R.drawable.word_order_bg);
            btnOrderHistory.setTag(main.getString(R.string.word_order));
        } else {
            btnOrderHistory
                    .setBackgroundResource(R.drawable.date_order_bg);
            btnOrderHistory.setTag(main.getString(R.string.date_order));
        }
        // A null getObject() opens the new-word tab grouped by its saved mode, and any other value
        // opens the history tab grouped by its saved mode. Only the chosen tab is grouped here;
        // the other list is filled when its tab is tapped.
        if (super.getObject() == null) {
            btnNewword.setBackgroundResource(R.drawable.tab_select);
            btnNewword.setTextColor(Color.argb(255, 51, 125, 220));
            btnHistory.setBackgroundResource(R.drawable.tab_unselect);
            btnHistory.setTextColor(Color.argb(255, 90, 90, 90));
            popBarNewword.setVisibility(View.VISIBLE);
            popBarHistory.setVisibility(View.GONE);
            if (config.NEWWORD_ORDER_MODE.equals(Const.ORDER_DATA)) {
                groupNewwordByData();
                newwordAdapter.notifyDataSetChanged();
            } else {
                groupNewwordByWord();
                newwordAdapter.notifyDataSetChanged();
            }
            listViewNewword.setVisibility(View.VISIBLE);
            listViewHistory.setVisibility(View.INVISIBLE);
            newwordAdapter.notifyDataSetChanged();
        } else {
            btnHistory.setBackgroundResource(R.drawable.tab_select);
            btnHistory.setTextColor(Color.argb(255, 51, 125, 220));
            btnNewword.setBackgroundResource(R.drawable.tab_unselect);
            btnNewword.setTextColor(Color.argb(255, 90, 90, 90));
            popBarNewword.setVisibility(View.GONE);
            popBarHistory.setVisibility(View.VISIBLE);
            if (config.HISTORY_ORDER_MODE.equals(Const.ORDER_DATA)) {
                groupHistoryByData();
                historyAdapter.notifyDataSetChanged();
            } else {
                groupHistoryByWord();
                historyAdapter.notifyDataSetChanged();
            }
            listViewNewword.setVisibility(View.INVISIBLE);
            listViewHistory.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard and closes the shared database; every method here that reads the database
     * reopens it when it finds it closed.
     */
    @Override
    public void onExit() {
        SysEng.getInstance().runEvent(
                new ShowOrHideInputpadEvent(main, etNewwordSearch, false));
        DBManage.getInstance(main).close();
    }

    /**
     * Back is handled in layers: an open mode menu closes first, then selection mode is left
     * without deleting anything, and only otherwise does the page go back.
     */
    @Override
    public boolean onBackKey() {
        if (rlBackWordMenu.getVisibility() == View.VISIBLE) {
            rlBackWordMenu.setVisibility(View.INVISIBLE);
        } else if (btnNewwordDelete.getTag().equals(main.getResources().getString(R.string.ok))) {
            btnNewwordDelete.setTag(main.getString(R.string.delete));
            btnNewwordDelete.setBackgroundResource(R.drawable.delete_bg_1);
            // Flips the adapter flag back to match the reset tag; listDelete keeps its entries
            // until selection mode is entered again, where it is cleared.
            newwordAdapter.setDelete(!newwordAdapter.getDelete());
            newwordAdapter.notifyDataSetChanged();
        } else {
            SysEng.getInstance().runEvent(new BackPageEvent(main));
        }
        // Every path returns false, including the ones that only close the menu or leave delete
        // mode.
        return false;
    }

    /**
     * Runs when the page is shown again: shows the sync notice if flagged, reopens the database,
     * resets the meaning button, restores the tab from getObject() and regroups both lists from
     * fresh data.
     */
    @Override
    public void onReload() {
        // Only the exact stored value "2" shows the sync notice; the default "0" and the "1"
        // stored by a tap both leave it hidden.
        if (Utils.getString(main.getApplicationContext(), "npsynnotice", "0").equals("2")) {
            synNotice.setVisibility(View.VISIBLE);
        }
        if (!DBManage.getInstance(main).isOpen()) {
            DBManage.getInstance(main).open();
        }
        // The meaning button returns to the hide_mean state; the beans it toggled are discarded
        // when the new-word cache is cleared below and rebuilt from the database.
        btnHideMean.setBackgroundResource(R.drawable.mean_hide_bg);
        btnHideMean.setTag(main.getString(R.string.hide_mean));
        if (super.getObject() == null) {
            btnNewword.setBackgroundResource(R.drawable.tab_select);
            btnNewword.setTextColor(Color.argb(255, 51, 125, 220));
            btnHistory.setBackgroundResource(R.drawable.tab_unselect);
            btnHistory.setTextColor(Color.argb(255, 90, 90, 90));
            popBarNewword.setVisibility(View.VISIBLE);
            popBarHistory.setVisibility(View.GONE);
            listViewNewword.setVisibility(View.VISIBLE);
            listViewHistory.setVisibility(View.INVISIBLE);
        } else {
            btnHistory.setBackgroundResource(R.drawable.tab_select);
            btnHistory.setTextColor(Color.argb(255, 51, 125, 220));
            btnNewword.setBackgroundResource(R.drawable.tab_unselect);
            btnNewword.setTextColor(Color.argb(255, 90, 90, 90));
            popBarNewword.setVisibility(View.GONE);
            popBarHistory.setVisibility(View.VISIBLE);
            listViewNewword.setVisibility(View.INVISIBLE);
            listViewHistory.setVisibility(View.VISIBLE);
        }
        // Clearing the cache makes the following group call reread the new-word table, picking up
        // changes made on other pages.
        newwordBeanList.clear();
        if (btnOrderNewword.getTag().toString().equals(
                main.getResources().getString(
                        R.string.date_order))) {
            groupNewwordByWord();
            newwordAdapter.notifyDataSetChanged();
        } else {
            groupNewwordByData();
            newwordAdapter.notifyDataSetChanged();
        }
        // Unlike the tab handlers, reload regroups both lists, so the hidden tab also shows
        // current data when it is opened.
        if (btnOrderHistory.getTag().toString().equals(
                main.getResources().getString(
                        R.string.date_order))) {
            groupHistoryByWord();
            historyAdapter.notifyDataSetChanged();
        } else {
            groupHistoryByData();
            historyAdapter.notifyDataSetChanged();
        }
    }

    // 按日期分组历史记录：今天、昨天、近15天内按日、更早
    public void groupHistoryByData() {
        // Reloads every history row through fetchAllHistoryOrderDate and groups by day strings. A
        // bean whose getStringDate(0) equals today's yyyy-MM-dd text joins 今天, one whose
        // getStringDate(1) equals it joins 昨天, one for which today compares greater than
        // getStringDate(15) joins a single 更早 group keyed "long before", and the rest get one
        // group per getStringDate(0) value, marked with that value. Groups are appended in the
        // order their first bean appears in the cursor.
        if (historyDataList != null) {
            historyDataList.clear();
            if (historyMap != null) {
                historyMap.clear();
            }
            historyBeanList.clear();
            // Reopens the shared database if onExit or another page closed it.
            if (!DBManage.getInstance(main).isOpen()) {
                DBManage.getInstance(main).open();
            }
            Cursor cursor = DBManage.getInstance(main)
                    .fetchAllHistoryOrderDate();
            while (cursor.moveToNext()) {
                HistoryBean hBean = new HistoryBean();
                hBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("_time")));
                hBean.setWord((cursor.getString(cursor
                        .getColumnIndex("_word"))));
                hBean.setMean((cursor.getString(cursor
                        .getColumnIndex("_meaning"))));
                historyBeanList.add(hBean);
            }
            cursor.close();
            // Today's date as text; every grouping decision compares strings against it, so the
            // result follows the device clock and the default time zone of Calendar.getInstance().
            Calendar date = Calendar.getInstance();
            String strDate = DateFormat.format("yyyy-MM-dd", date).toString();
            for (HistoryBean bean : historyBeanList) {
                // Today and yesterday groups are keyed by the bean's own getStringDate(0), so all
                // beans of the same day land in one group.
                if (strDate.equals(bean.getStringDate(0))) {
                    if (historyMap.containsKey(bean.getStringDate(0))) {
                        if (!historyMap.get(bean.getStringDate(0)).getList().contains(bean)) {
                            historyMap.get(bean.getStringDate(0)).getList().add(bean);
                        }
                    } else {
                        HistoryData data = new HistoryData();
                        data.setMark("今天");
                        if (!data.getList().contains(bean)) {
                            data.getList().add(bean);
                        }
                        historyMap.put(bean.getStringDate(0), data);
                        historyDataList.add(data);
                    }
                } else if (strDate.equals(bean.getStringDate(1))) {
                    // Yesterday's beans are also keyed by getStringDate(0), the same key form used
                    // for today and for the per-day groups.
                    if (historyMap.containsKey(bean.getStringDate(0))) {
                        if (!historyMap.get(bean.getStringDate(0)).getList().contains(bean)) {
                            historyMap.get(bean.getStringDate(0)).getList().add(bean);
                        }
                    } else {
                        HistoryData data = new HistoryData();
                        data.setMark("昨天");
                        if (!data.getList().contains(bean)) {
                            data.getList().add(bean);
                        }
                        historyMap.put(bean.getStringDate(0), data);
                        historyDataList.add(data);
                    }
                } else if (strDate.compareTo(bean.getStringDate(15)) > 0) {
                    // compareTo is plain string order; for zero-padded yyyy-MM-dd text this
                    // matches calendar order, so a positive result means today's text sorts after
                    // getStringDate(15). All such beans share the one "long before" group.
                    if (historyMap.containsKey("long before")) {
                        if (!historyMap.get("long before").getList().contains(
                                bean)) {
                            historyMap.get("long before").getList().add(bean);
                        }
                    } else {
                        HistoryData data = new HistoryData();
                        data.setMark("更早");
                        if (!data.getList().contains(bean)) {
                            data.getList().add(bean);
                        }
                        historyMap.put("long before", data);
                        historyDataList.add(data);
                    }
                } else {
                    // Remaining beans get one group per distinct day string, marked with that
                    // string.
                    if (historyMap.containsKey(bean.getStringDate(0))) {
                        if (!historyDataList.contains(bean)) {
                            historyMap.get(bean.getStringDate(0)).getList().add(bean);
                        }
                    } else {
                        HistoryData data = new HistoryData();
                        data.setMark(bean.getStringDate(0));
                        if (!historyDataList.contains(bean)) {
                            data.getList().add(bean);
                        }
                        historyMap.put(bean.getStringDate(0), data);
                        historyDataList.add(data);
                    }
                }
            }
        }
    }

    /**
     * Builds the date-grouped new-word list. The bean cache is read from fetchAllNewWordOrderDate
     * only when empty, then sorted newest first with SortNewwordData, wordList is rebuilt in that
     * order, and the beans are bucketed with the same 今天, 昨天, per-day and 更早 rules as
     * groupHistoryByData. Groups are appended in the order their first bean appears in the sorted
     * cache.
     */
    public void groupNewwordByData() {
        if (newwordDataList != null) {
            newwordDataList.clear();
            if (newwordMap != null) {
                newwordMap.clear();
            }
            // The cache doubles as a load flag: a non-empty list is reused, so in-memory edits
            // such as deleteNewwordByWord survive, while callers clear it to force a fresh read.
            // When the table has no rows, the query simply runs again on every call.
            if (newwordBeanList.size() == 0) {
                wordList.clear();
                newwordBeanList.clear();
                if (!DBManage.getInstance(main).isOpen()) {
                    DBManage.getInstance(main).open();
                }
                Cursor cursor = DBManage.getInstance(main)
                        .fetchAllNewWordOrderDate();
                while (cursor.moveToNext()) {
                    NewwordBean hBean = new NewwordBean();
                    hBean.setTime(cursor.getLong(cursor
                            .getColumnIndex("_time")));
                    hBean.setWord((cursor.getString(cursor
                            .getColumnIndex("_word"))));
                    hBean.setMean((cursor.getString(cursor
                            .getColumnIndex("_meaning"))));
                    hBean.setSymbol((cursor.getString(cursor
                            .getColumnIndex("_symbol"))));
                    hBean.setWordId((cursor.getString(cursor
                            .getColumnIndex("_wordid"))));
                    newwordBeanList.add(hBean);
                    wordList.add(hBean.getWord());
                }
                cursor.close();
            }
            // Sorting happens on every call because the cache may last have been sorted by word.
            Collections.sort(newwordBeanList, new SortNewwordData());
            // The wordList filled during the read is discarded and rebuilt from the sorted beans,
            // so its order always matches the bean order used for display.
            wordList.clear();
            Iterator<NewwordBean> wordIterator = newwordBeanList.iterator();
            while (wordIterator.hasNext()) {
                NewwordBean bean = wordIterator.next();
                wordList.add(bean.getWord());
            }
            Calendar date = Calendar.getInstance();
            String strDate = DateFormat.format("yyyy-MM-dd", date).toString();
            Iterator<NewwordBean> beanIterator = newwordBeanList.iterator();
            while (beanIterator.hasNext()) {
                NewwordBean bean = beanIterator.next();
                if (strDate.equals(bean.getStringDate(0))) {
                    if (newwordMap.containsKey(bean.getStringDate(0))) {
                        if (!newwordMap.get(bean.getStringDate(0)).getList().contains(bean)) {
                            newwordMap.get(bean.getStringDate(0)).getList().add(bean);
                        }
                    } else {
                        NewwordData data = new NewwordData();
                        data.setMark("今天");
                        if (!data.getList().contains(bean)) {
                            data.getList().add(bean);
                        }
                        newwordMap.put(bean.getStringDate(0), data);
                        newwordDataList.add(data);
                    }
                } else if (strDate.equals(bean.getStringDate(1))) {
                    if (newwordMap.containsKey(bean.getStringDate(0))) {
                        if (!newwordMap.get(bean.getStringDate(0)).getList().contains(bean)) {
                            newwordMap.get(bean.getStringDate(0)).getList().add(bean);
                        }
                    } else {
                        NewwordData data = new NewwordData();
                        data.setMark("昨天");
                        if (!data.getList().contains(bean)) {
                            data.getList().add(bean);
                        }
                        newwordMap.put(bean.getStringDate(0), data);
                        newwordDataList.add(data);
                    }
                } else if (strDate.compareTo(bean.getStringDate(15)) > 0) {
                    if (newwordMap.containsKey("long before")) {
                        if (!newwordMap.get("long before").getList().contains(
                                bean)) {
                            newwordMap.get("long before").getList().add(bean);
                        }
                    } else {
                        NewwordData data = new NewwordData();
                        data.setMark("更早");
                        if (!data.getList().contains(bean)) {
                            data.getList().add(bean);
                        }
                        newwordMap.put("long before", data);
                        newwordDataList.add(data);
                    }
                } else {
                    if (newwordMap.containsKey(bean.getStringDate(0))) {
                        if (!newwordDataList.contains(bean)) {
                            newwordMap.get(bean.getStringDate(0)).getList().add(
                                    bean);
                        }
                    } else {
                        NewwordData data = new NewwordData();
                        data.setMark(bean.getStringDate(0));
                        if (!newwordDataList.contains(bean)) {
                            data.getList().add(bean);
                        }
                        newwordMap.put(bean.getStringDate(0), data);
                        newwordDataList.add(data);
                    }
                }
            }
        }
    }

    /**
     * Rereads all history through fetchAllHistoryOrderWord, sorts it with SortHistoryWord and puts
     * each bean in the group for its lower-cased first letter a to z, or 其它 for anything else. One
     * group object per letter is created up front, but each is added to historyDataList only when
     * its first bean arrives, so empty letters never show and groups follow the sorted bean order.
     */
    public void groupHistoryByWord() {
        if (historyDataList != null) {
            historyDataList.clear();
            historyBeanList.clear();
            if (!DBManage.getInstance(main).isOpen()) {
                DBManage.getInstance(main).open();
            }
            Cursor cursor = DBManage.getInstance(main)
                    .fetchAllHistoryOrderWord();
            while (cursor.moveToNext()) {
                HistoryBean hBean = new HistoryBean();
                hBean.setTime(cursor.getLong(cursor
                        .getColumnIndex("_time")));
                hBean.setWord((cursor.getString(cursor
                        .getColumnIndex("_word"))));
                hBean.setMean((cursor.getString(cursor
                        .getColumnIndex("_meaning"))));
                historyBeanList.add(hBean);
            }
            cursor.close();
            // Sorting puts words whose upper-cased first character is below 'A' (digits, spaces,
            // most punctuation) after the letter words, so their 其它 group normally comes after the
            // letter groups.
            Collections.sort(historyBeanList, new SortHistoryWord());
            HistoryData dataA = new HistoryData();
            HistoryData dataB = new HistoryData();
            HistoryData dataC = new HistoryData();
            HistoryData dataD = new HistoryData();
            HistoryData dataE = new HistoryData();
            HistoryData dataF = new HistoryData();
            HistoryData dataG = new HistoryData();
            HistoryData dataH = new HistoryData();
            HistoryData dataI = new HistoryData();
            HistoryData dataJ = new HistoryData();
            HistoryData dataK = new HistoryData();
            HistoryData dataL = new HistoryData();
            HistoryData dataM = new HistoryData();
            HistoryData dataN = new HistoryData();
            HistoryData dataO = new HistoryData();
            HistoryData dataP = new HistoryData();
            HistoryData dataQ = new HistoryData();
            HistoryData dataR = new HistoryData();
            HistoryData dataS = new HistoryData();
            HistoryData dataT = new HistoryData();
            HistoryData dataU = new HistoryData();
            HistoryData dataV = new HistoryData();
            HistoryData dataW = new HistoryData();
            HistoryData dataX = new HistoryData();
            HistoryData dataY = new HistoryData();
            HistoryData dataZ = new HistoryData();
            HistoryData dataOther = new HistoryData();

            for (HistoryBean bean : historyBeanList) {
                // startsWith on the lower-cased word, so "Apple" and "apple" both join A; a word
                // starting with anything other than a to z, such as "3d", falls through every test
                // to 其它. The word must not be null.
                if (bean.getWord().toLowerCase().startsWith("a")) {
                    dataA.setMark("A");
                    if (!dataA.getList().contains(bean)) {
                        dataA.getList().add(bean);
                    }
                    // The contains check keeps each letter group in the list once, however many
                    // beans it receives.
                    if (!historyDataList.contains(dataA)) {
                        historyDataList.add(dataA);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("b")) {
                    dataB.setMark("B");
                    if (!dataB.getList().contains(bean)) {
                        dataB.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataB)) {
                        historyDataList.add(dataB);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("c")) {
                    dataC.setMark("C");
                    if (!dataC.getList().contains(bean)) {
                        dataC.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataC)) {
                        historyDataList.add(dataC);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("d")) {
                    dataD.setMark("D");
                    if (!dataD.getList().contains(bean)) {
                        dataD.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataD)) {
                        historyDataList.add(dataD);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("e")) {
                    dataE.setMark("E");
                    if (!dataE.getList().contains(bean)) {
                        dataE.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataE)) {
                        historyDataList.add(dataE);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("f")) {
                    dataF.setMark("F");
                    if (!dataF.getList().contains(bean)) {
                        dataF.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataF)) {
                        historyDataList.add(dataF);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("g")) {
                    dataG.setMark("G");
                    if (!dataG.getList().contains(bean)) {
                        dataG.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataG)) {
                        historyDataList.add(dataG);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("h")) {
                    dataH.setMark("H");
                    if (!dataH.getList().contains(bean)) {
                        dataH.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataH)) {
                        historyDataList.add(dataH);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("i")) {
                    dataI.setMark("I");
                    if (!dataI.getList().contains(bean)) {
                        dataI.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataI)) {
                        historyDataList.add(dataI);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("j")) {
                    dataJ.setMark("J");
                    if (!dataJ.getList().contains(bean)) {
                        dataJ.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataJ)) {
                        historyDataList.add(dataJ);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("k")) {
                    dataK.setMark("K");
                    if (!dataK.getList().contains(bean)) {
                        dataK.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataK)) {
                        historyDataList.add(dataK);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("l")) {
                    dataL.setMark("L");
                    if (!dataL.getList().contains(bean)) {
                        dataL.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataL)) {
                        historyDataList.add(dataL);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("m")) {
                    dataM.setMark("M");
                    if (!dataM.getList().contains(bean)) {
                        dataM.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataM)) {
                        historyDataList.add(dataM);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("n")) {
                    dataN.setMark("N");
                    if (!dataN.getList().contains(bean)) {
                        dataN.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataN)) {
                        historyDataList.add(dataN);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("o")) {
                    dataO.setMark("O");
                    if (!dataO.getList().contains(bean)) {
                        dataO.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataO)) {
                        historyDataList.add(dataO);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("p")) {
                    dataP.setMark("P");
                    if (!dataP.getList().contains(bean)) {
                        dataP.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataP)) {
                        historyDataList.add(dataP);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("q")) {
                    dataQ.setMark("Q");
                    if (!dataQ.getList().contains(bean)) {
                        dataQ.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataQ)) {
                        historyDataList.add(dataQ);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("r")) {
                    dataR.setMark("R");
                    if (!dataR.getList().contains(bean)) {
                        dataR.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataR)) {
                        historyDataList.add(dataR);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("s")) {
                    dataS.setMark("S");
                    if (!dataS.getList().contains(bean)) {
                        dataS.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataS)) {
                        historyDataList.add(dataS);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("t")) {
                    dataT.setMark("T");
                    if (!dataT.getList().contains(bean)) {
                        dataT.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataT)) {
                        historyDataList.add(dataT);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("u")) {
                    dataU.setMark("U");
                    if (!dataU.getList().contains(bean)) {
                        dataU.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataU)) {
                        historyDataList.add(dataU);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("v")) {
                    dataV.setMark("V");
                    if (!dataV.getList().contains(bean)) {
                        dataV.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataV)) {
                        historyDataList.add(dataV);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("w")) {
                    dataW.setMark("W");
                    if (!dataW.getList().contains(bean)) {
                        dataW.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataW)) {
                        historyDataList.add(dataW);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("x")) {
                    dataX.setMark("X");
                    if (!dataX.getList().contains(bean)) {
                        dataX.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataX)) {
                        historyDataList.add(dataX);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("y")) {
                    dataY.setMark("Y");
                    if (!dataY.getList().contains(bean)) {
                        dataY.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataY)) {
                        historyDataList.add(dataY);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("z")) {
                    dataZ.setMark("Z");
                    if (!dataZ.getList().contains(bean)) {
                        dataZ.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataZ)) {
                        historyDataList.add(dataZ);
                    }
                } else {
                    // Catch-all group for every word not starting with a to z.
                    dataOther.setMark("其它");
                    if (!dataOther.getList().contains(bean)) {
                        dataOther.getList().add(bean);
                    }
                    if (!historyDataList.contains(dataOther)) {
                        historyDataList.add(dataOther);
                    }
                }
            }
        }
    }

    /**
     * Word-grouped counterpart of groupHistoryByWord for new words. It follows the same cache rule
     * as groupNewwordByData but reads fetchAllNewWordOrderWord when the cache is empty, then sorts
     * with SortNewwordWord, rebuilds wordList in that order and splits the beans into A to Z and
     * 其它 groups. newwordMap is left untouched, since the letter groups live in local variables.
     */
    public void groupNewwordByWord() {
        if (newwordDataList != null) {
            newwordDataList.clear();
            // Same load-when-empty rule as the date grouping, so whichever new-word grouping runs
            // first after a clear fills the cache for both.
            if (newwordBeanList.size() == 0) {
                wordList.clear();
                newwordBeanList.clear();
                if (!DBManage.getInstance(main).isOpen()) {
                    DBManage.getInstance(main).open();
                }
                Cursor cursor = DBManage.getInstance(main)
                        .fetchAllNewWordOrderWord();
                while (cursor.moveToNext()) {
                    NewwordBean hBean = new NewwordBean();
                    hBean.setTime(cursor.getLong(cursor
                            .getColumnIndex("_time")));
                    hBean.setWord((cursor.getString(cursor
                            .getColumnIndex("_word"))));
                    hBean.setMean((cursor.getString(cursor
                            .getColumnIndex("_meaning"))));
                    hBean.setSymbol((cursor.getString(cursor
                            .getColumnIndex("_symbol"))));
                    hBean.setWordId((cursor.getString(cursor
                            .getColumnIndex("_wordid"))));
                    newwordBeanList.add(hBean);
                    wordList.add(hBean.getWord());
                }
                cursor.close();
            }
            // Re-sorting on every call matters because a cache loaded by the date path is in time
            // order.
            Collections.sort(newwordBeanList, new SortNewwordWord());
            // wordList is rebuilt after sorting so the list passed to LearnTraditionalPage follows
            // the alphabetical display order.
            wordList.clear();
            Iterator<NewwordBean> wordIterator = newwordBeanList.iterator();
            while (wordIterator.hasNext()) {
                NewwordBean bean = wordIterator.next();
                wordList.add(bean.getWord());
            }
            NewwordData dataA = new NewwordData();
            NewwordData dataB = new NewwordData();
            NewwordData dataC = new NewwordData();
            NewwordData dataD = new NewwordData();
            NewwordData dataE = new NewwordData();
            NewwordData dataF = new NewwordData();
            NewwordData dataG = new NewwordData();
            NewwordData dataH = new NewwordData();
            NewwordData dataI = new NewwordData();
            NewwordData dataJ = new NewwordData();
            NewwordData dataK = new NewwordData();
            NewwordData dataL = new NewwordData();
            NewwordData dataM = new NewwordData();
            NewwordData dataN = new NewwordData();
            NewwordData dataO = new NewwordData();
            NewwordData dataP = new NewwordData();
            NewwordData dataQ = new NewwordData();
            NewwordData dataR = new NewwordData();
            NewwordData dataS = new NewwordData();
            NewwordData dataT = new NewwordData();
            NewwordData dataU = new NewwordData();
            NewwordData dataV = new NewwordData();
            NewwordData dataW = new NewwordData();
            NewwordData dataX = new NewwordData();
            NewwordData dataY = new NewwordData();
            NewwordData dataZ = new NewwordData();
            NewwordData dataOther = new NewwordData();

            Iterator<NewwordBean> beanIterator = newwordBeanList.iterator();
            while (beanIterator.hasNext()) {
                NewwordBean bean = beanIterator.next();
                // For "Zebra", lower-casing gives "zebra", which fails the 25 earlier tests and
                // joins Z; the test order only matters for speed, since each word matches at most
                // one letter.
                if (bean.getWord().toLowerCase().startsWith("a")) {
                    dataA.setMark("A");
                    if (!dataA.getList().contains(bean)) {
                        dataA.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataA)) {
                        newwordDataList.add(dataA);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("b")) {
                    dataB.setMark("B");
                    if (!dataB.getList().contains(bean)) {
                        dataB.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataB)) {
                        newwordDataList.add(dataB);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("c")) {
                    dataC.setMark("C");
                    if (!dataC.getList().contains(bean)) {
                        dataC.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataC)) {
                        newwordDataList.add(dataC);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("d")) {
                    dataD.setMark("D");
                    if (!dataD.getList().contains(bean)) {
                        dataD.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataD)) {
                        newwordDataList.add(dataD);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("e")) {
                    dataE.setMark("E");
                    if (!dataE.getList().contains(bean)) {
                        dataE.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataE)) {
                        newwordDataList.add(dataE);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("f")) {
                    dataF.setMark("F");
                    if (!dataF.getList().contains(bean)) {
                        dataF.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataF)) {
                        newwordDataList.add(dataF);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("g")) {
                    dataG.setMark("G");
                    if (!dataG.getList().contains(bean)) {
                        dataG.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataG)) {
                        newwordDataList.add(dataG);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("h")) {
                    dataH.setMark("H");
                    if (!dataH.getList().contains(bean)) {
                        dataH.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataH)) {
                        newwordDataList.add(dataH);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("i")) {
                    dataI.setMark("I");
                    if (!dataI.getList().contains(bean)) {
                        dataI.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataI)) {
                        newwordDataList.add(dataI);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("j")) {
                    dataJ.setMark("J");
                    if (!dataJ.getList().contains(bean)) {
                        dataJ.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataJ)) {
                        newwordDataList.add(dataJ);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("k")) {
                    dataK.setMark("K");
                    if (!dataK.getList().contains(bean)) {
                        dataK.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataK)) {
                        newwordDataList.add(dataK);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("l")) {
                    dataL.setMark("L");
                    if (!dataL.getList().contains(bean)) {
                        dataL.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataL)) {
                        newwordDataList.add(dataL);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("m")) {
                    dataM.setMark("M");
                    if (!dataM.getList().contains(bean)) {
                        dataM.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataM)) {
                        newwordDataList.add(dataM);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("n")) {
                    dataN.setMark("N");
                    if (!dataN.getList().contains(bean)) {
                        dataN.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataN)) {
                        newwordDataList.add(dataN);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("o")) {
                    dataO.setMark("O");
                    if (!dataO.getList().contains(bean)) {
                        dataO.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataO)) {
                        newwordDataList.add(dataO);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("p")) {
                    dataP.setMark("P");
                    if (!dataP.getList().contains(bean)) {
                        dataP.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataP)) {
                        newwordDataList.add(dataP);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("q")) {
                    dataQ.setMark("Q");
                    if (!dataQ.getList().contains(bean)) {
                        dataQ.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataQ)) {
                        newwordDataList.add(dataQ);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("r")) {
                    dataR.setMark("R");
                    if (!dataR.getList().contains(bean)) {
                        dataR.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataR)) {
                        newwordDataList.add(dataR);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("s")) {
                    dataS.setMark("S");
                    if (!dataS.getList().contains(bean)) {
                        dataS.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataS)) {
                        newwordDataList.add(dataS);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("t")) {
                    dataT.setMark("T");
                    if (!dataT.getList().contains(bean)) {
                        dataT.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataT)) {
                        newwordDataList.add(dataT);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("u")) {
                    dataU.setMark("U");
                    if (!dataU.getList().contains(bean)) {
                        dataU.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataU)) {
                        newwordDataList.add(dataU);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("v")) {
                    dataV.setMark("V");
                    if (!dataV.getList().contains(bean)) {
                        dataV.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataV)) {
                        newwordDataList.add(dataV);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("w")) {
                    dataW.setMark("W");
                    if (!dataW.getList().contains(bean)) {
                        dataW.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataW)) {
                        newwordDataList.add(dataW);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("x")) {
                    dataX.setMark("X");
                    if (!dataX.getList().contains(bean)) {
                        dataX.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataX)) {
                        newwordDataList.add(dataX);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("y")) {
                    dataY.setMark("Y");
                    if (!dataY.getList().contains(bean)) {
                        dataY.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataY)) {
                        newwordDataList.add(dataY);
                    }
                } else if (bean.getWord().toLowerCase().startsWith("z")) {
                    dataZ.setMark("Z");
                    if (!dataZ.getList().contains(bean)) {
                        dataZ.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataZ)) {
                        newwordDataList.add(dataZ);
                    }
                } else {
                    // Catch-all group for every word not starting with a to z.
                    dataOther.setMark("其它");
                    if (!dataOther.getList().contains(bean)) {
                        dataOther.getList().add(bean);
                    }
                    if (!newwordDataList.contains(dataOther)) {
                        newwordDataList.add(dataOther);
                    }
                }
            }
        }
    }

    /**
     * Orders history beans alphabetically without regard to case, pushes words whose first
     * upper-cased character is below 'A' after the rest, and breaks ties between equal words
     * newest first by getTime(). If either bean is null the pair compares as equal.
     */
    public class SortHistoryWord implements Comparator<HistoryBean> {
        @Override
        public int compare(HistoryBean o1, HistoryBean o2) {
            return sortUp(o1, o2);
        }

        private int sortUp(HistoryBean o1, HistoryBean o2) {
            int result = 0;
            if (o1 != null && o2 != null) {
                // 非字母开头的单词排在字母之后
                String o1Word = o1.getWord().toUpperCase();
                // Prefixing "一" (U+4E00, above every ASCII character) makes such words compare
                // greater than letter words: "3D" becomes "一3D" and sorts after "ZOO". Each word
                // must be non-empty, since its first character is read.
                char[] o1c = o1Word.toCharArray();
                if (o1c[0] < 'A') {
                    o1Word = "一" + o1Word;
                }
                String o2Word = o2.getWord().toUpperCase();
                char[] o2c = o2Word.toCharArray();
                if (o2c[0] < 'A') {
                    o2Word = "一" + o2Word;
                }
                // When the upper-cased words are equal, e.g. "Run" and "run", the bean with the
                // larger timestamp comes first; equal times give 0.
                if (o1Word.compareTo(o2Word) <= 0) {
                    if (o1Word.compareTo(o2Word) < 0) {
                        result = -1;
                        // 即o1小于o2
                    } else if (o1.getTime() > o2.getTime()) {
                        // 若o1大
                        result = -1;
                    } else if (o1.getTime() < o2.getTime()) {
                        // 若o1小
                        result = 1;
                    }
                } else {
                    result = 1;
                    // 即o1大于o2
                }
            }
            return result;
        }
    }

    /**
     * Orders new-word beans by getTime() descending: a bean with time 200 sorts before one with
     * 100, equal times give 0, and a null bean compares equal to anything.
     */
    public class SortNewwordData implements Comparator<NewwordBean> {
        @Override
        public int compare(NewwordBean o1, NewwordBean o2) {
            return sortUp(o1, o2);
        }

        private int sortUp(NewwordBean o1, NewwordBean o2) {
            int result = 0;
            if (o1 != null && o2 != null) {
                if (o1.getTime() > o2.getTime()) {
                    result = -1;
                    // 若o1大
                } else if (o1.getTime() < o2.getTime()) {
                    // 若o1小
                    result = 1;
                }
            }
            return result;
        }
    }

    /**
     * Same ordering as SortHistoryWord, applied to new-word beans: word order without regard to
     * case, words starting below 'A' last, ties broken newest first.
     */
    public class SortNewwordWord implements Comparator<NewwordBean> {
        @Override
        public int compare(NewwordBean o1, NewwordBean o2) {
            return sortUp(o1, o2);
        }

        private int sortUp(NewwordBean o1, NewwordBean o2) {
            int result = 0;
            if (o1 != null && o2 != null) {
                // 非字母开头的单词排在字母之后
                String o1Word = o1.getWord().toUpperCase();
                // Upper-casing makes "apple" and "Apple" both "APPLE", so between those two only
                // the timestamp decides.
                char[] o1c = o1Word.toCharArray();
                if (o1c[0] < 'A') {
                    o1Word = "一" + o1Word;
                }
                String o2Word = o2.getWord().toUpperCase();
                char[] o2c = o2Word.toCharArray();
                if (o2c[0] < 'A') {
                    o2Word = "一" + o2Word;
                }
                // A negative comparison means o1's word sorts first; zero falls through to the
                // time tie-break; positive puts o1 after o2.
                if (o1Word.compareTo(o2Word) <= 0) {
                    if (o1Word.compareTo(o2Word) < 0) {
                        result = -1;
                        // 即o1小于o2
                    } else if (o1.getTime() > o2.getTime()) {
                        // 若o1大
                        result = -1;
                    } else if (o1.getTime() < o2.getTime()) {
                        // 若o1小
                        result = 1;
                    }
                } else {
                    result = 1;
                    // 即o1大于o2
                }
            }
            return result;
        }
    }

    /**
     * Removes beans with exactly this word (case-sensitive equals) from the cache and the word
     * from wordList, keeping the cache in line with the database rows just deleted so the next
     * regroup can reuse it.
     */
    private void deleteNewwordByWord(String word) {
        for (int i = 0; i < newwordBeanList.size(); i++) {
            NewwordBean bean = newwordBeanList.get(i);
            if (bean.getWord().equals(word)) {
                newwordBeanList.remove(bean);
                wordList.remove(word);
            }
        }
    }

    /**
     * Copies history rows into the new-word table inside a Runnable posted to MainOld.handler.
     * Each history word is looked up with fetchNewWordByWord: absent words are inserted with their
     * meaning and symbol, and present ones are passed to updateNewWordByWord with the stored _time
     * and _opera values and false. The new-word list on screen is not regrouped here; it picks up
     * the copied words the next time a groupNewword method runs.
     */
    private void addAllHistoryToNewword() {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (!DBManage.getInstance(main).isOpen()) {
                    DBManage.getInstance(main).open();
                }
                Cursor cHistory = DBManage.getInstance(main).fetchAllHistoryOrderDate();
                long timer = 0;
                while (cHistory.moveToNext()) {
                    String word = cHistory.getString(cHistory.getColumnIndex("_word"));
                    // 过滤掉所有超长单词
                    KApp app = (KApp) getContext().getApplicationContext();
                    // Length filter: when GetLangFlag returns 0 the word is skipped above 25
                    // characters, otherwise above 10. A 26-character word with flag 0 is skipped,
                    // and so is an 11-character word with any other flag.
                    if (app._searchEngine.GetLangFlag(word) == 0
                            ? word.length() > 25 : word.length() > 10) {
                        continue;
                    }
                    String mean = cHistory
                            .getString(cHistory.getColumnIndex("_meaning"));
                    String symbol = cHistory
                            .getString(cHistory.getColumnIndex("_symbol"));
                    Cursor cursor = DBManage.getInstance(main).fetchNewWordByWord(word);
                    // No matching row means the word is new to the table and is inserted;
                    // otherwise the existing row is updated instead of adding a second one.
                    if (cursor.getCount() == 0) {
                        DBManage.getInstance(main).insertNewWord(word, mean, symbol);
                    } else {
                        // _opera starts at 0 for each word, while timer is declared outside the
                        // loop and keeps its last value unless this cursor supplies a row to read.
                        int _opera = 0;
                        if (cursor.moveToNext()) {
                            timer = cursor.getLong(cursor.getColumnIndex("_time"));
                            _opera = cursor.getInt(cursor.getColumnIndex("_opera"));
                        }
                        DBManage.getInstance(main).updateNewWordByWord(word, timer, false, _opera);
                    }
                    cursor.close();
                }
                // Clearing the cache forces groupNewwordByData or groupNewwordByWord to reread the
                // table on their next call, which brings in the copied words.
                newwordBeanList.clear();
                Toast.makeText(main, R.string.add_new_word_sucess, 1000)
                        .show();
            }
        };
        // Posting runs the whole copy, including the toast, as one message on MainOld.handler
        // after the dialog callback returns.
        MainOld.handler.post(action);
    }
}
