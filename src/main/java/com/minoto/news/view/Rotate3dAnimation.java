package com.minoto.news.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view around its vertical centre line from fromDegrees to toDegrees. With reverse the
 * view also moves away from the viewer as it turns, without it comes back from that depth.
 */
public class Rotate3dAnimation extends Animation {
    private static final float DEPTH_Z = 300f;

    private final float fromDegrees;
    private final float toDegrees;
    private final boolean reverse;
    private float centerX;
    private float centerY;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0f, 0f, reverse ? DEPTH_Z * interpolatedTime : DEPTH_Z * (1f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // rotate around the centre instead of the top left corner
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
