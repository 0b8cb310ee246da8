/*
 * Models one downloadable offline dictionary or voice pack and drives its download on top of
 * Downloader. setUrl derives the file paths, Start queues the bean with the KSysEng engine, and
 * Pause, cancelWaiting and deleteDownloadTask take it off the queue again. getStatus merges the
 * downloader state with what is on disk, comparing a cached file digest for voice packs and
 * version codes for other types, and getStrStatus turns that into display text. Download events
 * return through notifyDataSetChanged, which stores the status per ID, re-initialises the
 * dictionary on completion and forwards each event to mHandler and Res. File digests live in a
 * static map that every instance shares and that background threads fill.
 */
package com.velberia.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.StoragePathManager;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;
import com.velberia.file.SaveData;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.net.DownloadInfo;
import com.velberia.net.Downloader;
import com.velberia.searchengine.DicInfo;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.syseng.KSysEng;
import com.velberia.util.Res;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The CharSequence methods and toString all delegate to title, so they throw NullPointerException
 * if setTitle was given null.
 */
public class DictBean extends Downloader implements CharSequence, INotifyDataSetChanged {
    private String FileName;
    private String Info;
    /**
     * Matches the value Start returns when the bean is newly queued.
     */
    public static final int START_SUCCEED = 1;
    /**
     * Final path of the dictionary file, set only by setUrl; while it is null, exists() is false
     * and getStatus reports state 1.
     */
    private File mFile;
    private int ID;
    private String title;
    private String desc;
    private String pubDate;
    private String size;
    private String count;
    private int langFlag;
    private DicInfo mDictInfo;
    private int type;
    /**
     * Compared with the installed DicInfo version in getStatus; a larger value here yields state
     * 4, which getStrStatus shows as the update text.
     */
    private int verCode;//词典版本号
    private String verName;//词典版本名字
    private String logoName;
    /**
     * Expected digest for voice packs, compared case-insensitively with the cached digest of
     * mFile.
     */
    private String MD5;
    private boolean isBuy;
    private Drawable logoDrawable;
    /**
     * When non-null, receives every event after this bean has handled it.
     */
    private INotifyDataSetChanged mHandler;
    /**
     * Values for type; setType(String) falls back to 0 when the text is not an integer.
     */
    public static final int Type_TXT_Dic = 1;
    public static final int Type_TXT_Base_Dic = 11;
    public static final int Type_COLLINS = 5;
    public static final int Type_OXFORD = 4;
    public static final int Type_free_Voice = 3;
    private boolean spread;
    private String trait;

    /**
     * Together with flag, holds the state between the paired calls of getCurrentLength.
     */
    private int oldlenthg = 0;
    private boolean flag = false;

