package com.velberia.situationaldialogues;

import java.util.List;

/**
 * Result of a daily follow-reading as the server sends it (read with Gson): the check-in card,
 * the score with its tips, the words to learn and a banner.
 */
public class DailyFollowResultBeanV11 {
    /**
     * Gson fills fields by name, so each name must match its JSON key; any part the server leaves
     * out stays null.
     */
    private PunchBean punch;
    private ResultBean result;
    private WordBean word;
    private BannerBean banner;

    public PunchBean getPunch() {
        return punch;
    }

    public ResultBean getResult() {
        return result;
    }

    public WordBean getWord() {
        return word;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public static class PunchBean {
        private String title;
        /**
         * Kept as the server's string; nothing here parses it as a number.
         */
        private String learnNum;

        public String getTitle() {
            return title;
        }

        public String getLearnNum() {
            return learnNum;
        }
    }

    public static class ResultBean {
        /**
         * An int, so a missing score and a score of 0 both read as 0.
         */
        private int score;
        private String rankInfo;
        // 0 hides the score.
        private int isShow;
        private GainTipsBean gainTips;

        public int getScore() {
            return score;
        }

        public String getRankInfo() {
            return rankInfo;
        }

        public int getIsShow() {
            return isShow;
        }

        public GainTipsBean getGainTips() {
            return gainTips;
        }

        public static class GainTipsBean {
            private String title;
            private String subTitle;
            /**
             * Two levels of lists: each inner list is one group of TipsBean pieces. Either level
             * may be null or empty when the server sends no tips.
             */
            private List<List<TipsBean>> tips;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public List<List<TipsBean>> getTips() {
                return tips;
            }

            public static class TipsBean {
                private int type;
                private String normal;
                private String blank;

                public int getType() {
                    return type;
                }

                public String getNormal() {
                    return normal;
                }

                public String getBlank() {
                    return blank;
                }
            }
        }
    }

    /**
     * Words may be null or empty; each entry pairs a word with its phonetic text.
     */
    public static class WordBean {
        private String title;
        private String tipTitle;
        private List<WordsBean> words;

        public String getTitle() {
            return title;
        }

        public String getTipTitle() {
            return tipTitle;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public static class WordsBean {
            private String word;
            private String phonetic;

            public String getWord() {
                return word;
            }

            public String getPhonetic() {
                return phonetic;
            }
        }
    }

    /**
     * Only two texts here; the banner in SituationalDialoguesResultBeanV11 also carries an image
     * and jump data.
     */
    public static class BannerBean {
        private String title;
        private String subTitle;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
