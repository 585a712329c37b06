/*
 * Connects Option fields to the command line. buildOptions registers one option per field of a
 * LaunchConfiguration. After parsing, initAndValidate copies the given values into the runner
 * instance and reports whether every mandatory option was present.
 */
package com.googlecode.obdelor.jlauncher;

import com.googlecode.obdelor.jlauncher.annotations.Option;

import java.lang.reflect.Field;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class OptionsFactory {

    // build the command line options
    public void buildOptions(final Options options, final LaunchConfiguration launchConfiguration) {

        for (final Field optionField : launchConfiguration.getOptions()) {
            final Option option = optionField.getAnnotation(Option.class);

            OptionBuilder.withArgName(option.name());
            // Every Option field takes exactly one value; there is no flag form.
            OptionBuilder.hasArg();
            OptionBuilder.withDescription(option.help());
            options.addOption(OptionBuilder.create(option.name()));
        }
    }

    public boolean initAndValidate(
            final LaunchConfiguration launchConfiguration,
            final CommandLine line)
            throws IllegalArgumentException, IllegalAccessException {

        boolean isValid = true;

        // set each given option on the runner; a missing mandatory option makes the line invalid
        for (final Field f : launchConfiguration.getOptions()) {

            final Option option = f.getAnnotation(Option.class);

            if (line.hasOption(option.name())) {
                launchConfiguration.setOptionValue(f, line.getOptionValue(option.name()));
            } else {
                if (!option.optional()) {
                    isValid = false;
                    // Stops at the first missing mandatory option, so fields later in set order
                    // stay unset, while fields already written keep their new values.
                    break;
                }
            }
        }
        
        return isValid;
    }
}
