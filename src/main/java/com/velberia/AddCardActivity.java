/*
 * Lets the user choose and order the dictionary cards that are shown. The cards come from a signed
 * GET request: isShow entries from openDictList fill the draggable shown list, and those from
 * closeDictList become checkbox rows added as list footers. Ticking a row calls
 * notifyDataSetChanged, which moves the bean between alreadyShowList and addableShowList and
 * rebuilds the footers and the adapter. On finish or a configuration change the current order is
 * written back through Utils and BeanFactory, but only after a load has succeeded.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.adapter.AddCardAdapter;
import com.velberia.bean.AddCardBean;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.title.TitleB01View;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.draglistview.DragSortController;
import com.velberia.comui.draglistview.DragSortListView;
import com.velberia.comui.popwindow.CommonTextPopupWindow;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends BaseActivity implements INotifyDataSetChanged {
    static String TAG = "AddCardActivity";

    /**
     * Stored integer; 0 means the feedback tip has not yet been shown, and it is set to 1 once
     * shown.
     */
    private static final String ADD_CARD_ACTIVITY_SHOW_TIP = "add_card_activity_show_tip";

    private ImageView ivAdd;
    /**
     * First visible row, recorded when scrolling settles; notifyDataSetChanged uses it to pick the
     * selection after the list is rebuilt.
     */
    private int savePosition;
    private DragSortController mController;
    private AddCardAdapter mAddCardAdapter;
    /**
     * Shown cards in display order; the drag adapter is built over this list.
     */
    private ArrayList<AddCardBean> alreadyShowList = new ArrayList<AddCardBean>();
    /**
     * Hidden cards; these are drawn as footer rows, not as adapter items.
     */
    private ArrayList<AddCardBean> addableShowList = new ArrayList<AddCardBean>();
    /**
     * buildController reads these options once, during sortInit: dragging and sorting are on,
     * removing is off.
     */
    public int dragStartMode = 0;
    public boolean removeEnabled = false;
    public int removeMode = 1;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;
    private View footView;
    private DragSortListView sortListViewDrag;
    /**
     * Every footer added by handleFootView is kept here so that all of them can be removed before
     * the footers are rebuilt.
     */
    private ArrayList<View> tempFootViewList = new ArrayList<>();
    private TitleBar titleBar;
    private Handler handler = new Handler();
    private String initSort = "";

    /**
     * Stays false until parseData finishes a status 1 reply, and exitAndSave does nothing while it
     * is false.
     */
    private boolean isLoadDataSuccess = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Saves the current order without the finish-time toast or result code.
        exitAndSave(false);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds entries of the form id=>flag, with shown cards first (flag 1) and hidden cards after
     * (flag 0), each followed by a comma; e.g. shown 3,1 and hidden 5 give "3=>1,1=>1,5=>0,". It
     * also copies each id's entry from BeanFactory.defaultShowingDictsMap into the given map in
     * that same order and skips ids the map lacks.
     */
    private String getTempShowList(LinkedHashMap<String, String> defaultShowingDictsMap) {
        StringBuilder sb = new StringBuilder();
        BeanFactory.dictShowStringToMap();
        for (AddCardBean bean : alreadyShowList) {
            sb.append(bean.getId()).append("=>1,");
            if (BeanFactory.defaultShowingDictsMap.containsKey(String.valueOf(bean.getId()))) {
                defaultShowingDictsMap.put(String.valueOf(bean.getId()), BeanFactory.defaultShowingDictsMap.get(String.valueOf(bean.getId())));
            }
        }
        for (AddCardBean bean : addableShowList) {
            sb.append(bean.getId()).append("=>0,");
            if (BeanFactory.defaultShowingDictsMap.containsKey(String.valueOf(bean.getId()))) {
                defaultShowingDictsMap.put(String.valueOf(bean.getId()), BeanFactory.defaultShowingDictsMap.get(String.valueOf(bean.getId())));
            }
        }
        return sb.toString();
    }

    /**
     * Sets =>1 for every shown card and =>0 for every hidden card in BeanFactory, then writes
     * BeanFactory.defaultShowingDictsMap to XML.
     */
    private void saveEachCardStatus() {
        BeanFactory.dictShowStringToMap();
        for (AddCardBean bean : alreadyShowList) {
            BeanFactory.setBeanIsShow(bean.getId(), "=>1");
        }
        for (AddCardBean bean : addableShowList) {
            BeanFactory.setBeanIsShow(bean.getId(), "=>0");
        }
        Utils.saveDictStringMapToXml(BeanFactory.defaultShowingDictsMap);
    }

    /**
     * An edit is detected when the string from getTempShowList differs from
     * BeanFactory.getShowingDicts. Past the load guard, the reordered map is saved on every call,
     * and an edited or unedited event is logged.
     */
    private void exitAndSave(boolean needFinish) {
        if (!isLoadDataSuccess) {
            return;
        }
        LinkedHashMap<String, String> tempDefaultShowingDictMap = new LinkedHashMap<>();
        boolean flag = !getTempShowList(tempDefaultShowingDictMap).equals(BeanFactory.getShowingDicts());
        Utils.saveDictStringMapToXml(tempDefaultShowingDictMap);
        if (flag) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("search_common_customize_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "edited")
                    .build());
        } else {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("search_common_customize_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "unedited")
                    .build());
        }

        // Result code 300 is set whether or not anything changed; only an edited list also saves
        // the per-card flags and shows the success toast.
        if (needFinish) {
            if (!flag) {
                setResult(300);
            } else {
                saveEachCardStatus();
                KToast.show(getApplicationContext(), R.string.addcard_success);

                setResult(300);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Saving here, not in onBackPressed, means any path that ends in finish, including the
        // back key through super.onBackPressed, stores the choices and sets the result before the
        // activity closes.
        exitAndSave(true);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        titleBar = (TitleBar) findViewById(R.id.inc);
        ivAdd = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ivAdd.setImageResource(R.drawable.library_icon_50_add);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        ivAdd.setLayoutParams(layoutParams);
        ivAdd.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_3));
        ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(AddCardActivity.this, MessageDetailActivity.class);
            intent.putExtra("url", "https://feedback.example/views/feedBack/");
            intent.putExtra("other_title", "词典内容需求反馈");
            startActivity(intent);
        });
        titleBar.addOperaView(ivAdd);
        // The tip is shown once: after a 300 ms delay it is anchored to the add icon and the flag
        // is saved as 1.
        if (Utils.getInteger(this, ADD_CARD_ACTIVITY_SHOW_TIP, 0) == 0) {
            handler.postDelayed(() -> {
                showTips(ivAdd, 5);
                Utils.saveInteger(ADD_CARD_ACTIVITY_SHOW_TIP, 1);
            }, 300);
        }

        // Must run before the listeners below, because it assigns sortListViewDrag.
        sortInit();
        // The adapter wraps alreadyShowList directly and takes this activity as its change
        // listener.
        mAddCardAdapter = new AddCardAdapter(this, alreadyShowList, this);
        sortListViewDrag.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Removing and reinserting the item moves it, e.g. dropping index 0 at index 2 on
                // [a,b,c] gives [b,c,a].
                AddCardBean item = mAddCardAdapter.getItem(from);
                mAddCardAdapter.remove(item);
                mAddCardAdapter.insert(item, to);
                mAddCardAdapter.notifyDataSetChanged();
            }
        });
        sortListViewDrag.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only positions at rest are kept, so savePosition shows where scrolling settled.
                if (scrollState == SCROLL_STATE_IDLE) {
                    savePosition = sortListViewDrag.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The request is asynchronous; parseData attaches the adapter and footers when the reply
        // arrives.
        loadData(this);
    }

    /**
     * Adds the footers in order: a title row, one checkbox row per hidden card, and a closing
     * blank footer, recording each one in tempFootViewList. Each checkbox keeps its index in
     * addableShowList under the add_card_position tag key, and its state as a plain "true" or
     * "false" tag, which the click handler reads instead of isChecked.
     */
    private void handleFootView() {
        tempFootViewList.clear();
        View headView = LayoutInflater.from(AddCardActivity.this).inflate(R.layout.add_card_foot_view, null);
        TitleB01View titleTextView = (TitleB01View) headView;
        titleTextView.setTitle(getString(R.string.add_card_addable_hit));
        sortListViewDrag.addFooterView(titleTextView);
        tempFootViewList.add(titleTextView);
        for (int i = 0; i < addableShowList.size(); i++) {
            AddCardBean bean = addableShowList.get(i);
            footView = LayoutInflater.from(this).inflate(R.layout.add_card_item, null);
            footView.setPadding(0, 0, 0, 0);
            TextView headTextView = (TextView) footView.findViewById(R.id.drag_handle);
            TextView textView = (TextView) footView.findViewById(R.id.text);
            headTextView.setText(bean.getShortName());
            textView.setText(bean.getCardName());
            final CheckBox checkBox = (CheckBox) footView.findViewById(R.id.cb_dict_show);
            checkBox.setTag(R.string.add_card_position, i);
            if (bean.getChecked()) {
                checkBox.setChecked(true);
                checkBox.setTag("true");
            } else {
                checkBox.setChecked(false);
                checkBox.setTag("false");
                checkBox.setEnabled(true);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A "false" tag asks to move the card into the shown list with noticeType 0;
                    // otherwise noticeType 1 is sent with the same index.
                    int positon = 0;
                    if (checkBox.getTag().toString().equals("false")) {
                        checkBox.setChecked(true);
                        checkBox.setTag("true");
                        positon = (Integer) v.getTag(R.string.add_card_position);
                        notifyDataSetChanged(0, null, 0, positon);
                    } else {
                        checkBox.setChecked(false);
                        checkBox.setTag("false");
                        positon = (Integer) v.getTag(R.string.add_card_position);
                        notifyDataSetChanged(0, null, 1, positon);
                    }
                }
            });
            tempFootViewList.add(footView);
            sortListViewDrag.addFooterView(footView);
        }
        View footView = LayoutInflater.from(AddCardActivity.this).inflate(R.layout.result_footer_white_nopadding, null);
        tempFootViewList.add(footView);
        sortListViewDrag.addFooterView(footView);
    }

    /**
     * 如果是0则是从可展示词典添加词典
     */
    @Override
    public void notifyDataSetChanged(int messageType, Object object, int noticeType, int position) {
        // noticeType 0 moves the card at position from addableShowList to the end of
        // alreadyShowList, and any other value moves the card at position from alreadyShowList to
        // the front of addableShowList.
        if (noticeType == 0) {
            addableShowList.get(position).setChecked(true);
            alreadyShowList.add(addableShowList.get(position));
            addableShowList.remove(position);
            // Every old footer is removed and the adapter detached, so the footers are re-added
            // with no adapter set; a fresh adapter over alreadyShowList is attached afterwards.
            for (View tempView : tempFootViewList) {
                sortListViewDrag.removeFooterView(tempView);
            }
            sortListViewDrag.setAdapter(null);
            handleFootView();
            mAddCardAdapter = new AddCardAdapter(this, alreadyShowList, this);
            sortListViewDrag.setAdapter(mAddCardAdapter);
            // Moves one row down, clamped to the last shown index; e.g. with savePosition 4 and 3
            // shown cards, index 2 is selected.
            if (savePosition + 1 > alreadyShowList.size() - 1) {
                sortListViewDrag.setSelection(alreadyShowList.size() - 1);
            } else {
                sortListViewDrag.setSelection(savePosition + 1);
            }

        } else {
            alreadyShowList.get(position).setChecked(false);
            addableShowList.add(0, alreadyShowList.get(position));
            alreadyShowList.remove(position);
            for (View tempView : tempFootViewList) {
                sortListViewDrag.removeFooterView(tempView);
            }
            sortListViewDrag.setAdapter(null);
            handleFootView();
            mAddCardAdapter = new AddCardAdapter(this, alreadyShowList, this);
            sortListViewDrag.setAdapter(mAddCardAdapter);
            // Moves one row up, clamped to the last shown index; e.g. savePosition 3 with 5 shown
            // cards selects index 2.
            if (savePosition - 1 > alreadyShowList.size() - 1) {
                sortListViewDrag.setSelection(alreadyShowList.size() - 1);
            } else {
                sortListViewDrag.setSelection(savePosition - 1);
            }
        }
    }

    private void sortInit() {
        sortListViewDrag = (DragSortListView) findViewById(R.id.sort_list_drag);
        mController = buildController(sortListViewDrag);
        sortListViewDrag.setFloatViewManager(mController);
        sortListViewDrag.setOnTouchListener(mController);
        sortListViewDrag.setDragEnabled(dragEnabled);
    }

    /**
     * Sets iv_move_icon as the drag handle and click_remove as the remove view, and copies the
     * public option fields in; since the controller is built once, changing the fields later has
     * no effect on it.
     */
    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.iv_move_icon);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(removeEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        return controller;
    }

    public ArrayList<AddCardBean> getAlreadyShowList() {
        return alreadyShowList;
    }

    public ArrayList<AddCardBean> getAddableShowList() {
        return addableShowList;
    }

    /**
     * Any exception from the popup is printed and swallowed, so a failed tip does not stop the
     * delayed task.
     */
    private void showTips(View view, int xoff) {
        try {

            new CommonTextPopupWindow(this, "没有我想要的内容，点击反馈").show(view, 0, Utils.dpToPx(7, this), xoff);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and sends the common params plus key and signature; both callbacks
     * dismiss the dialog, and the error path shows the error panel.
     */
    private void loadData(final Context context) {
        showProgressDialog();
        Map params = Utils.getCommonParams(context);
        params.put("key", "1000001");
        // The signature is computed over params after key is added, so any parameter added after
        // this line is not covered by it.
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.DICT_URL + "/dictionary/user/dict/info", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(UrlConst.DICT_URL + "/dictionary/user/dict/info")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        parseData(response);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Only status 1 replies are used. Cards with isShow 1 from openDictList are shown and checked,
     * those from closeDictList are added unchecked to the hidden list, and cards with any other
     * isShow are skipped. If openDictList is absent, closeDictList is not read.
     */
    private void parseData(String data) {
        alreadyShowList.clear();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("status") == 1) {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                JSONArray openDictListArray = dataJsonObject.optJSONArray("openDictList");
                if (openDictListArray != null) {
                    for (int i = 0; i < openDictListArray.length(); i++) {
                        JSONObject temp = openDictListArray.getJSONObject(i);
                        if (temp.optInt("isShow") == 1) {
                            AddCardBean addCardBean = new AddCardBean();
                            // getInt and getString throw JSONException when clientFlagId or
                            // dictName is missing; the catch below then shows the error panel.
                            addCardBean.setId(temp.getInt("clientFlagId"));
                            addCardBean.setCardName(temp.getString("dictName"));
                            addCardBean.setChecked(true);
                            alreadyShowList.add(addCardBean);
                        }
                    }
                    JSONArray closeDictListArray = dataJsonObject.optJSONArray("closeDictList");
                    // A missing closeDictList adds no addable cards.
                    for (int i = 0; closeDictListArray != null && i < closeDictListArray.length(); i++) {
                        JSONObject temp = closeDictListArray.getJSONObject(i);
                        if (temp.optInt("isShow") == 1) {
                            AddCardBean addCardBean = new AddCardBean();
                            addCardBean.setId(temp.getInt("clientFlagId"));
                            addCardBean.setCardName(temp.getString("dictName"));
                            addCardBean.setChecked(false);
                            addableShowList.add(addCardBean);
                        }
                    }
                }
                initSort = showListToString();
                handleFootView();
                // The header is added only once, so reloading after an error does not stack
                // headers.
                if (sortListViewDrag.getHeaderViewsCount() == 0) {
                    sortListViewDrag.addHeaderView(LayoutInflater.from(AddCardActivity.this).inflate(R.layout.add_card_head_view, null));
                }
                sortListViewDrag.setAdapter(mAddCardAdapter);
                // Set last, so exitAndSave saves only after a complete parse.
                isLoadDataSuccess = true;
            } else {
                showError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }

    private String showListToString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < alreadyShowList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(alreadyShowList.get(i).getId());
        }
        for (int i = 0; i < addableShowList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(addableShowList.get(i).getId());
        }
        return sb.toString();
    }

    /**
     * With a connection, the button reloads and swaps the panel back for the list; without one, it
     * calls Utils.startSettings. In both cases the panel is shown and the list hidden.
     */
    private void showError() {
        final View alert_network = findViewById(R.id.yd_alert_network);
        // A clickable panel takes the taps instead of the views beneath it.
        alert_network.setClickable(true);
        TextView content = (TextView) alert_network.findViewById(R.id.alert_network_text);
        Button btn = (Button) alert_network.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            content.setText(R.string.yd_no_data_refresh);
            btn.setOnClickListener(v -> {
                loadData(AddCardActivity.this);
                alert_network.setVisibility(View.GONE);
                findViewById(R.id.add_card_already_show_view_drag).setVisibility(View.VISIBLE);
            });
            btn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            content.setText(R.string.not_found_net);
            btn.setOnClickListener(v -> Utils.startSettings(AddCardActivity.this));
            btn.setText(R.string.alert_network_checksetting_btn_text);
        }

        alert_network.setVisibility(View.VISIBLE);
        findViewById(R.id.add_card_already_show_view_drag).setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        View alert_network = findViewById(R.id.yd_alert_network);
        // Returning with a connection while the error panel is visible hides it, shows the list
        // and reloads; otherwise nothing changes.
        if (Utils.isNetConnectNoMsg(this)) {
            if (alert_network.getVisibility() == View.VISIBLE) {
                alert_network.setVisibility(View.GONE);
                findViewById(R.id.add_card_already_show_view_drag).setVisibility(View.VISIBLE);
                loadData(this);
            }
        }
    }
}
