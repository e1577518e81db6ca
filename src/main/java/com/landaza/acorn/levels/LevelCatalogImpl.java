/*
 * Serves level data read from internal asset files. The woods and sky id orders are parsed in the
 * constructor, and the level definitions are parsed on the first getLevels call and then cached.
 * load and isLoaded only flip flags, since nothing is fetched from the network.
 */
package com.landaza.acorn.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.container.level.LevelList;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.util.FileListLoader;

/**
 * loads levels from their respective file(s)
 */
public class LevelCatalogImpl implements LevelCatalog
{
    private LevelList levelsCache;
    private LevelIDList themeIdsCache;
    private Json json = ComponentHolder.component.json();

    public LevelCatalogImpl()
    {
        // Each file name is built from the theme value's string form inside the themes folder.
        this.woodsLevelIds = json.fromJson(LevelIDList.class, Gdx.files.internal("themes/"+Level.Theme.woods+".json"));
        this.skyLevelIds = json.fromJson(LevelIDList.class, Gdx.files.internal("themes/"+Level.Theme.sky+".json"));
    }

    @Override
    public LevelList getLevels()
    {
        if( levelsCache == null )
        {
            levelsCache = new LevelList();

            // Every file named in the FL_levels list is parsed once and stored under its level id;
            // later calls return this same object.
            for ( FileHandle file : FileListLoader.loadFileList("FL_levels") )
            {
                Level level = json.fromJson(Level.class, file);
                levelsCache.put(level.getId(), level);
            }
        }

        return levelsCache;
    }

    @Override
    public LevelIDList getLevelIds(Level.Theme theme)
    {
        if( themeIdsCache == null )
        {
            themeIdsCache = new LevelIDList();
        }

        // The same list object is cleared and refilled on every call, so a list returned earlier
        // changes with the next call; a theme other than woods or sky yields an empty list.
        themeIdsCache.clear();

        if( theme == Level.Theme.woods )
        {
            themeIdsCache.addAll( woodsLevelIds );
        }

        if( theme == Level.Theme.sky )
        {
            themeIdsCache.addAll( skyLevelIds );
        }

        return themeIdsCache;
    }

    private LevelIDList woodsLevelIds;
    private LevelIDList skyLevelIds;

    private boolean prepared;
    @Override
    public void load()
    {
        if( !prepared )
        {
            prepared = true;
            ready = true;
        }
    }

    private boolean ready;
    @Override
    public boolean isLoaded()
    {
        return ready;
    }

    @Override
    public void dispose()
    {

    }
}
