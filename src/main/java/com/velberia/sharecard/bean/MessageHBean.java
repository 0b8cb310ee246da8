/*
 * Plain holder pairing a file path with its preview path.
 */
package com.velberia.sharecard.bean;

public class MessageHBean {
    public String filePath;
    public String filePreViewPath;
}
