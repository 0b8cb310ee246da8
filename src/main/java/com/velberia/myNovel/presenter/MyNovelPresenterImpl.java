/*
 * Loads the user's locally stored books, splits them into a purchased group and a trial group, and
 * turns them into section rows for the view. It can then refresh purchased books and trial-book
 * discounts from the network. doLoadContent drives the flow through model callbacks, and
 * parseAndShow rebuilds one shared item list and posts the display to the Handler's thread. The
 * stage type passed to the view is 0 for local data, 1 for network purchases and 2 after
 * discounts. doDelete removes one book through the model and reloads with network use turned off.
 */
package com.velberia.myNovel.presenter;

import android.os.Handler;

import com.velberia.R;
import com.velberia.bean.MyNovelBean;
import com.velberia.myNovel.bean.MyNovelDiscountBean;
import com.velberia.myNovel.bean.MyNovelItemBean;
import com.velberia.myNovel.interfaces.OnDiscountLoadComplete;
import com.velberia.myNovel.interfaces.OnLoadBookDataComplete;
import com.velberia.myNovel.interfaces.OnLoadBookDataError;
import com.velberia.myNovel.model.MyNovelModel;
import com.velberia.myNovel.model.MyNovelModelImpl;
import com.velberia.myNovel.views.MyNovelView;
import com.velberia.util.BookDownUtil;

import java.util.ArrayList;
import java.util.List;

public class MyNovelPresenterImpl implements MyNovelPresenter{

    private static final String TAG = "MyNovelPresenterImpl";
    private MyNovelModel mMyNovelModel;
    private MyNovelView mMyNovelView;

    private List<MyNovelBean> mDownBack;
    private List<MyNovelBean> mTryBack;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * presenter; every view update from model callbacks goes through it.
     */
    private Handler mHandler;

    public MyNovelPresenterImpl(MyNovelView myNovelView){
        mMyNovelModel = new MyNovelModelImpl();
        mMyNovelView = myNovelView;
        mDownBack = new ArrayList<>();
        mTryBack = new ArrayList<>();
        mHandler = new Handler();
    }

