// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker): the open* methods
// start a system picking intent for one of this class's request codes; handleActivityResult copies
// the returned content (the result Intent's data Uri, its ClipData Uris, or a camera thumbnail in
// the "data" extra) into files in the cache directory and hands them to Callbacks.onMediaFilesPicked.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    /** Request codes of the started intents (results with other codes are ignored). */
    public static final int REQ_GALLERY = 0x7E01;
    public static final int REQ_DOCUMENTS = 0x7E02;
    public static final int REQ_CAMERA_IMAGE = 0x7E03;
    public static final int REQ_CHOOSER = 0x7E04;

    private static final String STATE_LAST_SOURCE = "easyimage.last_source";

    /** Receives the outcome of handleActivityResult. */
    public interface Callbacks {
        void onImagePickerError(Throwable error, MediaSource source);

        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

        void onCanceled(MediaSource source);
    }

    /** Lets the caller keep the picker's state across its own re-creation. */
    public interface EasyImageStateHandler {
        Bundle restoreEasyImageState();

        void saveEasyImageState(Bundle state);
    }

    public static class Builder {
        private final Context context;
        private String chooserTitle = "";
        private ChooserType chooserType = ChooserType.CAMERA_AND_GALLERY;
        private String folderName = "EasyImage";
        private boolean allowMultiple;
        private EasyImageStateHandler stateHandler;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        /** No effect: the stand-in keeps its copies in the app's cache directory only. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            this.chooserType = chooserType;
            return this;
        }

        /** The sub-folder of the cache directory that receives the copies. */
        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public Builder setStateHandler(EasyImageStateHandler stateHandler) {
            this.stateHandler = stateHandler;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    private final Builder config;

    private EasyImage(Builder builder) {
        this.config = builder;
    }

    public void openGallery(Activity activity) {
        start(activity, galleryIntent(), REQ_GALLERY, MediaSource.GALLERY);
    }

    public void openDocuments(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Images only, as the library's documents picker asks for.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.allowMultiple);
        start(activity, intent, REQ_DOCUMENTS, MediaSource.DOCUMENTS);
    }

    /** The camera app returns a thumbnail bitmap in the "data" extra (no output file is given). */
    public void openCameraForImage(Activity activity) {
        // The library passes EXTRA_OUTPUT with a file of its own, so the camera writes the
        // full-size image there. The stub gets only the thumbnail.
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA_IMAGE,
                MediaSource.CAMERA_IMAGE);
    }

    public void openChooser(Activity activity) {
        Intent chooser = Intent.createChooser(galleryIntent(), config.chooserTitle);
        if (config.chooserType == ChooserType.CAMERA_AND_GALLERY) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        start(activity, chooser, REQ_CHOOSER, MediaSource.CHOOSER);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     Callbacks callbacks) {
        MediaSource source = sourceFor(requestCode);
        if (source == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            File dir = new File(activity.getCacheDir(),
                    config.folderName == null || config.folderName.trim().isEmpty()
                            ? "EasyImage" : config.folderName.trim().replace('/', '_'));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            for (Uri uri : resultUris(data)) {
                files.add(copy(activity, uri, dir, files.size()));
                if (!config.allowMultiple) {
                    break;
                }
            }
            if (files.isEmpty() && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                files.add(saveBitmap((Bitmap) data.getExtras().get("data"), dir));
            }
            if (files.isEmpty()) {
                callbacks.onImagePickerError(new IllegalStateException("No picked file in the result"), source);
                return;
            }
            MediaFile[] picked = new MediaFile[files.size()];
            for (int i = 0; i < picked.length; i++) {
                picked[i] = new MediaFile(files.get(i));
            }
            callbacks.onMediaFilesPicked(picked, source);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.allowMultiple);
        return intent;
    }

    private void start(Activity activity, Intent intent, int requestCode, MediaSource source) {
        // In this stub the state is only saved; restoreEasyImageState is never called. The library
        // reads the saved state back when it handles the result.
        if (config.stateHandler != null) {
            Bundle state = new Bundle();
            state.putString(STATE_LAST_SOURCE, source.name());
            config.stateHandler.saveEasyImageState(state);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private MediaSource sourceFor(int requestCode) {
        switch (requestCode) {
            case REQ_GALLERY:
                return MediaSource.GALLERY;
            case REQ_DOCUMENTS:
                return MediaSource.DOCUMENTS;
            case REQ_CAMERA_IMAGE:
                return MediaSource.CAMERA_IMAGE;
            case REQ_CHOOSER:
                return MediaSource.CHOOSER;
            default:
                return null;
        }
    }

    private static List<Uri> resultUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copy(Context context, Uri uri, File dir, int index) throws IOException {
        File out = new File(dir, "picked_" + System.currentTimeMillis() + "_" + index
                + "." + extensionOf(context, uri));
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
        return out;
    }

    private static File saveBitmap(Bitmap bitmap, File dir) throws IOException {
        File out = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream output = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        }
        return out;
    }

    /** The extension of the picked content's name or MIME type; "jpg" when neither tells. */
    private static String extensionOf(Context context, Uri uri) {
        String name = null;
        if ("file".equals(uri.getScheme())) {
            name = uri.getLastPathSegment();
        } else {
            try (Cursor c = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    name = c.getString(0);
                }
            } catch (Exception ignored) {
                // no name available
            }
        }
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1 && name.length() - dot <= 6) {
                return name.substring(dot + 1).toLowerCase();
            }
        }
        String ext = null;
        try {
            String mime = context.getContentResolver().getType(uri);
            if (mime != null) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            }
        } catch (Exception ignored) {
            // unknown type
        }
        return ext == null || ext.isEmpty() ? "jpg" : ext;
    }
}
