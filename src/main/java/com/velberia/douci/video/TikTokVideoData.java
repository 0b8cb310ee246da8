/*
 * Exposes one feed item to the video screen: ids, media and cover URLs, author and text fields,
 * and praise and share counts. It also exposes observable mute, speed and count values that data
 * binding can follow. Praise state and praise count are the only values with setters.
 */
package com.velberia.douci.video;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

public interface TikTokVideoData {

     String getId();

     String getAuthorId();

     String getTikTokVideoUrl();

     String getTikTokCoverUrl();

     String getHomePageImg();

     String getDescription();

     String getCategoryMsg();
     String getDescriptionInVideo();

     String getAvatar();

     String getUserName();

     boolean isConcern();

     int getPraiseNum();

     boolean isPraise();

     void setPraise(boolean praise);

     void setPraiseNum(int num);

     String getShareUrl();

     int getShareNum();

     int getVideoStatus();

     ObservableInt getFakePraiseNum();

     ObservableBoolean isTikWordMute();

     ObservableInt getFakeShareNum();

     ObservableFloat getTikWordSpeed();

     int getSourceSortType();

     int getBkImgWidth();

     int getBkImgHeight();

}
