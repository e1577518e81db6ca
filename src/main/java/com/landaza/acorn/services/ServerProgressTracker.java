/*
 * ProgressTracker backed by a LevelRegistry. setProgress adds credits through the registry and
 * broadcasts the returned total. fetchProgress refreshes the registry on a worker thread, then
 * broadcasts its amount on the render thread.
 */
package com.landaza.acorn.services;

import com.badlogic.gdx.Gdx;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.providers.ComponentHolder;

public class ServerProgressTracker extends ProgressTracker {

    public LevelRegistry server;

    public ServerProgressTracker() {
        // recieve the inject
        ComponentHolder.component.inject(this);
    }

    @Override
    public void addListener(ProgressListener listener) {
        super.addListener(listener);
        // Only the new listener gets the current amount right away. It is read synchronously,
        // possibly before any fetch has finished.
        listener.onProgress(server.getAmount());
    }

    @Override
    public void setProgress(int amount) {
        notifyProgress(server.addCredits(amount));
    }

    @Override
    public void fetchProgress() {
        // fetch in the background, then notify listeners on the render thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                server.fetch();

                while (server.isLoading()) {
                    try {
                        // Polls every 10 ms until the registry stops loading. An interruption is
                        // only printed, and the wait continues.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        notifyProgress(server.getAmount());
                    }
                });
            }
        }).start();
    }
}
