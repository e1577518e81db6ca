/*
 * Loads private messages from the server into a local list and shows them one by one as dialogs.
 * fetchMessages sends a single request while the loading flag is set, and a successful response
 * appends its messages to pendingMessages. showNextMessage shows the first message whose status is
 * 0; tapping OK sets its status to 1, sends it to /messages/update and calls showNextMessage again
 * to reach the next unread one. The api field is filled during construction, before any request is
 * made.
 */
package com.landaza.acorn.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestBodyRequest;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.shared.rest.container.Message;
import com.landaza.acorn.shared.rest.container.Messages;

import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

public class MessageQueue {

    /**
     * Public so the members injector can assign it; it is set inside the constructor by the inject
     * call.
     */
    public RestClient api;
    /**
     * Set when a fetch request is sent and cleared only in onFailure, so after a successful fetch
     * later calls send no request.
     */
    private boolean loading;
    /**
     * Keeps every fetched message, read or unread; read ones stay in the list with status 1 and
     * are skipped.
     */
    private Array<Message> pendingMessages = new Array<Message>();
    private LocalizedStrings texts;
    private final GDXDialogs dialogs;

    public MessageQueue(LocalizedStrings texts) {
        this.texts = texts;
        // Injection runs before api is used anywhere, since fetchMessages and updateMessage both
        // call it.
        ComponentHolder.component.inject(this);
        dialogs = GDXDialogsSystem.getDialogManager();
    }

    public void fetchMessages() {
        if (!loading) {
            loading = true;
            RestRequest<Messages> messages = new RestRequest<Messages>(
                    "/messages/get",
                    Messages.class,
                    new RestCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            Messages messages = (Messages) obj;
                            // Messages are appended in the order the server returned them, which
                            // is the order they are shown.
                            for (int i = 0; i < messages.getMessages().size(); i++) {
                                pendingMessages.add(messages.getMessages().get(i));
                            }
                        }

                        @Override
                        public void onFailure() {
                            loading = false;
                        }
                    });
            api.execute(messages);
        }
    }

    /**
     * Nothing is shown when the list is empty or no status is 0. The scan restarts at index 0 each
     * call, e.g. statuses [1,0,0] show index 1, then [1,1,0] show index 2, then [1,1,1] show
     * nothing.
     */
    public void showNextMessage() {

        // Show the first unread message; the next one follows once it is dismissed.
        if (pendingMessages.size > 0) {
            for (int i = 0; i < pendingMessages.size; i++) {
                final Message message = pendingMessages.get(i);
                if (message.getStatus() == 0) {
                    Gdx.app.log(GameDialogs.class.getSimpleName(), "showNextMessageInQueue");

                    GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
                    dialog.setTitle(texts.getText("dialog.title.private_message"));
                    dialog.setMessage(message.getMessage());
                    dialog.addButton(texts.getText("dialog.button.ok"));
                    dialog.setClickListener(new ButtonClickListener() {
                        @Override
                        public void click(int button) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // The status changes before the update and the recursive call,
                                    // so the server receives 1 and the next scan skips this
                                    // message.
                                    message.setStatus(1);
                                    updateMessage(message);
                                    showNextMessage();
                                }
                            });
                        }
                    });
                    dialog.build().show();
                    // Stopping after the first match keeps at most one message dialog open per
                    // call.
                    break;
                }
            }
        }
    }

    /**
     * Sends the changed message; both callbacks are empty, so the local status stays 1 whatever
     * the server answers.
     */
    private void updateMessage(Message message) {
        RestBodyRequest<Message, ApiResponse> update = new RestBodyRequest<Message, ApiResponse>(
                "/messages/update",
                message,
                ApiResponse.class,
                new RestCallback() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
        api.execute(update);
    }
}
