package com.landaza.acorn.providers;

import com.badlogic.gdx.Gdx;
import com.landaza.acorn.iap.DefaultProductCatalog;
import com.landaza.acorn.iap.IosProductCatalog;
import com.landaza.acorn.iap.PlaceholderProductCatalog;
import com.landaza.acorn.iap.ProductCatalog;
import com.landaza.acorn.iap.PurchaseManager;

/**
 * Creates the in-app purchase objects.
 */
public class IapModule {

  /**
   * The PurchaseManager constructor injects itself, so ComponentHolder.component must be
   * assigned before the first call.
   */
  static PurchaseManager createPurchaseManager() {
    return new PurchaseManager();
  }

  /**
   * Product identifiers of the store PurchaseManager installs on this platform: Google Play on
   * Android, the App Store on iOS. Other platforms install no store and get the placeholder ids.
   */
  static ProductCatalog createProductCatalog() {
    switch (Gdx.app.getType()) {
      case Android:
        return new DefaultProductCatalog();
      case iOS:
        return new IosProductCatalog();
      default:
        return new PlaceholderProductCatalog();
    }
  }
}
