// Stands in for the game's REST server: the 25 requests of the client (rest/RestClient), with its ACR-* headers, error codes and JSON containers; state in memory.
package server;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.landaza.acorn.shared.rest.config.AcornServerErrorCode;
import com.landaza.acorn.shared.rest.config.AcornServerRESTHeaderKey;
import com.landaza.acorn.shared.rest.container.ErrorCode;
import com.landaza.acorn.shared.rest.container.FacebookAccessToken;
import com.landaza.acorn.shared.rest.container.FCMToken;
import com.landaza.acorn.shared.rest.container.FinishedLevel;
import com.landaza.acorn.shared.rest.container.GoogleAccount;
import com.landaza.acorn.shared.rest.container.Level;
import com.landaza.acorn.shared.rest.container.Login;
import com.landaza.acorn.shared.rest.container.LoginResult;
import com.landaza.acorn.shared.rest.container.Message;
import com.landaza.acorn.shared.rest.container.PathfinderLevelsUnlockedList;
import com.landaza.acorn.shared.rest.container.Purchase;
import com.landaza.acorn.shared.rest.container.PurchaseList;
import com.landaza.acorn.shared.rest.container.ServerStatus;
import com.landaza.acorn.shared.rest.container.Session;
import com.landaza.acorn.shared.rest.container.SolutionCredits;
import com.landaza.acorn.shared.rest.container.UnlockedLevel;
import com.landaza.acorn.shared.rest.container.VideoRewardAdWatchInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Usage: {@code java -cp ... server.Main [PORT] [--maintenance] [--compat=N] [--session-ttl=SECONDS] [--message=TEXT]...}
 * <p>
 * The port is the first argument, else the system property {@code acorn.server.port}, else 8091. It listens on
 * 127.0.0.1 only. Bodies are read and written with libGDX's {@link Json}, the same reader and writer the client's
 * RestClient uses, so field names are those of the container classes. Errors carry the codes of
 * {@link AcornServerErrorCode} in the ACR-ERROR-CODE header, as RestClient reads them; errors the client has no code
 * for carry only a reason in ACR-ERROR (RestClient treats them as a server error).
 */
public class Main {

    private static final int DEFAULT_PORT = 8091;

    /** The paths that need a session (ACR-SESSION-TOKEN); /server/status, /login/create|validate and /session/create don't. */
    private static final Set<String> SESSION_PATHS = new HashSet<>(Arrays.asList(
            "/session/refresh", "/account/get", "/account/link/google", "/login/swap/google",
            "/account/link/facebook", "/login/swap/facebook", "/savegame/level/list", "/savegame/level/save",
            "/savegame/unlock_level/list", "/savegame/unlock_level/save", "/solution_credits/get",
            "/solution_credits/update", "/solution_credits/levels", "/solution_credits/use", "/purchase/items",
            "/purchase/create", "/purchase/verify_list", "/vra/post", "/messages/get", "/messages/update",
            "/fcm/update_token"));

    private final Json json = new Json(JsonWriter.OutputType.json);
    private final GameState state;
    private final boolean maintenance;
    private final int compatVersion;

    Main(GameState state, boolean maintenance, int compatVersion) {
        // Every field is written, also those at their default value, so an answer shows all its fields.
        json.setUsePrototypes(false);
        this.state = state;
        this.maintenance = maintenance;
        this.compatVersion = compatVersion;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("acorn.server.port", DEFAULT_PORT);
        boolean maintenance = false;
        int compat = 29;
        long sessionTtlSeconds = 300;
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (i == 0 && arg.matches("\\d+")) {
                port = Integer.parseInt(arg);
            } else if (arg.equals("--maintenance")) {
                maintenance = true;
            } else if (arg.startsWith("--compat=")) {
                compat = Integer.parseInt(arg.substring("--compat=".length()));
            } else if (arg.startsWith("--session-ttl=")) {
                sessionTtlSeconds = Long.parseLong(arg.substring("--session-ttl=".length()));
            } else if (arg.startsWith("--message=")) {
                messages.add(arg.substring("--message=".length()));
            } else {
                System.err.println("usage: server.Main [PORT] [--maintenance] [--compat=N] [--session-ttl=SECONDS] [--message=TEXT]...");
                System.exit(2);
            }
        }

        Main main = new Main(new GameState(sessionTtlSeconds * 1000L, messages), maintenance, compat);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", main::handle);
        server.start();
        System.out.println("game server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + " (compat " + compat + (maintenance ? ", maintenance" : "") + ")");
    }

    /** An answer other than 200. code is an AcornServerErrorCode, or null where the client has none. */
    static class ApiError extends Exception {
        final int httpStatus;
        final Integer code;

