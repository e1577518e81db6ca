/*
 * Fills the five injectable fields of a PurchaseManager from providers. create or the constructor
 * stores one provider per field, and injectMembers calls each provider's get and assigns the
 * result. Whether instances are shared between managers depends on what the providers return.
 */
package com.landaza.acorn.iap;

import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class PurchaseManagerInjector implements MembersInjector<PurchaseManager> {
  private final Provider<Purchases> serviceProvider;

  private final Provider<RestClient> restClientProvider;

  private final Provider<GameDialogs> gameProgressProvider;

  private final Provider<InputSuspender> loadingOverlayProvider;

  private final Provider<ProductCatalog> catalogProvider;

  /**
   * The asserts run only with assertions enabled; otherwise a null provider is stored and fails
   * later, when injectMembers calls get on it.
   */
  public PurchaseManagerInjector(Provider<Purchases> serviceProvider, Provider<RestClient> restClientProvider, Provider<GameDialogs> gameProgressProvider, Provider<InputSuspender> loadingOverlayProvider, Provider<ProductCatalog> catalogProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert gameProgressProvider != null;
    this.gameProgressProvider = gameProgressProvider;
    assert loadingOverlayProvider != null;
    this.loadingOverlayProvider = loadingOverlayProvider;
    assert catalogProvider != null;
    this.catalogProvider = catalogProvider;
  }

  public static MembersInjector<PurchaseManager> create(Provider<Purchases> serviceProvider, Provider<RestClient> restClientProvider, Provider<GameDialogs> gameProgressProvider, Provider<InputSuspender> loadingOverlayProvider, Provider<ProductCatalog> catalogProvider) {  
      return new PurchaseManagerInjector(serviceProvider, restClientProvider, gameProgressProvider, loadingOverlayProvider, catalogProvider);
  }

  @Override
  public void injectMembers(PurchaseManager instance) {  
    // A null instance throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in declaration order; catalog must be set before
    // PurchaseManager.initialize reads it.
    instance.purchaseService = serviceProvider.get();
    instance.restClient = restClientProvider.get();
    instance.gameProgress = gameProgressProvider.get();
    instance.loadingOverlay = loadingOverlayProvider.get();
    instance.catalog = catalogProvider.get();
  }

}
