/*
 * Keeps the account's finished level keys in memory and in step with the server. load fetches the
 * full list, and markFinished adds one key locally and then posts it. Each successful reply
 * replaces the whole local list through applyFinishedLevels. isFinished, isFinishedKey and
 * getFinishedLevelIds all read the same finishedIds list, and client must be set by injection
 * before load or markFinished run.
 */
package com.landaza.acorn.finishedlevels;

import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.FinishedLevel;
import com.landaza.acorn.shared.rest.container.FinishedLevels;

public class FinishedLevelsStoreImpl implements FinishedLevelsStore
{
    public RestClient client;

    private boolean loaded;

    private boolean loadRequested;

    /**
     * Holds level keys; isFinished looks a Level up by its id, so a level counts as finished when
     * its id is stored here.
     */
    private LevelIDList finishedIds = new LevelIDList();

    public FinishedLevelsStoreImpl()
    {
        ComponentHolder.component.inject(this);
    }


    @Override
    public synchronized LevelIDList getFinishedLevelIds()
    {
        // Returns a copy so callers can add or clear entries without touching the store; being
        // synchronized with applyFinishedLevels, the copy is not taken while that method is
        // clearing and refilling the list.
        LevelIDList returner = new LevelIDList();
        for (int i = 0; i < finishedIds.size; i++)
        {
            returner.add(finishedIds.get(i));
        }

        return returner;
    }

    @Override
    public void markFinished(String levelKey)
    {
        FinishedLevel finished = new FinishedLevel(levelKey);
        // marked locally before the server answers
        finishedIds.add(finished.getLevelKey());

        // The server answers with its full finished list, which replaces the local one on success;
        // if the request fails, the locally added key stays. A key marked twice is held twice
        // until such a reply arrives.
        RestRequest2 restRequest = new RestRequest2<>("/savegame/level/save", finished, FinishedLevels.class, new RestCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                FinishedLevels response = (FinishedLevels) object;

                FinishedLevelsStoreImpl.this.applyFinishedLevels(response);
            }

            @Override
            public void onFailure()
            {

            }
        });

        client.execute(restRequest);
    }

    @Override
    public boolean isFinished(Level level)
    {
        return finishedIds.contains(level.getId(), false);
    }

    @Override
    public boolean isFinishedKey(String key)
    {
        return finishedIds.contains(key, false);
    }

    private synchronized void applyFinishedLevels(FinishedLevels finishedLevelsOnline)
    {
        // Clearing first makes the server list win: keys added only locally that are missing from
        // the reply are dropped, and an empty reply leaves no level finished.
        finishedIds.clear();

        for (int i = 0; i < finishedLevelsOnline.getFinishedLevels().size(); i++)
        {
            finishedIds.add(finishedLevelsOnline.getFinishedLevels().get(i).getLevelKey());
        }
    }

    @Override
    public void load()
    {
        // Only the first call sends the list request, unless that request failed.
        if (!loadRequested)
        {
            loadRequested = true;

            RestRequest restRequest = new RestRequest<>("/savegame/level/list", FinishedLevels.class, new RestCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    FinishedLevels finishedLevelsOnline = (FinishedLevels) object;

                    FinishedLevelsStoreImpl.this.applyFinishedLevels(finishedLevelsOnline);
                    // loaded is set only after the list has been applied, so isLoaded turns true
                    // once the store reflects the server.
                    FinishedLevelsStoreImpl.this.loaded = true;
                }

                @Override
                public void onFailure()
                {
                    FinishedLevelsStoreImpl.this.loadRequested = false;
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

    }
}
