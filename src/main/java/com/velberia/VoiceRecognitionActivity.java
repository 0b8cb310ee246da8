package com.velberia;

import com.velberia.speechrecognize.PreSpeechActivity;

/**
 * Voice input of the translate page (its left control, once recording is permitted): the same
 * entry as the other pages' voice buttons, which checks the speech engine's files, downloads
 * them when missing, and opens the speech recognition screen.
 */
public class VoiceRecognitionActivity extends PreSpeechActivity {
}
