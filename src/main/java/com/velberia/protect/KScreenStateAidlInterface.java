package com.velberia.protect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 锁屏服务的亮屏/灭屏检测开关
 */
public interface KScreenStateAidlInterface extends IInterface {

    public static abstract class Stub extends Binder implements com.velberia.protect.KScreenStateAidlInterface {
        /**
         * The proxy writes this token and enforceInterface checks it. Both processes must use the
         * identical string.
         */
        private static final java.lang.String DESCRIPTOR = "com.velberia.protect.KScreenStateAidlInterface";

        /**
         * Codes follow method order. Reordering or inserting methods changes them, and a peer
         * built with the old order would run the wrong method.
         */
        static final int TRANSACTION_shouldCheckScreenState = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_noNeedCheckScreenState = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Attaching lets queryLocalInterface return this object within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.velberia.protect.KScreenStateAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the object is used directly with no parceling. Otherwise calls
            // go through Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.velberia.protect.KScreenStateAidlInterface))) {
                return ((com.velberia.protect.KScreenStateAidlInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers with the descriptor so a caller can check which interface the binder
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_shouldCheckScreenState: {
                    // Throws SecurityException if the caller's token differs from the descriptor.
                    data.enforceInterface(descriptor);
                    this.shouldCheckScreenState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_noNeedCheckScreenState: {
                    data.enforceInterface(descriptor);
                    this.noNeedCheckScreenState();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.velberia.protect.KScreenStateAidlInterface {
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
            public void shouldCheckScreenState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call. readException rethrows an
                    // exception sent back by the other side.
                    mRemote.transact(Stub.TRANSACTION_shouldCheckScreenState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void noNeedCheckScreenState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_noNeedCheckScreenState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 开始轮询亮屏状态
     */
    public void shouldCheckScreenState() throws RemoteException;

    /**
     * 停止轮询亮屏状态
     */
    public void noNeedCheckScreenState() throws RemoteException;
}
