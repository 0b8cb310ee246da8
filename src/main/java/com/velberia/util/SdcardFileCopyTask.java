/*
 * Moves the contents of a "powerword" folder on external storage into the Const.SDCard folder in
 * the background, reporting percent progress to registered listeners. getInstance hands out one
 * shared task and replaces it once it has finished. startWork checks a preference flag and the
 * isCoping guard before executing with the source and destination paths. doInBackground first
 * totals the sizes of all files, then moves the dict subfolder and calls ResInit if it was found,
 * then moves everything else. Each file goes through a .tmp copy that is renamed into place before
 * its source is deleted. onPostExecute calls onSuccess on every listener, clears the listeners and
 * counters, and marks the preference done only on success.
 */
package com.velberia.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;

/**
 * 文件拷贝
 */

public class SdcardFileCopyTask extends AsyncTask<String,Integer,Boolean>{

    /**
     * Preference key; true, the default when unset, means no run has yet succeeded.
     */
    private static final String DEFAULT_KEY = "is_first_copy_sd";


    private static SdcardFileCopyTask instance ;
    /**
     * Set on the main thread in startWork and cleared in onPostExecute, so it spans exactly one
     * execution.
     */
    private boolean isCoping = false;
    /**
     * Bytes copied so far in this run, added per file in copyFile on the background thread.
     */
    private long currentSize;
    private long totalFilesSize;

    /**
     * A set, so registering the same listener twice notifies it once. It is cleared after every
     * run, so listeners must register again for the next one.
     */
    private HashSet<OnCopySdFileListener> listenerHashSet = new HashSet<>();
    private SdcardFileCopyTask(){

    }

    /**
     * Single shared instance. An AsyncTask can execute only once, so a finished instance is
     * replaced by a new one for the next copy run.
     */
    public static SdcardFileCopyTask getInstance(){
        // A PENDING or RUNNING instance is returned unchanged, so every caller shares the run in
        // progress.
        if(instance == null || instance.getStatus() == Status.FINISHED){
            instance = new SdcardFileCopyTask();
        }
        return instance;
    }

    public void registerListener(OnCopySdFileListener listener){
        if(listener == null) {
            return;
        }
        listenerHashSet.add(listener);
    }

    public void unRegisterListener( OnCopySdFileListener listener){
        if(listener == null) {
            return;
        }
        listenerHashSet.remove(listener);
    }

    public boolean isCoping() {
        return isCoping;
    }

    /**
     * 开始拷贝
     */
    public void startWork(){
        // The flag has been stored as false after a successful run, so later calls return without
        // copying.
        if(!SharedPreferencesHelper.getBoolean(KApp.getApplication().getApplicationContext(), DEFAULT_KEY, true)){
            isCoping = false;
            return;
        }
        // Calling execute on the same AsyncTask again would throw IllegalStateException, so repeat
        // calls are ignored.
        if(isCoping) {
            return;
        }
        // Both paths end with a separator, so firstCopyDicFile can append "dict" directly.
        String src = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "powerword" + File.separator;
        String des = Const.SDCard + File.separator + "powerword" + File.separator;
        isCoping  = true;
        execute(src, des);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is a percent from 0 to 100 that copyFile publishes, delivered here on the main
        // thread.
        if(values.length > 0){
            Integer value = values[0];
                for (OnCopySdFileListener listener : listenerHashSet){
                    listener.onProgress(value);
                }
        }

    }

