package com.landaza.acorn.shared.rest.container;

import java.util.ArrayList;

public class Messages {

    private ArrayList<Message> messages;

    /**
     * Starts with an empty list. The getter returns this same list.
     */
    public Messages() {
        this.messages = new ArrayList<>();
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }
}
