/*
 * Spins a view one full turn about its vertical axis with 3D perspective. The constructor stores a
 * duration in seconds and an interpolator, initialize() applies them and sets the pivot, and
 * applyTransformation() builds each frame's matrix from the interpolated time.
 */
package com.example.tripggroup.main.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

public class MyYAnimation extends Animation {
    Camera camera=new Camera();
    int centerX;
    int centerY;
    private int duration;
    private Interpolator interpolator;//插值器有如何显示动画及显示的时间

    public MyYAnimation(int duration, Interpolator interpolator) {
        this.duration = duration;//设置动画的时间
        this.interpolator = interpolator;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width/2;
        centerY = centerX;
        // Duration is taken in seconds, so 2 becomes 2000 ms.
        setDuration(duration*1000);//设置动画的时间*1000
        setInterpolator(interpolator);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();//用于操作显示内容（如文本，图片等）的图像处理，包括平移，缩放，旋转，倾斜等操作
        // Save and restore keep each frame's rotation from adding onto the previous one.
        camera.save();
        // interpolatedTime runs from 0 to 1, so 0.25 gives 90 degrees and 1 a full turn.
        camera.rotateY(360*interpolatedTime);//绕Y轴旋转对应角度
        camera.getMatrix(matrix);//把camera的内容设置到matrix上面
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);//以中心点为旋转中心
        matrix.postTranslate(centerX, centerY);//以中心点为旋转中心
        camera.restore();
    }
}
