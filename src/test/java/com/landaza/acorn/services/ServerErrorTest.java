/*
 * Checks which dialog the game shows for each kind of failed request, using a local HttpServer
 * whose answers the test chooses. Every path except /server/status gets either a 400 with the
 * chosen code in the ACR-ERROR-CODE header or a bare 404. /server/status returns the chosen status
 * body, which the client asks for when a request gets no answer. fail sends one request from a new
 * RestClient and returns the single dialog it causes. The last test checks that a client sends
 * nothing more after an error.
 */
package com.landaza.acorn.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landaza.acorn.providers.AppComponent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.shared.rest.config.AcornServerErrorCode;
import com.landaza.acorn.testutil.ServicesTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport.Exchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each error the game server can answer with, and an unreachable server, lead to their dialog (J32). */
public class ServerErrorTest {

    /**
     * The server URL in use before the test; tearDown puts it back.
     */
    private String gameServer;
    private HttpServer server;
    /** What the failing server answers: an error code for the header, or "" for none; "refused": nobody listens. */
    private volatile String answer;
    /**
     * The body /server/status returns. It is volatile because the server's handler thread reads
     * what the test thread writes, and the same holds for answer.
     */
    private volatile String status;

    @Before
    public void setUp() throws Exception {
        ServicesTestSupport.start();
        // Each test starts from a component graph made by AppComponent.create.
        ComponentHolder.component = AppComponent.create();
        gameServer = System.getProperty("acorn.server.url");
        // Port 0 lets the system pick a free loopback port, which is read back from the bound
        // address below; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/server/status")) {
                byte[] body = status.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                if (!answer.isEmpty()) exchange.getResponseHeaders().set("ACR-ERROR-CODE", answer);
                // A length of -1 sends no body. An empty answer leaves the header out and gives
                // 404; any other answer gives 400 with the code.
                exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 400, -1);
            }
            // Closing the exchange ends the response for both branches.
            exchange.close();
        });
        server.start();
        System.setProperty("acorn.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setProperty("acorn.server.url", gameServer);
        ServicesTestSupport.stop();
    }

    /** Sends one request from a new client and returns the dialog shown for its failure. */
    private ServicesTestSupport.Dialog fail(String answer, String status) {
        // Stored in the fields so that the handler answers this request with them.
        this.answer = answer;
        this.status = status;
        // Cleared so that the size check below counts only the dialog from this request.
        ServicesTestSupport.dialogs.clear();
        String url = System.getProperty("acorn.server.url");
        // For "refused", the request goes to a port with no listener. The URL is restored right
        // after the send, so the later status request still reaches the local server unless a test
        // points the URL elsewhere first.
        if (answer.equals("refused")) System.setProperty("acorn.server.url", "http://127.0.0.1:" + closedPort());
        new RestClient().send(new RestRequest<>("/account/get", ApiResponse.class, new RestCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure() {
            }
        }));
        System.setProperty("acorn.server.url", url);
        // Waits up to 10 s for a dialog. Exactly one must appear, and the assertion message names
        // the answer and status so a failing case can be told apart.
        StartupTestSupport.runUntil(10000, () -> !ServicesTestSupport.dialogs.isEmpty());
        assertEquals(answer + " " + status, 1, ServicesTestSupport.dialogs.size());
        return ServicesTestSupport.dialogs.get(0);
    }

    @Test
    public void everyErrorCodeShowsItsDialog() {
        // A status with no maintenance and compatVersion 29; with it, each dialog in this test
        // follows from the error code alone.
        String ok = "{\"maintenance\":false,\"compatVersion\":29}";
        assertEquals("Update needed", fail(String.valueOf(AcornServerErrorCode.INVALID_COMPAT_VERSION), ok).title);
        ServicesTestSupport.Dialog unknown = fail(String.valueOf(AcornServerErrorCode.MISSING_COMPAT_VERSION), ok);
        assertEquals("Something went wrong", unknown.title);
        // A code without a dialog of its own gets the generic one, with the code at the end of the
        // message.
        assertTrue(unknown.message.endsWith("Error code: 1508059359"));
        assertEquals("Server error", fail(String.valueOf(AcornServerErrorCode.CANNOT_CONNECT_TO_DATABASE), ok).title);
        assertEquals("Account blocked", fail(String.valueOf(AcornServerErrorCode.BANNED), ok).title);
        assertTrue(fail(String.valueOf(AcornServerErrorCode.MISSING_SESSION_TOKEN), ok).message.endsWith("Error code: 1508247508"));
        assertEquals("Out of sync", fail(String.valueOf(AcornServerErrorCode.SESSION_TOKEN_EXPIRED), ok).title);
        // An error without a code counts as a server error.
        assertEquals("Server error", fail("", ok).title);
    }

    @Test
    public void aRequestWithoutAnswerAsksTheServerStatus() {
        // With no answer, the title follows the status: maintenance true gives Maintenance,
        // compatVersion 30 gives Update needed where 29 does not, and an ordinary status gives No
        // connection.
        assertEquals("Maintenance", fail("refused", "{\"maintenance\":true,\"compatVersion\":29}").title);
        assertEquals("Update needed", fail("refused", "{\"maintenance\":false,\"compatVersion\":30}").title);
        assertEquals("No connection", fail("refused", "{\"maintenance\":false,\"compatVersion\":29}").title);
        // Here the restored URL is itself a closed port, so the status request fails too and the
        // empty body is never served.
        System.setProperty("acorn.server.url", "http://127.0.0.1:" + closedPort());
        assertEquals("No connection", fail("refused", "").title);
    }

    /**
     * Binds port 0 to get a free port; the socket closes on leaving the try, so nothing listens on
     * the returned port.
     */
    private static int closedPort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void afterAnErrorTheClientSendsNothingMore() {
        // Set before the first send, because the handler reads it for every request.
        answer = String.valueOf(AcornServerErrorCode.SESSION_TOKEN_EXPIRED);
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        RestClient client = new RestClient();
        // The callbacks do nothing; only the dialog and the recorded exchanges are checked.
        RestCallback ignore = new RestCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure() {
            }
        };
        client.send(new RestRequest<>("/account/get", ApiResponse.class, ignore));
        assertNotNull(ServicesTestSupport.awaitDialog("Out of sync"));
        // Sent after the error dialog. The 500 ms wait gives it time to go out, yet only the first
        // request may be recorded.
        client.send(new RestRequest<>("/messages/get", ApiResponse.class, ignore));
        StartupTestSupport.runUntil(500, () -> false);
        assertEquals(1, exchanges.size());
    }
}
