package com.velberia.util;

import android.view.View;

import com.velberia.bean.VoalistItembean;

/**
 * A listening list row built by ListeningViewUtils: the view and the item it shows.
 */
public class CriViewBundle {
    /**
     * A plain holder with public fields; nothing ties bean to view.
     */
    public View view;
    public VoalistItembean bean;
    /**
     * The row's play state; 2 is the playing row.
     */
    public int state;
}
