// Stand-in for the unserved com.foamtrace photopicker library, with only the members this app calls.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
