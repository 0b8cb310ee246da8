/*
 * Pairs a status code with a TopicAssistantMsg payload; both have defaults.
 */
package com.velberia.topicAssistant

data class TopicAssistantResp constructor(
                                     val status: Int = 0,
                                     val message: TopicAssistantMsg = TopicAssistantMsg()
)
