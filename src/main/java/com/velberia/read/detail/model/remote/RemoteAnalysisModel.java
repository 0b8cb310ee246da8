/*
 * One analysis entry: content string, integer type code, width and height.
 */
package com.velberia.read.detail.model.remote;

public class RemoteAnalysisModel {
    public int contentType;

    public String content;

    public int width;

    public int height;
}
