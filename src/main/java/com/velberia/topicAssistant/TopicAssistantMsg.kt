/*
 * One page of papers from the server: list holds the entries, totalPaper limits paging and
 * completedPaper feeds the papers_show event.
 */
package com.velberia.topicAssistant

data class TopicAssistantMsg constructor(
                                   val totalPaper: Int = 0,
                                   val totalSize: Int = 0,
                                   val completedPaper: Int = 0,
                                   val list: List<TopicAssistantBean> = listOf())
