/*
 * Supplies the fixed catalogue of chat topics, grouped under headings, and the topic currently
 * chosen for the chat partner. The catalogue is rebuilt by getList on each call. The default
 * getter flattens it and looks up the topic whose code matches the one saved in preferences, so
 * the selection persists only as that code string. Renaming a topic's code therefore detaches any
 * saved choice, which then resolves to the placeholder topic.
 */
package com.velberia.ai.view

import com.velberia.ciba.base.utils.SpUtils

/**
 * One heading with its topics; the data class compares title and the whole content list for
 * equality and copy.
 */
data class AIChatTopicBean(
    val title: String,
    val content: List<AIChatTopicContent>,
) {
    companion object {
        /**
         * Computed on every access and never cached, so it reflects the preference at read time
         * and costs one preference read plus a full catalogue build each time.
         */
        val default: AIChatTopicContent get() {
            // The key must match wherever the chosen topic's code is saved; when the key is
            // absent, the lookup runs with the fallback value passed here.
            val defaultValue:String = SpUtils.getValue("ai_chat_partner_topic", "")
            // Topics are searched across all groups in list order, and the first with an equal
            // code wins; for example, a saved code of Pet Care returns the second group's fourth
            // entry, while a code found in no group yields the placeholder with an empty code.
            return getList().flatMap { it.content }.find { it.code == defaultValue }
                ?: AIChatTopicContent("话题", "")
        }

        /**
         * Builds new objects on every call: five groups of ten topics, fifty in all, whose order
         * sets both the group order and the search order used by default.
         */
        fun getList(): List<AIChatTopicBean> {
            return listOf(
                AIChatTopicBean(
                    "兴趣爱好",
                    listOf(
                        AIChatTopicContent("绘画艺术", "Painting and Art"),
                        AIChatTopicContent("音乐欣赏", "Music Appreciation"),
                        AIChatTopicContent("电影评论", "Movie Review"),
                        AIChatTopicContent("体育运动", "Sports Activities"),
                        AIChatTopicContent("摄影技巧", "Photography Skills"),
                        AIChatTopicContent("烹饪美食", "Cooking and Cuisine"),
                        AIChatTopicContent("旅游探险", "Travel and Adventure"),
                        AIChatTopicContent("科技数码", "Technology and Gadgets"),
                        AIChatTopicContent("花卉园艺", "Gardening and Flowers"),
                        AIChatTopicContent("语言学习", "Language Learning")
                    )
                ),
                AIChatTopicBean(
                    "日常生活",
                    listOf(
                        AIChatTopicContent("家庭聚会", "Family Gathering"),
                        AIChatTopicContent("健康饮食", "Healthy Eating"),
                        AIChatTopicContent("节日庆典", "Festival Celebration"),
                        AIChatTopicContent("宠物养护", "Pet Care"),
                        AIChatTopicContent("日常购物", "Daily Shopping"),
                        AIChatTopicContent("家居装饰", "Home Decoration"),
                        AIChatTopicContent("个人护理", "Personal Care"),
                        AIChatTopicContent("时间管理", "Time Management"),
                        AIChatTopicContent("环保生活", "Eco-friendly Living"),
                        AIChatTopicContent("早起习惯", "Morning Routine")
                    )
                ),
                AIChatTopicBean(
                    "旅行",
                    listOf(
                        AIChatTopicContent("预订酒店", "Booking Hotels"),
                        AIChatTopicContent("行李打包", "Packing Luggage"),
                        AIChatTopicContent("交通工具", "Transportation"),
                        AIChatTopicContent("景点游览", "Scenic Spots"),
                        AIChatTopicContent("当地美食", "Local Cuisine"),
                        AIChatTopicContent("货币兑换", "Currency Exchange"),
                        AIChatTopicContent("旅行保险", "Travel Insurance"),
                        AIChatTopicContent("语言沟通", "Language Communication"),
                        AIChatTopicContent("摄影取景", "Scenery Photography"),
                        AIChatTopicContent("旅行日志", "Travel Journal")
                    )
                ),
                AIChatTopicBean(
                    "职场工作",
                    listOf(
                        AIChatTopicContent("面试技巧", "Interview Skills"),
                        AIChatTopicContent("项目管理", "Project Management"),
                        AIChatTopicContent("商务谈判", "Business Negotiation"),
                        AIChatTopicContent("职场礼仪", "Professional Etiquette"),
                        AIChatTopicContent("时间规划", "Time Planning"),
                        AIChatTopicContent("团队协作", "Team Collaboration"),
                        AIChatTopicContent("职业规划", "Career Planning"),
                        AIChatTopicContent("工作报告", "Work Report"),
                        AIChatTopicContent("会议讨论", "Meeting Discussion"),
                        AIChatTopicContent("职场晋升", "Career Promotion")
                    )
                ),
                AIChatTopicBean(
                    "社会交际",
                    listOf(
                        AIChatTopicContent("社交网络", "Social Networking"),
                        AIChatTopicContent("礼尚往来", "Courtesy and Reciprocity"),
                        AIChatTopicContent("朋友聚会", "Friends Gathering"),
                        AIChatTopicContent("人际沟通", "Interpersonal Communication"),
                        AIChatTopicContent("社区活动", "Community Activities"),
                        AIChatTopicContent("公共演讲", "Public Speaking"),
                        AIChatTopicContent("跨文化交流", "Cross-cultural Communication"),
                        AIChatTopicContent("社会责任", "Social Responsibility"),
                        AIChatTopicContent("人际冲突", "Interpersonal Conflict"),
                        AIChatTopicContent("社交礼仪", "Social Etiquette")
                    )
                ),
            )
        }
    }
}
