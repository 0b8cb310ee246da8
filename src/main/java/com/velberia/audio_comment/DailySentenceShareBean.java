package com.velberia.audio_comment;

public class DailySentenceShareBean {
}
