// Stand-in for the app updater library (com.github.javiersantos.appupdater): no store is reached
// here, so start() looks for no update and shows no dialog; the setters only keep the chain.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    /**
     * These setters ignore their argument, unlike the library, which keeps it for the dialog it
     * shows.
     */
    public AppUpdater setTitleOnUpdateAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    /** Looks for no update: nothing is shown. */
    public void start() {
    }
}
