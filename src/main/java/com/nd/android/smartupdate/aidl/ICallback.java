package com.nd.android.smartupdate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Download and install events the update service reports back across processes.
 */
public interface ICallback extends IInterface {
	void onDownloadStart(long total) throws RemoteException;

	void onDownloadSuccess() throws RemoteException;

	void onFail() throws RemoteException;

	void onDownloadProgress(long current, long total) throws RemoteException;

	void onInstallStart() throws RemoteException;

	/**
	 * Binder stub that unpacks incoming ICallback transactions and dispatches them to the abstract
	 * callback methods; subclasses supply the behaviour.
	 */
	public abstract class Stub extends Binder implements ICallback {
		private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.ICallback";
		/**
		 * Transaction codes must stay in the same order as the proxy that writes them, or calls land
		 * on the wrong method.
		 */
		static final int TRANSACTION_onDownloadStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onDownloadSuccess  = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_onInstallStart = (IBinder.FIRST_CALL_TRANSACTION + 4);
	
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the local object when caller and callee share a process, so no marshalling happens;
		 * otherwise wraps the binder in a proxy. Null in gives null out.
		 */
		public static ICallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ICallback) {
				return (ICallback) iin;
			}

			return new ICallbackProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
		
			boolean result = true;
		
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				break;
			case TRANSACTION_onDownloadStart:
				// Rejects a parcel whose interface token does not match DESCRIPTOR before any
				// arguments are read.
				data.enforceInterface(DESCRIPTOR);
				onDownloadStart(data.readLong());
				reply.writeNoException();
				break;
			case TRANSACTION_onDownloadSuccess:
				data.enforceInterface(DESCRIPTOR);
				onDownloadSuccess();
				reply.writeNoException();
				break;
			case TRANSACTION_onFail:
				data.enforceInterface(DESCRIPTOR);
				onFail();
				reply.writeNoException();
				break;
			case TRANSACTION_onDownloadProgress:
				data.enforceInterface(DESCRIPTOR);
				// The two longs are read in the order the sender wrote them; swapping the reads swaps
				// the arguments.
				onDownloadProgress(data.readLong(), data.readLong());
				reply.writeNoException();
				break;
			case TRANSACTION_onInstallStart:
				data.enforceInterface(DESCRIPTOR);
				onInstallStart();
				reply.writeNoException();
				break;
			default:
			// Unknown codes fall through to Binder so system transactions still work.
			result = super.onTransact(code, data, reply, flags);
			}
			return result;
		}
	}
}
