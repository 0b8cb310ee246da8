/*
 * Serves the plan main screen. It builds endpoint URLs from UrlConst.SERVICE_URL and passes
 * requests to one MainPlanActivityModelData. The count and plan-lookup methods return the model's
 * values at once, without a callback. Asynchronous results, the near-word check and the course
 * page, reach the NewWordPlanMainActvityView only while one is attached. getBookId reads the
 * recite book list directly from ReciteDataBase and does not go through the model.
 */
package com.velberia.mvpfornewlearnword.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.mvpfornewlearnword.bean.Bannner;
import com.velberia.mvpfornewlearnword.bean.Course;
import com.velberia.mvpfornewlearnword.bean.Video;
import com.velberia.mvpfornewlearnword.model.MainPlanActivityModelData;
import com.velberia.mvpfornewlearnword.view.NewWordPlanMainActvityView;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;

import java.util.ArrayList;
import java.util.List;

public class MainPlanActivityPresenter extends BasePresenter<NewWordPlanMainActvityView> {
    MainPlanActivityModelData dictionaryModel = new MainPlanActivityModelData();

    /**
     * 请求任务计划的单词数，结果不做处理
     */
    public void getDialogWordCount(Context applicationContext, int planid) {
        // planid is sent as its decimal string, so 305 becomes "305".
        dictionaryModel.getDialogWordCount(applicationContext,
                UrlConst.SERVICE_URL + "/scb/plan/taskplan",
                planid + "", new MainPlanActivityModelData.WordCount() {
                    @Override
                    public void getWordCount(List<String> wordCount) {
                    }
                });
    }

    /**
     * planversion 为空时返回 0
     */
    public int getTitleCount(String planversion,int planType, int planId) {
        // TextUtils.isEmpty also treats null as empty, so a null version returns 0 and the model
        // is never called.
        if (!TextUtils.isEmpty(planversion)) {
            return dictionaryModel.choiceWordTitleCount(planversion,planType, planId);
        }
        return 0;
    }

    /**
     * 返回当前计划单词(全部单词包括已学)
     */
    public int getAllWordCount(String planVersion, int planType) {
        // Unlike getTitleCount, this has no empty check on planVersion; the value goes to the
        // model as it is.
        return dictionaryModel.choiceALLWordSize(planVersion, planType);
    }

    public int getCoefficientCount(String planversion ,int planType) {
        return dictionaryModel.getCoefficientCount(planversion, planType);
    }

    public int chiceMemorizingWordsSize(String planversion ,int planType) {
        return dictionaryModel.chiceMemorizingWordsSize(planversion, planType);
    }

    public void reportPersonCount(Context activity, int planversion, int daycount) {
        String url = UrlConst.SERVICE_URL + "/scb/plan/count";
        // No callback is passed, so the caller learns nothing of success or failure.
        dictionaryModel.reportPersonCount(activity, url, planversion, daycount);
    }

    /**
     *  从数据库获取数据
     */
    public ReciteWordBookModel initdataForDB(String planversion, int planType, long booktag,
                                             boolean isBook, boolean isWord) {
        return dictionaryModel.initDataFromDB(planversion, planType, booktag, isBook, isWord);
    }

    /**
     * 判断是否有形近词的网络请求
     */
    public void queryNearWord(Context applicationContext,
                              String planversion,final int planType) {
        String url = UrlConst.SERVICE_URL + "/scb/recite/similar";
        dictionaryModel.queryNearWord(applicationContext, url, planversion,planType, new MainPlanActivityModelData.IsHasNearWord() {
            @Override
            public void getHasWord(int hasWord) {
                if (getView() != null) {
                    // Any nonzero count, positive or negative, is reported as true along with the
                    // raw count; only 0 gives false.
                    if (hasWord != 0) {
                        getView().isHasNearword(true, hasWord);
                    } else {
                        getView().isHasNearword(false, hasWord);
                    }
                }
            }
        });
    }

    /**
     * 获取课程信息
     */
    public void getPageMessage(Context context,int planVersion, int planId, int type) {
        String url = UrlConst.SERVICE_URL +"/scb/plan/displaylist";
        dictionaryModel.getdata(context, url, planVersion, planId, type, new MainPlanActivityModelData.MessageInterface() {
            @Override
            public void getmessage(ArrayList<Course> mycourse, Video video, Bannner banner) {
                // The course list, video and banner are passed on as delivered, with no null or
                // empty checks.
                if (getView() != null) {
                    getView().getAllmessage(mycourse, video, banner);
                }
            }
        });
    }


    /**
     * 获取当前单词计划
     */
    public ReciteWordBookModel getNowWordPlan() {
        return dictionaryModel.getNowWordPlan();
    }

    /**
     * Id of the user's recite book with this name; -1, the id local books are kept under, when
     * there is none.
     */
    public int getBookId(String bookName) {
        // A linear scan in the database's time order. The first book whose name matches wins, so
        // duplicate names resolve to the first one in that order. TextUtils.equals also lets a
        // null bookName match a book whose name is null.
        for (ReciteWordBookModel model : ReciteDataBase.getInstance().getAllBookListOrderByTime()) {
            if (TextUtils.equals(model.getBookName(), bookName)) {
                return model.getBookId();
            }
        }
        return -1;
    }

}
