package com.landaza.acorn.callback;

/**
 * Default listener class for progress tasks
 *
 * @param <T> data
 */
public class ProgressListener<T> {

    /**
     * Progress was updated
     *
     * @param progress current progress
     * @param max      max progress value
     */
    public void onProgress(final int progress, final int max) {

    }

    /**
     * Progress started
     */
    public void onStart() {

    }

    /**
     * Progress finished
     */
    public void onFinish() {

    }
}