    @Override
    public void doLoadContent(final boolean isNeedNet) {
        mMyNovelModel.loadLocalContent(new OnLoadBookDataComplete() {
            @Override
            public void onComplete(List<MyNovelBean> bookList) {
                // These four lists are captured by the nested callbacks, so every later stage adds
                // to and redraws from the same downList, tryList and itemList.
                final List<MyNovelItemBean> itemList = new ArrayList<>();
                final List<MyNovelBean> tryList = new ArrayList<>();
                final List<MyNovelBean> downList = new ArrayList<>();
                final List<MyNovelBean> tempList = new ArrayList<>();

                // Purchased books on disk go to downList and purchased books not on disk go to
                // tempList; unpurchased books on disk are trial books, and unpurchased books not
                // on disk are deleted through the model.
                for(MyNovelBean bean : bookList){
                    if(bean.isBuy){
                        if(bean.isExist){
                            downList.add(bean);
                        }else{
                            tempList.add(bean);
                        }
                    }else{
                        if(bean.isExist){
                            tryList.add(bean);
                        }else{
                            mMyNovelModel.deleteBook(bean);
                        }
                    }
                }

                // Appending tempList after the loop puts downloaded purchases ahead of ones not
                // yet on disk, e.g. [A on disk, B missing, C on disk] becomes [A, C, B].
                downList.addAll(tempList);
                parseAndShow(itemList, tryList, downList, 0);

                // Without network, the view is told there is no book only when there is no trial
                // book and no purchased book is on disk; the purchased list may still hold entries
                // that are not on disk.
                if(!isNeedNet){
                    boolean hasData = false;
                    if(tryList.size() == 0){
                        for(MyNovelBean bean : downList){
                            if(bean.isExist){
                                hasData = true;
                                break;
                            }
                        }
                        if(!hasData){
                            mMyNovelView.hasExistBook(false);
                        }
                    }
                    return;
                }

                // The local purchased ids go out as one comma-separated string; the books returned
                // are saved and appended to downList.
                mMyNovelModel.loadNetData(getBookIdList(downList), new OnLoadBookDataComplete() {
                    @Override
                    public void onComplete(List<MyNovelBean> bookList) {
                        if(tryList.size() > 0)
                        {
                            // The discount check is started from this callback and redraws with
                            // type 2 on its own completion, independent of the purchased-book
                            // redraw below.
                            mMyNovelModel.checkDiscount(getBookIdList(tryList), new OnDiscountLoadComplete() {
                                @Override
                                public void onComplete(List<MyNovelDiscountBean> discountList) {
                                    // An empty discount list changes nothing and triggers no
                                    // redraw; otherwise every trial book is matched by bookId and
                                    // saved either with its discount URL or with the discount
                                    // cleared when no entry matches.
                                    if(discountList.size() > 0){
                                        for(MyNovelBean bean : tryList){
                                            boolean hasFind = false;
                                            for(MyNovelDiscountBean dBean : discountList){
                                                if(bean.bookId != dBean.bookId){
                                                    continue;
                                                }
                                                bean.hasDiscount = true;
                                                bean.disUrl = dBean.url;
                                                BookDownUtil.saveBuyBook(bean);
                                                hasFind = true;
                                                break;
                                            }

                                            if(!hasFind){
                                                bean.hasDiscount = false;
                                                bean.disUrl = "";
                                                BookDownUtil.saveBuyBook(bean);
                                            }
                                        }

                                        parseAndShow(itemList, tryList, downList, 2);
                                    }

                                }
                            });
                        }

                        // With no new purchased books, the current items are shown again as stage
                        // 1 without refreshView or hideLoading, unlike the other paths.
                        if(bookList.size() == 0){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mMyNovelView.showContent(itemList, 1);
                                }
                            });
                            return ;
                        }

                        for(MyNovelBean bean : bookList){
                            BookDownUtil.saveBuyBook(bean);
                        }
                        downList.addAll(bookList);
                        parseAndShow(itemList, tryList, downList, 1);

                    }
                }, new OnLoadBookDataError() {
                    @Override
                    public void onError() {
                        // On failure the list built from local data is shown again as stage 1 and
                        // the loading state ends.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mMyNovelView.showContent(itemList, 1);
                                mMyNovelView.refreshView();
                                mMyNovelView.hideLoading();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Clears and refills the shared itemList, trial section first and then purchased, and posts
     * the view update; the posted runnable reads itemList when it runs, not when it is posted.
     */
    private void parseAndShow(final List<MyNovelItemBean> itemList, final List<MyNovelBean> tryList, final List<MyNovelBean> downList, final int type){
        itemList.clear();
        if(tryList.size() > 0){
            getTryItem(tryList, itemList);
        }

        if(downList.size() > 0){
            getDownItem(itemList, downList);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMyNovelView.showContent(itemList, type);
                mMyNovelView.refreshView();
                mMyNovelView.hideLoading();
            }
        });
    }

    /**
     * Joins ids with commas and drops the trailing one, e.g. ids 5, 8, 13 build "5,8,13," and
     * return "5,8,13"; an empty list returns an empty string.
     */
    private String getBookIdList(List<MyNovelBean> bookList){
        if(bookList.size() == 0){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for(MyNovelBean bean : bookList){
            sb.append(bean.bookId);
            sb.append(",");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * Adds a title row, then one row item per three books; the page count rounds up, e.g. 7 books
     * give 7 / 3 + 1 = 3 rows holding books 0-2, 3-5 and 6.
     */
    private void getDownItem(List<MyNovelItemBean> itemList, List<MyNovelBean> bookList){
        MyNovelItemBean bean = new MyNovelItemBean();
        bean.type = 0;
        bean.resTitle = R.string.my_novel_has_buy;
        itemList.add(bean);

        // three books per row
        int page;
        if(bookList.size() % 3 == 0){
            page = bookList.size() / 3;
        }else{
            page = bookList.size() / 3 + 1;
        }
        for(int i = 0; i < page; i++){
            MyNovelItemBean viewBean = new MyNovelItemBean();
            viewBean.rowList = new ArrayList<>();
            for (int j = i * 3; j < (i + 1) * 3; j++){
                // The last row stops early when the book count is not a multiple of three.
                if(j >= bookList.size()){
                    break;
                }
                MyNovelBean view = bookList.get(j);
                viewBean.rowList.add(view);
            }
            itemList.add(viewBean);
        }

    }

    /**
     * Unlike the purchased section, the trial section gets a single row holding at most the first
     * three trial books, marked to draw a divider.
     */
    private void getTryItem(List<MyNovelBean> bookList, List<MyNovelItemBean> itemList){
        MyNovelItemBean bean = new MyNovelItemBean();
        bean.type = 0;
        bean.resTitle = R.string.my_novel_try;
        itemList.add(bean);

        MyNovelItemBean viewBean = new MyNovelItemBean();
        viewBean.rowList = new ArrayList<>();
        for(int i = 0; i < bookList.size(); i++){
            MyNovelBean view = bookList.get(i);

            viewBean.rowList.add(view);
            if(viewBean.rowList.size() >= 3){
                break;
            }
        }
        viewBean.needDivider = true;
        itemList.add(viewBean);
    }

    @Override
    public void doDelete(MyNovelBean bookBean) {
        mMyNovelView.showLoading();
        mMyNovelModel.deleteBook(bookBean);
        doLoadContent(false);
    }

    @Override
    public void doClickItem(MyNovelBean bookBean) {
        mMyNovelView.onBookItemClick(bookBean);
    }

    @Override
    public void doEnterSelectedModel() {

    }

    @Override
    public void doLoadMore() {

    }

    @Override
    public void doCancelSelectedModel() {

    }
}
