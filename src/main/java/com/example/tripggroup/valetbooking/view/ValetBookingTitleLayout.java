/*
 * A title bar for valet booking mode that shows the current valet model's name and lets the user
 * leave the mode. Tapping the delete icon opens an IsRefundValetDialog. Confirming fades the bar
 * out, clears the cached valetmodel state and returns to HMMainActivity, either through
 * ValetBookingUtils.onRefund when already hosted there or by starting it with CLEAR_TOP.
 * animVISIBLE and animGONE fade the bar in and out over 500 ms, and both refresh the title through
 * setTitle, which gets the stored model through a callback.
 */
package com.example.tripggroup.valetbooking.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup1.R;

public class ValetBookingTitleLayout extends RelativeLayout implements View.OnClickListener {

    private ValetModel model;
    private IsRefundValetDialog dialog;
    private Context mContext;

    public ValetBookingTitleLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public ValetBookingTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public ValetBookingTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private View view;
    private TextView title;
    private ImageView delete;

    private void init(Context context) {
        // Skips inflation and dialog creation in the layout editor preview, which leaves title,
        // delete and dialog null there.
        if (this.isInEditMode())
            return;
        // With attachToRoot true, inflate returns this layout itself, so view and this are the
        // same object and share one alpha.
        this.view = LayoutInflater.from(context).inflate(R.layout.valet_booking_title_layout, this, true);
        title = (TextView) view.findViewById(com.yyydjk.library.R.id.title);
        delete = (ImageView) view.findViewById(R.id.delete);

        delete.setOnClickListener(this);
        if (dialog == null) {
            dialog = new IsRefundValetDialog(context);
        }
    }

    @Override
    public void onClick(View v) {
        // A new OnEnter replaces the earlier one on each tap, while the dialog itself is created
        // once in init and reused.
        dialog.setOnEnter(new IsRefundValetDialog.OnEnter() {
            @Override
            public void enter() {
                animGONE();
                /*清除代客模式缓存*/
                ValetBookingUtils.clearModel(mContext, "valetmodel");
                // The host check compares exact class names, so a subclass of HMMainActivity takes
                // the startActivity branch.
                if (mContext.getClass().getName().equals(HMMainActivity.class.getName())) {
                    dialog.dismiss();
                    /*在HMMainActivity中  调用OnRefund*/
                    ValetBookingUtils.onRefund.back();
                    /*不在HMMainActivity中  需要跳转页面*/
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, HMMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    private Animator animV = null, animG = null;

    /**
     * execute animator visible
     */
    public void animVISIBLE() {
        if (this.getVisibility() != VISIBLE) {
            // Alpha is set to 0 before the layout becomes visible so it does not flash at full
            // opacity before the fade from 0 to 1 starts.
            view.setAlpha(0);
            setVisibility(VISIBLE);
            animV = ObjectAnimator.ofFloat(this, "alpha",
                    0, 1);
            animV.setDuration(500);
            animV.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setTitle();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animV = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animV.start();
        } else {
            // Already visible: there is no animation, only the title is refreshed.
            setTitle();
        }
    }

    /**
     * execute animator gone
     */
    public void animGONE() {
        Log.e("TitleLayout", "VISIBLE  -->  " + getVisibility());
        if (this.getVisibility() != GONE) {
            animG = ObjectAnimator.ofFloat(this, "alpha",
                    1, 0);
            animG.setDuration(500);
            animG.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setTitle();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE is applied only after the fade, so the bar stays laid out while its
                    // alpha drops; alpha stays 0 afterward, which is why animVISIBLE resets it
                    // before fading in.
                    setVisibility(GONE);
                    animG = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animG.start();
        } else {
            setTitle();
        }
    }

    /**
     * set animator title state
     */
    public void setTitle() {
        // The name is written when obtainModelState calls back with a valet model; the common-mode
        // callback writes nothing, so the title keeps its previous text.
        ValetBookingUtils.openOrdinary().obtainModelState(mContext, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                ValetBookingTitleLayout.this.model = model;
                title.setText(model.getName());
            }

            @Override
            public void CommonModeBack() {

            }
        });
    }
}
