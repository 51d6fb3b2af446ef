package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Base context for the screens with the app's saved language applied, so every resource they
 * load (strings, layout direction) follows that language instead of the device's.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    /**
     * A copy of the context's configuration with newLocale as its only locale. The process
     * default locale is left alone, so numbers formatted for the server keep their digits.
     */
    public static ContextWrapper wrap(Context context, Locale newLocale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(newLocale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
