package com.googlecode.obdelor.jlauncher.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Option {

    // Options with no help text show an empty description in the usage output.
    public static final String DEFAULT_HELP = "";

    /***
     * Name of the option. It will be used on command line as option name
     */
    String name();

    /***
     * This option is optional
     */
    boolean optional() default false;

    /***
     * Help message, describing the option  purpose
     */
    String help() default DEFAULT_HELP;
}
