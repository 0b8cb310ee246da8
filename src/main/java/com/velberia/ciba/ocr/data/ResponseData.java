package com.velberia.ciba.ocr.data;

/**
 * Result of saving a camera translation: the server's data code (-1 on failure) and a message.
 */
public class ResponseData {
    /**
     * -1 marks a failed save. Any other value is the code the server returned.
     */
    private final int code;
    private final String msg;

    public ResponseData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
