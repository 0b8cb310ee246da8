/*
 * Serializable record of a challenger's avatar, nickname, score statistics and id; its string
 * fields start empty rather than null.
 */
package com.velberia.dailyfollow.followpractice.model;

import java.io.Serializable;

public class Challenger implements Serializable {
    public String head_img_url = "";
    public String nick_name = "";
    public int average_score;
    public int practice_count;
    public int raise_num;
    public String id = "";
}
