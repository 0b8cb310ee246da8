/*
 * A Fragment that shows one fixed test layout and does nothing else.
 */
package com.velberia.ciba.ui.library.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velberia.ciba.ui.library.R;

public class EmptyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflated view out of container, because the fragment framework
        // adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_empty_test, container, false);
    }
}
