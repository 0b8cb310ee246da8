/*
 * Loads a dictionary from plain files on the file system rather than from assets. The
 * constructor's Init fills the count table, word list and info header through ReadFile.
 * LoadDictData, reached through DicInfo.setDicIdx, loads one numbered block. Text files are
 * decoded by KByteStream as two-byte little-endian characters instead of through a charset, and no
 * capword lists are read.
 */
package com.velberia.searchengine;

import java.io.File;
import java.io.FileInputStream;

public class FileDicInfo extends DicInfo {

    public FileDicInfo(String path){
        super(path);
        Init();
    }

    @Override
    public int Init() {
        try {
            byte[] btTmp = ReadFile(getNumListName());
            String strTmp;
            // A missing count.idx returns 0 here. A missing index.lix or info.txt reaches the
            // catch through a null array and also gives 0. Unlike the asset loader, every call
            // rereads all files and leaves the dictionary status unchanged.
            if (btTmp == null) {
                setInitEnable(false);
                return 0;
            }
            nNumList = new int[btTmp.length / 4];
            int tmp = btTmp.length / 4;
            for (int i = 0; i < tmp; i++) {
                nNumList[i] = KByteStream.toInt(btTmp, i * 4, 4);
            }
            btTmp = ReadFile(getStrListName());
            strTmp = KByteStream.toString(btTmp, btTmp.length, 0, 2);
            strList = strTmp.split(",");
            btTmp=ReadFile(getDicInfoName());
            String dicInfoStr=KByteStream.toString(btTmp, btTmp.length, 0, 2);
            DicInfoInit(dicInfoStr);
            setInitEnable(true);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            setInitEnable(false);
        }
        return 0;
    }

    private byte[] ReadFile(String path) {
        try {
            // Returns null when the file is absent or reading throws.
            File f = new File(path);
            if (f.exists()) {
                FileInputStream fileInputStream = new FileInputStream(f);
                int ileLen = (int) f.length();
                byte[] bytes = new byte[ileLen];
                int countFile = 0;
                int step = 100;
                // Reads until the file length is reached, the stream ends, or 101 reads have run.
                // The array is returned even if it is not full.
                do {
                    countFile += fileInputStream.read(bytes, countFile, ileLen - countFile);
                } while (countFile < ileLen && step-- > 0 && countFile >= 0);
                fileInputStream.close();
                return bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int LoadDictData(int dicIdx) {
        // dicIdx is only checked for its sign. The paths use the stored block number.
        if (dicIdx < 0) {
            setContentEnable(false);
            return EIdxFileNotFound;
        }
        byte[] btTemp = ReadFile(getDicExplainPath());
        byte[] bt = ReadFile(getIdxPath());
        if (bt == null || btTemp == null) {
            setContentEnable(false);
            return EIdxFileNotFound;
        } else {
            m_shIdx = new Integer[bt.length / 2];
            m_chDic = new char[btTemp.length / 2];
            for (int i = 0; i < bt.length / 2; i++) {
                m_shIdx[i] = KByteStream.toKInteger(bt, i * 2, 2);
            }
            // Bytes pair up low byte first, e.g. 0x41 0x00 becomes 'A'.
            m_chDic = KByteStream.toCharArray(btTemp, 0, btTemp.length);
            bt = ReadFile(getLixPath());
            String strTemp = KByteStream.toString(bt, bt.length, 0, 2);
            m_StrIdx = strTemp.split(",");
        }
        setContentEnable(true);
        return 0;
    }

	@Override
	protected int LoadCapDictData(int dicIdx) {

		// Returns 0 without reading any file or changing the content flag.
		return 0;
	}
}
