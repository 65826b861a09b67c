// Stand-in for the unserved com.bigkoo AlertView library, with only the members this app calls.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position is -1 for cancel, else 0, 1, ... over destructive then others. */
    void onItemClick(Object o, int position);
}
