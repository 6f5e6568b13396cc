/*
 * A custom RelativeLayout that shows a payment-waiting screen: it inflates its own layout, spins a
 * loading image, counts down ten seconds in a text view, then notifies a registered listener.
 * Nothing animates until a caller invokes initAnimation, and the timeout listener should be
 * registered before the countdown ends.
 */
package com.example.tripggroup.apicloud.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class WaitPayResultRel extends RelativeLayout {
    private ImageView loadingImag;
    private TextView load_txt;
    private Context mContext;
    public CountDownTimer time;
    private RelativeLayout back;


    public WaitPayResultRel(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public WaitPayResultRel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public WaitPayResultRel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById calls below can find them; every constructor runs this, so the view
        // fields are set before any public method.
        LayoutInflater.from(mContext).inflate(R.layout.activity_waitpay,this,true);
        loadingImag = (ImageView) findViewById(R.id.loading);
        load_txt = (TextView) findViewById(R.id.load_txt);
        back = (RelativeLayout) findViewById(R.id.rlback);
    }

    public void initAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        // With a 1000 ms duration, 1000 repeats keep the image spinning for about 1001 seconds
        // unless the animation is cleared.
        rotateAnimation.setRepeatCount(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        loadingImag.startAnimation(rotateAnimation);

        // Runs for 10000 ms and ticks every 1000 ms; integer division truncates, so a tick at 8999
        // ms left shows "8".
        time = new CountDownTimer(10000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                load_txt.setText(""+millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                // If no listener was registered, the timeout ends silently.
                if (setWaitBackListener != null){
                    setWaitBackListener.setWatBack();
                }

            }
        };
        time.start();

    }

    private setWaitBackListener setWaitBackListener;
    public void WaitBackListener(setWaitBackListener mListener){
        this.setWaitBackListener = mListener;
    }
    public interface setWaitBackListener{
        void setWatBack();
    }

    /**
     * Routes clicks on the rlback area to the caller's handler.
     */
    public void setBackListener(OnClickListener ml) {
        back.setOnClickListener(ml);
    }

}
