/*
 * Practical-page item entry with item type 16, which routes it to ItemHolder, which shows name and
 * icon, records payTrace and reports reportFieldName.
 */
package com.velberia.main_v11.bean;

import android.net.Uri;

import com.velberia.bean.IPayTrace;
import com.velberia.ciba.base.utils.IDarkThemeRemoteUri;
import com.velberia.main_v11.adapter.MainPracticalAdapter;
import com.velberia.mainpagev10.bean.MainContentOperationBean;
import com.velberia.oraltraining.adapter.MultipleType;

public class MainPracticalItemBean extends MainContentOperationBean implements MultipleType, IPayTrace, IDarkThemeRemoteUri {
    public String payTrace;
    public String name;
    public String reportFieldName;
    public String darkImage;

    @Override
    public String getPayTrace() {
        return this.payTrace;
    }

    @Override
    public Uri lightThemeUri() {
        // The light icon parses the imageUrl inherited from the base bean.
        return Uri.parse(imageUrl);
    }

    @Override
    public Uri darkThemeUri() {
        // Uri.parse throws on null, so darkImage must be set before darkThemeUri is called.
        return Uri.parse(darkImage);
    }

    @Override
    public int getItemType() {
        return MainPracticalAdapter.TYPE_PRACTICAL_ITEM;
    }
}
