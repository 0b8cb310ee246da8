/*
 * Routes next and previous track requests for the listening player to a loader chosen by the tag
 * on the current item. Items tagged history, fav, cachelist or randomlist are resolved from lists
 * kept on the device by ListeningLocalDataLoader. Any other tag goes to ListeningRemoteDataLoader,
 * which asks the server. Both loaders are built once per instance.
 */
package com.velberia.cet.v10.listening.datasource;

import android.content.Context;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.velberia.bean.VoalistItembean;

public class ListeningDataSource {
    private final ListeningRemoteDataLoader remoteDataLoader;
    private final ListeningLocalDataLoader localDataLoader;

    public ListeningDataSource(Context context) {
        remoteDataLoader = new ListeningRemoteDataLoader(context);
        localDataLoader = new ListeningLocalDataLoader(context);
    }

    /**
     * A null item, or one that is not a VoalistItembean, gives null, so the caller gets no
     * neighbour instead of an error.
     */
    public IMultiBackAudioInformation loadDataNext(IMultiBackAudioInformation current) {
        if(current == null) return null;
        if(current instanceof VoalistItembean){
            return realLoadNext((VoalistItembean) current);
        }
        return null;
    }
    public IMultiBackAudioInformation loadDataPrev(IMultiBackAudioInformation current) {
        if(current == null) return null;
        if(current instanceof VoalistItembean){
            return realLoadPrev((VoalistItembean) current);
        }
        return null;
    }

    /**
     * Only the four listed tags stay local; an unknown tag falls through to the remote call.
     */
    private IMultiBackAudioInformation realLoadNext(VoalistItembean bean) {
        switch (bean.mFromTypeString) {
            case "history":
            case "fav":
            case "cachelist":
            case "randomlist":
                return localDataLoader.onNext(bean);
        }
        return remoteDataLoader.onNext(bean);
    }

    private IMultiBackAudioInformation realLoadPrev(VoalistItembean bean) {
        switch (bean.mFromTypeString) {
            case "history":
            case "fav":
            case "cachelist":
            case "randomlist":
                return localDataLoader.onPrev(bean);
        }
        return remoteDataLoader.onPrev(bean);
    }
}
