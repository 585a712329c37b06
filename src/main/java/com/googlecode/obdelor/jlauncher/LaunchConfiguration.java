/*
 * Holds one launcher class together with a single instance of it, its Option fields and its
 * Launcher methods. Option values and launcher calls both go to that same instance, so setRunner
 * has to come before setOptionValue and run. OptionsFactory fills the fields, and run then calls
 * the matching methods.
 */
package com.googlecode.obdelor.jlauncher;

import com.googlecode.obdelor.jlauncher.annotations.Launcher;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class LaunchConfiguration {

    protected Class<?> runner;
    protected Object runnerInstance;
    protected Set<Field> options;
    protected Set<Method> launchers;

    public Class<?> getRunner() {
        return runner;
    }

    public void setRunner(final Class<?> runner)
            throws InstantiationException, IllegalAccessException {
        this.runner = runner;
        // newInstance needs a no-argument constructor the caller can access; otherwise
        // InstantiationException or IllegalAccessException is thrown here.
        this.runnerInstance = runner.newInstance();
    }

    public Set<Field> getOptions() {
        return options;
    }

    public void setOptions(final Set<Field> options) {
        this.options = options;
    }

    public Set<Method> getLaunchers() {
        return launchers;
    }

    public void setLaunchers(final Set<Method> launchers) {
        this.launchers = launchers;
    }

    public void run(final String command)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // Every method whose command equals the given one is invoked, in set order, and if none
        // match nothing happens.
        for (final Method launcher : launchers) {

            final Launcher launcherAnnotation = launcher.getAnnotation(Launcher.class);
            if (launcherAnnotation.command().equals(command)) {
                // invoke passes no arguments, so a launcher method must take no parameters.
                launcher.invoke(runnerInstance);
            }
        }
    }

    public void setOptionValue(final Field f, final String optionValue) throws IllegalArgumentException, IllegalAccessException {

        f.setAccessible(true);

        final Class<?> type = f.getType();

        // Matching is on primitive type names, so boxed types such as Integer take the last
        // branch. For example, an int field given "8080" is set to 8080, while "abc" throws
        // NumberFormatException.
        if (type.getName().equals("int")) {
            f.setInt(runnerInstance, Integer.parseInt(optionValue));
        } else if (type.getName().equals("long")) {
            f.setLong(runnerInstance, Long.parseLong(optionValue));
        } else if (type.getName().equals("float")) {
            f.setFloat(runnerInstance, Float.parseFloat(optionValue));
        } else if (type.getName().equals("double")) {
            f.setDouble(runnerInstance, Double.parseDouble(optionValue));
        } else if (type.getName().equals("boolean")) {
            // parseBoolean gives true only for "true" in any letter case; any other text,
            // including "yes", gives false.
            f.setBoolean(runnerInstance, Boolean.parseBoolean(optionValue));
        } else if (type.getName().equals("short")) {
            f.setShort(runnerInstance, Short.parseShort(optionValue));
        } else if (type.getName().equals("byte")) {
            f.setByte(runnerInstance, Byte.parseByte(optionValue));
        } else if (type.getName().equals("char")) {
            // Only the first character is kept, and an empty value throws
            // StringIndexOutOfBoundsException.
            f.setChar(runnerInstance, optionValue.charAt(0));
        } else{
            // Any other type is set from the raw string, so it only works for String or Object
            // fields.
            f.set(runnerInstance, optionValue);
        }
    }
}
