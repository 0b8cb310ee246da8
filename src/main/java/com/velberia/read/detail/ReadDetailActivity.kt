/*
 * Shows one reading article as a scrolling list with training steps, loaded through
 * ReadDetailViewModel by the articleId taken from the intent. A loading dialog and three disabled
 * title-bar buttons are shown first; the contentList observer dismisses the dialog, enables the
 * buttons and hands the items to a ReadDetailAdapter built from view binders keyed by model class.
 * Clicks on those rows append question, thinking and result items through adapter extensions and
 * report progress with uploadState codes 1, 2 and 3. Once the observed read state has all three
 * flags set, each uploadState emission leads to a completion event and dialog.
 */
package com.velberia.read.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.LoadingDialog
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.NetworkUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.read.ReadModuleAppDelegate
import com.velberia.read.adapter.ReadDetailAdapter
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.databinding.ReadDetailActivityLayoutBinding
import com.velberia.read.detail.binder.ReadDetailButtonViewBinder
import com.velberia.read.detail.binder.ReadDetailContentViewBinder
import com.velberia.read.detail.binder.ReadDetailOptionResultViewBinder
import com.velberia.read.detail.binder.ReadDetailOptionViewBinder
import com.velberia.read.detail.binder.ReadDetailQuestionTitleViewBinder
import com.velberia.read.detail.binder.ReadDetailTagViewBinder
import com.velberia.read.detail.binder.ReadDetailThinkImageResultViewBinder
import com.velberia.read.detail.binder.ReadDetailThinkTextResultViewBinder
import com.velberia.read.detail.binder.ReadDetailThinkingTitleViewBinder
import com.velberia.read.detail.extensions.addQuestionList
import com.velberia.read.detail.extensions.addResultList
import com.velberia.read.detail.extensions.addThinkingTitleItem
import com.velberia.read.detail.extensions.changeContentListWordBook
import com.velberia.read.detail.extensions.changeOptionItemStatus
import com.velberia.read.detail.extensions.convertToUiModel
import com.velberia.read.detail.extensions.showCnContent
import com.velberia.read.detail.model.CollectTrainingResultModel
import com.velberia.read.detail.model.ReadDetailThinkingTitleModel
import com.velberia.read.detail.model.ReadStateModel
import com.velberia.read.detail.model.isAnswer
import com.velberia.read.detail.widget.ReadDetailAnalysisDialog
import com.velberia.read.detail.widget.ReadDetailCompleteDialog
import com.velberia.read.detail.widget.ReadDetailGlossaryPop
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReadDetailActivity : BaseActivity(), DialogInterface.OnDismissListener {

    /**
     * topCnEnView and topEnView swap visibility on each click, so only one of the pair is visible
     * at a time; topCnEnView starts hidden.
     */
    private lateinit var topCnEnView: View
    private lateinit var topEnView: View
    private lateinit var topGlossaryView: View

    private var loading: Dialog? = null

    lateinit var binding: ReadDetailActivityLayoutBinding

    lateinit var viewModel: ReadDetailViewModel

    var adapter: ReadDetailAdapter? = null

    /**
     * Glossary id chosen in the glossary popup; notifyContentList matches it against scbId, and
     * the content binder reads it on demand through receiveTag.
     */
    var currentGlossaryTag: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReadDetailActivityLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        loading = LoadingDialog.createLoadingDialog(this, "")
        loading?.show()

        // Clicking the English button turns Chinese content on and swaps in topCnEnView, whose own
        // click turns it back off.
        topEnView = ButtonBuilder(this).apply {
            setOnItemClickListener {
                adapter?.showCnContent(true)

                topCnEnView.visibility = View.VISIBLE
                topEnView.visibility = View.GONE
            }
            setIcon(R.drawable.ahj)
        }.build()

        topCnEnView = ButtonBuilder(this).apply {
            setOnItemClickListener {
                adapter?.showCnContent(false)

                topCnEnView.visibility = View.GONE
                topEnView.visibility = View.VISIBLE
            }
            setIcon(R.drawable.ahh)
        }.build()
        topCnEnView.visibility = View.GONE

        topGlossaryView = ButtonBuilder(this).apply {
            setOnItemClickListener {
                // The popup receives the current tag and reports the newly chosen one, which is
                // stored before the content list is restyled.
                ReadDetailGlossaryPop(this@ReadDetailActivity, currentGlossaryTag, {
                    currentGlossaryTag = it
                    notifyContentList()
                }).showAsDropDown(it)
            }
            setIcon(R.drawable.ahl)
        }.build()

        binding.readDetailTitleBar.addOperaView(topGlossaryView, topCnEnView, topEnView)

        // All three buttons stay disabled until the first contentList emission, so none of them
        // can act on an empty adapter.
        topEnView.isEnabled = false
        topCnEnView.isEnabled = false
        topGlossaryView.isEnabled = false

        viewModel = ViewModelProvider(
            this,
            ReadDetailViewModelFactory()
        )[ReadDetailViewModel::class.java]

        // A missing extra yields -1, which is still passed to loadDetailData.
        val articleId = intent.getIntExtra("articleId", -1)
        viewModel.loadDetailData(articleId)

        viewModel.error.observe(this) {
            loading?.dismiss()
            binding.readDetailErrorPage.visibility = View.VISIBLE
            // When the network check returns true the failure is shown as a no-data page,
            // otherwise as a network failure.
            if (NetworkUtils.isNetConnectNoMsg(this)) {
                binding.readDetailErrorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
            } else {
                binding.readDetailErrorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
            }
        }

        viewModel.contentList.observe(this) {
            loading?.dismiss()
            binding.readDetailErrorPage.visibility = View.GONE
            // Each emission re-enables the buttons and resubmits the list, so repeated emissions
            // replace the displayed items.
            binding.contentLoaded = true

            topEnView.isEnabled = true
            topCnEnView.isEnabled = true
            topGlossaryView.isEnabled = true

            showDetailItems(it)
        }

        viewModel.readState.observe(this) {
            updateState(it)
        }

        viewModel.uploadState.observe(this) {
            // Inside apply the flags come from the current read state, while it is still the
            // uploadState value whose readNum, wordNum and allCorrect fill the completion dialog.
            viewModel.readState.value?.apply {
                if (isTrained && isReadAnalysis && isReadArticle) {
                    lifecycleScope.launch {
                        // The second's wait happens inside lifecycleScope, so it is cancelled if
                        // the activity is destroyed first.
                        delay(1000)
                        EventBusUtils.postEvent("read_complete", it)

                        val bundle = Bundle()
                        bundle.putInt("total_articles", it.readNum)
                        bundle.putInt("total_words", it.wordNum)
                        bundle.putBoolean("allCorrect", it.allCorrect)

                        val dialog = ReadDetailCompleteDialog()
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, "read_detail_complete")
                    }
                }
            }
        }
    }

    /**
     * Copies the three read flags into the binding variables for the layout to use.
     */
    private fun updateState(readStateModel: ReadStateModel) {
        binding.readDone = readStateModel.isReadArticle
        binding.analysisDone = readStateModel.isReadAnalysis
        binding.exerciseDone = readStateModel.isTrained
    }

    /**
     * Looks up the glossary whose scbId equals currentGlossaryTag; when none matches, null is
     * passed along with the tag, e.g. tag 0 with no glossary of id 0.
     */
    fun notifyContentList() {
        val glossaryModel = viewModel.detail.value
            ?.glossaryList
            ?.find { it.scbId == currentGlossaryTag }

        adapter?.changeContentListWordBook(glossaryModel?.convertToUiModel(), currentGlossaryTag)
    }

    /**
     * Does nothing when the detail has no analysis list; otherwise this activity becomes the
     * dismiss listener, so closing the dialog triggers uploadState(3).
     */
    fun showAnalysisDialog() {
        val analysisList = viewModel.detail.value?.analysisList
        if (!analysisList.isNullOrEmpty()) {
            val analysisDialog = ReadDetailAnalysisDialog(analysisList)
            analysisDialog.show(supportFragmentManager)
            analysisDialog.listener = this
        }
    }

    /**
     * Logs the article-show event only when detail is already loaded, then displays the list.
     */
    private fun showDetailItems(list: List<Any>) {
        viewModel.detail.value?.let {
            KsoStatic.onEvent(
                EventParcel.newBuilder().apply {
                    eventName("reading_skilltraining_articleshow")
                    eventType(EventType.GENERAL)
                    eventParam("tittle", it.articleName)
                }.build()
            )
        }

        // Upload state 1 once the article has been shown for five seconds
        lifecycleScope.launch {
            // Each call starts its own delayed upload, so every contentList emission schedules
            // another uploadState(1).
            delay(5000)
            viewModel.uploadState(1)
        }

        // The adapter and its binders are built once and attached once; later calls only submit a
        // new list.
        if (adapter == null) {
            adapter = ReadDetailAdapter(initViewBinders())
        }

        if (binding.rvReadDetail.adapter == null) {
            binding.rvReadDetail.adapter = adapter
        }

        adapter?.submitList(list)
    }

    /**
     * Maps each binder's modelClass to the binder; a repeated modelClass would keep only the last
     * binder given for it.
     */
    private fun initViewBinders():
            MutableMap<Class<*>, ReadDetailItemViewBinder<*, *>> {
        val viewBinderTag = ReadDetailTagViewBinder()

        val viewBinderContent = ReadDetailContentViewBinder(
            receiveTag = {
                currentGlossaryTag
            },
            onAnalysisClicked = {
                KsoStatic.onEvent(
                    EventParcel.newBuilder().apply {
                        eventName("reading_skilltraining_articleclick")
                        eventType(EventType.GENERAL)
                        eventParam("btn", "difficultsentence1")
                    }.build()
                )

                showAnalysisDialog()
            },
            onAddWordClickCallback = { secondGlossary, downloadResult ->
                ReadModuleAppDelegate
                    .getInstance()
                    .readModuleMigration
                    .downloadWordBook(this, secondGlossary, downloadResult)
            }
        )

        val viewBinderButton = ReadDetailButtonViewBinder {
            // Clicks are ignored until both the detail and the adapter exist.
            val detailModel = viewModel.detail.value ?: return@ReadDetailButtonViewBinder
            val adapter = adapter ?: return@ReadDetailButtonViewBinder

            when (it.type) {
                // Start training
                0 -> {
                    KsoStatic.onEvent(
                        EventParcel.newBuilder().apply {
                            eventName("reading_skilltraining_articleclick")
                            eventType(EventType.GENERAL)
                            eventParam("btn", "starttraining")
                        }.build()
                    )

                    adapter.addQuestionList(detailModel, it)
                    scrollToBottom(500)
                }

                // Show the analysis dialog
                1 -> {
                    KsoStatic.onEvent(
                        EventParcel.newBuilder().apply {
                            eventName("reading_skilltraining_articleclick")
                            eventType(EventType.GENERAL)
                            eventParam("btn", "difficultsentence2")
                        }.build()
                    )

                    showAnalysisDialog()
                }

                // Continue with the next thinking item
                2 -> {
                    // currentSize is read before removal so that currentSize - 1 is the old last
                    // position; with 12 items, position 11 is reported removed, which matches the
                    // clicked button only when it is the last row.
                    val currentSize = adapter.itemCount
                    adapter.currentList.remove(it)
                    adapter.notifyItemRemoved(currentSize - 1)

                    // Moves to the thinking item after the one this button belonged to;
                    // startThinkingTraining ignores an index past the end.
                    startThinkingTraining(it.thinkItemIndex + 1)
                }
            }
        }

        val viewBinderQuestionTitle = ReadDetailQuestionTitleViewBinder()

        val viewBinderOption = ReadDetailOptionViewBinder {
            // Records the choice with code 2, the subject id, the chosen option index and whether
            // that option is the answer.
            viewModel.collectTrainingResult(
                CollectTrainingResultModel(
                    2,
                    it.subjectId,
                    it.optionIndex,
                    it.isAnswer()
                )
            )

            lifecycleScope.launch {
                adapter?.changeOptionItemStatus(it)
                // scrollToBottom launches its own coroutine, so its 500 ms wait runs alongside the
                // 1000 ms delay below rather than before it.
                scrollToBottom(500)

                delay(1000)

                // An option from the question section starts the first thinking item; an option
                // from a thinking item shows that item's results.
                if (it.isForQuestionItem) {
                    startThinkingTraining(0)
                } else {
                    showThinkingResultList(it.thinkingItemIndex)
                }
            }
        }

        val viewResultOption = ReadDetailOptionResultViewBinder()

        val viewThinkingTitle = ReadDetailThinkingTitleViewBinder {
            // The thinking title click is recorded with code 1 and -1 for both subject and option
            // before its results are shown.
            viewModel.collectTrainingResult(
                CollectTrainingResultModel(
                    1, -1, -1
                )
            )

            showThinkingResultList(it.index)
        }

        val viewResultTextThinking = ReadDetailThinkTextResultViewBinder()

        val viewResultImageThinking = ReadDetailThinkImageResultViewBinder()

        return mutableMapOf(
            viewBinderTag.modelClass to viewBinderTag,
            viewBinderContent.modelClass to viewBinderContent,
            viewBinderButton.modelClass to viewBinderButton,
            viewBinderQuestionTitle.modelClass to viewBinderQuestionTitle,
            viewBinderOption.modelClass to viewBinderOption,
            viewResultOption.modelClass to viewResultOption,
            viewThinkingTitle.modelClass to viewThinkingTitle,
            viewResultTextThinking.modelClass to viewResultTextThinking,
            viewResultImageThinking.modelClass to viewResultImageThinking
        )
    }

    /**
     * Appends the thinking title at index and scrolls to it; an empty list or an index at or past
     * the end adds nothing, e.g. index 3 for a list of three.
     */
    fun startThinkingTraining(index: Int) {
        val list = viewModel.detail.value?.thinkingList
        if (list.isNullOrEmpty()) {
            return
        }

        if (index < list.size) {
            // Each element is cast to ReadDetailThinkingTitleModel, so any other type in
            // thinkingList throws here.
            val model = list[index] as ReadDetailThinkingTitleModel

            adapter?.addThinkingTitleItem(model)

            scrollToBottom(200)
        }
    }

    /**
     * Bounds-checked like startThinkingTraining, but uploadState(2) is sent only when
     * addResultList reports true; the scroll happens either way.
     */
    fun showThinkingResultList(index: Int) {
        val list = viewModel.detail.value?.thinkingList

        if (!list.isNullOrEmpty() && index >= 0 && index < list.size) {
            if (adapter?.addResultList(index, list) == true) {
                viewModel.uploadState(2)
            }

            scrollToBottom(500)
        }
    }

    /**
     * Does nothing without an adapter; itemCount is read after the delay, so rows added during the
     * wait are included in the target position.
     */
    fun scrollToBottom(timeDelay: Long) {
        adapter?.apply {
            lifecycleScope.launch {
                delay(timeDelay)
                binding.rvReadDetail.smoothScrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Only the analysis dialog is given this listener in this class, so its dismissal is what
     * sends uploadState(3).
     */
    override fun onDismiss(dialog: DialogInterface?) {
        viewModel.uploadState(3)
    }
}
