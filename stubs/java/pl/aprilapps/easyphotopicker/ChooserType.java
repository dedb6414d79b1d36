// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker): which sources
// openChooser offers.
package pl.aprilapps.easyphotopicker;

/**
 * The library's enum also has CAMERA_AND_DOCUMENTS.
 */
public enum ChooserType {
    /** The chooser offers the camera next to the gallery. */
    CAMERA_AND_GALLERY
}
