package com.velberia;

public interface GetMeansCallBack extends android.os.IInterface {
    public void getMeasSuccess(String token, String means) throws android.os.RemoteException;

    public void getMeasFail(String token) throws android.os.RemoteException;

    /**
     * Default implementation for GetMeansCallBack.
     */
    class Default implements GetMeansCallBack {
        @Override
        public void getMeasSuccess(String token, String means) throws android.os.RemoteException {
        }

        @Override
        public void getMeasFail(String meas) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.velberia.GetMeansCallBack {
        private static final java.lang.String DESCRIPTOR = "com.velberia.GetMeansCallBack";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.velberia.GetMeansCallBack interface,
         * generating a proxy if needed.
         */
        public static com.velberia.GetMeansCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.velberia.GetMeansCallBack))) {
                return ((com.velberia.GetMeansCallBack) iin);
            }
            return new com.velberia.GetMeansCallBack.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getMeasSuccess: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.getMeasSuccess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMeasFail: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.getMeasFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.velberia.GetMeansCallBack {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void getMeasSuccess(java.lang.String token, java.lang.String means) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(means);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMeasSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().getMeasSuccess(token, means);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getMeasFail(java.lang.String meas) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(meas);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMeasFail, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().getMeasFail(meas);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.velberia.GetMeansCallBack sDefaultImpl;
        }

        static final int TRANSACTION_getMeasSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getMeasFail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public static boolean setDefaultImpl(com.velberia.GetMeansCallBack impl) {
            // Only one user of this interface can use this function
            // at a time.
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.velberia.GetMeansCallBack getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
