// Stand-in for gdx-dialogs core: the dialog manager behind GDXDialogsSystem (a Swing window on the desktop, a log line without a display).
package de.talvevex.gdxdialogs.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

import de.talvevex.gdxdialogs.core.dialogs.FallbackGDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXTextPrompt;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * A dialog is shown as a Swing window when the game runs as a desktop application with a display.
 * Otherwise (headless, Android, no application) it is written to the log and stays unanswered,
 * since nobody can press a button. A progress dialog is the library's FallbackGDXProgressDialog,
 * which only logs show and dismiss.
 */
class LocalDialogs implements GDXDialogs {

    private static final String TAG = "gdx-dialogs";

    @Override
    public <T> T newDialog(Class<T> type) {
        if (type == GDXButtonDialog.class) {
            return type.cast(new ButtonDialog());
        }
        if (type == GDXTextPrompt.class) {
            return type.cast(new TextPrompt());
        }
        if (type == GDXProgressDialog.class) {
            return type.cast(new FallbackGDXProgressDialog());
        }
        throw new IllegalArgumentException("No dialog of type " + type.getName());
    }

    /**
     * The AWT check runs only for a desktop application, so other platforms never load Swing.
     */
    private static boolean canShowWindow() {
        // Only a desktop application with a display gets a window; on Android this stub just logs
        // the dialog and never calls its listener, while gdx-dialogs shows a native Android dialog
        // there.
        return Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Desktop
                && SwingDialogs.hasDisplay();
    }

    static void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        } else {
            System.out.println(TAG + ": " + message);
        }
    }

    /**
     * Answers reach the listener on the render thread when there is an application.
     */
    static void deliver(Runnable answer) {
        if (Gdx.app != null) {
            Gdx.app.postRunnable(answer);
        } else {
            answer.run();
        }
    }

    private static String text(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    private static class ButtonDialog implements GDXButtonDialog {
        private String title = "";
        private String message = "";
        private final List<String> buttons = new ArrayList<String>();
        private ButtonClickListener listener;

        @Override
        public GDXButtonDialog setTitle(CharSequence title) {
            this.title = text(title);
            return this;
        }

        @Override
        public GDXButtonDialog setMessage(CharSequence message) {
            this.message = text(message);
            return this;
        }

        @Override
        public GDXButtonDialog addButton(CharSequence label) {
            buttons.add(text(label));
            return this;
        }

        @Override
        public GDXButtonDialog setClickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public GDXButtonDialog build() {
            return this;
        }

        @Override
        public GDXButtonDialog show() {
            String[] labels = buttons.toArray(new String[0]);
            if (canShowWindow()) {
                SwingDialogs.showButtons(title, message, labels, listener);
            } else {
                log("Dialog \"" + title + "\": " + message + " [buttons: " + String.join(" | ", labels)
                        + "] (no display, no button can be pressed)");
            }
            return this;
        }
    }

    private static class TextPrompt implements GDXTextPrompt {
        private String title = "";
        private String message = "";
        private String value = "";
        private String cancelLabel = "Cancel";
        private String confirmLabel = "OK";
        private TextPromptListener listener;

        @Override
        public GDXTextPrompt setTitle(CharSequence title) {
            this.title = text(title);
            return this;
        }

        @Override
        public GDXTextPrompt setMessage(CharSequence message) {
            this.message = text(message);
            return this;
        }

        @Override
        public GDXTextPrompt setValue(CharSequence value) {
            this.value = text(value);
            return this;
        }

        @Override
        public GDXTextPrompt setCancelButtonLabel(CharSequence label) {
            this.cancelLabel = text(label);
            return this;
        }

        @Override
        public GDXTextPrompt setConfirmButtonLabel(CharSequence label) {
            this.confirmLabel = text(label);
            return this;
        }

        @Override
        public GDXTextPrompt setTextPromptListener(TextPromptListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public GDXTextPrompt build() {
            return this;
        }

        @Override
        public GDXTextPrompt show() {
            if (canShowWindow()) {
                SwingDialogs.showPrompt(title, message, value, confirmLabel, cancelLabel, listener);
            } else {
                log("Text prompt \"" + title + "\": " + message + " [value: \"" + value + "\", buttons: "
                        + confirmLabel + " | " + cancelLabel + "] (no display, nothing can be typed)");
            }
            return this;
        }
    }
}
