package com.nd.android.smartupdate.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The update service: downloads the given package and reports through the callback.
 */
public interface IUpdateService extends IInterface {
	/**
	 * A null callback is sent as a null binder.
	 */
	void download(String packageName, ICallback callback) throws RemoteException;
}
