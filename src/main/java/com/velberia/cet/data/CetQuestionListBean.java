package com.velberia.cet.data;

/**
 * A paper card of the question list: the paper info plus its taker count, score and list picture.
 */
public class CetQuestionListBean {
    public int count;
    public int score;
    public String lisImage;
    /**
     * QuestionListForDirectAdapter draws the paper's row through this bean.
     */
    public TbCetInfoBean cetInfoBean;
}
