package com.landaza.acorn.testutil;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.mockito.Mockito;

/**
 * Test support for start-up, scene flow and the REST client: the game server stand-in on a free
 * local port, a record of what goes over the wire (Gdx.net) and of the log, and a render-loop driver.
 */
public final class StartupTestSupport {

    private StartupTestSupport() {
    }

    private static Graphics graphics;
    private static Input input;
    private static Net net;
    private static ApplicationLogger logger;
    private static int logLevel;

    /**
     * Starts libGDX with a 1920x1080 screen, an input that keeps its processor and GL ids that are
     * not 0 (ShaderProgram takes 0 for a failure), and the server stand-in once per JVM (unless
     * another test did), and points the client at it. stop() puts Gdx's screen, input, net and log
     * back as they were.
     */
    public static synchronized void start() {
        GdxTestSupport.start();
        graphics = Gdx.graphics;
        input = Gdx.input;
        net = Gdx.net;
        logger = Gdx.app.getApplicationLogger();
        logLevel = Gdx.app.getLogLevel();
        // The headless backend has no screen; the game sizes its fonts and atlases from it. (A
        // screen another test support left in place is kept.)
        if (!Mockito.mockingDetails(graphics).isMock()) {
            Graphics screen = Mockito.spy(graphics);
            Mockito.doReturn(1920).when(screen).getWidth();
            Mockito.doReturn(1080).when(screen).getHeight();
            Gdx.graphics = screen;
        }
        // The headless input keeps no input processor; this one keeps the last one set.
        if (!Mockito.mockingDetails(input).isMock()) {
            final AtomicReference<InputProcessor> processor = new AtomicReference<InputProcessor>();
            Input keeping = Mockito.spy(input);
            Mockito.doAnswer(invocation -> {
                processor.set(invocation.getArgument(0));
                return null;
            }).when(keeping).setInputProcessor(Mockito.any());
            Mockito.doAnswer(invocation -> processor.get()).when(keeping).getInputProcessor();
            Gdx.input = keeping;
        }
        if (System.getProperty("acorn.server.url") == null) GdxTestSupport.startServer();
    }

    public static synchronized void stop() {
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.net = net;
        Gdx.app.setApplicationLogger(logger);
        Gdx.app.setLogLevel(logLevel);
    }

    /** Runs posted work, as the render loop would, until the condition holds or the time is up. */
    public static boolean runUntil(long maxMillis, BooleanSupplier condition) {
        return GdxTestSupport.runUntil(maxMillis, condition);
    }

    /** A private field of the object (or of one of its super classes). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** One request as it left the client, and the answer it got. */
    public static final class Exchange {
        public final String method;
        public final String url;
        public final String content;
        public final String contentType;
        public final String sessionToken;
        public final String compatVersion;
        public volatile int status;
        public volatile String errorCode;

        Exchange(Net.HttpRequest request) {
            method = request.getMethod();
            url = request.getUrl();
            content = request.getContent();
            contentType = request.getHeaders().get("Content-Type");
            sessionToken = request.getHeaders().get("ACR-SESSION-TOKEN");
            compatVersion = request.getHeaders().get("ACR-COMPAT-VERSION");
        }

        public boolean answered() {
            return status != 0;
        }

        public String path() {
            return url.substring(System.getProperty("acorn.server.url").length());
        }
    }

    /**
     * Puts a recorder in front of Gdx.net: every request still goes out through the backend's own
     * Net, and the recorder keeps its method, URL, headers and body, and the status and
     * ACR-ERROR-CODE of the answer.
     */
    public static List<Exchange> recordNet() {
        RecordingNet recorder = new RecordingNet(Gdx.net instanceof RecordingNet ? ((RecordingNet) Gdx.net).net : Gdx.net);
        Gdx.net = recorder;
        return recorder.exchanges;
    }

    /** The first recorded exchange with this method and path, or null. */
    public static Exchange find(List<Exchange> exchanges, String method, String path) {
        for (Exchange exchange : exchanges) {
            if (exchange.method.equals(method) && exchange.path().equals(path)) return exchange;
        }
        return null;
    }

    private static final class RecordingNet implements Net {
        final Net net;
        final List<Exchange> exchanges = new CopyOnWriteArrayList<Exchange>();

        RecordingNet(Net net) {
            this.net = net;
        }

        @Override
        public void sendHttpRequest(HttpRequest request, final HttpResponseListener listener) {
            final Exchange exchange = new Exchange(request);
            exchanges.add(exchange);
            net.sendHttpRequest(request, new HttpResponseListener() {
                @Override
                public void handleHttpResponse(HttpResponse response) {
                    exchange.errorCode = response.getHeader("ACR-ERROR-CODE");
                    // answered once the game's listener has taken the answer
                    listener.handleHttpResponse(response);
                    exchange.status = response.getStatus().getStatusCode();
                }

                @Override
                public void failed(Throwable t) {
                    listener.failed(t);
                    exchange.status = -1;
                }

                @Override
                public void cancelled() {
                    listener.cancelled();
                    exchange.status = -1;
                }
            });
        }

        @Override
        public void cancelHttpRequest(HttpRequest request) {
            net.cancelHttpRequest(request);
        }

        @Override
        public ServerSocket newServerSocket(Protocol protocol, String hostname, int port, ServerSocketHints hints) {
            return net.newServerSocket(protocol, hostname, port, hints);
        }

        @Override
        public ServerSocket newServerSocket(Protocol protocol, int port, ServerSocketHints hints) {
            return net.newServerSocket(protocol, port, hints);
        }

        @Override
        public Socket newClientSocket(Protocol protocol, String host, int port, SocketHints hints) {
            return net.newClientSocket(protocol, host, port, hints);
        }

        @Override
        public boolean openURI(String uri) {
            return net.openURI(uri);
        }
    }

    /**
     * Records every log line ("tag: message") from now on. The game turns logging off in
     * GameController.create, so call this after it.
     */
    public static List<String> recordLog() {
        return GdxTestSupport.recordLog();
    }
}
