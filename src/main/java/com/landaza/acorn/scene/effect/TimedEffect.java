/*
 * Runs a time-based effect: start records the clock, then each update call passes the elapsed
 * fraction of the duration to onProgress until the duration has passed. Listeners are notified
 * only when a subclass calls finish().
 */
package com.landaza.acorn.scene.effect;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

public abstract class TimedEffect {
    private Array<FinishListener> listeners = new Array<FinishListener>();
    private final long duration;
    private boolean running;
    private boolean finished;
    private long startTime;

    TimedEffect(long duration){
        this.duration = duration;
    }

    public void addListener(FinishListener listener){
        listeners.addAll(listener);
    }

    protected final void finish(){
        if(!finished){
            for(int i = 0; i < listeners.size; i++){
                listeners.get(i).onFinished();
            }
            finished = true;
        }
    }

    public void update(){
        if(running){
            long time = TimeUtils.millis();
            // The fraction stays below 1, because the last call is skipped once elapsed time
            // reaches the duration; for example, 250 ms into 1000 gives 0.25. A zero duration
            // stops at the first update without dividing.
            if(startTime + duration > time){
                onProgress((float)(time - startTime)/(float)duration);
            } else {
                running = false;
            }
        }
    }

    protected abstract void onProgress(float proportionComplete);

    public void start(){
        startTime = TimeUtils.millis();
        running = true;
        finished = false;
    }

    public interface FinishListener{
        void onFinished();
    }
}
