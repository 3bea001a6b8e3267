/*
 * Shows the paths in Images.currentImages in a three-column grid of square tiles, each one third
 * of the screen width. Bitmaps are loaded off the main thread by a LocalImageLoader that onCreate
 * builds with a memory cache and onDestroy clears. A tap starts ImageDetailActivity for a result
 * with the tapped position. A RESULT_OK from that screen finishes the hosting activity with
 * RESULT_OK too. The adapter reads the shared list on every call and keeps no copy.
 */
package com.garlatia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garlatia.provider.Images;
import com.garlatia.util.ImageCache;
import com.garlatia.util.LocalImageLoader;

/**
 * The picker's grid of the scanned images (Images.currentImages, three to a row). A tap opens the
 * image in ImageDetailActivity, where images are picked; when that screen finishes with its picks
 * (RESULT_OK), the picker returns them (Images.finalSelectImgs) to its caller. The "drawable://"
 * entry that the scan puts first has no file and shows as an empty tile.
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final int COLUMNS = 3;
    private static final int REQUEST_DETAIL = 1;
    private LocalImageLoader imageLoader;
    private int tileSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tile edge in pixels; a 1080-pixel-wide screen gives 360. The same value is the loader's
        // target size, so thumbnails are decoded near tile size.
        tileSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        imageLoader = new LocalImageLoader(getActivity(), tileSize);
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(getActivity(), "thumbs");
        // A quarter of the app's maximum memory goes to thumbnails; ImageCacheParams rejects
        // values outside 0.05 to 0.8.
        params.setMemCacheSizePercent(0.25f);
        imageLoader.addImageCache(getFragmentManager(), params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Read live from the shared list, so count and items follow Images.currentImages
                // at the moment the grid asks.
                return Images.currentImages.size();
            }

            @Override
            public String getItem(int position) {
                return Images.currentImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                // Only a new tile is set up here; a recycled convertView already has its scale
                // type and square params. loadImage retags it with the new path, so a late load
                // for its old position is not shown.
                if (imageView == null) {
                    imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
                }
                imageLoader.loadImage(getItem(position), imageView);
                return imageView;
            }
        });
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Placeholder entries have no file behind them, so the tap is ignored.
        if (Images.currentImages.get(position).startsWith("drawable://")) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        // The detail screen is handed an index into Images.currentImages, not the path itself.
        intent.putExtra(ImageDetailActivity.EXTRA_IMAGE, position);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen that ends with RESULT_OK closes the picker; Back there gives
        // RESULT_CANCELED and leaves the grid open.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the thumbnail memory cache when the fragment is destroyed.
        imageLoader.closeCache();
    }
}
