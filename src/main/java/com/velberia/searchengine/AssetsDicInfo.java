/*
 * Loads a dictionary stored in the app's assets. The constructor's Init call reads the word list,
 * the count table and the info header into the shared DicInfo fields. Later, setDicIdx or
 * setCapDicIdx from DicInfo calls LoadDictData or LoadCapDictData to pull in one numbered block of
 * index, explanation and key files. Plain files are read whole through copyStream and decoded with
 * the "unicode" charset, while the GZip helpers handle compressed ones. An optional capword
 * subfolder holds a second word list and block set that reuse the same content fields, so loading
 * a capword block replaces whatever main block was loaded.
 */
package com.velberia.searchengine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsDicInfo extends DicInfo {
    /**
     * These hide DicInfo's LANG_EC and LANG_CE and carry the same values.
     */
    public final static int LANG_EC = 0;
    public final static int LANG_CE = 1;
    private Context context;

    /**
     * Init runs at construction, so the asset files must exist when the object is built. Its
     * return code is dropped, and isInitEnable tells callers whether it worked.
     */
    public AssetsDicInfo(Context context, String path){
        super(path);
        this.context = context;
        Init();
    }
    @Override
    public int Init() {
        try {
            // A second call after success returns 2 without rereading anything. 1 means loaded,
            // and 0 means an exception stopped the load.
            if(isInitEnable()){
                return 2;
            }
            String strTmp;
            byte[] btTmp;
            strTmp=readAssetsLixFile(context, getStrListName());
            btTmp=ReadAssetsBytes(context, getNumListName());
            byte[] dicinfo=ReadAssetsBytes(context, getDicInfoName());
            // info.txt is decoded as two-byte little-endian characters up to the first zero pair.
            // DicInfoInit then splits it into name, version and flags.
            String dicInfoStr=KByteStream.toString(dicinfo, dicinfo.length, 0, 2);
            DicInfoInit(dicInfoStr);
            // Each 4-byte little-endian group becomes one count, and a trailing partial group is
            // dropped, e.g. 10 bytes give 2 entries.
            nNumList = new int[btTmp.length / 4];
            int tmp = btTmp.length / 4;
            for (int i = 0; i < tmp; i++) {
                nNumList[i] = KByteStream.toInt(btTmp, i * 4, 4);
            }
            // A missing main word list arrives here as null and throws, and the catch turns that
            // into a result of 0.
            strList = strTmp.split(",");
            setInitEnable(true);
            setDictStatus(1);
            
          //加载大写词典时候，添加判空逻辑，不致于程序through
            strTmp=readAssetsLixFile(context, getCapStrListName());
            // The capword lists are optional: a missing list or count file only clears the capword
            // state, and Init still returns 1.
            if(strTmp == null)
            	setCapWordState(false);
            else {
            	setCapWordState(true);
            	mCapWordList = strTmp.split(",");
            	btTmp = ReadAssetsBytes(context, getCapNumListName());
            	if(null == btTmp)
            		setCapWordState(false);
            	else {
            		setCapWordState(true);
            		mCapNumList = new int[btTmp.length / 4];
            		tmp = btTmp.length / 4;
            		for (int i = 0; i < tmp; i++) {
            			mCapNumList[i] = KByteStream.toInt(btTmp, i * 4, 4);
            		}
            	}
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            setInitEnable(false);
        }
        return 0;
    }

    /**
     * 获取Assao下lix后缀的词库文件索引文件
     *
     * @param context
     * @param path    assao路径
     * @return
     */
    public String ReadAssetsLix(Context context, String path) {
        // Unlike readAssetsLixFile, this reads a GZip-compressed asset. Any failure is logged and
        // gives null.
        try {
            Log.v("debug", "ReadAssetsLix:path=" + path);
            InputStream is = context.getAssets().open(path);
            return GZipStreamToUnicodeString(is, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Error", "ReadAssetsLix:path=" + path);
        }
        return null;
    }
    
    /**
     * Reads the asset uncompressed and whole, then decodes it with the "unicode" charset. Any
     * failure, including a missing asset, returns null, which Init and the block loaders treat as
     * an absent file.
     */
    private String readAssetsLixFile(Context context, String path){
    	String contant = null;
		try{
			InputStream is = context.getAssets().open(path);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            copyStream(is, outputStream, 0);
            contant = outputStream.toString("unicode");
		} catch (Exception e) {
		}
		return contant;
    }

    /**
     * 获取Assao下dix后缀的词典解释文件
     *
     * @param context
     * @param path    assao路径
     * @return
     */
    public char[] ReadAssetsDix(Context context, String path) {
        // Opens the asset through a file descriptor, then decompresses and decodes it the same way
        // as ReadAssetsLix. Returns null on any failure.
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            String contant = GZipStreamToUnicodeString(afd.createInputStream(), 0);
            return contant.toCharArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Uncompressed counterpart of ReadAssetsDix, used by both block loaders. Returns null on any
     * failure.
     */
    private char[] readAssetsDixFile(Context context, String path){
    	char[] contant = null;
		try{
			InputStream is = context.getAssets().open(path);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            copyStream(is, outputStream, 0);
            contant = outputStream.toString("unicode").toCharArray();
		} catch (Exception e) {
		}
		return contant;
    }

	/**
     * 获取Assao下idx后缀的词典索引文件
     *
     * @param context
     * @param path    assao路径
     * @return
     */
    public byte[] ReadAssetsBytes(Context context, String path) {
        // The buffer is sized from available() and filled by one read, so the result holds what
        // the stream reports as ready at once. Any exception, including a missing asset, yields
        // null.
        try {
            InputStream is = context.getAssets().open(path);
            int length = is.available();
            byte[] buffer = new byte[length];
            int len = is.read(buffer);
            if (length > len) {
                buffer[len] = 0;
            }
            return buffer;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected int LoadDictData(int idx) {
        // idx is checked only for its sign. The file names come from m_nDicIdx, which setDicIdx
        // stores before calling here.
        if (idx < 0) {
            setContentEnable(false);
            return EIdxFileNotFound;
        }
        byte[] btTemp = ReadAssetsBytes(context, getIdxPath());
        if (btTemp == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        } else {
            // Each little-endian 2-byte pair becomes an unsigned value, e.g. bytes 0x34 0x12 give
            // 4660.
            m_shIdx = new Integer[btTemp.length / 2];
            for (int i = 0; i < m_shIdx.length; i++) {
                m_shIdx[i] = KByteStream.toKInteger(btTemp, i * 2, 2);
            }
        }
        m_chDic = readAssetsDixFile(context, getDicExplainPath());
        // If a later file is missing, m_shIdx has already been replaced, content stays disabled
        // and the result is -6.
        if (m_chDic == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        }
        String strTemp = readAssetsLixFile(context, getLixPath());
        if (strTemp == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        } else {
            m_StrIdx = strTemp.split(",");
        }
        setContentEnable(true);
        return EDictNoError;
    }

	@Override
	protected int LoadCapDictData(int idx) {
        // Mirrors LoadDictData but reads from the capword subfolder. It writes the same m_shIdx,
        // m_chDic and m_StrIdx fields, so the main block must be loaded again before it can be
        // used.
        if (idx < 0) {
            setContentEnable(false);
            return EIdxFileNotFound;
        }
        byte[] btTemp = ReadAssetsBytes(context, getCapIdxPath());
        if (btTemp == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        } else {
            m_shIdx = new Integer[btTemp.length / 2];
            for (int i = 0; i < m_shIdx.length; i++) {
                m_shIdx[i] = KByteStream.toKInteger(btTemp, i * 2, 2);
            }
        }
        m_chDic = readAssetsDixFile(context, getCapDicExplainPath());
        if (m_chDic == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        }
        String strTemp = readAssetsLixFile(context, getCapLixPath());
        if (strTemp == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        } else {
            m_StrIdx = strTemp.split(",");
        }
        setContentEnable(true);
        return EDictNoError;
	}

}
