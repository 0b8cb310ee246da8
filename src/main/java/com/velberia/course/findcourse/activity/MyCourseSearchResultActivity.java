/*
 * Shows course search results for a query passed in by intent, as a paged list that loads more
 * rows when the user scrolls to the bottom. init binds the views, then asks the presenter for the
 * filter tabs and the first page of ten items. When there is no network, it shows a hint instead,
 * and the hint's refresh button does the same loading. The presenter answers through getTabData,
 * getCourseList and getExceptionData, and getCourseList adds each page to one shared list that the
 * adapter shows. The fields pageNum, isEnd and the lastPost strings decide which page to ask for
 * next and when loaded results must be thrown away.
 */
package com.velberia.course.findcourse.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableFrameLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AuthorityDictLabelView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.findcourse.adpter.MyCourseSearchListAdpter;
import com.velberia.course.findcourse.bean.ChoseCourseBean;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;
import com.velberia.course.findcourse.dataview.MyCourseSearchResultActivityViewIm;
import com.velberia.course.findcourse.presenter.MyCourseSearcherResultPresenter;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view for the presenter, since CreateView returns this instance.
 */
public class MyCourseSearchResultActivity extends FoundationMvpActivity<MyCourseSearchResultActivityViewIm, MyCourseSearcherResultPresenter> implements MyCourseSearchResultActivityViewIm {

    StylableTextView no_record;
    ImageView search_course_id_card_image;
    ImageView other_class_image;
    ImageView ivBack;

    LinearLayout findCourseSearchLinearlayout;


    private ListView courseListview;

    StylableFrameLayout searchEditView;

    /**
     * Last-page flag copied from each non-null response; while it is 1, the scroll listener asks
     * for no more pages.
     */
    private int isEnd;
    TextView searchCourseTv;
    NoNetHintLinearLayout noNetHintLinearLayout;
    LottieAnimationView mProgressBar;
    /**
     * Query taken from the intent. It is blanked before a request when it equals either hint
     * string, so the hint text is never sent as a search term.
     */
    String searchCourseMessage;

    AuthorityDictLabelView authorityDictLabelView;
    @Override
    public MyCourseSearchResultActivityViewIm CreateView() {
        return this;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_course_search_result;
    }


    @Override
    public MyCourseSearcherResultPresenter createPresent() {
        return new MyCourseSearcherResultPresenter();
    }

    public ChoseCourseBean Identity;
    public ChoseCourseBean listType;

    private PopupWindow mPopupWindowIdentity;

    private PopupWindow mPopupWindowType;
    private final int DEFAULT_ID = 9912;
    private int identityId = DEFAULT_ID;
    private String identityStr = "";
    private int typeId = DEFAULT_ID;
    private String typeStr = "";


    /**
     * Zero-based index of the page last requested. The scroll listener raises it, and it drops
     * back to 0 whenever the filters or the query change.
     */
    private int pageNum = 0;
    MyCourseSearchListAdpter myCourseSearchListAdpter;
    /**
     * Holds the rows of all loaded pages. The adapter is built over this same list, so it is only
     * changed in place (clear, addAll) and each change is followed by notifyDataSetChanged.
     */
    List<SearchResultCourseItem> searchResultCourseItemList = new ArrayList<>();
    SearchListBean searchListBean;
    private boolean isSureBtnClick = false;
    private boolean isResetBtnClick = false;
    /**
     * Selected filter values, which getParams joins into the comma-separated strings given to the
     * presenter.
     */
    List<String> chooseTypeClickedList = new ArrayList<>();
    List<String> chooseIdentityClickedList = new ArrayList<>();

    List<String> chooseTypeShowTiltle = new ArrayList<>();
    List<String> chooseIdentityShowTiltle = new ArrayList<>();
    /**
     * Filter and query strings of the last request. Comparing them with the current ones shows
     * whether the loaded rows belong to an earlier search.
     */
    String lastPostIdentity = "";
    String lastPostType = "";
    String lastPostSearchName = "";

    List<String> chooseNoSureTypeTiltle = new ArrayList<>();
    List<String> chooseNoSureIdentityTiltle = new ArrayList<>();
    String hinStr = "";
    /**
     * Literal hint text, checked next to the resource string hinStr, so either form of the
     * placeholder counts as an empty query.
     */
    String hinStrDefelt = "请输入课程或教师名称";
    public boolean isClickIdentityTab = false;
    public boolean isClickType = false;

