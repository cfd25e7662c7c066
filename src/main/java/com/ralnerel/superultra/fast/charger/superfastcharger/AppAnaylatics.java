package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: sets the shared light typeface before any activity uses it.
 */
public class AppAnaylatics extends Application {

    public static Typeface RobotoLight;

    @Override
    public void onCreate() {
        super.onCreate();
        RobotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
