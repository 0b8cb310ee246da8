/*
 * Hosts two tabs of listening fragments in a ViewPager and connects them to
 * TextbookListeningDownloadService. Download and cancel requests posted to ListeningViewModel are
 * forwarded through ListeningConnection to the bound service. The service's progress, completion
 * and failure callbacks come back through the same connection to this activity, which turns them
 * into DownloadInfo objects for DownloadProgressViewModel. The connection is created before the
 * observers that use it, and its listener is cleared before unbinding.
 */
package com.velberia.listening;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.listening.download.DownloadInfo;
import com.velberia.listening.download.RequestWrapper;
import com.velberia.listening.download.TextbookListeningDownloadService;
import com.velberia.listening.fragment.CETListeningFragment;
import com.velberia.listening.fragment.TextbookListeningFragment;
import com.velberia.listening.viewmodel.DownloadProgressViewModel;
import com.velberia.listening.viewmodel.ListeningViewModel;

import java.util.ArrayList;
import java.util.List;

public class TextbookListeningInfoEntryActivity extends BaseActivity implements TextbookListeningDownloadService.OnProgressListener {
    private static final String TAG = TextbookListeningInfoEntryActivity.class.getSimpleName();
    /**
     * Built in onCreate in the same order as titles; the pager adapter indexes both by position.
     */
    private List<Fragment> fragments;
    private String[] titles;
    private ListeningConnection connection;
    private DownloadProgressViewModel downloadProgressViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbook_listening_layout);
        fragments = new ArrayList<>();
        titles = new String[2];
        titles[0] = "真题听力";
        titles[1] = "教材听力";
        fragments.add(new CETListeningFragment());
        fragments.add(new TextbookListeningFragment());
        SlidingTabs slidingTabs = (SlidingTabs) findViewById(R.id.textbook_entry_sliding_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.textbook_entry_viewpager);
        pager.setAdapter(new TextbookAdapter(getSupportFragmentManager()));
        slidingTabs.setViewPager(pager);
        connection = new ListeningConnection();
        // Starting the service as well as binding it keeps it running after this activity unbinds,
        // until it is stopped.
        Intent intent = new Intent(this, TextbookListeningDownloadService.class);
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
        ListeningViewModel viewModel = new ViewModelProvider(this).get(ListeningViewModel.class);
        viewModel.getDownloadLiveData().observe(this, requestWrapper -> {
            // Requests that arrive before onServiceConnected, such as the last one redelivered
            // after the activity is recreated, are dropped by the connection.
            if (connection != null) {
                connection.download(requestWrapper);
            }
        });
        viewModel.getCancelLiveData().observe(this, requestWrapper -> {
            if (connection != null) {
                connection.cancel(requestWrapper);
            }
        });
        // Must exist before any callback arrives, since the callbacks below use it without a null
        // check.
        downloadProgressViewModel = new ViewModelProvider(this).get(DownloadProgressViewModel.class);
        connection.setProgressListener(this);
    }

    @Override
    public void onProgress(float progress, int totalByte, RequestWrapper requestWrapper) {
        if (requestWrapper == null) {
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.progress = ((int) (progress * 100));
        downloadInfo.status = 2;
        downloadInfo.requestWrapper = requestWrapper;
        downloadProgressViewModel.post(downloadInfo);
    }

    @Override
    public void onComplete(RequestWrapper requestWrapper) {
        if (requestWrapper == null) {
            return;
        }
        Log.d(TAG, "onComplete: ");
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.status = 0;
        downloadInfo.requestWrapper = requestWrapper;
        downloadProgressViewModel.done(downloadInfo);
    }

    @Override
    public void onFailed(RequestWrapper requestWrapper) {
        if (requestWrapper == null) {
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.progress = 0;
        downloadInfo.status = 5;
        downloadInfo.requestWrapper = requestWrapper;
        downloadProgressViewModel.post(downloadInfo);
    }

    /**
     * Returns the prebuilt fragments by position; the resume-only-current behaviour keeps the
     * off-screen tab at most started, never resumed.
     */
    private class TextbookAdapter extends FragmentPagerAdapter {

        public TextbookAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            connection.setProgressListener(null);
            unbindService(connection);
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; its only link is outsideListener,
     * which onDestroy clears. It relays requests to the service and passes the service's callbacks
     * on to outsideListener, dropping them when none is set.
     */
    private static class ListeningConnection implements ServiceConnection, TextbookListeningDownloadService.OnProgressListener {

        private TextbookListeningDownloadService downloadService;
        private TextbookListeningDownloadService.OnProgressListener outsideListener;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TextbookListeningDownloadService.DownloadBinder binder = (TextbookListeningDownloadService.DownloadBinder) service;
            downloadService = binder.getService();
            // Registers this connection, not the activity, with the service, so the activity can
            // be detached by clearing outsideListener without touching the service.
            downloadService.setOnProgressListener(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Stops the service calling back into this connection.
            downloadService.setOnProgressListener(null);
        }

        public void download(RequestWrapper requestWrapper) {
            // Until onServiceConnected runs, requests are dropped rather than queued.
            if (downloadService == null) {
                return;
            }
            downloadService.download(requestWrapper);
        }

        public void cancel(RequestWrapper requestWrapper) {
            if (downloadService == null) {
                return;
            }
            downloadService.cancel(requestWrapper);
        }

        public void setProgressListener(TextbookListeningDownloadService.OnProgressListener listener) {
            outsideListener = listener;
        }

        @Override
        public void onProgress(float progress, int totalByte, RequestWrapper requestWrapper) {
            if (outsideListener != null) {
                outsideListener.onProgress(progress, totalByte, requestWrapper);
            }
        }

        @Override
        public void onComplete(RequestWrapper requestWrapper) {
            if (outsideListener != null) {
                outsideListener.onComplete(requestWrapper);
            }
        }

        @Override
        public void onFailed(RequestWrapper requestWrapper) {
            if (outsideListener != null) {
                outsideListener.onFailed(requestWrapper);
            }
        }
    }
}
