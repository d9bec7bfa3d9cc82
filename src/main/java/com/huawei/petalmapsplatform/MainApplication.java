package com.huawei.petalmapsplatform;

import android.app.Application;

/**
 * The application registered in the manifest; hands out its running instance for resources,
 * system services and the screen size.
 */
public class MainApplication extends Application {
    private static MainApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    /**
     * Returns the running application, set in onCreate.
     *
     * @return the running application
     */
    public static MainApplication getApplication() {
        return sApplication;
    }
}
