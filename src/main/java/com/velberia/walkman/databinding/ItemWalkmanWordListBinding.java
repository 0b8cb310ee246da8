/*
 * Holds typed references to the four child views of a word-list row whose root is a
 * ConstraintLayout: a playing indicator plus text views for the word, its symbol and its meaning.
 * inflate creates the row and passes it to bind, which looks up each child by id and stops at the
 * first one it cannot find, throwing with that view's resource name.
 */
package com.velberia.walkman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.walkman.view.AudioVisualizerView;

public final class ItemWalkmanWordListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AudioVisualizerView ivPlaying;

    @NonNull
    public final AppCompatTextView tvMean;

    @NonNull
    public final AppCompatTextView tvSymbol;

    @NonNull
    public final AppCompatTextView tvWord;

    private ItemWalkmanWordListBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AudioVisualizerView ivPlaying, @NonNull AppCompatTextView tvMean,
                                       @NonNull AppCompatTextView tvSymbol, @NonNull AppCompatTextView tvWord) {
        this.rootView = rootView;
        this.ivPlaying = ivPlaying;
        this.tvMean = tvMean;
        this.tvSymbol = tvSymbol;
        this.tvWord = tvWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalkmanWordListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is always inflated without attaching so that bind receives the row itself and
        // not the parent; attachment is done by hand below. If attachToParent is true, parent must
        // not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.aa3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalkmanWordListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the id that
        // failed; only when all four lookups succeed does the method return from inside the block.
        missingId: {
            id = R.id.az1;
            AudioVisualizerView ivPlaying = (AudioVisualizerView) rootView.findViewById(id);
            if (ivPlaying == null) {
                break missingId;
            }

            id = R.id.d4b;
            AppCompatTextView tvMean = (AppCompatTextView) rootView.findViewById(id);
            if (tvMean == null) {
                break missingId;
            }

            id = R.id.d6z;
            AppCompatTextView tvSymbol = (AppCompatTextView) rootView.findViewById(id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.d8k;
            AppCompatTextView tvWord = (AppCompatTextView) rootView.findViewById(id);
            if (tvWord == null) {
                break missingId;
            }

            // The cast requires the row's root to be a ConstraintLayout; any other root type
            // throws a ClassCastException.
            return new ItemWalkmanWordListBinding((ConstraintLayout) rootView, ivPlaying, tvMean,
                    tvSymbol, tvWord);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
