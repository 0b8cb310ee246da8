package com.velberia.mylist;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One state of the "my" page header (for example signed in); it fills the given root with its
 * user info, middle and bottom parts as soon as it is created.
 */
public abstract class MyListStat {
    protected Context mContext;
    protected LinearLayout mParentView;
    protected int mShowType;

    MyListStat(LinearLayout root, int showtype) {
        mParentView = root;
        mContext = root.getContext();
        mShowType = showtype;
        // These run from the constructor, before subclass field initializers. A subclass must not
        // rely on its own fields inside them.
        initUserInfo();
        initMiddle();
        initBottom();
    }

    public abstract void initUserInfo();

    public abstract void initMiddle();

    public abstract void initBottom();
}
