package com.velberia.bean;

import java.io.Serializable;

public class ListeningShareBean implements Serializable {

    /**
     * data is null until filled from outside, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The share picture: its background image and the QR code image.
     */
    public static class DataBean implements Serializable {
        private String bgImg;
        private String codeImg;

        public String getBgImg() {
            return bgImg;
        }

        public String getCodeImg() {
            return codeImg;
        }
    }
}
