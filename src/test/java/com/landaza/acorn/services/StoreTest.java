/*
 * Drives the store features end to end on a launched game: in-app purchases through IAP's static
 * purchase list, restore from the settings button, rewarded videos through a local ad network
 * class put into GDXFirebase, and the pathfinder token count kept by the game server. Each test
 * launches a controller and waits for the loading GameScene with untilReady. It then acts on that
 * scene's members and polls with runUntil until the asynchronous answer arrives. The purchase list
 * outlives a test, so tearDown empties it before the services stop. Two tests restart the
 * application to check that ownership or the count survives a restart.
 */
package com.landaza.acorn.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.iap.ProductId;
import com.landaza.acorn.iap.PurchaseListener;
import com.landaza.acorn.iap.UnlockGroup;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.settings.RestorePurchasesButton;
import com.landaza.acorn.testutil.ServicesTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport.Exchange;
import de.talvevex.gdxfirebase.core.GDXFirebase;
import de.talvevex.gdxfirebase.core.admob.Admob;
import de.talvevex.gdxfirebase.core.admob.RewardItem;
import de.talvevex.gdxfirebase.core.admob.RewardedVideoAdListener;
import de.talvevex.gdxfirebase.core.admob.VideoRewardAd;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mockito;

/** Purchases and restore through the phone's billing stand-in, rewarded videos and pathfinder tokens (J26, J27). */
public class StoreTest {

    /**
     * Held per test so a test can send RESTART_APPLICATION to the same controller it launched.
     */
    private GameController controller;

    @Before
    public void setUp() {
        ServicesTestSupport.start();
    }

    @After
    public void tearDown() {
        // Empties the static purchase list so that receipts set by one test are not found by the
        // next.
        IAP.setPurchases();
        ServicesTestSupport.stop();
    }

    private static Transaction paid(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        // The nanoTime suffix gives each receipt built in a test an order id of its own.
        transaction.setOrderId("GPA." + System.nanoTime());
        transaction.setStoreName("GooglePlay");
        transaction.setPurchaseTime(new Date());
        return transaction;
    }

    /**
     * Records every callback as a short word in call order, so a test compares the whole sequence
     * at once, e.g. "[cancelled, purchased all_levels_woods_01]".
     */
    private static final class Outcome implements PurchaseListener {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onPurchased(Transaction receipt) {
            calls.add("purchased " + receipt.getIdentifier());
        }

        @Override
        public void onFailed(Throwable e) {
            calls.add("failed");
        }

        @Override
        public void onCancelled() {
            calls.add("cancelled");
        }

        @Override
        public void onRefunded(Transaction receipt) {
            calls.add("refunded");
        }
    }

    @Test
    public void onlyAPaidAndVerifiedPurchaseOfAllLevelsIsOwnedAlsoAfterARestart() {
        controller = ServicesTestSupport.launch();
        GameScene loading = ServicesTestSupport.untilReady(controller);
        Outcome outcome = new Outcome();
        loading.levelCatalog.purchase(ProductId.UNLOCK_ALL_LEVELS, outcome);
        // With no receipt in IAP the purchase ends cancelled; runUntil runs posted work for up to
        // five seconds until any callback has arrived.
        assertTrue(StartupTestSupport.runUntil(5000, () -> !outcome.calls.isEmpty()));
        assertEquals("[cancelled]", outcome.calls.toString());

        // The server rolls back a purchase the store has reversed.
        Transaction reversed = paid("all_levels_woods_01");
        // A reversal time marks the receipt as reversed, so the expected answer is refunded and
        // the group stays unowned.
        reversed.setReversalTime(new Date());
        IAP.setPurchases(reversed);
        outcome.calls.clear();
        loading.levelCatalog.purchase(ProductId.UNLOCK_ALL_LEVELS, outcome);
        assertTrue(StartupTestSupport.runUntil(5000, () -> !outcome.calls.isEmpty()));
        assertEquals("[refunded]", outcome.calls.toString());
        assertFalse(loading.fontLoader.isOwned(UnlockGroup.ALL_LEVELS));

        IAP.setPurchases(paid("all_levels_woods_01"));
        outcome.calls.clear();
        loading.levelCatalog.purchase(ProductId.UNLOCK_ALL_LEVELS, outcome);
        // One purchase at a time.
        loading.levelCatalog.purchase(ProductId.UNLOCK_ALL_LEVELS, outcome);
        // By the time the thank-you dialog shows, the second call has already been answered
        // cancelled while the first was in flight, which is why cancelled comes first in the list.
        assertNotNull(ServicesTestSupport.awaitDialog("Thank you!"));
        assertEquals("[cancelled, purchased all_levels_woods_01]", outcome.calls.toString());
        assertTrue(loading.fontLoader.isOwned(UnlockGroup.ALL_LEVELS));
        assertFalse(loading.fontLoader.isOwned(UnlockGroup.PATHFINDER));

        // The restart builds a new loading scene, so the ownership check below reads state that
        // outlived the old one.
        controller.onEvent(GameEvent.RESTART_APPLICATION, null);
        assertTrue(ServicesTestSupport.untilReady(controller).fontLoader.isOwned(UnlockGroup.ALL_LEVELS));
    }

