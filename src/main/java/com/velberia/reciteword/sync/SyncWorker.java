/*
 * WorkManager worker that logs its parameters when constructed and, when run, logs the call and
 * reports success without doing any sync work itself.
 */
package com.velberia.reciteword.sync;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncWorker extends Worker {

    private static final String TAG = SyncWorker.class.getSimpleName();

    public SyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Log.i(TAG, workerParams.toString());
    }

    @Override
    public Result doWork() {
        Log.i(TAG, "::doWork()");
        return Result.success();
    }
}
