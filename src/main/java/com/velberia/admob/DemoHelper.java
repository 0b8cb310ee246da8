/*
 * Obtains the device OAID through MdidSdkHelper. getDeviceIds starts the SDK with this object as
 * its listener and logs the code the SDK returns. When the SDK calls OnSupport with a supplier,
 * the OAID is handed to AppIdsUpdater.
 */
package com.velberia.admob;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DemoHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public DemoHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        int errCode = CallFromReflect(cxt);
		Log.d(this.getClass().getSimpleName(), "return value: " + errCode);
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
		// A null supplier ends the call silently; isSupport is not checked, so the OAID is
		// forwarded whatever its value.
		if(_supplier == null) return;
		String oaid = _supplier.getOAID();

		if(_listener != null)
			_listener.OnIdsAvalid(oaid);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

}
