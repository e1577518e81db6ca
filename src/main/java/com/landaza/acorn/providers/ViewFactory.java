/*
 * Creates a new TutorialView each time createTutorialView() is called.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.tutorial.TutorialView;

public class ViewFactory {
    static TutorialView createTutorialView() {
        return new TutorialView();
    }
}
