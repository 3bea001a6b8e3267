/*
 * Fragment that only inflates the analysis library layout, with no parent, and binds no views or
 * data.
 */
package com.valsalix.sports.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsalix.sports.R;

public class LQFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analysis_lib , null);
    }

}
