/*
 * Finds launcher classes by scanning the classpath for the Launcher annotation and turns each one
 * into a LaunchConfiguration. getLaunchConfiguration drives the rest: it gets class names from
 * getLauncherClasses, loads each class, then collects that class's Launcher methods and Option
 * fields by reflection into one configuration per class.
 */
package com.googlecode.obdelor.jlauncher;

import com.googlecode.obdelor.jlauncher.annotations.Launcher;
import com.googlecode.obdelor.jlauncher.annotations.Option;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.scannotation.AnnotationDB;
import org.scannotation.ClasspathUrlFinder;

public class AnnotationsReader {

    /**
     * Fully qualified name of Launcher, used as the key when looking up classes in the scanner's
     * annotation index.
     */
    protected static final String LAUNCHER_ANNOTATION = Launcher.class.getName();

    protected Class<?> getClassByName(final String className)
            throws ClassNotFoundException {
        return getClass().getClassLoader().loadClass(className);
    }

    public Set<String> getLauncherClasses() throws IOException {
        final URL[] urls = ClasspathUrlFinder.findClassPaths();

        final AnnotationDB annotationDB = new AnnotationDB();
        // Every classpath entry found is scanned, so startup cost grows with the size of the
        // classpath.
        annotationDB.scanArchives(urls);

        final Map<String, Set<String>> annotationIndex = annotationDB.getAnnotationIndex();

        // Map.get gives null, not an empty set, when no scanned class carries the annotation, so
        // callers must check for null.
        return annotationIndex.get(LAUNCHER_ANNOTATION);
    }

    public Set<Field> getOptions(final Class<?> launcherClazz) {
        final Set<Field> options = new HashSet<Field>();
        // getDeclaredFields returns fields of any visibility declared on this class only, so
        // Option fields inherited from a superclass are not picked up.
        for (final Field f : launcherClazz.getDeclaredFields()) {
            final Option o = f.getAnnotation(Option.class);
            if (o != null) {
                options.add(f);
            }
        }
        return options;
    }

    public Set<Method> getLauncherMethods(final Class<?> launcherClazz) {
        final Set<Method> launchers = new HashSet<Method>();
        for (final Method m : launcherClazz.getDeclaredMethods()) {
            final Launcher l = m.getAnnotation(Launcher.class);
            if (l != null) {
                launchers.add(m);
            }
        }
        return launchers;
    }

    public Set<LaunchConfiguration> getLaunchConfiguration()
            throws IOException,
            ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        final Set<LaunchConfiguration> configs = new HashSet<LaunchConfiguration>();
        final ClassLoader cl = getClass().getClassLoader();
        final Set<String> runnerClasses = getLauncherClasses();
        if (runnerClasses == null) {
            return configs;
        }
        for (final String runnerClassName : runnerClasses) {
            final LaunchConfiguration config = new LaunchConfiguration();
            final Class<?> clazz = cl.loadClass(runnerClassName);

            // setRunner creates an instance with the no-argument constructor, which is where the
            // instantiation and access exceptions of this method come from.
            config.setRunner(clazz);
            config.setLaunchers(getLauncherMethods(clazz));
            config.setOptions(getOptions(clazz));

            configs.add(config);
        }
        return configs;
    }
}
