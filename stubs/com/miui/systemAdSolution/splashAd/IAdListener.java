// Stand-in for the MIUI system splash ad service: answers that there is no ad.
package com.miui.systemAdSolution.splashAd;

import android.os.Binder;
import android.os.RemoteException;

public interface IAdListener {
    void onAdLoaded() throws RemoteException;

    void onAdError() throws RemoteException;

    abstract class Stub extends Binder implements IAdListener {
    }
}
