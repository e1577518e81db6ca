// Stand-in for gdx-pay-android (com.badlogic.gdx.pay.android.IAP): the store PurchaseSystem finds by reflection on Android; it answers unpaid.
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PurchaseSystem (gdx-pay-client 0.12.1) calls the static setup() on Android when it needs a
 * manager. The manager it gets has no store behind it: a purchase is cancelled and a restore finds
 * nothing, unless a test has called {@link #setPurchases(Transaction...)}.
 */
public class IAP {

    private static final List<Transaction> purchases = new ArrayList<Transaction>();

    public static void setup() {
        PurchaseSystem.setManager(new UnpaidPurchaseManager());
    }

    /**
     * For tests: from now on, a purchase of one of these identifiers succeeds with its transaction
     * and a restore returns all of them. Called with no argument, the store answers unpaid again.
     */
    public static void setPurchases(Transaction... transactions) {
        synchronized (purchases) {
            purchases.clear();
            purchases.addAll(Arrays.asList(transactions));
        }
    }

    private static Transaction findPurchase(String identifier) {
        synchronized (purchases) {
            for (Transaction transaction : purchases) {
                if (identifier.equals(transaction.getIdentifier())) {
                    return transaction;
                }
            }
            return null;
        }
    }

    private static Transaction[] allPurchases() {
        synchronized (purchases) {
            return purchases.toArray(new Transaction[0]);
        }
    }

    private static class UnpaidPurchaseManager implements PurchaseManager {
        private PurchaseObserver observer;

        @Override
        public String storeName() {
            return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
        }

        @Override
        public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
            this.observer = observer;
            log("installed (" + config.getOfferCount() + " offers)");
            observer.handleInstall();
        }

        @Override
        public boolean installed() {
            return observer != null;
        }

        @Override
        public void dispose() {
            observer = null;
        }

        @Override
        public void purchase(String identifier) {
            if (observer == null) {
                throw new IllegalStateException("purchase before install");
            }
            Transaction transaction = findPurchase(identifier);
            if (transaction != null) {
                log("purchase " + identifier + ": paid");
                observer.handlePurchase(transaction);
            } else {
                log("purchase " + identifier + ": not paid");
                observer.handlePurchaseCanceled();
            }
        }

        @Override
        public void purchaseRestore() {
            if (observer == null) {
                throw new IllegalStateException("restore before install");
            }
            Transaction[] transactions = allPurchases();
            log("restore: " + transactions.length + " purchase(s)");
            observer.handleRestore(transactions);
        }

        /**
         * The store knows no prices.
         */
        @Override
        public Information getInformation(String identifier) {
            return Information.UNAVAILABLE;
        }

        private static void log(String message) {
            if (Gdx.app != null) {
                Gdx.app.log("IAP", message);
            } else {
                System.out.println("IAP: " + message);
            }
        }
    }
}
