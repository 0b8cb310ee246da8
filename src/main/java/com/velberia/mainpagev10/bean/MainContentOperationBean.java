/*
 * Carries one operation entry: where a tap leads (jumpUrl and jumpType), the image, and lists of
 * show and click URLs. The IOperation getters return these unchanged. contentType starts at 0
 * until it is set.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.mainpagev10.interfaces.IOperation;

import java.util.List;

public class MainContentOperationBean extends MainContentBaseBean implements IOperation {
    public int contentType = 0;
    public String jumpUrl;
    public int jumpType;
    public String imageUrl;
    public List<String> showUrlList;
    public List<String> clickUrlList;

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int getJumpType() {
        return jumpType;
    }

    @Override
    public List<String> getShowUrlList() {
        return showUrlList;
    }

    @Override
    public List<String> getClickUrlList() {
        return clickUrlList;
    }
}
