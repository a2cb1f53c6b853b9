/*
 * Saves an HTTP response body to a file on external storage, and resumes a file that already
 * exists from its current length. start() chooses a directory or an existing target file, records
 * the resume offset and hands the URL to the transfer thread, which then calls onStart, writeData,
 * and onComplete or onError on this object. onStart takes the file name from Content-Disposition,
 * Content-Location or the URL, fits an extension to the MIME type, makes the name unique, checks
 * free space and opens the file for appending. Cancel, completion and every error path close the
 * stream and clear filePath, so the next start chooses a file again.
 */
package com.iflytek.http.transfer;

import android.net.Uri;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpDownload;
import com.iflytek.http.listener.OnHttpDownloadListener;
import com.iflytek.util.system.SDCardHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileDownload implements OnHttpTransListener, HttpDownload {

    /**
     * Transfer thread that drives the callbacks below; start() swaps it for a renewed one before
     * each download.
     */
    private HttpDownloadThread engine;
    private OnHttpDownloadListener listener;

    private long id;
    private int type;

    private int maxRetries;
    private int retryDelay;

    private String directory;
    private String filePath;
    private FileOutputStream output;

    /**
     * Length reported by the engine in onStart, kept for the current attempt.
     */
    private long totalLength;
    /**
     * Bytes in the target file, including resumed bytes; this is the count passed to onProgress.
     */
    private long bytesWritten;
    /**
     * File length when start() ran; retried attempts are truncated back to it, and speed counts
     * only bytes past it.
     */
    private long startOffset;

    /**
     * Both reset on each onStart; writeData reports progress only after more than 1000 ms since
     * the last report.
     */
    private long startTime;
    private long lastProgressTime;

    /**
     * Set by cancel() and cleared by start(); while set, listener errors and onFinish are
     * suppressed and onStart returns at once.
     */
    private boolean cancelled;

    /**
     * Only a quoted name after "attachment;" matches, e.g. attachment; filename="a.zip" gives
     * a.zip; an unquoted filename finds no match.
     */
    private static final Pattern FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");
    /**
     * Used only by uniqueFile to widen the gaps between numbered names.
     */
    private static Random random = new Random(SystemClock.uptimeMillis());


    /**
     * Construct a new HttpDownload
     */
    public FileDownload() {
        this(System.currentTimeMillis(), 0, 0, 0, null);
    }

    /**
     * Construct a new HttpDownload, use the proxy and credentials of the context.
     *
     * @param maxRetries
     * @param retryDelay
     * @param context
     */
    public FileDownload(int maxRetries, int retryDelay, HttpContext context) {
        this(System.currentTimeMillis(), 0, maxRetries, retryDelay, context);
    }

    /**
     * Construct a new HttpDownload, use the proxy and credentials of the context.
     *
     * @param id
     * @param type
     * @param maxRetries
     * @param retryDelay
     * @param context
     */
    public FileDownload(long id, int type, int maxRetries, int retryDelay, HttpContext context) {
        this.id = id;
        this.type = type;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;

        if (null != context) {
            engine = new HttpDownloadThread(context.getContext(), this);
            engine.setProxy(context.getHttpHost());
            engine.setCredentials(context.getUserPasswordCred());
        } else {
            engine = new HttpDownloadThread(null, this);
        }
    }

    /**
     * Callers pass a non-null header; returns the quoted name or null.
     */
    private static String extractFilename(String contentDisposition) {
        try {
            Matcher m = FILENAME_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }

    /**
     * Returns oldFilePath+ext if free, else a numbered name such as /d/song-1.mp3, or null when
     * every try is taken.
     */
    private static String uniqueFile(String oldFilePath, String ext) {
        String filePath = oldFilePath + ext;
        File file = new File(filePath);
        if (file.exists()) {
            String prefix = oldFilePath + '-';
            String suffix = ext;
            // Try numbered names with randomly growing gaps
            for (int powerPos = 1, t = 1; t < 1000000000; t *= 10) {
                for (int i = 0; i < 9; i++) {
                    filePath = prefix + powerPos + suffix;
                    file = new File(filePath);
                    if (file.exists()) {
                        // In the first round t is 1, so the gap is always 1 and song-1 to song-9
                        // are tried in order; later rounds add 1..t, up to t = 100000000, giving
                        // 81 tries before null.
                        powerPos += random.nextInt(t) + 1;
                    } else
                        return filePath;
                }
            }
            return null;
        } else
            return filePath;
    }

    /**
     * A mapped extension comes back with its dot; otherwise text/html gives .html, and other text
     * gives .txt or any other type gives .bin only when force is set, else null.
     */
    private static String extensionFor(String mimetype, boolean force) {
        String ext = null;
        if (mimetype != null) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
            if (ext != null)
                ext = "." + ext;
        }
        if (ext == null) {
            if (mimetype != null && mimetype.toLowerCase().startsWith("text/")) {
                if (mimetype.equalsIgnoreCase("text/html"))
                    ext = ".html";
                else if (force)
                    ext = ".txt";
            } else if (force)
                ext = ".bin";
        }
        return ext;
    }

    @Override
    public final int writeData(byte[] data, int length) {
        try {
            // Flushed per chunk so the file on disk keeps up with bytesWritten for a later resume.
            output.write(data, 0, length);
            output.flush();
            bytesWritten += length;
            long uptime = SystemClock.elapsedRealtime();
            if (uptime - lastProgressTime > 1000L) {
                lastProgressTime = uptime;
                if (listener != null) {
                    // Average speed, in bytes per second, since the response began.
                    int avgspeed = (int) ((bytesWritten - startOffset) * 1000 / (uptime - startTime));
                    listener.onProgress(bytesWritten, avgspeed, this);
                }
            }
            // 0 tells the engine the chunk was stored; 707 and 751 are the same codes used for
            // short space in onStart and for a failed card check in start.
            return 0;
        } catch (IOException e) {
            if (SDCardHelper.checkSDCardStatus())
                return 707;
            else
                return 751;
        }
    }

    @Override
    public final void onComplete() {
        // The listener hears onFinish before the stream is closed; clearing filePath makes the
        // next start choose a file anew.
        if (!cancelled && listener != null)
            listener.onFinish(this);

        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
            }
            output = null;
        }
        filePath = null;
    }

    @Override
    public final void onError(int reason) {
        // The partially written file is left on disk; only the stream is closed.
        if (!cancelled && listener != null)
            listener.onError(reason, this);

        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
            }
            output = null;
        }
        filePath = null;
    }

    @Override
    public final void onStart(long totalLength, String mimeType, String url, String updateKey, String contentDisposition, String contentLocation) {
        // A cancelled download opens no file and sends no callbacks.
        if (cancelled)
            return;

        // The engine sent the request again after a failed attempt: that attempt's bytes are cut
        // off, so the file goes on from where this download started.
        if (output != null) {
            try {
                // filePath is kept, so the retry below reopens the same file and appends after
                // startOffset.
                output.getChannel().truncate(startOffset);
                output.close();
            } catch (IOException e) {
            }
            output = null;
            bytesWritten = startOffset;
        }

        // Skipped when start() found an existing file to resume, or when an earlier attempt
        // already chose the name.
        if (filePath == null) {
            String fileName = null;
            if (contentDisposition != null) {
                // Extract filename from given response header
                String cdFilename = null;
                cdFilename = extractFilename(contentDisposition);
                if (cdFilename != null) {
                    fileName = cdFilename;
                    // Only the last path segment is kept, e.g. "dir/a.zip" becomes "a.zip".
                    int index = fileName.lastIndexOf('/') + 1;
                    if (index > 0)
                        fileName = fileName.substring(index);
                }
            }

            // The Content-Location's last segment is used only if it has no query and no trailing slash.
            if (fileName == null && contentLocation != null) {
                fileName = Uri.decode(contentLocation);
                if (fileName != null && !fileName.endsWith("/") && fileName.indexOf('?') < 0) {
                    int index = fileName.lastIndexOf('/') + 1;
                    if (index > 0)
                        fileName = fileName.substring(index);
                } else
                    fileName = null;
            }

            // The url is used only when it contains a '/', since index must be above 0.
            if (fileName == null) {
                String decoded = Uri.decode(url);
                if (decoded != null && !decoded.endsWith("/") && decoded.indexOf('?') < 0) {
                    int index = decoded.lastIndexOf('/') + 1;
                    if (index > 0)
                        fileName = decoded.substring(index);
                }
            }

            // Used when no header or url gave a name.
            if (fileName == null)
                fileName = "downloadfile";
            // Each run of other characters becomes one underscore, e.g. "my song (1).mp3" becomes
            // "my_song_1_.mp3".
            fileName = fileName.replaceAll("[^a-zA-Z0-9\\.\\-_]+", "_");

            String ext = null;
            // The name splits at its first dot, so "a.tar.gz" gives base "a" and ext ".tar.gz"
            // unless the MIME check below replaces it.
            int index = fileName.indexOf('.');
            if (index < 0)
                ext = extensionFor(mimeType, true);
            else {
                if (mimeType != null) {
                    int lastIndex = fileName.lastIndexOf('.');
                    String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(lastIndex + 1));
                    // If the last extension maps to a different type than the response's, that
                    // type's extension is used when known; otherwise the name's own extension
                    // stays.
                    if (typeFromExt == null || !typeFromExt.equalsIgnoreCase(mimeType))
                        ext = extensionFor(mimeType, false);
                }

                if (ext == null)
                    ext = fileName.substring(index);

                fileName = fileName.substring(0, index);
            }

            fileName = (!directory.endsWith(File.separator) ? directory + File.separator : directory)
                    + fileName;
            filePath = uniqueFile(fileName, ext);
            // 705 is reported when all numbered names are taken.
            if (filePath == null) {
                if (!cancelled && listener != null)
                    listener.onError(705, this);
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                    output = null;
                }
                filePath = null;
                cancel();
                return;
            }

            File file = new File(directory);
            if (!file.exists())
                file.mkdirs();
        }

        // Needs only the bytes still to come, e.g. 10 MB total with 4 MB resumed needs 6 MB free;
        // a length of zero or less always passes.
        if (SDCardHelper.getAvailableSpace(SDCardHelper.getExternalStorageDirectory()) < totalLength - bytesWritten) {
            if (!cancelled && listener != null)
                listener.onError(707, this);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
                output = null;
            }
            filePath = null;
            cancel();
            return;
        }
        try {
            this.totalLength = totalLength;
            startTime = lastProgressTime = SystemClock.elapsedRealtime();
            // Append mode keeps the resumed bytes in front of the new ones.
            output = new FileOutputStream(filePath, true);
            if (listener != null)
                listener.onStart(totalLength, mimeType, filePath, updateKey, this);
        } catch (FileNotFoundException e) {
            // 701 is reported when the chosen path cannot be opened for writing.
            if (!cancelled && listener != null)
                listener.onError(701, this);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                }
                output = null;
            }
            filePath = null;
            cancel();
        }
    }

    @Override
    public final void cancel() {
        // Closing the stream and clearing filePath here means callbacks that still arrive find no
        // open file.
        cancelled = true;
        engine.cancel();
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
            }
            output = null;
        }
        filePath = null;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final void setOnHttpDownloadListener(OnHttpDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void start(String url, String newFileName, String updateKey) {
        // A transfer thread runs only once, so a start after a cancel or an ended transfer takes
        // a new one.
        engine = engine.renew();
        cancelled = false;
        // When the card check fails, no transfer starts and 751 goes to the listener.
        if (SDCardHelper.checkSDCardStatus()) {
            long offset = 0;
            File file = new File(newFileName);
            filePath = null;
            // An existing directory takes a header-derived name; an existing file is resumed at
            // its length, and that offset is sent to the engine.
            if (file.exists()) {
                if (file.isDirectory()) {
                    directory = newFileName;
                } else {
                    offset = file.length();
                    filePath = newFileName;
                    directory = file.getParentFile().getAbsolutePath();
                }
            } else if (newFileName.endsWith(File.separator)) {
                directory = newFileName;
            } else {
                // For a path that does not exist only its directory is kept, so the final name
                // still comes from the response in onStart.
                directory = newFileName.substring(0, newFileName.lastIndexOf(File.separator));
            }
            // Both begin at the resume offset; startOffset stays fixed while bytesWritten grows.
            bytesWritten = offset;
            startOffset = offset;
            engine.startDownload(url, offset, updateKey, maxRetries, retryDelay);
        } else {
            if (!cancelled && listener != null)
                listener.onError(751, this);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
                output = null;
            }
            filePath = null;
        }
    }
}
