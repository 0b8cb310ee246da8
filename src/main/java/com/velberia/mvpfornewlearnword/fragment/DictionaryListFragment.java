/*
 * Fragment that shows recommended word books under a row of second-level tabs, driven by a
 * PushBookPresenter that calls back through the PushBookFragmentView methods. On each resume it
 * shows the loader and asks the presenter for the tab list. With no network it instead shows a
 * hint whose refresh button sends the same request. getnewTabResultData fills the tab row, records
 * the first tab as the word source and requests that tab's content. A tab click records the
 * clicked tab and requests content again, and newshowDataList replaces the rows after inserting
 * separator rows. One FromNewWordBean is updated in place and handed to each RecommendAdapter
 * created here.
 */
package com.velberia.mvpfornewlearnword.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.SlidingTabView;
import com.velberia.glossary.AuthorityDictListFragment;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.glossary.bean.AuthorityTabsBean;
import com.velberia.mvpfornewlearnword.adpter.RecommendAdapter;
import com.velberia.mvpfornewlearnword.bean.FromNewWordBean;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.mvpfornewlearnword.presenter.PushBookPresenter;
import com.velberia.mvpfornewlearnword.view.NewWordTabLayout;
import com.velberia.mvpfornewlearnword.view.PushBookFragmentView;
import com.velberia.task.AuthorityDictDownLoadManager;
import com.velberia.task.DownLoadBean;
import com.velberia.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class DictionaryListFragment extends DictionaryBaseFragment<PushBookFragmentView, PushBookPresenter> implements PushBookFragmentView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private long mLastUpdateTime = -1;
    private Handler mHandler = new Handler();
    private ListView listView;
    LottieAnimationView mProgressBar;
    RecommendAdapter recommendAdapter;
    /**
     * Backing list given to the adapter; the methods below mutate this same instance and then
     * either notify the adapter or build a new one over it.
     */
    ArrayList<RecommendBean> list = new ArrayList<>();
    /**
     * Second-level tabs currently in the tab row; cleared and refilled each time a tab list
     * arrives, and a null list leaves the old tabs in place.
     */
    ArrayList<AuthoritySecondTabBean> arrayList1 = new ArrayList<>();
    ArrayList<AuthorityTabsBean> listAuthorityTabsBean = new ArrayList<>();
    NewWordTabLayout linearLayout;
    NoNetHintLinearLayout noNetHintLinearLayout;
    /**
     * Top-level tabs read by DictFragmentAdapter; assigned only through setArrayData and null
     * until then, which getCount reports as zero pages.
     */
    private ArrayList<AuthorityTabsBean> mAuthorityTabsBeans;
    private ViewPager fragmentViewPage;

    private DictFragmentAdapter mDictFragmentAdapter;
    private HorizontalScrollView horizontalScrollView;
    private SlidingTabView tabs;
    private Map<String, DownLoadBean> mDownloadPercent;
    private AuthorityDictDownLoadManager taskDownLoadManager;
    /**
     * Id and name of the tab that counts as the word source; kept in step with fromNewWordBean
     * whenever a tab is clicked or the first tab is taken as the default.
     */
    private int fromTabId = 0;
    private String fromTabName = "";
    /**
     * Created once and never replaced, only updated through its setters, so each adapter holding
     * it sees the latest tab without being rebuilt.
     */
    FromNewWordBean fromNewWordBean = new FromNewWordBean();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DictionaryListFragment.
     */
    public static DictionaryListFragment newInstance(String param1, String param2) {
        DictionaryListFragment fragment = new DictionaryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static DictionaryListFragment newInstance() {
        DictionaryListFragment fragment = new DictionaryListFragment();

        return fragment;
    }

    public DictionaryListFragment() {
        // Required empty public constructor
    }

    @Override
    PushBookPresenter createPresenter() {
        // Supplies the presenter that the methods below reach through the inherited presenter
        // field.
        return new PushBookPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_word_plan_fragment_list_recommend,
                container, false);
        listView = view.findViewById(R.id.list);
        horizontalScrollView = view.findViewById(R.id.horizontalscrollview);
        linearLayout = view.findViewById(R.id.linearlayout);
        noNetHintLinearLayout = view.findViewById(R.id.change_list_activity_no_net);
        // The adapter is attached at once over the still empty shared list, so the list view
        // already has an adapter before any data arrives.
        recommendAdapter = new RecommendAdapter(getContext(), list,fromNewWordBean);
        mProgressBar = view.findViewById(R.id.yd_progressbar);
        listView.setAdapter(recommendAdapter);

        linearLayout.setClickListener(new NewWordTabLayout.ClickListener() {
            @Override
            public void onClickListener(AuthoritySecondTabBean authorityTabsBean) {
                // The loader is shown and the list hidden until newshowDataList hides the loader
                // and shows the list again.
                showloading();
                listView.setVisibility(View.GONE);
                //存储点击之后的二级id和name作为新词来源
                fromTabId = authorityTabsBean.id;
                fromTabName = authorityTabsBean.tabName;
                // The bean is updated before the request is sent, so it already names the clicked
                // tab when that tab's content is shown.
                fromNewWordBean.setFromTabName(fromTabName);
                fromNewWordBean.setFromTabId(fromTabId);

                presenter.getListDataContent(getContext(),authorityTabsBean.id);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab list is requested again on every resume, not only on first display. The
        // arguments 0 and Utils.getV10Identity() are the same in both branches.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    showloading();
                    presenter.getListNewTag(getContext(), 0, Utils.getV10Identity());
                }
            });
        } else {
            showloading();
            presenter.getListNewTag(getContext(), 0,Utils.getV10Identity());
        }
    }

    void showloading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideloading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    PushBookFragmentView createView() {
        // Returning this makes the fragment itself the view that the presenter calls back.
        return this;
    }

    /**
     * Clears the shown rows, then sends one getListData request per second-level tab of the first
     * top-level tab, with that tab's name and id. showDataList appends rather than replaces, so
     * replies for several tabs build up in one list. The argument must hold at least one entry,
     * because element 0 is read without a check.
     */
    public void getinitListData(ArrayList<AuthorityTabsBean> mAuthorityTabsBeans) {
        list.clear();
        for (int i = 0; i < mAuthorityTabsBeans.get(0).mAuthoritySecondTabBeans.size(); i++) {
            int id = mAuthorityTabsBeans.get(0).mAuthoritySecondTabBeans.get(i).id;
            String typeName = mAuthorityTabsBeans.get(0).mAuthoritySecondTabBeans.get(i).tabName;
            presenter.getListData(getContext(), typeName, id);
        }
    }

    public void setArrayData(ArrayList<AuthorityTabsBean> mAuthorityTabsBeans) {
        this.mAuthorityTabsBeans = mAuthorityTabsBeans;
    }

    @Override
    public void showDataList(ArrayList<RecommendBean> list) {
        if (recommendAdapter != null) {
            // The new rows are added to the rows already shown, then a new adapter is built over
            // the whole shared list.
            this.list.addAll(list);
            recommendAdapter = new RecommendAdapter(getContext(), this.list,fromNewWordBean);
            listView.setAdapter(recommendAdapter);
        } else {
            this.list.addAll(list);
            recommendAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showTabList(ArrayList<AuthoritySecondTabBean> list) {

    }

    @Override
    public void getTabResultData(ArrayList<AuthoritySecondTabBean> tabList, ArrayList<AuthorityTabsBean> list) {
        // A null tabList keeps the previous tabs and source, and a null list keeps the previous
        // top-level tabs; only non-null arguments replace their copies.
        if (tabList != null) {
            arrayList1.clear();
            arrayList1.addAll(tabList);
            //初始化
            if (!arrayList1.isEmpty()&&arrayList1.get(0)!=null){
                fromTabId = arrayList1.get(0).id;
                fromTabName = arrayList1.get(0).tabName;
                fromNewWordBean.setFromTabName(fromTabName);
                fromNewWordBean.setFromTabId(fromTabId);
            }
            linearLayout.addViews(arrayList1, R.layout.authority_lable_textview, false,0);
        }
        if (list != null) {
            listAuthorityTabsBean.clear();
            listAuthorityTabsBean.addAll(list);
        }
        Observable.just(listAuthorityTabsBean).subscribe(new Observer<ArrayList<AuthorityTabsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<AuthorityTabsBean> list) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void getnewTabResultData(ArrayList<AuthoritySecondTabBean> tabList) {
        // Same tab handling as getTabResultData, but this path goes on to load content for a tab.
        if (tabList != null) {
            arrayList1.clear();
            arrayList1.addAll(tabList);
            //初始化
            if (!arrayList1.isEmpty()&&arrayList1.get(0)!=null){
                fromTabId = arrayList1.get(0).id;
                fromTabName = arrayList1.get(0).tabName;
                fromNewWordBean.setFromTabName(fromTabName);
                fromNewWordBean.setFromTabId(fromTabId);
            }
            linearLayout.addViews(arrayList1, R.layout.authority_lable_textview, false,0);
        }
        // Requests content for the first tab, the one just made the default, so the page fills
        // without a click. With a null tabList this uses the previous first tab, if any, and with
        // no tabs nothing is requested.
        if (presenter!=null&&arrayList1!=null&&arrayList1.size()>=1&&arrayList1.get(0)!=null){
            presenter.getListDataContent(getContext(),arrayList1.get(0).id);
        }

    }

    @Override
    public void hideLearnPlanData() {

    }

    @Override
    public void showLearnPlanData(String dataJson) {

    }

    @Override
    public void newshowDataList(ArrayList<RecommendBean> list) {
        // Replaces the shown rows rather than appending: the shared list is cleared and refilled
        // from addLine's output, and a null argument leaves it empty. Both branches end with the
        // same contents. The first call builds the adapter and later calls notify the one already
        // in place.
        hideloading();
        listView.setVisibility(View.VISIBLE);
        if (recommendAdapter == null) {
            this.list.clear();
            if (list!=null){
                ArrayList<RecommendBean> recommendBeans1 = addLine(list);
                this.list.addAll(recommendBeans1);
            }
            recommendAdapter = new RecommendAdapter(getContext(), this.list,fromNewWordBean);
            listView.setAdapter(recommendAdapter);
            // Jumps back to the first row after each refill, so switching tabs does not keep the
            // previous tab's scroll position. This is skipped when there is at most one row.
            if (this.list.size() > 1) {
                listView.setSelection(0);
            }
        } else {
            this.list.clear();
            if (list!=null){
                ArrayList<RecommendBean> recommendBeans1 = addLine(list);
                this.list.addAll(recommendBeans1);
            }
            recommendAdapter.notifyDataSetChanged();
            if (this.list.size() > 1) {
                listView.setSelection(0);
            }
        }
    }

    /**
     * 在每个板块的标题添加虚线
     */
    public ArrayList<RecommendBean> addLine(ArrayList<RecommendBean> recommendBeanArrayList){
        // Builds a new list with a separator row (type 2, empty content) before each type-0 entry
        // except one at index 0. For example, types [0, 1, 1, 0, 1] become [0, 1, 1, 2, 0, 1].
        // Null entries are copied through without a separator, and the input list is not changed.
        ArrayList<RecommendBean> recommendBeans1 = new ArrayList<>();
        for (int i=0;i<recommendBeanArrayList.size();i++){
            //获取type0的item
            if (recommendBeanArrayList.get(i)!=null&&recommendBeanArrayList.get(i).getType()==0){
                //直接添加虚线item
                if (i!=0){
                    RecommendBean recommendBean1 = new RecommendBean();
                    recommendBean1.setType(2);
                    recommendBean1.setContent("");
                    recommendBeans1.add(recommendBean1);
                }
            }
            recommendBeans1.add(recommendBeanArrayList.get(i));
        }
        return recommendBeans1;
    }

    /**
     * Page adapter that builds one AuthorityDictListFragment per entry of mAuthorityTabsBeans and
     * gives each the download manager and the progress map.
     */
    class DictFragmentAdapter extends FragmentPagerAdapter {
        AuthorityDictListFragment currentFragment;

        public DictFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only called for positions below getCount, which is 0 while mAuthorityTabsBeans is
            // null.
            return mAuthorityTabsBeans.get(position).tabName;
        }

        @Override
        public Fragment getItem(int position) {
            AuthorityTabsBean authorityTabsBean = mAuthorityTabsBeans.get(position);
            AuthorityDictListFragment dictListFragment = new AuthorityDictListFragment();
            dictListFragment.setLoadManager(taskDownLoadManager, mDownloadPercent);
            Bundle bundle = new Bundle();
            // A top-level tab with no children gets one placeholder child carrying the parent's
            // id, so the page always receives a non-empty SecondTab list. The placeholder is added
            // to the tab bean itself, so a later call for the same position finds it and does not
            // add another.
            if (authorityTabsBean.mAuthoritySecondTabBeans.size() <= 0) {
                AuthoritySecondTabBean authSecondTabBean = new AuthoritySecondTabBean();
                authSecondTabBean.id = authorityTabsBean.id;
                authorityTabsBean.mAuthoritySecondTabBeans.add(authSecondTabBean);
            }
            // Bundle keys are matched by exact string, so SecondTab, fragmentPostion and
            // isFromNewWord must be read back with these spellings.
            bundle.putSerializable("SecondTab", authorityTabsBean.mAuthoritySecondTabBeans);
            bundle.putInt("fragmentPostion", position);
            bundle.putBoolean("isFromNewWord", true);
            dictListFragment.setArguments(bundle);
            return dictListFragment;
        }

        @Override
        public int getCount() {
            if (mAuthorityTabsBeans == null) {
                return 0;
            }
            return mAuthorityTabsBeans.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the page currently shown; the cast holds because every page object comes from
            // getItem.
            currentFragment = (AuthorityDictListFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
