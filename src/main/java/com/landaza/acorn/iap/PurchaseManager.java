/*
 * Runs in-app purchases and restores through the gdx-pay PurchaseSystem and confirms them with a
 * backend before telling the caller. initialize builds one offer per catalog entry and installs an
 * observer. purchase and restorePurchases then post the store call to the render thread, guarded
 * by the shared busy flag and remembering one pending listener. The observer's callbacks clear
 * busy, lift the loading overlay and pass results to that listener once the backend has answered.
 */
package com.landaza.acorn.iap;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.landaza.acorn.account.Callback;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.Purchase;
import com.landaza.acorn.shared.rest.container.PurchaseList;
import com.landaza.acorn.shared.rest.container.PurchaseResult;
import com.landaza.acorn.shared.rest.container.PurchasedItems;

public class PurchaseManager {

	public Purchases purchaseService;

	public RestClient restClient;

	public GameDialogs gameProgress;

	public InputSuspender loadingOverlay;

	public ProductCatalog catalog;

	/**
	 * True once the store install callback fires, or at once on desktop; read through isReady.
	 */
	private volatile boolean ready;
	/**
	 * Listener of the one purchase in flight, set to null after it is told the outcome.
	 */
	private volatile PurchaseListener pendingListener;
	/**
	 * Listener of the restore in flight, set to null after it is notified.
	 */
	private volatile RestoreListener restoreListener;
	/** Prevents multiple purchases being initialized at the same time. */
	private volatile boolean busy;

	public PurchaseManager () {
		ComponentHolder.component.inject(this);
	}

