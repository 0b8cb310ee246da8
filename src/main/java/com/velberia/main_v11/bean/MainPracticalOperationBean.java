/*
 * Operation entry with item type 48, which routes it to the adapter's OperationHolder. That holder
 * passes the bean to PayTraceEditor on card clicks and reports its show URLs on bind. Its payTrace
 * field is what getPayTrace returns.
 */
package com.velberia.main_v11.bean;

import com.velberia.bean.IPayTrace;
import com.velberia.main_v11.adapter.MainPracticalAdapter;
import com.velberia.mainpagev10.bean.MainContentOperationBean;
import com.velberia.oraltraining.adapter.MultipleType;

public class MainPracticalOperationBean extends MainContentOperationBean implements MultipleType, IPayTrace {

    public String payTrace;

    @Override
    public String getPayTrace() {
        return this.payTrace;
    }

    @Override
    public int getItemType() {
        return MainPracticalAdapter.TYPE_PRACTICAL_OPERATION;
    }
}