    /**
     * 拷贝实现，成功返回true，失败返回false
     * @param strings  0: 需要拷贝的路径  1： 拷贝到的路径
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        boolean result = false;
        try{
            String src = strings[0];
            String des = strings[1];
            // Sizes are summed before anything moves, so percentages cover the whole tree
            // including dict; for example, 50 MB copied out of 200 MB reports 25.
            totalFilesSize = getTotalFilesSize(src);
            // Sources are deleted as they are moved, so the full pass that follows meets only what
            // is left outside dict.
            firstCopyDicFile(src,des);
            // The result depends only on whether src exists. Any exception leaves it false, which
            // keeps the preference flag set for a retry.
            result = copyDirectories(src, des );
    } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    //获取所有文件的大小
    private long getTotalFilesSize(String src){
        long result = 0;
        File file = new File(src);
        if(file.isDirectory()){
            File[] sources = file.listFiles();
            for (File f : sources){
                if(f.isDirectory()){
                    result += getTotalFilesSize(f.getAbsolutePath());
                }else {
                    result += f.length();
                }
            }
        }else {
            // A plain file adds its own length; a missing path adds 0.
            result+= file.length();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean sucess) {
        super.onPostExecute(sucess);
        for (OnCopySdFileListener listener : listenerHashSet){
            listener.onSuccess();
        }
        listenerHashSet.clear();
        currentSize = 0l;
        totalFilesSize = 0l;
        isCoping = false;
        // A failed run, or one whose source folder is missing, leaves the flag true, so the next
        // startWork tries again.
        if(sucess) {
            SharedPreferencesHelper.setBoolean(KApp.getApplication().getApplicationContext(), DEFAULT_KEY, false);
        }
    }

    /**
     * The dict folder is moved first so ResInit can reload resources before the rest is copied.
     * Its errors are only printed, so the main copy still runs.
     */
    private void firstCopyDicFile(String src, String des){
        String dicSrc =  src + "dict" + File.separator;
        String dicDes =   des + "dict" + File.separator;
        try {
            boolean result = copyDirectories(dicSrc, dicDes);
            if (result){
                KApp.getApplication().ResInit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 进行目录拷贝，拷贝完成后删除源文件
     * @param source  源目录路径
     * @param dest  目标目录路径
     * @return    源目录不存在时返回false
     */
    private boolean copyDirectories(String source, String dest) throws Exception {
        File in  = new File(source);
        File out = new File(dest);

        // false is returned only here; the return values of nested calls are ignored, while their
        // exceptions propagate.
        if(!in.exists()){
            return false;
        }
        if(!out.exists()){
            out.mkdirs();
        }
        File[] files = in.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                String tempDes = out.getAbsolutePath()+ File.separator+file.getName();
                copyFile(file.getAbsolutePath(), tempDes);
            } else {
                // A subdirectory is handled by recursion, which copies its files and then deletes
                // it once it is empty.
                copyDirectories(in.getAbsolutePath()+"/"+file.getName(), out.getAbsolutePath()+"/"+file.getName());
            }
        }
        // Deleting a directory succeeds only when it is empty, so the source folder disappears
        // only if every child was removed.
        in.delete();
        return true;
    }

    /**
     * 文件拷贝，目标已存在时只删除源文件
     * @param sourceFile  源文件路径
     * @param destFile  目标文件路径
     * @return boolean
     */
    private boolean copyFile(String sourceFile,String destFile) throws Exception {
        File source = new File(sourceFile);
        File target = new File(destFile);
        // An existing target counts as done. The source is deleted without adding to currentSize,
        // so the final percent can stay below 100.
        if(target.exists()){
            source.delete();
            return true;
        }
        // Bytes go to a .tmp file and are renamed at the end, so a run interrupted midway never
        // leaves a partial file under the final name.
        File tempFile = new File(destFile+".tmp");
        // A leftover .tmp from an earlier interrupted run is removed before writing starts again.
        if(tempFile.exists()){
            tempFile.delete();
            tempFile.createNewFile();
        }
        FileInputStream inBuff   = new FileInputStream(source);
        FileOutputStream outBuff = new FileOutputStream(tempFile);
        FileChannel inChannel = inBuff.getChannel();
        FileChannel outChannel = outBuff.getChannel();
        long size = inChannel.size();
        long count = 0;
        // transferTo may move fewer bytes than requested, so the loop continues from the new
        // offset until all of size is written.
        while( count<size){
            count += inChannel.transferTo(count, size - count, outChannel);
        }
        currentSize += size;
        if(totalFilesSize > 0) {
            // Float division avoids integer truncation, e.g. 30 MB of 120 MB gives 0.25 * 100 =
            // 25.
            publishProgress((int) (((float) currentSize / (float) totalFilesSize) * 100));
        }
        Log.d("SdcardFileCopyTask", "copying: file = " + sourceFile + " progress: " + currentSize + "/" + totalFilesSize);
        tempFile.renameTo(target);
        inChannel.close();
        outChannel.close();
        inBuff.close();
        outBuff.close();

        // Deleting the source after the rename turns the copy into a move.
        source.delete();
        return true;
    }

}
