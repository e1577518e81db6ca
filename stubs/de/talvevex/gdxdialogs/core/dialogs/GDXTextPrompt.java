// Stand-in for gdx-dialogs core (GDXTextPrompt): a dialog that asks for one line of text.
package de.talvevex.gdxdialogs.core.dialogs;

import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * Builder style: each setter returns this prompt. The listener gets confirm(text) with the typed
 * text, or cancel().
 */
public interface GDXTextPrompt {

    GDXTextPrompt setTitle(CharSequence title);

    GDXTextPrompt setMessage(CharSequence message);

    GDXTextPrompt setValue(CharSequence value);

    GDXTextPrompt setCancelButtonLabel(CharSequence label);

    GDXTextPrompt setConfirmButtonLabel(CharSequence label);

    GDXTextPrompt setTextPromptListener(TextPromptListener listener);

    GDXTextPrompt build();

    GDXTextPrompt show();
}
