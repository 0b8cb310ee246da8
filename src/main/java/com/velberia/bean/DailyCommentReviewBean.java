package com.velberia.bean;

import java.io.Serializable;

/**
 * Has no fields, so serializing it writes only the class.
 */
public class DailyCommentReviewBean implements Serializable {


}
