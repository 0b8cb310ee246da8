package com.velberia.syseng;

import com.velberia.net.Downloader;
import com.velberia.struct.AbsEvent;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event engine: runs events on the main thread and keeps the queue of dictionary
 * downloads, which run one after another on a background thread.
 */
public class KSysEng extends SysEng {

    private static final KSysEng INSTANCE = new KSysEng();

    private final LinkedList<Downloader> mDownloadQueue = new LinkedList<>();
    private final ExecutorService mDownloadExecutor = Executors.newSingleThreadExecutor();
    private Downloader mRunning;

    public static KSysEng getInstance() {
        return INSTANCE;
    }

    public void addEvent(AbsEvent event) {
        runEvent(event);
    }

    /**
     * Whether the download is waiting in the queue or running.
     */
    public synchronized boolean IsDLEvent(Downloader downloader) {
        // The queue is searched with equals, while the running download is compared by identity.
        return downloader == mRunning || mDownloadQueue.contains(downloader);
    }

    public synchronized void addDLEvent(Downloader downloader) {
        // A download that is already queued or running is ignored, so it never runs twice at once.
        if (downloader == null || IsDLEvent(downloader)) {
            return;
        }
        mDownloadQueue.add(downloader);
        startNext();
    }

    /**
     * Takes the download out of the queue; a running one stops (it runs only while its state is
     * downloading).
     */
    public synchronized void DelDLEvent(Downloader downloader) {
        // A queued download is simply dropped. A running one is paused only while it is
        // downloading, and any other state is left as it is.
        if (!mDownloadQueue.remove(downloader) && downloader != null && downloader == mRunning
                && downloader.getState() == Downloader.STATE_DOWNLOADING) {
            downloader.setState(Downloader.STATE_PAUSE);
        }
    }

    private synchronized void startNext() {
        if (mRunning != null || mDownloadQueue.isEmpty()) {
            return;
        }
        final Downloader downloader = mDownloadQueue.poll();
        // Set before the task is submitted, so IsDLEvent sees it as running at once and no second
        // download starts.
        mRunning = downloader;
        mDownloadExecutor.execute(() -> {
            try {
                downloader.run();
            } finally {
                synchronized (KSysEng.this) {
                    mRunning = null;
                }
                startNext();
            }
        });
    }
}
