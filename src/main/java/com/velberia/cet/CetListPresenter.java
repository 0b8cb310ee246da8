/*
 * Connects a CetListView to a model chosen by list sub-type. initAllViews builds the view,
 * loadData asks the model for items and routes the result back to the view, and onDestroy cancels
 * the model's request.
 */
package com.velberia.cet;

import com.velberia.cet.interfaces.CetListView;
import com.velberia.cet.model.CetBaseModel;
import com.velberia.cet.model.CetCourseLearningModel;
import com.velberia.cet.model.CetQuestionListModel;
import com.velberia.cet.model.CetQuestionListModelForDirect;
import com.velberia.cet.model.CetScoreSkillModel;

/**
 * 四六级列表的presenter
 */

public class CetListPresenter {
    private static final String TAG = "CetListPresenter";
    private CetListView mView;
    private CetBaseModel mModel;

    public CetListPresenter(CetListView view, int listSubType) {
        mView = view;
        // Sub-types 0 to 3 from CetConst each get their own model; any other value leaves mModel
        // null, so loadData and onDestroy depend on one of these four.
        switch (listSubType) {
            case CetConst.LIST_SUB_TYPE_QUESTION:
                mModel = new CetQuestionListModel();
                break;
            case CetConst.LIST_SUB_TYPE_SCORE_SKILL:
                mModel = new CetScoreSkillModel();
                break;
            case CetConst.LIST_SUB_TYPE_COURSE_LEARN:
                mModel = new CetCourseLearningModel();
                break;
            case CetConst.LIST_SUB_TYPE_SPE_DIRECT:
                mModel = new CetQuestionListModelForDirect();
                break;
        }
    }

    /**
     * 初始化所有的view
     */
    public void initAllViews() {
        mView.initAllViews();
    }

    /**
     * 初始化每个type的数据
     */
    public void loadData(String token, String type) {
        mModel.loadData(
                (code, examType, list) -> {
                    // Only code 1 with a non-empty list refreshes the view; any other code, a null
                    // list or an empty one shows the no-data view.
                    if (code == 1) {
                        if (list != null && list.size() > 0) {
                            mView.refreshData(list);
                        } else {
                            mView.showNoDataView();
                        }
                    } else {
                        mView.showNoDataView();
                    }
                }
                , token, type);
    }

    public void refreshView() {
        mView.refreshView();
    }
    public void onDestroy(){
        mModel.cancelRequest();
    }
}
