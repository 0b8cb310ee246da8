/*
 * Checks a server for a newer build of the app, offers it in a dialog, downloads the package with
 * a progress notification and hands it to the system installer. requestADModel builds a signed
 * query URL, and the inner SAX handler fills the public update fields from the XML reply, then
 * posts message 1363 to the main-looper handler. That handler compares the parsed versionCode with
 * the installed one and may call showUpdateDialog, whose confirm button starts downloadTheFile on
 * a background thread. The thread posts progress or failure messages back to the same handler,
 * which redraws the notification and, on success, the download ends by launching installApk. The
 * context, notification and manager fields are shared between these steps, so requestADModel and
 * downloadTheFile must run before the handler relies on them.
 */
package com.velberia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance carries a check-and-download cycle; its fields are written by the parser and the
 * download thread and read on the main thread.
 */
public class AppUpdateUtil {

    /**
     * Parsed from the reply; stays -1 when the reply has no versionCode element, so the installed
     * version then always compares as up to date.
     */
    public int versionCode = -1;
    /**
     * Installed version, read in getCurrentVersion; -1 until then.
     */
    private int currentVersionCode = -1;
    /**
     * Text of every updateNote element in the reply, joined together; cleared at the start of each
     * parse.
     */
    public String updateNote = "";
    public String packageUrl = "";
    public String packageSize = "";
    public String version = "";

    /**
     * Static, so it blocks a second download even from another AppUpdateUtil instance; cleared
     * when the download thread finishes or throws.
     */
    private static boolean isDownloading = false;// 是否下载中了

    /**
     * Set by requestADModel and read by the handler for toasts, the notification and the dialog.
     */
    public Context context;

    /**
     * Reset to 0 on failure or when progress reaches 100.
     */
    public int _progress = 0;
    public Notification notification;
    public NotificationManager manager;
    /**
     * Time of the last notification redraw in milliseconds, used to throttle redraws to one per
     * 2000 ms.
     */
    public long showNotifyTime = 0;

