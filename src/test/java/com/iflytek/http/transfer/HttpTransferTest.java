/*
 * Drives FileDownload and HttpSimpleRequest against a local JDK HttpServer whose handlers serve a
 * patterned 20000-byte file and echo requests. The file handler supports resuming with Range;
 * other handlers redirect, or fail on alternate calls. Server handlers record request headers in
 * seen, and listeners push callbacks onto events. Tests take callbacks in order with next() and
 * finish(). The server handler also advances the shadow system clock, so download speed reported
 * in onProgress can be checked against the bytes received. Shadow storage is set to mounted with
 * ample free space unless a test shrinks it.
 */
package com.iflytek.http.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.iflytek.http.factory.HttpRequestFactory;
import com.iflytek.http.interfaces.HttpDownload;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.listener.OnHttpDownloadListener;
import com.iflytek.http.listener.OnHttpRequestListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 20000 bytes with value i*7 truncated to a byte; a shifted or missing chunk changes the array
     * and fails assertArrayEquals.
     */
    private static final byte[] FILE = new byte[20000];
    static {
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) (i * 7);
        }
    }

    private HttpServer server;
    private String base;
    /** Requests seen by the server: "Range If-Match" of each download. */
    private final LinkedBlockingQueue<String> seen = new LinkedBlockingQueue<String>();
    /** Callbacks seen by the listeners, in order. */
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
    /** Requests to /flaky/ so far. */
    private int flakyRequests;
    /** Bytes already in the file when a download starts. */
    private long resumedFrom;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The file, sent slowly in 5 parts; a Range request gets the rest with 206.
        server.createContext("/files/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                seen.add(range + " " + ex.getRequestHeaders().getFirst("If-Match"));
                // Strips every non-digit, so "bytes=6000-" yields 6000. This parse only fits an
                // open-ended range that carries a single number.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                ex.getResponseHeaders().add("Content-Type", "application/pdf");
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"Year Report.pdf\"");
                ex.getResponseHeaders().add("ETag", "\"v1\"");
                // The declared length is what remains from the offset: 20000 for a full request,
                // 14000 when resuming from 6000.
                ex.sendResponseHeaders(range == null ? 200 : 206, FILE.length - from);
                OutputStream out = ex.getResponseBody();
                // Sends parts of 4000 bytes: five parts from offset 0. From 6000 it sends four
                // parts starting at 6000, 10000, 14000 and 18000, the last one 2000 bytes.
                for (int pos = from; pos < FILE.length; pos += 4000) {
                    // a second and a half of the device's clock passes before each part
                    ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
                    out.write(FILE, pos, Math.min(4000, FILE.length - pos));
                    out.flush();
                    // A real pause after each part lets the client see the parts separately and
                    // report progress between them.
                    sleep(100);
                }
                ex.close();
            }
        });
        // Echoes the method and the request body.
        server.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = ex.getRequestBody();
                for (int b; (b = in.read()) >= 0;) {
                    body.write(b);
                }
                // The reply is the method, a colon, then the body, so "GET:" means a GET with an
                // empty body.
                byte[] reply = (ex.getRequestMethod() + ":" + body).getBytes("UTF-8");
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            }
        });
        // Moved to /echo.
        server.createContext("/moved", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                ex.getResponseHeaders().add("Location", "echo");
                // A length of -1 sends the 302 with no body; the client must follow Location to
                // /echo.
                ex.sendResponseHeaders(302, -1);
                ex.close();
            }
        });
        // The first request of each path fails: 503 for a request, a cut body for a file.
        server.createContext("/flaky/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                // The counter is shared by every path under /flaky/, so calls 1, 3, 5… fail and 2,
                // 4… succeed in the order they arrive. In the retry test, the POST fails and then
                // succeeds, and the PDF then fails and succeeds.
                boolean first = flakyRequests++ % 2 == 0;
                if (ex.getRequestURI().getPath().endsWith(".pdf")) {
                    ex.sendResponseHeaders(200, FILE.length);
                    // Declares the full 20000 bytes but on a failing call writes only 8000, so the
                    // body ends early.
                    ex.getResponseBody().write(FILE, 0, first ? 8000 : FILE.length);
                } else {
                    byte[] reply = "again".getBytes("UTF-8");
                    ex.sendResponseHeaders(first ? 503 : 200, reply.length);
                    ex.getResponseBody().write(reply);
                }
                ex.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks for total, free and available space on external storage; the
        // error test lowers this to 1.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private Object next() throws InterruptedException {
        Object event = events.poll(15, TimeUnit.SECONDS);
        assertNotNull("no callback", event);
        return event;
    }

    private final OnHttpDownloadListener downloadListener = new OnHttpDownloadListener() {
        public void onStart(long total, String mime, String filePath, String updateKey, HttpDownload d) {
            events.add("start " + total + " " + filePath + " " + updateKey);
        }

        public void onProgress(long bytes, int value, HttpDownload d) {
            // The average speed in bytes per second: over a second has passed, so it is above 0
            // and below the bytes of this response.
            events.add(value > 0 && value < bytes - resumedFrom ? (Object) bytes : "speed " + value + " at " + bytes);
        }

        public void onFinish(HttpDownload d) {
            events.add("finish");
        }

        public void onError(int code, HttpDownload d) {
            events.add("error " + code);
        }
    };

    /**
     * Consumes Long progress events until the first other event and returns it; at least one
     * progress event must have come before.
     */
    private String finish() throws InterruptedException {
        Object event;
        int progress = 0;
        while ((event = next()) instanceof Long) {
            progress++;
        }
        assertTrue("progress reported", progress > 0);
        return (String) event;
    }

    @Test
    public void downloadSavesTheFileUnderItsNameWithProgress() throws Exception {
        File dir = folder.newFolder("dl");
        FileDownload download = new FileDownload();
        download.setOnHttpDownloadListener(downloadListener);
        // A path ending in the separator names a directory. The file name comes from
        // Content-Disposition, with the space replaced, giving Year_Report.pdf.
        download.start(base + "/files/report?id=3", dir.getPath() + File.separator, null);

        File saved = new File(dir, "Year_Report.pdf");
        // The start event carries the total size, the saved path and the ETag as the update key.
        assertEquals("start 20000 " + saved.getPath() + " \"v1\"", next());
        assertEquals("finish", finish());
        assertArrayEquals(FILE, Files.readAllBytes(saved.toPath()));
        // A fresh download sends neither Range nor If-Match, so both header values are null.
        assertEquals("null null", seen.poll());
    }

    @Test
    public void downloadResumesAPartialFile() throws Exception {
        File partial = folder.newFile("report.pdf");
        OutputStream out = new FileOutputStream(partial);
        out.write(FILE, 0, 6000);
        out.close();
        resumedFrom = 6000;
        FileDownload download = new FileDownload();
        download.setOnHttpDownloadListener(downloadListener);
        // Passing the ETag lets the download resume the 6000 bytes already on disk.
        download.start(base + "/files/report", partial.getPath(), "\"v1\"");

        // The total is still the full 20000, even though this response sends only 14000.
        assertEquals("start 20000 " + partial.getPath() + " \"v1\"", next());
        assertEquals("finish", finish());
        assertArrayEquals(FILE, Files.readAllBytes(partial.toPath()));
        // The request asks for the rest from byte 6000 and sends the ETag as If-Match.
        assertEquals("bytes=6000- \"v1\"", seen.poll());
    }

    private final OnHttpRequestListener requestListener = new OnHttpRequestListener() {
        public void onResult(byte[] response, HttpSimpleRequest request) {
            events.add(new String(response));
        }

        public void onError(int code, HttpSimpleRequest request) {
            events.add(code);
        }
    };

    private HttpSimpleRequest request() {
        // Differs from the retry test's request only in the second argument, 1 here and 3 there.
        HttpSimpleRequest request = HttpRequestFactory.newSimpleRequestInstance(7, 1, 10, null);
        request.setOnHttpRequestListener(requestListener);
        return request;
    }

    @Test
    public void requestReturnsTheBodyOrAnErrorCode() throws Exception {
        request().get(base + "/echo");
        assertEquals("GET:", next());
        request().post(base + "/echo", "a=1&b=2".getBytes());
        assertEquals("POST:a=1&b=2", next());

        // The redirect is followed, and the echo reached through it answers with "GET:".
        request().get(base + "/moved");
        assertEquals("GET:", next());

        request().get(base + "/missing");
        // Both a 404 and an unreachable server report error 803.
        assertEquals(803, next());
        server.stop(0);
        request().get(base + "/echo");
        assertEquals(803, next());
    }

    @Test
    public void downloadStartsAgainAfterAnError() throws Exception {
        File dir = folder.newFolder("dl");
        // Shrinking the registered storage to 1 block makes the download fail with error 707
        // before it starts writing.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 1, 1);
        FileDownload download = new FileDownload();
        download.setOnHttpDownloadListener(downloadListener);
        download.start(base + "/files/report", dir.getPath() + File.separator, null);
        assertEquals("error 707", next());
        // the download cancels itself right after it reports the error
        sleep(300);

        // The same FileDownload instance is restarted after the storage is restored, and it must
        // run to the end.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        download.start(base + "/files/report", dir.getPath() + File.separator, null);
        assertEquals("start 20000 " + new File(dir, "Year_Report.pdf").getPath() + " \"v1\"", next());
        assertEquals("finish", finish());
    }

    @Test
    public void failedTransfersAreSentAgainWhileRetriesRemain() throws Exception {
        // With 3 in the second argument, the first 503 is retried and the listener sees only the
        // successful body.
        HttpSimpleRequest request = HttpRequestFactory.newSimpleRequestInstance(7, 3, 10, null);
        request.setOnHttpRequestListener(requestListener);
        request.post(base + "/flaky/report", "a=1".getBytes());
        assertEquals("again", next());

        File saved = new File(folder.getRoot(), "a.pdf");
        FileDownload download = new FileDownload(3, 10, null);
        download.setOnHttpDownloadListener(downloadListener);
        download.start(base + "/flaky/a.pdf", saved.getPath(), null);
        // The flaky handler sends no ETag, so the update key is null.
        String start = "start 20000 " + saved.getPath() + " null";
        assertEquals(start, next());
        // Each attempt reports its own start: the cut first body and then the complete retry.
        assertEquals(start, next());
        // Finish must follow the second start directly, with no progress event between them.
        assertEquals("finish", next());
        assertArrayEquals(FILE, Files.readAllBytes(saved.toPath()));
    }
}
