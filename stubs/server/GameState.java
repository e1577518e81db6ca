// Stands in for the game's REST server: the accounts, logins, sessions and save data it keeps, in memory only.
package server;

import com.landaza.acorn.shared.rest.container.Account;
import com.landaza.acorn.shared.rest.container.AccountLinkResult;
import com.landaza.acorn.shared.rest.container.FinishedLevel;
import com.landaza.acorn.shared.rest.container.FinishedLevels;
import com.landaza.acorn.shared.rest.container.Message;
import com.landaza.acorn.shared.rest.container.Messages;
import com.landaza.acorn.shared.rest.container.PathfinderLevelsUnlockedList;
import com.landaza.acorn.shared.rest.container.Purchase;
import com.landaza.acorn.shared.rest.container.PurchaseResult;
import com.landaza.acorn.shared.rest.container.PurchasedItem;
import com.landaza.acorn.shared.rest.container.PurchasedItems;
import com.landaza.acorn.shared.rest.container.SolutionCredits;
import com.landaza.acorn.shared.rest.container.UnlockedLevel;
import com.landaza.acorn.shared.rest.container.UnlockedLevels;
import com.landaza.acorn.shared.rest.container.VideoRewardAdWatchInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Everything the server remembers. All methods are synchronized, so requests may come from any thread.
 */
class GameState {

    /** One player. Created by /login/create; found again through a login token, a session or a social id. */
    static class Player {
        final String identKey;
        String googleId;
        String facebookId;
        final LinkedHashSet<String> finishedLevels = new LinkedHashSet<>();
        final LinkedHashSet<String> unlockedLevels = new LinkedHashSet<>();
        final LinkedHashSet<String> solutionLevels = new LinkedHashSet<>();
        int solutionCredits;
        final List<Purchase> purchases = new ArrayList<>();
        final List<VideoRewardAdWatchInfo> adWatches = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        String fcmToken;

        Player(String identKey) {
            this.identKey = identKey;
        }
    }

    private static class SessionEntry {
        final Player player;
        long lastSeen;

