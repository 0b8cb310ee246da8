/*
 * Holds the shared state of one dictionary whose files sit under a directory prefix. A subclass's
 * Init loads the count table and word list once and parses the info header. Separate arrays hold
 * whichever numbered content block is current. Callers pick a block with setDicIdx, setNextDicIdx
 * or setCapDicIdx, which store the number the path getters use and then call the subclass loader,
 * and two enable flags record how far loading has got. The GZip and copyStream helpers turn asset
 * or file streams into bytes or strings for the subclasses.
 */
package com.velberia.searchengine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public abstract class DicInfo {
    /**
     * Init fills these once from count.idx and the comma-separated index.lix.
     */
    public int[] nNumList = null;
    public String[] strList = null;
    /**
     * Content of the current block: explanation text, 2-byte index values and comma-separated
     * keys. Every block load replaces them, capword loads included.
     */
    public char[] m_chDic = null;
    public Integer[] m_shIdx = null;
    public String[] m_StrIdx = null;
    protected int m_nIndex;
    public final static int LANG_ENGLISH = 0;
    public final static int LANG_CHINESE = 1;
    public final static int LANG_CC = 3;
    public final static int LANG_EE = 2;
    
    protected int mLangFlag = DicInfo.LANG_ENGLISH;
    protected int mParamType = 0;
    
	public final static int LANG_EC = 0;
    public final static int LANG_CE = 1;

    /**
     * Several codes share values: EDictNoError and EDictExactMatch are both 0, and EDictCloseMatch
     * and EDictForward are both 1.
     */
    public static final int EDictNoError = 0;
    
    /**
	 * 直读词典: 不经过排序表定位
	 */
	public final static int EDictNotIndex = -5;
    /**
     * 无效的索引号
     */
    public static final int EDictInvalidIndex = -1;
    /**
     * exact match
     */
    public static final int EDictExactMatch = 0;
    /**
     * 普通模糊匹配
     */
    public static final int EDictCloseMatch = 1;
    /**
     * 前向模糊匹配
     */
    public static final int EDictForward = 1;
    /**
     * 后向模糊匹配
     */
    public static final int EDictBackward = -1;
    /**
     * 没找到
     */
    public static final int EDictNotFound = -2;
    /**
     * 词典已损坏
     */
    public static final int EDictBadDatabase = -3;
    /**
     * 内存分配失败
     */
    public static final int EDictOutOfMemory = -4;
    
    
    /**
     * 未找到idx文件
     */
    public static final int EIdxFileNotFound = -6;

    /**
     * These names are appended directly to mDicPath, so the path must end with a separator, e.g.
     * "dict/" gives "dict/count.idx".
     */
    private String mNumListName = "count.idx";
    private String mStrListName = "index.lix";
    private String mDicInfoName="info.txt";
    private String mDicPath = null;
    /**
     * Stays -1 until a block is chosen. The block path getters embed it, e.g. block 3 reads
     * "3.idx".
     */
    private int m_nDicIdx = -1;
    private boolean m_bInitEnable = false; // 初始化已经成功创建文件索引数组
    private boolean m_bContentEnable = false;// 在上面的基础上，词条数据也已经加载完成
    /**
	 * 是否是有效的词典的状态 0未初始化 1有效 -1无效
	 */
    private int m_DictStatus=0;
    private String mDicName="";
    private String verName="";
    private int verCode;

	public int getDictStatus() {
		return m_DictStatus;
	}

	public void setDictStatus(int dictStatus) {
		this.m_DictStatus = dictStatus;
	}

	/**
	 * Expects at least five '|'-separated fields: name, version name, version code, language flag
	 * and parameter type, e.g. "Name|1.0|3|0|0". Fewer fields or non-numeric codes throw, and null
	 * or empty text keeps the defaults.
	 */
	protected void DicInfoInit(String text){
        if(null != text && text.length() >0){
            String[] values=text.split("\\|");
            this.mDicName=values[0];
            this.verName=values[1];
            this.verCode=Integer.valueOf(values[2]);
            this.mLangFlag=Integer.valueOf(values[3]);
            this.mParamType=Integer.valueOf(values[4]);
        }
    }
    
    public abstract int Init();

    /**
     * mCapWordPath is set here, after the field initializers have run, so its null initializer
     * does not last. For example, "dict/" becomes "dict/capword/" where the separator is '/'.
     */
    public DicInfo(String path) {
        mDicPath = path;
        mCapWordPath = mDicPath + CAP_WORD_DIR_NAME + File.separator;
    }

	/**
	 * 词典初始化成功，返回true
	 * 
	 * @return
	 */
	public boolean isInitEnable() {
		return m_bInitEnable;
	}

	/**
	 * 初始化已经成功
	 * 
	 * @param enable
	 */
	public void setInitEnable(boolean enable) {
		m_bInitEnable = enable;
	}

    /**
     * 词典初始化已经成功，并且词条数据也已加载
     * @return
     */
    public boolean getEnable(){
        // True only when Init succeeded and a block's content has loaded.
        return m_bContentEnable && m_bInitEnable;
    }

    public void setContentEnable(boolean enable){
        m_bContentEnable = enable;
    }


	public String getVerName() {
        String version = verName;
        if (version == null) {
            version = "";
        }
        
        return version;
    }

	public int getVerCode() {
        return verCode;
    }

    public String getDicName(){
    	return mDicName;
    }
    
    public String getNumListName() {
        return mDicPath + mNumListName;
    }

    public String getStrListName() {
        return mDicPath + mStrListName;
    }
    
    public String[] mCapWordList;
    public int[] mCapNumList;
    private String mCapWordPath = null;
    final String CAP_WORD_DIR_NAME = "capword";
    public String getCapNumListName(){
    	return mCapWordPath + mNumListName;
    }
    public String getCapStrListName(){
    	return mCapWordPath + mStrListName;
    }

    private boolean mCapWordState = false;
    public boolean getCapWordState(){
    	return mCapWordState;
    }

    public void setCapWordState(boolean flag){
    	mCapWordState = flag;
    }
    public String getDicInfoName(){
       return mDicPath + mDicInfoName;
    }

    public int getLangFlag() {
        return mLangFlag;
    }
    
    public String getDicPath(){
    	return mDicPath;
    }

    public int getDicIdx() {
        return m_nDicIdx;
    }

    /**
     * Moves to the following block number, e.g. from -1 to 0 for the first block.
     */
    public int setNextDicIdx() {
        return setDicIdx(m_nDicIdx + 1);
    }

    public int setDicIdx(int idx) {

        // An unchanged number skips the reload and returns 2. The exception is while capword lists
        // are active, since a capword load may have overwritten the shared content arrays.
        if (m_nDicIdx == idx && !mCapWordState) {
            return 2;
        }
        // The number is stored before loading because the subclass builds its file names from it.
        // It stays stored even when loading fails.
        m_nDicIdx = idx;
        return LoadDictData(idx);
    }
    
    public int setCapDicIdx(int idx) {

        // Uses the same skip rule as setDicIdx, then the capword loader fills the same content
        // arrays.
        if (m_nDicIdx == idx && !mCapWordState) {
            return 2;
        }
        m_nDicIdx = idx;
        return LoadCapDictData(idx);
    }

    protected abstract int LoadDictData(int dicIdx);
    protected abstract int LoadCapDictData(int dicIdx);

    /**
     * Block paths join the prefix and the current block number, e.g. "dict/" and 3 give
     * "dict/3.dix". The capword variants put "capword" and a separator in between.
     */
    public String getDicExplainPath() {
        return mDicPath + m_nDicIdx + ".dix";
    }

    public String getIdxPath() {
        return mDicPath + m_nDicIdx + ".idx";
    }
    
    public String getLixPath() {
        return mDicPath + m_nDicIdx + ".lix";
    }
    
    public String getCapDicExplainPath() {
        return mCapWordPath + m_nDicIdx + ".dix";
    }

    public String getCapIdxPath() {
        return mCapWordPath + m_nDicIdx + ".idx";
    }
    
    public String getCapLixPath() {
        return mCapWordPath + m_nDicIdx + ".lix";
    }

    /**
     * 解压GZIP输入流中的数据，并按UTF-8转成字符串
     *
     * @param inStream InputStream
     * @return String
     * @throws IOException
     */
    public String GZipStreamToUTF8String(InputStream inStream, int cur) throws IOException {
        // Decompresses the whole stream and decodes it as UTF-8. The stream must start with a GZip
        // header, or the GZIPInputStream constructor throws IOException.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        GZIPInputStream gIn = new GZIPInputStream(inStream);
        copyStream(gIn, outStream, cur);
        return outStream.toString("UTF-8");
    }

    /**
     * Decompresses at most the first idx bytes and decodes them with the "unicode" charset. An idx
     * below 2 throws in copyStream.
     */
    public String GZipToString(InputStream in, int idx, int cur) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gIn = new GZIPInputStream(in);
        copyStream(gIn, idx, out, cur);
        return out.toString("unicode");
    }
    /**
     * 解压GZIP输入流中的数据，并按unicode转成字符串
     *
     * @param inStream InputStream
     * @return String
     * @throws IOException
     */
    public String GZipStreamToUnicodeString(InputStream inStream, int cur) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        GZIPInputStream gIn = new GZIPInputStream(inStream);
        copyStream(gIn, outStream, cur);
        return outStream.toString("unicode");
    }

    /**
     * Same decompression as the string helpers, but returns the raw bytes.
     */
    public byte[] GZipStreamToByte(InputStream inStream, int cur) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        GZIPInputStream gIn = new GZIPInputStream(inStream);
        copyStream(gIn, outStream, cur);
        return outStream.toByteArray();
    }

    protected void copyStream(InputStream in, int idx, OutputStream out, int cur) throws IOException {
        // Copies the first two bytes, then at most idx - 2 more in a single read, e.g. idx 10
        // gives 2 plus up to 8 bytes. A read may return fewer bytes than asked, and an empty
        // stream copies nothing.
        BufferedInputStream bIn = new BufferedInputStream(in);
        BufferedOutputStream bOut = new BufferedOutputStream(out);
        byte[] btId = new byte[idx - 2];
        byte[] btIndex = new byte[2];

        int length = bIn.read(btIndex);
        if (length == -1) {
            bOut.flush();
            return;
        } else {
            bOut.write(btIndex, 0, length);
            length = bIn.read(btId);
            if (length > 0) {
                bOut.write(btId, 0, length);
            }
        }
        // The flush moves the buffered bytes into out. Without it, a short copy would leave out
        // empty.
        bOut.flush();
    }

    /**
     * 循环读取输入流中的内容，并输出到指定的输出流中
     *
     * @param in  准备读取的输入流
     * @param out 准备输出的字节流
     * @throws IOException
     */
    protected void copyStream(InputStream in, OutputStream out, int cur) throws IOException {
        int length = -1;
        BufferedInputStream bIn = new BufferedInputStream(in);
        BufferedOutputStream bOut = new BufferedOutputStream(out);
        byte[] btId = new byte[2048];
        byte[] btIndex = new byte[2];
        // The first two bytes are read on their own. The rest of the stream is then drained in
        // 2048-byte chunks until it ends, and an empty stream copies nothing.
        length = bIn.read(btIndex);
        if (length == -1) {
            bOut.flush();
            return;
        } else {
            bOut.write(btIndex, 0, length);
            while ((length = bIn.read(btId)) != -1) {
                bOut.write(btId, 0, length);
            }
        }
        bOut.flush();
    }
}
