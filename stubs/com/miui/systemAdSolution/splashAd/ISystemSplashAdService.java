// Stand-in for the MIUI system splash ad service: answers that there is no ad.
package com.miui.systemAdSolution.splashAd;

import android.os.IBinder;
import android.os.RemoteException;

public interface ISystemSplashAdService {
    boolean requestSplashAd(String packageName, IAdListener listener) throws RemoteException;

    void cancelSplashAd(String packageName) throws RemoteException;

    abstract class Stub {
        /** Whatever the binder, the service answers through the listener that there is no ad. */
        public static ISystemSplashAdService asInterface(IBinder binder) {
            // Even a null binder yields a service, unlike AIDL.
            return new ISystemSplashAdService() {
                @Override
                public boolean requestSplashAd(String packageName, IAdListener listener) throws RemoteException {
                    if (listener != null) {
                        listener.onAdError();
                    }
                    return false;
                }

                @Override
                public void cancelSplashAd(String packageName) {
                }
            };
        }
    }
}
