/*
 * Defines a Binder IPC contract for reading glossaries and words, registering a meaning callback
 * for a word, and starting glossary screens in another process. Stub is the receiving side:
 * onTransact checks the interface token, reads the arguments in a fixed order, calls the abstract
 * method and writes the result. Proxy is the calling side: it writes the token and arguments into
 * a Parcel, calls transact with the matching code, then reads the exception status and the result.
 * asInterface chooses direct calls for an in-process binder and a Proxy otherwise. A static
 * default implementation answers a Proxy call when the remote end does not handle its code.
 */
package com.velberia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 生词本
 */
public interface GlossaryAidlInterface extends IInterface {
    /**
     * Extended by the serving side, which implements the six interface methods; the Binder base
     * delivers incoming calls to onTransact.
     */
    public static abstract class Stub extends Binder implements com.velberia.GlossaryAidlInterface {
        /**
         * Written as the interface token by every Proxy call and checked by every Stub case, so
         * both sides must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.velberia.GlossaryAidlInterface";

        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, and caller and receiver
         * must agree on this numbering. Reordering methods or inserting one in the middle makes
         * existing callers invoke the wrong method.
         */
        static final int TRANSACTION_getGlossaryList = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getWord = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerMeansListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_startGlossaryActivity = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_startCreateGlossaryActivity = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getGlossarySize = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface
            // returns it for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that carries the descriptor is cast
         * and called directly, with no parceling. Any other binder is wrapped in a new Proxy.
         */
        public static com.velberia.GlossaryAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.velberia.GlossaryAidlInterface))) {
                return ((com.velberia.GlossaryAidlInterface) iin);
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
                // Standard code that asks for the descriptor; it is answered without
                // enforceInterface because no token is expected.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getGlossaryList: {
                    // Reads and checks the token written by writeInterfaceToken; on a mismatch the
                    // Parcel throws, so the method is never called.
                    data.enforceInterface(descriptor);
                    java.util.List<BookBeanAidl> _result = this.getGlossaryList();
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before it reads any payload.
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getWord: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Reads index, then count, the same order in which Proxy.getWord writes them;
                    // swapping the order on either side swaps the arguments.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    java.util.List<WordBeanAidl> _result = this.getWord(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_registerMeansListener: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    GetMeansCallBack _arg1;
                    // The callback travels as a binder and is turned back into a GetMeansCallBack
                    // before it is handed to the implementation.
                    _arg1 = GetMeansCallBack.Stub.asInterface(data.readStrongBinder());
                    this.registerMeansListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startGlossaryActivity: {
                    data.enforceInterface(descriptor);
                    this.startGlossaryActivity();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startCreateGlossaryActivity: {
                    data.enforceInterface(descriptor);
                    this.startCreateGlossaryActivity();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGlossarySize: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _result = this.getGlossarySize(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Unknown codes go to Binder.onTransact, which handles system codes and returns
                // false for the rest. A false result is what makes Proxy fall back to the default
                // implementation.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side wrapper around a remote binder; each call uses fresh Parcels, and the
         * wrapper holds no state beyond the binder.
         */
        private static class Proxy implements com.velberia.GlossaryAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; it returns the same DESCRIPTOR that the Stub checks.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.util.List<BookBeanAidl> getGlossaryList() throws android.os.RemoteException {
                // Both Parcels come from the pool and are recycled in finally, including when the
                // default-implementation branch returns early or transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<BookBeanAidl> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking two-way call, so the calling thread waits
                    // for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getGlossaryList, _data, _reply, 0);
                    // transact returns false when the remote onTransact did not handle the code,
                    // for example a service built with fewer methods. Only then, and only if a
                    // default has been set, is the call answered locally.
                    if (!_status && GlossaryAidlInterface.Stub.getDefaultImpl() != null) {
                        return GlossaryAidlInterface.Stub.getDefaultImpl().getGlossaryList();
                    }
                    // Rethrows any exception the remote side wrote into the reply; otherwise it
                    // moves past the status marker to the payload.
                    _reply.readException();
                    // Rebuilds the list element by element with BookBeanAidl.CREATOR; a null list
                    // written by the Stub reads back as null.
                    _result = _reply.createTypedArrayList(BookBeanAidl.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.List<WordBeanAidl> getWord(int index, int count) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<WordBeanAidl> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order of these writes fixes the order in which the Stub reads the
                    // arguments.
                    _data.writeInt(index);
                    _data.writeInt(count);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getWord, _data, _reply, 0);
                    if (!_status && GlossaryAidlInterface.Stub.getDefaultImpl() != null) {
                        return GlossaryAidlInterface.Stub.getDefaultImpl().getWord(index, count);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(WordBeanAidl.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerMeansListener(java.lang.String word, com.velberia.GetMeansCallBack callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(word);
                    // A null callback is sent as a null binder, so asBinder is never called on
                    // null.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registerMeansListener, _data, _reply, 0);
                    if (!_status && GlossaryAidlInterface.Stub.getDefaultImpl() != null) {
                        GlossaryAidlInterface.Stub.getDefaultImpl().registerMeansListener(word, callback);
                        return;
                    }
                    // No payload follows for void methods; the reply is read only to surface a
                    // remote exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startGlossaryActivity() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startGlossaryActivity, _data, _reply, 0);
                    if (!_status && GlossaryAidlInterface.Stub.getDefaultImpl() != null) {
                        GlossaryAidlInterface.Stub.getDefaultImpl().startGlossaryActivity();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startCreateGlossaryActivity() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startCreateGlossaryActivity, _data, _reply, 0);
                    if (!_status && GlossaryAidlInterface.Stub.getDefaultImpl() != null) {
                        GlossaryAidlInterface.Stub.getDefaultImpl().startCreateGlossaryActivity();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getGlossarySize(int isIgnoreSystem) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // isIgnoreSystem travels as a plain int, and the Stub passes it through
                    // unchanged.
                    _data.writeInt(isIgnoreSystem);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getGlossarySize, _data, _reply, 0);
                    if (!_status && GlossaryAidlInterface.Stub.getDefaultImpl() != null) {
                        return GlossaryAidlInterface.Stub.getDefaultImpl().getGlossarySize(isIgnoreSystem);
                    }
                    _reply.readException();
                    // The int result follows the status marker.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Static, so a single default serves every Proxy instance in the process.
             */
            public static com.velberia.GlossaryAidlInterface sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept, and that call returns true. Later calls
         * and null arguments return false and leave the stored default unchanged.
         */
        public static boolean setDefaultImpl(com.velberia.GlossaryAidlInterface impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.velberia.GlossaryAidlInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every interface method may throw RemoteException when it is called through a Proxy, for
     * example after the remote process has died.
     */
    public java.util.List<BookBeanAidl> getGlossaryList() throws android.os.RemoteException;

    public java.util.List<WordBeanAidl> getWord(int index, int count) throws android.os.RemoteException;

    public void registerMeansListener(java.lang.String word, com.velberia.GetMeansCallBack callback) throws android.os.RemoteException;

    public void startGlossaryActivity() throws android.os.RemoteException;

    public void startCreateGlossaryActivity() throws android.os.RemoteException;

    public int getGlossarySize(int isIgnoreSystem) throws android.os.RemoteException;


    /**
     * Returns null lists and 0, and its other methods do nothing. Its asBinder returns null, so it
     * cannot be sent across processes; it fits use as the local fallback given to setDefaultImpl.
     */
    class Default implements GlossaryAidlInterface {

        @Override
        public java.util.List<BookBeanAidl> getGlossaryList() throws RemoteException {
            return null;
        }

        @Override
        public java.util.List<WordBeanAidl> getWord(int type, int index) throws RemoteException {
            return null;
        }

        @Override
        public void registerMeansListener(String WordFormText, GetMeansCallBack callback) throws RemoteException {

        }

        @Override
        public void startGlossaryActivity() throws RemoteException {

        }

        @Override
        public void startCreateGlossaryActivity() throws RemoteException {
        }

        @Override
        public int getGlossarySize(int isIgnoreSystem) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
