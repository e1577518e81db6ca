package com.landaza.acorn.scene.play.sound;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Sequential trigger to play a sound.
 */

@PooledWeaver
public class SoundRequest extends Component {

    /**
     * Name of this sound.
     */
    public String name;

    /**
     * Is the sound played looping?
     */
    public boolean looping;

    /**
     * Time when this request might get executed.
     */
    public long startTime;

    /**
     * Sound execution group
     */
    public int group;

    /**
     * Stop previous sounds of the group?
     */
    public boolean stopOthers;

    /**
     * Config values of this sound.
     */
    public JsonValue config;

    /**
     * ID of generated, active sound object.
     */
    public long soundId;

    /**
     * Has the sound already started?
     */
    public boolean started;

    /**
     * Id of requesting owner (for stacking issues)
     */
    public int ownerId = -1;
}
