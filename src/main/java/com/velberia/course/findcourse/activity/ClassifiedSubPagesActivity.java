/*
 * Shows a paged list of courses for one category and lets the user narrow it with two dropdown
 * label panels, one for identity and one for category. init reads the intent extras, seeds the
 * selected ids, and asks the presenter for the label tabs and the first page. The presenter
 * answers through getTabData, getCourseList and getExceptionData. Scrolling to the bottom, the
 * retry hint and the panel's confirm button each join the selected id lists into comma-separated
 * parameters and request a page. Paging restarts whenever those parameters differ from the
 * previous request, and the panels can open only after getTabData has stored both tab beans.
 */
package com.velberia.course.findcourse.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableFrameLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AuthorityDictLabelView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.findcourse.adpter.ClassifiedSubPagesAdpter;
import com.velberia.course.findcourse.bean.ChoseCourseBean;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;
import com.velberia.course.findcourse.dataview.MyCourseSearchResultActivityViewIm;
import com.velberia.course.findcourse.presenter.MyCourseSearcherResultPresenter;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view the presenter reports to, since CreateView returns this. It also owns all
 * the filter and paging state that the listeners below read and write.
 */
public class ClassifiedSubPagesActivity extends FoundationMvpActivity<MyCourseSearchResultActivityViewIm, MyCourseSearcherResultPresenter> implements MyCourseSearchResultActivityViewIm {
    /**
     * Intent extra keys read in init: the title text, the category id, the identity id, the
     * filter-bar flag, and whether this is a regular course list.
     */
    public static final String TITLE_KEY = "title";
    public static final String TYPE_KEY = "type";
    public static final String IDENTITY_KEY = "identity";
    public static final String ALLOWSCREENING_KEY = "allowScreening";
    public static final String IS_SHOW_SEARCH = "is_show_search";
    NoNetHintLinearLayout noNetHintLinearLayout;
    StylableTextView no_record;
    ImageView search_course_id_card_image;
    ImageView other_class_image;
    StylableFrameLayout searchEditView;
    LinearLayout search_edit_linearlayout;
    LinearLayout search_course_id_card_linearlayout, other_class_linearlayout;
    LinearLayout findCourseSearchLinearlayout;
    private TextView search_course_id_card_tv, other_class_tv;
    private ListView courseListview;
    View mProgressBar;
    View ivBack;
    TextView searchCourseTv;
    /**
     * Tab data delivered by getTabData. Both must be non-null before either panel opens, and label
     * taps write their isClicked flags back into these beans' lists.
     */
    public ChoseCourseBean Identity, listType;//Identity身份
    /**
     * A new window is created each time a panel opens in showPopupWindow. The header listener
     * checks isShowing on them to toggle a panel and to close the other one first.
     */
    private PopupWindow mPopupWindowIdentity, mPopupWindowType;

    /**
     * Initial value of identityId and typeId until a label tap overwrites them.
     */
    private final int DEFAULT_ID = 9912;
    private int identityId = DEFAULT_ID;
    private String identityStr = "";
    private int typeId = DEFAULT_ID;
    private String typeStr = "";

    /**
     * Zero-based index of the page most recently requested. The scroll listener increments it, and
     * a change of filters resets it to 0. Every request asks for 10 items.
     */
    private int pageNum = 0;
    ClassifiedSubPagesAdpter myCourseSearchListAdpter;
    /**
     * The same list instance is handed to the adapter, so the list view is updated by clearing or
     * appending here and then calling notifyDataSetChanged. Item clicks index straight into it.
     */
    List<SearchResultCourseItem> searchResultCourseItemList = new ArrayList<>();
    SearchListBean searchListBean;
    String searchCourseMessage;
    int type;
    AuthorityDictLabelView authorityDictLabelView;
    /**
     * Copied from each non-null response. The value 1 stops the scroll listener from requesting
     * further pages.
     */
    private int isEnd;//是否是最后一页数据
    /**
     * The field starts at 1, but init overwrites it with the extra, which defaults to 0 when
     * absent.
     */
    int allowScreening = 1;//是否显示筛选栏（0：不显示）
    int IdentityIn = 0;//身份
    /**
     * Read from the IS_SHOW_SEARCH extra. When false, every request goes through
     * getChooseCourseListLive, which does not receive the selected filters, and the search row and
     * filter bar stay hidden.
     */
    boolean isNormalCourse = true;//是否是常规课程（true：是。false：是直播课）

    /**
     * Set by the confirm and reset buttons so the dismiss listeners can tell a button close from a
     * plain dismissal. Only the dismiss listeners clear them again.
     */
    private boolean isSureBtnClick = false;
    private boolean isResetBtnClick = false;
    /**
     * Each list holds label ids as strings and adds an id only once. getParams joins them into
     * request parameters, and init seeds each with the id passed in the intent.
     */
    List<String> chooseTypeClickedList = new ArrayList<>();//选择类型标签ID集合（用作请求参数）
    List<String> chooseIdentityClickedList = new ArrayList<>();//选择身份标签ID集合（用作请求参数）
    /**
     * Confirmed titles; getShowChooseTitle turns them into the header text.
     */
    List<String> chooseTypeShowTiltle = new ArrayList<>();//选择类型标签标签名称集合（用来显示）
    List<String> chooseIdentityShowTiltle = new ArrayList<>();//选择类型身份标签名称集合（用来显示）
    /**
     * Parameters of the previous request. Each request path compares the new parameters with these
     * to decide whether to drop the loaded items and restart at page 0.
     */
    String lastPostIdentity = "";//上次网络请求身份条件
    String lastPostType = "";//上次网络请求类型条件

    /**
     * Every request path sets this back to an empty string.
     */
    String lastPostSearchName = "";//上次网络请求搜索条件

    /**
     * Titles tapped in the open panel but not yet confirmed, kept in tap order with the most
     * recent last. Confirm moves them into the shown lists, and reset clears them.
     */
    List<String> chooseNoSureTypeTiltle = new ArrayList<>();//选择类型标签名称集合（未确认的选择，点击确定时用来显示）
    List<String> chooseNoSureIdentityTiltle = new ArrayList<>();//选择身份标签名称集合（未确认的选择，点击确定时用来显示）

