package com.nd.android.smartupdate.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of {@link ICallback}: writes each call as a transaction in the codes and argument
 * order {@link ICallback.Stub} reads.
 */
public class ICallbackProxy implements ICallback {
	private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.ICallback";
	private final IBinder mRemote;

	public ICallbackProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	private void call(int code, long[] args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			for (long arg : args) {
				data.writeLong(arg);
			}
			mRemote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onDownloadStart(long total) throws RemoteException {
		call(ICallback.Stub.TRANSACTION_onDownloadStart, new long[]{total});
	}

	@Override
	public void onDownloadSuccess() throws RemoteException {
		call(ICallback.Stub.TRANSACTION_onDownloadSuccess, new long[0]);
	}

	@Override
	public void onFail() throws RemoteException {
		call(ICallback.Stub.TRANSACTION_onFail, new long[0]);
	}

	@Override
	public void onDownloadProgress(long current, long total) throws RemoteException {
		call(ICallback.Stub.TRANSACTION_onDownloadProgress, new long[]{current, total});
	}

	@Override
	public void onInstallStart() throws RemoteException {
		call(ICallback.Stub.TRANSACTION_onInstallStart, new long[0]);
	}
}
