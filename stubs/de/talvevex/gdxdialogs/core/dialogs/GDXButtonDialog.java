// Stand-in for gdx-dialogs core (GDXButtonDialog): a dialog with a title, a message and buttons.
package de.talvevex.gdxdialogs.core.dialogs;

import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

/**
 * Builder style: each setter returns this dialog. The click listener gets the 0-based index of the
 * pressed button, in addButton order.
 */
public interface GDXButtonDialog {

    GDXButtonDialog setTitle(CharSequence title);

    GDXButtonDialog setMessage(CharSequence message);

    GDXButtonDialog addButton(CharSequence label);

    GDXButtonDialog setClickListener(ButtonClickListener listener);

    GDXButtonDialog build();

    GDXButtonDialog show();
}
