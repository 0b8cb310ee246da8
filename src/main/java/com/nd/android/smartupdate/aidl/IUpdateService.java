package com.nd.android.smartupdate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The update service: downloads the given package and reports through the callback.
 */
public interface IUpdateService extends IInterface {
	void download(String packageName, ICallback callback) throws RemoteException;

	/**
	 * Binder stub that receives download requests and dispatches them to the abstract download method.
	 */
	public abstract class Stub extends Binder implements IUpdateService {

		private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.IUpdateService";
		static final int TRANSACTION_download = (IBinder.FIRST_CALL_TRANSACTION + 0);
	
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
	
		/**
		 * Same-process callers get the local object; remote callers get a proxy. Null gives null.
		 */
		public static IUpdateService asInterface(IBinder obj) {
		
			if (obj == null) {
				return null;
			}
		
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IUpdateService) {
				return (IUpdateService) iin;
			}
		
			return new IUpdateServiceProxy(obj);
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
			case TRANSACTION_download:
				data.enforceInterface(DESCRIPTOR);
				// The string is read before the binder because that is the write order; the binder is
				// turned into a callback, which may be null if no binder was sent.
				download(data.readString(), ICallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				break;
			default:
				// Unrecognised codes are left to Binder.
				result = super.onTransact(code, data, reply, flags);
			}
		
			return result;
		}
	}
}
