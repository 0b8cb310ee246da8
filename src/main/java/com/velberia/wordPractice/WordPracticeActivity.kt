/*
 * Shows the word-practice home screen: the current word book (the first book the DAO returns in
 * state 2 for this user), how many of its words are in state 1 against its total, and the
 * per-session count from preferences. Twelve practice entries all go through onBtClick, which
 * checks login and book state before opening WordPracticeDetailActivity. A finished book leads to
 * a dialog that offers to switch books or practise again. On entry a logged-in user waits while
 * the view model loads, and the result comes back as refreshState codes. Event-bus messages
 * re-query the database or restart syncing.
 */
package com.velberia.wordPractice

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.room.WordPracticeBookDao
import com.velberia.ciba.base.room.WordPracticeBookEntity
import com.velberia.ciba.base.room.WordPracticeDetailDao
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.velberia.wordPractice.databinding.ActivityWordPracticeBinding
import com.velberia.wordPractice.delegate.WordPracticeAppDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Setup runs in two steps: initData registers the broadcast receiver, and initView wires the
 * views, observers and event-bus listeners.
 */
class WordPracticeActivity: BaseCoroutineActivity<ActivityWordPracticeBinding>() {

    /**
     * Records whether the user was logged in when initView ran, and decides how sync-state events
     * are handled; sync state 7 clears it, so later events take the not-logged-in branch.
     */
    private var joinIsLogin: Boolean = false
    val vm: WordPracticeViewModel by viewModels()

    /**
     * Both DAOs are opened on first use from the shared database instance, and the click handlers
     * and initTv read them directly.
     */
    val wpbDao: WordPracticeBookDao by lazy { KRoomDB.getInstance(mContext).wordPracticeBookDao() }
    val wpdDao: WordPracticeDetailDao by lazy { KRoomDB.getInstance(mContext).wordPracticeDetailDao() }

    /**
     * Created once in showSwitchBookDialog and then reused; initTv dismisses it once the book
     * again has words left to practise.
     */
    var switchBookDialog: GlobalDoubleButtonDialog? = null
    /**
     * Kept so the switchBook callback can close the word-count dialog after the change finishes.
     */
    var changeCountDialog: Dialog? = null
    private lateinit var loginReceiver: LoginReceiver

    override fun getLayout(): Int {
        return R.layout.g7
    }

    override fun initData(bundle: Bundle?) {
        initReceiver()
    }

    /**
     * Listens only for the "fresh" action; onDestroy unregisters it, which needs this to have run
     * first because loginReceiver is lateinit.
     */
    private fun initReceiver() {
        loginReceiver = LoginReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fresh")
        registerReceiver(loginReceiver, intentFilter)
    }

