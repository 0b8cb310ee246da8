/*
 * Lists local word books and, depending on the integer "from" argument, starts reciting, word
 * practice or walkman listening for the tapped book. onCreate asks the view model to load the
 * books, and each emitted list is copied into the shared list that the adapter reads. In recite
 * mode a tap either creates a glossary and then opens a word-count dialog, asks before resetting a
 * completed plan, or opens the plan screen directly. Confirming that dialog saves the scheme and
 * runs a timed progress dialog on a background thread; the thread posts to a main-thread handler,
 * which opens the plan screen once progress reaches 100. Walkman loading runs in coroutines tied
 * to a Job that is created in onCreate and cancelled in onDestroy.
 */
package com.velberia.reciteword

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.bean.BookBean
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.FragmentReciteLocalBooksLayoutBinding
import com.velberia.databinding.ItemReciteLocalBooksBinding
import com.velberia.glossary.GlossaryUtils
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity
import com.velberia.mvpfornewlearnword.fragment.plandialog.EnsureWordNumberDialog
import com.velberia.mvpfornewlearnword.fragment.plandialog.LoadingPlanProgressDialog
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter
import com.velberia.reciteword.database.ReciteDataBase
import com.velberia.util.PracticeWordUtils
import com.velberia.walkman.WalkmanActivity
import com.velberia.walkman.data.WordData
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ReciteLocalBooksFragment : Hilt_ReciteLocalBooksFragment(), CoroutineScope {
    private lateinit var binding: FragmentReciteLocalBooksLayoutBinding
    val viewModel: ReciteBooksViewModel by viewModels()
    /**
     * The holders and onStartBtnClick share this presenter for plan lookups, title counts and
     * reporting.
     */
    val mainPlanActivityPresenter = MainPlanActivityPresenter()
    /**
     * Captured once when the fragment is created and passed to every initdataForDB call, so all
     * rows and the start dialog use the same timestamp.
     */
    val time = System.currentTimeMillis()
    /**
     * The adapter's backing data; the observer refills this same instance rather than replacing
     * it, so the adapter keeps a valid reference.
     */
    val list = mutableListOf<BookBean>()
    /**
     * Chooses the row binder: 0 for recite, 1 for practice, 2 for walkman; any other value leaves
     * rows unbound.
     */
    var from = 0
    private var authorityDictDownloadProgressDialog: LoadingPlanProgressDialog? = null
    private var ensureWordNumberDialog: EnsureWordNumberDialog? = null
    /**
     * Progress shared between the loading thread and the handler: hasData accumulates the steps,
     * and status holds the latest total.
     */
    private var status = 0
    private var hasData = 0

    /**
     * Runs on the main looper for each message from the loading thread. It reads the current
     * status field rather than a value carried in the message, and once that reaches 100 it opens
     * the plan screen using the book name and id from the message bundle. Returning true marks the
     * message as handled.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        authorityDictDownloadProgressDialog?.setProgress(status)
        if (status >= 100) {
            authorityDictDownloadProgressDialog?.dismiss()
            val intent = Intent(mContext, NewWordMyPlanMainActivity::class.java)
            intent.putExtra("newReciteBookName", it.data.getString("bookName"))
            intent.putExtra("newReciteBookId", it.data.getInt("dictId"))
            intent.putExtra("newReciteBookFromType", 0)
            mContext.startActivity(intent)
        }
        true
    }

    /**
     * Must be assigned in onCreate before coroutineContext is read by any launch.
     */
    private lateinit var job: Job

    /**
     * Main plus this job, so every launch from the fragment is cancelled together when the job is
     * cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        // A missing argument or missing bundle falls back to 0, which is recite mode.
        from = arguments?.getInt("from", 0) ?: 0
        viewModel.getLocalWordBook(mContext, from)
        // Bound to the fragment's lifecycle, so the value only arrives once the fragment is
        // started; by then onCreateView has set binding.
        viewModel.localBookList.observe(this) {
            this.list.clear()
            this.list.addAll(it)
            // The whole list is replaced, so the entire adapter is refreshed; before onViewCreated
            // the adapter is null and the safe call skips the refresh.
            binding.reciteBooksRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReciteLocalBooksLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reciteBooksRecyclerView.adapter = MyAdapter()
    }

    inner class MyHolder(private val itemBinding: ItemReciteLocalBooksBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        @SuppressLint("SetTextI18n")
        fun onBind(index: Int) {
            val bean = list[index]
            // Looks up the plan for each bind. A null model means the book has no plan yet, and
            // that choice decides both the button label and the click path.
            val model = mainPlanActivityPresenter.initdataForDB(
                bean.bookName, mainPlanActivityPresenter.getBookId(bean.bookName),
                time, false, false
            )
            itemBinding.btnStart.text = resources.getString(if (model == null) R.string.zi else R.string.a0a)
            itemBinding.tvDictName.text = bean.bookName
            itemBinding.tvWordCount.text = "单词数 ${bean.bookNewwordCount}"
            itemBinding.btnStart.setOnClickListener {
                // Words are read at tap time rather than at bind time, so an empty or null result
                // blocks the start with a toast.
                val localBookWords = viewModel.getLocalWordFromBook(mContext, bean.bookName)
                if (localBookWords.isNullOrEmpty()) {
                    KToast.show(mContext, "单词总数为0的词书不能进行背单词")
                    return@setOnClickListener
                }
                if (model == null) {
                    // An id of -1 is passed through glossary creation and then on to
                    // onStartBtnClick.
                    createRecommendGlossary(localBookWords, bean.bookName, -1)
                } else {
                    if (model.isComplete) { //计划完成了，由重头背开始，再次选择单词数
                        DialogA02("确认要重新背该词书吗？", "本词书历史记录将会被清空，且不可恢复", "取消", {}, "确认", {
                            // The reset runs before the dialog reopens, and passing true asks the
                            // dialog to recompute its default word count.
                            ReciteDataBase.getInstance().resetReciteBook(model.bookName, model.bookId)
                            onStartBtnClick(bean.bookName, -1, true)
                        }).show(childFragmentManager, "recite_again")
                    } else { //未完成的还是进入计划
                        val intent = Intent(context, NewWordMyPlanMainActivity::class.java)
                        intent.putExtra("newReciteBookName", bean.bookName)
                        intent.putExtra("newReciteBookId", -1)
                        intent.putExtra("newReciteBookFromType", 0)
                        context!!.startActivity(intent)
                    }
                }
            }
        }

        fun onBindFromWordPractice(index: Int) {
            val bean = list[index]
            itemBinding.btnStart.text = "开始练习"
            itemBinding.tvDictName.text = bean.bookName
            itemBinding.tvWordCount.text = "单词数 ${bean.bookNewwordCount}"
            itemBinding.btnStart.setOnClickListener {
                // Ignores rapid repeated taps.
                if (CommonUtils.fastClick()) {
                    return@setOnClickListener
                }

                if (bean.bookNewwordCount<=0) {
                    KToast.show(mContext, "单词总数为0的词书不能进行背单词")
                    return@setOnClickListener
                }
                // Only a callback type of 2 opens the word-count dialog; any other type is ignored
                // here.
                PracticeWordUtils.getInstance()
                    .chooseLocalBookPractice(bean.bookName){ type, _ ->
                        if(type == 2){
                            showSettingDialogFromWordPractice(bean.bookName, -1,bean.bookNewwordCount)
                        }
                    }
            }
        }

        fun onBindFromWalkman(index: Int) {
            val bean = list[index]
            itemBinding.btnStart.text = "听单词"
            itemBinding.tvDictName.text = bean.bookName
            itemBinding.tvWordCount.text = "单词数 ${bean.bookNewwordCount}"
            itemBinding.btnStart.setOnClickListener {
                if (CommonUtils.fastClick()) return@setOnClickListener
                if (bean.bookNewwordCount<=0) {
                    KToast.show(mContext, "单词总数为0的词书不能进行听单词")
                    return@setOnClickListener
                }

                // The database read runs on IO, then the event is posted and the activity finished
                // on Main. The result's first element is cast to an ArrayList, and its second
                // element is passed alongside it.
                launch(Dispatchers.IO) {
                    var wordList = viewModel.chooseLocalBookToWalkmanDb(bean.bookName)
                    withContext(Dispatchers.Main){
                        EventBusUtils.postEvent(
                            "walkman_choose_book_complete",
                            WalkmanActivity.packIntentBundle(
                                4, wordList.first as ArrayList<WordData>, false, bean.bookName, wordList.second)
                        )
                        // Closes the host activity so that whichever screen receives the event
                        // takes over.
                        activity?.finish()
                    }
                }
            }
        }

    }


    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(ItemReciteLocalBooksBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // from is read on every bind, and the same holder type serves all three modes.
            when (from) {
                0 -> holder.onBind(position)
                1 -> holder.onBindFromWordPractice(position)
                2 -> holder.onBindFromWalkman(position)
            }
        }

        override fun getItemCount(): Int = list.size

    }

    /**
     * Practice-mode word-count dialog. On confirm it shows a progress dialog and starts the
     * practice with the chosen button string. A callback type of 1 with a non-negative num updates
     * progress, and a type of 2 dismisses the dialog; intValue is not used.
     */
    fun showSettingDialogFromWordPractice(
        dictString: String,
        dictId: Int, wordCount: Int
    ) {
        val builder = EnsureWordNumberDialog.Builder(mContext)
        builder.setListCount(dictString, dictId, 0)
        builder.setNegativeButton { btnStr, intValue ->
            try {
                authorityDictDownloadProgressDialog = LoadingPlanProgressDialog.Builder(mContext).show()
                PracticeWordUtils.getInstance().switchWordPractice(
                    mContext, dictString, dictId,
                    btnStr, "", wordCount
                ) { fetchType, num ->
                    if(fetchType == 1 && num>=0){
                        authorityDictDownloadProgressDialog?.setProgress(num)
                    }else if(fetchType == 2){
                        authorityDictDownloadProgressDialog?.dismiss()
                    }
                }
                // The dialog is assigned below before it can be shown, so it is already set by the
                // time the button can be tapped.
                ensureWordNumberDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Stored so that the negative-button listener can dismiss it.
        ensureWordNumberDialog = builder.createWordPracticeDialog()
        ensureWordNumberDialog?.show()
    }


    /**
     * 进入后台词书，选择计划档位，如果是int值有数据要重新创建默认值
     *
     */
    fun onStartBtnClick(bookName: String, bookId: Int, canResetDefaultValue: Boolean) {
        // Loads or creates the plan model with both flags true, unlike the row bind, which passes
        // false for both.
        val model = mainPlanActivityPresenter.initdataForDB(
            bookName, bookId, time,
            true, true
        )
        val builder = EnsureWordNumberDialog.Builder(mContext, model)
        builder.setListCount(bookName, bookId, 0)
        if (canResetDefaultValue) {
            // The total is the sum of the title counts for types 0, 2 and 3; for example 120 + 30
            // + 50 gives 200, which is passed along with the current maxLearningCount as the
            // default.
            val allBookCount = mainPlanActivityPresenter.getTitleCount(bookName, bookId, 0) +
                    mainPlanActivityPresenter.getTitleCount(bookName, bookId, 2) +
                    mainPlanActivityPresenter.getTitleCount(bookName, bookId, 3)
            builder.setResetWordCount(true, allBookCount, model.maxLearningCount.toString())
        }

        builder.setNegativeButton { btnStr, intValue ->
            try {
                // 设置模式
                ReciteDataBase.getInstance().updateReciteBookScheme(bookName, bookId, btnStr, intValue, 1)
                // Keeps the in-memory model in step with the scheme just written to the database.
                model.state = 1
                mainPlanActivityPresenter.reportPersonCount(mContext, 0, bookId)
                // The progress dialog and thread started here lead, through the handler, to the
                // plan screen.
                showLoadingDialog(bookName, bookId)
                ensureWordNumberDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ensureWordNumberDialog = builder.create()
        ensureWordNumberDialog?.show()
        // Set whenever the dialog is shown, whether or not the user confirms it.
        SharedPreferencesHelper.setBoolean(mContext, Const.FIRST_SHOW_AUTHORITH_DICT, true)
    }

    private fun showLoadingDialog(bookName: String, bookId: Int) {
        // Resetting both counters lets a second run start from zero.
        status = 0
        hasData = 0
        authorityDictDownloadProgressDialog = LoadingPlanProgressDialog.Builder(mContext).show()
        // Loops one step at a time, sending one message per step until status reaches at least
        // 100.
        Thread {
            while (status < 100) {
                status = doWork1()
                //更新进度条
                val message = Message()
                val bundle = Bundle()
                bundle.putString("bookName", bookName)
                bundle.putInt("dictId", bookId)
                message.data = bundle
                handler.sendMessage(message)
            }
        }.start()
    }

    /**
     * Each call adds a random 0 to 19 and sleeps for 300 ms. Because a step can add 0, the number
     * of steps has no fixed bound, and the final total can overshoot: 95 + 12 gives 107, which is
     * then passed to setProgress.
     */
    private fun doWork1(): Int {
        hasData += (Math.random() * 20).toInt()
        try {
            Thread.sleep(300)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return hasData
    }


    /**
     * Creates a recite glossary from the book's words. Exceptions thrown synchronously during
     * creation are only printed.
     */
    fun createRecommendGlossary(popList: List<String?>?, newRecommendDickName: String, newRecommendDictBid: Int) {
        try {
            GlossaryUtils.createNewReciteGlossary(
                newRecommendDickName, newRecommendDictBid,
                popList, "", object : OnGlossaryCreateProcessing {
                    override fun onProgress(schedule: Float) {}
                    // Success, or a book already created by an earlier tap, moves on to the word
                    // count dialog. Other failures and progress are ignored, and the creation is
                    // never cancelled.
                    override fun onSuccess() {
                        onStartBtnClick(newRecommendDickName, newRecommendDictBid, false)
                    }

                    override fun onFail() {
                        if (GlossaryUtils.hasNewLearnWord(newRecommendDickName, newRecommendDictBid)) {
                            onSuccess()
                        }
                    }
                    override fun isCancel(): Boolean {
                        return false
                    }

                }, 0, 0, "", 0, "", "", null, true
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any walkman loading still in flight; the progress thread started by
        // showLoadingDialog is not stopped by this.
        job.cancel()
    }

}
