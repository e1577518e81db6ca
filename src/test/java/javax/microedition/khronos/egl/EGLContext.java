// Test double of Android's EGLContext (javax.microedition.khronos.egl, in android-all), whose EGL is
// native code that no JVM can load. Robolectric never instruments javax classes, so this one is
// taken in its place: the test classes come first on the class path.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/** The GL thread's EGL answers every call with nothing (false, 0 or null); the tests' GL stand-in draws. */
public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
            (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null);

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
