/*
 * Drives an ImageView's image matrix from touch gestures: the attacher becomes the view's touch
 * listener and feeds every event to a scale detector and a gesture detector. The shown transform
 * has two parts. baseMatrix fits the drawable into the view, and suppMatrix holds the user's zoom
 * and pan. Each applyMatrix call combines them into drawMatrix and reports the picture's on-screen
 * rectangle. A change of view size refits the picture and drops the zoom; cleanup detaches both
 * listeners and forgets the view.
 */
package com.telsaren.lottery.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView's picture zoomable (pinch, double tap) and movable. A tap on the picture is
 * reported with its place in the picture (0..1); a tap beside it is reported as an outside touch.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnOutTouchListener {
        void onOutTouch();
    }

    private static final float MAX_SCALE = 3f;
    private ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; its identity state means the fitted picture
     * with no zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Recomputed from the other two on every applyMatrix call and only read elsewhere, by
     * getDisplayRect.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnMatrixChangedListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;
    private OnOutTouchListener outTouchListener;
    private View.OnLongClickListener longClickListener;
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change of width or height refits the picture; a move that keeps the same size
            // leaves the user's zoom alone.
            if (imageView != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                updateBaseMatrix(imageView.getDrawable());
            }
        }
    };

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(layoutListener);
        // setImageMatrix takes effect only under the MATRIX scale type, so this must be set for
        // applyMatrix to show anything.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is tested against the would-be scale and the step is skipped, not
                // clamped, when it falls outside 1..MAX_SCALE: at 2.8 a factor of 1.1 gives 3.08,
                // so that step is dropped and the picture stops a little short of 3.
                float scale = getScale() * detector.getScaleFactor();
                if (scale >= 1f && scale <= MAX_SCALE) {
                    suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled since the last call, measured as old minus
                // new position, so they are negated to make the picture follow the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted size returns to the fitted picture; otherwise the
                // picture doubles around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Tap coordinates become fractions of the shown picture: with rect.left 100 and
                // width 400, a tap at x 300 gives 0.5. A tap with no drawable, or beside the
                // picture, counts as an outside touch.
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (outTouchListener != null) {
                    outTouchListener.onOutTouch();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }
        });
        // At construction the view may not be laid out yet (width 0), in which case baseMatrix
        // stays the identity and the layout listener refits once a size arrives.
        updateBaseMatrix(imageView.getDrawable());
    }

    private float getScale() {
        // Reads only the X scale of the user matrix, so 1 means the fitted size; this works
        // because only scaling, translation and reset are ever applied to it.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        // Returns null when there is no drawable or after cleanup; otherwise maps the drawable's
        // intrinsic bounds through the last applied drawMatrix.
        Drawable d = imageView == null ? null : imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so the user's zoom focus and pan are in
        // view coordinates.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        if (matrixChangeListener != null && rect != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }

    /** Fits the (new) picture into the view, centred, and drops any zoom. */
    public void updateBaseMatrix(Drawable d) {
        if (imageView == null || d == null) {
            return;
        }
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        baseMatrix.reset();
        // A zero size on either side leaves baseMatrix as the identity. CENTER scales uniformly so
        // the whole picture fits, centred: a 200x100 picture in a 400x400 view is scaled by 2 and
        // shifted 100 down.
        if (viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture coming to the detectors, and the view's
        // own click handling never sees it, which is why long presses are relayed through
        // longClickListener.
        return true;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutTouchListener(OnOutTouchListener listener) {
        outTouchListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /** Lets go of the ImageView. */
    public void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
            imageView.removeOnLayoutChangeListener(layoutListener);
            // After this, updateBaseMatrix returns early and getDisplayRect yields null.
            imageView = null;
        }
    }
}