    @Override
    public void init() {
        if(getIntent()!=null){
            // The query arrives under the "search_course_key" extra and may be null, which
            // TextUtils.isEmpty below allows for.
            searchCourseMessage=getIntent().getStringExtra("search_course_key");
        }
        no_record = (StylableTextView) findViewById(R.id.no_record);
        search_course_id_card_image = (ImageView) findViewById(R.id.search_course_id_card_image);
        other_class_image = (ImageView) findViewById(R.id.other_class_image);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        findCourseSearchLinearlayout = (LinearLayout) findViewById(R.id.find_course_search_linearlayout);
        courseListview = (ListView) findViewById(R.id.course_listview);
        searchEditView = (StylableFrameLayout) findViewById(R.id.search_edit_view);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchCourseTv = (TextView) findViewById(R.id.search_course_tv);
        if (!TextUtils.isEmpty(searchCourseMessage)){
            // Three leading spaces are added only to the shown text; searchCourseMessage itself
            // keeps no padding.
            searchCourseTv.setText("   "+searchCourseMessage);

        }
        noNetHintLinearLayout = (NoNetHintLinearLayout) findViewById(R.id.change_list_activity_no_net);
        mProgressBar = (LottieAnimationView) findViewById(R.id.yd_progressbar);
        findCourseSearchLinearlayout.setOnClickListener(listener);
        hinStr = getResources().getString(R.string.input_course_or_teacher);
        //没网络的操作 判断是否有网络

        if (!Utils.isNetConnectNoMsg(KApp.getApplication())){
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    presenter.getTab(MyCourseSearchResultActivity.this);
                    String tmpIdentity = getParams(chooseIdentityClickedList);
                    String tmpType = getParams(chooseTypeClickedList);
                    // Example: the last request used identity "3" and the list now holds 3 and 5,
                    // giving "3,5". The strings differ, so the old rows are dropped and pageNum
                    // goes back to 0.
                    if (!lastPostIdentity.equals(tmpIdentity) ||
                            !lastPostType.equals(tmpType)||!TextUtils.equals(searchCourseMessage, lastPostSearchName)) {
                        searchResultCourseItemList.clear();
                        if (myCourseSearchListAdpter != null) {
                            myCourseSearchListAdpter.notifyDataSetChanged();
                        }

                        pageNum = 0;
                    }
                    lastPostIdentity = tmpIdentity;
                    lastPostType = tmpType;
                    if(hinStr.equals(searchCourseMessage)||hinStrDefelt.equals(searchCourseMessage)){
                        searchCourseMessage = "";
                    }
                    lastPostSearchName = searchCourseMessage;
                    // The first load always asks for page 0 with a page size of 10, whatever
                    // pageNum holds.
                    presenter.getChooseCourseList(MyCourseSearchResultActivity.this,searchCourseMessage, tmpIdentity, tmpType, 0, 10);


                }
            });

        } else {
            presenter.getTab(MyCourseSearchResultActivity.this);
            String tmpIdentity = getParams(chooseIdentityClickedList);
            String tmpType = getParams(chooseTypeClickedList);
            if (!lastPostIdentity.equals(tmpIdentity) ||
                    !lastPostType.equals(tmpType)||!TextUtils.equals(searchCourseMessage, lastPostSearchName)) {//判断List 已经改变 就需要清空原来数据
                searchResultCourseItemList.clear();
                if (myCourseSearchListAdpter != null) {
                    myCourseSearchListAdpter.notifyDataSetChanged();
                }
                pageNum = 0;
            }
            lastPostIdentity = tmpIdentity;
            lastPostType = tmpType;
            if(hinStr.equals(searchCourseMessage)||hinStrDefelt.equals(searchCourseMessage)){
                searchCourseMessage = "";
            }

            lastPostSearchName = searchCourseMessage;
            presenter.getChooseCourseList(MyCourseSearchResultActivity.this,searchCourseMessage, tmpIdentity, tmpType, 0, 10);

        }

        courseListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads more only when scrolling has stopped, the last response was not marked
                // final, and the adapter's last row is visible. With 20 rows loaded, that means
                // getLastVisiblePosition() returns 19.
                if (i == SCROLL_STATE_IDLE && isEnd != 1 && courseListview.getLastVisiblePosition() == (courseListview.getAdapter().getCount() - 1)) {
                    showLoading();
                    // Raised before the network check, so when offline the refresh callback later
                    // asks for this same next page.
                    pageNum++;
                    if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
                        noNetHintLinearLayout.setVisibility(View.VISIBLE);
                        noNetHintLinearLayout.show(0);
                        noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                            @Override
                            public void onRefresh() {
                                String tmpIdentity = getParams(chooseIdentityClickedList);
                                String tmpType = getParams(chooseTypeClickedList);
                                if (!lastPostIdentity.equals(tmpIdentity) ||
                                        !lastPostType.equals(tmpType)||!TextUtils.equals(searchCourseMessage, lastPostSearchName)) {
                                    searchResultCourseItemList.clear();
                                    if (myCourseSearchListAdpter != null) {
                                        myCourseSearchListAdpter.notifyDataSetChanged();
                                    }
                                    pageNum = 0;
                                }
                                lastPostIdentity = tmpIdentity;
                                lastPostType = tmpType;
                                if(hinStr.equals(searchCourseMessage)||hinStrDefelt.equals(searchCourseMessage)){
                                    searchCourseMessage = "";
                                }
                                lastPostSearchName = searchCourseMessage;
                                presenter.getChooseCourseList(MyCourseSearchResultActivity.this,searchCourseMessage, tmpIdentity, tmpType, pageNum, 10);
                            }
                        });

                    } else {
                        String tmpIdentity = getParams(chooseIdentityClickedList);
                        String tmpType = getParams(chooseTypeClickedList);
                        if (!lastPostIdentity.equals(tmpIdentity) ||
                                !lastPostType.equals(tmpType)||!TextUtils.equals(searchCourseMessage, lastPostSearchName)) {
                            searchResultCourseItemList.clear();
                            if (myCourseSearchListAdpter != null) {
                                myCourseSearchListAdpter.notifyDataSetChanged();
                            }
                            // If the filters or the query changed since the last request, pageNum
                            // is reset here, so the request below starts again at page 0 instead
                            // of the raised page.
                            pageNum = 0;
                        }
                        lastPostIdentity = tmpIdentity;
                        lastPostType = tmpType;
                        if(hinStr.equals(searchCourseMessage)||hinStrDefelt.equals(searchCourseMessage)){
                            searchCourseMessage = "";
                        }
                        lastPostSearchName = searchCourseMessage;
                        presenter.getChooseCourseList(MyCourseSearchResultActivity.this,searchCourseMessage, tmpIdentity, tmpType, pageNum, 10);

                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        courseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (searchResultCourseItemList != null && searchResultCourseItemList.size() > 0) {
                    // Position i indexes the shared list directly, and the numeric course id is
                    // passed as a string.
                    Utils.startCourseDetailActivity(MyCourseSearchResultActivity.this, searchResultCourseItemList.get(i).getCourseId() + "", searchResultCourseItemList.get(i).getCourseTitle());
                }

            }
        });
    }

    @Override
    public void showdata() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void showData() {
        // Hides the empty-record text and shows the list; hideData does the reverse.
        no_record.setVisibility(View.GONE);
        courseListview.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideData() {
        no_record.setVisibility(View.VISIBLE);
        courseListview.setVisibility(View.GONE);

    }


    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void getTabData(ChoseCourseBean identity, ChoseCourseBean type) {
        this.Identity = identity;
        this.listType = type;
    }

    @Override
    public void getCourseList(SearchListBean searchListBean) {

        // Loading is hidden and the list shown first. The checks further down switch to the
        // empty-record view when a first page comes back with nothing.
        hideLoading();
        showData();
        if (searchListBean != null){
            // isEnd follows every non-null response, including empty ones, so an empty final page
            // still stops further scroll loading.
            isEnd = searchListBean.getIsEnd();
        }
        //只有searchResultCourseItemList 不为空走这条 空走下面的
        if (searchListBean != null && searchListBean.getSearchResultCourseItemList() != null && searchListBean.getSearchResultCourseItemList().size() > 0) {
            this.searchListBean = searchListBean;
            int searchCurrentPage = this.searchListBean.getPage();//当前页数
            isEnd = this.searchListBean.getIsEnd(); //1 表示已到最后一页
            List<SearchResultCourseItem> searchResultCourseItemListTmp = this.searchListBean.getSearchResultCourseItemList();

            //如果页数是0 就直接 清空data，刷adapter
            if (searchResultCourseItemListTmp != null) {
                // A page-0 response starts a new search, so earlier rows are cleared before the
                // new ones are added; later pages are appended. Example: page 0 with 10 items,
                // then page 1 with 10, leaves 20 rows.
                if (this.searchListBean.getPage() == 0) {
                    this.searchResultCourseItemList.clear();
                    if (myCourseSearchListAdpter != null) {
                        myCourseSearchListAdpter.notifyDataSetChanged();
                    }
                }

                if (searchResultCourseItemListTmp != null && searchResultCourseItemListTmp.size() > 0) {
                    this.searchResultCourseItemList.addAll(searchResultCourseItemListTmp);
                }

                // The adapter is created on the first non-empty response and reused afterwards,
                // because it wraps the shared list.
                if (myCourseSearchListAdpter == null) {
                    myCourseSearchListAdpter = new MyCourseSearchListAdpter(this, searchResultCourseItemList);
                    courseListview.setAdapter(myCourseSearchListAdpter);
                } else {
                    myCourseSearchListAdpter.notifyDataSetChanged();
                }


            }

            //ListView没有数据的情况  包含了记录是0，返回数据对象不为空 、、 返回对象就为空也是0条记录
            if (searchResultCourseItemListTmp == null && searchCurrentPage == 1 || (searchResultCourseItemListTmp != null && searchResultCourseItemListTmp.size() == 0 && searchCurrentPage == 1)) {
                hideData();
            }

            //也是处理没有数据的情况
            if (searchCurrentPage == 0 && searchResultCourseItemListTmp == null) {
                hideData();
            }

        }

        // A page-1 response shows the no-record view in two cases: its item list is null and isEnd
        // is 1, or its item list is empty.
        if (searchListBean != null && searchListBean.getIsEnd() == 1 && searchListBean.getPage() == 1 && searchListBean.getSearchResultCourseItemList() == null ||
                (searchListBean != null && searchListBean.getSearchResultCourseItemList() != null && searchListBean.getSearchResultCourseItemList().size() == 0 && searchListBean.getPage() == 1)) {
            hideData();
        }

        //对象为null 且页数为0的情况
        if (searchListBean == null && pageNum == 0) {
            hideData();
        }

        if (searchListBean != null && searchListBean.getSearchResultCourseItemList() != null && searchListBean.getSearchResultCourseItemList().size() == 0 && searchListBean.getPage() == 1 && searchListBean.getIsEnd() == 1){
            isEnd = searchListBean.getIsEnd();
            hideData();
        }

    }

    @Override
    public void getExceptionData() {
        // A failed request drops all loaded rows, refreshes the adapter, and tells the user with a
        // toast.
        if (searchResultCourseItemList != null) {
            searchResultCourseItemList.clear();
        }
        if (myCourseSearchListAdpter != null) {
            myCourseSearchListAdpter.notifyDataSetChanged();
        }
        KToast.show(this, "数据异常");
    }

    /**
     * Builds a short label from the last two titles: the last one in full plus a slash, then the
     * first character of the one before it. Example: ["Primary", "Junior", "Senior"] gives
     * "Senior/J". A single title is returned as it is, and null or empty gives "".
     */
    private String getShowChooseTitle(List<String> listTitile) {
        String showTitile = "";
        if (listTitile != null) {
            if (listTitile.size() >= 2) {
                for (int i = listTitile.size() - 1; i > listTitile.size() - 3; i--) {
                    if (i >= 0) {
                        if (i == listTitile.size() - 1) {
                            showTitile = showTitile + listTitile.get(i) + "/";
                        } else {
                            showTitile = showTitile + listTitile.get(i).toString().substring(0, 1);
                        }
                    }
                }
            } else if (listTitile.size() == 1) {
                showTitile = showTitile + listTitile.get(0);
            }
        }
        return showTitile;
    }
    /**
     * Handles only the search bar; clicks from any other view fall through the switch and do
     * nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.find_course_search_linearlayout:
                    jumpSearchCourseResult();
                    break;
            }
        }
    };

    /**
     * Joins the selected values with commas in list order, so ["3", "5"] gives "3,5". Null or
     * empty gives "", which matches the starting lastPost values, so no reset happens on the first
     * load.
     */
    private String getParams(List<String> chooseIdentityClickedList) {
        String identity = "";
        if (chooseIdentityClickedList != null && chooseIdentityClickedList.size() > 0) {
            for (int i = 0; i < chooseIdentityClickedList.size(); i++) {
                if (i == 0) {
                    identity = identity + chooseIdentityClickedList.get(i);
                }
                if (i > 0) {
                    identity = identity + "," + chooseIdentityClickedList.get(i);
                }
            }

        }

        return identity;
    }
    /**
     * Hides the keyboard and reopens the search input screen with the current query under
     * "my_search_course". It then finishes this activity, so going back from there does not return
     * here.
     */
    private void jumpSearchCourseResult(){
        ControlSoftInput.hideSoftInput(this);
        Intent mIntent = new Intent(this, MyCourseSearchActivity.class);
        mIntent.putExtra("my_search_course", searchCourseMessage);
        startActivity(mIntent);
        finish();
    }
}
