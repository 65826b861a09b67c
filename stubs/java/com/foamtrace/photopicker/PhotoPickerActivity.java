// Stand-in for the unserved com.foamtrace photopicker library, with only the members this app calls.
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system picker for one image, copies it to a cache file and returns RESULT_OK with that
 * file's path as the library's "select_result" list; anything else returns RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File out = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(out.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
            } catch (Exception e) {
                out.delete();
            }
        }
        finish();
    }
}
