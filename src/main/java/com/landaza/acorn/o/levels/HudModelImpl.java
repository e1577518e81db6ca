/*
 * Tracks which level ids are unlocked, mirroring the server's list. load fetches the full list
 * once with a GET and replaces the local ids. unlock adds the id locally at once, posts it, and
 * then replaces the local set with the list the server returns. Both replies go through
 * replaceLevels, so after any successful reply the local set equals the server's list.
 */
package com.landaza.acorn.o.levels;

import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.UnlockedLevel;
import com.landaza.acorn.shared.rest.container.UnlockedLevels;

public class HudModelImpl implements HudModel {

    public RestClient requests;

    private boolean loaded;
    /**
     * requested blocks a second list request while one is pending or after one has succeeded;
     * loaded becomes true only after a successful reply.
     */
    private boolean requested;
    private LevelIDList unlockedIds = new LevelIDList();

    public HudModelImpl() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public boolean isUnlocked(Level lvl) {
        return unlockedIds.contains(lvl.getId(), false);
    }

    @Override
    public void unlock(Level level) {
        UnlockedLevel unlocked = new UnlockedLevel(level.getId());
        // The id is added before the request goes out, so isUnlocked returns true at once, even if
        // the server never answers.
        unlockedIds.add(unlocked.getLevelKey());

        RestRequest2 request = new RestRequest2<>("/savegame/unlock_level/save", unlocked, UnlockedLevels.class, new RestCallback() {

            @Override
            public void onSuccess(Object response) {
                UnlockedLevels resp = (UnlockedLevels) response;
                replaceLevels(resp);
            }

            @Override
            public void onFailure() {
            }
        });
        requests.send(request);
    }

    @Override
    public void load() {
        if (!requested) {
            requested = true;
            // path, callback
            RestRequest request = new RestRequest<>("/savegame/unlock_level/list", UnlockedLevels.class, new RestCallback() {

                @Override
                public void onSuccess(Object response) {
                    // cast response to appropriate class
                    UnlockedLevels resp = (UnlockedLevels) response;
                    replaceLevels(resp);
                    loaded = true;
                }

                @Override
                public void onFailure() {
                    // Resetting requested lets a later load call retry once the callback has
                    // reported failure.
                    requested = false;
                }
            });
            requests.send(request);
        }
    }

    private void replaceLevels(UnlockedLevels unlockedLevels) {
        // Clearing first drops any id added by unlock that the server's reply does not contain.
        unlockedIds.clear();
        for (int i = 0; i < unlockedLevels.getUnlockedLevels().size(); i++) {
            unlockedIds.add(unlockedLevels.getUnlockedLevels().get(i).getLevelKey());
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void dispose() {

    }
}
