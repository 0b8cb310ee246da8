package com.velberia.humantranslate;

/**
 * The signed-in translator's account as the server reports it: state 1 means taking orders.
 */
public class Translator {
    public String userName = "";
    public String avatarUrl = "";
    public float totalReward = 0;
    public float unpaidReward = 0;
    public int state = 0;
    /**
     * Number of orders being translated right now, as last reported by the server.
     */
    public int translating_num_current_time = 0;
}
