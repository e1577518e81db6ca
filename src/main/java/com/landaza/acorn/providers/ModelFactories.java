/*
 * Maps each model interface to one concrete class and constructs a fresh instance on every call.
 * The methods take no arguments and share no state, so they may be called in any order. Since a
 * constructor never yields null, the providers' null checks on these results never fire.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.account.impl.AccountHolderImpl;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.levels.LevelCatalogImpl;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.finishedlevels.FinishedLevelsStoreImpl;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.o.credits.SceneModelImpl;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.purchases.PurchasesImpl;
import com.landaza.acorn.solutioncredits.SolutionCredits2;
import com.landaza.acorn.solutioncredits.SolutionCreditsImpl;
import com.landaza.acorn.o.videoreward.MenuModel;
import com.landaza.acorn.o.videoreward.MenuModelImpl;
import com.landaza.acorn.o.levels.HudModel;
import com.landaza.acorn.o.levels.HudModelImpl;

public class ModelFactories {

    static AccountHolder createAccountHolder() {
        return new AccountHolderImpl();
    }

    static LevelCatalog createLevelCatalog() {
        return new LevelCatalogImpl();
    }

    static FinishedLevelsStore createFinishedLevelsStore() {
        return new FinishedLevelsStoreImpl();
    }

    /**
     * LevelRegistry is backed here by SceneModelImpl, so code that needs a LevelRegistry receives
     * that class.
     */
    static LevelRegistry createLevelRegistry() {
        return new SceneModelImpl();
    }

    /**
     * Each call gives a distinct PurchasesImpl, and nothing here reuses an earlier one.
     */
    static Purchases createPurchases() {
        return new PurchasesImpl();
    }

    /**
     * Returns SolutionCreditsImpl under the SolutionCredits2 type.
     */
    static SolutionCredits2 createSolutionCredits() {
        return new SolutionCreditsImpl();
    }

    static MenuModel createMenuModel() {
        return new MenuModelImpl();
    }

    /**
     * A new HudModelImpl is made each time, so separate callers never share HUD state through this
     * method.
     */
    static HudModel createHudModel() {
        return new HudModelImpl();
    }

}
