/*
 * Builds and shows one-button modal dialogs through the gdx-dialogs manager, with titles, bodies
 * and button labels looked up by key in LocalizedStrings. Most button clicks wrap their follow-up
 * in Gdx.app.postRunnable and then either post an event on the shared event bus (restart the
 * application, switch scene) or open an external page on Android only. The unknown-error path also
 * records an analytics event and posts STOP_GAME before the dialog appears. The short show methods
 * at the end only delegate to the dialog methods above them, so several error names share one
 * dialog.
 */
package com.landaza.acorn.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.UnlockGroup;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.shared.rest.container.PurchasedItem;
import com.landaza.acorn.shared.rest.container.PurchasedItems;

import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxfirebase.core.analytics.Bundle;

public class GameDialogs {

    /**
     * Source of every user-facing string here except the beta dialog, whose title and body are
     * literal text.
     */
    private final LocalizedStrings texts;
    /**
     * Taken once from GDXDialogsSystem; each show method asks it for a new GDXButtonDialog, so no
     * dialog object is reused between calls.
     */
    private final GDXDialogs dialogs;

    public GameDialogs(LocalizedStrings texts) {
        this.texts = texts;
        dialogs = GDXDialogsSystem.getDialogManager();
    }

    /**
     * The steps run in a fixed order: analytics event, STOP_GAME, log line, then the dialog. The
     * id ends the body text, e.g. errorId "E42" gives the localized body followed by " Error code:
     * E42". The dialog's only button leads to a restart.
     */
    public void showUnknownErrorDialog(String errorId) {
        Bundle event = new Bundle();
        event.putString("error_id", errorId);
        // The id is recorded as "error_id" under the "error_dialog" event before anything is
        // shown, so it is logged even if the user never taps the button.
        ComponentHolder.component.analytics().logEvent("error_dialog", event);
        // The game is stopped before the dialog is built, so play does not continue behind it.
        ComponentHolder.component.eventBus().post(GameEvent.STOP_GAME);
        Gdx.app.log(GameDialogs.class.getSimpleName(), "stopGameShowUnknownErrorAndRestartDialog " + errorId);

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.unknown_error"));
        dialog.setMessage(texts.getText("dialog.body.unknown_error") + " Error code: " + errorId);
        dialog.addButton(texts.getText("dialog.button.restart"));
        // The clicked index is ignored because only one button was added.
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                // postRunnable defers the event post to the libGDX render thread at its next
                // frame, so subscribers run where game code normally runs.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ComponentHolder.component.eventBus().post(GameEvent.RESTART_APPLICATION);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showUserBannedDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showUserHasBeenBanned");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.banned"));
        dialog.setMessage(texts.getText("dialog.body.banned"));
        dialog.addButton(texts.getText("dialog.button.exit"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Only Android opens the support page; every other platform only writes a
                        // log line, and the dialog offers no other way out.
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            Gdx.net.openURI("http://developer.example");
                        } else {
                            Gdx.app.log(GameDialogs.class.getSimpleName(), "Redirect to support is disabled on this platform.");
                        }
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showDownloadLatestVersionDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showDownloadLatestVersion");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.app_out_of_date"));
        dialog.setMessage(texts.getText("dialog.body.app_out_of_date"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The store page is opened only on Android; elsewhere the click only logs.
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.acorn");
                        } else {
                            Gdx.app.log(GameDialogs.class.getSimpleName(), "Redirect to shop uri is disabled on this platform.");
                        }
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showMaintenanceDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showMaintenanceDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.maintenance"));
        dialog.setMessage(texts.getText("dialog.body.maintenance"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing the maintenance notice restarts the application rather than
                        // returning to the game.
                        ComponentHolder.component.eventBus().post(GameEvent.RESTART_APPLICATION);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showLevelEndHintDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showLevelEndHint");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.finished_all_levels"));
        dialog.setMessage(texts.getText("dialog.body.finished_all_levels"));
        dialog.addButton(texts.getText("dialog.button.go_back_to_level_selection"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // GameScene.class travels as the event payload naming the scene to switch
                        // to.
                        ComponentHolder.component.eventBus().post(GameEvent.SWITCH_SCENE, GameScene.class);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showSignInWithGoogleWarnDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showSignInWithGoogleWarnMessage");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.sign_in_with_hint"));
        dialog.setMessage(texts.getText("dialog.body.sign_in_with_hint"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        // The tap triggers no follow-up action; the dialog is purely informational.
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {

            }
        });
        dialog.build().show();
    }

