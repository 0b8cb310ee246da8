package com.velberia.exam.data;

import java.util.List;

/**
 * Listening part of a paper: sections hold passages, each with one content block of questions.
 */
public class ExamListenBean {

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
            public Content content;

            public class Content {
                public String type;
                public String translation;
                public List<Question> questions;

                public class Question {
                    public int number;
                    public String questionBody;
                    public List<String> answers;
                }
            }
        }
    }
}
