// Stand-in for ButterKnife: bind constructs the target's generated <target class>_ViewBinding.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Class<?> cls = target.getClass();
        try {
            // Tries only this class; the library also walks superclasses, returning an empty
            // Unbinder if none binds.
            return (Unbinder) cls.getClassLoader().loadClass(cls.getName() + "_ViewBinding")
                    .getConstructor(cls, View.class).newInstance(target, source);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException("Unable to bind " + cls.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to find binding for " + cls.getName(), e);
        }
    }
}
