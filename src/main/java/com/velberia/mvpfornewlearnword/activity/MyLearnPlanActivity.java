/*
 * Shows the user's word-book learning plans as a list with section headers, and decides which
 * screen the back action leads to. initView binds an adapter to the list field and asks the
 * presenter for the plans. myListPlan turns the book models into JSON-backed RecommendBean rows on
 * an IO thread and posts them as handler message 1. The handler then swaps those rows into the
 * adapter's list on the main thread. Both the back button and the system back key run
 * leftBackClick first: an empty list opens Main, otherwise leftBack opens
 * NewWordMyPlanMainActivity when the plan presenter reports a current plan.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.mvpfornewlearnword.adpter.MyLearnPlanAdpter;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.mvpfornewlearnword.presenter.MyPlanListPresenter;
import com.velberia.mvpfornewlearnword.view.MyPlanListView;
import com.velberia.reciteword.model.ReciteWordBookModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLearnPlanActivity extends DictionaryBaseMvpActivity<MyPlanListView, MyPlanListPresenter> implements MyPlanListView {

    ListView listView;
    boolean isHasNewWordPlan = false;
    /**
     * Created with the activity; leftBack recreates it if it is ever null, and isHasNewWordPlan
     * above is only set and read there.
     */
    MainPlanActivityPresenter mainPlanActivityPresenter = new MainPlanActivityPresenter();
    View ivBackButton;

    /**
     * Backing list for the adapter, replaced on the main thread by handler message 1 with the rows
     * myListPlan builds on an IO thread; subList collects rows that go after the headers.
     */
    ArrayList<RecommendBean> list = new ArrayList<>();
    ArrayList<RecommendBean> subList = new ArrayList<>();
    MyLearnPlanAdpter myLearnPlanAdpter;

    @Override
    void init() {
        initView();
    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void hideLearnPlanData() {

    }

    @Override
    public void showLearnPlanData(String wordCount) {

    }

    /**
     * The adapter is bound to list before presenter.getlist() is called, so a later message 1
     * already has an adapter to notify.
     */
    public  void initView(){
        ivBackButton=findViewById(R.id.iv_back);
        ivBackButton.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.myplanlist);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leftBackClick starts whichever screen comes next before finish closes this one.
                leftBackClick();
                finish();
            }
        });
        // The right-hand toolbar button, labelled 添加词书, opens NewWordLearnPlanActivity on top of
        // this screen, which stays on the back stack.
        addRightTools(new ButtonBuilder(this).setText("添加词书", ThemeUtil.getThemeColor(this, R.color.color_3)).setOnItemClickListener(item -> {
            Intent intent = new Intent(MyLearnPlanActivity.this, NewWordLearnPlanActivity.class);
            MyLearnPlanActivity.this.startActivity(intent);
        }).build());
        setTitleV11("我的学习方案");
        myLearnPlanAdpter=new MyLearnPlanAdpter(this,list);
        listView.setAdapter(myLearnPlanAdpter);
        presenter.getlist();

    }

    @Override
    public void onBackPressed() {
        // leftBackClick runs before the default back handling, so the next screen is started while
        // this one closes.
        leftBackClick();
        super.onBackPressed();
    }

    public void leftBackClick() {
        if (list != null && list.size() > 1) {
            RecommendBean bb = null;
            bb = list.get(1);
            if (bb != null && !TextUtils.isEmpty(bb.getContent())) {
                try {
                    JSONObject   json = new JSONObject(bb.getContent());
                    // The value read here is discarded, so this block only acts when row 1's
                    // content fails to parse as JSON.
                    json.optInt("state", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    leftBack();
                    // super.onBackPressed calls the base class's version directly and skips this
                    // class's override, so it does not re-enter leftBackClick; after the catch the
                    // method still goes on to the checks below.
                    super.onBackPressed();
                }
            }
        }
        // list stays empty until message 1 delivers rows, and also when no rows were built, so in
        // both cases back leads to Main.
        if (list != null && list.size() == 0) {
             Intent intent = new Intent(this, Main.class);
             startActivity(intent);
        } else {
            leftBack();
        }
    }

    /**
     * Starts nothing when there is no current plan; otherwise the book name, id and type extras
     * are each read from a separate getNowWordPlan call.
     */
    private void leftBack() {

            if (mainPlanActivityPresenter == null) {
                mainPlanActivityPresenter = new MainPlanActivityPresenter();
            }
            isHasNewWordPlan = mainPlanActivityPresenter.getNowWordPlan() != null;
            if (isHasNewWordPlan) {
                Intent intent = new Intent(this, NewWordMyPlanMainActivity.class);
                intent.putExtra("newReciteBookName", mainPlanActivityPresenter.getNowWordPlan().getBookName());
                intent.putExtra("newReciteBookId", mainPlanActivityPresenter.getNowWordPlan().getBookId());
                intent.putExtra("newReciteBookFromType", mainPlanActivityPresenter.getNowWordPlan().getType());
                startActivity(intent);
            }
    }

    @Override
    public MyPlanListPresenter createPresent() {
        return new MyPlanListPresenter();
    }

    @Override
    public MyPlanListView CreateView() {
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_word_dictionary_list_learn_plan;
    }

    @Override
    public void myListPlan(List<ReciteWordBookModel> bookModelArrayList) {
        // The conversion runs off the main thread, and the UI is only touched later through the
        // handler; a null argument posts nothing, so the shown list stays as it was.
        PowerThreadPool.ioThread(() -> {
            if (bookModelArrayList != null) {
                ArrayList<RecommendBean> rows = new ArrayList<>();
                // subList is cleared on each run so rows from an earlier call don't carry over.
                subList.clear();
                ReciteWordBookModel model = null;
                for (int i = 0; i < bookModelArrayList.size(); i++) {
                    model=bookModelArrayList.get(i);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("classId", model.getBookId());
                        json.put("name", model.getBookName());
                        json.put("image", model.getBgUrl());
                        json.put("bigImage", model.getBgUrl());
                        json.put("wordCount", model.getWordCount() + "");
                        json.put("isFromMyplan", true);
                        json.put("joinCount", model.getJoinCount());
                        json.put("from", model.getSource());
                        json.put("state", model.getState());
                        // index is "0" only for the first book when its state is 1, the book that
                        // gets the 正在学习 header; every other book gets "1".
                        if (i == 0 && 1 == model.getState()) {
                            json.put("index", "0");
                        } else {
                            json.put("index", "1");
                        }
                        String jsonString =json.toString() ;
                        // Traced for three books with book 0 in state 1: rows gets the 正在学习
                        // header, B0 and the 已添加 header, and subList gets B1 and B2, giving
                        // header, B0, header, B1, B2. If book 0 has any other state it falls to
                        // the last branch, giving 已添加 header, B0, B1, B2. A single book not in
                        // state 1 yields just B0, with no header.
                        if (i == 0 && 1 == model.getState()) {
                            RecommendBean itme=new RecommendBean();
                            itme.setType(0);
                            itme.setContent("正在学习");
                            RecommendBean iteme2=new RecommendBean();
                            iteme2.setType(1);
                            iteme2.setContent(jsonString);
                            rows.add(itme);
                            rows.add(iteme2);

                        } else if (i == 1) {
                            RecommendBean iteme=new RecommendBean();
                            iteme.setType(0);
                            iteme.setContent("已添加");
                            RecommendBean iteme2=new RecommendBean();
                            iteme2.setType(1);
                            iteme2.setContent(jsonString);
                            rows.add(iteme);
                            subList.add(iteme2);
                        }
                        else {
                            RecommendBean iteme2=new RecommendBean();
                            iteme2.setType(1);
                            iteme2.setContent(jsonString);
                            subList.add(iteme2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The header rows and a current plan in state 1 come first; the other books follow
                // in input order.
                rows.addAll(subList);
                // Message 1 hands the rows to the handler, so the adapter's list changes and
                // notifyDataSetChanged runs together on the main thread.
                mHandler.obtainMessage(1, rows).sendToTarget();

            }
        });



    }

    @Override
    protected void handleCustomerMessage(Message msg) {
        super.handleCustomerMessage(msg);
        // Message 1 replaces the whole list rather than appending, so repeated loads don't
        // duplicate rows; the cast relies on obj being the row list posted in myListPlan.
        if (msg.what == 1) {
            list.clear();
            list.addAll((List<RecommendBean>) msg.obj);
            myLearnPlanAdpter.notifyDataSetChanged();
        }
    }
}
