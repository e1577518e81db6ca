/*
 * ArrayList of Purchase under its own type name, adding no members.
 */
package com.landaza.acorn.shared.rest.container;

import java.util.ArrayList;

public class PurchaseList extends ArrayList<Purchase> {
}
