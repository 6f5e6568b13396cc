/*
 * Supplies the built-in pull-to-refresh header: a lazily built view with a title line, an optional
 * last-updated line and an arrow that is swapped for a spinner while refreshing. Each
 * RefreshHeader callback forwards to the content view and does nothing until onCreateView has
 * built it. State changes flip the arrow and switch between pull and release text, onRefresh shows
 * the spinner, and onRelease returns to pull text and updates the time. onSetRefreshInfo restyles
 * colors, texts and arrow image from the module's refresh info, while threshold and height come
 * from the global config.
 */
package com.uzmap.pkg.uzcore.external.header;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.GlobalConfig;
import com.uzmap.pkg.uzcore.Strings;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.UzResourceCache;
import com.uzmap.pkg.uzcore.external.ViewUtils;
import com.uzmap.pkg.uzcore.uzmodule.HeaderRegistry;
import com.uzmap.pkg.uzcore.uzmodule.RefreshHeader;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfo;

public class DefaultRefreshHeader extends RefreshHeader {

    /**
     * Created by the first onCreateView call and reused afterwards. While it is null, every
     * forwarding callback below is a no-op.
     */
    private HeaderContentView contentView;

    @Override
    public View onCreateView(Context context) {
        // Repeated calls return the same view, so colors and texts applied earlier survive a
        // second onCreateView.
        if (contentView == null) {
            contentView = new HeaderContentView(context);
        }
        return contentView;
    }

    @Override
    public int getRefreshingThreshold(Context context) {
        return GlobalConfig.get().refreshThreshold;
    }

    @Override
    public int getViewHeight(Context context) {
        // Division runs before multiplication, so the result is truncated first: a screen height
        // of 1000 gives 333 * 2 = 666, and 1920 gives 640 * 2 = 1280.
        return GlobalConfig.get().screenHeight / 3 * 2;
    }

    @Override
    public void onStateChange(int state) {
        if (contentView != null) {
            contentView.updateState(state);
        }
    }

    @Override
    public void onScrollY(int y) {
        if (contentView != null) {
            contentView.onScroll(y);
        }
    }

    @Override
    public void onRelease() {
        if (contentView != null) {
            contentView.resetToPull();
        }
    }

    @Override
    public void onRefresh() {
        if (contentView != null) {
            contentView.showRefreshing();
        }
    }

    @Override
    public void onSetRefreshInfo(UZModuleContext moduleContext) {
        if (contentView != null) {
            // The cast requires the passed context to be a RefreshInfo; any other subtype throws
            // ClassCastException here.
            contentView.applyRefreshInfo((RefreshInfo) moduleContext);
        }
    }

    @Override
    public void onForceRefresh() {
        if (contentView != null) {
            contentView.forceRefresh();
        }
    }

    @Override
    public void onSetVisibility(int visibility) {
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }

    /**
     * Resolves a header by type from the shared registry rather than constructing a
     * DefaultRefreshHeader.
     */
    public static RefreshHeader create(String type) {
        return HeaderRegistry.get().getHeader(type);
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public void onDestroyView() {
    }

    class HeaderContentView extends RelativeLayout {
        /**
         * Fixed id given to the text column so the arrow slot can be placed LEFT_OF it. Both are
         * children of the same container, which RelativeLayout sibling rules require.
         */
        final int labelId;

        private TextView titleView;
        private ProgressBar progressBar;
        private ImageView arrowView;
        private TextView timeView;

        private RotateAnimation arrowUpAnim;
        private RotateAnimation arrowDownAnim;

        private int textColor;
        private int backgroundColor;
        private String pullText, releaseText, refreshingText, timeText;
        private boolean showTime;

        HeaderContentView(Context context) {
            super(context);
            labelId = 273;
            // Opaque ARGB defaults, later replaced through applyRefreshInfo.
            textColor = 0xFF6D8099;
            backgroundColor = 0xFFBBEC99;
            pullText = Strings.pullToRefresh;
            releaseText = Strings.releaseToRefresh;
            refreshingText = Strings.refreshing;
            setFocusable(false);
            setBackgroundColor(backgroundColor);

            // The container is aligned to the bottom of the header, so its content sits at the
            // edge that is revealed first as the user pulls down the tall header.
            RelativeLayout container = new RelativeLayout(context);
            container.setFocusable(false);
            int padding = UZCoreUtil.dipToPix(5);
            container.setPadding(padding, padding, padding, padding);
            {
                RelativeLayout.LayoutParams containerParams = ViewUtils.createRelativeParams(
                        ViewUtils.MATCH_PARENT, ViewUtils.WRAP_CONTENT);
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                container.setLayoutParams(containerParams);
            }

            addView(container);

            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setId(labelId);
            textLayout.setGravity(Gravity.CENTER);
            {
                LayoutParams textLayoutParams = ViewUtils.createRelativeParams(
                        ViewUtils.WRAP_CONTENT, ViewUtils.WRAP_CONTENT);

                textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                textLayout.setLayoutParams(textLayoutParams);
            }

            container.addView(textLayout);

            titleView = new TextView(context);
            {
                LinearLayout.LayoutParams titleParams = ViewUtils.createLinearParams(
                        ViewUtils.WRAP_CONTENT, ViewUtils.WRAP_CONTENT);
                titleView.setLayoutParams(titleParams);
                titleView.setTextColor(textColor);
                titleView.setText(pullText);
                titleView.setTextSize(15);
            }
            textLayout.addView(titleView);

            timeView = new TextView(context);
            {
                LinearLayout.LayoutParams timeParams = ViewUtils.createLinearParams(
                        ViewUtils.WRAP_CONTENT, ViewUtils.WRAP_CONTENT);
                timeView.setLayoutParams(timeParams);
                timeView.setTextColor(textColor);
                timeView.setTextSize(12);
                // Stays hidden until setTimeVisible(true) switches it on.
                timeView.setVisibility(View.GONE);
            }

            textLayout.addView(timeView);

            // The progress bar and the arrow are both centered in this single 35dp slot, placed
            // 10dp to the left of the text column, so switching their visibility swaps one for the
            // other in place.
            RelativeLayout arrowLayout = new RelativeLayout(context);
            {
                int arrowSize = UZCoreUtil.dipToPix(35);
                RelativeLayout.LayoutParams arrowLayoutParams = ViewUtils.createRelativeParams(arrowSize,
                        arrowSize);
                arrowLayoutParams.rightMargin = UZCoreUtil.dipToPix(10);
                arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                arrowLayoutParams.addRule(RelativeLayout.LEFT_OF, labelId);
                arrowLayout.setLayoutParams(arrowLayoutParams);
            }
            container.addView(arrowLayout);

            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            {
                int progressSize = UZCoreUtil.dipToPix(25);
                RelativeLayout.LayoutParams progressParams = ViewUtils.createRelativeParams(progressSize,
                        progressSize);
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                progressBar.setLayoutParams(progressParams);
                progressBar.setVisibility(View.GONE);
            }

            arrowLayout.addView(progressBar);
            arrowView = new ImageView(context);

            {
                RelativeLayout.LayoutParams arrowParams = ViewUtils.createRelativeParams(
                        ViewUtils.WRAP_CONTENT, ViewUtils.WRAP_CONTENT);

                arrowParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                arrowView.setLayoutParams(arrowParams);
            }

            arrowLayout.addView(arrowView);
            {
                // Rotates about the image center from 0 to -180 degrees over 250ms. fillAfter
                // keeps the final rotation after the animation ends, so the arrow stays flipped
                // while the release state lasts.
                arrowUpAnim = new RotateAnimation(0, -180,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f);
                arrowUpAnim.setInterpolator(new AccelerateInterpolator());
                arrowUpAnim.setDuration(250);
                arrowUpAnim.setFillAfter(true);

                // Exact reverse of the up animation, turning the arrow from -180 back to 0
                // degrees.
                arrowDownAnim = new RotateAnimation(-180, 0,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f);
                arrowDownAnim.setInterpolator(new AccelerateInterpolator());
                arrowDownAnim.setDuration(250);
                arrowDownAnim.setFillAfter(true);
            }
        }

        private void setArrowVisibility(int visibility) {
            arrowView.setVisibility(visibility);
            // Clearing on GONE drops the held fill-after rotation, so when the arrow is shown
            // again it starts unrotated.
            if (visibility == View.GONE) {
                arrowView.clearAnimation();
            }
        }

        private void playArrowAnimation(int state) {
            // Any running or held rotation is cleared first. A state other than 0 or 1 therefore
            // leaves the arrow unrotated.
            arrowView.clearAnimation();

            switch (state) {
                case 0:
                    arrowView.startAnimation(arrowDownAnim);
                    break;
                case 1:
                    arrowView.startAnimation(arrowUpAnim);
                    break;
            }
        }

        private void setProgressVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }

        private void setTitleVisibility(int visibility) {
            titleView.setVisibility(visibility);
        }

        private void setArrowDrawable(Drawable drawable) {
            Resources res = getContext().getResources();
            // A null drawable falls back to the configured refreshArrowRes. If that id is zero or
            // negative, the current image is left unchanged.
            if (drawable != null) {
                ViewUtils.setDrawable(arrowView, drawable);
            } else {
                int defArrow = GlobalConfig.get().refreshArrowRes;
                if (defArrow > 0) {
                    drawable = res.getDrawable(defArrow);
                    ViewUtils.setDrawable(arrowView, drawable);
                }
            }
        }

        private void setArrowImage(String path) {
            // Uses the cached bitmap for the path when present, otherwise the configured default.
            // If both are missing, the null drawable reaches setArrowDrawable, which tries the
            // same default again and then leaves the image as is.
            Bitmap image = UzResourceCache.get().getImage(path);
            final Resources res = getContext().getResources();
            Drawable drawable = null;
            if (image != null) {
                drawable = new BitmapDrawable(res, image);
            } else {
                int defArrow = GlobalConfig.get().refreshArrowRes;
                if (defArrow > 0) {
                    drawable = res.getDrawable(defArrow);
                }
            }
            setArrowDrawable(drawable);
        }

        private void setTimeVisible(boolean visible) {
            // Only acts when the flag actually changes, so calling it again with true does not
            // update the text. refreshTime handles that case.
            if (showTime != visible) {
                showTime = visible;
                if (showTime) {
                    String time;
                    if (timeText != null) {
                        time = timeText;
                    } else {
                        // Without custom time text, the line shows the current time, formatted at
                        // the moment it becomes visible.
                        time = Strings.lastUpdated + ": "
                                + UZCoreUtil.formatDate(System.currentTimeMillis());
                    }
                    timeView.setText(time);
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Updates the time text only while the time line is shown, re-reading the clock when no
         * custom text is set.
         */
        private void refreshTime() {
            if (showTime) {
                String time;
                if (timeText != null) {
                    time = timeText;
                } else {
                    time = Strings.lastUpdated + ": "
                            + UZCoreUtil.formatDate(System.currentTimeMillis());
                }
                timeView.setText(time);
            }
        }

        private void setTextColors(int color) {
            titleView.setTextColor(color);
            timeView.setTextColor(color);
        }

        private void setPullText(String text) {
            // Each text setter also shows its text immediately. applyRefreshInfo calls setPullText
            // last, so pull text is what ends up visible.
            pullText = text;
            showPullText();
        }

        private void setReleaseText(String text) {
            releaseText = text;
            showReleaseText();
        }

        private void setRefreshingText(String text) {
            refreshingText = text;
            showRefreshingText();
        }

        private void setTimeText(String text) {
            timeText = text;
        }

        private void showPullText() {
            titleView.setText(pullText);
            titleView.setVisibility(View.VISIBLE);
        }

        private void showReleaseText() {
            titleView.setText(releaseText);
            titleView.setVisibility(View.VISIBLE);
        }

        private void showRefreshingText() {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(refreshingText);
        }

        public void updateState(int state) {
            // State 1 is the release state. Every other value, including unexpected ones, is
            // handled as the pull state.
            if (state == 1) {
                setArrowVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);
                showReleaseText();
                playArrowAnimation(1);
            } else {
                setArrowVisibility(View.VISIBLE);
                setProgressVisibility(View.GONE);
                showPullText();
                playArrowAnimation(0);
            }
        }

        /**
         * Scroll offsets are accepted but ignored by this header.
         */
        public void onScroll(int dy) {
        }

        public void resetToPull() {
            setArrowVisibility(View.VISIBLE);
            setProgressVisibility(View.GONE);
            // The time is updated before the pull text returns, so the last-updated line reflects
            // the moment the refresh finished.
            refreshTime();
            showPullText();
        }

        public void showRefreshing() {
            // The arrow is hidden, which also clears its rotation, so the spinner takes its place
            // and the next pull starts with an upright arrow.
            setArrowVisibility(View.GONE);
            setProgressVisibility(View.VISIBLE);
            setTitleVisibility(View.VISIBLE);
            showRefreshingText();
        }

        public void forceRefresh() {
            // Shows the time line, makes the header visible and restores the configured default
            // arrow image, replacing any custom arrow set through applyRefreshInfo.
            setTimeVisible(true);
            setVisibility(View.VISIBLE);
            setArrowDrawable(null);
        }

        public void applyRefreshInfo(RefreshInfo moduleContext) {
            // Order matters here. The release and refreshing setters each briefly display their
            // own text before setPullText overwrites it, and setTimeText runs before
            // setTimeVisible so a custom time text is used when the line first appears. A null
            // timeText falls back to the default last-updated string.
            setTextColors(moduleContext.textColor);
            setBackgroundColor(moduleContext.bgColor);
            setReleaseText(moduleContext.releaseText);
            setRefreshingText(moduleContext.refreshingText);
            setTimeText(moduleContext.timeText);
            setTimeVisible(moduleContext.showTime);
            setPullText(moduleContext.pullText);
            setArrowImage(moduleContext.arrowImage);
        }

    }

}
