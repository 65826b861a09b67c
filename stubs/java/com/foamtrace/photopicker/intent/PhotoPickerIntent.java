// Stand-in for the unserved com.foamtrace photopicker library, with only the members this app calls.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.foamtrace.photopicker.SelectModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system gallery (ACTION_PICK, image/*) for one image. The system returns a content URI
 * in getData(), not the library's "select_result" path list: the receiving onActivityResult must
 * call {@link #fillSelectResult} first to copy the image to a file and add that list.
 */
public class PhotoPickerIntent extends Intent {

    /** Extra holding an ArrayList of picked file paths, as the app reads it. */
    public static final String EXTRA_RESULT = "select_result";

    public PhotoPickerIntent(Context context) {
        super(Intent.ACTION_PICK);
        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    /** The system picker always returns one image; accepted and ignored. */
    public void setSelectModel(SelectModel model) {
    }

    /** The system picker has no camera tile; accepted and ignored. */
    public void setShowCarema(boolean show) {
    }

    /**
     * Copies the image at data.getData() into the app's cache dir and puts its path into data as
     * the EXTRA_RESULT list. Returns false (data unchanged) if there is nothing to copy.
     */
    public static boolean fillSelectResult(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return false;
        }
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            out.delete();
            return false;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(out.getAbsolutePath());
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        return true;
    }
}
