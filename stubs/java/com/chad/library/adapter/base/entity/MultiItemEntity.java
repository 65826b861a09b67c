// Stand-in for the unserved com.chad BaseRecyclerViewAdapterHelper library, with only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
