/*
 * Serves a dictionary packed as a zip archive: Init opens the archive and reads its info,
 * string-list and number-list entries into the inherited DicInfo fields, with the capital-word
 * lists as an optional extra. LoadDictData and LoadCapDictData later read the index, explanation
 * and lix entries into the same content fields. Every entry read goes through ReadBytes, ReadLix
 * or ReadDix, which need zf opened by Init and turn a full path under the dictionary directory
 * into an entry name by dropping that directory prefix. As a Runnable, run extracts the whole
 * archive into that directory through UnZipFile and records its progress in state.
 */
package com.velberia.searchengine;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipDicInfo extends DicInfo implements Runnable {
 	public static final int INIT =1;
	 public static final int RUNING =2;
	 public static final int FINISH =4;
	public static final int ERROR =5;
	private String zipFilePath;
	 /**
	  * Moves from INIT to RUNING when run starts, then to FINISH when UnZipFile returns, whatever
	  * its result; it becomes ERROR only if run itself throws.
	  */
	 private int state=INIT;
 	private ZipFile zf;
private File mFile;
	private boolean upZipEnable=true;
	public ZipDicInfo(String dicPath) {
		// dictionary directory is the zip path without its ".zip" suffix
		super(dicPath.substring(0, dicPath.length()-4)+File.separator);
		this.zipFilePath=dicPath;
		mFile=new File(zipFilePath);
		// Init runs after super has set the dictionary directory, because every entry lookup
		// strips getDicPath() from the requested path.
		Init();

	}
	 public  void StartThread(){
		
	 }

	@Override
	public int Init() {
		try {
			if (!mFile.exists()) {
				setInitEnable(false);
				return -1;
			}else{
				try {
					zf = new ZipFile(mFile);
				} catch (ZipException e) {
					mFile.delete();
					setInitEnable(false);
					Log.v("wmh","加载词库失败,删除词库");
					return 0;
				}
				 

					// All three of these entries must be present and non-empty; any null sends
					// control to the -2 branch.
					byte[] bData = ReadBytes(getDicInfoName());
					String sData = ReadLix(getStrListName());
					byte[] iData = ReadBytes(getNumListName());
					Log.v("wmh","ZipDicInfo:Init zipFilePath="+zipFilePath);
					if (bData != null && sData != null && iData != null) {
						String dicInfoStr = KByteStream.toString(bData, bData.length, 0, 2);
						DicInfoInit(dicInfoStr);
						
						// Each int takes 4 bytes, so a 12-byte entry gives 3 numbers, and a
						// 10-byte entry gives 2 with its last 2 bytes ignored.
						nNumList = new int[iData.length / 4];
						for (int i = 0; i < iData.length / 4; i++) {
							nNumList[i] = KByteStream.toInt(iData, i * 4, 4);
						}
						strList = sData.split(",");
						setInitEnable(true);
						setDictStatus(1);
						// The capital-word lists are optional: when either entry is absent,
						// capWordState is set to false but Init still returns 1.
						String capWordStr = ReadLix(getCapStrListName());
						if (capWordStr == null) {
							setCapWordState(false);
						} else {
							setCapWordState(true);
							this.mCapWordList = capWordStr.split(",");
							byte[] bData2 = ReadBytes(getCapNumListName());
							if (bData2 == null) {
								setCapWordState(false);
							} else {
								setCapWordState(true);
								mCapNumList = new int[bData2.length / 4];
								for (int i = 0; i < bData2.length / 4; i++) {
									mCapNumList[i] = KByteStream.toInt(bData2, i * 4, 4);
								}
							}

						}
						return 1;

					} else {
						setInitEnable(false);
						if (mFile.exists()) {
							mFile.delete();
						}
						return -2;
					}

				}


		} catch (Exception e) {
			 e.printStackTrace();
			 setInitEnable(false);
			 return 0;
		}
		 
	}

	@Override
	public void run() {
		try {
			state=RUNING;
			// getDicPath() ends with a separator, which UnZipFile needs because it appends entry
			// names to it directly.
			if(!UnZipFile(zipFilePath,getDicPath())){
				mFile.delete();// 解压失败则删除这个文件
				String dicuppath=mFile.getAbsolutePath();
				String dicup=dicuppath.substring(0, dicuppath.length()-4);
				// The partly extracted directory, the zip path without ".zip", is handed to
				// delFileEvent.
				new delFileEvent(new File(dicup)).ok();
			}
			state=FINISH;
			 upZipEnable=true;
		} catch (Exception e) {
			 e.printStackTrace();
			 state=ERROR;
		}
	}
	
	private byte[] ReadBytes(String filePath) {
             
		try{
		if (mFile==null||!mFile.exists()) {// 判断文件是否存在
			return null;
		}
		// A path equal to the dictionary directory plus "idx" becomes entry name "idx"; a missing
		// entry makes getEntry return null, the following getInputStream call throws, and the
		// catch returns null.
		ZipEntry	zipEntry = zf.getEntry(filePath.substring(getDicPath().length()));
	 
		InputStream in=zf.getInputStream(zipEntry);
 		
		// The size comes from the entry header; a size of 0 or an unknown -1 skips the read and
		// returns null.
		int size = (int)zipEntry.getSize();
		byte[] data=null;
		if(size>0){
		      Log.d("zip"," 1 path="+filePath);
				data = new byte[size];
				int l=0;
				int count=0;
				// Stops when the buffer is full, when the stream ends, or after 101 successful
				// reads; an early end leaves the unread tail of data as zeros.
				do{
					int ll=in.read(data, l, size-l);
					if(ll>=0){
						l+=ll;
						count++;
					}else{
						break;
					}
					if(l>=size){
						break;
					}
				}while(count<=100);
				in.close();
		  }
		return data;
		}catch(Exception e){
		 }
		return null;
	}

	/**
	 * @Title: ReadLix
	 * @Description: 读取索引文本
	 * @param filePath
	 * @return String
	 */
	public String ReadLix(String filePath) {
		try{
			Log.d("zip","path="+filePath);
			if (mFile==null||!mFile.exists()) {// 判断文件是否存在
				return null;
			}
			ZipEntry	zipEntry = zf.getEntry(filePath.substring(getDicPath().length()));
			InputStream in = zf.getInputStream(zipEntry);
			int size = (int)zipEntry.getSize();
			byte[] data=null;
			if(size>0){
			      Log.d("zip"," 1 path="+filePath);
					data = new byte[size];
					int l=0;
					int count=0;
					do{
						int ll=in.read(data, l, size-l);
						if(ll>=0){
							l+=ll;
							count++;
						}else{
							break;
						}
						if(l>=size){
							break;
						}
					}while(count<=100);
					
					in.close();
					Log.d("zip"," end path="+filePath);
					return ByteArrayToString(data);
			  }
				
			 
		}catch(Exception e){
		 }

		return null;
	}

	/**
	 * Same read as ReadLix, but the decoded text is returned as a char array for the explanation
	 * data.
	 */
	public char[] ReadDix(String filePath) {
		try{
			if (mFile==null||!mFile.exists()) {// 判断文件是否存在
				return null;
			}

			Log.d("zip","path="+filePath);
			ZipEntry	zipEntry = zf.getEntry(filePath.substring(getDicPath().length()));
			InputStream in = zf.getInputStream(zipEntry);
			int size = (int)zipEntry.getSize();
			byte[] data=null;
			if(size>0){
			      Log.d("zip"," 1 path="+filePath);
					data = new byte[size];
					int l=0;
					int count=0;
					do{
						int ll=in.read(data, l, size-l);
						if(ll>=0){
							l+=ll;
							count++;
						}else{
							break;
						}
						if(l>=size){
							break;
						}
					}while(count<=100);
					
					in.close();
					Log.d("zip"," end path="+filePath);
					return ByteArrayToCharArray(data);
			  }
		}catch(Exception e){
		 }

		return null;
	}
	protected String ByteArrayToString(byte[] data) throws java.io.IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos);
		bos.write(data);
		bos.flush();
		return baos.toString("unicode");
	}
	protected char[] ByteArrayToCharArray(byte[] data) throws java.io.IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos);
		bos.write(data);
		bos.flush();
		return baos.toString("unicode").toCharArray();
	}
	 
	@Override
	public int LoadDictData(int DicNo) {
		if (DicNo < 0) {
			setContentEnable(false);
			return -6;
		}
		byte[] bData = ReadBytes(getIdxPath());
		if (bData == null) {
			setContentEnable(false);
			return -6;
		} else {
			// Two bytes per index value, so a 7-byte entry gives 3 values.
			m_shIdx = new Integer[bData.length / 2];
			for (int i = 0; i < m_shIdx.length; i++) {
				m_shIdx[i] = KByteStream.toKInteger(bData, i * 2, 2);
			}
		}
		
		m_chDic=ReadDix(getDicExplainPath());
		if(m_chDic==null){
		  setContentEnable(false);
		  return -6;
		}
		
		String sData = ReadLix(getLixPath());
		if (sData == null) {
			setContentEnable(false);
			return -6;
		} else {
			m_StrIdx = sData.split(","); 
		}
		setContentEnable(true);
		return 0;
	}

	// 选择性解压
	public static ArrayList<File> upZipSelectedFile(File zipFile, String unZipfileDirPath, String nameContains)
			throws ZipException, IOException {
		ArrayList<File> files = new ArrayList<File>();

		File unzipDir = new File(unZipfileDirPath);
		if (!unzipDir.exists()) {
			unzipDir.mkdir();
		}
		String unzipDirPrefix = unzipDir.getCanonicalPath() + File.separator;
		ZipFile zfile = new ZipFile(zipFile);
		Enumeration<?> zList = zfile.entries();
		ZipEntry ze = null;
		byte[] buf = new byte[9000];
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			if (ze.getName().contains(nameContains)) {
				// 以压缩包里面的目录结构生成文件路径 注意 这里 unZipfileDirPath 不以“/” 结尾。
				String path = unZipfileDirPath + File.separator + ze.getName();
				// The path's chars are turned back into ISO-8859-1 bytes and those bytes are read
				// as GB2312 to form the file name.
				path = new String(path.getBytes("8859_1"), "GB2312");
				File f = new File(path);
				// Entries whose canonical path falls outside the target directory are skipped, so
				// a name such as "../x" writes nothing.
				if (!f.getCanonicalPath().startsWith(unzipDirPrefix)) {
					continue;
				}
				if (ze.isDirectory()) {
					f.mkdirs();
					continue;
				}
				InputStream is = zfile.getInputStream(ze);
				// 如果文件夹不存在则创建文件夹。
				if (!f.exists()) {
					File parentFile = f.getParentFile();

					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}

					f.createNewFile();
				}
				OutputStream os = new FileOutputStream(f);
				int len;
				while ((len = is.read(buf)) > 0) {
					os.write(buf, 0, len);
				}
				is.close();
				os.close();
				files.add(f);
			}

		}
		return files;
	}

	/**
	 * 
	 * @Title: UnZipFile
	 * @Description: 解压文件
	 * @param zipfile 压缩文件路径
	 * @param outFileDir 解压目标目录
	 * @return boolean 返回类型
	 */
	public static boolean UnZipFile(String zipfile,String outFileDir) {
		// Extracts every entry into outFileDir, returning true when the stream is read to its end
		// and false when the zip is missing or anything throws; on a throw the zip file is
		// deleted.
		File f = new File(zipfile);
		if (!f.exists()) {
			return false;
		}
		InputStream in;
		try {
			in = new FileInputStream(zipfile);
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
			ZipEntry    entry = null;
			while ((entry = zin.getNextEntry()) != null) {
				byte[] tmp = new byte[4096];
				String szName = entry.getName();
				// Entries containing "../" are skipped so nothing is written above outFileDir.
				if (szName.contains("../")) {
					continue;
				}
				// outFileDir is used as a prefix with no separator added, so it must end with one.
				String fileName = outFileDir + szName;
				File outFile = new File(fileName);
				// Files already present are kept, not overwritten, so extracting again only fills
				// in what is missing.
				if (outFile.exists())
					continue;
				if (entry.isDirectory()) {
					outFile.mkdirs();
					continue;
				}
				File out = outFile.getParentFile();
				if (out != null && !out.exists()) {
					out.mkdirs();
				}
				FileOutputStream stream = new FileOutputStream(outFile);
				BufferedOutputStream bUffOutStream = new BufferedOutputStream(
						stream, 4096);
                int b;
                while((b=zin.read(tmp,0,4096))!=-1){
					bUffOutStream.write(tmp, 0, b);
				}
				bUffOutStream.flush();
				bUffOutStream.close();
               }
				zin.close();
				Log.v("zip","end:UnZipFile="+zipfile);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("zip","Error:UnZipFile");
				f.delete();// 解压失败则删除这个文件
				return false;
			}
       
		
	}
	@Override
	protected int LoadCapDictData(int DicNo) {

		if (DicNo < 0) {
			setContentEnable(false);
			return -6;
		}

		byte[] bData = ReadBytes(getCapIdxPath());
		if (bData == null) {
			setContentEnable(false);
			return -6;
		} else {
			this.m_shIdx = new Integer[bData.length / 2];
			for (int i = 0; i < m_shIdx.length; i++) {
				m_shIdx[i] = KByteStream.toKInteger(bData, i * 2, 2);
			}
		}

		this.m_chDic = ReadDix(getCapDicExplainPath());
		if (m_chDic == null) {
			setContentEnable(false);
			return -6;
		}

		String sData = ReadLix(getCapLixPath());
		if (sData == null) {
			setContentEnable(false);
			return -6;
		} else {
			m_StrIdx = sData.split(",");
		}

		setContentEnable(true);
		return 0;
	}
}
