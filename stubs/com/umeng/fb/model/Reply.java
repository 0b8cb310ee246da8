// Stand-in for the Umeng feedback SDK: no feedback server; user replies stay in this conversation and no developer reply arrives.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
    private final String content;
    private final Date datetime;

    public Reply(String content) {
        this.content = content;
        this.datetime = new Date();
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }
}
