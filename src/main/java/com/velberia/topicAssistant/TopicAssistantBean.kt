/*
 * Holds one paper entry for the topic list; the fragment's adapter shows date, series and head,
 * and passes cet_id on tap.
 */
package com.velberia.topicAssistant

/**
 * Every field has a default, so Kotlin also gives a no-argument constructor.
 */
data class TopicAssistantBean(val completed: Int = 0,
                              val cet_id:Int = 0,
                              val date:String = "",
                              val head:String = "",
                              val uid: String = "",
                              val series:String = "",
                              val paper_img:String = "",
                              val title:String = "",
                              val type:String = ""
)
