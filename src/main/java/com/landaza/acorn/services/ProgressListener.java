/*
 * Receives the integer that a ProgressTracker broadcasts through notifyProgress, such as
 * ServerProgressTracker's current registry amount.
 */
package com.landaza.acorn.services;

public interface ProgressListener {
    void onProgress(int unlocked);
}
