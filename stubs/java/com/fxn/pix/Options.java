// Stand-in for the Pix image picker library (com.fxn.pix): the picker's settings, built with
// chained setters and given to Pix.start.
package com.fxn.pix;

import java.io.Serializable;
import java.util.ArrayList;

public class Options implements Serializable {

    private static final long serialVersionUID = 1L;

    int requestCode = 0;
    int count = 1;
    boolean excludeVideos;
    boolean frontFacing;
    ArrayList<String> preSelectedUrls = new ArrayList<>();
    int screenOrientation = -1; // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    String path = "/pix/images";

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    /** The request code the caller's onActivityResult receives. */
    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The most files returned. */
    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setExcludeVideos(boolean excludeVideos) {
        this.excludeVideos = excludeVideos;
        return this;
    }

    /** Recorded only: the stand-in leaves the camera to the system picker. */
    public Options setFrontfacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
        return this;
    }

    /** Recorded only: the system picker has no preselection. */
    public Options setPreSelectedUrls(ArrayList<String> preSelectedUrls) {
        this.preSelectedUrls = preSelectedUrls == null ? new ArrayList<String>() : new ArrayList<>(preSelectedUrls);
        return this;
    }

    /** The orientation of the picking screen (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    /** The sub-folder of the cache directory that receives the copies. */
    public Options setPath(String path) {
        this.path = path;
        return this;
    }
}
