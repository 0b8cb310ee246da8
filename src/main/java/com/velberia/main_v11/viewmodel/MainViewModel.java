/*
 * Stores the tab configuration for each identity in four DAO tables (search, course, glossary, my)
 * and reads it back for the current identity. It also downloads each tab's two images into the
 * external cache, each named by the MD5 of its URL. The DAO and OkHttp calls are synchronous, so
 * callers run these methods off the main thread. downloadTabImage posts the bean only after every
 * image has been tried, so observers can expect the files to be in place if their downloads
 * succeeded.
 */
package com.velberia.main_v11.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.main_v11.TabConfigBean;
import com.velberia.main_v11.TabsDao;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 主页viewModel
 */
public class MainViewModel extends ViewModel {

    /**
     * Supplied through the constructor, so this ViewModel must be created through a factory that
     * passes the DAO.
     */
    private TabsDao mTabsDao;
    private MutableLiveData<TabConfigBean.MessageBean> mMessageBeanLiveData = new MutableLiveData<>();

    public MutableLiveData<TabConfigBean.MessageBean> getMessageBeanLiveData() {
        return mMessageBeanLiveData;
    }

    public MainViewModel(TabsDao dao) {
        mTabsDao = dao;
    }

    /**
     * 从数据库中删除过期数据
     */
    public void deleteAll(){
        // The expiry comparison uses seconds since the epoch, narrowed to int.
        long time = System.currentTimeMillis() / 1000;
        int timestamp = (int) time;
        mTabsDao.deleteCourseExpireData(timestamp);
        mTabsDao.deleteGlossaryExpireData(timestamp);
        mTabsDao.deleteMyExpireData(timestamp);
        mTabsDao.deleteSearchExpireData(timestamp);
    }

    /**
     * 将集合数据插入数据库
     */
    public void insertAll(TabConfigBean message){
        TabConfigBean.MessageBean messageBean = message.getMessage();
        // _$1 maps to the search table, _$2 to course, _$3 to glossary and _$4 to my. A tab
        // missing from the response clears its whole table, so stale tabs do not survive.
        if(messageBean.get_$1() != null){
            // The response identity is stamped on each tab before the insert, because
            // getMessageBean filters rows by identity.
            messageBean.get_$1().setIdentity(message.getIdentity());
            mTabsDao.insertIntoSearch(messageBean.get_$1());
        }else {
            mTabsDao.deleteAllSearchData();
        }
        if(messageBean.get_$2() != null){
            messageBean.get_$2().setIdentity(message.getIdentity());
            mTabsDao.insertIntoCourse(messageBean.get_$2());
        } else {
            mTabsDao.deleteAllCourseData();
        }
        if(messageBean.get_$3() != null){
            messageBean.get_$3().setIdentity(message.getIdentity());
            mTabsDao.insertIntoGlossary(messageBean.get_$3());
        }else {
            mTabsDao.deleteAllGlossaryData();
        }
        if(messageBean.get_$4() != null){
            messageBean.get_$4().setIdentity(message.getIdentity());
            mTabsDao.insertIntoMy(messageBean.get_$4());
        } else {
            mTabsDao.deleteAllMyData();
        }
    }

    /**
     * 将数据库中的tab数据取出来
     */
    public TabConfigBean.MessageBean getMessageBean(){
        TabConfigBean.MessageBean messageBean = new TabConfigBean.MessageBean();
        // Each slot holds whatever the DAO returns for the current identity.
        messageBean.set_$1(mTabsDao.loadSearchData(Utils.getV10Identity()));
        messageBean.set_$2(mTabsDao.loadCourseData(Utils.getV10Identity()));
        messageBean.set_$3(mTabsDao.loadGlossaryData(Utils.getV10Identity()));
        messageBean.set_$4(mTabsDao.loadMyData(Utils.getV10Identity()));
        return messageBean;
    }

    /**
     * 根据url链接将tab的图片下载到缓存中
     * @param messageBean
     */
    public void downloadTabImage(TabConfigBean.MessageBean messageBean){
        // Collects two URLs (gif and selected) for each present tab, so at most eight.
        List<String> urlList  = new ArrayList<>();
        if (messageBean.get_$1() != null) {
            urlList.add(messageBean.get_$1().getGifUrl());
            urlList.add(messageBean.get_$1().getSelectUrl());
        }
        if (messageBean.get_$2() != null) {
            urlList.add(messageBean.get_$2().getGifUrl());
            urlList.add(messageBean.get_$2().getSelectUrl());
        }
        if (messageBean.get_$3() != null) {
            urlList.add(messageBean.get_$3().getGifUrl());
            urlList.add(messageBean.get_$3().getSelectUrl());
        }
        if (messageBean.get_$4() != null) {
            urlList.add(messageBean.get_$4().getGifUrl());
            urlList.add(messageBean.get_$4().getSelectUrl());
        }
        // When no tab is present, nothing is downloaded and nothing is posted.
        if (urlList.size() > 0) {
            for (String url : urlList) {
                try {
                    Response response = OkHttpUtils.get().url(url).build().execute();
                    // Unsuccessful responses are closed and skipped, and no file is written for
                    // them.
                    if (!response.isSuccessful()) {
                        response.close();
                        continue;
                    }
                    // getExternalCacheDir can return null. The exception that follows is caught
                    // below and only that URL is skipped.
                    String path = KApp.getApplication().getExternalCacheDir().getAbsolutePath();
                    saveFile(response, path,MD5Calculator.calculateMD5(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Posted after every URL has been tried, even if some downloads failed.
            mMessageBeanLiveData.postValue(messageBean);
        }
    }

    /**
     * 根据请求结果，下载文件保存到指定目录
     * @param response
     * @param destFileDir
     * @param efilename
     * @return
     * @throws IOException
     */
    public File saveFile(Response response, String destFileDir, String efilename) throws IOException {
        // The final name is the MD5 of the URL. A URL whose file already exists is not written
        // again.
        File xyt = new File(destFileDir, efilename);
        if (xyt.exists()) {
            return xyt; // 如果存在，直接返回；如果不存在，则下载保存
        }
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            response.body().contentLength();

            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 先将文件下载到指定文件下，下载完成后再改名称，而且还需指定为tmp后辍
            File file = new File(dir, efilename + ".tmp");
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // 将文件改名称
            file.renameTo(xyt);
            return xyt;
        } finally {
            // Errors while closing are ignored. The response is closed in this finally block on
            // both the success and the exception path, after the existence check.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
