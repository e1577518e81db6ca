/*
 * Sends REST requests with libGDX networking and routes each reply to the request's callback. send
 * builds the HTTP request at once (URL, compat header, session token, JSON body) and moves it
 * through the pending, sent and received lists. Network calls and list cleanup are posted to the
 * render thread. An error reply stops the client and shows an error screen chosen from the
 * server's error code. A transport failure starts a server status probe, which stops the client
 * unless the probe is cancelled. update starts a session refresh once the token is more than 20
 * seconds old.
 */
package com.landaza.acorn.rest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.shared.rest.container.ServerStatus;
import com.landaza.acorn.handler.DefaultInputListener;

public class RestClient extends DefaultInputListener {

    /**
     * pending holds requests that send accepted but that have not been dispatched; inFlight maps
     * each of them to its built HTTP request, and dispatch removes both entries together.
     */
    private Array<Request> pending = new Array<>();
    /**
     * sent and received hold dispatched requests until releaseRequest removes them; received only
     * gets requests that came back with status 200.
     */
    private Array<Request> sent = new Array<>();
    private Array<Request> received = new Array<>();
    private ObjectMap<Request, Net.HttpRequest> inFlight = new ObjectMap<>();

    private String sessionToken;
    /**
     * Millis timestamp of the last setSessionToken call, which update uses to time the refresh.
     */
    private long sessionTime;

    /**
     * Keeps update from starting a second refresh while one is outstanding.
     */
    private volatile boolean refreshing;
    /**
     * Once set, dispatch refuses to start new requests; no code in this class sets it back to
     * false.
     */
    private boolean stopped;

    /**
     * The HTTP request, including the session token header, is built now rather than when it is
     * dispatched.
     */
    public void send(Request<?> request) {
        Net.HttpRequest httpRequest = buildRequest(request);
        inFlight.put(request, httpRequest);
        pending.add(request);
        sendPending();
    }

    /** Same as send: callers that queue a request through the client use this name. */
    public void execute(Request<?> request) {
        send(request);
    }

    private void sendPending() {
        // Each send walks the whole pending list; while stopped, dispatch returns early, so
        // requests stay in pending and inFlight.
        for (int i = 0; i < pending.size; i++) {
            dispatch(pending.get(i), inFlight.get(pending.get(i)));
        }
    }

