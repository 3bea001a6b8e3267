// Stands in for ImageSelector's picker screen (com.donkingliang.imageselector, not served here): runs the
// app's own picker com.garlatia.ui.ImageGridActivity (one pick when single) and returns its picks
// (com.garlatia.provider.Images.finalSelectImgs, as file paths) under ImageSelector.SELECT_RESULT.
// Nothing picked returns RESULT_CANCELED without data. The picker's classes are reached by name so
// that the stand-ins compile apart from the app.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    private static Class<?> images() throws ClassNotFoundException {
        return Class.forName("com.garlatia.provider.Images");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        try {
            images().getMethod("clearAllImageList").invoke(null);
            Intent picker = new Intent().setClassName(this, "com.garlatia.ui.ImageGridActivity");
            if (getIntent().getBooleanExtra(ImageSelector.IS_SINGLE, false)) {
                picker.putExtra("selected_num", images().getField("MAX_SELECTED_NUM").getInt(null) - 1);
            }
            startActivityForResult(picker, 0);
        } catch (ReflectiveOperationException e) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (String image : (List<String>) images().getField("finalSelectImgs").get(null)) {
                paths.add(image.startsWith("file://") ? image.substring("file://".length()) : image);
            }
        } catch (ReflectiveOperationException e) {
            paths.clear();
        }
        if (resultCode == RESULT_OK && !paths.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths)
                    .putExtra(ImageSelector.IS_CAMERA_IMAGE, false));
        }
        finish();
    }
}
