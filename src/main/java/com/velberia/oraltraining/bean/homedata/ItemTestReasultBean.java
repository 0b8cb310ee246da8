package com.velberia.oraltraining.bean.homedata;

/**
 * Result of the spoken level test (read with Gson): the level reached and its evaluation.
 */
public class ItemTestReasultBean {
    /**
     * Gson leaves this null when the answer has no "data" object, so check it before reading the
     * level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 when the field is absent.
         */
        private int level;
        private String title;
        private String description;
        /**
         * Kept as received; it is never parsed into a time.
         */
        private String lastEvaluationTime;
        private String evaluation;

        public int getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLastEvaluationTime() {
            return lastEvaluationTime;
        }

        public String getEvaluation() {
            return evaluation;
        }
    }
}