        ApiError(int httpStatus, Integer code, String reason) {
            super(reason);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    private static ApiError badRequest(String reason) {
        return new ApiError(ErrorCode.BAD_REQUEST.code, null, reason);
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            Object answer = answer(exchange, method, path, body);
            // The level id list is written as a plain array of strings, not as {class, value} objects.
            String text = answer == null ? "{}"
                    : answer instanceof PathfinderLevelsUnlockedList ? json.toJson(answer, PathfinderLevelsUnlockedList.class, String.class)
                    : json.toJson(answer);
            send(exchange, 200, text);
        } catch (ApiError e) {
            status = e.httpStatus;
            if (e.code != null) {
                exchange.getResponseHeaders().set(AcornServerRESTHeaderKey.ERROR_CODE, String.valueOf(e.code));
            }
            exchange.getResponseHeaders().set(AcornServerRESTHeaderKey.ERROR, oneLine(e.getMessage()));
            send(exchange, status, "");
        } catch (RuntimeException e) {
            status = 500;
            e.printStackTrace();
            exchange.getResponseHeaders().set(AcornServerRESTHeaderKey.ERROR_CODE, String.valueOf(AcornServerErrorCode.CANNOT_CONNECT_TO_DATABASE));
            exchange.getResponseHeaders().set(AcornServerRESTHeaderKey.ERROR, oneLine(String.valueOf(e)));
            send(exchange, status, "");
        } finally {
            exchange.close();
        }
        System.out.println(method + " " + path + " -> " + status);
    }

