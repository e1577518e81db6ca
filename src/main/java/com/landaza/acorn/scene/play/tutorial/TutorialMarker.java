/*
 * An empty tag component; TutorialSolutionSystem deletes every entity carrying it when it clears
 * the markers.
 */
package com.landaza.acorn.scene.play.tutorial;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class TutorialMarker extends Component {
}
