/*
 * Plain public-field holder for a pack entry's image, name, book id, book count and expiry, with
 * no logic.
 */
package com.velberia.bean;

public class RecentWatchingPackInfo {
    public String img;

    public String name;

    public String bookId;

    public int bookNum;

    public long expire;
}
