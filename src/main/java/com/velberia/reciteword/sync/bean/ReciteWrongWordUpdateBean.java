/*
 * Payload of wrong-word changes: an anchor value and, per book, a list of word operations, each
 * with a type and an optional target word.
 */
package com.velberia.reciteword.sync.bean;

import java.util.List;

public class ReciteWrongWordUpdateBean {

    public int anchor;
    public List<UpdateWordBean> list;

    public class UpdateWordBean{

        public int bookId;
        public String bookName;
        public List<WrongWordBean> wordOperateDtoList;

    }
    public class WrongWordBean{

        public String word;
        public int operateType;
        public String toWord;

    }
}