	public void initialize () {
		PurchaseSystem.onAppRestarted();

		// Desktop counts as ready without installing a store, so isReady does not wait for an
		// install callback there.
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			ready = true;
		} else if (PurchaseSystem.hasManager()) {
			PurchaseManagerConfig info = new PurchaseManagerConfig();
			String storeName = "";
			if (Gdx.app.getType() == ApplicationType.Android) {
				info.addStoreParam("GooglePlay", "<Google key>");
				storeName = "GooglePlay";
			}
			if (Gdx.app.getType() == ApplicationType.iOS) {
				info.addStoreParam("AppleiOS", "ANY STRING I WANT");
				storeName = "AppleiOS";
			}

			// Only ProductIds that the catalog registers become offers; with IosProductCatalog,
			// for example, that is two of the four: PATHFINDER_TOKENS_DEFAULT and
			// UNLOCK_ALL_LEVELS.
			for (int i = 0; i < ProductId.values().length; i++) {
				Product product = catalog.find(ProductId.values()[i]);
				if (product != null) {
					info.addOffer(new Offer().setType(product.getType()).setIdentifier(product.getIdentifier())
							.putIdentifierForStore(storeName, product.getIdentifier()));
				}
			}

			PurchaseSystem.install(new PurchaseObserver() {

				// Store installation finished
				@Override
				public void handleInstall () {
					ready = true;
				}

				// Store installation failed
				@Override
				public void handleInstallError (Throwable ex) {
					// An install failure reaches only a waiting restore listener, and ready stays
					// false.
					if (restoreListener != null) {
						restoreListener.onRestoreFailed(ex);
						restoreListener = null;
					}
				}

				@Override
				public void handleRestore (Transaction[] transactions) {
					PurchaseList purchases = new PurchaseList();
					// With nothing to restore, the listener gets an empty PurchasedItems at once
					// and no server call is made.
					if (transactions.length == 0) {
						busy = false;
						setLoading(false);
						if (restoreListener != null) {
							restoreListener.onRestored(new PurchasedItems());
							restoreListener = null;
						}
					} else {

						// ***** Server confirmation *****
						for (int i = 0; i < transactions.length; i++) {
							Transaction tx = transactions[i];
							purchases.add(toPurchase(tx));
						}
						RestRequest2<PurchasedItems> request =
								new RestRequest2<PurchasedItems>("/purchase/verify_list", purchases,
										PurchasedItems.class, new RestCallback() {

											@Override
											public void onSuccess (Object response) {
												PurchasedItems result = (PurchasedItems) response;
												busy = false;
												setLoading(false);
												if (restoreListener != null) {
													restoreListener.onRestored(result);
													restoreListener = null;
												}
											}

											@Override
											public void onFailure () {
												busy = false;
												setLoading(false);
											}
										});
						restClient.send(request);
					}
				}

				// Restoring purchases failed
				@Override
				public void handleRestoreError (Throwable e) {
					Gdx.app.log(PurchaseManager.class.getSimpleName(), "Could not restore purchases: " + e);
					busy = false;
					setLoading(false);
				}

				@Override
				public void handlePurchase (final Transaction tx) {
					// The store transaction is forwarded to the backend; busy and the overlay stay
					// on until its result arrives.
					Purchase purchase = toPurchase(tx);
					purchaseService.purchase(purchase, new Callback<PurchaseResult>() {

						@Override
						public void onResult (PurchaseResult result) {
							busy = false;
							setLoading(false);

							// Status 0 confirms the purchase, status 1 means it has to be rolled back
							if (result.getStatus() == 0) {
								if (pendingListener != null) {
									pendingListener.onPurchased(tx);
								}
								gameProgress.showThankYouPurchaseDialog();
							} else if (result.getStatus() == 1) {
								if (pendingListener != null) {
									pendingListener.onRefunded(tx);
								}
							}
							// Set to null for every status, so a status other than 0 or 1 notifies
							// nobody.
							pendingListener = null;
						}
					});
				}

				// Purchase failed
				@Override
				public void handlePurchaseError (Throwable e) {
					busy = false;
					setLoading(false);
					if (pendingListener != null) {
						pendingListener.onFailed(e);
					}
					pendingListener = null;
				}

				// Purchase cancelled
				@Override
				public void handlePurchaseCanceled () {
					busy = false;
					setLoading(false);
					if (pendingListener != null) {
						pendingListener.onCancelled();
					}
					pendingListener = null;
				}
			}, info);
		}

	}

	/**
	 * When a store manager exists, saleItem must be registered in the catalog, since find's result
	 * is dereferenced; otherwise fixed texts and a fixed price are returned.
	 */
	public Information getProductInfo (ProductId saleItem) {
		if (PurchaseSystem.hasManager()) {
			return PurchaseSystem.getInformation(catalog.find(saleItem).getIdentifier());
		} else {
			return new Information("PLACEHOLDER IAP", "REPLACES REAL IAP", "$99.99");
		}
	}

	public boolean isReady () {
		return ready;
	}

	public void purchase (final ProductId productId, final PurchaseListener listener) {
		// A second request while a purchase or restore is in flight is reported as cancelled, not
		// queued; with no store installed (desktop) it is cancelled as the unpaid store would.
		if (busy || !PurchaseSystem.hasManager()) {
			listener.onCancelled();
		} else {
			// busy and the listener are set on the calling thread before posting, so a second call
			// made before the runnable runs is already rejected.
			busy = true;
			pendingListener = listener;

			// The overlay and the store call run later on the application's render thread;
			// productId must be registered in the catalog.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run () {
					setLoading(true);
					PurchaseSystem.purchase(catalog.find(productId).getIdentifier());
				}
			});
		}
	}

	/**
	 * Every callback that clears busy also calls this with false, so the overlay lifts whenever a
	 * purchase or restore ends.
	 */
	private void setLoading (boolean loading) {
		if (loading) {
			loadingOverlay.suspend();
		} else {
			loadingOverlay.resume();
		}
	}

	/**
	 * A request made while busy is dropped without calling the listener.
	 */
	public void restorePurchases (final RestoreListener listener) {
		if (!busy) {
			busy = true;
			restoreListener = listener;

			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run () {
					setLoading(true);
					PurchaseSystem.purchaseRestore();
				}
			});
		}
	}

	/**
	 * Copies each transaction field into the backend's Purchase; the purchase time becomes epoch
	 * milliseconds through Date.getTime, so the transaction must carry a purchase time.
	 */
	private Purchase toPurchase (Transaction tx) {
		Purchase purchase = new Purchase();
		purchase.setIdentifier(tx.getIdentifier());
		purchase.setStoreName(tx.getStoreName());
		purchase.setOrderId(tx.getOrderId());
		purchase.setRequestedId(tx.getRequestId());
		purchase.setUserId(tx.getUserId());
		purchase.setPurchaseTime(tx.getPurchaseTime().getTime());
		purchase.setPurchaseText(tx.getPurchaseText());
		purchase.setPurchaseCost(tx.getPurchaseCost());
		purchase.setPurchaseCostCurrency(tx.getPurchaseCostCurrency());
		purchase.setReversalTime(tx.getReversalTime());
		purchase.setReversalText(tx.getReversalText());
		purchase.setTransactionData(tx.getTransactionData());
		purchase.setTransactionDataSignature(tx.getTransactionDataSignature());
		return purchase;
	}

}
