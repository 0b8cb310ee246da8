/*
 * Fragment that lists learning-plan entries, held as JSON strings, under a row of second-level
 * tabs, driven by a LearnPlanPresenter through the LearnFragmentView methods. Each resume, or a
 * refresh from the no-network hint, shows the loader and asks for the tags and for the entries of
 * the tab matching Utils.getV10Identity. showTabList builds the tab row, picks that tab or falls
 * back to tab 1, and records the chosen tab. showDataList stamps each entry with a type and the
 * recorded tab before replacing the rows. A tab click records that tab and requests its entries.
 */
package com.velberia.mvpfornewlearnword.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.mvpfornewlearnword.adpter.LearnPlanAdapter;
import com.velberia.mvpfornewlearnword.presenter.LearnPlanPresenter;
import com.velberia.mvpfornewlearnword.view.LearnFragmentView;
import com.velberia.mvpfornewlearnword.view.NewWordTabLayout;
import com.velberia.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnPlanFragment extends DictionaryBaseFragment<LearnFragmentView, LearnPlanPresenter> implements LearnFragmentView {
    ArrayList<AuthoritySecondTabBean> arrayList1 = new ArrayList<>();
    NewWordTabLayout linearLayout;
    private ListView listView;
    LearnPlanAdapter learnPlanAdapter;
    LottieAnimationView mProgressBar;
    NoNetHintLinearLayout noNetHintLinearLayout;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Set in showTabList once the tab list contains the id from Utils.getV10Identity; nothing in
     * this class sets it back to false.
     */
    boolean isHasContent = false;
    /**
     * The tab that addType writes into each entry. It is read when the entries are shown, so it
     * must be updated before a tab's entries arrive.
     */
    private int fromTabId = 0;
    private String fromTabName = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dictionary_list, container, false);
        linearLayout = view.findViewById(R.id.linearlayout);
        listView = view.findViewById(R.id.learn_plan_list);
        // Attached right away with the empty list, so the list view has an adapter before any data
        // comes in.
        learnPlanAdapter = new LearnPlanAdapter(getActivity(), arrayList);
        listView.setAdapter(learnPlanAdapter);
        mProgressBar = view.findViewById(R.id.yd_progressbar);
        noNetHintLinearLayout = view.findViewById(R.id.change_list_activity_no_net);

        linearLayout.setClickListener(new NewWordTabLayout.ClickListener() {
            @Override
            public void onClickListener(AuthoritySecondTabBean authorityTabsBean) {
                showloading();
                // A null tab still shows the loader and hides the list, but it sends no request
                // and keeps the previous source tab.
                if (authorityTabsBean != null) {
                    fromTabId = authorityTabsBean.id;
                    fromTabName = authorityTabsBean.tabName;
                    presenter.getTagList(authorityTabsBean.id);
                }

                listView.setVisibility(View.GONE);

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    initdata();
                }
            });
        } else {
            initdata();
        }

    }

    public void initdata() {
        showloading();
        // The tag list is requested, and the entries for the version's tab id are requested
        // without waiting for it.
        presenter.getTag(getContext());
        //取版本对应的tabid
        int v10Identity = Utils.getV10Identity();
        presenter.getTagList(v10Identity);
    }

    void showloading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideloading() {
        mProgressBar.setVisibility(View.GONE);
    }


    @Override
    LearnPlanPresenter createPresenter() {
        return new LearnPlanPresenter();
    }

    @Override
    LearnFragmentView createView() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        // No toast is shown while the fragment has no context, for example when it is detached.
        if (getContext() != null) {
            KToast.show(getContext(), msg);
        }
    }

    @Override
    public void hideLearnPlanData() {

    }

    @Override
    public void showLearnPlanData(String dataJson) {

    }

    @Override
    public void showTabList(ArrayList<AuthoritySecondTabBean> list) {
        // list must not be null, because addAll and the loop below read it directly.
        arrayList1.clear();
        arrayList1.addAll(list);
        linearLayout.removeAllViews();
        int v10Identity = Utils.getV10Identity();
        // The first tab whose id equals the version identity becomes the current source.
        for (int i = 0; i < list.size(); i++) {
            if (v10Identity == list.get(i).id) {
                fromTabId = list.get(i).id;
                fromTabName = list.get(i).tabName;
                isHasContent = true;
                break;
            }
        }
        if (isHasContent) {
            linearLayout.addViews(arrayList1, R.layout.authority_lable_textview, true, v10Identity);
        } else {
            linearLayout.addViews(arrayList1, R.layout.authority_lable_textview, true, 1);
        }

        // When the version's tab is missing, tab 1 becomes the source under its fixed label and
        // its entries are requested in addition to the request initdata made.
        if (!isHasContent) {
            fromTabId = 1;
            fromTabName = getCheckTagName(1);
            if (presenter != null) {
                presenter.getTagList(1);
            }
        }
    }

    @Override
    public void showDataList(ArrayList<String> list) {
        // Replaces the shown rows with the stamped copies from addType; a null or empty list
        // empties the view.
        hideloading();
        listView.setVisibility(View.VISIBLE);
        if (learnPlanAdapter == null) {
            arrayList.clear();
            ArrayList<String> stringArrayList = addType(list);
            arrayList.addAll(stringArrayList);
            learnPlanAdapter = new LearnPlanAdapter(getActivity(), arrayList);
            listView.setAdapter(learnPlanAdapter);
        } else {
            arrayList.clear();
            ArrayList<String> stringArrayList = addType(list);
            arrayList.addAll(stringArrayList);
            learnPlanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 为每条json加入类型和新词来源tab信息
     * @param list
     * @return
     */
    public ArrayList<String> addType(ArrayList<String> list) {
        // Returns new strings. Each input is parsed, given "type" 1 and the current fromTabId and
        // fromTabName, and serialized again, which overwrites any existing keys of those names. An
        // input that is not valid JSON is dropped, so the result can be shorter than the input.
        // For example, with fromTabId 2 an entry gains "newReciteFromTabId": 2.
        ArrayList<String> stringArrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String json = list.get(i);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.put("type",1);//加入类型
                    jsonObject.put("newReciteFromTabId",fromTabId);
                    jsonObject.put("newReciteFromTabName",fromTabName);
                    stringArrayList.add(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringArrayList;
    }

    public String getCheckTagName(int tagid) {
        // Maps ids 1 to 5 to fixed labels; any other id, including 0 or negative values, gets the
        // same label as id 1.
        if (tagid == 1) {
            return "默认用户";
        } else if (tagid == 2) {
            return "四级";
        } else if (tagid == 3) {
            return "六级";
        } else if (tagid == 4) {
            return "考研";
        } else if (tagid == 5) {
            return "出国";
        }
        return "默认用户";
    }
}
