/*
 * A LongmanBaseBean with type code 101 that holds a mutable list of RunOnBean. With no setter,
 * callers fill the list returned by getRunOnBeans, and RunOnHolder reads it back when binding.
 */
package com.velberia.longman.runon;

import com.velberia.bean.dict.LongmanBaseBean;

import java.util.ArrayList;
import java.util.List;

public class RunOnTypeBean extends LongmanBaseBean{
    private List<RunOnBean> runOnBeans = new ArrayList<>();

    public List<RunOnBean> getRunOnBeans() {
        return runOnBeans;
    }

    @Override
    public int getType() {
        return 101;
    }
}
