/*
 * Wraps one ADStreamBean as a DictFatherBean so an ad can be listed among the dictionary entries,
 * with fixed tag "ad_data", net id "-1" and id -12. Rendering picks an AdViewCreator from the
 * bean's style string, gives it the stat flag and a night or normal color state, then lets it
 * build into the container. Clicks on the built view come back through an inner listener that
 * reads mOnAdItemClickListener, needStatistic and position at click time. Because of that, those
 * three can still be changed after getView. mIsNightMode and mIsNeedShowStat only take effect on
 * the next build.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adstream.AdBigPic21CreatorImpl;
import com.velberia.adstream.AdBigPicCreatorImpl;
import com.velberia.adstream.AdDailyFollowCreatorImpl;
import com.velberia.adstream.AdDictChooseStyleCreatorImpl;
import com.velberia.adstream.AdImageViewCreatorImpl;
import com.velberia.adstream.AdIndexDailyFollowCreatorImpl;
import com.velberia.adstream.AdMenuStyleCreatorImpl;
import com.velberia.adstream.AdMyFollowTextLinkCreatorImpl;
import com.velberia.adstream.AdNormalCreatorImpl;
import com.velberia.adstream.AdTextLinkCreatorImpl;
import com.velberia.adstream.AdThreePicCreatorImpl;
import com.velberia.adstream.AdVideoCreatorImpl;
import com.velberia.adstream.NightColorStateImpl;
import com.velberia.adstream.NormalColorStateImpl;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;

public class ADStream extends DictFatherBean {

    private static final String TAG = "adStream";
    private IOnApkDownloadComplete mOnApkDownloadComplete;

    /**
     * Stays -1 until setPosition is called. It is read on each click to form the counter key, so
     * position 3 counts under "home-topic-3".
     */
    public int position = -1;
    /**
     * Read inside the click callback, not while building, so a change applies to views that were
     * already built.
     */
    public boolean needStatistic = false;
    private boolean mIsDownloading = false;
    /**
     * Read once per getView to choose NightColorStateImpl or NormalColorStateImpl. A view that is
     * already built keeps the colors it was given.
     */
    public boolean mIsNightMode = false;
    public boolean mIsNeedShowStat = true;
    private IOnAdItemClickListener mOnAdItemClickListener;
    private boolean createNewAlways = false;

    public IOnApkDownloadComplete getOnApkDownloadComplete() {
        return mOnApkDownloadComplete;
    }

    public void setOnApkDownloadComplete(IOnApkDownloadComplete onApkDownloadComplete) {
        this.mOnApkDownloadComplete = onApkDownloadComplete;
    }

    public ADStreamBean getBean() {
        return mBean;
    }

    public ADStreamBean mBean;

    /**
     * Private, so instances come only from getInstance. That method wraps each bean in a new
     * ADStream and caches nothing.
     */
    private ADStream(ADStreamBean bean) {
        mBean = bean;
    }

    public static ADStream getInstance(ADStreamBean bean) {
        return new ADStream(bean);
    }

    public void setOnAdItemClickListener(IOnAdItemClickListener onAdItemClickListener) {
        this.mOnAdItemClickListener = onAdItemClickListener;
    }

    @Override
    public String getTag() {
        return "ad_data";
    }

    @Override
    public String getNetDictId() {
        return "-1";
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_51_talk);
    }

    @Override
    public int getId() {
        return -12;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setCreateNewAlways(boolean createNewAlways) {
        this.createNewAlways = false;
    }

    /**
     * The convenience overloads pass a null search word, a null handler and 0 for the dialog flag.
     * Only this one forwards a close listener.
     */
    public void getView(Context context, ViewGroup parent, OnItemCloseClickListener listener) {
        getView(context, null, parent, null, 0, false,listener);
    }

    public void getView(Context context, ViewGroup parent) {
        getView(context, null, parent, null, 0, false,null);
    }
    public void getView(Context context, ViewGroup parent,boolean isEn) {
        getView(context, null, parent, null, 0, isEn,null);
    }

    @Override
    public boolean getView(Context context, String searchWord, ViewGroup container, Handler handler, int mCouldShowTranlationDialog) {
        return getView(context, searchWord, container, handler, mCouldShowTranlationDialog, false);
    }

    /**
     * A null context returns before any creator is chosen. Every path ends by returning false,
     * whether or not a view was built.
     */
    public boolean getView(final Context context, String searchWord, final ViewGroup container, Handler handler, int mCouldShowTranlationDialog, boolean isEn,final OnItemCloseClickListener listener) {
        if (context == null) {
            return false;
        }
        AdViewCreator viewCreator = null;
        // Switching on a String throws NullPointerException when style is null. Styles "-10" and
        // "0" share the normal creator. Only the normal and "12" creators receive the close
        // listener. An unlisted style such as "5" leaves viewCreator null, so nothing is built.
        switch (mBean.style) {
            case "-10":
            case "0":
                viewCreator = new AdNormalCreatorImpl(listener);
                break;
            case "2":
                viewCreator = new AdBigPic21CreatorImpl();
                break;
            case "3":
                viewCreator = new AdTextLinkCreatorImpl();
                break;
            case "1":
                viewCreator = new AdThreePicCreatorImpl();
                break;
            case "7":
                viewCreator = new AdMenuStyleCreatorImpl();
                break;
            case "4":
                viewCreator = new AdVideoCreatorImpl();
                break;
            case "6":
                viewCreator = new AdBigPicCreatorImpl();
                break;
            case "8":
                viewCreator = new AdDictChooseStyleCreatorImpl();
                break;
            case "9":
                viewCreator = new AdDailyFollowCreatorImpl();
                break;
            case "10":
                viewCreator = new AdMyFollowTextLinkCreatorImpl();
                break;
            case "11":
                viewCreator = new AdIndexDailyFollowCreatorImpl();
                break;
            case "12":
                viewCreator = new AdImageViewCreatorImpl(listener);
                break;
            default:
                viewCreator = null;
                break;
        }
        if (viewCreator != null) {
            // These are set before createView so the creator already has them while it builds.
            viewCreator.mIsNeedShowStat = mIsNeedShowStat;
            if (mIsNightMode) {
                viewCreator.mColorState = new NightColorStateImpl(context);
            } else {
                viewCreator.mColorState = new NormalColorStateImpl(context);
            }
            // Wraps the click so the external listener runs first and the statistic counter
            // second.
            viewCreator.createView(context, mBean, new IOnAdItemClickListener() {
                @Override
                public void onClick() {
                    if (mOnAdItemClickListener != null) {
                        mOnAdItemClickListener.onClick();
                    }
                    if (needStatistic) {
                        // Adds 1 to the counter for this ad's slot. With position left at -1 the
                        // key is "home-topic--1".
                        Utils.addIntegerTimesAsync(context, "home-topic"
                                + "-" + position, 1);
                    }
                }
            }, mOnApkDownloadComplete, isEn,container);
        }


        return false;
    }

    public  interface OnItemCloseClickListener {
        void onClosed();
    }
}
