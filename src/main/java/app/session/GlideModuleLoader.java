/*
 * Static helpers for two startup needs: one asks UserManager whether the device user is unlocked,
 * and the other loads a GlideModule from a fully qualified class name by calling its no-argument
 * constructor. Each caught reflective exception is rethrown as an unchecked one. Callers therefore
 * get either a ready, non-null module or an exception.
 */
package app.session;

import android.content.Context;
import android.os.UserManager;

import androidx.fragment.app.z_2;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

public abstract class GlideModuleLoader {
    /**
     * Requires API 24 or later, where UserManager.isUserUnlocked is available.
     */
    public static final boolean isUserUnlocked(Context context) {
        Object systemService = context.getSystemService(UserManager.class);
        return ((UserManager) systemService).isUserUnlocked();
    }

    public static final GlideModule instantiateModule(String className) {
        Class<?> c;
        Object obj;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
            obj = c.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (InstantiationException e) {
            throwInstantiationError(c, e);
            // throwInstantiationError always throws, so this line is never reached; it tells the
            // compiler that the catch ends abruptly, which lets obj count as definitely assigned
            // below.
            throw null;
        } catch (IllegalAccessException e) {
            throwInstantiationError(c, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwInstantiationError(c, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwInstantiationError(c, e);
            throw null;
        }
        // An instantiated class that is not a GlideModule is reported as such.
        if (!(obj instanceof GlideModule)) {
            throw new RuntimeException(androidx.compose.foundation.text.contextmenu.internal.o_2.m(obj,
                    "Expected instanceof GlideModule, but found: "));
        }
        return (GlideModule) obj;
    }

    public static final void throwInstantiationError(Class<?> c, ReflectiveOperationException e) {
        throw new RuntimeException(z_2.q(c, "Unable to instantiate GlideModule implementation for "), e);
    }
}
