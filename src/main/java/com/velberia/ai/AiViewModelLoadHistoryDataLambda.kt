/*
 * Handles the result of a paged chat history request. It turns AIContentBean records into AIWebMsg
 * entries, keeps aiWebMsgList in display order and hands messages to aiWebHelper. Page 1 replaces
 * the list, and later pages put older messages at its front. Failures roll the page counter back.
 * pageRef is shared by reference, so the caller sees each decrement, and setPage keeps the view
 * model's page in step.
 */
package com.velberia.ai

import android.content.Context
import com.velberia.ai.bean.AIContentBean
import com.velberia.ai.helper.AIWebHelper
import com.velberia.ai.helper.AIWebMsg
import com.velberia.ciba.ui.library.toast.KToast
import kotlin.jvm.internal.Ref

class AiViewModelLoadHistoryDataLambda(
    private val cb: (Int) -> Unit,
    private val viewModel: AiViewModel,
    private val pageRef: Ref.IntRef,
    private val aiWebMsgList: MutableList<AIWebMsg>,
    private val aiWebHelper: AIWebHelper,
    private val context: Context
) : (Boolean, List<AIContentBean>?, Int, List<String>) -> Unit {
    override fun invoke(
        isSuccess: Boolean,
        allEn: List<AIContentBean>?,
        count: Int,
        recommendList: List<String>
    ) {
        // cb(2) runs before the result is inspected, so it fires on success and on failure alike.
        cb(2)
        if (isSuccess) {
            if (allEn != null) {

                // Chat type codes above 1 count as write type; this flag only feeds
                // getToolBarCode.
                val isWriteType = viewModel.aiChatType.value!!.code > 1
                if (pageRef.element == 1) {
                    // An empty first page means no history. Code 0 shows a welcome message plus
                    // recommendations, with their index as id and type 2; other codes start a new
                    // chat instead.
                    if (allEn.isEmpty()) {
                        //加载空数据，代表历史为空
                        aiWebMsgList.clear()
                        if (viewModel.aiChatType.value!!.code == 0) {//默认聊天类型需要添加引导消息
                            aiWebMsgList.add(viewModel.createWelcomeMsg())

                            recommendList.forEachIndexed { index, s ->
                                aiWebMsgList.add(
                                    AIWebMsg(
                                        "$index",
                                        s,
                                        2,
                                        showFeedback = viewModel.aiFrom.value != 1
                                    )
                                )
                            }
                            aiWebHelper.addHistoryMessages(aiWebMsgList, false)
                        } else {//其他聊天样式需要主动聊天
                            viewModel.newChat(aiWebHelper)
                        }
                    } else {
                        aiWebMsgList.clear()
                        // For example, count 7 is below 10, so the welcome message heads the
                        // history.
                        if (count < 10) {//没有更多数据了
                            aiWebMsgList.add(viewModel.createWelcomeMsg())
                        }

                        allEn.forEachIndexed { index, aiContentBean ->
                            val msgType =
                                if (aiContentBean.type == 4) 3 else aiContentBean.type //兼容recite接口和close类型

                            // An empty msgID becomes the numeric id -1. The operation bar is asked
                            // for only on the final entry, and only when it is type 0, aiFrom is
                            // not 1 and recite test mode is off.
                            aiWebMsgList.add(
                                AIWebMsg(
                                    aiContentBean.msgID,
                                    aiContentBean.content,
                                    msgType,
                                    if (aiContentBean.msgID.isEmpty()) -1 else aiContentBean.msgID.toInt(),
                                    showFeedback = viewModel.aiFrom.value != 1,
                                    reasoning_content = aiContentBean.reasoning_content,
                                    bottom = viewModel.getToolBarCode(
                                        isWriteType,
                                        index == allEn.size - 1 && msgType == 0 && viewModel.aiFrom.value != 1 && !viewModel.isReciteTestMode()//历史消息中最后一个机器人消息需要展示操作栏
                                    )
                                )
                            )
                        }

                        //添加推荐消息
                        if (viewModel.aiChatType.value!!.code != 1) {
                            // Recommendations follow the history; chat type code 1 leaves them
                            // out.
                            recommendList.forEachIndexed { index, s ->
                                aiWebMsgList.add(
                                    AIWebMsg(
                                        "$index",
                                        s,
                                        2,
                                        showFeedback = viewModel.aiFrom.value != 1
                                    )
                                )
                            }
                        }

                        aiWebHelper.addHistoryMessages(aiWebMsgList)


                        //背诵模式需要主动聊天
                        if (viewModel.isReciteTestMode()) {
                            // The session id is cleared first, so newChat opens a fresh session
                            // after the history is shown.
                            viewModel.setSessionID("")
                            viewModel.newChat(aiWebHelper, true)
                        }
                    }

                    // This runs after either first-page branch.
                    if (viewModel.aiFrom.value!! > 1 && viewModel.wordJumpFunction.isNotEmpty()) {
                        cb(3)
                    }
                } else {
                    if (allEn.isEmpty()) {//代表没有更多了
                        // An empty later page steps the counter back, for example from 3 to 2, and
                        // mirrors it into the view model.
                        pageRef.element--
                        viewModel.setPage(pageRef.element)
                        KToast.show(context, "没有更多对话了~")
                        // The welcome message is inserted once at the front unless the first
                        // message already has type 4; otherwise the helper still gets an empty
                        // list.
                        if (aiWebMsgList.isNotEmpty() && aiWebMsgList[0].type != 4) {
                            val msg = viewModel.createWelcomeMsg()
                            aiWebMsgList.add(0, msg)
                            aiWebHelper.addHistoryMessages(listOf(msg))
                        } else {
                            aiWebHelper.addHistoryMessages(mutableListOf())
                        }

                    } else {
                        val dataMsgs = arrayListOf<AIWebMsg>().apply {
                            addAll(allEn.map {
                                val msgType = if (it.type == 4) 3 else it.type //兼容recite接口和close类型
                                AIWebMsg(
                                    it.msgID,
                                    it.content,
                                    msgType,
                                    if (it.msgID.isEmpty()) -1 else it.msgID.toInt(),
                                    showFeedback = viewModel.aiFrom.value != 1,
                                    reasoning_content = it.reasoning_content,
                                    bottom = viewModel.getToolBarCode(
                                        isWriteType,
                                        false //非第一页，不存在最后一个机器人消息，所以不需要展示操作栏
                                    )
                                )
                            })
                            if (count < 10) {//没有更多数据了
                                add(0, viewModel.createWelcomeMsg())
                            }
                        }
                        // Later pages hold older history, so they go before the existing messages,
                        // and only the new page is pushed to the helper.
                        aiWebMsgList.addAll(0, dataMsgs)
                        aiWebHelper.addHistoryMessages(dataMsgs)
                    }
                }
            } else {
                KToast.show(context, "数据解析异常，请联系工作人员进行反馈~")
                // The page rolls back only above page 1, so the counter never drops below 1 here;
                // an empty list still answers the helper.
                if (pageRef.element > 1) {
                    pageRef.element--
                    viewModel.setPage(pageRef.element)
                }
                aiWebHelper.addHistoryMessages(mutableListOf())
            }
        } else {
            if (pageRef.element > 1) {
                pageRef.element--
                viewModel.setPage(pageRef.element)
            }
            KToast.show(context, "服务器异常，请联系工作人员进行反馈~")
            aiWebHelper.addHistoryMessages(mutableListOf())
        }
    }
}
