/*
 * Carries one evaluation outcome: a state code and, only on success, the parsed Result.
 */
package com.velberia.evaluator;

import com.iflytek.result.Result;

public class EvaluatorResultBean {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_REJECT = -1;
    public static final int STATE_PARDON = -2;

    public int state;

    public Result result;
}
