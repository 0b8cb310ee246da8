package com.velberia.cet.data;

import java.util.List;

/**
 * Reading part of a paper: sections hold passages, each passage an optional bilingual text and
 * one content block with its questions, answers and (for matching tasks) choices.
 */
public class CetReadBean {

    public String head;
    public List<Section> sections;

    public class Section {
        public String name;
        public String directions;
        public String nameDirections;
        public List<Passage> passages;

        public class Passage {
            public String passageName;
            public String passageDirections;
            public List<PassageContent> passageContents;
            public Content content;

            public class PassageContent {
                public String chinese;
                public String english;
            }

            public class Content {
                public String contentType;
                public String translation;
                public String answerName;
                public List<Question> questions;
                public List<String> answers;
                public List<Choice> choices;

                public class Question {
                    public String answerName;
                    public int number;
                    public String questionBody;
                    public List<String> answers;
                }

                public class Choice {
                    public String answer;
                    public String answerName;
                    public String translation;
                }
            }
        }
    }
}
