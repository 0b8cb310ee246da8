/*
 * Moves a "powerword" folder from external storage to the Const.SDCard location, once per install.
 * startWork reads a preference flag and the running flag, then executes with the source and target
 * paths. The background step first sums the byte size of the tree. It then moves the "dict"
 * subfolder and runs resInit if that worked, then moves the rest, deleting each source file after
 * copying it. Percent progress and the final result reach the registered listeners on the UI
 * thread. The flag is set to false only after a successful run, so a failed run is tried again on
 * the next startWork.
 */
package com.velberia.copy;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.Iterator;

public class SdcardFileCopyTask extends AsyncTask<String, Integer, Boolean> {
    private static SdcardFileCopyTask instance;
    /**
     * Set to true in startWork before execute and to false in onPostExecute.
     */
    private boolean isCoping = false;
    /**
     * Missing key reads as true, so a fresh install copies.
     */
    private static final String DEFAULT_KEY = "is_first_copy_sd";
    /**
     * A set, so a listener registered twice is still notified once per event.
     */
    private HashSet<OnCopySdFileListener> listenerHashSet = new HashSet<>();
    /**
     * totalFilesSize is fixed before copying starts, and currentSize grows as files are copied;
     * their ratio gives the percentage.
     */
    private long totalFilesSize;
    private long currentSize;


    private SdcardFileCopyTask() {
    }

    /**
     * Lazy singleton with no locking, so it must be called from one thread. A finished instance is
     * replaced by a new one, as an AsyncTask can execute only once.
     */
    public static SdcardFileCopyTask getInstance() {
        if (instance == null || instance.getStatus() == Status.FINISHED) {
            instance = new SdcardFileCopyTask();
        }
        return instance;
    }

    public void registerListener(OnCopySdFileListener listener) {
        if (listener == null) {
            return;
        }
        listenerHashSet.add(listener);
    }

    public void unRegisterListener(OnCopySdFileListener listener) {
        if (listener == null) {
            return;
        }
        listenerHashSet.remove(listener);
    }


    public boolean isCoping() {
        return isCoping;
    }

    public void startWork() {

        boolean firstCopySd = SharedPreferencesHelper.getBoolean(ApplicationDelegate.getApplicationContext(), DEFAULT_KEY, true);

        if (!firstCopySd) {
            isCoping = false;
            return;
        }
        // Guards against a second execute on the same instance while it is running.
        if (isCoping) {
            return;
        }

        String sourcePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "powerword" + File.separator;
        String targetPath = Const.SDCard + File.separator + "powerword" + File.separator;
        // Set before execute so that a dialog checking isCoping right after sees true.
        isCoping = true;
        execute(sourcePath, targetPath);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values.length > 0) {
            Integer progress = values[0];

            // Runs on the UI thread, so listeners can touch views directly.
            for (Iterator<OnCopySdFileListener> iterator = listenerHashSet.iterator(); iterator.hasNext(); ) {
                OnCopySdFileListener listener = iterator.next();
                listener.onProgress(progress);
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            String sourcePath = strings[0];
            String targetPath = strings[1];
            // The total is taken before any file moves, so files deleted during the copy still
            // count in the denominator.
            totalFilesSize = getTotalFilesSize(sourcePath);
            firstCopyDicFile(sourcePath, targetPath);
            // The task result comes from the whole-tree pass; the dict pass catches its own errors
            // and its result only decides whether resInit runs.
            return copyDirectories(sourcePath, targetPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private long getTotalFilesSize(String sourcePath) {
        final File sourceFile = new File(sourcePath);
        long totalSize = 0L;
        // Recursive byte sum. For example, a folder with a 3 KB file and a subfolder holding a 5
        // KB file gives 8 KB. A plain file gives its own length.
        if (sourceFile.isDirectory()) {
            File[] files = sourceFile.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    totalSize += getTotalFilesSize(file.getAbsolutePath());
                } else {
                    totalSize += file.length();
                }
            }
        } else {
            totalSize = sourceFile.length();
        }
        return totalSize;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);

        // Every listener gets onSuccess whether isSuccess is true or false.
        for (Iterator<OnCopySdFileListener> iterator = listenerHashSet.iterator(); iterator.hasNext(); ) {
            OnCopySdFileListener listener = iterator.next();
            listener.onSuccess();
        }

        // Listeners and counters are cleared, and getInstance replaces this finished task with a
        // new one.
        listenerHashSet.clear();
        currentSize = 0L;
        totalFilesSize = 0L;
        isCoping = false;
        if (isSuccess) {
            SharedPreferencesHelper.setBoolean(ApplicationDelegate.getApplicationContext(), DEFAULT_KEY, false);
        }
    }

