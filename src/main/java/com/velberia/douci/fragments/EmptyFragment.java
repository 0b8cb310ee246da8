/*
 * Inflates fragment_empty_layout as the fragment's whole view and does no other work; the view is
 * not attached to the container, because the fragment manager attaches it.
 */
package com.velberia.douci.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.fragment.BaseFragment;

public class EmptyFragment extends BaseFragment {
    /**
     * @return 对应fragment的layout
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty_layout, container, false);
    }
}
