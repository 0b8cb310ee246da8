/*
 * Builds feedback list and conversation-detail objects from JSON strings, with bundled sample JSON
 * for offline data. makeMyMessageMockList maps each job in its sample through Gson into
 * FeedbackResponse. makeMessageDetailMockList walks a detail payload in order. The first entry
 * becomes a combined head via makeMessageHead, and each later entry becomes a single user or
 * service message via makeMessageItem and the two per-source factories. A closing hint is then
 * appended for finished states. Parsing failures end in null rather than an exception, so callers
 * must check for it.
 */
package com.velberia.feedback.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FakeFeedbackMessageMockData {

    /**
     * Sample job list with one entry for each FeedbackStatus value; only the second job has a
     * non-empty historyId.
     */
    private static String my_feedback_message_json = "\n" +
            "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"success\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"jobId\": \"2021040216301300001\",\n" +
            "            \"state\": \"ASSIGNREPLY\",\n" +
            "            \"jobType\": 1,\n" +
            "            \"jobSubType\": 1,\n" +
            "            \"content\": \"英语点津：群体免疫是真的靠谱吗？研究提出质疑\",\n" +
            "            \"createTime\": \"2021-04-02 16:30:13\",\n" +
            "            \"historyId\": \"\"\n" +
            "        },{\n" +
            "            \"jobId\": \"2021040216301300002\",\n" +
            "            \"state\": \"ASSIGNUNREPLY\",\n" +
            "            \"jobType\": 1,\n" +
            "            \"jobSubType\": 1,\n" +
            "            \"content\": \"英语点津：群体免疫是真的靠谱吗？研究提出质疑英语点津：群体免疫是真的靠谱吗？研究提出质疑\",\n" +
            "            \"createTime\": \"2021-04-02 16:30:13\",\n" +
            "            \"historyId\": \"123\"\n" +
            "        },{\n" +
            "            \"jobId\": \"2021040216301300003\",\n" +
            "            \"state\": \"UNASSIGNED\",\n" +
            "            \"jobType\": 1,\n" +
            "            \"jobSubType\": 1,\n" +
            "            \"content\": \"英语点津：群体免疫是真的靠谱吗\",\n" +
            "            \"createTime\": \"2021-04-02 16:30:13\",\n" +
            "            \"historyId\": \"\"\n" +
            "        },{\n" +
            "            \"jobId\": \"2021040216301300004\",\n" +
            "            \"state\": \"RESOLVED\",\n" +
            "            \"jobType\": 1,\n" +
            "            \"jobSubType\": 1,\n" +
            "            \"content\": \"英语点津：群体免疫是真的靠谱吗？研究提出质疑英语点津：群体免疫是真的靠谱吗？研究提出质疑\",\n" +
            "            \"createTime\": \"2021-04-02 16:30:13\",\n" +
            "            \"historyId\": \"\"\n" +
            "        },{\n" +
            "            \"jobId\": \"2021040216301300005\",\n" +
            "            \"state\": \"TIMEOUT\",\n" +
            "            \"jobType\": 1,\n" +
            "            \"jobSubType\": 1,\n" +
            "            \"content\": \"英语点津：群体免疫是真的靠谱吗？研究提出质疑英语点津：群体免疫是真的靠谱吗？研究提出质疑\",\n" +
            "            \"createTime\": \"2021-04-02 16:30:13\",\n" +
            "            \"historyId\": \"\"\n" +
            "        },{\n" +
            "            \"jobId\": \"2021040216301300006\",\n" +
            "            \"state\": \"IGNORED\",\n" +
            "            \"jobType\": 1,\n" +
            "            \"jobSubType\": 1,\n" +
            "            \"content\": \"英语点津：群体免疫是真的靠谱吗？研究提出质疑\",\n" +
            "            \"createTime\": \"2021-04-02 16:30:13\",\n" +
            "            \"historyId\": \"\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";


    /**
     * Returns one FeedbackResponse per element of the sample's data array, in array order; a
     * missing or empty array gives an empty list and malformed JSON gives null.
     */
    public static List<FeedbackResponse> makeMyMessageMockList() {
        try {
            JSONArray data = new JSONObject(my_feedback_message_json).optJSONArray("data");
            if (data != null && data.length() > 0) {
                List<FeedbackResponse> result = new ArrayList<>();
                // Each element is turned back into a string and mapped by key name onto the
                // FeedbackResponse fields.
                Gson gson = new Gson();
                for (int i = 0; i < data.length(); i++) {
                    result.add(gson.fromJson(data.optJSONObject(i).toString(), FeedbackResponse.class));
                }
                return result;
            } else {
                // Collections.emptyList cannot be modified, so callers that add to the result must
                // copy it first.
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Null here, unlike the empty list above, signals a parse failure.
            return null;
        }
    }


    /**
     * Sample detail payload in TIMEOUT state: a head with one text and four images, then a user
     * text, user image, service text and service image. Passing it to makeMessageDetailMockList
     * yields six items, the last being the timeout hint.
     */
    public static final String message_detail_json = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"success\",\n" +
            "    \"data\": {\n" +
            "        \"state\": \"TIMEOUT\",\n" +
            "        \"list\": [\n" +
            "            {\n" +
            "                \"source\": 1,\n" +
            "                \"content\": [\n" +
            "                    {\n" +
            "                        \"mode\": 1,\n" +
            "                        \"content\": \"每日一句跟读怎么收不到老师的评语，每日一句跟读怎么收不到老师的评语，每日一句跟读怎么收不到老师的评语？？\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"mode\": 2,\n" +
            "                        \"content\": \"http://feedback-images.example/image/oss/c93ad7eb590ab54ca62e7bd713c9289b.png\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"mode\": 2,\n" +
            "                        \"content\": \"http://feedback-images.example/image/oss/109185da89576554d9e0f14b7357eed0.png\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"mode\": 2,\n" +
            "                        \"content\": \"http://feedback-images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"mode\": 2,\n" +
            "                        \"content\": \"http://feedback-images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"createTime\": \"2021-04-12T16:33:16\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"source\": 1,\n" +
            "                \"content\": [\n" +
            "                    {\n" +
            "                        \"mode\": 1,\n" +
            "                        \"content\": \"每日一句跟读怎么收不到老师的评语，每日一句跟读怎么收不到老师的评语，每日一句跟读怎么收不到老师的评语\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"createTime\": \"2021-04-12T16:34:22\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"source\": 1,\n" +
            "                \"content\": [\n" +
            "                    {\n" +
            "                        \"mode\": 2,\n" +
            "                        \"content\": \"http://feedback-images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"createTime\": \"2021-04-12T16:34:22\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"source\": 2,\n" +
            "                \"content\": [\n" +
            "                    {\n" +
            "                        \"mode\": 1,\n" +
            "                        \"content\": \"每日一句跟读怎么收不到老师的评语，每日一句跟读怎么收不到老师的评语，每日一句跟读怎么收不到老师的评语\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"createTime\": \"2021-04-12T16:34:22\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"source\": 2,\n" +
            "                \"content\": [\n" +
            "                    {\n" +
            "                        \"mode\": 2,\n" +
            "                        \"content\": \"http://feedback-images.example/image/oss/7ed138b963f96af1bad0e1aeeabcd196.png\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"createTime\": \"2021-04-12T16:34:22\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";

    /**
     * Turns a detail payload into its status and display list. Any exception inside, including the
     * IllegalArgumentException from makeMessageHead or a list element that is not an object, is
     * caught and yields null. A missing data object or an empty or missing list also yields null.
     */
    public static FeedbackDetailWrapper makeMessageDetailMockList(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) return null;
            // A missing state becomes "", which matches no status, so no hint is appended.
            String state = data.optString("state", "");
            JSONArray messageJsonArray = data.optJSONArray("list");
            if (messageJsonArray != null && messageJsonArray.length() > 0) {
                List<FeedbackMessageDetailData> list = new ArrayList<>();
                for (int i = 0; i < messageJsonArray.length(); i++) {
                    // The first entry is always parsed as the head whatever its source; a head
                    // with no content is dropped.
                    if (i == 0) {
                        FeedbackMessageDetailData messageHead = makeMessageHead(messageJsonArray.getJSONObject(0).toString());
                        if (messageHead != null) {
                            list.add(messageHead);
                        }
                        continue;
                    }

                    // Later entries that yield null, such as an unknown source or mode or empty
                    // content, are skipped without affecting the rest.
                    FeedbackMessageDetailData messageItem = makeMessageItem(messageJsonArray.getJSONObject(i).toString());
                    if (messageItem != null) {
                        list.add(messageItem);
                    }
                }

                //添加底部提示
                if (FeedbackStatus.TIMEOUT.getValue().equals(state)) {
                    // TIMEOUT gets a hint that the feedback closed after seven days without a
                    // reply; RESOLVED and IGNORED share a hint that it was handled. Other states
                    // get no hint, and any hint comes after all messages.
                    list.add(new StatusHintMessage("您已7天未回复，反馈自动关闭\n如还需反馈请点击“继续咨询”"));
                } else if (FeedbackStatus.RESOLVED.getValue().equals(state)
                        || FeedbackStatus.IGNORED.getValue().equals(state)) {
                    list.add(new StatusHintMessage("您的反馈已处理，如还需反馈\n请点击“我还有新问题”"));
                }
                // The wrapper keeps the raw state string, even when it matches no FeedbackStatus.
                return new FeedbackDetailWrapper(state, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one message from the first content element only; source 1 makes a user message and
     * source 2 a service message. Missing keys fall back to "" for time and 0 for source and mode,
     * and 0 matches no branch, giving null.
     */
    private static FeedbackMessageDetailData makeMessageItem(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        //json 对象内容的顺序就是显示顺序,取第一个创建
        String time = jsonObject.optString("createTime");
        int source = jsonObject.optInt("source");
        JSONArray content = jsonObject.optJSONArray("content");

        FeedbackMessageDetailData feedbackMessageDetailData = null;
        if (content != null && content.length() != 0) {
            JSONObject contentJsonObject = content.getJSONObject(0);
            int mode = contentJsonObject.optInt("mode");
            String msg = contentJsonObject.optString("content");

            if (source == 1) {
                feedbackMessageDetailData = makeUserMessage(mode, msg);
            } else if (source == 2) {
                feedbackMessageDetailData = makeServiceMessage(mode, msg);
            }
            if (feedbackMessageDetailData != null) {
                // The createTime string is passed on unparsed.
                feedbackMessageDetailData.setTime(time);
            }
            return feedbackMessageDetailData;
        }
        return null;
    }

    /**
     * Mode 1 gives text and mode 2 a picture whose URL is parsed into a Uri; any other mode gives
     * null.
     */
    private static FeedbackMessageDetailData makeUserMessage(int mode, String content) {
        if (mode == 1) {//文本
            return new UserTextMessage(content);
        } else if (mode == 2) {//图片
            return new UserPicMessage(Uri.parse(content));
        }
        return null;
    }

    /**
     * Same mode mapping as makeUserMessage, but to the service-side classes.
     */
    private static FeedbackMessageDetailData makeServiceMessage(int mode, String content) {
        if (mode == 1) {//文本
            return new ServiceTextMessage(content);
        } else if (mode == 2) {//图片
            return new ServicePicMessage(Uri.parse(content));
        }
        return null;
    }

    /**
     * Folds all content elements of the first entry into one UserMixMessage: at most one text
     * (mode 1) and any number of images (mode 2), kept in order with duplicates included. Other
     * modes are ignored, and empty or missing content gives null. Example: the sample head yields
     * its text and four image strings.
     */
    private static FeedbackMessageDetailData makeMessageHead(String json) throws JSONException, IllegalArgumentException {
        JSONObject jsonObject = new JSONObject(json);
        String time = jsonObject.optString("createTime");

        List<String> picUriList = new ArrayList<>();
        // Stays "" when no text element exists, so the head can hold images alone.
        String textContent = "";
        JSONArray content = jsonObject.optJSONArray("content");
        if (content != null && content.length() != 0) {
            for (int i = 0; i < content.length(); i++) {
                JSONObject contentJsonObject = content.getJSONObject(i);
                int mode = contentJsonObject.optInt("mode");
                String msg = contentJsonObject.optString("content");
                if (mode == 1) {
                    // Only a non-empty earlier text blocks a later one: a second text after a
                    // non-empty one throws, which makeMessageDetailMockList catches and turns into
                    // a null result.
                    if (TextUtils.isEmpty(textContent)) {
                        textContent = msg;
                    } else {
                        throw new IllegalArgumentException("反馈消息头返回的数据中包含多个文本类型");
                    }
                }
                if (mode == 2) {
                    // Image strings are kept as given; unlike makeMessageItem they are not parsed
                    // into Uri objects.
                    picUriList.add(msg);
                }
            }
            UserMixMessage.Content mContent = new UserMixMessage.Content(textContent, picUriList);
            UserMixMessage feedbackMessageDetailData = new UserMixMessage(mContent);
            feedbackMessageDetailData.setTime(time);
            return feedbackMessageDetailData;
        }
        return null;
    }

}
