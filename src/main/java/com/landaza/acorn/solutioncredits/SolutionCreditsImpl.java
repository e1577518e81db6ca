/*
 * Records which levels have had their solution unlocked with a credit. load fetches the unlocked
 * level ids until one fetch succeeds, and useCredit posts one level at a time, adding its id after
 * the server accepts. isSolutionUnlocked checks the shared unlockedLevelIds list.
 */
package com.landaza.acorn.solutioncredits;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.PathfinderLevelsUnlockedList;

public class SolutionCreditsImpl implements SolutionCredits2
{
    public RestClient client;

    private boolean loaded;

    private boolean loadRequested;

    /**
     * True while a use request is in flight; useCredit calls made meanwhile, for any level, are
     * dropped without sending a request.
     */
    private boolean useRequested;

    public SolutionCreditsImpl()
    {
        ComponentHolder.component.inject(this);
    }

    private Array<String> unlockedLevelIds = new Array<>();

    @Override
    public void useCredit(Level level)
    {
        if (!useRequested)
        {
            useRequested = true;

            // The REST Level type is written out in full because the game's Level class already
            // holds that simple name in this file.
            final com.landaza.acorn.shared.rest.container.Level levelKeyWrapper = new com.landaza.acorn.shared.rest.container.Level();
            levelKeyWrapper.setLevelKey(level.getId());

            final String levelId = level.getId();
            RestRequest2 restRequest = new RestRequest2<>("/solution_credits/use", levelKeyWrapper, ApiResponse.class, new RestCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    // The id is added only after the server accepts; a failure just clears
                    // useRequested so the same call can be made again.
                    unlockedLevelIds.add(levelId );

                    useRequested = false;
                }

                @Override
                public void onFailure()
                {
                    useRequested = false;
                }
            });

            client.execute(restRequest);
        }
    }

    @Override
    public boolean isSolutionUnlocked(Level level)
    {
        // Strings are compared with equals, so ids from the server match level ids even when they
        // are separate objects.
        return unlockedLevelIds.contains(level.getId(), false);
    }

    @Override
    public void load()
    {
        // After a successful fetch, loaded blocks further requests, while a failure clears
        // loadRequested so the next load retries; ids from the reply are appended to any already
        // added by useCredit.
        if (!loadRequested && !loaded)
        {
            loadRequested = true;

            RestRequest restRequest = new RestRequest<>("/solution_credits/levels", PathfinderLevelsUnlockedList.class, new RestCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    PathfinderLevelsUnlockedList unlockedLevels = (PathfinderLevelsUnlockedList) object;
                    for (int i = 0; i < unlockedLevels.size(); i++)
                    {
                        unlockedLevelIds.add(unlockedLevels.get(i));
                    }

                    loaded = true;
                    loadRequested = false;
                }

                @Override
                public void onFailure()
                {
                    loadRequested = false;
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

    @Override
    public void dispose()
    {
        // nothing to do here
    }
}
