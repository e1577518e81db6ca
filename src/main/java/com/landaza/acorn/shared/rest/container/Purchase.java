/*
 * Mutable record of one store purchase: identifiers for the item, order, request and user, a cost
 * as an int with a currency string, store name, raw transaction data with its signature, and
 * free-form purchase and reversal text. Every field has a plain getter and setter with no checks,
 * and toString prints all of them. No constructor is declared, so every field starts at null or
 * zero until set.
 */
package com.landaza.acorn.shared.rest.container;

import java.util.Date;

public class Purchase {
    private String identifier;
    private String orderId;
    /**
     * Whole-number cost; its meaning depends on purchaseCostCurrency, which is stored separately.
     */
    private int purchaseCost;
    private String purchaseCostCurrency;
    /**
     * Stored as a raw long, while reversalTime below is a Date, so callers set and read the two
     * times in different forms.
     */
    private long purchaseTime;
    private String storeName;
    private String transactionData;
    private String transactionDataSignature;
    private String purchaseText;
    /**
     * Stays null unless setReversalTime is called, as does reversalText.
     */
    private Date reversalTime;
    private String reversalText;
    private String requestedId;
    private String userId;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPurchaseCost() {
        return purchaseCost;
    }

    public void setPurchaseCost(int purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public String getPurchaseCostCurrency() {
        return purchaseCostCurrency;
    }

    public void setPurchaseCostCurrency(String purchaseCostCurrency) {
        this.purchaseCostCurrency = purchaseCostCurrency;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }

    public String getTransactionDataSignature() {
        return transactionDataSignature;
    }

    public void setTransactionDataSignature(String transactionDataSignature) {
        this.transactionDataSignature = transactionDataSignature;
    }

    public void setRequestedId(final String requestedId) {
        this.requestedId = requestedId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setPurchaseText(final String purchaseText) {
        this.purchaseText = purchaseText;
    }

    public void setReversalTime(final Date reversalTime) {
        this.reversalTime = reversalTime;
    }

    public void setReversalText(final String reversalText) {
        this.reversalText = reversalText;
    }

    public String getRequestedId() {
        return requestedId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPurchaseText() {
        return purchaseText;
    }

    public Date getReversalTime() {
        return reversalTime;
    }

    public String getReversalText() {
        return reversalText;
    }

    /**
     * Prints one name:value pair per line, and every line ends in a newline, the last one
     * included. Null fields print as null, and transactionData and its signature appear in full.
     * The output order differs from the declaration order: requestedId and userId come before
     * purchaseText.
     */
    @Override
    public String toString() {
        return "identifier:" + identifier + "\n" +
            "orderId:" + orderId + "\n" +
            "purchaseCost:" + purchaseCost + "\n" +
            "purchaseCostCurrency:" + purchaseCostCurrency + "\n" +
            "purchaseTime:" + purchaseTime + "\n" +
            "storeName:" + storeName + "\n" +
            "transactionData:" + transactionData + "\n" +
            "transactionDataSignature:" + transactionDataSignature + "\n" +
            "requestedId:" + requestedId + "\n" +
            "userId:" + userId + "\n" +
            "purchaseText:" + purchaseText + "\n" +
            "reversalTime:" + reversalTime + "\n" +
            "reversalText:" + reversalText + "\n";
    }
}
