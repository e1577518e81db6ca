// Stand-in for gdx-dialogs core (TextPromptListener): told how a GDXTextPrompt was answered.
package de.talvevex.gdxdialogs.core.listener;

public interface TextPromptListener {

    void confirm(String text);

    void cancel();
}
