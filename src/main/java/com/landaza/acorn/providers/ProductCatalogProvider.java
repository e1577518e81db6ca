package com.landaza.acorn.providers;

import com.landaza.acorn.iap.ProductCatalog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One INSTANCE is shared. Each get() builds a new catalog for the platform the game runs on, so
 * Gdx.app must be set before the first get().
 */
public final class ProductCatalogProvider implements Factory {
  private static final ProductCatalogProvider INSTANCE = new ProductCatalogProvider();

  @Override
  public Object get() {
    return (provideProductCatalog());
  }

  public ProductCatalog provideProductCatalog() {
    return
        Preconditions.checkNotNull(
            IapModule.createProductCatalog(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductCatalog> create() {
    return INSTANCE;
  }
}
