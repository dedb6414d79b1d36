// Stand-in for the app updater library (com.github.javiersantos.appupdater): where an update would
// be looked for.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * This stub has only GOOGLE_PLAY; the library also offers GITHUB, AMAZON and other sources.
     */
    GOOGLE_PLAY
}
