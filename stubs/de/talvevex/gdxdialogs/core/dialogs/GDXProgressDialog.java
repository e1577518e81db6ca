// Stand-in for gdx-dialogs core (GDXProgressDialog): the progress dialog type the project's FallbackGDXProgressDialog implements.
package de.talvevex.gdxdialogs.core.dialogs;

public interface GDXProgressDialog {

    GDXProgressDialog setMessage(CharSequence message);

    GDXProgressDialog setTitle(CharSequence title);

    GDXProgressDialog show();

    GDXProgressDialog dismiss();

    GDXProgressDialog build();
}