    private int DicLength;

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String md5) {
        this.MD5 = md5;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public int getDicLength() {
        return DicLength;
    }

    public void setDicLength(int dicLength) {
        DicLength = dicLength;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTrait() {
        return trait;
    }

    public void setTrait(String trait) {
        this.trait = trait;
    }

    /**
     * Parses the type from text, e.g. "4" gives Type_OXFORD, while "abc" or null prints a stack
     * trace and leaves type at 0.
     */
    public void setType(String type) {
        try {
            this.type = Integer.valueOf(type);
        } catch (Exception e) {
            e.printStackTrace();
            this.type = 0;
        }
    }

    /**
     * Directory read once in the constructor; file names are appended to it directly, so it has to
     * end with a path separator.
     */
    private String localPath;

    /**
     * Sets defaults: type 1 (Type_TXT_Dic), langFlag 1, and empty strings so the getters do not
     * return null; context is a field inherited from Downloader.
     */
    public DictBean(Context context) {
        super();
        FileName = "";
        ID = 0;
        title = "";
        desc = "";
        pubDate = "";
        size = "";
        count = "";
        langFlag = 1;
        type = 1;
        MD5 = "";
        isBuy = false;
        Info = "";
        this.context = context;
        spread = false;
        localPath = StoragePathManager.getDictLoaction();
    }

    public DicInfo getDictInfo() {
        return mDictInfo;
    }

    public void setDictInfo(DicInfo mDictInfo) {
        this.mDictInfo = mDictInfo;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean exists() {
        if (mFile != null) {
            return mFile.exists();
        }

        return false;
    }

    /**
     * Title and type must be set first: isOxford and isCollins read the title, and the type
     * decides whether hashing starts. Example: a title containing the Oxford marker gives FileName
     * "oxford.db", a download target of localPath + "oxford.db.tm" and mFile localPath +
     * "oxford.db".
     */
    public void setUrl(String url) {
        this.setUrlstr(url);
        FileName = SDFile.URL2FileName(url);
        if (isOxford()) {
            FileName = "oxford.db";
        } else if (isCollins()) {
            FileName = "collins.db";
        }
        // The downloader writes to the .tm name, while mFile points at the final name that
        // exists() and getStatus check.
        this.setLocalfile(localPath + FileName + ".tm");
        Log.d(TAG, getTitle() + " create mFile:" + localPath + FileName);
        this.mFile = new File(localPath + FileName);
        // Only voice packs are verified by digest, so only they start hashing here.
        if (type == Type_free_Voice) {
            calculateMD5();
        }

    }

    /**
     * Hashes on a new thread and fills the shared cache only when the entry is missing or null, so
     * calling setUrl again does not rehash. Exceptions are swallowed.
     */
    private void calculateMD5() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    if (!fileMD5Map.containsKey(mFile)
                            || fileMD5Map.get(mFile) == null) {
                        fileMD5Map.put(mFile, Utils.getFileMD5(mFile));
                    }
                    Log.d(TAG, "FileName:" + FileName + ",digest:"
                            + fileMD5Map.get(mFile) + ", using:"
                            + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                }
                // Listeners are notified even if hashing failed; getStatus then finds no digest
                // and reports state 4.
                KApp.getApplication().notifyOfflineDictUpdateListeners(
                        DictBean.this);
            }
        }).start();
    }

    public String getFileName() {
        return FileName;
    }

    /**
     * Maps known file names to short labels for the usage counters in Start and DeleteDic.
     * Example: "ee.dic" counts under "Download_Eng", while an unknown name such as "x.dic" counts
     * under "Download_x.dic".
     */
    private static HashMap<String, String> dictNameMap = new HashMap<String, String>();

    static {
        dictNameMap.put("EVoiceData.v00", "British");
        dictNameMap.put("UVoiceData.v00", "American");
        dictNameMap.put("ecfull.dic", "EngChn");
        dictNameMap.put("cefull2019.dic", "ChnEng");
        dictNameMap.put("eccg.dic", "rootsaffixes");
        dictNameMap.put("ec_weiji.dic", "Wik");
        dictNameMap.put("ec_tongfan.dic", "SyAn");
        dictNameMap.put("ec_cizu.dic", "Phrase");
        dictNameMap.put("ee.dic", "Eng");
    }

    /**
     * Returns 1 when the bean is newly queued with state 32, which getStrStatus shows as "0%".
     * Returns 2 when the engine already holds it, and then the state is left unchanged. Oxford and
     * Collins downloads also get a toast and a 20000 ms read timeout.
     */
    public int Start() {
        if (dictNameMap.get(FileName) != null) {
            Utils.addIntegerTimesAsync(context, "Download_"
                    + dictNameMap.get(FileName), 1);
        } else {
            Utils.addIntegerTimesAsync(context, "Download_" + FileName, 1);
        }
        if (isOxford() || isCollins()) {
            KToast.show(
                KApp.getApplication().getApplicationContext(),
                    "词典文件较大,下载过程中请耐心等待...");
            this.setReadTimeOut(20000);
        }
        Log.v(TAG, "Downloader:RUN start");
        // This check keeps the same bean from being added to the engine twice.
        if (!KSysEng.getInstance().IsDLEvent(this)) {
            this.setState(32);
            KSysEng.getInstance().addDLEvent(this);
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Sets state 2 (shown as paused) before removing the bean from the engine.
     */
    public void Pause() {
        Log.v(TAG, title + "PauseDict start");
        this.setState(2);
        KSysEng.getInstance().DelDLEvent(this);
    }

    /**
     * Calls Downloader's delete() on the caller's thread, then removes files on a background
     * thread. mFile must already be set by setUrl, because the thread dereferences it. Oxford and
     * Collins databases are removed through Context.deleteDatabase rather than by deleting mFile;
     * a broadcast is sent and the stored digest is cleared.
     */
    public void DeleteDic() {
        if (dictNameMap.get(FileName) != null) {
            Utils.addIntegerTimesAsync(context, "Delete_"
                    + dictNameMap.get(FileName), 1);
        } else {
            Utils.addIntegerTimesAsync(context, "Delete_" + FileName, 1);
        }
        delete();
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (mDictInfo != null) {
                    mDictInfo.setInitEnable(false);
                }
                Log.d(TAG, "mFile:" + mFile.getAbsolutePath());
                if (type != Type_OXFORD && type != Type_COLLINS) {
                    if (mFile.exists()) {
                        mFile.delete();
                    }
                }
                if (type == Type_OXFORD) {
                    // The manager is quit first, so its database is shut down before the file is
                    // removed.
                    OxfordOfflineDBManager.getInstance(context).quit();
                    boolean deleted = KApp.getApplication().getApplicationContext().deleteDatabase(Oxford.OXFORDDB_PATH);
                    Log.d(TAG, "delete oxford db:" + deleted);
                    Intent intent = new Intent("com.velberia.dict.delete");
                    intent.putExtra("filetype", "牛津");
                    KLocalReceiverManager.sendBroadcast(context, intent);
                    Utils.saveString(KApp.getApplication().getApplicationContext(), "OXFORD_OFFLINEDICT_FILE_MD5", "");
                } else if (type == Type_COLLINS) {
                    CollinsOfflineDBManager.getInstance(context).quit();
                    boolean deleted = KApp.getApplication().getApplicationContext().deleteDatabase(CollinsOfflineDBManager.DB_NAME);
                    Log.d(TAG, "delete oxford db:" + deleted);
                    Intent intent = new Intent("com.velberia.dict.delete");
                    intent.putExtra("filetype", "柯林斯");
                    KLocalReceiverManager.sendBroadcast(context, intent);
                    Utils.saveString(KApp.getApplication().getApplicationContext(), "COLLINS_OFFLINEDICT_FILE_MD5", "");
                }
                if (type == Type_free_Voice) {
                    // Dropping the cached digest makes a later getStatus miss the entry instead of
                    // matching a deleted file.
                    fileMD5Map.remove(mFile);
                }
            }
        }).start();

    }

    /**
     * Unlike DeleteDic, this keeps any finished file, database and cached digest, and only drops
     * the queue entry and the download.
     */
    public void deleteDownloadTask() {
        KSysEng.getInstance().DelDLEvent(this);
        delete();
    }

    static String TAG = "DictBean";
    /**
     * Shared by all beans. File equality compares path names, so two beans with the same path
     * share one entry. It is written from calculateMD5, refreshMd5 and DeleteDic.
     */
    private static HashMap<File, String> fileMD5Map = new HashMap<File, String>();

    @Override
    protected void onDelete() {
    }

    public int getID() {
        return this.ID;
    }

    /**
     * Also restores the status saved as "Status<ID>" (default 1) by notifyDataSetChanged, so
     * context must already be set. Non-numeric text throws NumberFormatException, which is not
     * caught here.
     */
    public void setID(String ID) {
        this.ID = Integer.valueOf(ID);
        this.state = SaveData.readPreferencesInt(context, "Status"
                + this.getID(), 1);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns 0 until the downloader has created its DownloadInfo.
     */
    public int getCompeletePercentage() {
        DownloadInfo downLoadInfo = getDownloadInfo();
        if (downLoadInfo == null) {
            return 0;
        } else {
            return downLoadInfo.getCompeletePercentage();
        }
    }

    /**
     * Works only in state 30, which getStrStatus shows as a percentage, and returns 0 otherwise.
     * Calls alternate: the first returns the sentinel -500, the second returns the change divided
     * by 1000.
     */
    public int getCurrentLength() {
        int Error = -500;
        if (getStatus() == 30) {
            DownloadInfo downLoadInfo = getDownloadInfo();
            if (downLoadInfo == null) {
                return 0;
            }
            // Alternate calls: the first records the start length, the second returns the delta
            if (!this.flag) {
                this.oldlenthg = downLoadInfo.getLengthTime();
                this.flag = true;
            } else {
                // Example: a first call that saw 120000 and a second that sees 370000 return
                // (370000 - 120000) / 1000 = 250, using integer division.
                Error = (downLoadInfo.getLengthTime() - this.oldlenthg) / 1000;
                this.flag = false;
            }
            if (downLoadInfo != null) {
                return Error;
            } else {
                return 0;

            }
        }
        return 0;
    }

    /**
     * Maps the result of getStatus to display text. Unrecognised codes include the number, e.g.
     * 200 gives the unknown-status text, "200", and the title.
     */
    public String getStrStatus() {
        int status = getStatus();

        if (status == 1) {
            return title
                    + context.getResources().getString(R.string.D_INIT);
        } else if (status == 2) {
            return title
                    + context.getResources().getString(R.string.D_PAUSE);
        } else if (status == 112) {
            return "网络连接失败," + title + "下载失败";
        } else if (status == 3) {
            // Covers non-TXT types whose getStatus reports 3 despite a newer version. Example: a
            // voice pack whose digest matches reports 3, but with verCode 2 against an installed
            // version 1 it still shows the update text.
            if (type != Type_TXT_Dic && mDictInfo != null && verCode > mDictInfo.getVerCode()) {
                return context.getResources().getString(R.string.D_UPDATE);
            }
            return title
                    + context.getResources().getString(R.string.D_FINISH);
        } else if (status == 119) {
            return context.getResources().getString(R.string.ERROR__NOTNET);
        } else if (status == 4) {
            return context.getResources().getString(R.string.D_UPDATE);
        } else if (status == 30) {
            // Assumes the downloader has a DownloadInfo whenever the state is 30.
            return getDownloadInfo().getCompeletePercentage() + "%";
        } else if (status == 32) {
            return "0%";
        } else if (status == 118) {
            return context
                    .getResources()
                    .getString(R.string.D_ERROR_CREATEFILE)
                    + "," + title + "下载失败";
        } else if (status == 117) {
            return context
                    .getResources()
                    .getString(R.string.toast_msg_net_connect_fail) + "," + title + "下载失败";
        } else if (status == 111) {
            return context
                    .getResources()
                    .getString(R.string.toast_msg_file_size_fail) + ", 请稍后再试";
        } else if (status == 113) {
            return context.getResources().getString(R.string.toast_msg_downloadfail_unknown);
        } else if (status == 121) {
            return context.getResources().getString(R.string.toast_msg_net_connect_timeout);
        } else if (status == 122) {
            return context.getResources().getString(R.string.toast_msg_ioerror_writetodisk_fail);
        } else {
            return context.getResources().getString(R.string.D_UNKNOWN)
                    + status + "," + title + "下载失败";
        }

    }

    /**
     * Returns 0 without a DicInfo, so any positive verCode counts as newer.
     */
    public int getDicVerCode() {
        if (mDictInfo != null) {
            return mDictInfo.getVerCode();
        }
        return 0;
    }

    /**
     * Hashes synchronously on the calling thread, unlike calculateMD5. It acts only for voice
     * packs, and a missing file leaves the cache untouched.
     */
    public void refreshMd5() {
        if (type == Type_free_Voice) {
            if(!mFile.exists()){
                return;
            }
            String md5 = Utils.getFileMD5(mFile);
            Log.d(TAG, getTitle() + " md5 is:" + md5);
            if (type == DictBean.Type_OXFORD) {
                Utils.saveString(KApp.getApplication()
                        .getApplicationContext(), "OXFORD_OFFLINEDICT_FILE_MD5", md5);
            } else if (type == DictBean.Type_COLLINS) {
                Utils.saveString(KApp.getApplication()
                        .getApplicationContext(), "COLLINS_OFFLINEDICT_FILE_MD5", md5);
            }
            fileMD5Map.put(mFile, md5);
        }
    }

    /**
     * Only states 3 and 1 are re-checked against disk; downloading, paused and error states pass
     * through unchanged. Example: a Collins bean with verCode 3 and installed version 2 gives 4;
     * with equal versions it gives 3; if the file is gone it gives 1.
     */
    public int getStatus() {
        int status = getState();
        if (status == 3
                || status == 1) {
            if (type == Type_OXFORD || type == Type_COLLINS) {
                Log.d("Dictbean", "state:" + status + ",title:" + this.getTitle() + ",verCode:" + this.verCode + ",getDicVerCode():" + getDicVerCode() + ",type:" + type + ", mFile:" + mFile);
            }
            if ((type == Type_OXFORD) && (mFile != null)) {
                Log.d("Dictbean", "mFile IS EXIST:" + mFile.exists());
            } else if ((type == Type_OXFORD) && (mFile == null)) {
                Log.d("Dictbean", "mFile is NULL");
            }
            // exists() also covers a null mFile, so the later mFile.exists() checks test the same
            // file again.
            if (this.exists()) {
                if (type == Type_free_Voice) {
                    if (!mFile.exists()) {
                        return 1;
                    }
                    String fileMd5 = DictBean.fileMD5Map.get(mFile);
                    // A null digest occurs while calculateMD5 is still running or after it failed,
                    // and it is reported as 4.
                    if (fileMd5 == null) {
                        return 4;
                    }
                    if (getMD5() != null && getMD5().equalsIgnoreCase(fileMd5)) {
                        return 3;
                    }

                    return 4;

                } else if (type == Type_OXFORD) {
                    if (!mFile.exists()) {
                        return 1;
                    }

                    if (verCode > getDicVerCode()) {
                        return 4;
                    }

                    return 3;

                } else if (type == Type_COLLINS) {
                    if (!mFile.exists()) {
                        return 1;
                    }

                    if (verCode > getDicVerCode()) {
                        return 4;
                    }

                    return 3;

                } else {
                    if (verCode > getDicVerCode()) {
                        if (this.type == Type_TXT_Dic) {
                            return 4;
                        }
                    }
                    return 3;
                }
            } else {
                return 1;
            }
        }
        return status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getLangFlag() {
        return langFlag;
    }

    /**
     * Non-numeric text throws NumberFormatException here.
     */
    public void setLangFlag(String langFlag) {
        this.langFlag = Integer.valueOf(langFlag);
    }

    public void setLangFlag(int langFlag) {
        this.langFlag = langFlag;
    }

    public String getVerName() {
        return verName;
    }

    /**
     * Installed version name: "v1.2.5" and a missing DicInfo both give "V1.0", and other names
     * pass through.
     */
    public String getLocalVerName() {
        if (mDictInfo != null) {
            if (mDictInfo.getVerName().equals("v1.2.5")) {
                return "V1.0";
            }
            return mDictInfo.getVerName();
        }
        return "V1.0";
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = Integer.valueOf(verCode);
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    /**
     * Returns "" instead of null when no logo name was set.
     */
    public String getLogoName() {
        if (logoName == null) {
            return "";
        }
        return logoName;
    }

    public Drawable getLogoDrawable() {
        return logoDrawable;
    }

    public void setLogoDrawable(Drawable drawable) {
        this.logoDrawable = drawable;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public char charAt(int index) {
        return title.charAt(index);
    }

    @Override
    public int length() {
        return title.length();
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return title.subSequence(start, end);
    }

    /**
     * Reached only from notifyDataSetChanged with codes of 112 and above. The default branch
     * appends the code, e.g. 119 gives the connect-failure text followed by "119".
     */
    private void ErrorMsg(int arg0, Object arg1, int arg2, int arg3) {
        String toastString;
        switch (arg0) {
            case 111:
                toastString = context
                        .getString(R.string.toast_msg_file_size_fail);
                break;
            case 118:
                toastString = context
                        .getString(R.string.toast_msg_create_file_fail);
                break;
            case 117:
                toastString = context
                        .getString(R.string.toast_msg_net_connect_fail);
                break;
            default:
                toastString = context
                        .getString(R.string.toast_msg_net_connect_fail) + arg0;
        }
        if (toastString.length() > 0) {
            makeText(context, toastString, Toast.LENGTH_SHORT);
        }
    }

    /**
     * arg0 picks the event: 112 and above go to ErrorMsg, 2 means finished, 3 failed, 4 a state
     * change with the new state in arg2, and 111 a size failure. Every event is then passed on to
     * mHandler and Res, whichever branch ran.
     */
    @Override
    public void notifyDataSetChanged(int arg0, Object arg1, int arg2, int arg3) {
        if (arg0 >= 112) {
            ErrorMsg(arg0, arg1, arg2, arg3);
        } else if (arg0 == 2) {
            Log.d(TAG, "词典下载完成. title:" + this.getTitle());
            makeText(
                    context,
                    context.getString(R.string.toast_msg_dic_download_success),
                    Toast.LENGTH_SHORT);
            // Re-initialises the dictionary info after a download finishes.
            if (mDictInfo != null) {
                mDictInfo.Init();
                mDictInfo.getDicName();
            }
            String savestr = getTitle();
            // The digest is refreshed before listeners are notified, so their calls to getStatus
            // see the new file's digest.
            refreshMd5();
            KApp.getApplication().notifyOfflineDictUpdateListeners(this);
            if (isOxford()) {
                // Only the side effect of getInstance is used; the returned manager is ignored.
                OxfordOfflineDBManager.getInstance(KApp.getApplication().getApplicationContext());

                Log.d(TAG, "oxford is just finished!  mDictInfo:" + this.mDictInfo);
                if (this.mDictInfo instanceof DBDictInfo) {
                    ((DBDictInfo) this.mDictInfo).setVerCode(this.getVerCode());
                }

                savestr = "牛津";
                // Stores verCode plus one, e.g. verCode 5 stores 6.
                Utils.saveInteger("OXFORDV_FLAG", this.getVerCode() + 1);
                Utils.saveInteger(context, "OXFORD_DL_" + Utils.getUID(), 1);
            } else if (isCollins()) {
                CollinsOfflineDBManager.getInstance(KApp.getApplication().getApplicationContext());

                Log.d(TAG, "collins is just finished!  mDictInfo:" + this.mDictInfo);
                if (this.mDictInfo instanceof DBDictInfo) {
                    ((DBDictInfo) this.mDictInfo).setVerCode(this.getVerCode());
                }
                savestr = "柯林斯";
                Utils.saveInteger("COLLINSV_FLAG", this.getVerCode() + 1);
                Utils.saveInteger(context, "COLLINS_DL_"
                        + Utils.getUID(), 1);
                // Rewrites the saved list of shown dictionaries: any entry whose first field
                // parses to 2 gets second field "1", and each value is stored as "=>" plus that
                // field. Example: ["2","0"] becomes key "2" with value "=>1". A non-numeric first
                // field throws NumberFormatException.
                ArrayList<String[]> arrayList = Utils.dictShowStringToArrayList(BeanFactory.getShowingDicts());
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                for (String[] str : arrayList) {
                    if (Integer.parseInt(str[0]) == 2) {
                        str[1] = "1";
                    }
                    map.put(str[0], "=>" + str[1]);
                }
                Utils.saveDictStringMapToXml(map);
            }
            Log.d(TAG, "词典下载完成. 发送广播:" + savestr);
            Intent intent = new Intent("com.velberia.course.download.finish");
            intent.putExtra("filetype", savestr);
            KLocalReceiverManager.sendBroadcast(context, intent);

        } else if (arg0 == 3) {
            makeText(
                    context,
                    context.getString(R.string.toast_msg_dic_download_fail),
                    Toast.LENGTH_SHORT);
            // Titles without the Oxford marker are reported under the Collins label.
            if (isOxford()) {
                Utils.sendException(null, "牛津",
                        "离线词典下载失败");
            } else {
                Utils.sendException(null, "柯林斯",
                        "离线词典下载失败");
            }
        } else if (arg0 == 4) {
            // Maps the new state before saving it for setID: above 100 gives 1, 11 to 100 gives 2,
            // and anything else is saved as is. Examples: 118 saves 1, 32 saves 2, and 3 saves 3.
            if (arg2 > 100) {
                SaveData.writePreferencesInt(context, "Status" + this.getID(),
                        1);
            } else if (arg2 > 10) {
                SaveData.writePreferencesInt(context, "Status" + this.getID(),
                        2);
            } else {
                SaveData.writePreferencesInt(context, "Status" + this.getID(),
                        arg2);
            }
            // State 32 is the one Start sets when it queues the bean.
            if (arg2 == 32) {
                makeText(
                        context,
                        context.getString(R.string.toast_msg_add_download_queue),
                        Toast.LENGTH_SHORT);
            }
        } else if (arg0 == 111) {
            makeText(context,
                    context.getString(R.string.error_net_dic_file_size),
                    Toast.LENGTH_SHORT);
            if (isOxford()) {
                Utils.sendException(null, "牛津", "离线词典下载失败,空间不足");
            } else {
                Utils.sendException(null, "柯林斯", "离线词典下载失败,空间不足");
            }
        }
        // Forwarding happens last, so receivers see any status already saved above.
        if (mHandler != null) {
            mHandler.notifyDataSetChanged(arg0, arg1, arg2, arg3);
        }
        Res.getInstance().notifyDataSetChanged(arg0, arg1, arg2, arg3);
    }

    public void makeText(Context context, CharSequence msg, int LENGTH_SHORT) {
    }

    /**
     * Removes the bean from the queue and resets it to state 1, which getStatus then re-checks
     * against the file on disk.
     */
    public void cancelWaiting() {
        KSysEng.getInstance().DelDLEvent(this);
        this.setState(1);
    }

    /**
     * Matches on the title, not on type. setUrl, Start and notifyDataSetChanged use this check,
     * while getStatus and DeleteDic compare type.
     */
    public boolean isOxford() {
        return !Utils.isNull(getTitle()) && getTitle().contains("牛津");
    }

    public boolean isCollins() {
        return !Utils.isNull(getTitle()) && getTitle().contains("柯林");
    }
}
