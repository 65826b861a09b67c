/*
 * Shows a screen with no behaviour of its own: it inflates the my_fragment layout without
 * attaching it to the container and returns it.
 */
package com.dalsanor.tongmanwu.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanor.tongmanwu.R;

public class ActivitiesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_fragment, container, false);

    }

}
