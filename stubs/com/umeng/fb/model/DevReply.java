// Stand-in for the Umeng feedback SDK: no feedback server; user replies stay in this conversation and no developer reply arrives.
package com.umeng.fb.model;

public class DevReply extends Reply {
    public DevReply(String content) {
        super(content);
    }
}
