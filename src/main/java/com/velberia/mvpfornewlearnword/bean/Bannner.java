package com.velberia.mvpfornewlearnword.bean;

import com.velberia.bean.IPayTrace;

/**
 * The banner of the word plan main page: picture, title, explanation and where it jumps.
 */
public class Bannner implements IPayTrace {
    private int id;
    private String title;
    private String paraphrase;
    private String image;
    private String url;
    /**
     * type is kept as given. Unset numbers are 0 and unset strings are null.
     */
    private int type;
    /**
     * This is handed out through IPayTrace and stays null when not set.
     */
    private String payTrace;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }
}