    override fun initView() {
        // Reports the screen-show statistic inside a coroutine.
        launch {
            val builder: EventParcel.Builder? = EventParcel.newBuilder()
                .eventName("wordexercise_show")
                .eventType(EventType.GENERAL)
            KsoStatic.onEvent(builder?.build())
        }
        dataBinding.titleBar.addOperaView(BaseActivity.ButtonBuilder(this).setIcon(R.drawable.acn, R.color.de).setOnItemClickListener {
            val bd = Bundle()
            bd.putInt("feedback_module_id", 16)
            RouterUtils.route(mContext, "/feedback/commit", bd)
        }.build())
        // A logged-in user sees the progress dialog until refreshState delivers a result, with
        // initDao called before syncScb. Otherwise the count row is hidden and the add-a-book
        // prompt is shown without loading anything.
        if (BaseUtils.isLogin(mContext)){
            joinIsLogin = true
            showProgressDialog()
            vm.initDao()
            vm.syncScb()
        } else {
            joinIsLogin = false
            dataBinding.llWordCount.visibility = View.GONE
            dataBinding.tvNewWord.text = "请添加词书"
        }
        // Index 0 opens the book chooser, and indexes 1 to 10 go straight to onBtClick, which logs
        // the index and passes it on as the detail screen's "type".
        dataBinding.llNewWord.setOnClickListener {
            onBtClick(0)
        }
        dataBinding.tvWp1.setOnClickListener {
            onBtClick(1)
        }
        dataBinding.tvWp2.setOnClickListener {
            onBtClick(2)
        }
        dataBinding.tvWp3.setOnClickListener {
            onBtClick(3)
        }
        dataBinding.tvWp4.setOnClickListener {
            onBtClick(4)
        }
        dataBinding.tvWp5.setOnClickListener {
            onBtClick(5)
        }
        dataBinding.tvWp6.setOnClickListener {
            onBtClick(6)
        }
        dataBinding.tvWp7.setOnClickListener {
            onBtClick(7)
        }
        dataBinding.tvWp8.setOnClickListener {
            onBtClick(8)
        }
        dataBinding.tvWp9.setOnClickListener {
            onBtClick(9)
        }
        dataBinding.tvWp10.setOnClickListener {
            onBtClick(10)
        }
        dataBinding.tvWp11.setOnClickListener {
            // Entries 11 and 12 first need record permission; onBtClick runs only once it is
            // granted, and a denial does nothing.
            PermissionUtils.checkRecordPermission(this, object : OnPermissionResult {
                override fun onGranted() {
                    onBtClick(11)
                }

                override fun onDenied(p0: Boolean) {

                }

            })
        }
        dataBinding.tvWp12.setOnClickListener {
            PermissionUtils.checkRecordPermission(this, object : OnPermissionResult {
                override fun onGranted() {
                    onBtClick(12)
                }

                override fun onDenied(p0: Boolean) {

                }

            })
        }
        EventBusUtils.observeEvent("word_practice_refresh_main", Boolean::class.java, this){
            when (it) {
                true -> {
                    initTv()
                }
                else -> {}
            }
        }
        // refreshState codes: 1 means no book, so the count is hidden and the chooser opens; 2
        // means loaded, so initTv fills the texts; 3 shows the message in second as a toast; 4
        // hides the count without opening the chooser. Each code closes the progress dialog.
        vm.refreshState.observe(this) {
            when (it.first) {
                1 -> {
                    dismissProgressDialog()
                    dataBinding.llWordCount.visibility = View.GONE
                    dataBinding.tvNewWord.text = "请添加词书"
                    chooseWordBook()
                }
                2 -> {
                    dismissProgressDialog()
                    initTv()
                }
                3 -> {
                    dismissProgressDialog()
                    KToast.show(mContext, it.second)
                }
                4 -> {
                    dismissProgressDialog()
                    dataBinding.llWordCount.visibility = View.GONE
                    dataBinding.tvNewWord.text = "请添加词书"
                }
            }
        }
        // Tapping the count row lets the user change the per-session count for the current book;
        // with no book it opens the chooser instead. The query runs on the calling thread.
        dataBinding.llWordCount.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            val wordPracticeCount = wpbDao.queryByState(2, BaseUtils.getUID())
            if (wordPracticeCount.isEmpty()) {
                chooseWordBook()
            } else {
                val bookEntity = wordPracticeCount[0]
                changeCountDialog = WordPracticeAppDelegate.mCallback.showChooseWordCountDialog(mContext, bookEntity.bookID, bookEntity.bookName, callback = { count ->
                    showProgressDialog()
                    vm.switchBook(bookEntity, count) {
                        dismissProgressDialog()
                        changeCountDialog?.dismiss()
                        KToast.show(mContext, if (it) "修改成功" else "修改失败")
                        initTv()
                    }
                })
            }
        }
        // Sync states from elsewhere: if the user was not logged in at entry, 1 starts loading and
        // syncing practice data, and 2 or 3 post an error as refreshState code 3. If the user was
        // logged in at entry, 7 only clears joinIsLogin. Null and other values are ignored.
        EventBusUtils.observeEvent("word_practice_sync_book_state", Int::class.java, this){ sync_state ->
            KLog.d("WORD_PRACTICE_SYNC_BOOK_STATE  $sync_state")
            if (!joinIsLogin) {
                if (sync_state != null) {
                    when (sync_state) {
                        1 -> {
                            vm.initDao()
                            vm.syncPracticeData()
                        }
                        2, 3 -> {
                            vm.refreshState.postValue(Pair(3, "同步网络异常，请检查网络后重新进入"))
                        }
                    }
                }
            } else {
                if (sync_state != null){
                    when (sync_state) {
                        7 ->  {
                            joinIsLogin = false
                        }
                    }
                }
            }
        }

    }

    fun initTv() {
        // Reads the book and the counts on the IO dispatcher, then updates views on Main; with no
        // current book it returns without changing the views.
        launch(Dispatchers.IO) {
            val wordPracticeCount = wpbDao.queryByState(2, BaseUtils.getUID())
            if (wordPracticeCount.isEmpty()) return@launch
            val bookEntity = wordPracticeCount[0]
            val collectCount = wpdDao.queryCountByState(bookEntity.bookID, bookEntity.bookName, bookEntity.uid, 1)
            val everyCount = SpUtils.getValue(
                "word_practice_count",
                0
            )

            withContext(Dispatchers.Main) {
                dismissProgressDialog()
                dataBinding.tvNewWord.text = bookEntity.bookName
                // For example, 30 of 100 words gives "30 / 100", and since 30 < 100 any open
                // switch dialog is closed.
                dataBinding.tvNewWordCount.text = collectCount.toString() + " / " + bookEntity.wordCount.toString()
                dataBinding.llWordCount.visibility = View.VISIBLE
                dataBinding.tvWordCount.text = everyCount.toString()
                if (collectCount < bookEntity.wordCount){
                    //将弹窗去掉
                    if (switchBookDialog?.isShowing == true) {
                        switchBookDialog?.dismiss()
                    }
                }
            }
        }
    }

    fun onBtClick(type: Int) {
        // Guard order: repeat taps that come too fast are dropped, then a logged-out user is sent
        // to log in, so the steps below can rely on the UID.
        if (CommonUtils.fastClick()) return
        if (!BaseUtils.isLogin(mContext)) {
            BaseUtils.doLogin(mContext)
            return
        }
        if (type == 0) {
            chooseWordBook()
        } else if (type in 1..12){
            vm.ksoEventClick(type)
            val wordPracticeCount = wpbDao.queryByState(2, BaseUtils.getUID())
            if (wordPracticeCount.isEmpty()) {
                KToast.show(mContext, "请添加词书后进行练习")
                chooseWordBook()
            } else {
                val bookEntity = wordPracticeCount[0]
                val collectCount = wpdDao.queryCountByState(bookEntity.bookID, bookEntity.bookName, bookEntity.uid, 1)
                val everyCount = SpUtils.getValue(
                    "word_practice_count",
                    0
                )
                // A book with ID -1 and zero words counts as no book.
                if (bookEntity.wordCount == 0 && bookEntity.bookID == -1) {
                    KToast.show(mContext, "请添加词书后进行练习")
                    chooseWordBook()
                } else if (collectCount == bookEntity.wordCount) {
                    showSwitchBookDialog(bookEntity, everyCount)
                } else {
                    val intent = Intent(mContext, WordPracticeDetailActivity::class.java)
                    intent.putExtra("type", type)
                    startActivity(intent)
                }
            }

        }
    }

    private fun showSwitchBookDialog(bookEntity: WordPracticeBookEntity, count: Int) {
        // One dialog instance is reused; if it is already showing, it is dismissed before show is
        // called again.
        if (switchBookDialog == null) {
            switchBookDialog = GlobalDoubleButtonDialog(mContext, "提示", "当前词书已练习完成，请问是否需要切换词书？",
                "切换词书","重新练习")
        } else if(switchBookDialog?.isShowing == true){
            switchBookDialog?.dismiss()
        }
        // The click handler is set again on every call so it uses the latest book and count: the
        // left button (flag true) opens the chooser, and the other button practises the current
        // book again with that count.
        switchBookDialog?.setOnClick(isLeft = { flag ->
            when (flag) {
                true -> {
                    chooseWordBook()
                }
                else -> {
                    vm.rePractice(bookEntity, count)
                }
            }
        })
        switchBookDialog?.show()
    }

    fun chooseWordBook() {
        val bd = Bundle()
        // Every route to the book chooser from this screen passes from = 1.
        bd.putInt("from", 1)
        RouterUtils.route(mContext, "/recite_book", bd)
    }

    /**
     * 登录 广播接收者
     */
    private inner class LoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                when (action) {
                    "fresh" -> {
                        // The "fresh" broadcast only shows the progress dialog; a later
                        // refreshState result or initTv closes it.
                        showProgressDialog()
                    }
                    else->{}
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registerReceiver call in initReceiver.
        unregisterReceiver(loginReceiver)
    }
}
