/*
 * Marks a method that JLauncher calls when the command option's value equals its command; without
 * that option, DEFAULT_COMMAND is matched.
 */
package com.googlecode.obdelor.jlauncher.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Launcher {

    String DEFAULT_COMMAND = "";

    /***
     * This command that will trigger this launcher specification
     */
    String command() default DEFAULT_COMMAND;
}
