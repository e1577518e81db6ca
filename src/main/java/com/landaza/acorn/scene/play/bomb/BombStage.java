package com.landaza.acorn.scene.play.bomb;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Step index for BombExplodeSystem: 1 morphs the bomb, 2 explodes it.
 */
@PooledWeaver
public class BombStage extends Component {

    public int stage;
}