    private void dispatch(final Request<?> request, final Net.HttpRequest httpRequest) {
        if (stopped) { return; } // we don't allow new requests when stopped. but if it gets sent before stopped, the client is allowed to send and handle it properly.
        // Identity check: only a request still waiting in pending is moved to sent and started.
        if (pending.contains(request, true)) {
            pending.removeValue(request, true);
            inFlight.remove(request);
            sent.add(request);
            // Logging and the actual network call are posted to run on the render thread instead
            // of inside send.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // the session token must not end up in the log
                    String head = String.valueOf(httpRequest.getHeaders());
                    // Only the logged copy of the header text is masked; the request itself still
                    // carries the real token.
                    if (sessionToken != null && !sessionToken.isEmpty()) {
                        head = head.replace(sessionToken, "***");
                    }
                    Gdx.app.log(RestClient.class.getSimpleName(), "SEND REQUEST TO: " + httpRequest.getUrl());
                    Gdx.app.log(RestClient.class.getSimpleName(), "HEAD: " + head);
                    Gdx.app.log(RestClient.class.getSimpleName(), "BODY: " + httpRequest.getContent());
                    Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

                        @Override
                        public void handleHttpResponse(Net.HttpResponse httpResponse) {
                            String resp = httpResponse.getResultAsString();
                            int status = httpResponse.getStatus().getStatusCode();
                            // Any status other than 200 is a failure: the callback gets onFailure
                            // first, and then an error screen is chosen.
                            if (status != 200) {
                                request.getCallback().onFailure();
                                // A server-sent ACR-ERROR-CODE header selects the screen in
                                // handleError; without it, the reply is handled as code 78004,
                                // which shows the server-error screen.
                                String error = httpResponse.getHeader("ACR-ERROR-CODE");
                                if (error != null) {
                                    handleError(Integer.valueOf(error), request.getPath());
                                } else {
                                    stopped = true;
                                    Gdx.app.log(RestClient.class.getSimpleName(), request.getPath() + " INVALID REQUEST");
                                    Gdx.app.log(RestClient.class.getSimpleName(), resp);
                                    Gdx.app.log(RestClient.class.getSimpleName(), String.valueOf(status));
                                    handleError(78004, request.getPath());
                                }
                            } else {
                                received.add(request);
                                // Exceptions from JSON parsing and exceptions thrown inside
                                // onSuccess are both caught here and turned into onFailure.
                                try {
                                    if (request.getResponseType() == ApiResponse.class) {
                                        request.getCallback().onSuccess(new ApiResponse());
                                    } else {
                                        request.getCallback().onSuccess(ComponentHolder.component.getJson().fromJson(request.getResponseType(), resp));
                                    }
                                    Gdx.app.log(RestClient.class.getSimpleName(), request.getPath() + " (" + 200 + "):\n" + resp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    request.getCallback().onFailure();
                                }
                            }
                            // Runs after every branch above, so a finished request leaves sent and
                            // received whether it succeeded or failed.
                            releaseRequest(request);
                        }

                        @Override
                        public void failed(Throwable t) {
                            // A transport failure does not reach the request's callback; the
                            // server status is probed to decide which error screen to show.
                            Gdx.app.log(RestClient.class.getSimpleName(), "REGULAR REQUEST FAILED with: " + t.getLocalizedMessage());
                            releaseRequest(request);
                            fetchServerStatus();
                        }

                        @Override
                        public void cancelled() {
                            Gdx.app.log(RestClient.class.getSimpleName(), "REQUEST CANCELLED: " + request.getPath());
                            // Cancellation reports onFailure to the callback but neither stops the
                            // client nor shows a screen.
                            request.getCallback().onFailure();
                            releaseRequest(request);
                        }
                    });
                }
            });
        }
    }

    /**
     * Removal is posted to the render thread because the network listener callbacks that call this
     * method run on another thread.
     */
    private void releaseRequest(final Request<?> request) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                sent.removeValue(request, true);
                received.removeValue(request, true);
            }
        });
    }

    /**
     * Sends /server/status directly, skipping pending and the stopped check, so the probe still
     * goes out after the client has stopped. Its own callback does nothing; the listener below
     * reads the reply.
     */
    private void fetchServerStatus() {
        Gdx.app.log(RestClient.class.getSimpleName(), "Something went wrong. Get a server status information.");
        final RestRequest statusRequest = new RestRequest<>("/server/status", ServerStatus.class, new RestCallback() {

            @Override
            public void onSuccess(Object response) {
                //NOOP
            }

            @Override
            public void onFailure() {
                //NOOP
            }
        });

        final Net.HttpRequest httpRequest = buildRequest(statusRequest);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

                    @Override
                    public void handleHttpResponse(Net.HttpResponse httpResponse) {
                        String resp = httpResponse.getResultAsString();
                        int status = httpResponse.getStatus().getStatusCode();
                        // Only a 200 reply that parses can select a specific screen, and
                        // maintenance is checked before the compat value.
                        if (status == 200) {
                            try {
                                ServerStatus serverStatus = ComponentHolder.component.getJson().fromJson(ServerStatus.class, resp);
                                if (serverStatus.isMaintenance()) {
                                    handleError(78001, statusRequest.getPath());
                                    return;
                                } else if (serverStatus.getCompatVersion() != 29L) {
                                    handleError(78002, statusRequest.getPath());
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when the server answered with no maintenance and a matching
                        // compat value, when it answered with a status other than 200, or when the
                        // status could not be parsed: the client stops and a generic error is
                        // shown.
                        stopped = true;
                        Gdx.app.log(RestClient.class.getSimpleName(), "Can connect to server. Still getting error. Could be serialization or anything super strange");
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ComponentHolder.component.getErrorScreen().showGenericError();
                            }
                        });
                    }

                    @Override
                    public void failed(final Throwable t) {
                        // The server could not be reached either, so the client stops and the
                        // generic error is shown on the render thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                stopped = true;
                                Gdx.app.log(RestClient.class.getSimpleName(), "Cannot connect to server with Throwable: " + t.getLocalizedMessage());
                                ComponentHolder.component.getErrorScreen().showGenericError();
                            }
                        });
                    }

                    @Override
                    public void cancelled() {
                        // A cancelled probe is only logged; the client is not stopped and no
                        // screen is shown.
                        Gdx.app.log(RestClient.class.getSimpleName(), "SERVER STATUS REQUEST CANCELLED");
                    }
                });
            }
        });
    }

    /**
     * Every call stops the client; the code only chooses which error screen to show. Codes not
     * matched below show no screen and are only logged with the path.
     */
    private void handleError(int error, String path) {
        stopped = true;
        Gdx.app.log(RestClient.class.getSimpleName(), "ERROR WHEN REQUEST TO NODE: " +path);
        if (error == 78004) {
            Gdx.app.log(RestClient.class.getSimpleName(), "SERVER ERROR");
            ComponentHolder.component.getErrorScreen().showServerError();
        } else if (error == 78002) {
            Gdx.app.log(RestClient.class.getSimpleName(), "INVALID_COMPAT_VERSION ERROR");
            ComponentHolder.component.getErrorScreen().showInvalidCompatVersion();
        } else if (error == 78005) {
            Gdx.app.log(RestClient.class.getSimpleName(), "BANNED");
            ComponentHolder.component.getErrorScreen().showBanned();
        } else if (error == 78003) {
            Gdx.app.log(RestClient.class.getSimpleName(), "MISSING_COMPAT_VERSION");
            ComponentHolder.component.getErrorScreen().showError("1508059359");
        } else if (error == 78001) {
            Gdx.app.log(RestClient.class.getSimpleName(), "MAINTENANCE");
            ComponentHolder.component.getErrorScreen().showMaintenance();
        } else if (error == 78006) {
            Gdx.app.log(RestClient.class.getSimpleName(), "MISSING_SESSION_TOKEN");
            ComponentHolder.component.getErrorScreen().showError("1508247508");
        } else if (error == 78007) {
            Gdx.app.log(RestClient.class.getSimpleName(), "SESSION_TOKEN_EXPIRED");
            ComponentHolder.component.getErrorScreen().showSessionExpired();
        }
    }

    private Net.HttpRequest buildRequest(Request<?> request) {
        Net.HttpRequest httpRequest = new Net.HttpRequest();
        // The base URL comes from the acorn.server.url system property when it is set, otherwise
        // from the built-in default. Paths always start with '/', so '/server/status' is appended
        // as is.
        httpRequest.setUrl(System.getProperty("acorn.server.url", "https://game-api.example:8091") + request.getPath());
        httpRequest.setMethod(request.getMethod());
        // The timeout is in milliseconds, so 10 seconds.
        httpRequest.setTimeOut(10000);
        // Must match the compat value checked in fetchServerStatus.
        httpRequest.setHeader("ACR-COMPAT-VERSION", String.valueOf(29L));
        // The header is left out entirely until setSessionToken has supplied a token.
        if (sessionToken != null) {
            httpRequest.setHeader("ACR-SESSION-TOKEN", sessionToken);
        }
        // Only RestRequest2 gets a JSON body and a content type; a RestRequest is sent as a GET
        // with no body.
        if (request instanceof RestRequest2) {
            httpRequest.setHeader("Content-Type", "application/json");
            httpRequest.setContent(ComponentHolder.component.getJson().toJson(request.getBody()));
        }

        return httpRequest;
    }

    /**
     * Also restarts the 20-second refresh wait checked in update.
     */
    public void setSessionToken(String token) {
        sessionToken = token;
        sessionTime = TimeUtils.millis();
    }

    @Override
    public void dispose() {
        // After dispose, send still queues requests, but with stopped set none of them is
        // dispatched.
        stopped = true;
        sent.clear();
        pending.clear();
        inFlight.clear();
    }

    @Override
    public void update() {
        // Example: a token set at millis 5000 triggers the first refresh on the first update after
        // millis 25000, and no new refresh starts while refreshing is true.
        if (sessionToken != null && sessionTime + 20000L < TimeUtils.millis() && !refreshing) {
            // lets refresh the session token
            refreshing = true;
            send(new RestRequest<>("/session/refresh", com.landaza.acorn.rest.ApiResponse.class, new RestCallback() {

                @Override
                public void onSuccess(Object response) {
                    // The refresh reply is not read; on success the current token is set again,
                    // which only updates sessionTime and restarts the 20-second wait.
                    setSessionToken(sessionToken);
                    refreshing = false;
                }

                @Override
                public void onFailure() {
                }
            }));
        }
    }
}