    @Test
    public void buyingOnTheDesktopWithNoStoreIsCancelledAndUnlocksNothing() {
        // Gdx.app must be a Mockito mock or spy for this stub to take; the game then sees a
        // desktop with no store.
        Mockito.doReturn(Application.ApplicationType.Desktop).when(Gdx.app).getType();
        controller = ServicesTestSupport.launch();
        GameScene loading = ServicesTestSupport.untilReady(controller);
        Outcome outcome = new Outcome();
        loading.levelCatalog.purchase(ProductId.UNLOCK_ALL_LEVELS, outcome);
        assertTrue(StartupTestSupport.runUntil(5000, () -> !outcome.calls.isEmpty()));
        assertEquals("[cancelled]", outcome.calls.toString());
        assertFalse(loading.fontLoader.isOwned(UnlockGroup.ALL_LEVELS));
    }

    @Test
    public void restoreInTheSettingsShowsAndAppliesTheVerifiedPurchases() {
        controller = ServicesTestSupport.launch();
        GameScene loading = ServicesTestSupport.untilReady(controller);
        IAP.setPurchases(paid("all_levels_woods_01"), paid("pathfinder_tokens_default"));
        RestorePurchasesButton restore = new RestorePurchasesButton(loading.viewport);
        // The button keeps its default position at the origin, so the stage point 380,80 is its
        // centre; the touchDown and touchUp fired straight at the actor act as one click.
        restore.setSize(760f, 160f);
        new Stage(loading.viewport, loading.batch).addActor(restore);
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setStage(restore.getStage());
            event.setType(type);
            event.setStageX(380f);
            event.setStageY(80f);
            restore.fire(event);
        }
        ServicesTestSupport.Dialog restored = ServicesTestSupport.awaitDialog("Purchases restored");
        assertNotNull(restored);
        // The dialog text is passed as the assertion message so a failure shows what was restored.
        assertTrue(restored.message, restored.message.contains("ALL_LEVELS"));
        assertTrue(loading.fontLoader.isOwned(UnlockGroup.ALL_LEVELS));
    }

    @Test
    public void aWatchedAndACancelledVideoAreReportedToTheServer() {
        controller = ServicesTestSupport.launch();
        // In place of the ad network Firebase loaded; the loading scene's ad controller takes it.
        VideoAds ads = new VideoAds();
        ads.install();
        GameScene loading = ServicesTestSupport.untilReady(controller);
        List<Exchange> sent = StartupTestSupport.recordNet();
        RewardedAdController videos = loading.rewardedAdController;
        List<String> outcomes = new ArrayList<String>();
        RewardedAdController.RewardCallback callback = new RewardedAdController.RewardCallback() {
            @Override
            public void onVideoRewardEarned() {
                outcomes.add("earned");
            }

            @Override
            public void onVideoRewardCancelled() {
                outcomes.add("cancelled");
            }
        };
        // The video is already loaded here because load on VideoAds reports
        // onRewardedVideoAdLoaded at once.
        assertTrue(videos.canShow());
        ads.watch = true;
        videos.show(callback);
        // Waits until exactly one report to /vra/post exists and has been answered by the server.
        assertTrue(StartupTestSupport.runUntil(5000, () -> reports(sent).size() == 1 && reports(sent).get(0).answered()));

        // The next video may be requested ten seconds after the first.
        ServicesTestSupport.setField(videos, "lastRequestTime", 0L);
        // With the request time reset, this load goes through and makes the second video
        // available.
        videos.loadAd();
        assertTrue(videos.canShow());
        ads.watch = false;
        videos.show(callback);
        assertTrue(StartupTestSupport.runUntil(5000, () -> reports(sent).size() == 2 && reports(sent).get(1).answered()));

        assertEquals("[earned, cancelled]", outcomes.toString());
        List<Exchange> reports = reports(sent);
        for (Exchange report : reports) {
            // Both reports must have been accepted by the server with status 200.
            assertEquals(200, report.status);
            assertTrue(report.content, report.content.contains("\"type\":\"level_token\""));
            assertTrue(report.content, report.content.contains("\"addId\":\"YOUR_ANDROID_REWARDED_AD_UNIT_ID\""));
        }
        assertTrue(reports.get(0).content.contains("\"status\":\"WATCHED\""));
        assertTrue(reports.get(1).content.contains("\"status\":\"CANCELLED\""));
    }

    private static List<Exchange> reports(List<Exchange> sent) {
        // Keeps only the rewarded video reports, in the order they were sent.
        return sent.stream().filter(exchange -> exchange.path().equals("/vra/post")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void pathfinderTokensCountVideosPacksAndUseAndTheServerKeepsTheCount() {
        controller = ServicesTestSupport.launch();
        ServicesTestSupport.untilReady(controller);
        ServerProgressTracker tokens = new ServerProgressTracker();
        List<Integer> counts = new ArrayList<Integer>();
        // Every count the tracker reports lands here; the first element is the 0 it starts from.
        tokens.addListener(counts::add);
        List<Exchange> sent = StartupTestSupport.recordNet();
        // A watched video, a bought pack, a token used; each total is sent before the next change.
        Runnable[] changes = {() -> tokens.setProgress(1), tokens::addPurchasedTokens, () -> tokens.setProgress(-1)};
        for (int i = 0; i < changes.length; i++) {
            changes[i].run();
            // A long so it compares with count(); after change i the test waits for i + 1 answered
            // updates, so each total reaches the server before the next change.
            long answered = i + 1;
            assertTrue(StartupTestSupport.runUntil(5000, () -> sent.stream().filter(update -> update.path().equals("/solution_credits/update") && update.answered()).count() == answered));
        }
        // Start 0, a watched video adds 1 to give 1, the pack raises it to 8 (seven tokens), and
        // using one leaves 7.
        assertEquals("[0, 1, 8, 7]", counts.toString());

        controller.onEvent(GameEvent.RESTART_APPLICATION, null);
        // The new scene must read back the 7 that the server kept.
        assertEquals(7, ServicesTestSupport.untilReady(controller).levelRegistry.getAmount());
    }

    /** An ad network with one video at a time; showing it plays it to the end, or closes it early. */
    private static final class VideoAds implements Admob, VideoRewardAd {
        /**
         * Set by the test before each show; true plays to the end with a reward, false closes
         * early.
         */
        volatile boolean watch;
        private boolean loaded;
        private RewardedVideoAdListener listener;

        void install() {
            try {
                // admob is a static field, so it is set with a null target and every later
                // GDXFirebase lookup returns this object.
                java.lang.reflect.Field field = GDXFirebase.class.getDeclaredField("admob");
                field.setAccessible(true);
                field.set(null, this);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public VideoRewardAd getVideoRewardAd() {
            return this;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void load(String adUnitId) {
            loaded = true;
            // The listener must already be registered, since load calls it straight away.
            listener.onRewardedVideoAdLoaded();
        }

        @Override
        public void show() {
            // isLoaded reports false from here until the next load, so one video plays per load.
            loaded = false;
            listener.onRewardedVideoAdOpened();
            // onRewarded fires only when watch is true, while closed always fires, so a video
            // closed without a reward reaches the game as cancelled.
            if (watch) listener.onRewarded(new RewardItem() {});
            listener.onRewardedVideoAdClosed();
        }

        @Override
        public void setRewardVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
