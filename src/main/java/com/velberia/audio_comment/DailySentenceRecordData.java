/*
 * Gson target for the JSON handed to DailySentenceRecordDialogFragment; config must be present in
 * that JSON.
 */
package com.velberia.audio_comment;

public class DailySentenceRecordData {
    public String id;
    public String en;
    public String cn;
    public String ttsUrl;
    public Config config;

}
