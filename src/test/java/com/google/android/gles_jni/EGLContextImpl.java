// Test double of Android's EGLContextImpl (com.google.android.gles_jni, in android-all), which builds
// a native GL that no JVM can load. EGL10's constants are made of it; the test classes come first
// on the class path, so this one is taken in its place.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** A context with no GL: the tests' GL stand-in draws. */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
