// Stand-in for gdx-firebase core (admob.RewardItem): the reward passed to onRewarded (no member is used).
package de.talvevex.gdxfirebase.core.admob;

public interface RewardItem {
}
