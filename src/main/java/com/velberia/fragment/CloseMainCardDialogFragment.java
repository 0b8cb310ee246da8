/*
 * Framework-style DialogFragment that shows a fixed layout without a title on a transparent
 * window. Its size is set when the dialog starts: the application's window width by a fixed
 * dimension height.
 */
package com.velberia.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.R;

public class CloseMainCardDialogFragment extends DialogFragment {


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before content is added to the window, so it is done
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fragment_closemaincard_dialog_layout, (ViewGroup)window.findViewById(android.R.id.content),false);
        // A color value of 0 is fully transparent, so only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Sized in onStart, once the dialog's window exists, using KApp's stored window width and
        // the donate_diaglog_height dimension.
        int width = KApp.getApplication().getWindowWidth();
        int height = getResources().getDimensionPixelSize(R.dimen.donate_diaglog_height);
        getDialog().getWindow().setLayout(width, height);
    }
}