    /** Header values may not hold line breaks. */
    private static String oneLine(String text) {
        return String.valueOf(text).replaceAll("[\\r\\n]+", " ");
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The response container for one request, or null for an empty answer (ApiResponse on the client). */
    private Object answer(HttpExchange exchange, String method, String path, String body) throws ApiError {
        if (path.equals("/server/status")) {
            requireMethod(method, body, false);
            return new ServerStatus(maintenance, compatVersion);
        }
        if (maintenance) {
            throw new ApiError(503, AcornServerErrorCode.MAINTENANCE, "maintenance");
        }
        String compat = exchange.getRequestHeaders().getFirst(AcornServerRESTHeaderKey.COMPAT_VERSION);
        if (compat == null || compat.isEmpty()) {
            throw new ApiError(400, AcornServerErrorCode.MISSING_COMPAT_VERSION, "missing " + AcornServerRESTHeaderKey.COMPAT_VERSION);
        }
        if (!compat.trim().equals(String.valueOf(compatVersion))) {
            throw new ApiError(400, AcornServerErrorCode.INVALID_COMPAT_VERSION, "compat version " + compatVersion + " expected");
        }

        // Paths that need no session.
        switch (path) {
            case "/login/create":
                requireMethod(method, body, false);
                return new LoginResult(state.createLogin());
            case "/login/validate":
                requireMethod(method, body, true);
                if (!state.validateLogin(read(LoginResult.class, body).getToken())) {
                    throw new ApiError(401, null, "unknown login token");
                }
                return null;
            case "/session/create": {
                requireMethod(method, body, true);
                String session = state.createSession(read(Login.class, body).getToken(), System.currentTimeMillis());
                if (session == null) {
                    throw new ApiError(401, null, "unknown or not validated login token");
                }
                return new Session(session);
            }
            default:
                break;
        }

        if (!SESSION_PATHS.contains(path)) {
            throw new ApiError(404, null, "unknown path " + path);
        }
        GameState.Player player = sessionPlayer(exchange);
        switch (path) {
            case "/session/refresh":
                requireMethod(method, body, false);
                return null;
            case "/account/get":
                requireMethod(method, body, false);
                return state.account(player);
            case "/account/link/google":
                requireMethod(method, body, true);
                return state.linkGoogle(player, read(GoogleAccount.class, body).getId());
            case "/login/swap/google":
                requireMethod(method, body, true);
                return swapped(state.swapGoogle(read(GoogleAccount.class, body).getId()));
            case "/account/link/facebook":
                // The stand-in cannot ask Facebook whose token this is; the token itself stands for the Facebook user.
                requireMethod(method, body, true);
                return state.linkFacebook(player, read(FacebookAccessToken.class, body).getToken());
            case "/login/swap/facebook":
                requireMethod(method, body, true);
                return swapped(state.swapFacebook(read(FacebookAccessToken.class, body).getToken()));
            case "/savegame/level/list":
                requireMethod(method, body, false);
                return state.finishedLevels(player);
            case "/savegame/level/save":
                requireMethod(method, body, true);
                return state.finishLevel(player, levelKey(read(FinishedLevel.class, body).getLevelKey()));
            case "/savegame/unlock_level/list":
                requireMethod(method, body, false);
                return state.unlockedLevels(player);
            case "/savegame/unlock_level/save":
                requireMethod(method, body, true);
                return state.unlockLevel(player, levelKey(read(UnlockedLevel.class, body).getLevelKey()));
            case "/solution_credits/get":
                requireMethod(method, body, false);
                return state.solutionCredits(player);
            case "/solution_credits/update": {
                requireMethod(method, body, true);
                int amount = read(SolutionCredits.class, body).getAmount();
                if (amount < 0) {
                    throw badRequest("negative amount");
                }
                return state.setSolutionCredits(player, amount);
            }
            case "/solution_credits/levels":
                requireMethod(method, body, false);
                return state.solutionLevels(player);
            case "/solution_credits/use":
                requireMethod(method, body, true);
                state.unlockSolution(player, levelKey(read(Level.class, body).getLevelKey()));
                return null;
            case "/purchase/items":
                requireMethod(method, body, false);
                return state.purchasedItems(player);
            case "/purchase/create":
                requireMethod(method, body, true);
                return state.createPurchase(player, read(Purchase.class, body));
            case "/purchase/verify_list":
                requireMethod(method, body, true);
                return state.verifyPurchases(player, read(PurchaseList.class, Purchase.class, body));
            case "/vra/post": {
                requireMethod(method, body, true);
                VideoRewardAdWatchInfo info = read(VideoRewardAdWatchInfo.class, body);
                if (info.getType() == null || info.getStatus() == null) {
                    throw badRequest("type and status expected");
                }
                state.reportAdWatch(player, info);
                return null;
            }
            case "/messages/get":
                requireMethod(method, body, false);
                return state.unreadMessages(player);
            case "/messages/update": {
                requireMethod(method, body, true);
                Message message = read(Message.class, body);
                if (message.getMessage() == null || !state.updateMessage(player, message)) {
                    throw new ApiError(404, null, "no such message");
                }
                return null;
            }
            case "/fcm/update_token": {
                requireMethod(method, body, true);
                String token = read(FCMToken.class, body).getToken();
                if (token == null || token.isEmpty()) {
                    throw badRequest("token expected");
                }
                state.updateFcmToken(player, token);
                return null;
            }
            default:
                throw new ApiError(404, null, "unknown path " + path);
        }
    }

    /** The session's player; a missing, unknown or expired session token answers with the client's codes. */
    private GameState.Player sessionPlayer(HttpExchange exchange) throws ApiError {
        String token = exchange.getRequestHeaders().getFirst(AcornServerRESTHeaderKey.SESSION_TOKEN);
        if (token == null || token.isEmpty()) {
            throw new ApiError(401, AcornServerErrorCode.MISSING_SESSION_TOKEN, "missing " + AcornServerRESTHeaderKey.SESSION_TOKEN);
        }
        GameState.Player player = state.touchSession(token, System.currentTimeMillis());
        if (player == null) {
            throw new ApiError(401, AcornServerErrorCode.SESSION_TOKEN_EXPIRED, "unknown or expired session");
        }
        return player;
    }

    /** A request with a body must be a POST, one without a GET. */
    private static void requireMethod(String method, String body, boolean withBody) throws ApiError {
        if (withBody) {
            if (!method.equals("POST")) {
                throw new ApiError(405, null, "POST with a JSON body expected");
            }
        } else if (!method.equals("GET")) {
            throw new ApiError(405, null, "GET without body expected");
        }
    }

    private <T> T read(Class<T> type, String body) throws ApiError {
        return read(type, null, body);
    }

    /** elementType: the element class of a list type, which Json cannot see in a subclass of ArrayList. */
    private <T> T read(Class<T> type, Class<?> elementType, String body) throws ApiError {
        T value;
        try {
            value = json.fromJson(type, elementType, body);
        } catch (RuntimeException e) {
            throw badRequest("cannot read " + type.getSimpleName() + ": " + e.getMessage());
        }
        if (value == null) {
            throw badRequest(type.getSimpleName() + " expected");
        }
        return value;
    }

    private static String levelKey(String levelKey) throws ApiError {
        if (levelKey == null || levelKey.isEmpty()) {
            throw badRequest("levelKey expected");
        }
        return levelKey;
    }

    private static LoginResult swapped(String loginToken) throws ApiError {
        if (loginToken == null) {
            throw new ApiError(404, null, "no account is linked to this social id");
        }
        return new LoginResult(loginToken);
    }
}
