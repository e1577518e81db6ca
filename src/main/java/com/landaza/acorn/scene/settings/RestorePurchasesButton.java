/*
 * Settings button that, when released inside its bounds on a non-desktop platform, asks
 * PurchaseManager to restore earlier purchases. A successful restore shows a dialog for the
 * returned items and then hands the same items to Purchases to apply; a failed one does nothing.
 * The label is set once from strings, and press visuals and sounds come from TextButton's
 * listener.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.iap.RestoreListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.shared.rest.container.PurchasedItems;
import com.landaza.acorn.purchases.Purchases;

public class RestorePurchasesButton extends TextButton {

    public LocalizedStrings strings;
    public PurchaseManager purchaseManager;
    public GameDialogs purchasedItemsStore;
    public Purchases purchaseRestoreHandler;

    public RestorePurchasesButton(Viewport viewport) {
        super(viewport);
        // Injection precedes the label lookup, which needs strings.
        ComponentHolder.component.inject(this);

        label = strings.getText("gui.label.restore_purchases");
        currentTexture = atlas.findRegion("btn_settings_blank");
        upTexture = atlas.findRegion("btn_settings_blank");
        downTexture = atlas.findRegion("btn_settings_blank");

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so that touchUp follows.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Both lower bounds use <=, so a release exactly at x or y of 0 is ignored too.
                if ((x <= 0) || (x > RestorePurchasesButton.this.getWidth()) || (y <= 0) || (y > RestorePurchasesButton.this.getHeight())) {
                    // Eat up touch events outside of the desired bounds of the button.
                    return;
                }

                // On desktop restorePurchases is never called; only a log line is written.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop){
                    Gdx.app.log(RestorePurchasesButton.class.getSimpleName(), "No Transaction handling on Desktop");
                }
                else {
                    // Restore all previous purchases.
                    purchaseManager.restorePurchases(new RestoreListener() {
                        @Override
                        public void onRestored(PurchasedItems purchasedItems) {
                            purchasedItemsStore.showPurchaseRestoredDialog(purchasedItems);
                            // Applying follows the dialog inside this callback; the thread and
                            // timing of onRestored are up to PurchaseManager.
                            purchaseRestoreHandler.applyPurchasedItems(purchasedItems);
                        }

                        @Override
                        public void onRestoreFailed(Throwable e) {
                            // Restore failed, nothing to show.
                        }
                    });
                }
            }
        });
    }
}
