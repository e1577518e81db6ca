package com.landaza.acorn.testutil;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test support: one headless libGDX application per test JVM, with no render loop of its own (tests drive it on their thread), with a GL stand-in that reports
 * every shader as compiled and linked. Tests run with the assets folder as working directory, so
 * internal files resolve as in the game.
 */
public final class GdxTestSupport {

    private static HeadlessApplication application;

    private GdxTestSupport() {
    }

    public static synchronized void start() {
        if (application != null) return;
        // Preferences go below user.home: each test JVM keeps them in a folder of its own.
        try {
            System.setProperty("user.home", java.nio.file.Files.createTempDirectory("acorn-home").toString());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        application = new HeadlessApplication(new ApplicationAdapter() {}, config);
        GL30 gl = gl();
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.gl30 = gl;
    }

    /** The GL stand-in: it reports every shader as compiled and linked, and no extensions. */
    public static GL30 gl() {
        GL30 gl = mock(GL30.class);
        doAnswer(invocation -> {
            ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        // Shaders, programs and buffers get a handle (ShaderProgram takes 0 for a failure), and
        // programs link with no active attributes or uniforms to look up.
        doReturn(1).when(gl).glCreateShader(anyInt());
        doReturn(1).when(gl).glCreateProgram();
        doReturn(1).when(gl).glGenBuffer();
        doAnswer(invocation -> {
            int name = invocation.getArgument(1);
            boolean count = name == GL20.GL_ACTIVE_ATTRIBUTES || name == GL20.GL_ACTIVE_UNIFORMS;
            ((IntBuffer) invocation.getArgument(2)).put(0, count ? 0 : 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        doReturn("").when(gl).glGetString(GL20.GL_EXTENSIONS);
        return gl;
    }

    /**
     * Starts a game server stand-in with the given options on a free local port and points the
     * game at it. Returns the address the game was pointed at before (null if none).
     */
    public static String startServer(String... options) {
        String before = System.getProperty("acorn.server.url");
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String[] args = new String[options.length + 1];
            args[0] = String.valueOf(port);
            System.arraycopy(options, 0, args, 1, options.length);
            server.Main.main(args);
            System.setProperty("acorn.server.url", "http://127.0.0.1:" + port);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return before;
    }

    /**
     * Records every log line ("tag: message") from now on, at every log level, and still passes it
     * on. The game turns logging off in GameController.create, so call this after it.
     */
    public static List<String> recordLog() {
        final List<String> lines = new CopyOnWriteArrayList<String>();
        final ApplicationLogger logger = Gdx.app.getApplicationLogger();
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        Gdx.app.setApplicationLogger(new ApplicationLogger() {
            @Override
            public void log(String tag, String message) {
                lines.add(tag + ": " + message);
                logger.log(tag, message);
            }

            @Override
            public void log(String tag, String message, Throwable exception) {
                lines.add(tag + ": " + message);
                logger.log(tag, message, exception);
            }

            @Override
            public void error(String tag, String message) {
                lines.add(tag + ": " + message);
                logger.error(tag, message);
            }

            @Override
            public void error(String tag, String message, Throwable exception) {
                lines.add(tag + ": " + message);
                logger.error(tag, message, exception);
            }

            @Override
            public void debug(String tag, String message) {
                lines.add(tag + ": " + message);
                logger.debug(tag, message);
            }

            @Override
            public void debug(String tag, String message, Throwable exception) {
                lines.add(tag + ": " + message);
                logger.debug(tag, message, exception);
            }
        });
        return lines;
    }

    /** Runs posted work, as the render loop would, until the condition holds or the time is up. */
    public static boolean runUntil(long maxMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            runPosted();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the runnables that the game posted with Gdx.app.postRunnable, as its render loop would. */
    public static void runPosted() {
        for (int i = 0; i < 100 && application.executeRunnables(); i++) {
        }
    }
}
