/*
 * Drives a loading screen that first makes sure a native speech library is present in the app's
 * private "libs" directory, downloading and MD5-checking it when it is absent or flagged as
 * outdated, and then calls Iflytek.init. It then fetches a signed dialogue description, builds a
 * SituationalDialoguesTalkContent from it, and downloads the background image and partner voice
 * files one at a time into a cache keyed by the MD5 of each URL. Progress goes to the hosting
 * SituationalDialoguesLoadingActivity, and the library download takes the first fifth of the bar.
 * When all files are cached, the talking screen opens after a minimum display time. Failures show
 * the host's retry view, onClose sets mDestroy and cancels tagged requests, and a rotating tip
 * runs on a Handler alongside.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All loading state lives in fields shared by chained network callbacks. Each step ends by calling
 * the next one, so the callbacks themselves fix the order.
 */
public class SituationalDialoguesLoadingFragment extends CommonLoadingFragment {
    private Context mContext;
    private View mView;
    /**
     * Set in onCreateView and read by startTalking to enforce the minimum on-screen time.
     */
    private long mStartTime = 0;
    /**
     * Minimum time in milliseconds that the loading screen stays up before the talking screen
     * opens.
     */
    private static final int SMALLEST_TIME = 3000;
    private ArrayList<String> mTipsArray;
    /**
     * Delay in milliseconds between tip changes in refreshRunnable.
     */
    private static final long TIME_DIVIDER = 5000;
    /**
     * Index of the next tip to show; it starts at a random position and wraps to 0 after the last
     * tip.
     */
    private int mCurrentTipPosition = 0;
    private TextView mTipsView;
    private Handler mHandler;
    private SituationalDialoguesTalkContent mSituationalDialoguesTalkContent;
    private int mDialoguesID = 0;
    private int mPartnerUID = 0;
    private int mPartnerType = 0;
    /**
     * Intent extras copied in init; they are sent as request parameters and also copied into the
     * built talk content.
     */
    private int mPartnerAttemptTime = 0;
    private boolean mFromRank = false;
    private String mDownloadSoFileUrl;
    /**
     * File name inside the "libs" directory; downloads are written to this name plus ".tmp" and
     * renamed to it only after the MD5 check passes.
     */
    private String mDownloadSoFilePath = "libmsc_kingsoft.so";
    /**
     * Queue of URLs still to fetch, head first; each URL is removed once its cache file exists, so
     * the size counts the files left.
     */
    private ArrayList<String> mDownloadUrlArray;
    /**
     * Total number of URLs when the content download starts, used as the denominator of the
     * progress formula.
     */
    private int mDownloadFileNumber = 0;
    /**
     * Percentage of the bar given to content files; it stays 100 when no library is downloaded and
     * becomes 80 after a verified install, leaving the first 20 to the library.
     */
    private int mContentPercent = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.situational_dialogues_loading_fragment_layout, container, false);
        mStartTime = System.currentTimeMillis();
        mTipsView = (TextView) mView.findViewById(R.id.tip_content);
        // Created here on the main thread, since onCreateView runs there; setTipsContent and
        // refreshRunnable post to it.
        mHandler = new Handler();
        // init reads the intent and starts the whole load chain, so the views and start time must
        // already be set.
        init();
        return mView;
    }

    /**
     * Does nothing when the fragment has no activity yet, so no download starts in that case.
     */
    private void init() {
        if (getActivity() != null) {
            mDialoguesID = getActivity().getIntent().getIntExtra("dialoguesID", 0);
            mPartnerUID = getActivity().getIntent().getIntExtra("partnerUID", 0);
            mPartnerType = getActivity().getIntent().getIntExtra("partnerType", 0);
            mPartnerAttemptTime = getActivity().getIntent().getIntExtra("attemptTime", 0);
            mFromRank = getActivity().getIntent().getBooleanExtra("fromRank", false);
            realCheckSoState();
        }
    }

    private String createContentUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/dialogue/get/detail";
        return url;
    }

    /**
     * The LinkedHashMap keeps insertion order, and the signature covers every parameter put so far
     * plus the URL path, so it must be added last.
     */
    private Map<String, String> getContentRequestMap() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("key", "1000001");
        map.put("dialogueId", mDialoguesID + "");
        map.put("dialogueStatus", mPartnerType + "");
        map.put("partnerUid", mPartnerUID + "");
        map.put("attemptTime", mPartnerAttemptTime + "");
        if (mFromRank) {
            map.put("from", "rank");
        }
        // For a logged-out user the uid parameter is set to "0".
        if (!BaseUtils.isLogin(mContext)) {
            map.put("uid", "0");
        }
        String sign = Utils.getSignatureWithPath(map,
                createContentUrl(), Crypto.getOxfordDownloadSecret());
        map.put("signature", sign);
        return map;
    }

    /**
     * repeatNumber counts attempts 0, 1 and 2, so a network error or parse exception gets three
     * tries in all before the retry view appears.
     */
    private void getContentInfo(final int repeatNumber) {
        OkHttpUtils.get().url(createContentUrl()).params(getContentRequestMap()).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (repeatNumber < 2) {
                    getContentInfo(repeatNumber + 1);
                } else {
                    showDownloadFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply whose status is not "1", or that lacks message or detail, fails at
                    // once without a retry; only exceptions thrown while parsing are retried.
                    if ("1".equals(jsonObject.optString("status"))) {
                        JSONObject messageObject = jsonObject.optJSONObject("message");
                        if (messageObject != null) {
                            JSONArray detailJsonObject = messageObject.optJSONArray("detail");
                            if (detailJsonObject != null) {
                                // The same content object is reused across retries, so it is reset
                                // and its sentence list cleared before being refilled.
                                if (mSituationalDialoguesTalkContent == null) {
                                    mSituationalDialoguesTalkContent = new SituationalDialoguesTalkContent();
                                }
                                mSituationalDialoguesTalkContent.resetCurrentContent();
                                mSituationalDialoguesTalkContent.mDialoguesID = mDialoguesID;
                                if (mSituationalDialoguesTalkContent.mSentenceArray == null) {
                                    mSituationalDialoguesTalkContent.mSentenceArray = new ArrayList<>();
                                }
                                mSituationalDialoguesTalkContent.mPartnerType = mPartnerType;
                                mSituationalDialoguesTalkContent.mPartnerUid = mPartnerUID;
                                mSituationalDialoguesTalkContent.mPartnerAttemptTime = mPartnerAttemptTime;
                                mSituationalDialoguesTalkContent.mSentenceArray.clear();
                                mSituationalDialoguesTalkContent.mFullScreenBgUrl = messageObject.optString("fullScreen");
                                mSituationalDialoguesTalkContent.mPartnerName = messageObject.optString("partnerName");
                                mSituationalDialoguesTalkContent.mPartnerHeadUrl = messageObject.optString("partnerAvator");
                                mSituationalDialoguesTalkContent.mMyAttemptTime = messageObject.optInt("attemptTime");
                                if (mDownloadUrlArray == null) {
                                    mDownloadUrlArray = new ArrayList<>();
                                }
                                // The background image URL always goes first in the queue,
                                // followed by the partner voice URLs in sentence order.
                                mDownloadUrlArray.clear();
                                mDownloadUrlArray.add(mSituationalDialoguesTalkContent.mFullScreenBgUrl);
                                for (int i = 0; i < detailJsonObject.length(); i++) {
                                    JSONObject itemObject = detailJsonObject.getJSONObject(i);
                                    SituationalDialoguesTalkSentence sentence = new SituationalDialoguesTalkSentence();
                                    sentence.mVoiceUrl = itemObject.optString("voiceUrl");
                                    sentence.mStatusType = itemObject.optInt("status");
                                    sentence.mContentChinese = itemObject.optString("contentChinese");
                                    sentence.mContentTip = itemObject.optString("contentTip");
                                    sentence.mContent = itemObject.optString("content");
                                    sentence.mContentId = itemObject.optString("contentId");
                                    sentence.mContentOrder = itemObject.optString("contentOrder");
                                    sentence.voiceLength = itemObject.optLong("voiceLength", 0);
                                    // Sentences whose status matches the partner type need their
                                    // voice downloaded. Any other sentence is marked as an end and
                                    // all earlier sentences are unmarked, so only the last such
                                    // sentence keeps mIsEnd. With statuses 1,2,1,2 and partner
                                    // type 1, only the fourth ends up set.
                                    if (sentence.mStatusType == mPartnerType) {
                                        mDownloadUrlArray.add(sentence.mVoiceUrl);
                                    } else {
                                        sentence.mIsEnd = true;
                                        for (SituationalDialoguesTalkSentence talkSentence : mSituationalDialoguesTalkContent.mSentenceArray) {
                                            talkSentence.mIsEnd = false;
                                        }
                                    }
                                    mSituationalDialoguesTalkContent.mSentenceArray.add(sentence);
                                }
                                // A dialogue with fewer than two sentences is treated as a
                                // failure.
                                if (mSituationalDialoguesTalkContent.mSentenceArray.size() > 1) {
                                    realStartDownLoadContentFiles();
                                    return;
                                }
                            }
                        }
                        showDownloadFailed();
                    } else {
                        showDownloadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (repeatNumber < 2) {
                        getContentInfo(repeatNumber + 1);
                    } else {
                        showDownloadFailed();
                    }
                }
            }
        });
    }

    /**
     * Every path reaches startDownloadContent, either directly or through downloadSoResult, or
     * else finishes the activity.
     */
    private void realCheckSoState() {
        if (KApp.getApplication().getLoadState()) {
            startDownloadContent();
        } else {
            File f = mContext.getDir("libs", mContext.MODE_PRIVATE);
            File targetFile = new File(f, "libmsc_kingsoft.so");
            if (targetFile.exists()) {
                // Without a network the existing library is used as is; the update flag is only
                // acted on when online.
                if (Utils.isNetConnectNoMsg(mContext)) {
                    int libmsc_update = Utils.getInteger(mContext, "libmsc_update", 0);
                    // checkIflytekSoVersion sets this flag to 1 on an earlier visit, so a newer
                    // library is only downloaded the next time this screen opens.
                    if (libmsc_update == 1) {
                        String path = Utils.getCpuPlatformType();
                        if (TextUtils.isEmpty(path)) {
                            // With an existing library but no platform type, a toast is shown and
                            // the dialogue still loads with the current library.
                            KToast.show(mContext, "平台类型获取异常，功能无法使用");
                            startDownloadContent();
                        } else {
                            if (Utils.isNetConnect(mContext)) {
                                startDownloadLibFile();
                            } else {
                                startDownloadContent();
                            }
                        }
                    } else {
                        // The version check runs asynchronously and only writes the flag; init and
                        // the content download go ahead at once with the current file.
                        checkIflytekSoVersion(mContext);
                        Iflytek.init(mContext);
                        startDownloadContent();
                    }
                } else {
                    Iflytek.init(mContext);
                    startDownloadContent();
                }
            } else {
                // With no library on disk there is no fallback: the activity finishes unless both
                // a platform type and a network connection are available.
                String path = Utils.getCpuPlatformType();
                if (TextUtils.isEmpty(path)) {
                    KToast.show(mContext, "平台类型获取异常，功能无法使用");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    if (Utils.isNetConnect(mContext)) {
                        startDownloadLibFile();
                    } else {
                        KToast.show(mContext, "初始化异常,请联系词霸客服");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * The URL is the base constant plus the CPU platform type plus "libmsc.so"; any leftover
     * ".tmp" file is removed first so the callback writes a fresh one.
     */
    private void startDownloadLibFile() {
        mDownloadSoFileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + Utils.getCpuPlatformType() + File.separator + "libmsc.so";
        File dir = mContext.getDir("libs", Context.MODE_PRIVATE);
        final File tmpFile = new File(dir, mDownloadSoFilePath + ".tmp");
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        OkHttpUtils.get().url(mDownloadSoFileUrl).tag(mDownloadSoFileUrl).build().execute(new FileCallBack(dir.getAbsolutePath(), mDownloadSoFilePath + ".tmp") {
            @Override
            public void inProgress(float progress, long total) {
                // The download fraction is scaled into the first 20 percent of the bar: halfway
                // through, 0.5 * 100 / 5 gives 10.
                if (!mDestroy && getActivity() != null) {
                    ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress((int) ((progress * 100) / 5.0F));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!mDestroy) {
                    downloadSoResult(-1);
                }
            }

            // A received file is not installed yet; it first goes through the MD5 check.
            @Override
            public void onResponse(File response) {
                if (response != null) {
                    verifyAndInstallSoFile(response, dir);
                } else {
                    if (!mDestroy) {
                        downloadSoResult(-1);
                    }
                }
            }
        });
    }

    /**
     * Compares md5.txt for this platform with the downloaded file's digest, ignoring case and
     * surrounding whitespace. On a match the ".tmp" file gets the final name and the content share
     * becomes 80. Otherwise the file is deleted. Either way downloadSoResult decides whether
     * loading continues.
     */
    private void verifyAndInstallSoFile(final File downloadedFile, final File dir) {
        String path = Utils.getCpuPlatformType();
        OkHttpUtils.get().url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + path + File.separator + "md5.txt").tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                downloadedFile.delete();
                if (!mDestroy) {
                    downloadSoResult(-1);
                }
            }

            @Override
            public void onResponse(String response) {
                String fileMd5 = calculateFileMd5(downloadedFile);
                if (!TextUtils.isEmpty(response) && fileMd5 != null && fileMd5.equalsIgnoreCase(response.trim())) {
                    downloadedFile.renameTo(new File(dir, mDownloadSoFilePath));
                    mContentPercent = 80;
                    if (!mDestroy) {
                        downloadSoResult(0);
                    }
                } else {
                    downloadedFile.delete();
                    if (!mDestroy) {
                        downloadSoResult(-1);
                    }
                }
            }
        });
    }

    /**
     * Reads the file in 8 KB chunks and returns 32 lowercase hex characters. Any failure returns
     * null, which makes the comparison in verifyAndInstallSoFile fail.
     */
    private static String calculateFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" keeps leading zeros, so a byte of 0x0a becomes "0a" and every byte adds
                // exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares the server's md5.txt with the value stored under "libmsc_md5" and sets
     * libmsc_update to 1 when they differ; a network error leaves the flag unchanged.
     */
    private void checkIflytekSoVersion(Context context) {
        String path = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        OkHttpUtils.get().url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + path + File.separator + "md5.txt").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                // The default is a single space, which a trimmed non-empty reply can never equal,
                // so with no stored MD5 the flag is always set.
                String md5 = Utils.getString(context, "libmsc_md5", " ");
                if (!TextUtils.isEmpty(response) && !response.trim().equals(md5)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }

    /**
     * Called only after a verified install. It records the server MD5 as the installed version and
     * clears the update flag, trying up to three times on network errors.
     */
    private void updateIflytekSoVersion(final int repeatTime) {
        String path = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        OkHttpUtils.get().url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + path + File.separator + "md5.txt").tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (repeatTime < 2) {
                    updateIflytekSoVersion(repeatTime + 1);
                }
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    Utils.saveString("libmsc_md5", response.trim());
                    Utils.saveInteger("libmsc_update", 0);
                }
            }
        });
    }

    /**
     * Always starts from the detail request with attempt count 0, including when called from
     * reTry.
     */
    private void startDownloadContent() {
        getContentInfo(0);
    }

    /**
     * mDownloadFileNumber is fixed from the full queue before any file is removed, so progress is
     * measured against the original count.
     */
    private void realStartDownLoadContentFiles() {
        if (mDownloadUrlArray != null && mDownloadUrlArray.size() > 0) {
            mDownloadFileNumber = mDownloadUrlArray.size();
            startDownloadContentFile(mDownloadUrlArray.get(0), 0);
        } else {
            showDownloadFailed();
        }
    }

    /**
     * Handles one URL, then recurses to the new head of the queue, so files are fetched strictly
     * one after another. Each file gets three attempts before the retry view appears.
     */
    private void startDownloadContentFile(final String url, final int repeatNumber) {
        // A file already cached under the MD5 of its URL is skipped. Downloads go to a ".tm" name
        // and are renamed only when complete, so an interrupted download never counts as cached.
        if (!new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url)).exists()) {
            File saveFile = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url) + ".tm");
            if (saveFile.exists()) {
                saveFile.delete();
            }
            OkHttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(Const.SITUATIONAL_DIALOGUES_CACHE, MD5Calculator.calculateMD5(url) + ".tm") {
                @Override
                public void inProgress(float progress, long total) {
                    // Progress is the library share, plus the finished files' share, plus the
                    // current file's fraction. With 80 percent, five files and two still queued,
                    // the fourth file halfway gives 20 + 48 + 8 = 76.
                    if (mDestroy) {
                        return;
                    }
                    // content files share mContentPercent of the bar; the rest was used by the so download
                    ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress((int) (100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size())) / mDownloadFileNumber + progress * mContentPercent / mDownloadFileNumber));
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mDestroy) {
                        return;
                    }
                    if (repeatNumber < 2) {
                        startDownloadContentFile(url, repeatNumber + 1);
                    } else {
                        showDownloadFailed();
                    }
                }

                @Override
                public void onResponse(File response) {
                    if (response != null) {
                        response.renameTo(new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url)));
                        // remove drops the first matching entry, so a URL listed twice is fetched
                        // once and then found in the cache on its second turn.
                        mDownloadUrlArray.remove(url);
                        // The step update uses integer division: with 80 percent, five files and
                        // one left, 20 + 320 / 5 gives 84.
                        if (mDownloadUrlArray.size() > 0) {
                            ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress(100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size())) / mDownloadFileNumber);
                            startDownloadContentFile(mDownloadUrlArray.get(0), 0);
                        } else {
                            ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress(100);
                            startTalking();
                        }
                    } else {
                        if (repeatNumber < 2) {
                            startDownloadContentFile(url, repeatNumber + 1);
                        } else {
                            showDownloadFailed();
                        }
                    }
                }
            });
        } else {
            // Counting a cached file as done keeps the queue and the progress formula in step with
            // the download branch.
            mDownloadUrlArray.remove(url);
            if (mDownloadUrlArray.size() > 0) {
                ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress(100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size())) / mDownloadFileNumber);
                startDownloadContentFile(mDownloadUrlArray.get(0), 0);
            } else {
                ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress(100);
                startTalking();
            }
        }
    }

    /**
     * Loading continues whenever a final library file exists, even after a failed download, so an
     * older library is still used. Only a result of 0 records the new version. With no file at
     * all, a toast is shown and the activity finishes.
     */
    private void downloadSoResult(int resultCode) {
        File f = mContext.getDir("libs", mContext.MODE_PRIVATE);
        File targetFile = new File(f, "libmsc_kingsoft.so");
        if (targetFile.exists()) {
            Iflytek.init(mContext);
            startDownloadContent();
            if (resultCode == 0) {
                updateIflytekSoVersion(0);
            }
        } else {
            KToast.show(mContext, "初始化异常,请联系词霸客服");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * A load that took 1200 ms waits 1800 ms more; one that took 3000 ms or longer launches at
     * once.
     */
    private void startTalking() {
        int loadTime = (int) (System.currentTimeMillis() - mStartTime);
        // keep the loading screen visible for at least SMALLEST_TIME
        mView.postDelayed(() -> {
            if (getActivity() != null) {
                if (mSituationalDialoguesTalkContent != null) {
                    SituationalDialoguesTool.startTalkingActivity(mContext, mSituationalDialoguesTalkContent, mFromRank);
                    Utils.clearActivityAnimation(getActivity());
                    // The loading activity finishes 500 ms after the talking screen is started,
                    // not immediately.
                    mView.postDelayed(() -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }, 500);
                } else {
                    KToast.show(mContext, "打开页面对话异常,请联系词霸客服");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }, loadTime >= SMALLEST_TIME ? 0 : (SMALLEST_TIME - loadTime));
    }

    @Override
    public void setTipsContent(ArrayList<String> arrayList) {
        if (mTipsArray == null) {
            mTipsArray = new ArrayList<>();
        }
        mTipsArray.clear();
        mTipsArray.addAll(arrayList);
        if (mTipsArray.size() > 0) {
            mCurrentTipPosition = new Random().nextInt(mTipsArray.size());
            mHandler.removeCallbacks(refreshRunnable);
            mHandler.post(refreshRunnable);
        }
    }

    /**
     * Shows the current tip, advances and wraps the index, then reposts itself every TIME_DIVIDER
     * ms. It stops rescheduling once the activity is gone or the list is empty.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && (mTipsArray != null) && (mTipsArray.size() > 0)) {
                if (mCurrentTipPosition < mTipsArray.size()) {
                    mTipsView.setText(mTipsArray.get(mCurrentTipPosition));
                    mCurrentTipPosition++;
                }
                if (mCurrentTipPosition >= mTipsArray.size()) {
                    mCurrentTipPosition = 0;
                }
                mHandler.postDelayed(this, TIME_DIVIDER);
            }
        }
    };

    @Override
    public void reTry() {
        if (mDownloadUrlArray != null) {
            mDownloadUrlArray.clear();
        }
        startDownloadContent();
    }

    /**
     * Does nothing when detached; otherwise it shows the host's retry view and increments the
     * "talking_downloadfail" counter.
     */
    private void showDownloadFailed() {
        if (getActivity() != null) {
            ((SituationalDialoguesLoadingActivity) getActivity()).showRetryView();
            Utils.addIntegerTimes(mContext, "talking_downloadfail", 1);
        }
    }

    @Override
    public void onClose() {
        mDestroy = true;
        if (mDownloadUrlArray != null) {
            for (String url : mDownloadUrlArray) {
                OkHttpUtils.getInstance().cancelTag(url);
            }
        }
        OkHttpUtils.getInstance().cancelTag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL);
    }

}