    /**
     * Fetches and parses the update description on the calling thread; isCheck true marks a check
     * the user asked for, which gets feedback toasts and ignores the skip-this-version setting.
     */
    public void requestADModel(boolean isCheck, Context context) {
        // Nothing is checked at all when BaseUtils.isGoogleMarket() returns true.
        if (BaseUtils.isGoogleMarket()) {
            return ;
        }
        // Must be stored before parsing, since the handler reads this field once the document
        // ends.
        this.context = context;
        StringBuffer Url = getUrl(context);
        try {
            new ParserADModel(isCheck, context).parseRssByUrl(Url.toString());
        } catch (MalformedURLException e) {
            // Only a user-requested check reports the malformed URL; other failures are only
            // printed, and no dialog follows.
            if (isCheck) {
                KToast.show(context, R.string.ae8);
            }
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds MS_URL + "/service.php?mod=update&act=androidUpdate&uid=" + uuid + "&cks=" + the MD5
     * of "update" + "androidUpdate" + uuid + a fixed suffix, so the server can recompute the
     * checksum from the same inputs.
     */
    private StringBuffer getUrl(Context context) {
        String mod = "update";
        String act = "androidUpdate";
        String uuid = BaseUtils.getUUID(context);
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(UrlConst.MS_URL + "/service.php?mod=").append(mod)
                .append("&act=").append(act).append("&uid=")
                .append(uuid)
                .append("&cks=")
                .append(MD5Calculator.calculateMD5(mod + act
                        + uuid + "CKS_SALT_PLACEHOLDER"));
        return stringbuffer;
    }

    /**
     * On NameNotFoundException the field keeps its earlier value, -1 if never read.
     */
    public void getCurrentVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            currentVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * SAX handler that writes straight into the outer instance's fields; each element's text
     * arrives through characters and is committed in endElement.
     */
    private class ParserADModel extends DefaultHandler {


        Context main;
        boolean isCheck = false;
        /**
         * Pending text of the current element, filled by characters and consumed in endElement.
         */
        String value = "";
        /**
         * Name of the most recently opened element, which decides whether characters appends or
         * replaces.
         */
        String localName = "";

        public ParserADModel(boolean isCheck, Context main) {
            this.isCheck = isCheck;
            this.main = main;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // Drops notes left from an earlier parse by this instance.
            updateNote = "";
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
            // The installed version is read only after all fields are parsed; the handler runs on
            // the main looper, so the comparison and dialog happen there whatever thread did the
            // parsing.
            getCurrentVersion(main);
            Message msg = handler.obtainMessage(1363);
            msg.obj = isCheck;
            handler.sendMessage(msg);
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            this.localName = localName;
            if ("updateNote".equals(localName)) {
                updateNote = "";
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            if ("versionCode".equals(localName)) {
                // Integer.valueOf on the collected text, e.g. "118" gives 118.
                versionCode = Integer.valueOf(value);
            } else if ("showAd".equals(localName) || "showBaidu".equals(localName)) {

            } else if ("updateNote".equals(localName)) {
                // Appends, so several updateNote elements join into one note.
                updateNote += value;
            } else if ("packageUrl".equals(localName)) {
                packageUrl = value;
            } else if ("version".equals(localName)) {
                version = value;
            } else if ("packageSize".equals(localName)) {
                packageSize = value;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            super.characters(ch, start, length);
            // A parser may split one text node over several characters calls; inside updateNote
            // the pieces are joined so the note keeps all its text, while other elements keep the
            // text of the latest call.
            if ("updateNote".equals(localName)) {
                value += new String(ch, start, length);
            } else {
                value = new String(ch, start, length);
            }
        }

        /**
         * Opens the connection, sends the user token header and parses the body as UTF-8 with this
         * handler; network and parse errors propagate to requestADModel.
         */
        public void parseRssByUrl(String url)
                throws ParserConfigurationException, SAXException, IOException {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // External general and parameter entities are switched off so the reply cannot pull in
            // other resources.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = spf.newSAXParser();
            URL u = new URL(url);

            URLConnection connection = u.openConnection();
            connection.setRequestProperty("cbAuthorization", BaseUtils.getUserToken());
            // Only the connect step is limited, to 10 seconds.
            connection.setConnectTimeout(10*1000);
            InputStreamReader in = new InputStreamReader(connection.getInputStream(), "utf-8");
            InputSource is = new InputSource(in);
            parser.parse(is, this);
        }
    }

    /**
     * Main-looper handler shared by the parser and the download thread: 1363 ends a check, 1537
     * reports a failed download, and any other what carries a progress percent in arg1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1363) {
                isShowBaiduAndAd(Boolean.valueOf(msg.obj + ""), context);
            } else if (msg.what == 1537) {
                // Drops the progress notification posted under id 45612 and tells the user the
                // download failed.
                _progress = 0;
                if (manager != null) {
                    manager.cancel(45612);
                }
                KToast.show(context, "下载失败");
            } else {
                long now = System.currentTimeMillis();
                // Redraws at most once per 2000 ms; with the last redraw at 0 ms, messages at 900
                // and 2100 ms update the notification only at 2100.
                if ((now - showNotifyTime) > 2000) {
                    showNotifyTime = System.currentTimeMillis();
                    // Builds the notification lazily if it is missing; manager must already have
                    // been set by downloadTheFile.
                    if (notification == null && context != null) {
                        NotificationCompat.Builder builder = null;
                        // From API 26 a notification needs a channel, so a silent one is created
                        // before the builder uses its id.
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannel channel = new NotificationChannel("com.powerword.notification_other_copy_word", "下载进度", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setSound(null, null);
                            manager.createNotificationChannel(channel);
                            builder = new NotificationCompat.Builder(AppUpdateUtil.this.context, "com.powerword.notification_other_copy_word");
                        } else {
                            builder = new NotificationCompat.Builder(context);
                        }
                        builder.setPriority(Notification.PRIORITY_MAX);
                        notification = builder.build();
                        notification.when = 0;
                        notification.flags |= Notification.FLAG_ONGOING_EVENT;
                        notification.icon = R.drawable.ac5;
                        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.ru);
                    }
                    if (notification != null) {
                        // Progress bar maximum is 100, so arg1 is a percent.
                        notification.contentView.setProgressBar(R.id.c4k, 100, msg.arg1, false);
                        notification.contentView.setTextViewText(R.id.cvr, "进度" + msg.arg1 + "%");
                        notification.contentView.setTextViewText(R.id.bw7, "金山词霸");
                        manager.notify(45612, notification);
                    }
                }

                // Checked outside the throttle, so the completion toast appears even when the
                // final redraw was skipped.
                if (msg.arg1 >= 100) {
                    _progress = 0;
                    KToast.show(context, "下载完毕");
                }
            }
        }
    };


    /**
     * Decides after parsing whether to offer the update. Example: installed 118, parsed 120, so a
     * manual check shows the dialog at once, while an automatic check shows it only while the
     * saved integer "update120" is still 0.
     */
    public void isShowBaiduAndAd(boolean isCheck, Context context) {
        if (isCheck) {
            // Only a user-requested check reports that nothing newer exists.
            if (currentVersionCode >= versionCode) {
                KToast.show(context, R.string.dr);
            }
        }
        if (currentVersionCode < versionCode) {
            if (!isCheck) {
                try {
                    // A 1 here comes from the dialog's later button with the checkbox ticked, and
                    // silences this version for automatic checks.
                    int updateflag = BaseUtils.getInteger(context, "update" + versionCode, 0);
                    if (updateflag == 0) {
                        showUpdateDialog(this.context, isCheck, versionCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showUpdateDialog(this.context, isCheck, versionCode);
            }
        }
    }

    /**
     * Shows the custom update layout filled with version, size and note; the confirm button starts
     * downloadTheFile, the later button dismisses and may store the skip flag. Any exception
     * during setup is caught and printed.
     */
    public void showUpdateDialog(final Context main, boolean isCheck, final int versionCode) {
        try {
            final AlertDialog DialogChange = new AlertDialog.Builder(main).create();
            // The window content is replaced after show(), once the dialog has built its default
            // layout.
            DialogChange.show();
            DialogChange.getWindow().setContentView(R.layout.r9);
            // Transparent so only the custom layout's own background shows.
            DialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            ((TextView) DialogChange.getWindow().findViewById(R.id.dmj)).setText("版本：" + version);
            ((TextView) DialogChange.getWindow().findViewById(R.id.dmh)).setText("大小：" + packageSize);
            ((TextView) DialogChange.getWindow().findViewById(R.id.dmg)).setText(updateNote);
            Window window = DialogChange.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The cast needs main to be an Activity; otherwise it throws and the catch below ends
            // setup.
            int widthPixels = getScreenMetrics((Activity) main).widthPixels + 1;
            boolean ispad = KApp.getApplication().isPad();
            // Full screen width plus one pixel on phones; tablets use a fixed dimension instead.
            params.width = 1 * widthPixels;
            if (ispad) {
                params.width = main.getResources().getDimensionPixelSize(R.dimen.v7);
            }
            DialogChange.getWindow().findViewById(R.id.dmd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // packageUrl from the parsed reply is the download source.
                    downloadTheFile(packageUrl, main);
                    DialogChange.dismiss();
                    addIntegerTimes(main, "updatenow", 1);
                }
            });
            final CheckBox cbNext = (CheckBox) window.findViewById(R.id.bue);
            // The checkbox is only offered for automatic checks, since manual checks ignore the
            // stored flag.
            if (isCheck) {
                cbNext.setVisibility(View.GONE);
            } else {
                cbNext.setVisibility(View.VISIBLE);
            }
            DialogChange.getWindow().findViewById(R.id.b8f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbNext.isChecked()) {
                        // Keyed by version, so a later version prompts again.
                        BaseUtils.saveInteger(main, "update" + versionCode, 1);
                    }
                    DialogChange.dismiss();
                    addIntegerTimes(main, "updatelater", 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addIntegerTimes(Context context, String key, int abs) {
    }

    /**
     * Refuses while another download runs, prepares the ongoing progress notification in the
     * shared fields, then runs doDownloadTheFile on a new thread.
     */
    public void downloadTheFile(final String strPath, final Context main) {
        if(isDownloading) {
            KToast.show(main, R.string.ae7);
            return ;
        }
        // Stored for the handler, which updates and cancels the notification through it.
        manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("com.powerword.notification_other_copy_word", "下载进度", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(main, "com.powerword.notification_other_copy_word");
        } else {
            builder = new NotificationCompat.Builder(main);
        }
        builder.setPriority(Notification.PRIORITY_MAX);
        notification = builder.build();
        notification.when = 0;
        // The ongoing flag keeps the notification from being swiped away during the download.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ac5;
        notification.contentView = new RemoteViews(main.getPackageName(), R.layout.ru);
        notification.contentView.setProgressBar(R.id.c4k, 100, 0, false);
        notification.contentView.setTextViewText(R.id.cvr, "进度" + _progress + "%");
        notification.contentView.setTextViewText(R.id.bw7, main.getString(R.string.bn));
        try {
            // If this throws, isDownloading stays false and no thread starts; the exception is
            // only printed.
            SDFile.checkSDCard();
            KToast.show(main, R.string.ae7);
            // Set before the thread starts so a second tap already sees it.
            isDownloading = true;// 正在下载中
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    try {
                        doDownloadTheFile(strPath, main);
                    } catch (Exception ex) {
                        // Any exception in the thread clears the flag and posts 1537 so the
                        // handler cancels the notification on the main thread.
                        isDownloading = false;
                        Message msg = handler.obtainMessage(1537);
                        handler.sendMessage(msg);
                    }
                }
            };
            new Thread(run).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the package into the cache directory, posting a progress message per chunk, then
     * hides the notification and starts installation; any failure is thrown to the runnable in
     * downloadTheFile.
     */
    public void doDownloadTheFile(String url, final Context main) throws Exception {
        String fileName = "";
        String realName = "";
        // Name parts come from packageUrl, not from url; e.g. ".../Foo_1.2.APK" gives extension
        // "apk" and base name "Foo_1.2", so the file is CATCH_DIRECTORY/Foo_1.2.apk.
        fileName = packageUrl.substring(packageUrl.lastIndexOf(".") + 1, packageUrl.length()).toLowerCase();
        realName = packageUrl.substring(packageUrl.lastIndexOf("/") + 1, packageUrl.lastIndexOf("."));
        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.setRequestProperty("cbAuthorization", BaseUtils.getUserToken());
        conn.connect();
        InputStream is = conn.getInputStream();
        int fileSize = conn.getContentLength();// 根据响应获取文件大小
        if (is == null) {
            throw new RuntimeException("stream is null");
        }
        String filepathdirectory = Const.CATCH_DIRECTORY;
        File folderdirectory = new File(filepathdirectory);
        if (!folderdirectory.exists()) {
            folderdirectory.mkdirs();
        }
        File index = new File(filepathdirectory + "/" + realName + "." + fileName);
        // Removes a copy left by an earlier download before writing.
        if (index.exists()) {
            index.delete();
        }
        File destFile = new File(filepathdirectory + "/" + realName + "." + fileName);
        final FileOutputStream fos = new FileOutputStream(destFile);
        float loadSize = 0;
        byte buf[] = new byte[8000];
        do {
            // 循环读取
            int numread = is.read(buf);
            loadSize += numread;
            // read returns -1 at end of stream, which ends the loop.
            if (numread <= 0) {
                break;
            }
            fos.write(buf, 0, numread);
            // obtainMessage() leaves what at 0, so the handler treats it as progress.
            Message message = handler.obtainMessage();
            // Percent so far, e.g. 4,000,000 of 8,000,000 bytes gives 50.
            message.arg1 = (int) ((loadSize / fileSize) * 100);
            message.sendToTarget();
        } while (true);
        if (manager != null) {
            manager.cancel(45612);
        }
        main.getString(R.string.ae9);
        // Cleared before the installer opens so a new download can start.
        isDownloading = false;
        // The installer is launched from this background thread before the streams are closed.
        openFile(destFile, main);
        try {
            fos.close();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void openFile(File file, Context main) {
        installApk(file, main);
    }


    /**
     * Opens the system package installer for file. From Android N on, file URIs cannot be handed
     * to other apps, so a FileProvider content URI under "com.velberia.fileprovider" is used with
     * read and write grants; older versions get a plain file URI. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void installApk(File file, Context main) {
        if (BaseUtils.isGoogleMarket()) {
            return ;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(main, "com.velberia.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        main.startActivity(intent);
    }

    /**
     * Same as the overload above but starts from the application context, granting only read
     * permission on Android N and later.
     */
    public static void installApk(File file) {
        if (BaseUtils.isGoogleMarket()) {
            return ;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(KApp.getApplication().getApplicationContext(), "com.velberia.fileprovider", file);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        KApp.getApplication().startActivity(i);
    }

    /**
     * Falls back to the application's WindowManager when no Activity is given.
     */
    private DisplayMetrics getScreenMetrics(Activity activity) {
        if (activity == null) {
            return getScreenMetrics(KApp.getApplication());
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Returns zeroed metrics when no WindowManager is available.
     */
    @SuppressWarnings("deprecation")
    private DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }


}
