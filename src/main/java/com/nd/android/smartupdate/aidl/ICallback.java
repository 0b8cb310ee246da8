package com.nd.android.smartupdate.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Download and install events the update service reports back across processes.
 */
public interface ICallback extends IInterface {
	/**
	 * Transaction codes come from ICallback$Stub, not from the order of these methods.
	 */
	void onDownloadStart(long total) throws RemoteException;

	void onDownloadSuccess() throws RemoteException;

	void onFail() throws RemoteException;

	/**
	 * Arguments go over the binder as two longs, current before total.
	 */
	void onDownloadProgress(long current, long total) throws RemoteException;

	void onInstallStart() throws RemoteException;
}
