/*
 * Defines a fragment that reads a "cat_id" argument when it is created, logs it, and inflates a
 * fixed layout. It is also registered as a media player prepare listener and a video cache
 * listener. Its callbacks for prepare, cache progress and pin failure all have empty bodies.
 */
package com.velberia.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.danikula.videocache.CacheListener;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;

import java.io.File;

public class CriListFragment extends BaseFragment implements MediaPlayer.OnPreparedListener, CacheListener {
    private static final String TAG = "CriListFragment";
    String catId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before creation; the id is only logged.
        catId = getArguments().getString("cat_id");
        Log.d(TAG, "on create catId:" + catId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cri_list_fragment_layout, container, false);

        return view;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onPinFailed() {

    }
}
