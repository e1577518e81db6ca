/*
 * Empty tag component; PlatformChainSystem treats any entity carrying it as pressing a plate on
 * the same cell.
 */
package com.landaza.acorn.scene.play.platform;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Marker extends Component {
}
