// Stand-in for the unserved com.foamtrace photopicker library, with only the members this app calls.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

/** Starts the stand-in PhotoPickerActivity, which returns one picked image. */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** The stand-in always picks one image; accepted and ignored. */
    public void setSelectModel(SelectModel model) {
    }

    /** The system picker has no camera tile; accepted and ignored. */
    public void setShowCarema(boolean show) {
    }
}
