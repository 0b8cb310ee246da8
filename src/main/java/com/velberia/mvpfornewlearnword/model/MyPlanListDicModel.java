/*
 * Returns the user's plan list as the word books given by the database's
 * getAllBookListOrderByTime, re-fetching the ReciteDataBase singleton when the field is null.
 */
package com.velberia.mvpfornewlearnword.model;

import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;

import java.util.List;

/**
 * Description: 获取我的计划列表的数据model
 *
 */
public class MyPlanListDicModel {
    ReciteDataBase dbManage = null;
    public MyPlanListDicModel(){
         dbManage = ReciteDataBase.getInstance();
    }


    /**
     * 获取我的计划列表数据
     */
    public List<ReciteWordBookModel> getMyPlanListData(){
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        return dbManage.getAllBookListOrderByTime();
    }
    /**
     * 返回数据接口
     *
     */
    public interface ResultData {
        void getMyPlanList(List<ReciteWordBookModel> modelList);
    }
}
