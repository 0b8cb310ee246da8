/*
 * Shows a daily leaderboard of users in one of two modes picked by the type extra, with the top
 * three on a header podium and later ranks in a paged ListView. onCreate inflates the header and
 * footer, init wires them and the adapter to the list, and netWork then requests a page of ten
 * rows. The HTTP callback hands the raw response to handleMessage through a Handler, where
 * praseJson and praseJsonForListView split the rows between FirstThreeList and list before the
 * adapter is refreshed and the podium redrawn. Scrolling to the footer requests the next page, and
 * tapping a user opens GlobalFollowReadTopicListActivity for that user.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.SelfCircleImageView;
import com.velberia.dailyfollow.MyDailyFollowActivity;
import com.velberia.dailyfollow.followpractice.GlobalFollowReadTopicListActivity;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.SmartBarUtils;
import com.velberia.util.Utils;
import com.velberia.util.followread.FollowReadTopicUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that network responses posted to handler are parsed and rendered
 * in handleMessage rather than inside the HTTP callback.
 */
public class ChangeListActivity extends BaseActivity implements Handler.Callback {
    private ListView listView;
    private Context context;
    private RelativeLayout mRelativeLayout;
    private View mRelativeLayout1;
    private View mHeaderView, mFooterView;
    private TextView mTvFooter;
    private SelfCircleImageView mFirstRankImageView;
    private SelfCircleImageView mSecondRankImageView;
    private SelfCircleImageView mThirdRankImageView;
    private StylableTextView mFirstRankName;
    private StylableTextView mSecondRankName;
    private StylableTextView mThirdRankName;
    private TextView mFirstRankChange, mSecondRankChange, mThirdRankChange;

    StylableButton back;
    /**
     * Rows shown by the ListView, ranked fourth and lower; the adapter is built on this same list
     * object, so rows appended here appear after notifyDataSetChanged.
     */
    ArrayList<StraighStudent> list = new ArrayList<StraighStudent>(); //四条以上的数据
    /**
     * Filled only from rows of a page the server flags as first; indexes 0, 1 and 2 feed the
     * first, second and third podium slots.
     */
    ArrayList<StraighStudent> FirstThreeList = new ArrayList<StraighStudent>();//三条数据
    ChangeListAdpter changeListAdpter;
    /**
     * Created on the thread that constructs the activity, with the activity itself as callback, so
     * messages sent to it run through handleMessage on that thread's looper.
     */
    Handler handler = new Handler(this);
    /**
     * 1-based page number; the scroll listener increments it before a request and onError steps it
     * back, never below 1.
     */
    public int page = 1;
    /**
     * Read from the type intent extra with 1 as default and sent as the request's type parameter;
     * it also picks the title, slot labels, analytics keys and entry_type.
     */
    public int type = 1; //1是挑战挑战，2是合作合作
    ImageView back_history_list;
    int headerViewsCount;
    NoNetHintLinearLayout noNetHintLinearLayout;
    /**
     * Set from the lastPage field of each successful response; once true, scrolling no longer
     * requests pages.
     */
    private boolean mIsLastPage = false; //是否是最后一页
    /**
     * True from netWork until handleMessage or onError runs, so the scroll listener starts at most
     * one request at a time.
     */
    private boolean mIsLoading = false; //是否正在加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setCurrentTheme(this);
        SmartBarUtils.showSmartBarIfNecessary(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_list);
        type = getIntent().getIntExtra("type", 1);
        context = this;
        Utils.addIntegerTimes(this, "ChallengeList_Show", 1);//日跟读的排行榜的展示


