package com.iflytek.result;

import com.iflytek.result.entity.Sentence;

import java.util.ArrayList;

/**
 * One speech evaluation: the overall score and span, and the scored sentences.
 */
public class Result {
    /**
     * Start and end of the speech, in units of 10 ms.
     */
    public int beg_pos;
    /**
     * The span is end_pos minus beg_pos: 100 to 250 gives 150 units, 1.5 s.
     */
    public int end_pos;
    /**
     * Text that was evaluated.
     */
    public String content;
    /**
     * Overall score, on a five-point scale.
     */
    public float total_score;
    /**
     * Non-empty when the engine reported a problem with the recording.
     */
    public String except_info;
    /**
     * True when the speech did not match the text (e.g. read something else).
     */
    public boolean is_rejected;
    /**
     * Empty, not null, when the parser found no sentence elements.
     */
    public ArrayList<Sentence> sentences;
}
