// Stand-in for gdx-dialogs core (GDXDialogs): the dialog manager that hands out new dialogs.
package de.talvevex.gdxdialogs.core;

/**
 * Gives a fresh dialog of the requested type ({@code GDXButtonDialog} or {@code GDXTextPrompt}).
 */
public interface GDXDialogs {

    <T> T newDialog(Class<T> type);
}
