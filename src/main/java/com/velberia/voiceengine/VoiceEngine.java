/*
 * Reads voice pack files in two separate ways. PWM_OpenVoice loads a whole file into memory and
 * parses its format tag and block table into voiceEngine. PWM_PickVoiceData instead reopens a file
 * by path on each call and walks a multi-level character index down to a word list, then scans
 * sorted word records and copies the matching audio bytes into the caller's buffer. All integers
 * are read as little-endian four-byte values and strings as two bytes per character through the
 * KSReadFile helpers.
 */
package com.velberia.voiceengine;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class VoiceEngine
{  
    private static final String TAG = "VoiceEngine";
    public static int ERR_NO = 0;
    public static long KSF_FILE_SHARE_READ = 1L;
    public static long KSF_FILE_SHARE_WRITE = 2L;
    public static long KSF_FILE_SHARE_DELETE = 4L;
    public static long KSF_GENERIC_WRITE = 1073741824L;
    public static long KSF_GENERIC_READ = 2147483648L;
    public static int KSF_INVALID_HANDLE_VALUE = 0;
    public static int KSF_FILE_BEGIN = 0;
    public static int KSF_FILE_CURRENT = 1;
    public static int KSF_FILE_END = 2;
    public static int KSF_INVALID_SET_FILE_POINTER = -1;
    public static int MAX_PATH = 260;
    public static int MAX_LEN = 80;
    public static int nBlockSize = 8192;
    public static int IDX_LEVEL = 3;
    
    /**
     * Errors are negative and EVoiceNoError is 0; PWM_PickVoiceData folds most failures into 0 and
     * reports only EVoiceSmallMemory separately.
     */
    public static int EVoiceBadDatabase = -3;
    public static int EVoiceNofile = -5;
    public static int EVoiceNoError = 0;
    public static int EVoiceNotFound = -2;
    public static int INVALID_SET_FILE_POINTER = -1;
    public static int EVoiceSmallMemory = -1;
    public static int EVoiceOutMemory = -4;
    
    /**
     * PWM_OpenVoice picks one of these from the four characters at offset 4; when none match,
     * audioFormat keeps 0, the same value as B25_FMT.
     */
    int B25_FMT = 0;
    int AMR_FMT = 1;
    int MP3_FMT = 2;
    
    /**
     * Filled by PWM_OpenVoice and replaced on each open; PWM_PickVoiceData never reads it.
     */
    private stPWVoicePack voiceEngine=new stPWVoicePack();
    public int PWM_OpenVoice(String filePath) throws IOException {
        char magicB25[] = new char[]{'B', '2', '5', '\0'};
        char magicAmr[] = new char[]{'A', 'M', 'R', '\0'};
        char magicMp3[] = new char[]{'M', 'P', '3', '\0'};
        char netstr[]=new char[4];
        InputStream inputStream= null;
        byte netBuf[];
        int i, iStartPos;
        iStartPos=4;
        // The whole file is held in netBuf so the header and block table can be parsed by offset
        // without further file reads.
        inputStream = new FileInputStream(filePath);
        netBuf = new byte[inputStream.available()];
        inputStream.read(netBuf);
        inputStream.close();
        KSReadFile_F(netBuf,netstr,iStartPos,4);
        // the block count is stored at a fixed header offset
        iStartPos=64;
        if( netstr[0] == magicB25[0] && netstr[1] == magicB25[1] && netstr[2] == magicB25[2] && netstr[3] == magicB25[3])
            voiceEngine.audioFormat = B25_FMT;
        else if( netstr[0] == magicAmr[0] && netstr[1] == magicAmr[1] && netstr[2] == magicAmr[2] && netstr[3] == magicAmr[3])
            voiceEngine.audioFormat = AMR_FMT;
        else if( netstr[0] == magicMp3[0] && netstr[1] == magicMp3[1] && netstr[2] == magicMp3[2] && netstr[3] == magicMp3[3])
            voiceEngine. audioFormat = MP3_FMT;
            
        // A file too short to hold the four count bytes at offset 64 is rejected before they are
        // read.
        if (netBuf.length < iStartPos + 4)
            return EVoiceBadDatabase;
        int blockCount = KSReadFile_LInt(netBuf,iStartPos);
        iStartPos+=4;
        // each block needs at least a string terminator and two 4-byte counts
        if (blockCount < 0 || blockCount > (netBuf.length - iStartPos) / 6)
            return EVoiceBadDatabase;
        voiceEngine.iBlockCount = blockCount;
        
        voiceEngine.szIndexPath = filePath;
        voiceEngine.pVoiceBlocks = new stPWVoiceBlock[voiceEngine.iBlockCount];
        // Each block entry is a stored string followed by a file count and an index count; for a
        // name "ab" the counts start six bytes after the name, because three two-byte units
        // including the terminator are skipped.
        for(i = 0; i < voiceEngine.iBlockCount; i++) {
            voiceEngine.pVoiceBlocks[i] = new stPWVoiceBlock();
            voiceEngine.pVoiceBlocks[i].pLastFile = KSReadFile_String(netBuf,iStartPos);
            iStartPos+=(PWM_StringLength(voiceEngine.pVoiceBlocks[i].pLastFile)+1)*2;
            // Rejects a block whose two four-byte counts would run past the end of netBuf.
            if (iStartPos < 0 || iStartPos > netBuf.length - 8)
                return EVoiceBadDatabase;
            voiceEngine.pVoiceBlocks[i].iFileCount = KSReadFile_LInt(netBuf,iStartPos);
            iStartPos+=4;
            voiceEngine.pVoiceBlocks[i].iIndexCount = KSReadFile_LInt(netBuf,iStartPos);
            iStartPos+=4;
        }
        return EVoiceNoError;
    }
    /**
     * Scans count records of string, length and position from the current file position; on an
     * exact match it stores the length in pRet and returns the position. The scan stops early at
     * the first string that compares greater than key, so searching "bat" through "ant", "bee"
     * returns EVoiceNotFound at "bee". A read failure ends the scan, and pRet is left unchanged
     * when nothing matches.
     */
    int GetVoiceOffset(RandomAccessFile inputFile, String key, int count, KInteger pRet) {
        int i, iLen;
        String tStr;
        for(i = 0; i < count; i++) {
            try {
		tStr = KSReadFile_String(inputFile);
		iLen = KSReadFile_Int(inputFile);
		int pos = KSReadFile_Int(inputFile);
		if (key.equals(tStr)) {
                     pRet.value = iLen;
                     return pos;
                }
		if (tStr.compareTo(key) > 0) {
                     return EVoiceNotFound;
                }
            } catch (Exception e) {
     		e.printStackTrace();
     		break;
            }
        }
        return EVoiceNotFound;
    }
        
    /**
     * Mutable holder used as an out-parameter for counts and lengths passed between the lookup
     * methods.
     */
    public class KInteger {
        
        int value=0;
        public KInteger(int nValue){
            value=nValue;
        }
    }
    /**
     * Each level is a run of twelve-byte entries (character, child count, offset). The first entry
     * whose character is not below key[currlevel] is taken: at level 1 its offset and count are
     * returned, otherwise the search seeks to its offset and recurses one character deeper. For
     * "go" with two levels, the 'g' entry leads to a second level whose 'o' entry gives the word
     * list.
     */
    int GetWordListOffset(RandomAccessFile inputFile, char[] key, int count, int level, int currlevel, KInteger pRet) {
        int tempInt;
        char tempChar;
        // stays -1 when no index entry matches
        int i, iret = -1;
        stIdxNode pIdxNode = null;
        // An empty level gives EVoiceBadDatabase, which PWM_PickVoiceData treats like any other
        // negative result, as not found.
        if (count <= 0) {
        return EVoiceBadDatabase;
        }
        // Keys shorter than the index depth use 0 here, so at that level the first entry is taken.
        if (key.length > currlevel) {
            tempChar = key[currlevel];
        } else {
            tempChar = 0;
        }
        for (i = 0; i < count; i++) {
            tempInt = KSReadFile_Int(inputFile);
            if (tempChar > tempInt) {
                try {
                    // Skips this entry's count and offset to reach the next entry's character.
                    inputFile.skipBytes(8);
                } catch (IOException e) {
                        e.printStackTrace();
                }
                    continue;
            } else {
                pIdxNode = new stIdxNode();
                pIdxNode.indexChar = tempInt;
                pIdxNode.indexCount = KSReadFile_Int(inputFile);
                pIdxNode.offset = KSReadFile_Int(inputFile);
                if (level == 1) {
                    iret = pIdxNode.offset;
                        pRet.value = pIdxNode.indexCount;
                } else {
                    KSSetFilePointer_F(inputFile,pIdxNode.offset);
                    iret = GetWordListOffset(inputFile, key, pIdxNode.indexCount, level - 1, currlevel + 1, pRet);
                }
                break;
            }
        }
        PWM_MemoryFree(pIdxNode);
        return iret;
    }
    public int PWM_PickVoiceData(String VoicePack,String Word, byte[] pDest, int iLen, int nIndexLevel)
    {
    	RandomAccessFile file = null;
    	try {
    	KInteger count=new KInteger(0);
    	// A null word returns 0 before any file is opened.
    	if( Word == null )
    		return 0;
    	
    	int offset;
    	
        File f = new File(VoicePack);
        if(!f.exists()) {
        	return 0;
        }
        
        file = new RandomAccessFile(VoicePack,"r");
        // The integer at offset 4 is the number of entries in the top index level; nIndexLevel
        // sets how many levels are walked.
        KSSetFilePointer_F(file,4);
        int idxoffset=KSReadFile_Int(file);
        int wordOffset = GetWordListOffset(file, Word.toCharArray(), idxoffset, nIndexLevel, 0, count);
        Log.v(TAG,"wordOffset:" + wordOffset);
        // Covers both -1, when no entry qualifies, and EVoiceBadDatabase, when a level is empty.
        if (wordOffset < 0) {
            return 0;
        }
        KSSetFilePointer_F(file,wordOffset);
        KInteger nRet = new KInteger(0);
        // count.value, taken from the deepest index entry, is the number of word records to scan.
        offset = GetVoiceOffset(file, Word, count.value, nRet);
        int nStrLen = nRet.value;
        // A word that is not found leaves nRet at 0, so the result is 0.
        if (nStrLen <= 0) {
            return 0;
        }
        // Returns EVoiceSmallMemory without copying when the audio exceeds iLen or there is no
        // destination.
        if (nStrLen > iLen || pDest == null) {
            return EVoiceSmallMemory;
        }
        KSSetFilePointer_F(file,offset);
        // The read may return fewer bytes than requested, but nStrLen is still reported as the
        // length.
        KSReadFile_F(file, pDest, nStrLen);
        file.close();
    	
        return nStrLen;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return 0;
    	} finally {
    		if (file != null) {
    			try {
    				file.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }
    void PWM_CloseVoice(Object hVoice)
    {
        stPWVoiceBlock voiceBlock;
        if( hVoice == null )
            return;
        stPWVoicePack voicePack;
        // The handle is cast to stPWVoicePack, so any other type of object throws
        // ClassCastException.
        voicePack = (stPWVoicePack)hVoice;
        for(int i = 0; i < voicePack.iBlockCount; i++)
        {
            voiceBlock = voicePack.pVoiceBlocks[i];
            if( voiceBlock.pLastFile != null )
                PWM_MemoryFree(voiceBlock.pLastFile);
        }
        
        PWM_MemoryFree(voicePack.pVoiceBlocks);
        PWM_MemoryFree(voicePack);
    }    
    class stPWVoiceBlock
    {
        String pLastFile;
        int iFileCount;
        int iIndexCount;
	}
    class stPWVoicePack
	{
        String szIndexPath;
        int iBlockCount;
        stPWVoiceBlock[] pVoiceBlocks;
        int audioFormat;
	}
    class stIdxNode 
    {
        int indexChar;
        int offset;
        int indexCount;
        int startPos;
        int endPos;
        int level;
        stIdxNode nextLevelIdx;
    };
    
    
    String PWM_StringCopy(String pOut, String pIn) {
    	return "";
    }
    /**
     * Counts UTF-16 units; PWM_OpenVoice steps over a stored string as (length + 1) * 2 bytes.
     */
    int PWM_StringLength (String string){
    	return string.length();
    }
    int PWM_StringCompare(String s1, String s2)
    {
        return 1;
    }
    String PWM_StringLowerCase (String string)
    {
        return "";
    }
    
    void PWM_MemoryFree(Object pMem )
    {
    }
    void PWM_MemoryAlloc(int iSize)
    {
    }
    
    boolean KSCloseFile_F(File pKFile )
    {
    	return false;
    }
    Object KSCreateFile_F(String Path, int dwDesiredAccess,int dwFlag)
    {
    	return null;
    }
    int KSGetFileSize_F(File hFile, int dwFlag)
    {
    	return 0;
    }
    /**
     * Returns 1 after seeking and 0 on an IOException; seeking past the end does not fail, and
     * later reads then reach end of file.
     */
    long KSSetFilePointer_F(RandomAccessFile inputFile,int lDistanceToMove)
    {
    	try {
		inputFile.seek((long)lDistanceToMove);
		return 1;
	} catch (IOException e) {
		e.printStackTrace();
		return 0;
	}
    }
    int KSReadFile_F(RandomAccessFile inputFile, byte[] lpBuffer, int nNumberOfBytesToRead)
    {
    	try {
			// Returns the number of bytes actually read, which may be fewer than requested, or -1
			// at end of file or on error.
			return inputFile.read(lpBuffer, 0, nNumberOfBytesToRead);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
    }
    int KSReadFile_F (byte[] lpBuffer,char[] net,int offset, int nNumberOfBytesToRead) {
         int len = 0;
         // Copies at most nNumberOfBytesToRead bytes and stops at the end of lpBuffer, returning
         // the count copied; negative bytes widen to chars at or above 0xFF80.
         while(offset < lpBuffer.length && len < nNumberOfBytesToRead){
             net[len] = (char)lpBuffer[offset];
             offset++;
             len++;
         }
         
         return len;
    }  
    int KSReadFile_F (byte[] lpBuffer,byte[] net,int offset, int nNumberOfBytesToRead) {
         int len = 0;
         // Copies from offset to the end of lpBuffer whatever nNumberOfBytesToRead is, so net must
         // hold lpBuffer.length - offset bytes or an ArrayIndexOutOfBoundsException is thrown.
         while(offset < lpBuffer.length ){
             net[len] = lpBuffer[offset];
             offset++;
             len++;
         }
         
         return len;
    }  
    int KSReadFile_Int(RandomAccessFile inputFile)
    {
    	try {
    		byte[] net = new byte[4];
			// If fewer than four bytes remain, the unfilled bytes stay zero, so a read at end of
			// file yields 0.
			inputFile.read(net);
			return KSReadFile_LInt(net,0);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
    }
    // strings are stored two bytes per character; only the low byte is kept
    String KSReadFile_String(byte[] lpBuffer, int offset) {
        StringBuffer sb=new StringBuffer();
        // Only the low byte of each pair is tested for the terminator, and a string without one
        // ends at the buffer's end; bytes 'a',0,'b',0,0,0 give "ab".
        while(offset < lpBuffer.length && lpBuffer[offset] != '\0' ) {
            char c=(char)lpBuffer[offset];
            sb.append(c);
            offset++;
            offset++;
        }
        
        return sb.toString();

    }
    String KSReadFile_String(RandomAccessFile inputFile) throws IOException
    {
    	StringBuffer sb=new StringBuffer();
    	char c='a';
		// c starts non-zero only to enter the loop; an unterminated string reaches end of file and
		// readByte throws EOFException.
		while(c != '\0' ) {
		  c=(char)(inputFile.readByte());
		  inputFile.readByte();
		  if( c != '\0') {
			  sb.append(c);
		}
		}
    	return sb.toString();
    }
    String KSReadFile_String(RandomAccessFile inputFile, int offset)
    {
    	try {
			// EOFException is an IOException, so end of file here also returns null.
			inputFile.seek((long)offset);
			return KSReadFile_String(inputFile);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
    }
    int KSReadFile_Int(RandomAccessFile inputFile, int offset)
    {
    	try {
			inputFile.seek((long)offset);
			// Returns the single unsigned byte at offset, 0 to 255, or -1 at end of file or on
			// error.
			return inputFile.read();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
    }
    public static int KSReadFile_LInt(byte[] lpBuffer, int offset) {
            int mem=0;
            for(int i=0;i<4;i++){
            	// Little-endian: bytes 0x10, 0x27, 0, 0 give 10000, and a top byte of 0x80 or
            	// above gives a negative int.
            	mem+=(lpBuffer[i+offset]&0xFF)<<i*8;
            }
            return mem;
    }   
    public static int KSReadFile_HInt(byte[] lpBuffer, int offset) {
            int mem=0;
            for(int i=0;i<4;i++){
            	// Big-endian: the same bytes 0x10, 0x27, 0, 0 give 0x10270000, which is 270991360.
            	mem+=(lpBuffer[i+offset]&0xFF)<<(3-i)*8;
            }
            return mem;
    }
}
