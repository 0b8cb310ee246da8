package com.velberia.bean;

import java.util.List;

/**
 * A Chinese word's English translations as returned in "fromSymbolsMean" (parsed with Gson): per
 * part of speech the English words, each with its pronunciations and meanings.
 */
public class NewCnFormatBean {

    private String word_symbol;
    /**
     * Each level names its list word, so getWord on the outer bean returns part groups and on
     * WordBeanX returns the words.
     */
    private List<WordBeanX> word;

    public String getWord_symbol() {
        return word_symbol;
    }

    /**
     * Lists are null, not empty, when the key is missing, so check before iterating.
     */
    public List<WordBeanX> getWord() {
        return word;
    }

    public static class WordBeanX {

        private String part;
        private List<WordBean> word;

        public String getPart() {
            return part;
        }

        public List<WordBean> getWord() {
            return word;
        }

        public static class WordBean {

            private String word_name;
            private List<SymbolsBean> symbols;

            public String getWord_name() {
                return word_name;
            }

            public List<SymbolsBean> getSymbols() {
                return symbols;
            }

            /**
             * Holds three audio links; any can be null when the JSON omits it.
             */
            public static class SymbolsBean {

                private String ph_am_mp3;
                private String ph_en_mp3;
                private String ph_tts_mp3;
                private List<PartsBean> parts;

                public String getPh_am_mp3() {
                    return ph_am_mp3;
                }

                public String getPh_en_mp3() {
                    return ph_en_mp3;
                }

                public String getPh_tts_mp3() {
                    return ph_tts_mp3;
                }

                public List<PartsBean> getParts() {
                    return parts;
                }

                /**
                 * Its part is separate from WordBeanX.part; each level keeps its own.
                 */
                public static class PartsBean {

                    private String part;
                    private List<String> means;

                    public String getPart() {
                        return part;
                    }

                    public List<String> getMeans() {
                        return means;
                    }
                }
            }
        }
    }
}
