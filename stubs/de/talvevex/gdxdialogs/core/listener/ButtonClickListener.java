// Stand-in for gdx-dialogs core (ButtonClickListener): told which button of a GDXButtonDialog was pressed.
package de.talvevex.gdxdialogs.core.listener;

public interface ButtonClickListener {

    /**
     * @param button 0-based index of the pressed button, in the order the buttons were added
     */
    void click(int button);
}
