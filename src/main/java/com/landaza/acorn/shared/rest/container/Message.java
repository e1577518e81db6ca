package com.landaza.acorn.shared.rest.container;

/**
 * A message for the player. status 0: unread, 1: read; the client sends it back with status 1
 * to /messages/update.
 */
public class Message {

    private String message;
    private int status;

    /**
     * Leaves message null and status 0 until they are set.
     */
    public Message() {
    }

    public Message(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
