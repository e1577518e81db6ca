// Stand-in for gdx-googlesignin core (Player): the Play Games player of the signed-in account.
package de.talvevex.gdxgooglesignin.core;

public class Player {

    private String displayName;
    private String playerId;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
