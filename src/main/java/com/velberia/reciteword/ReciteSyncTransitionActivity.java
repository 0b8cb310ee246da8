/*
 * Transition screen shown while the recite-word books sync. It checks connectivity, starts the
 * sync through ReciteSyncManager and receives progress through a registered SyncStateCallback. The
 * callback turns events into handler messages (what 1 for progress, 2 for completion, -1 for
 * failure), which handleCustomerMessage turns into loading text. Completion and failure both run
 * jump after 200 ms; jump opens the plan page for the most recently learned book, or the
 * recommendation page if there is none, and then finishes. hasJump stops jump from running twice,
 * and onDestroy removes pending runnables and unregisters the callback.
 */
package com.velberia.reciteword;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.sync.ReciteSyncManager;
import com.velberia.reciteword.sync.bean.ReciteBookSyncBean;
import com.velberia.reciteword.sync.intefaces.IReciteSyncStateCallback;
import com.velberia.util.Utils;

import java.util.List;

public class ReciteSyncTransitionActivity extends BaseActivity{

    private TextView tv_loading;

    //无网络提示
    private NoNetHintLinearLayout noNetHintLinearLayout;
    private Runnable completeRunnable;
    private FailedRunnable failedRunnable;
    private boolean hasJump;
    private SyncStateCallback syncStateCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_sync_transition_layout);
        setSwipeBackEnable(false);
        noNetHintLinearLayout= findViewById(R.id.recite_sync_transition_no_net);
        completeRunnable=new CompleteRunnable();
        failedRunnable=new FailedRunnable();

        setTitleV11("生词本同步");
        tv_loading=findViewById(R.id.tv_recite_sync_loading);
        syncStateCallback= new SyncStateCallback();
        // The callback is registered before checkNetState can start the sync, so no early event is
        // delivered before a listener exists.
        ReciteSyncManager.getInstance().registerSyncStateCallback(syncStateCallback);

        //这里需要检查网络,当前是否无网络状态
        checkNetState();
    }

    /**********************************************检查是否有网******************************************************/

    private void checkNetState() {
        // Without a network the hint is shown and its refresh click re-runs this check, so the
        // sync starts only once a connection is found.
        if(Utils.isNetConnect(getApplicationContext())){
            noNetHintLinearLayout.setVisibility(View.GONE);
            //有网络就开始同步
            startSync();
        }else{
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(3);
            noNetHintLinearLayout.setOnRefreshClickListener(() -> checkNetState());
        }
    }

    private void startSync() {
        // The outcome of this call reaches the screen only through the registered
        // SyncStateCallback, including the case with no local book.
        ReciteSyncManager.getInstance().checkIsFirstSync();
    }

    /**********************************************开始进行同步******************************************************/

    @Override
    protected void handleCustomerMessage(Message msg) {
        super.handleCustomerMessage(msg);
        // Progress messages carry the position in arg1 and the total in arg2; failure messages
        // carry the Exception in obj, which is cast back here.
        switch (msg.what){
            case 1:
                updateSyncing(msg.arg1,msg.arg2);
                break;
            case 2:
                afterSyncComplete();
                break;
            case -1:
                Exception e=(Exception)(msg.obj);
                afterSyncFailed(e);
                break;
        }
    }

    private void updateSyncing(int current,int total) {
        // Example: with 3 books the total is 300; the second book at 40% sends 100+40=140, so p is
        // about 0.467 and the text shows 46%.
        float p=(float)current/(float)total;
        String desc="背单词载入"+((int)(p*100))+"%...";
        tv_loading.setText(desc);
    }

    private void afterSyncComplete() {
        Log.i("ReciteSync","afterSyncComplete");
        tv_loading.setText("背单词载入完成...");
        // The delay leaves the completion text on screen for 200 ms before jump replaces the page.
        mHandler.postDelayed(completeRunnable,200);
    }


    private void jump() {
        // Completion, failure and the callback paths can all lead here; the flag makes only the
        // first call navigate.
        if(hasJump) return;
        hasJump=true;
        ReciteDataBase db=ReciteDataBase.getInstance();
        ReciteWordBookModel reciteWordBookModel=db.getRecentLearningWordBook();
        if(reciteWordBookModel!=null){
            RecitePageUtil.jumpToRecitePlanMainPage(getBaseContext(),reciteWordBookModel.getBookName(),reciteWordBookModel.getBookId(),reciteWordBookModel.getType());
        }else{
            RecitePageUtil.jumpToRecommendPage(getBaseContext());
        }
        // This goes through the overridden finish below, so it still asks for confirmation if the
        // manager reports a sync in progress.
        finish();
    }

    private void afterSyncFailed(Exception e) {
        tv_loading.setText("背单词载入结束...");
        // Failure ends the same way as completion: the text changes and jump runs after 200 ms.
        failedRunnable.setException(e);
        mHandler.postDelayed(failedRunnable,200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasJump=false;
        // Removing the pending runnables stops jump from starting another page after this one is
        // destroyed.
        mHandler.removeCallbacks(completeRunnable);
        mHandler.removeCallbacks(failedRunnable);
        ReciteSyncManager.getInstance().unRegisterSyncStateCallback(syncStateCallback);
    }

    private class CompleteRunnable implements Runnable{

        @Override
        public void run() {
            jump();
        }

    }

    private class FailedRunnable implements Runnable{

        private Exception e;

        public void setException(Exception e) {
            this.e = e;
        }

        @Override
        public void run() {
            jump();
        }

    }

    @Override
    public void finish() {
        if(ReciteSyncManager.getInstance().isSyncing()){
            // Confirming calls the base finish directly, skipping this check; the empty cancel
            // action leaves the page open.
            KCommonDialog.showDialog(this, null, "正在载入数据，是否确定要退出页面？", () -> ReciteSyncTransitionActivity.super.finish(), () -> {
            });
        }else{
            super.finish();
        }
    }

    /**
     * Accumulates overall progress across books: every book is worth 100 points, and current
     * counts the points of books already passed.
     */
    private class SyncStateCallback implements IReciteSyncStateCallback {

        //当前同步的书的总数
        private int total;
        //当前进度
        private int current;

        //获取到的之前保存的生词本
        private String lastBookName;
        //获取到的上次保存的生词本id
        private int lastBookId;



        /**
         * lastBookId of -1 and a null lastBookName mark that no book event has been seen yet in
         * this run.
         */
        private void reset(){
            this.lastBookName=null;
            this.lastBookId=-1;
            this.current =0;
            this.total =0;
        }


        @Override
        public void onLocalNoReciteBook() {
            //本地无生词本的时候跳到推荐页面
            RecitePageUtil.jumpToRecommendPage(getBaseContext());
            // Uses the overridden finish, so the exit prompt can still appear if a sync is
            // reported as running.
            finish();
        }


        @Override
        public void onSyncStart() {
            reset();
            tv_loading.setText("背单词开始载入...");
        }

        @Override
        public void onSyncComplete() {
            reset();
            Message message=Message.obtain();
            //同步完成
            message.what=2;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSyncFailed(Exception e) {
            reset();
            Message message=Message.obtain();
            message.what=-1;
            message.obj=e;
            mHandler.sendMessage(message);
        }

        @Override
        public void onPreSyncBookList(List<ReciteBookSyncBean> bookList) {
            if(bookList==null){
                return;
            }
            if(bookList.isEmpty()){
                return;
            }
            // Each book adds 100 to the total; a null or empty list keeps the previous total,
            // which is 0 after reset.
            total =bookList.size()*100;
        }

        @Override
        public void onSpecificBookSync(String bookName, int bookId, int processType, int percent) {
            Message message=Message.obtain();
            //进度同步
            message.what=1;

            // The first event of a run records the book without advancing current, so the first
            // book counts from 0.
            if(TextUtils.isEmpty(lastBookName)){
                this.lastBookId=bookId;
                this.lastBookName=bookName;
            }else if(lastBookId==-1){
                this.lastBookId=bookId;
                this.lastBookName=bookName;
            }else if(lastBookId==bookId&&lastBookName.equals(bookName)){
                //表示当前的书还没切换
                if(processType==2){
                    percent=100;
                }
            }else{
                // A different id or name means a new book has started, so the previous book's 100
                // points move into current. Example: with books A and B, the first B event at 10%
                // sends 110 out of 200.
                this.lastBookId=bookId;
                this.lastBookName=bookName;
                this.current +=100;
            }

            // Progress is sent to the handler as a message and never set on the view directly; the
            // text update happens in handleCustomerMessage.
            message.arg1= current +percent;
            message.arg2= total;
            mHandler.sendMessage(message);
        }
    }

}