        SessionEntry(Player player, long now) {
            this.player = player;
            this.lastSeen = now;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final long sessionTtlMillis;
    private final List<String> welcomeMessages;

    private final Map<String, Player> loginTokens = new HashMap<>();
    private final LinkedHashSet<String> validatedLoginTokens = new LinkedHashSet<>();
    private final Map<String, SessionEntry> sessions = new HashMap<>();
    private final Map<String, Player> byGoogleId = new HashMap<>();
    private final Map<String, Player> byFacebookId = new HashMap<>();
    /** orderId → owner, so one store order unlocks one account only. */
    private final Map<String, Player> purchaseOwners = new HashMap<>();

    GameState(long sessionTtlMillis, List<String> welcomeMessages) {
        this.sessionTtlMillis = sessionTtlMillis;
        this.welcomeMessages = welcomeMessages;
    }

    private String newKey(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder sb = new StringBuilder();
        for (byte b : raw) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ----- logins and sessions

    /** /login/create: a new account and a login token for it that still has to be validated. */
    synchronized String createLogin() {
        Player player = new Player(newKey(8));
        for (String text : welcomeMessages) {
            player.messages.add(new Message(text));
        }
        return newLoginToken(player);
    }

    private String newLoginToken(Player player) {
        String token = newKey(24);
        loginTokens.put(token, player);
        return token;
    }

    /** /login/validate: false if the token was never handed out. */
    synchronized boolean validateLogin(String token) {
        if (token == null || !loginTokens.containsKey(token)) {
            return false;
        }
        validatedLoginTokens.add(token);
        return true;
    }

    /** /session/create: a session token, or null for an unknown or not validated login token. */
    synchronized String createSession(String loginToken, long now) {
        if (loginToken == null || !validatedLoginTokens.contains(loginToken)) {
            return null;
        }
        String token = newKey(24);
        sessions.put(token, new SessionEntry(loginTokens.get(loginToken), now));
        return token;
    }

    /** The player of a live session, which counts as used now; null if unknown or expired. */
    synchronized Player touchSession(String sessionToken, long now) {
        SessionEntry entry = sessions.get(sessionToken);
        if (entry == null) {
            return null;
        }
        if (now - entry.lastSeen > sessionTtlMillis) {
            sessions.remove(sessionToken);
            return null;
        }
        entry.lastSeen = now;
        return entry.player;
    }

    // ----- account and social links

    synchronized Account account(Player player) {
        return new Account(player.identKey);
    }

    synchronized AccountLinkResult linkGoogle(Player player, String googleId) {
        int status = link(player, googleId, byGoogleId, player.googleId);
        if (status == 0) {
            player.googleId = googleId;
        }
        return new AccountLinkResult(status);
    }

    synchronized AccountLinkResult linkFacebook(Player player, String facebookId) {
        int status = link(player, facebookId, byFacebookId, player.facebookId);
        if (status == 0) {
            player.facebookId = facebookId;
        }
        return new AccountLinkResult(status);
    }

    private static int link(Player player, String socialId, Map<String, Player> owners, String current) {
        if (socialId == null || socialId.isEmpty()) {
            return 4;
        }
        Player owner = owners.get(socialId);
        if (owner == player) {
            return 1;
        }
        if (owner != null) {
            return 3;
        }
        if (current != null) {
            return 2;
        }
        owners.put(socialId, player);
        return 0;
    }

    /** /login/swap/*: a new login token for the account that owns the social id, or null if none does. */
    synchronized String swapGoogle(String googleId) {
        Player owner = googleId == null ? null : byGoogleId.get(googleId);
        return owner == null ? null : newLoginToken(owner);
    }

    synchronized String swapFacebook(String facebookId) {
        Player owner = facebookId == null ? null : byFacebookId.get(facebookId);
        return owner == null ? null : newLoginToken(owner);
    }

    // ----- savegame

    synchronized FinishedLevels finishLevel(Player player, String levelKey) {
        player.finishedLevels.add(levelKey);
        return finishedLevels(player);
    }

    synchronized FinishedLevels finishedLevels(Player player) {
        FinishedLevels result = new FinishedLevels();
        for (String key : player.finishedLevels) {
            result.getFinishedLevels().add(new FinishedLevel(key));
        }
        return result;
    }

    synchronized UnlockedLevels unlockLevel(Player player, String levelKey) {
        player.unlockedLevels.add(levelKey);
        return unlockedLevels(player);
    }

    synchronized UnlockedLevels unlockedLevels(Player player) {
        UnlockedLevels result = new UnlockedLevels();
        for (String key : player.unlockedLevels) {
            result.getUnlockedLevels().add(new UnlockedLevel(key));
        }
        return result;
    }

    // ----- pathfinder (solution credits)

    synchronized SolutionCredits solutionCredits(Player player) {
        SolutionCredits result = new SolutionCredits();
        result.setAmount(player.solutionCredits);
        return result;
    }

    /** The client sends its new total; it spends and earns tokens itself. */
    synchronized SolutionCredits setSolutionCredits(Player player, int amount) {
        player.solutionCredits = amount;
        return solutionCredits(player);
    }

    synchronized void unlockSolution(Player player, String levelKey) {
        player.solutionLevels.add(levelKey);
    }

    synchronized PathfinderLevelsUnlockedList solutionLevels(Player player) {
        PathfinderLevelsUnlockedList result = new PathfinderLevelsUnlockedList();
        result.addAll(player.solutionLevels);
        return result;
    }

    // ----- purchases

    /** /purchase/create: 0 confirmed and kept, 1 to be rolled back. */
    synchronized PurchaseResult createPurchase(Player player, Purchase purchase) {
        return new PurchaseResult(record(player, purchase) ? 0 : 1);
    }

    /** /purchase/verify_list (restore): the items of the sent purchases that belong to this account. */
    synchronized PurchasedItems verifyPurchases(Player player, List<Purchase> purchases) {
        PurchasedItems result = new PurchasedItems();
        for (Purchase purchase : purchases) {
            if (record(player, purchase)) {
                result.getPurchasedItems().add(item(purchase));
            }
        }
        return result;
    }

    synchronized PurchasedItems purchasedItems(Player player) {
        PurchasedItems result = new PurchasedItems();
        for (Purchase purchase : player.purchases) {
            result.getPurchasedItems().add(item(purchase));
        }
        return result;
    }

    private static PurchasedItem item(Purchase purchase) {
        PurchasedItem item = new PurchasedItem();
        item.setIdentifier(purchase.getIdentifier());
        return item;
    }

    /**
     * A purchase counts if it names a product and a store order, was not reversed and its order
     * is not already owned by another account. An order seen before for this account is kept once.
     */
    private boolean record(Player player, Purchase purchase) {
        if (purchase == null || isBlank(purchase.getIdentifier()) || isBlank(purchase.getOrderId())
                || purchase.getReversalTime() != null) {
            return false;
        }
        Player owner = purchaseOwners.get(purchase.getOrderId());
        if (owner != null) {
            return owner == player;
        }
        purchaseOwners.put(purchase.getOrderId(), player);
        player.purchases.add(purchase);
        return true;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }

    // ----- video rewards, messages, push

    synchronized void reportAdWatch(Player player, VideoRewardAdWatchInfo info) {
        player.adWatches.add(info);
    }

    /** /messages/get: the messages the player has not read yet. */
    synchronized Messages unreadMessages(Player player) {
        Messages result = new Messages();
        for (Message message : player.messages) {
            if (message.getStatus() == 0) {
                result.getMessages().add(message);
            }
        }
        return result;
    }

    /**
     * /messages/update: sets the status of the player's message with this text, an unread one
     * first (a message fetched twice is answered twice); false if the player has no such message.
     */
    synchronized boolean updateMessage(Player player, Message update) {
        Message match = null;
        for (Message message : player.messages) {
            if (message.getMessage().equals(update.getMessage()) && (match == null || match.getStatus() != 0)) {
                match = message;
            }
        }
        if (match == null) {
            return false;
        }
        match.setStatus(update.getStatus());
        return true;
    }

    synchronized void updateFcmToken(Player player, String token) {
        player.fcmToken = token;
    }
}
