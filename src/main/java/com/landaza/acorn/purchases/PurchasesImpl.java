/*
 * Tracks which UnlockGroup values the account owns and feeds that set from three paths: a purchase
 * reply, a server item list fetched by load, and lists passed to applyPurchasedItems. Each path
 * turns a purchase identifier into groups by asking every UnlockGroup whether it matches, so one
 * identifier may unlock several groups or none. isOwned only reads the resulting ownedItems array.
 */
package com.landaza.acorn.purchases;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.account.Callback;
import com.landaza.acorn.iap.UnlockGroup;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.Purchase;
import com.landaza.acorn.shared.rest.container.PurchaseResult;
import com.landaza.acorn.shared.rest.container.PurchasedItem;
import com.landaza.acorn.shared.rest.container.PurchasedItems;

public class PurchasesImpl implements Purchases
{
    public RestClient client;

    public PurchasesImpl()
    {
        ComponentHolder.component.inject(this);
    }

    private boolean loaded;

    private boolean loadRequested;

    /**
     * Compared by identity in isOwned, which suits enum constants; a group listed more than once
     * still reads as owned.
     */
    private Array<UnlockGroup> ownedItems = new Array<>();

    @Override
    public boolean isOwned(UnlockGroup unlockGroup)
    {
        return ownedItems.contains(unlockGroup, true);
    }

    /**
     * Executes a request to /purchase/create.
     *
     * @param callback will be invoked on the next frame via a posted runnable!
     */
    @Override
    public void purchase(final Purchase purchase, final Callback<PurchaseResult> callback)
    {
        // The reply is handled inside a posted runnable, so ownedItems and the callback are
        // touched on the libGDX application thread on a later frame rather than directly in
        // onSuccess.
        RestRequest2 restRequest = new RestRequest2<>("/purchase/create", purchase, PurchaseResult.class, new RestCallback()
        {
            @Override
            public void onSuccess(final Object object)
            {
                Gdx.app.postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PurchaseResult result = (PurchaseResult)object;

                        // Only status 0 grants items; any other status still reaches the callback,
                        // which receives the result either way. For example, an identifier that
                        // two groups match adds both of them to ownedItems.
                        if (result.getStatus() == 0)
                        {
                            new PurchasedItem().setIdentifier(purchase.getIdentifier());

                            for (int i = 0; i < UnlockGroup.values().length; i++)
                            {
                                if (UnlockGroup.values()[i].matches(purchase.getIdentifier()))
                                {
                                    ownedItems.add(UnlockGroup.values()[i]);
                                }
                            }
                        }

                        callback.onResult(result);
                    }
                });

            }

            @Override
            public void onFailure()
            {

            }
        });

        client.execute(restRequest);
    }

    @Override
    public void applyPurchasedItems(PurchasedItems purchasedItems)
    {
        // Merges without removing: groups already owned are skipped so each appears once, and an
        // empty item list changes nothing.
        for (int i = 0; i < purchasedItems.getPurchasedItems().size(); i++)
        {
            PurchasedItem purchasedItem = purchasedItems.getPurchasedItems().get(i);

            for (int j = 0; j < UnlockGroup.values().length; j++)
            {
                if ((UnlockGroup.values()[j].matches(purchasedItem.getIdentifier())
                        && !ownedItems.contains(UnlockGroup.values()[j], true)) )
                {
                    ownedItems.add(UnlockGroup.values()[j]);
                }
            }
        }
    }

    @Override
    public void dispose()
    {
        //nothing to do here
    }

    @Override
    public void load()
    {
        // loadRequested is set before the request is sent, so calls made while it is pending send
        // nothing more.
        if (!loadRequested)
        {
            loadRequested = true;

            // On success every item is matched against every group and the hits are appended, then
            // loaded is set so isLoaded turns true.
            RestRequest restRequest = new RestRequest<>("/purchase/items", PurchasedItems.class, new RestCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    PurchasedItems purchasedItems = (PurchasedItems) object;

                    // update cache
                    for (int i = 0; i < purchasedItems.getPurchasedItems().size(); i++)
                    {
                        PurchasedItem item = purchasedItems.getPurchasedItems().get(i);

                        for (int j = 0; j < UnlockGroup.values().length; j++)
                        {
                            if (UnlockGroup.values()[j].matches(item.getIdentifier()))
                            {
                                PurchasesImpl.this.ownedItems.add(UnlockGroup.values()[j]);
                            }
                        }
                    }

                    loaded = true;
                }

                @Override
                public void onFailure()
                {

                }
            });

            client.execute(restRequest);
        }
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }
}
