package world.config;

import com.artemis.WorldConfigurationBuilder;

/**
 * The builder the game's artemis worlds are configured with; it adds nothing to artemis-odb's.
 */
public class GameWorldConfigurationBuilder extends WorldConfigurationBuilder {
}
