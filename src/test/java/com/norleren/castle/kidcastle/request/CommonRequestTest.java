/*
 * Starts a local HttpServer for each test that answers every path with status 200 and the text in
 * body, then drives CommonRequest through upLoadDataPost or upLoadDataGet with a Recorder
 * callback. The await helper runs the main Looper until the "ui" callback arrives, and each test
 * checks which callbacks came and in what order. The cases cover error 0 with the whole result as
 * text, error 0 with a named field parsed into the callback's type, a result of the wrong shape, a
 * reply cut short, error 1 with its errortip, and a body that is not JSON.
 */
package com.norleren.castle.kidcastle.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.entity.MediaBook;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CommonRequest against a local HTTP listener that answers with the {error, result, errortip} envelope. */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {
    private HttpServer server;
    private String body;
    private int missing; // bytes the listener declares but does not send before it closes
    private final Map<String, String> params = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        HostEnvironment.startServer(); // where CommonRequest sends its error log
        // Port 0 lets the system choose a free port, which url() reads back from the running
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the body plus missing bytes, so with missing at 1 the
            // exchange closes one byte short and the client sees a truncated reply; with missing
            // at 0 it matches the body exactly (HttpServer would switch to chunked encoding only
            // for a length of 0, which a non-empty body never gives).
            exchange.sendResponseHeaders(200, bytes.length + missing);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // JUnit makes a new test instance per test, so params holds just this one member_id entry
        // each time.
        params.put("member_id", "S1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ThirdPartyApi/getMediaTextbook";
    }

    /** Records what CommonRequest hands back, in order. */
    private static class Recorder<T> extends CommonRequestCallback<T> {
        final List<String> calls = new ArrayList<>();
        T result;

        @Override
        public void onRequsetResultUI() {
            calls.add("ui");
        }

        @Override
        public void onSuccess(T t) {
            result = t;
            calls.add("success");
        }

        @Override
        public void onFailures(Exception e) {
            calls.add("failure");
        }

        @Override
        public void onError(String msg) {
            calls.add("error:" + msg);
        }
    }

    /**
     * Polls every 20 ms for up to 10 s, about 500 rounds, idling the main Looper so callbacks
     * posted to it run; it stops at "ui" because that callback always comes last, and on timeout
     * it just returns and the assertions fail.
     */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.calls.contains("ui") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void errorZeroHandsTheResultTextToAStringCallback() throws Exception {
        body = "{\"error\":0,\"errortip\":\"\",\"result\":{\"member_id\":\"S1\",\"token\":\"t\"}}";
        // The empty braces make an anonymous subclass, so the type argument String is kept in its
        // generic superclass where reflection can read it.
        Recorder<String> recorder = new Recorder<String>() { };
        CommonRequest.getInstance().upLoadDataPost(params, url(), "", recorder);
        await(recorder);
        // The outcome callback comes first and onRequsetResultUI after it.
        assertEquals("[success, ui]", recorder.calls.toString());
        // With an empty field name the whole result object comes back as its JSON text.
        assertEquals("{\"member_id\":\"S1\",\"token\":\"t\"}", recorder.result);
    }

    @Test
    public void errorZeroParsesTheNamedFieldIntoTheDeclaredType() throws Exception {
        body = "{\"error\":0,\"errortip\":\"\",\"result\":{\"list\":[{\"textbook_id\":\"7\","
                + "\"textbook_cnname\":\"Book\",\"textbook_label\":[\"a\",\"b\"]}]}}";
        Recorder<List<MediaBook>> recorder = new Recorder<List<MediaBook>>() { };
        CommonRequest.getInstance().upLoadDataGet(params, url(), "list", recorder);
        await(recorder);
        assertEquals("[success, ui]", recorder.calls.toString());
        MediaBook book = recorder.result.get(0);
        assertEquals("7", book.getTextbook_id());
        // The textbook_label JSON array becomes a String array on the entity.
        assertEquals("b", book.getTextbook_label()[1]);
    }

    @Test
    public void aResultOfAnotherShapeThanTheDeclaredTypeGivesTheTimeoutMarker() throws Exception {
        body = "{\"error\":0,\"errortip\":\"\",\"result\":{\"list\":\"none\"}}";
        Recorder<List<MediaBook>> recorder = new Recorder<List<MediaBook>>() { };
        CommonRequest.getInstance().upLoadDataGet(params, url(), "list", recorder);
        await(recorder);
        // result.list is a string where a list was declared, which ends in onError with this
        // marker rather than onFailures.
        assertEquals("[error:requestResultTimeOut, ui]", recorder.calls.toString());
    }

    @Test
    public void aReplyCutShortIsAFailure() throws Exception {
        body = "{\"error\":0,\"errortip\":\"\",\"result\":\"\"}";
        // One byte short of the declared length.
        missing = 1;
        Recorder<String> recorder = new Recorder<String>() { };
        CommonRequest.getInstance().upLoadDataPost(params, url(), "", recorder);
        await(recorder);
        assertEquals("[failure, ui]", recorder.calls.toString());
    }

    @Test
    public void errorOneHandsTheErrortipToOnError() throws Exception {
        body = "{\"error\":1,\"errortip\":\"tokenfailure\",\"result\":null}";
        Recorder<String> recorder = new Recorder<String>() { };
        // The overload without a field name behaves like an empty one here.
        CommonRequest.getInstance().upLoadDataPost(params, url(), recorder);
        await(recorder);
        assertEquals("[error:tokenfailure, ui]", recorder.calls.toString());
    }

    @Test
    public void aBadBodyGivesTheTimeoutMarker() throws Exception {
        body = "<html>not json</html>";
        Recorder<String> recorder = new Recorder<String>() { };
        CommonRequest.getInstance().upLoadDataGet(params, url(), "", recorder);
        await(recorder);
        // Only requires the marker among the calls, not an exact sequence.
        assertTrue(recorder.calls.toString(), recorder.calls.contains("error:requestResultTimeOut"));
    }
}
