// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker): one picked file,
// a copy in the app's cache directory. Serializable, as the app keeps lists of them in a Bundle.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.io.Serializable;

public class MediaFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "MediaFile(" + file + ")";
    }
}
