/*
 * Checks that SdkAwareFactory.createBackend returns ModernBackend at SDK levels 34 and 0, and
 * plain Backend at 33. Each level gets a fresh class loader that redefines the app.compat classes
 * from their bytes while SDK_INT is overridden through Robolectric's ReflectionHelpers. The real
 * value is restored afterwards.
 */
package app.compat;

import static org.junit.Assert.*;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import modern.ModernBackend;

@RunWith(RobolectricTestRunner.class)
public class SdkAwareFactoryTest {

    /**
     * Loads the factory afresh, so its SDK level is read again, with SDK_INT set to sdk.
     */
    private static String backendClassAt(int sdk) throws Exception {
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ClassLoader fresh = new ClassLoader(SdkAwareFactoryTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only app.compat classes are redefined; Build and every other class come from the
                // parent, so the fresh factory sees the overridden SDK_INT.
                if (!name.startsWith("app.compat.")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    // Returns the copy this loader already defined, since defining one name twice
                    // throws a LinkageError.
                    Class<?> c = findLoadedClass(name);
                    if (c != null) {
                        return c;
                    }
                    // The parent's class file bytes are defined again here, giving a separate
                    // class with its own static state.
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] code = in.readAllBytes();
                        return defineClass(name, code, 0, code.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        try {
            Object factory = fresh.loadClass(SdkAwareFactory.class.getName()).getConstructor().newInstance();
            // Works through reflection because the fresh class is not the SdkAwareFactory this
            // test was compiled against, so a cast would fail.
            return factory.getClass().getMethod("createBackend").invoke(factory).getClass().getName();
        } finally {
            // Restored in finally so that later tests see the real level even when loading throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void picksTheBackendBySdkLevel() throws Exception {
        assertTrue(new SdkAwareFactory().createBackend() instanceof ModernBackend);
        assertEquals(ModernBackend.class.getName(), backendClassAt(34));
        assertEquals(Backend.class.getName(), backendClassAt(33));
        // Zero means no level could be read: counted as new enough.
        assertEquals(ModernBackend.class.getName(), backendClassAt(0));
    }
}
