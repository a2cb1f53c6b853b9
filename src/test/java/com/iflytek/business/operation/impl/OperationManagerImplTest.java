/*
 * Tests the operation manager's version check against a local HTTP server, and the result parser
 * for three reply kinds. The version test counts requests reaching the server and callbacks
 * reaching the listener, expects checkVersion to throw StringIndexOutOfBoundsException, and
 * expects both counts to stay zero. The parser tests call
 * OperationResultFactory.parseOperationInfo with an operation number and an XML string; each cast
 * or instanceof shows which result type that number gives.
 */
package com.iflytek.business.operation.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.entity.NetworkSkinInfo;
import com.iflytek.business.operation.entity.News;
import com.iflytek.business.operation.entity.UpdateInfo;
import com.iflytek.business.operation.entity.UpdateType;
import com.iflytek.business.operation.interfaces.OperationInfo;
import com.iflytek.business.operation.listener.OnOperationResultListener;
import com.iflytek.http.interfaces.HttpContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpHost;
import org.apache.http.auth.Credentials;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperationManagerImplTest {

    /**
     * The server path, timestamp pattern and DES key of the request are hidden values (blank in
     * the source): the request is built, then stops at the key, before anything is sent.
     */
    @Test
    public void checkVersionRunsUpToTheHiddenValues() throws Exception {
        // Counts every request the server handles; atomic because the handler runs on the server's
        // thread, not the test's.
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 takes a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                hits.incrementAndGet();
                // Closing without a response is enough, since only arrival is counted.
                exchange.close();
            }
        });
        server.start();
        final AtomicInteger results = new AtomicInteger();
        try {
            final Context app = RuntimeEnvironment.getApplication();
            // Counts every result callback, whatever its error code.
            OperationManagerImpl manager = new OperationManagerImpl(new OnOperationResultListener() {
                public void onResult(int errorCode, OperationInfo info, long id, int operationType) {
                    results.incrementAndGet();
                }
            }, new HttpContext() {
                public Context getContext() {
                    return app;
                }

                // No proxy host and no credentials are given.
                public HttpHost getHttpHost() {
                    return null;
                }

                public Credentials getUserPasswordCred() {
                    return null;
                }
            }, new AppConfig(app), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            try {
                // The call is expected to throw before returning; reaching fail means it ran past
                // that point.
                manager.checkVersion();
                fail("the blank timestamp pattern cannot give the key's last three characters");
            } catch (StringIndexOutOfBoundsException expected) {
            }
            // Waits so a request or callback made off the calling thread would still be counted
            // before the server stops.
            Thread.sleep(300);
        } finally {
            server.stop(0);
        }
        assertEquals(0, hits.get());
        assertEquals(0, results.get());
    }

    @Test
    public void versionReplyGivesTheUpdateType() {
        // needupdate 2 maps to UpdateType.Force.
        UpdateInfo info = (UpdateInfo) OperationResultFactory.parseOperationInfo(4,
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><needupdate>2</needupdate>"
                        + "<updateinfo>fixes</updateinfo><updateversion>1.1</updateversion>"
                        + "<downloadurl>http://127.0.0.1/app.apk</downloadurl></result>");
        assertEquals(UpdateType.Force, info.getUpdateType());
        // A reply that is not XML yields null rather than an exception.
        assertNull(OperationResultFactory.parseOperationInfo(4, "not xml"));
    }

    @Test
    public void newsItemsAreReadUntilOneLacksTitleSourceOrId() {
        // Items are read in order until one lacks title, source or id: C has no source, so only A
        // and B are kept, and B's missing content is stored as null to stay aligned with its
        // title.
        News news = (News) OperationResultFactory.parseOperationInfo(21, "<result><status>success</status>"
                + "<news><title>A</title><source>s1</source><newsid>1</newsid><content>a</content></news>"
                + "<news><title>B</title><source>s2</source><newsid>2</newsid></news>"
                + "<news><title>C</title><newsid>3</newsid></news></result>");
        assertTrue(news.mStatus);
        assertEquals("[A, B]", news.mTitleList.toString());
        assertEquals("[a, null]", news.mContentList.toString());

        // Any status other than success leaves mStatus false.
        News failed = (News) OperationResultFactory.parseOperationInfo(21, "<result><status>fail</status></result>");
        assertFalse(failed.mStatus);
    }

    @Test
    public void skinReplyWithoutANumberIsStillAResult() {
        // A failed reply with only descinfo and no count still parses to a skin result, as does a
        // success with one skin.
        assertTrue(OperationResultFactory.parseOperationInfo(18, "<result><status>fail</status>"
                + "<descinfo>busy</descinfo></result>") instanceof NetworkSkinInfo);
        assertTrue(OperationResultFactory.parseOperationInfo(18, "<result><status>success</status><count>1</count>"
                + "<skin><id>blue</id><name>Blue</name></skin></result>") instanceof NetworkSkinInfo);
    }
}
