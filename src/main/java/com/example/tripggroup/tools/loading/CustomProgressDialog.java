/*
 * Shows a non-cancelable loading dialog whose content is the new_loading layout with an image
 * spinning around its center. Both constructors apply the MyDialog02 theme and turn off back-key
 * cancel, so the caller must dismiss it. The view and the rotation are set up in onCreate, which
 * runs when the dialog is first shown, and startAnimation can restart the spin after that.
 */
package com.example.tripggroup.tools.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.httplib.R;

/**
 * <p>自定义的加载框<p/>
 */

public class CustomProgressDialog extends ProgressDialog {

    private Context mContext;
    private ImageView mImageView;
    private TextView mLoadingTv;
    /**
     * Set only by the two-argument constructor; stays null with the one-argument constructor.
     */
    private String mLoadingTip;

    /**
     * <p>设置进度文字方法<p/>
     *
     * @param context 上下文对象
     * @param content 提示值
     */
    public CustomProgressDialog(Context context, String content) {
        super(context, R.style.MyDialog02);
        this.mLoadingTip = content;
        this.mContext = context;

        //这句话是让进度无法通过返回键取消，只能由程序释放
        this.setCancelable(false);
    }

    /**
     * <p>没有进度文字
     *
     * @param context 上下文对象
     */
    public CustomProgressDialog(Context context) {
        super(context, R.style.MyDialog02);
        this.mContext = context;
        this.setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    /**
     * The layout and the loading text id come from the tripggroup1 resources, while the image id
     * comes from the httplib resources, so both must resolve to views in new_loading or the later
     * startAnimation calls hit a null view.
     */
    private void initView() {
        setContentView(com.example.tripggroup1.R.layout.new_loading);
        mImageView = (ImageView) findViewById(R.id.big_img);
        mLoadingTv = (TextView) findViewById(com.example.tripggroup1.R.id.loadingTv);

        //给imageview上添加动画
        RotateAnimation mRotateAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Turning from 0 to -360 degrees spins the image one full counter-clockwise turn per
        // second; with 10000 repeats it runs 10001 times, about 2 hours 47 minutes, before
        // stopping.
        mRotateAnimation.setDuration(1000); //1秒旋转1周
        mRotateAnimation.setFillAfter(true);  //旋转后一直保持旋转的最后状态
        mRotateAnimation.setRepeatCount(10000); //循环10000次
        mRotateAnimation.setFillAfter(true); //动画执行完后保持动画状态
        mRotateAnimation.setStartOffset(0); //设置开始时间
        mRotateAnimation.setInterpolator(new LinearInterpolator()); //设置插入器为线性插入器
        mImageView.startAnimation(mRotateAnimation);

    }
    /**
     * Builds a fresh rotation identical to the one in initView and starts it on the image;
     * mImageView is assigned only in initView, so this must not be called before the dialog has
     * been created.
     */
    public void startAnimation() {

        //给imageview上添加动画
        RotateAnimation mRotateAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(1000); //1秒旋转1周
        mRotateAnimation.setFillAfter(true);  //旋转后一直保持旋转的最后状态
        mRotateAnimation.setRepeatCount(10000); //循环10000次
        mRotateAnimation.setFillAfter(true); //动画执行完后保持动画状态
        mRotateAnimation.setStartOffset(0); //设置开始时间
        mRotateAnimation.setInterpolator(new LinearInterpolator()); //设置插入器为线性插入器
        mImageView.startAnimation(mRotateAnimation);
    }

}