    /**
     * The extras are read first because the seeded id lists, the visibility choices and the
     * request type all depend on them. Views are bound next, listeners are attached, and only then
     * is the first load started or the no-network hint shown.
     */
    @Override
    public void init() {
        if (getIntent() != null) {
            searchCourseMessage = getIntent().getStringExtra(TITLE_KEY);
            type = getIntent().getIntExtra(TYPE_KEY, 0);
            allowScreening = getIntent().getIntExtra(ALLOWSCREENING_KEY, 0);
            IdentityIn = getIntent().getIntExtra(IDENTITY_KEY, 0);
            //是否多显示搜索框
            isNormalCourse = getIntent().getBooleanExtra(IS_SHOW_SEARCH, true);
            // Seeds the filters with the intent ids so the first request is already narrowed. For
            // example, type 3 and identity 0 give postType "3" and postIdentity "0". A missing
            // extra still adds "0".
            chooseTypeClickedList.add(type + "");
            chooseIdentityClickedList.add(IdentityIn + "");
        }
        no_record = findViewById(R.id.no_record);
        search_course_id_card_image = findViewById(R.id.search_course_id_card_image);
        other_class_image = findViewById(R.id.other_class_image);
        ivBack = findViewById(R.id.iv_back);
        search_edit_linearlayout = findViewById(R.id.search_edit_linearlayout);
        search_course_id_card_linearlayout = findViewById(R.id.search_course_id_card_linearlayout);
        other_class_linearlayout = findViewById(R.id.other_class_linearlayout);
        findCourseSearchLinearlayout = findViewById(R.id.find_course_search_linearlayout);
        // The search entry row starts hidden. hideData is the only other place that changes it,
        // and it always hides it.
        findCourseSearchLinearlayout.setVisibility(View.GONE);

        mProgressBar = findViewById(R.id.yd_progressbar);
        noNetHintLinearLayout = findViewById(R.id.change_list_activity_no_net);

        courseListview = findViewById(R.id.course_listview);
        searchEditView = findViewById(R.id.search_edit_view);
        // Regular course lists show the search row and the filter bar; live lists hide both.
        if (isNormalCourse) {
            searchEditView.setVisibility(View.VISIBLE);
            search_edit_linearlayout.setVisibility(View.VISIBLE);
        } else {
            searchEditView.setVisibility(View.GONE);
            search_edit_linearlayout.setVisibility(View.GONE);
        }
        search_course_id_card_tv = findViewById(R.id.search_course_id_card_tv);
        other_class_tv = findViewById(R.id.other_class_tv);
        // A view keeps only one click listener, so this one is replaced by the later
        // setOnClickListener(listener) call. That listener also opens MyCourseSearchActivity, and
        // it hides the soft keyboard first.
        findCourseSearchLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassifiedSubPagesActivity.this, MyCourseSearchActivity.class);
                startActivity(intent);
            }
        });

        //设置标题，常规课程添加右侧搜索按钮
        searchCourseTv = (TextView) findViewById(R.id.tv_title_v11);
        // The layout's default title is kept when the extra is missing or empty.
        if (!TextUtils.isEmpty(searchCourseMessage)) {
            searchCourseTv.setText(searchCourseMessage);
        }
        if (isNormalCourse) {
            ImageView ivRightSearch = new ImageView(this);
            // Converts 24dp to pixels for the current screen, e.g. 72px at density 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            ivRightSearch.setLayoutParams(layoutParams);
            ivRightSearch.setImageResource(R.drawable.library_icon_medium_search);
            ivRightSearch.setColorFilter(ThemeUtil.getThemeColor(this, R.color.color_3));
            ivRightSearch.setOnClickListener(v -> jumpSearchCourseResult());
            // Setting gravity after setLayoutParams still takes effect, because the icon holds
            // this same params object and is added to the title bar only afterwards.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addRightTools(ivRightSearch);
        }


        noNetHintLinearLayout = findViewById(R.id.change_list_activity_no_net);
        // From here on, the search row and both filter-bar headers share the listener field, which
        // dispatches on the view id.
        findCourseSearchLinearlayout.setOnClickListener(listener);
        search_course_id_card_linearlayout.setOnClickListener(listener);
        other_class_linearlayout.setOnClickListener(listener);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hideTitleBottomLine();
        // With screening off, the filter bar is hidden whatever the course type. With screening
        // on, only regular course lists show it.
        if (allowScreening == 0) {
            search_edit_linearlayout.setVisibility(View.GONE);
        } else {
            if (isNormalCourse) {
                search_edit_linearlayout.setVisibility(View.VISIBLE);
            } else {
                search_edit_linearlayout.setVisibility(View.GONE);
            }
        }
        //设置listview监听
        //条目滑动到底部时网络获取下一页数据
        courseListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More items are loaded only when scrolling has stopped, the last response did not
                // mark the end, and the last adapter row is visible.
                if (scrollState == SCROLL_STATE_IDLE && isEnd != 1) {
                    // With 10 rows loaded, for example, this matches when position 9 is on screen.
                    if (view.getLastVisiblePosition() == (view.getAdapter().getCount() - 1)) {
                        showLoading();
                        // pageNum is advanced before the filter check so that an unchanged filter
                        // requests the next page, e.g. page 1 after page 0. A changed filter
                        // undoes the step by resetting pageNum to 0.
                        pageNum++;
                        //listview末尾时：进行网络请求,进行Identity+Type判断
                        //请求条件
                        String postIdentity = getParams(chooseIdentityClickedList);
                        String postType = getParams(chooseTypeClickedList);
                        // lastPostSearchName is always empty after the first request, so in
                        // practice only a change in the joined id strings clears the loaded items
                        // here.
                        if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !"".equals(lastPostSearchName)) {
                            // Drops the rows loaded under the old filters before the new page 0
                            // arrives.
                            searchResultCourseItemList.clear();
                            if (myCourseSearchListAdpter != null) {
                                myCourseSearchListAdpter.notifyDataSetChanged();
                            }
                            pageNum = 0;
                        }
                        // Records what is being requested so the next trigger can detect a filter
                        // change.
                        lastPostIdentity = postIdentity;
                        lastPostType = postType;

                        lastPostSearchName = "";

                        if (isNormalCourse) {
                            presenter.getChooseCourseList(ClassifiedSubPagesActivity.this, "", postIdentity, postType, pageNum, 10);

                        } else {
                            // Live lists do not send the selected filters; they pass only the
                            // identity from Utils.getV10Identity.
                            presenter.getChooseCourseListLive(ClassifiedSubPagesActivity.this, "", "" + Utils.getV10Identity(), "", pageNum, 10);

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //条目点击事件
        courseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position maps straight into the list because the adapter was built on this
                // same list.
                if (searchResultCourseItemList != null && searchResultCourseItemList.size() > 0) {
                    Utils.startCourseDetailActivity(ClassifiedSubPagesActivity.this, "" + searchResultCourseItemList.get(position).getCourseId(), searchResultCourseItemList.get(position).getCourseTitle());
                }
            }
        });
        //没有网络进行提示并显示点击重试
        if (presenter != null) {
            // When offline, the retry hint is shown, and both the tab request and the first page
            // wait for its refresh callback.
            if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
                noNetHintLinearLayout.setVisibility(View.VISIBLE);
                noNetHintLinearLayout.show(0);
                noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                    @Override
                    public void onRefresh() {
                        // The tabs are needed only when the filter bar is shown.
                        if (allowScreening != 0) {
                            presenter.getTab(ClassifiedSubPagesActivity.this);
                        }
                        //请求条件
                        String postIdentity = getParams(chooseIdentityClickedList);
                        String postType = getParams(chooseTypeClickedList);
                        // Same reset check as the scroll path. On the first retry the last
                        // parameters are still empty, so this always resets.
                        if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !"".equals(lastPostSearchName)) {
                            searchResultCourseItemList.clear();
                            if (myCourseSearchListAdpter != null) {
                                myCourseSearchListAdpter.notifyDataSetChanged();
                            }
                            pageNum = 0;
                        }
                        lastPostIdentity = postIdentity;
                        lastPostType = postType;
                        lastPostSearchName = "";
                        if (isNormalCourse) {
                            // A retry always asks for page 0, even when the filters match the last
                            // request and pageNum was not reset.
                            presenter.getChooseCourseList(ClassifiedSubPagesActivity.this, "", postIdentity, postType, 0, 10);

                        } else {
                            presenter.getChooseCourseListLive(ClassifiedSubPagesActivity.this, "", "" + Utils.getV10Identity(), "", 0, 10);

                        }
                    }
                });
            } else {
                //请求网络获取同类课程列表、获取三级页面数据
                showLoading();
                // When online, the spinner starts, the tabs are fetched if the filter bar is
                // shown, and page 0 is requested with the seeded filters.
                if (allowScreening != 0) {
                    presenter.getTab(ClassifiedSubPagesActivity.this);
                }
                String postIdentity = getParams(chooseIdentityClickedList);
                String postType = getParams(chooseTypeClickedList);

                // The last parameters are still empty here, so seeded ids such as "0" differ from
                // them and paging starts from 0.
                if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !"".equals(lastPostSearchName)) {
                    searchResultCourseItemList.clear();
                    if (myCourseSearchListAdpter != null) {
                        myCourseSearchListAdpter.notifyDataSetChanged();
                    }
                    pageNum = 0;
                }
                lastPostIdentity = postIdentity;
                lastPostType = postType;
                lastPostSearchName = "";
                if (isNormalCourse) {
                    presenter.getChooseCourseList(ClassifiedSubPagesActivity.this, "", postIdentity, postType, 0, 10);
                } else {
                    presenter.getChooseCourseListLive(ClassifiedSubPagesActivity.this, "", "" + Utils.getV10Identity(), "", 0, 10);
                }
            }
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void showdata() {

    }

    /**
     * The presenter receives this activity as its view.
     */
    @Override
    public MyCourseSearchResultActivityViewIm CreateView() {
        return this;
    }

    @Override
    public MyCourseSearcherResultPresenter createPresent() {
        return new MyCourseSearcherResultPresenter();
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    /**
     * Called at the start of every getCourseList; hideData may then undo it for an empty result.
     */
    @Override
    public void showData() {
        no_record.setVisibility(View.GONE);
        courseListview.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty-result view and hides the list. When allowScreening is anything but 1, the
     * filter bar goes too. Otherwise regular lists keep the filter bar so the user can change the
     * filters, and live lists hide it.
     */
    @Override
    public void hideData() {
        no_record.setVisibility(View.VISIBLE);
        if (allowScreening != 1) {
            findCourseSearchLinearlayout.setVisibility(View.GONE);
            search_edit_linearlayout.setVisibility(View.GONE);
            courseListview.setVisibility(View.GONE);
        } else {
            if (isNormalCourse) {
                findCourseSearchLinearlayout.setVisibility(View.GONE);
                search_edit_linearlayout.setVisibility(View.VISIBLE);
            } else {
                findCourseSearchLinearlayout.setVisibility(View.GONE);
                search_edit_linearlayout.setVisibility(View.GONE);
            }
            courseListview.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Only stores the tab beans. Nothing is drawn until a header is tapped, when showPopupWindow
     * builds label copies from them.
     */
    @Override
    public void getTabData(ChoseCourseBean identityData, final ChoseCourseBean typeData) {
        Identity = identityData;
        listType = typeData;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classified_sub_pages;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Merges one page into the shared list and chooses between the list and the empty view. A
     * page-0 response replaces the loaded items, and any other page appends. The adapter is
     * created on the first non-empty page and only notified afterwards. For example, page 0 with
     * 10 items leaves 10 rows; a following page with 4 items and isEnd 1 leaves 14 rows and stops
     * further loading.
     */
    @Override
    public void getCourseList(SearchListBean searchListBean) {
        // The spinner is hidden and the list shown on every response, before the empty-view checks
        // below.
        hideLoading();
        showData();
        // isEnd is taken from every non-null response, even an empty one, so an empty last page
        // still stops paging.
        if (searchListBean != null) {
            isEnd = searchListBean.getIsEnd();
        }
        if (searchListBean != null && searchListBean.getSearchResultCourseItemList() != null && searchListBean.getSearchResultCourseItemList().size() > 0) {
            this.searchListBean = searchListBean;
            int page = this.searchListBean.getPage();//页面号
            isEnd = this.searchListBean.getIsEnd();
            List<SearchResultCourseItem> courseItemList = this.searchListBean.getSearchResultCourseItemList();//列表集合
            if (courseItemList != null && searchListBean.getSearchResultCourseItemList().size() > 0) {
                // Page 0 marks a fresh result set, so earlier items are dropped before appending.
                if (this.searchListBean.getPage() == 0) {
                    this.searchResultCourseItemList.clear();
                }
                if (courseItemList != null && courseItemList.size() > 0) {
                    //展示课程列表
                    this.searchResultCourseItemList.addAll(courseItemList);
                }
                // The adapter is bound once, to the shared list; later pages only need a notify.
                if (myCourseSearchListAdpter == null) {
                    myCourseSearchListAdpter = new ClassifiedSubPagesAdpter(ClassifiedSubPagesActivity.this, searchResultCourseItemList);
                    courseListview.setAdapter(myCourseSearchListAdpter);
                } else {
                    myCourseSearchListAdpter.notifyDataSetChanged();
                }
            }
            if ((page == 1 && courseItemList != null && courseItemList.size() == 0) || (page == 1 && courseItemList == null)) {
                hideData();
            }
            if (page == 0 && courseItemList == null) {
                hideData();
            }
        }
        // A null response while on the first page leaves nothing to show.
        if (searchListBean == null && pageNum == 0) {
            //没有课程时隐藏列表
            hideData();
        }
        // A page-1 response switches to the empty view when its item list is empty, or when it is
        // missing and isEnd is 1.
        if ((searchListBean != null && searchListBean.getIsEnd() == 1 && searchListBean.getPage() == 1 && searchListBean.getSearchResultCourseItemList() == null)
                || (searchListBean != null && searchListBean.getSearchResultCourseItemList() != null && searchListBean.getSearchResultCourseItemList().size() == 0 && searchListBean.getPage() == 1)) {
            hideData();
        }
        if ((searchListBean != null && searchListBean.getSearchResultCourseItemList() != null && searchListBean.getSearchResultCourseItemList().size() == 0 && searchListBean.getPage() == 1 && searchListBean.getIsEnd() == 1)) {
            isEnd = searchListBean.getIsEnd();
            hideData();
        }
    }

    /**
     * Drops every loaded item and shows a toast. pageNum, isEnd and the last parameters are left
     * as they were.
     */
    @Override
    public void getExceptionData() {
        if (searchResultCourseItemList != null) {
            searchResultCourseItemList.clear();
        }
        if (myCourseSearchListAdpter != null) {
            myCourseSearchListAdpter.notifyDataSetChanged();
        }
        KToast.show(ClassifiedSubPagesActivity.this, "数据异常");
    }

    /**
     * Shared header listener. A tap on either header first closes the other panel, then closes its
     * own panel if it is open or opens it otherwise. Without tab data from getTabData, a toast is
     * shown instead.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The search row leaves for the search screen.
            if (id == R.id.find_course_search_linearlayout) {
                jumpSearchCourseResult();
            } else if (id == R.id.search_course_id_card_linearlayout) {
                if (mPopupWindowType != null && mPopupWindowType.isShowing()) {
                    mPopupWindowType.dismiss();
                }
                if (mPopupWindowIdentity != null && mPopupWindowIdentity.isShowing()) {
                    mPopupWindowIdentity.dismiss();
                } else {
                    // Both tab beans are required because the panel content restyles both headers
                    // and reads both selections.
                    if (Identity != null && listType != null) {
                        showPopupWindow(Identity, listType, true);
                    } else {
                        KToast.show(ClassifiedSubPagesActivity.this, "请连接网络，重新搜索");

                    }
                }
            } else if (id == R.id.other_class_linearlayout) {
                if (mPopupWindowIdentity != null && mPopupWindowIdentity.isShowing()) {
                    mPopupWindowIdentity.dismiss();
                }
                if (mPopupWindowType != null && mPopupWindowType.isShowing()) {
                    mPopupWindowType.dismiss();
                } else {
                    if (Identity != null && listType != null) {
                        showPopupWindow(Identity, listType, false);
                    } else {
                        KToast.show(ClassifiedSubPagesActivity.this, "请连接网络，重新搜索");

                    }
                }
            }
        }
    };

    /**
     * Builds the panel for one tab. It first restyles both headers: the opened tab gets color_11
     * and an up arrow, and the other gets color_6 and a down arrow. It then wires confirm and
     * reset, and fills the label view with fresh bean copies whose isClicked comes from the
     * matching clicked id list. The label view is stored in authorityDictLabelView, so reset acts
     * on the panel built most recently.
     */
    private View getPopupWindowContentView(ChoseCourseBean Identity, ChoseCourseBean listType, boolean isIdentity) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.search_course_change_tab_pop_widow, null);
        StylableRelativeLayoutWithLine stylableRelativeLayoutWithLineSure = contentView.findViewById(R.id.sure);
        StylableRelativeLayoutWithLine stylableRelativeLayoutWithLineReset = contentView.findViewById(R.id.reset);
        LinearLayout LinearLayout = contentView.findViewById(R.id.bottom_linearlayout);
        // Copies, not the tab beans themselves, feed the label view. Label taps mirror their state
        // back into Identity or listType.
        ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans = new ArrayList<>();
        LinearLayout identityLayout = contentView.findViewById(R.id.search_course_id_card_linearlayout_pop);
        LinearLayout typeLayout = contentView.findViewById(R.id.other_class_linearlayout_pop);
        authorityDictLabelView = contentView.findViewById(R.id.searchLabelsView);

        // The identity panel is opening: identity header highlighted, category header plain.
        if (isIdentity) {
            if (chooseIdentityShowTiltle != null) {
                // The header text is the confirmed titles, or the default label when none are
                // confirmed.
                if (chooseIdentityShowTiltle.size() == 0) {
                    search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                    search_course_id_card_tv.setText("身份");
                } else {
                    search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                    String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);
                    search_course_id_card_tv.setText(LastTitle);
                }
                search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowup));
            }
            if (chooseTypeShowTiltle != null) {
                if (chooseTypeShowTiltle.size() == 0) {
                    other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    other_class_tv.setText("类别");
                } else {
                    other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                    other_class_tv.setText(LastTitle);

                }
                other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));

            }
        } else {
            if (chooseIdentityShowTiltle != null) {
                if (chooseIdentityShowTiltle.size() == 0) {
                    search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    search_course_id_card_tv.setText("身份");
                } else {
                    search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);
                    search_course_id_card_tv.setText(LastTitle);
                }
                search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));

            }
            if (chooseTypeShowTiltle != null) {
                if (chooseTypeShowTiltle.size() == 0) {
                    other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                    other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                    other_class_tv.setText("类别");
                } else {
                    other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                    String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                    other_class_tv.setText(LastTitle);

                }
                other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowup));
            }
        }
        // One listener serves the whole panel. Only the confirm and reset ids do anything, so taps
        // on the header rows and the bottom bar inside the panel fall through both branches.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.sure) {
                    // Tells the dismiss listener that this close came from confirm.
                    isSureBtnClick = true;

                    // Two or more pending titles are taken as the new selection as they stand.
                    if (chooseNoSureIdentityTiltle.size() > 1) {//多选
                        chooseIdentityShowTiltle.clear();
                        chooseIdentityShowTiltle.addAll(chooseNoSureIdentityTiltle);
                        chooseNoSureIdentityTiltle.clear();
                    } else if (chooseNoSureIdentityTiltle.size() == 0 || chooseNoSureIdentityTiltle.size() == 1) {
                        chooseNoSureIdentityTiltle.clear();
                        if (Identity != null && Identity.getAuthoritySecondTabBeanList() != null) {
                            for (int i = 0; i < Identity.getAuthoritySecondTabBeanList().size(); i++) {
                                AuthoritySecondTabBean bean = Identity.getAuthoritySecondTabBeanList().get(i);
                                if (bean != null && bean.isClicked) {
                                    if (chooseIdentityClickedList != null) {
                                        for (int j = 0; j < chooseIdentityClickedList.size(); j++) {
                                            if (chooseIdentityClickedList.get(j) != null && chooseIdentityClickedList.get(j).equals(bean.id + "")) {
                                                chooseNoSureIdentityTiltle.add(bean.tabName);
                                            }
                                        }
                                    }
                                }
                            }
                            chooseIdentityShowTiltle.clear();
                            chooseIdentityShowTiltle.addAll(chooseNoSureIdentityTiltle);
                            chooseNoSureIdentityTiltle.clear();
                        }
                    }
                    // The same rule applies to the category titles, using listType and
                    // chooseTypeClickedList.
                    if (chooseNoSureTypeTiltle.size() > 1) {//多选
                        chooseTypeShowTiltle.clear();
                        chooseTypeShowTiltle.addAll(chooseNoSureTypeTiltle);
                        chooseNoSureTypeTiltle.clear();
                    } else if (chooseNoSureTypeTiltle.size() == 0 || chooseNoSureTypeTiltle.size() == 1) {
                        chooseNoSureTypeTiltle.clear();
                        if (listType != null && listType.getAuthoritySecondTabBeanList() != null) {
                            for (int i = 0; i < listType.getAuthoritySecondTabBeanList().size(); i++) {
                                AuthoritySecondTabBean bean = listType.getAuthoritySecondTabBeanList().get(i);
                                if (bean != null && bean.isClicked) {
                                    if (chooseIdentityClickedList != null) {
                                        for (int j = 0; j < chooseTypeClickedList.size(); j++) {
                                            if (chooseTypeClickedList.get(j) != null && chooseTypeClickedList.get(j).equals(bean.id + "")) {
                                                chooseNoSureTypeTiltle.add(bean.tabName);
                                            }
                                        }
                                    }
                                }
                            }
                            chooseTypeShowTiltle.clear();
                            chooseTypeShowTiltle.addAll(chooseNoSureTypeTiltle);
                            chooseNoSureTypeTiltle.clear();
                        }
                    }

                    // Each of the two blocks sets the color of both headers, so the category block
                    // below decides the final colors.
                    if (chooseIdentityShowTiltle != null && chooseIdentityShowTiltle.size() > 0) {

                        search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                        other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                        String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);
                        search_course_id_card_tv.setText(LastTitle);
                    } else {
                        search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                        other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                        search_course_id_card_tv.setText("身份");

                    }

                    if (chooseTypeShowTiltle != null && chooseTypeShowTiltle.size() > 0) {
                        search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                        other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11)));
                        String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                        other_class_tv.setText(LastTitle);
                    } else {
                        search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                        other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                        other_class_tv.setText("类别");

                    }

                    // When offline, the selection is already confirmed and the request waits for
                    // the retry hint.
                    if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
                        noNetHintLinearLayout.setVisibility(View.VISIBLE);
                        noNetHintLinearLayout.show(0);
                        noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                            @Override
                            public void onRefresh() {
                                //请求条件
                                String postIdentity = getParams(chooseIdentityClickedList);
                                String postType = getParams(chooseTypeClickedList);
                                // postSearchName is the page title text. With a non-empty title it
                                // never equals the empty lastPostSearchName, so every confirm
                                // clears the loaded items and restarts paging.
                                String postSearchName = searchCourseTv.getText().toString().trim().toString();
                                if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !postSearchName.equals(lastPostSearchName)) {
                                    searchResultCourseItemList.clear();
                                    if (myCourseSearchListAdpter != null) {
                                        myCourseSearchListAdpter.notifyDataSetChanged();
                                    }
                                    pageNum = 0;
                                }
                                // A request goes out when the ids changed or when the intent title
                                // differs from the empty lastPostSearchName, so with a non-empty
                                // title every confirm reloads.
                                if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !searchCourseMessage.equals(lastPostSearchName)) {
                                    if (isNormalCourse) {
                                        presenter.getChooseCourseList(ClassifiedSubPagesActivity.this, "", postIdentity, postType, pageNum, 10);

                                    } else {
                                        presenter.getChooseCourseListLive(ClassifiedSubPagesActivity.this, "", "" + Utils.getV10Identity(), "", pageNum, 10);

                                    }
                                }
                                // These are recorded only when the retry fires, so until then the
                                // next trigger still compares against the older parameters.
                                lastPostIdentity = postIdentity;
                                lastPostType = postType;
                                lastPostSearchName = "";
                            }
                        });
                    } else {
                        //请求条件
                        String postIdentity = getParams(chooseIdentityClickedList);
                        // Same reset and request logic as the retry path, run immediately.
                        String postType = getParams(chooseTypeClickedList);
                        String postSearchName = searchCourseTv.getText().toString().trim().toString();
                        if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !postSearchName.equals(lastPostSearchName)) {
                            searchResultCourseItemList.clear();
                            if (myCourseSearchListAdpter != null) {
                                myCourseSearchListAdpter.notifyDataSetChanged();
                            }
                            pageNum = 0;
                        }
                        if (!lastPostIdentity.equals(postIdentity) || !lastPostType.equals(postType) || !searchCourseMessage.equals(lastPostSearchName)) {
                            if (isNormalCourse) {
                                presenter.getChooseCourseList(ClassifiedSubPagesActivity.this, "", postIdentity, postType, pageNum, 10);
                            } else {
                                presenter.getChooseCourseListLive(ClassifiedSubPagesActivity.this, "", "" + Utils.getV10Identity(), "", pageNum, 10);

                            }
                        }
                        lastPostIdentity = postIdentity;
                        lastPostType = postType;
                        lastPostSearchName = "";
                    }
                    // Both panels are closed; the dismiss listener sees isSureBtnClick and clears
                    // it.
                    if (mPopupWindowIdentity != null && mPopupWindowIdentity.isShowing()) {
                        mPopupWindowIdentity.dismiss();
                    }
                    if (mPopupWindowType != null && mPopupWindowType.isShowing()) {
                        mPopupWindowType.dismiss();
                    }
                } else if (id == R.id.reset) {
                    // Reset only clears the selections and headers and sends no request. The next
                    // confirm sends empty id strings; for example, postType "" differs from a
                    // previous "3", so paging restarts with no filter.
                    isResetBtnClick = true;

                    // Redraws this panel's label copies, passing true as the last argument, before
                    // the id lists are emptied.
                    authorityDictLabelView.addViews(mAuthoritySecondTabBeans, R.layout.authority_lable_textview, true);
                    chooseIdentityClickedList.clear();
                    chooseTypeClickedList.clear();
                    chooseIdentityShowTiltle.clear();
                    chooseTypeShowTiltle.clear();
                    chooseNoSureIdentityTiltle.clear();
                    chooseNoSureTypeTiltle.clear();

                    // Both headers return to their default labels with plain color and down
                    // arrows.
                    search_course_id_card_tv.setText("身份");
                    search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));


                    other_class_tv.setText("类别");
                    other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                    other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                }
            }
        };
        stylableRelativeLayoutWithLineSure.setOnClickListener(onClickListener);
        stylableRelativeLayoutWithLineReset.setOnClickListener(onClickListener);
        typeLayout.setOnClickListener(onClickListener);
        identityLayout.setOnClickListener(onClickListener);
        LinearLayout.setOnClickListener(onClickListener);
        AuthoritySecondTabBean bean;
        // Identity panel: the old labels are cleared, a copy is built for each tab entry, and a
        // copy is marked clicked if its id is in chooseIdentityClickedList.
        if (isIdentity) {
            if (authorityDictLabelView.getChildCount() > 0) {
                authorityDictLabelView.removeAllViews();
            }
            for (int i = 0; i < Identity.getAuthoritySecondTabBeanList().size(); i++) {
                bean = new AuthoritySecondTabBean();
                bean.id = Identity.getAuthoritySecondTabBeanList().get(i).id;
                bean.tabName = Identity.getAuthoritySecondTabBeanList().get(i).tabName;
                bean.textColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_5));
                bean.strokeColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_8));
                bean.solidColor = getResources().getColor(R.color.transparent);
                bean.clickStrokeColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11));
                bean.clickTextColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11));
                bean.clickSolidColor = getResources().getColor(R.color.transparent);
                mAuthoritySecondTabBeans.add(bean);
                // The bean is already in the list, but the flag still takes effect because the
                // list holds this same object.
                if (chooseIdentityClickedList != null && chooseIdentityClickedList.contains(bean.id + "")) {
                    bean.isClicked = true;
                } else {
                    bean.isClicked = false;
                }
            }
            // Every label tap updates the selection at once: the id list changes immediately,
            // while the titles wait in the pending list until confirm.
            authorityDictLabelView.setClickListener(new AuthorityDictLabelView.ClickListener() {
                @Override
                public void onClickListener(AuthoritySecondTabBean authoritySecondTabBean) {
                    // Remembers the last tapped id and name; the updates below are keyed by them.
                    identityId = authoritySecondTabBean.id;
                    identityStr = authoritySecondTabBean.tabName;

                    // Branches on the tapped copy's isClicked flag.
                    if (authoritySecondTabBean.isClicked) {
                        if (chooseIdentityClickedList != null && !chooseIdentityClickedList.contains(identityId + "")) {
                            // Ids are added only once, so repeated taps do not duplicate request
                            // parameters.
                            chooseIdentityClickedList.add(identityId + "");
                        }
                        if (chooseNoSureIdentityTiltle != null) {//多选
                            // Removing and re-adding moves the name to the end, so the most
                            // recently tapped title is last and getShowChooseTitle shows it in
                            // full.
                            if (chooseNoSureIdentityTiltle.contains(identityStr)) {
                                chooseNoSureIdentityTiltle.remove(identityStr);
                                chooseNoSureIdentityTiltle.add(identityStr);
                            } else {
                                chooseNoSureIdentityTiltle.add(identityStr);
                            }
                        }
                        // Mirrors the state onto the tab beans by name; every entry with that name
                        // is marked, and confirm reads these flags.
                        if (Identity != null && Identity.getAuthoritySecondTabBeanList() != null) {
                            for (int j = 0; j < Identity.getAuthoritySecondTabBeanList().size(); j++) {
                                if (Identity.getAuthoritySecondTabBeanList().get(j) != null) {
                                    if (identityStr.equals(Identity.getAuthoritySecondTabBeanList().get(j).tabName)) {
                                        Identity.getAuthoritySecondTabBeanList().get(j).isClicked = true;

                                    }
                                }
                            }
                        }
                    } else {
                        // Deselecting removes the id and the pending title.
                        if (chooseIdentityClickedList != null && chooseIdentityClickedList.contains(identityId + "")) {
                            chooseIdentityClickedList.remove(identityId + "");
                        }
                        if (chooseNoSureIdentityTiltle != null && chooseNoSureIdentityTiltle.contains(identityStr)) {
                            chooseNoSureIdentityTiltle.remove(identityStr);
                        }
                        if (Identity != null && Identity.getAuthoritySecondTabBeanList() != null) {
                            for (int j = 0; j < Identity.getAuthoritySecondTabBeanList().size(); j++) {
                                if (Identity.getAuthoritySecondTabBeanList().get(j) != null) {
                                    if (identityStr.equals(Identity.getAuthoritySecondTabBeanList().get(j).tabName)) {
                                        Identity.getAuthoritySecondTabBeanList().get(j).isClicked = false;
                                    }
                                }
                            }
                        }

                    }
                }
            });

            // Passes false here, where reset passes true.
            authorityDictLabelView.addViews(mAuthoritySecondTabBeans, R.layout.authority_lable_textview, false);
        } else {
            if (authorityDictLabelView.getChildCount() > 0) {
                authorityDictLabelView.removeAllViews();
            }
            // Category panel: the same copy-and-mark step, keyed on chooseTypeClickedList.
            for (int i = 0; i < listType.getAuthoritySecondTabBeanList().size(); i++) {
                bean = new AuthoritySecondTabBean();
                bean.id = listType.getAuthoritySecondTabBeanList().get(i).id;
                bean.tabName = listType.getAuthoritySecondTabBeanList().get(i).tabName;
                bean.textColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_5));
                bean.strokeColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_8));
                bean.solidColor = getResources().getColor(R.color.transparent);
                bean.clickStrokeColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11));
                bean.clickTextColor = ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_11));
                bean.clickSolidColor = getResources().getColor(R.color.transparent);

                // Only the flag decides the initial state of a category label.
                if (chooseTypeClickedList != null && chooseTypeClickedList.contains(bean.id + "")) {//chooseTypeClickedList是点击的类型的id集合
                    bean.isClicked = true;
                } else {
                    bean.isClicked = false;
                }
                mAuthoritySecondTabBeans.add(bean);
            }
            authorityDictLabelView.setClickListener(new AuthorityDictLabelView.ClickListener() {
                @Override
                public void onClickListener(AuthoritySecondTabBean authoritySecondTabBean) {
                    typeId = authoritySecondTabBean.id;
                    typeStr = authoritySecondTabBean.tabName;

                    if (authoritySecondTabBean.isClicked) {
                        // The add happens only once per id, as in the identity panel.
                        if (chooseTypeClickedList != null && !chooseTypeClickedList.contains(typeId + "")) {//当选择的分页已在集合，不进行添加
                            chooseTypeClickedList.add(typeId + "");
                        }
                        //只做显示目的的集合
                        if (chooseNoSureTypeTiltle != null) {//多选
                            if (chooseNoSureTypeTiltle.contains(typeStr)) {
                                chooseNoSureTypeTiltle.remove(typeStr);
                                chooseNoSureTypeTiltle.add(typeStr);
                            } else {
                                chooseNoSureTypeTiltle.add(typeStr);
                            }
                        }
                        // Category entries are matched by id rather than by name.
                        if (listType != null && listType.getAuthoritySecondTabBeanList() != null) {
                            for (int j = 0; j < listType.getAuthoritySecondTabBeanList().size(); j++) {
                                if (listType.getAuthoritySecondTabBeanList().get(j) != null) {
                                    if (listType.getAuthoritySecondTabBeanList().get(j).id == typeId) {
                                        listType.getAuthoritySecondTabBeanList().get(j).isClicked = true;
                                    }
                                }
                            }
                        }
                    } else {
                        if (chooseTypeClickedList != null && chooseTypeClickedList.contains(typeId + "")) {
                            chooseTypeClickedList.remove(typeId + "");
                        }
                        if (chooseNoSureTypeTiltle != null && chooseNoSureTypeTiltle.contains(typeStr)) {
                            chooseNoSureTypeTiltle.remove(typeStr);
                        }
                        if (listType != null && listType.getAuthoritySecondTabBeanList() != null) {
                            for (int j = 0; j < listType.getAuthoritySecondTabBeanList().size(); j++) {
                                if (listType.getAuthoritySecondTabBeanList().get(j) != null) {
                                    if (listType.getAuthoritySecondTabBeanList().get(j).id == typeId) {
                                        listType.getAuthoritySecondTabBeanList().get(j).isClicked = true;
                                    }
                                }
                            }
                        }
                    }

                }
            });
            authorityDictLabelView.addViews(mAuthoritySecondTabBeans, R.layout.authority_lable_textview, false);
        }

        return contentView;
    }

    /**
     * Creates a new PopupWindow for the chosen tab each time, anchored directly under the filter
     * bar. Its dismiss handler restores both headers from the confirmed titles, with down arrows.
     * A panel closed without confirm or reset restores only the titles, so ids added by label taps
     * stay in the clicked lists. The button flags are cleared only when a button closed the panel.
     */
    private void showPopupWindow(ChoseCourseBean Identity, ChoseCourseBean listType, boolean isIdentity) {
        if (isIdentity) {
            View contentView = getPopupWindowContentView(Identity, listType, isIdentity);
            // Tapping the view with id main closes this panel.
            View viewLearnGray = contentView.findViewById(R.id.main);
            viewLearnGray.setOnClickListener(v -> {
                mPopupWindowIdentity.dismiss();
            });
            mPopupWindowIdentity = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupWindowIdentity.setAnimationStyle(R.style.my_course_pop_style);
            mPopupWindowIdentity.setBackgroundDrawable(null);
            // setFocusable(false) before showing overrides the constructor's true, so the panel
            // opens without taking focus.
            mPopupWindowIdentity.setFocusable(false);
            mPopupWindowIdentity.showAsDropDown(search_edit_linearlayout, 0, 0);
            mPopupWindowIdentity.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Neither button was used: the confirmed titles come back, or the default
                    // labels when there are none.
                    if (!isSureBtnClick && !isResetBtnClick) {
                        if (chooseTypeShowTiltle != null && chooseTypeShowTiltle.size() > 0) {
                            String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_tv.setText(LastTitle);

                        } else {
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_tv.setText("类别");

                        }
                        if (chooseIdentityShowTiltle != null && chooseIdentityShowTiltle.size() > 0) {

                            String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);

                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_tv.setText(LastTitle);

                        } else {
                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_tv.setText("身份");

                        }
                        other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                        search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                    } else {
                        if (chooseTypeShowTiltle != null && chooseTypeShowTiltle.size() > 0) {
                            String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_tv.setText(LastTitle);

                        } else {
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_tv.setText("类别");

                        }
                        if (chooseIdentityShowTiltle != null && chooseIdentityShowTiltle.size() > 0) {

                            String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);

                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_tv.setText(LastTitle);

                        } else {
                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_tv.setText("身份");

                        }
                        other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                        search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                        isSureBtnClick = false;
                        isResetBtnClick = false;
                    }
                }
            });
        } else {
            View contentView = getPopupWindowContentView(Identity, listType, isIdentity);

            View viewLearnGray = contentView.findViewById(R.id.main);
            viewLearnGray.setOnClickListener(v -> {
                mPopupWindowType.dismiss();
            });
            // The category branch mirrors the identity branch, using mPopupWindowType.
            mPopupWindowType = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupWindowType.setAnimationStyle(R.style.my_course_pop_style);
            mPopupWindowType.setBackgroundDrawable(null);
            mPopupWindowType.setFocusable(false);
            mPopupWindowType.showAsDropDown(search_edit_linearlayout, 0, 0);
            mPopupWindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isSureBtnClick && !isResetBtnClick) {
                        // A category panel closed without a button also makes the filter bar
                        // visible again.
                        search_edit_linearlayout.setVisibility(View.VISIBLE);
                        if (chooseTypeShowTiltle != null && chooseTypeShowTiltle.size() > 0) {
                            String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));

                            other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            other_class_tv.setText(LastTitle);

                        } else {
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            other_class_tv.setText("类别");

                        }
                        if (chooseIdentityShowTiltle != null && chooseIdentityShowTiltle.size() > 0) {

                            String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);

                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            search_course_id_card_tv.setText(LastTitle);

                        } else {
                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            search_course_id_card_tv.setText("身份");

                        }
                        other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                        search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));

                    } else {
                        if (chooseTypeShowTiltle != null && chooseTypeShowTiltle.size() > 0) {

                            String LastTitle = getShowChooseTitle(chooseTypeShowTiltle);
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));

                            other_class_tv.setText(LastTitle);

                        } else {
                            other_class_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            other_class_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            other_class_tv.setText("类别");

                        }
                        if (chooseIdentityShowTiltle != null && chooseIdentityShowTiltle.size() > 0) {

                            String LastTitle = getShowChooseTitle(chooseIdentityShowTiltle);

                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            search_course_id_card_tv.setText(LastTitle);

                        } else {
                            search_course_id_card_tv.setTextColor(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setColorFilter(ThemeUtil.getThemeColor(ClassifiedSubPagesActivity.this, (R.color.color_6)));
                            search_course_id_card_image.setImageDrawable(getResources().getDrawable(R.drawable.library_icon_small_arrowdown));
                            search_course_id_card_tv.setText("身份");

                        }
                        isSureBtnClick = false;
                        isResetBtnClick = false;
                    }

                }
            });
        }

    }

    /**
     * Builds header text from a title list. A single title is used as it is. With two or more, the
     * last title is written in full, followed by a slash and the first character of the title
     * before it. For example, [Alpha, Beta, Gamma] gives "Gamma/B", [Alpha] gives "Alpha", and an
     * empty or null list gives an empty string.
     */
    private String getShowChooseTitle(List<String> list) {
        String title = "";
        if (list != null) {
            if (list.size() >= 2) {
                // Walks only the last two indexes, newest first.
                for (int i = list.size() - 1; i > list.size() - 3; i--) {
                    if (i >= 0) {
                        if (i == list.size() - 1) {
                            title = title + list.get(i) + "/";
                        } else {
                            // Only the first character of the second-to-last title is appended.
                            String substring = list.get(i).toString().substring(0, 1);
                            title = title + substring;
                        }
                    }

                }
            } else if (list.size() == 1) {
                title = title + list.get(0);
            }
        }
        return title;
    }

    /**
     * 将集合中的元素以逗号拼接为请求参数
     */
    private String getParams(List<String> chooseBottomList) {
        // For example, ["3", "7"] gives "3,7". A null or empty list gives an empty string, which
        // differs from any non-empty previous value and so restarts paging.
        String result = "";
        if (chooseBottomList != null && chooseBottomList.size() > 0) {
            for (int i = 0; i < chooseBottomList.size(); i++) {
                if (i == 0) {
                    result = result + chooseBottomList.get(i);
                }
                if (i > 0) {
                    result = result + "," + chooseBottomList.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Closes the soft keyboard before opening MyCourseSearchActivity.
     */
    private void jumpSearchCourseResult() {
        ControlSoftInput.hideSoftInput(ClassifiedSubPagesActivity.this);

        Intent intent = new Intent(this, MyCourseSearchActivity.class);
        startActivity(intent);

    }
}