        // Header and footer are inflated before init because init looks up the podium views inside
        // mHeaderView and attaches both views to the list.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_change_list, null);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.change_list_activity_head, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.footer);
        mTvFooter.setText("暂无更多用户上榜");
        noNetHintLinearLayout = (NoNetHintLinearLayout) findViewById(R.id.change_list_activity_no_net);
        back_history_list = (ImageView) findViewById(R.id.back_history_list);
        // Counts the press under the mode's analytics key, then opens the user's own follow-read
        // history when logged in, or the login screen otherwise.
        back_history_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    Utils.addIntegerTimes(context, "CooperationList_History_Press", 1);//历史合作计次（进入我的跟读页）
                } else {
                    Utils.addIntegerTimes(context, "ChallengeList_History_Press", 1);//历史挑战计次（进入我的跟读页）
                }
                if (BaseUtils.isLogin(ChangeListActivity.this)) {
                    Intent intent = new Intent(ChangeListActivity.this, MyDailyFollowActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ChangeListActivity.this, Login.class);
                    startActivity(intent);
                }
            }
        });
        // The placeholder is resized to the status bar height only when the layout provides it.
        if (Utils.needTranslucentStatusBar()) {
            // 调整状态栏相关组件的高度
            View statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
            if (statusBarPlaceholder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarPlaceholder.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarPlaceholder.setVisibility(View.VISIBLE);
            }
        }
        // Only the cooperation mode records its own show event here; both modes have already
        // counted ChallengeList_Show above.
        if (type == 2) {
            Utils.addIntegerTimes(context, "CooperationList_Show", 1);//日跟读的排行榜的展示
            setTitle("今日合作榜");
        } else {
            setTitle("今日学霸榜");
        }
        KApp.getApplication().addActivity(this);
        Utils.applyTransparentStatusbar(this);

        // init must run before netWork: the request writes to mTvFooter, and its response fills
        // the adapter and podium views that init sets up.
        init();

        // Without a connection the first request waits for the hint's refresh button, which
        // requests the current page.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    netWork(page);
                }
            });
        } else {
            netWork(page);
        }


    }

    /**
     * Opens the topic list for a tapped user by copying the row's fields into a Challenger and
     * passing it as JSON in the topic_challenger_json extra.
     */
    public void goGlobalFollowReadTopicListActivity(StraighStudent item) {
        Intent intent = new Intent(this, GlobalFollowReadTopicListActivity.class);
        // entry_type is 2 in challenge mode (type 1) and 4 for any other type.
        int entryType = 2;
        if (type == 1) {
            entryType = 2;
        } else {
            entryType = 4;
        }
        intent.putExtra("entry_type", entryType);


        Challenger challenger = new Challenger();
        challenger.average_score = item.averageScore;
        challenger.head_img_url = item.avatar;
        challenger.id = item.uid;
        challenger.nick_name = item.nickName;
        challenger.practice_count = item.exercisesCount;
        challenger.raise_num = item.praiseCount;

        intent.putExtra("topic_challenger_json", FollowReadTopicUtils.convertChallengerToJson(challenger));
        startActivity(intent);

    }

    /**
     * Looks up the podium views, shows placeholder names and the mode's action label until data
     * arrives, and attaches click handling, paging, header, footer and adapter to the list.
     */
    public void init() {
        mFirstRankImageView = (SelfCircleImageView) mHeaderView.findViewById(R.id.fist_student);
        mSecondRankImageView = (SelfCircleImageView) mHeaderView.findViewById(R.id.second_student);
        mThirdRankImageView = (SelfCircleImageView) mHeaderView.findViewById(R.id.third_student);

        mFirstRankName = (StylableTextView) mHeaderView.findViewById(R.id.fist_student_name);
        mSecondRankName = (StylableTextView) mHeaderView.findViewById(R.id.second_student_name);
        mThirdRankName = (StylableTextView) mHeaderView.findViewById(R.id.third_student_name);

        mFirstRankChange = (TextView) mHeaderView.findViewById(R.id.change_first_tv);
        mSecondRankChange = (TextView) mHeaderView.findViewById(R.id.change_second_tv);
        mThirdRankChange = (TextView) mHeaderView.findViewById(R.id.change_third_tv);

        listView = (ListView) findViewById(R.id.chang_list_view);

        // The avatars are made non-clickable; podium taps are handled by the listeners that
        // handleMessage sets on the label views' parents.
        mFirstRankImageView.setClickable(false);
        mSecondRankImageView.setClickable(false);
        mThirdRankImageView.setClickable(false);

        if (type == 1) {
            mFirstRankName.setText("_");
            mFirstRankChange.setText("挑战");
            mSecondRankName.setText("_");
            mSecondRankChange.setText("挑战");
            mThirdRankName.setText("_");
            mThirdRankChange.setText("挑战");
        } else {
            mFirstRankName.setText("_");
            mFirstRankChange.setText("合作");
            mSecondRankName.setText("_");
            mSecondRankChange.setText("合作");
            mThirdRankName.setText("_");
            mThirdRankChange.setText("合作");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView != null) {
                    // Because of the header and footer, the list's adapter wraps ChangeListAdpter
                    // and maps row i to the wrapped item id, which is the index in list; header
                    // and footer rows give an id outside that range, which the check below
                    // rejects. For example, the first list row sits at i = 1 behind the header and
                    // yields 0.
                    int position = (int) adapterView.getItemIdAtPosition(i);

                    if (list != null && position < list.size() && position >= 0) {
                        // A tap is counted as a challenge or cooperation press only when the row
                        // is not labeled 查看, which praseJsonForListView sets on the current user's
                        // own row; the navigation below happens either way.
                        if (!TextUtils.isEmpty(list.get(position).getChangeOrlook())) {
                            if (!"查看".equals(list.get(position).getChangeOrlook())) {
                                if (type == 2) {
                                    Utils.addIntegerTimes(context, "CooperationList_Challenge_AllPress", 1);//列表的合作计次
                                } else {
                                    Utils.addIntegerTimes(context, "ChallengeList_Challenge_AllPress", 1);//列表的挑战的计次
                                }
                            }
                        }

                        goGlobalFollowReadTopicListActivity(list.get(position));
                    }
                }

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastPosition = absListView.getLastVisiblePosition();
                    Log.e("wwwww", "lastPosition=" + lastPosition);
                    // The request is sent only when the last adapter row is visible and the server
                    // has not reported the last page. The adapter count includes the header and
                    // footer, so this means the footer row is visible. No request is sent while
                    // another is in flight. page is incremented before the request and is rolled
                    // back if the request fails.
                    if (!mIsLoading && !mIsLastPage&&lastPosition == absListView.getAdapter().getCount() - 1) {//滑动到最后
                        page++;
                        netWork(page);
                    }
                    // page never drops below 1, so these checks show the footer whenever list has
                    // rows and, through the second check, also when it is empty.
                    if (page > 0 && list.size() > 0) {
                        mFooterView.setVisibility(View.VISIBLE);
                    } else {
                        mFooterView.setVisibility(View.GONE);
                    }
                    if (list.size() == 0) {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // Header and footer are added before setAdapter, which older platform versions require;
        // with one header, headerViewsCount is 1.
        listView.addHeaderView(mHeaderView);
        headerViewsCount = listView.getHeaderViewsCount();
        // The footer is added as not selectable, so it produces no item clicks.
        listView.addFooterView(mFooterView, null, false);
        mFooterView.setClickable(false);
        // The adapter keeps a reference to list itself, which is why praseJsonForListView only
        // appends to it and handleMessage only calls notifyDataSetChanged.
        changeListAdpter = new ChangeListAdpter(ChangeListActivity.this, list);
        listView.setAdapter(changeListAdpter);

    }

    /**
     * Starts an asynchronous GET for one page of ten rows in the current mode and marks loading.
     * The page argument is what gets sent; the page field itself is updated by the caller.
     */
    public void netWork(int page) {
        mTvFooter.setText("加载中...");
        mIsLoading = true;
        LinkedHashMap<String, String> map = Utils.getCommonParams(this);
        // These parameters are added after the common ones from Utils.getCommonParams, in a
        // LinkedHashMap, so insertion order is kept.
        map.put("key", "1000001");
        map.put("page", "" + page);
        map.put("pageSize", "10");
        map.put("type", type + "");
        String url = UrlConst.LISTEN_URL + "/listening/read/xuebaList";
        // The signature is computed from the URL and all parameters gathered so far, then added
        // last, so it is not among the values it signs.
        String signature = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        OkHttpUtils.get().url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response is wrapped in a what = 1 message, so parsing and view
                        // updates run in handleMessage.
                        Message mes = Message.obtain();
                        mes.what = 1;
                        mes.obj = response;
                        handler.sendMessage(mes);


                    }

                    // On failure the footer leaves its loading text and page is rolled back, so
                    // the same page is requested again on the next scroll.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing mIsLoading lets the next idle scroll at the bottom retry.
                        mIsLoading = false;
                        if (ChangeListActivity.this.page > 1) {
                            ChangeListActivity.this.page--;
                        }
                        mTvFooter.setText("加载失败");
                    }
                });
    }

    /**
     * Accepts a response only when status is 1; otherwise nothing changes. A missing uid or
     * rankList field throws JSONException, which is logged and leaves all rows as they were.
     */
    public void praseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("status") == 1) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                String selfRankUid = jsonObject1.getString("uid");
                // lastPage defaults to 0 when absent, so paging continues unless the server sends
                // 1; only then does the footer switch to the no-more-users text, and otherwise it
                // keeps the loading text from netWork.
                mIsLastPage = jsonObject1.optInt("lastPage") == 1;
                if (mIsLastPage) {
                    mTvFooter.setText("暂无更多用户上榜");
                }
                JSONArray jsonArray = jsonObject1.getJSONArray("rankList");
                // firstPage set to 1 routes the page's first three rows to the podium; any other
                // value, including a missing field, sends all rows to list.
                int firstPage=jsonObject1.optInt("firstPage");
                if (firstPage==1){
                    praseJsonForListView(jsonArray, selfRankUid,true);
                }else {
                    if (jsonArray!=null&& TextUtils.isEmpty(selfRankUid)){
                    }
                    praseJsonForListView(jsonArray, selfRankUid,false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts each rankList entry into a StraighStudent with the mode's action label. On a first
     * page the first three parsed rows go to FirstThreeList and the rest to list; otherwise every
     * row goes to list. A first page of ten rows puts three on the podium and seven in list as
     * ranks 4 to 10, and the next page of ten appends ranks 11 to 20.
     */
    public void praseJsonForListView(JSONArray jsonArray, String selfRankUid, boolean isFirstPage) {
        // j counts rows placed on the podium and only advances when a row is added there.
        for (int i = 0, j = 0; i < jsonArray.length(); i++) {
            StraighStudent straighStudent = new StraighStudent();
            try {
                // A row missing any of these six fields throws before it is added, so it is
                // skipped and does not use up a podium place.
                int Uid = jsonArray.getJSONObject(i).getInt("uid");
                int praiseCount = jsonArray.getJSONObject(i).getInt("praiseCount");
                String nickName = jsonArray.getJSONObject(i).getString("nickName");
                String avatar = jsonArray.getJSONObject(i).getString("avatar");
                int exercisesCount = jsonArray.getJSONObject(i).getInt("exercisesCount");
                int averageScore = jsonArray.getJSONObject(i).getInt("averageScore");
                straighStudent.setUid(String.valueOf(Uid));
                straighStudent.setPraiseCount(praiseCount);
                straighStudent.setNickName(nickName);
                straighStudent.setAvatar(avatar);
                straighStudent.setExercisesCount(exercisesCount);
                straighStudent.setAverageScore(averageScore);

                if (type == 2) {
                    straighStudent.setChangeOrlook("合作");
                } else if (type == 1) {
                    straighStudent.setChangeOrlook("挑战");
                }

                // The current user's own row gets the 查看 label instead of the action label, and
                // the click handlers use it to skip press counting.
                if (String.valueOf(Uid).equals(Utils.getUID())) {
                    straighStudent.setChangeOrlook("查看");
                }

                if (isFirstPage&&j < 3) {
                    j++;
                    FirstThreeList.add(straighStudent);
                } else {
                    list.add(straighStudent);
                    if (list.size() == 0 && page == 1) {
                        listView.setVisibility(View.GONE);
                        mRelativeLayout.setVisibility(View.VISIBLE);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles what = 1 by clearing the loading flag, parsing the response and refreshing the
     * adapter, then redraws the three podium slots from FirstThreeList and reattaches their click
     * listeners. Other message codes are ignored but still reported as handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            mIsLoading = false;
            String response = (String) message.obj;
            praseJson(response);
            if (changeListAdpter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeListAdpter.notifyDataSetChanged();//在UI线程中刷新列表
                    }
                });
            }
            // Declared final so the anonymous click listeners below can use it.
            final String chung = "查看";
            if (FirstThreeList != null) {
                if (FirstThreeList.size() > 0) {
                    // The first slot is only updated when avatar, nickname and label are all
                    // non-empty; otherwise it keeps what it last showed.
                    if (!TextUtils.isEmpty(FirstThreeList.get(0).avatar)
                            && !TextUtils.isEmpty(FirstThreeList.get(0).getNickName())
                            && !TextUtils.isEmpty(FirstThreeList.get(0).getChangeOrlook())) {
                        ImageLoader.getInstances().displayImage(FirstThreeList.get(0).avatar, mFirstRankImageView, true);
                        if (!TextUtils.isEmpty(FirstThreeList.get(0).getNickName())) {
                            mFirstRankName.setText(FirstThreeList.get(0).getNickName());
                        } else {
                            mFirstRankName.setText("_");
                        }
                        mFirstRankChange.setText(FirstThreeList.get(0).getChangeOrlook());
                    }
                } else {
                    //默认的
                    mFirstRankImageView.setImageResource(R.drawable.default_personal_image);

                    if (type == 1) {
                        mFirstRankName.setText("_");
                        mFirstRankChange.setText("挑战");
                    } else {
                        mFirstRankName.setText("_");
                        mFirstRankChange.setText("合作");
                    }
                    mFirstRankName.setAlpha(0.3f);
                    mFirstRankChange.setAlpha(0.3f);
                }
                // The second and third slots are filled from their row whenever it exists, without
                // the first slot's non-empty checks.
                if (FirstThreeList.size() > 1) {
                    ImageLoader.getInstances().displayImage(FirstThreeList.get(1).avatar, mSecondRankImageView, true);
                    mSecondRankName.setText(FirstThreeList.get(1).getNickName());
                    mSecondRankChange.setText(FirstThreeList.get(1).getChangeOrlook());
                    if (!TextUtils.isEmpty(FirstThreeList.get(1).avatar)
                            && !TextUtils.isEmpty(FirstThreeList.get(1).getNickName())
                            && TextUtils.isEmpty(FirstThreeList.get(1).getChangeOrlook())) {
                        ImageLoader.getInstances().displayImage(FirstThreeList.get(1).avatar, mSecondRankImageView, true);
                        mSecondRankName.setText(FirstThreeList.get(1).getNickName());
                        mSecondRankChange.setText(FirstThreeList.get(1).getChangeOrlook());
                    }
                } else {
                    //默认的
                    mSecondRankImageView.setImageResource(R.drawable.default_personal_image);

                    if (type == 1) {
                        mSecondRankName.setText("_");
                        mSecondRankChange.setText("挑战");
                    } else {
                        mSecondRankName.setText("_");
                        mSecondRankChange.setText("合作");
                    }
                    mSecondRankName.setAlpha(0.3f);
                    mSecondRankChange.setAlpha(0.3f);
                }
                if (FirstThreeList.size() > 2) {
                    ImageLoader.getInstances().displayImage(FirstThreeList.get(2).avatar, mThirdRankImageView, true);
                    mThirdRankName.setText(FirstThreeList.get(2).getNickName());
                    mThirdRankChange.setText(FirstThreeList.get(2).getChangeOrlook());
                } else {
                    //默认的
                    mThirdRankImageView.setImageResource(R.drawable.default_personal_image);

                    if (type == 1) {
                        mThirdRankName.setText("_");
                        mThirdRankChange.setText("挑战");
                    } else {
                        mThirdRankName.setText("_");
                        mThirdRankChange.setText("合作");
                    }
                    mThirdRankName.setAlpha(0.3f);
                    mThirdRankChange.setAlpha(0.3f);

                }

                // Each listener is set on the parent of the slot's label view and rechecks
                // FirstThreeList's size when tapped, so a tap on an empty slot does nothing; the
                // press is counted only when the slot's label is not 查看.
                View parent1 = (View) mFirstRankChange.getParent();
                parent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FirstThreeList.size() > 0) {
                            if (!TextUtils.isEmpty(FirstThreeList.get(0).getChangeOrlook())) {
                                if (!chung.equals(FirstThreeList.get(0).getChangeOrlook())) {
                                    if (type == 2) {
                                        Log.i("debug1223344", "2");
                                        Utils.addIntegerTimes(context, "CooperationList_Challenge_AllPress", 1);//列表的合作
                                    } else {
                                        Log.i("debug1223344", "!2");
                                        Utils.addIntegerTimes(context, "ChallengeList_Challenge_AllPress", 1);//列表的挑战
                                    }
                                }
                            }
                        }
                        if (FirstThreeList.size() > 0) {
                            goGlobalFollowReadTopicListActivity(FirstThreeList.get(0));
                        }

                    }
                });
                View parent2 = (View) mSecondRankChange.getParent();
                parent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FirstThreeList.size() > 1) {
                            if (!TextUtils.isEmpty(FirstThreeList.get(1).getChangeOrlook())) {
                                if (!chung.equals(FirstThreeList.get(1).getChangeOrlook())) {
                                    if (type == 2) {
                                        Log.i("debug1223344", "2");
                                        Utils.addIntegerTimes(context, "CooperationList_Challenge_AllPress", 1);//列表的合作
                                    } else {
                                        Log.i("debug1223344", "!2");
                                        Utils.addIntegerTimes(context, "ChallengeList_Challenge_AllPress", 1);//列表的挑战
                                    }
                                }
                            }
                        }
                        if (FirstThreeList.size() > 1) {
                            goGlobalFollowReadTopicListActivity(FirstThreeList.get(1));
                        }
                    }
                });
                View parent3 = (View) mThirdRankChange.getParent();
                parent3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FirstThreeList.size() > 2) {
                            if (!TextUtils.isEmpty(FirstThreeList.get(2).getChangeOrlook())) {
                                if (!chung.equals(FirstThreeList.get(2).getChangeOrlook())) {
                                    if (type == 2) {
                                        Log.i("debug1223344", "2");
                                        Utils.addIntegerTimes(context, "CooperationList_Challenge_AllPress", 1);//列表的合作
                                    } else {
                                        Log.i("debug1223344", "!2");
                                        Utils.addIntegerTimes(context, "ChallengeList_Challenge_AllPress", 1);//列表的挑战
                                    }
                                }
                            }
                        }
                        if (FirstThreeList.size() > 2) {
                            goGlobalFollowReadTopicListActivity(FirstThreeList.get(2));
                        }
                    }
                });
            }
        }
        // Returning true tells the Handler that the message needs no further handling.
        return true;
    }

}
