// Stand-in for icepick's Icepick runtime entry point (frankiesardo/icepick 3.x, not served here).
// Finds the generated Outer$$Icepick class for the target (or its nearest superclass) by
// reflection and lets it save or restore the @State fields.
package icepick;

import android.os.Bundle;

public class Icepick {

    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target);
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target);
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Injector.Object<T> injectorFor(T target) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                return null;
            }
            try {
                Class<?> injector = Class.forName(name + "$$Icepick", true, cls.getClassLoader());
                return (Injector.Object<T>) injector.newInstance();
            } catch (ClassNotFoundException e) {
                // no generated class at this level: try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + name + "$$Icepick", e);
            }
        }
        return null;
    }
}
