/*
 * Maps a pipeline byte to its language name: 0 English, 1 Chinese, anything else "unKnow".
 */
package cn.bralarix.utils;

/**
 * 描述：获取不同管道的名称
 */

public class PipelineInfoU {

    public static String getPipelineName( byte pipeline) {
        switch (pipeline) {
            case 0:
                return "English";
            case 1:
                return "Chinese";
            default:
                return "unKnow";
        }
    }
}
