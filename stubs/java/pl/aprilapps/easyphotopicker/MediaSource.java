// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker): where picked
// files came from, reported to the callbacks.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY,
    DOCUMENTS,
    CAMERA_IMAGE,
    CHOOSER
}
