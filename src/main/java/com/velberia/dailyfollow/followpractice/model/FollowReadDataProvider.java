/*
 * Read-only contract for one practice item: Chinese and English text, original and recorded audio,
 * image path, evaluated English result and score.
 */
package com.velberia.dailyfollow.followpractice.model;

/**
 * Describe: 模型数据接口
 */

public interface FollowReadDataProvider {

	String getCNContent();

	String getENContent();

	String getOriginalAudioSrc();

	String getOriginalImgPath();

	String getEnResultContent();

	String getRecordAudioSrc();

	float getScore();
}