    private void firstCopyDicFile(String sourcePath, String targetPath) {
        // The paths come from startWork and already end in a separator, so appending "dict" forms
        // the subfolder path.
        String dictSourcePath = sourcePath + "dict" + File.separator;
        String dictTargetPath = targetPath + "dict" + File.separator;

        //迁移res的源text 约定对应的dict目录下
        try {
            boolean copyResSuccess = copyDirectories(dictSourcePath, dictTargetPath);
            // resInit runs only when the dict source folder existed; a missing folder makes
            // copyDirectories return false.
            if (copyResSuccess) {
                //初始化res的text
                IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                if (migrationTempCallback != null) {
                    migrationTempCallback.resInit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean copyDirectories(String sourcePath, String targetPath) throws Exception {
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);

        // A missing source returns false, and at the top level that false becomes the task result.
        if (!sourceFile.exists()) {
            return false;
        }

        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        File[] files = sourceFile.listFiles();
        for (File file : files) {

            if (file.isFile()) {
                String targetName = targetFile.getAbsolutePath() + File.separator + file.getName();
                copyFile(file.getAbsolutePath(), targetName);
            } else {
                // The result of the subfolder call is not checked; the loop continues with the
                // next entry either way.
                copyDirectories(sourceFile.getAbsolutePath() + "/" + file.getName(), targetFile.getAbsolutePath() + "/" + file.getName());
            }
        }
       // File.delete removes a directory only when it is empty, so the folder goes only if all its
       // children were moved.
       sourceFile.delete();
        return true;
    }

    private boolean copyFile(String sourceFilePath, String targetFilePath) throws Exception {
        File sourceFile = new File(sourceFilePath);
        File targetFile = new File(targetFilePath);
        // If the target already exists, the source is deleted without copying and its bytes are
        // not added to currentSize.
        if (targetFile.exists()) {
            sourceFile.delete();
            return true;
        }
        // Writing to a ".tmp" file and renaming afterwards means the final name appears only after
        // the full copy.
        File file = new File(targetFilePath + ".tmp");
        if (file.exists()) {
            file.delete();
            file.createNewFile();
        }

        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(file);
        FileChannel inChannel = inputStream.getChannel();
        FileChannel outChannel = outputStream.getChannel();
        long size = inChannel.size();
        long position = 0;
        // transferTo may move fewer bytes than requested, so the loop continues from the new
        // position until the whole size is done.
        while (position < size) {
            position += inChannel.transferTo(position, size - position, outChannel);
        }

        currentSize += size;
        // The check avoids dividing by zero. For example, 30 of 120 bytes gives 0.25, which is
        // published as 25.
        if (totalFilesSize > 0) {
            float percent = (float) currentSize / totalFilesSize;
            publishProgress((int) (100 * percent));
        }
        Log.d("SdcardFileCopyTask", "copying: file = " + sourceFilePath + " progress: " + currentSize + "/" + totalFilesSize);

        file.renameTo(targetFile);
        inChannel.close();
        outChannel.close();
        inputStream.close();
        outputStream.close();
        // The source is deleted after the rename, so each copied file is moved rather than
        // duplicated.
        sourceFile.delete();


        return true;
    }
}
