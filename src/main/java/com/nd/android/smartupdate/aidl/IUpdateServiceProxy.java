package com.nd.android.smartupdate.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of {@link IUpdateService}, in the transaction layout {@link IUpdateService.Stub}
 * reads.
 */
public class IUpdateServiceProxy implements IUpdateService {
	private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.IUpdateService";
	private final IBinder mRemote;

	public IUpdateServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void download(String packageName, ICallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(packageName);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			mRemote.transact(IUpdateService.Stub.TRANSACTION_download, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
