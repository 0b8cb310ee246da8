/*
 * Plain data holder for a reading's star avatar, star voice, star flag, title and content; its
 * strings start empty.
 */
package com.velberia.dailyfollow.followpractice.model;

public class PracticeReadingData {
    public String starAvator = "";
    public String starVoice = "";
    public int isStar;
    public String title = "";
    public String content = "";

}
