/*
 * Holds one category's id, title, summary, image URL and join count.
 */
package com.velberia.practicalexamples.bean;

public class PracticalExamplesBean {
    public int id;

    public String title;

    public String description;

    public String imageUrl;

    public int count;
}
