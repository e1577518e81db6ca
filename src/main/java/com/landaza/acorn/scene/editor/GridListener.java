package com.landaza.acorn.scene.editor;

import com.landaza.acorn.scene.input.EditorTouchHandler.TouchListener;

/**
 * Touch handler listener for editor grid events.
 */

public interface GridListener extends TouchListener {
}
