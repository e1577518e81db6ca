/*
 * Keeps a local credit balance in step with the server over REST. fetch sends a GET and overwrites
 * the balance when it succeeds. addCredits changes the local value first, posts the new total, and
 * then overwrites it with the server's reply. load calls fetch only until one fetch has succeeded.
 */
package com.landaza.acorn.o.credits;

import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.SolutionCredits;

public class SceneModelImpl implements LevelRegistry {
    public RestClient requests;

    private boolean loaded;
    private boolean loading;

    private int amount = 0;

    public SceneModelImpl() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public int getAmount2() {
        return amount;
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void fetch() {
        // Calls made while a GET is outstanding are dropped; loading is reset in both onSuccess
        // and onFailure.
        if (!loading) {
            loading = true;
            // path, callback
            RestRequest request = new RestRequest<>("/solution_credits/get", SolutionCredits.class, new RestCallback() {

                @Override
                public void onSuccess(Object response) {
                    // cast response to appropriate class
                    amount = ((SolutionCredits) response).getAmount();
                    loaded = true;
                    loading = false;
                }

                @Override
                public void onFailure() {
                    loading = false;
                }
            });
            requests.send(request);
        }
    }

    @Override
    public int addCredits(int delta) {
        // The return value is computed locally: with amount 10 and delta -3, the total 7 is posted
        // and returned at once, before the server answers, and the callback may later replace it.
        amount += delta;

        SolutionCredits credits = new SolutionCredits();
        credits.setAmount(amount);

        // path, callback
        RestRequest2 request = new RestRequest2<>("/solution_credits/update", credits, SolutionCredits.class, new RestCallback() {

            @Override
            public void onSuccess(Object response) {
                // cast response to appropriate class
                amount = ((SolutionCredits) response).getAmount();
            }

            @Override
            public void onFailure() {
            }
        });
        requests.send(request);
        return amount;
    }

    @Override
    public void load() {
        // Once a fetch has succeeded, load does nothing; until then every call goes through fetch,
        // which itself ignores calls while a GET is pending.
        if (!loaded) { fetch(); }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
