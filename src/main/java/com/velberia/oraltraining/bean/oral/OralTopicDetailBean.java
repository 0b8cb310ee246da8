/*
 * Detail payload for one passage: ids, type, join count, background image, content lines,
 * knowledge points and earned stars, all held as public fields.
 */
package com.velberia.oraltraining.bean.oral;

import java.util.List;

public class OralTopicDetailBean {
    public String passageId;
    public int passageType;
    public int joinNum;
    public String sectionId;
    public String contentBkImage;
    public List<String> contentList;
    public List<Knowledge> knowledgeList;
    public int havingStar;

    public static class Knowledge {
        public String strong;
        public String content;

    }
}
