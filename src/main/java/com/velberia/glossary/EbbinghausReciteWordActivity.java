package com.velberia.glossary;

import com.velberia.ReciteActivity;

/**
 * Reciting the words of the Ebbinghaus review book; opened from its detail page with bookId -110
 * and "allEbbinghaus", it works like the recite screen of any other book.
 */
public class EbbinghausReciteWordActivity extends ReciteActivity {
}