    public void showServerDownDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showServerDownDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.cannot_connect"));
        dialog.setMessage(texts.getText("dialog.body.cannot_connect"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing the connection failure restarts the application instead of
                        // retrying the request.
                        ComponentHolder.component.eventBus().post(GameEvent.RESTART_APPLICATION);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showServerErrorDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showServerErrorDialogs");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.server_error"));
        dialog.setMessage(texts.getText("dialog.body.server_error"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ComponentHolder.component.eventBus().post(GameEvent.RESTART_APPLICATION);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showOutOfSyncDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showOutOfSyncDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.out_of_sync"));
        dialog.setMessage(texts.getText("dialog.body.out_of_sync"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ComponentHolder.component.eventBus().post(GameEvent.RESTART_APPLICATION);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showPurchaseRestoredDialog(PurchasedItems purchases) {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showPurchaseRestoredDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.purchases_restore"));
        // An empty restore result gets its own localized body instead of a header with no list.
        if (purchases.getPurchasedItems().size() == 0) {
            dialog.setMessage(texts.getText("dialog.body.purchases_restore_no_items"));
        } else {
            // List every unlock group that a restored purchase matches.
            StringBuilder items = new StringBuilder(texts.getText("dialog.body.purchases_restore") + "\n\n");
            // Each purchase is checked against every UnlockGroup value, and a group is appended
            // once per purchase it matches; two purchases matching group X give "X\nX\n" under the
            // header. Groups are written with their toString.
            for (int i = 0; i < purchases.getPurchasedItems().size(); i++) {
                for (int p = 0; p < UnlockGroup.values().length; p++) {
                    UnlockGroup group = UnlockGroup.values()[p];
                    // Each list element is cast to PurchasedItem to read the identifier passed to
                    // the group's matches check.
                    if (group.matches(((PurchasedItem) purchases.getPurchasedItems().get(i)).getIdentifier())) {
                        items.append(group).append("\n");
                    }
                }

            }
            // A final blank line is appended after the list before it becomes the dialog body.
            dialog.setMessage(items.append("\n").toString());
        }
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {

            }
        });
        dialog.build().show();
    }

    public void showUserWentInactiveDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showUserWentInactiveDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.user_went_inactive"));
        dialog.setMessage(texts.getText("dialog.body.user_went_inactive"));
        dialog.addButton(texts.getText("dialog.button.restart"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ComponentHolder.component.eventBus().post(GameEvent.RESTART_APPLICATION);
                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showThankYouPurchaseDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showThankYouPurchaseDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        dialog.setTitle(texts.getText("dialog.title.thanks_for_purchase"));
        dialog.setMessage(texts.getText("dialog.body.thanks_for_purchase"));
        dialog.addButton(texts.getText("dialog.button.ok"));
        // No action follows the tap on the thank-you dialog.
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        dialog.build().show();
    }

    public void showBetaDialog() {
        Gdx.app.log(GameDialogs.class.getSimpleName(), "showBetaDialog");

        GDXButtonDialog dialog = dialogs.newDialog(GDXButtonDialog.class);
        // Only the OK button label is localized here; title and body are fixed text.
        dialog.setTitle("BETA");
        dialog.setMessage(
                "Thank you for taking part in the Acorn Tilewalker Beta.\n"
                + "- During beta everything is subject to change.\n"
                + "- Please send your reports by using the BETA Report button from the settings.\n\n"
                + "What's new this patch?\n"
                + "- Implemented notifications.\n\n"
                + "Thanks again and happy testing!\n"
        );
        dialog.addButton(texts.getText("dialog.button.ok"));
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        dialog.build().show();
    }

    /*
     * The names RestClient uses for its error dialogs (see RestClient.handleError).
     */

    /** The server cannot be reached, or answers its status but the request still fails. */
    public void showGenericError() {
        showServerDownDialog();
    }

    /**
     * Server errors end in the server-error dialog, whose button restarts the application.
     */
    public void showServerError() {
        showServerErrorDialog();
    }

    /**
     * An incompatible client version shows the out-of-date dialog, which opens the store page on
     * Android.
     */
    public void showInvalidCompatVersion() {
        showDownloadLatestVersionDialog();
    }

    /**
     * A banned user gets the banned dialog, whose button opens the support page only on Android.
     */
    public void showBanned() {
        showUserBannedDialog();
    }

    /**
     * The error id is passed through so it is both logged to analytics and shown in the body.
     */
    public void showError(String errorId) {
        showUnknownErrorDialog(errorId);
    }

    /**
     * Maintenance reuses the maintenance dialog, which restarts the application on dismissal.
     */
    public void showMaintenance() {
        showMaintenanceDialog();
    }

    /**
     * An expired session shows the out-of-sync dialog, which restarts the application.
     */
    public void showSessionExpired() {
        showOutOfSyncDialog();
    }
}
