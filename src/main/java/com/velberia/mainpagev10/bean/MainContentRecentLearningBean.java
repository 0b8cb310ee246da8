/*
 * Holds the recent-learning block: a list of RecentWatching entries and a list of plan id strings,
 * with no logic of its own.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.bean.RecentWatching;

import java.util.List;

public class MainContentRecentLearningBean extends MainContentBaseBean {
    public List<RecentWatching> rlList;
    public List<String> planIds;
}
