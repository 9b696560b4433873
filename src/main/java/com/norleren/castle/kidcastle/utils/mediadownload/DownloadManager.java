package com.norleren.castle.kidcastle.utils.mediadownload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.utils.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 多媒体下载：每个条目一个下载线程，按条目的 URL 区分。
 * Files go to downPath/mpthree, mpfour or mp3d (class_mode 0, 1, other) under the name that
 * CompressDownload and checkDownlaodInfo match files with. Each item's row is written through
 * SqliteManager.updateDownloadData. The one handler set with setHandler gets the reports on the
 * main thread, msg.obj being the item URL: what 4 started, 1 progress (Bundle long "percent"),
 * 2 paused, 3 finished, 0 failed.
 */
public class DownloadManager {
    private static final int STATE_FAILED = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_STARTED = 4;

    private static DownloadManager manager;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    //正在下载或已暂停的任务，键为条目的 URL
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private String downPath;
    private Handler handler;

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context.getApplicationContext());
        }
        return manager;
    }

    /**
     * 下载的根目录；没有设置时用 CacheUtils.mediaPath
     */
    public synchronized void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    /**
     * The handler that gets the reports; null stops them.
     */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts or resumes the download of item. A paused or failed item goes on from the bytes its
     * file already holds; an item that is downloading now is left alone.
     */
    public synchronized void startDownload(MediaItem item) {
        String url = item.getItem_url();
        DownloadTask last = tasks.get(url);
        if (last != null && !last.stopped) {
            return;
        }
        DownloadTask task = new DownloadTask(item, mediaFile(item), last);
        tasks.put(url, task);
        task.start();
    }

    /**
     * 暂停：保留已下载的部分，任务留在列表里，再次 startDownload 时续传
     */
    public synchronized void pauseDownload(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.stopped = true;
        }
    }

    /**
     * Stops the task and forgets it; its row is not written again. The caller removes the row and
     * the file.
     */
    public synchronized void deleteDownload(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.deleted = true;
            task.stopped = true;
        }
    }

    /**
     * Whether a task for url exists (downloading or paused).
     */
    public synchronized boolean isDownloading(String url) {
        return tasks.containsKey(url);
    }

    /**
     * The file is named like checkDownlaodInfo and CompressDownload expect: the URL from after its
     * last ':' to its last '.', without '/'. E.g. http://host:8080/media/a.mp3 gives
     * "8080mediaa".
     */
    private File mediaFile(MediaItem item) {
        String path = downPath != null ? downPath : CacheUtils.mediaPath(context);
        if ("0".equals(item.getClass_mode())) {
            path = path + "/mpthree";
        } else if ("1".equals(item.getClass_mode())) {
            path = path + "/mpfour";
        } else {
            path = path + "/mp3d";
        }
        String url = item.getItem_url();
        String name = com.norleren.castle.kidcastle.utils.CommonUtils.deleteCharString(
                url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf(".")), '/');
        return new File(path, name);
    }

    /**
     * Writes the row and reports the end of a task, unless it was deleted meanwhile. Done under
     * the manager's lock, so a deleteDownload either comes before (nothing is written) or after
     * (the caller's row delete comes last).
     */
    private synchronized void finish(DownloadTask task, int state, String totalSize) {
        if (task.deleted) {
            return;
        }
        if (state != STATE_PAUSED && tasks.get(task.url) == task) {
            tasks.remove(task.url);
        }
        SqliteManager.getInstance(context).updateDownloadData(task.item, state, totalSize);
        report(state, task.url, 0);
    }

    private synchronized void started(DownloadTask task, String totalSize) {
        if (!task.deleted) {
            SqliteManager.getInstance(context).updateDownloadData(task.item, STATE_DOWNLOADING, totalSize);
        }
    }

    /**
     * Hands the message to the handler on the main thread; the handler is read there, so one
     * removed with setHandler(null) gets nothing more.
     */
    private void report(final int what, final String url, final long percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Handler h;
                synchronized (DownloadManager.this) {
                    h = handler;
                }
                if (h != null) {
                    Message msg = Message.obtain(h, what, url);
                    if (what == STATE_DOWNLOADING) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("percent", percent);
                        msg.setData(bundle);
                    }
                    h.dispatchMessage(msg);
                }
            }
        });
    }

    private class DownloadTask extends Thread {
        final MediaItem item;
        final String url;
        final File file;
        //同一条目上一次的任务（已暂停），等它写完最后一块再续传
        final DownloadTask last;
        volatile boolean stopped;
        volatile boolean deleted;

        DownloadTask(MediaItem item, File file, DownloadTask last) {
            this.item = item;
            this.url = item.getItem_url();
            this.file = file;
            this.last = last;
        }

        @Override
        public void run() {
            if (last != null) {
                try {
                    last.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            report(STATE_STARTED, url, 0);
            String totalSize = "";
            //读到文件末尾才算下载完成，否则是被暂停
            boolean complete = false;
            HttpURLConnection conn = null;
            try {
                file.getParentFile().mkdirs();
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                try {
                    long done = out.length();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    if (done > 0) {
                        //断点续传：只要文件里还没有的部分
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        //服务器不支持续传，从头下载
                        done = 0;
                        out.setLength(0);
                    } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    long total = done + conn.getContentLength();
                    totalSize = String.valueOf(total);
                    started(this, totalSize);
                    out.seek(done);
                    InputStream in = conn.getInputStream();
                    byte[] buffer = new byte[8192];
                    long lastPercent = -1;
                    while (!stopped) {
                        int n = in.read(buffer);
                        if (n == -1) {
                            complete = true;
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long percent = done * 100 / total;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            report(STATE_DOWNLOADING, url, percent);
                        }
                    }
                    in.close();
                } finally {
                    out.close();
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                finish(this, complete ? STATE_FINISHED : STATE_PAUSED, totalSize);
            } catch (IOException e) {
                e.printStackTrace();
                finish(this, STATE_FAILED, totalSize);
            }
        }
    }
}
