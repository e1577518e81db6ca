/*
 * Registers itself with the injected messaging service on construction and unregisters on dispose.
 * Each incoming remote message is printed to standard output along with its data; no input
 * callbacks are overridden.
 */
package com.landaza.acorn.handler;

import com.landaza.acorn.providers.ComponentHolder;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;
import de.talvevex.gdxfirebase.core.fcm.RemoteMessage;
import de.talvevex.gdxfirebase.core.fcm.RemoteMessageListener;

public class RemoteMessageHandler extends DefaultInputListener implements RemoteMessageListener {

    public FirebaseFCM fcm;

    public RemoteMessageHandler() {
        ComponentHolder.component.inject(this);
        // Relies on the injection above having set the messaging field; otherwise this dereference
        // fails.
        fcm.addRemoteMessageListener(this);
    }

    @Override
    public void onRemoteMessage(RemoteMessage remoteMessage) {
        System.out.println("AAAHHH 5555" + this + remoteMessage.getData());
    }

    @Override
    public void dispose() {
        fcm.removeRemoteMessageListener(this);
    }
}
