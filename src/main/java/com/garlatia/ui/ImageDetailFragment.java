package com.garlatia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One image of ImageDetailActivity's pager, loaded by the activity's image loader; a tap goes to
 * the activity (it shows or hides its title and bottom bars).
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";

    public static ImageDetailFragment newInstance(String imagePath) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageDetailActivity activity = (ImageDetailActivity) getActivity();
        activity.getImageFetcher().loadImage(getArguments().getString(IMAGE_DATA_EXTRA), imageView);
        imageView.setOnClickListener(activity);
        return imageView;
    }
}
