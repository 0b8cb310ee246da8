package com.velberia.myNovel.model;

import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.file.SDFile;
import com.velberia.myNovel.interfaces.OnLoadBookDataComplete;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyNovelModelImpl {
    private static final String TAG = "MyNovelModelImpl";

    /**
     * 加载本地电子书内容
     *
     * @param onLoadBookDataComplete
     */
    public void loadLocalContent(OnLoadBookDataComplete onLoadBookDataComplete) {
        List<MyNovelBean> listBookData = new ArrayList<>();
        try {
            File file = new File(Const.DICT_BUY_BOOK + Utils.getUID() + File.separator);
            String[] array = file.list();
            if (array == null) {
                onLoadBookDataComplete.onComplete(listBookData);
                return;
            }
            for (String bookSavePath : array) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new FileInputStream(Const.DICT_BUY_BOOK + Utils.getUID() + File.separator + bookSavePath));
                    MyNovelBean myNovelBean = (MyNovelBean) in.readObject();
                    checkFileExist(myNovelBean);
                    if (myNovelBean.isExist){
                        checkIsBuy(myNovelBean);
                    }
                    int[] data = DBManage.getInstance(KApp.getApplication()).getEBookReadingProgress(String.valueOf(myNovelBean.bookId));
                    if (data != null) {
                        myNovelBean.chapter = data[0];
                        myNovelBean.readTime = (long) data[2] * 1000;
                    }
                    listBookData.add(myNovelBean);
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            listBookData.clear();
        }

        Collections.sort(listBookData);
        onLoadBookDataComplete.onComplete(listBookData);
    }

    /**
     * 判断文件是否存在
     *
     * @param myNovelBean
     */
    private void checkFileExist(MyNovelBean myNovelBean) {
        myNovelBean.isExist = Utils.judgeEbookExist(String.valueOf(myNovelBean.bookId), myNovelBean.title) &&
                Utils.judgeLicenseExist(String.valueOf(myNovelBean.bookId), myNovelBean.title);
    }

    /**
     * 判断是否购买小说
     *
     * @param myNovelBean
     */
    private void checkIsBuy(MyNovelBean myNovelBean) {
        DecryptResult result = new DecryptResult();
        Crypto.checkdecrypt(1, Crypto.toByte(getLicenseString(myNovelBean.getEBookLicensePath())), null, 0, result);
        myNovelBean.isBuy = result.isBuy;
    }

    /**
     * 读取电子书license文件的内容
     */
    private String getLicenseString(String path) {
        return SDFile.ReadSDFileByPath(path);
    }
}
