/*
 * For each frame, interpolates the angle linearly and applies it through a Camera after pushing
 * the view depthZ along z. The resulting matrix is then shifted so the turn happens around
 * (centerX, centerY).
 */
package com.telsaren.lottery.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about one axis (0: X, 1: Y, 2: Z) from fromDegrees to toDegrees, around
 * (centerX, centerY), pushed back by depthZ.
 */
public class My3dAnimation extends Animation {
    private final int axis;
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private Camera camera;

    public My3dAnimation(int axis, float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is made here, so applyTransformation relies on the Animation framework
        // calling initialize first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. 0 to 90 degrees at halfway gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // Positive z moves the view away from the viewer, so it looks smaller.
        camera.translate(0, 0, depthZ);
        // Any axis value other than 0 or 1 turns about Z.
        if (axis == 0) {
            camera.rotateX(degrees);
        } else if (axis == 1) {
            camera.rotateY(degrees);
        } else {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        // Restoring undoes this frame's translate and rotation, so the next frame starts clean.
        camera.restore();
        // preTranslate moves the pivot to the origin before the camera transform, and
        // postTranslate moves it back after, so the view turns about its chosen centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
