/*
 * Models a titled group of frequent questions, each Info carrying an id, question text, type and
 * an optional pair of answer URLs for light and dark display. Fields have no setters, so instances
 * are filled by deserialization or, for AppAnswerUrl, its constructor.
 */
package com.velberia.feedback.bean;

import java.io.Serializable;
import java.util.List;

public final class FrequentProblems implements Serializable {

    //问题标题
    private String questionTitle;
    //问题信息
    private List<Info> info;

    public String getQuestionTitle() {
        return questionTitle;
    }

    public List<Info> getInfo() {
        return info;
    }

    /**
     * 具体条目的信息
     */
    public static class Info implements Serializable {
        private int id;

        //问题标题
        private String question;
        //问题类型
        private String questionType;

        /**
         * May be null; ProblemListAdapter then ignores taps on the row.
         */
        private AppAnswerUrl appAnswerUrl;

        public AppAnswerUrl getAppAnswerUrl() {
            return appAnswerUrl;
        }

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionType() {
            return questionType;
        }
    }

    /**
     * 问题url信息
     */
    public static class AppAnswerUrl implements Serializable{
        /**
         * Passed with dark, in that order, to FeedbackProblemDetailActivity.navigate.
         */
        private String light;
        private String dark;

        public AppAnswerUrl(String light, String dark) {
            this.light = light;
            this.dark = dark;
        }
        public String getLight() {
            return light;
        }

        public String getDark() {
            return dark;
        }
    }
}
