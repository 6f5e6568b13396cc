/*
 * Shows a bottom popup listing only the passengers whose type is "成人", with one tappable row for
 * each showing name and document number. addView builds the rows once in the constructor, filling
 * the userCount container inside the inflated layout. Tapping a row moves the highlight (blue text
 * and a visible check image) from the previously tapped row to this one. It then reports that
 * passenger's name and id through AddChildrenBack and dismisses. Releasing a touch above the
 * pop_layout panel also dismisses.
 */
package com.example.tripggroup.trainsection.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class addChildrenMenu extends PopupWindow {

    /**
     * Replaced by the caller's list in the constructor. Row tags are indexes into this list, so it
     * must not be reordered while the popup is shown.
     */
    private List<QueryUserModel> userList = new ArrayList<>();
    private LinearLayout userCount;

    private Activity activityContext;
    private View view;
    private ImageView lastImgView = null;// 用于上一次被选择的ImageView View
    private Button lastBtnButton = null;// 用于上一次被选择的Button View
    private int selectedIndex = 0;// 被选择的item

    private View mFilterView;

    private AddChildrenBack addChildrenBack;

    public addChildrenMenu(final Activity context, boolean width, List<QueryUserModel> userList, AddChildrenBack addChildrenBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userList = userList;
        this.addChildrenBack = addChildrenBack;
        mFilterView = inflater.inflate(R.layout.new_add_user_children_menu, null);
        userCount = mFilterView.findViewById(R.id.userCount);

        this.activityContext = context;
        addView();

        setContentView(mFilterView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches are measured in the popup's own coordinates. For example, releasing at y 300
        // when pop_layout's top is at 600 lands on the dimmed area and closes the popup. Returning
        // true consumes every touch on the root view.
        mFilterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mFilterView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void addView() {
        // The loop index i, not a count of shown rows, is stored as the tag. With types [child,
        // adult], the single row carries tag 1 and a tap still reads userList.get(1).
        for (int i = 0; i < userList.size(); i++) {
            // 添加数据
            if ("成人".equals(userList.get(i).getPassengerType())) {
                view = View.inflate(activityContext, R.layout.hm_spinner_item, null);
                ViewHolder viewHolder = new ViewHolder();

                viewHolder.button = view.findViewById(R.id.tv_name);
                viewHolder.right_img = (ImageView) view.findViewById(R.id.right_img);

                // Only when the entry at selectedIndex is itself an adult does its row seed
                // lastImgView and lastBtnButton. Its check image still starts hidden, so no row
                // looks selected when the popup opens.
                if (this.lastImgView == null && i == selectedIndex) {
                    viewHolder.right_img.setVisibility(View.GONE);
                    lastImgView = viewHolder.right_img;


                    if (lastBtnButton == null) {
                        lastBtnButton = viewHolder.button;
                    }
                } else {
                    viewHolder.right_img.setVisibility(View.GONE);
                }


                viewHolder.button.setTag(i);
                view.setTag(i);

                viewHolder.button.setText(userList.get(i).getPassengerName() + " " + userList.get(i).getDocumentNumber());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback, a tap does nothing at all, not even a highlight change
                        // or dismiss.
                        if (addChildrenBack != null) {
                            int index = (int) v.getTag();

                            ImageView imageView = (v.findViewById(R.id.right_img));
                            Button button = v.findViewById(R.id.tv_name);


                            // Clears the previous highlight first, so tapping the same row again
                            // simply re-highlights it just below.
                            if (lastImgView != null) {
                                lastImgView.setVisibility(View.GONE);
                            }

                            if (lastBtnButton != null) {
                                lastBtnButton.setTextColor(activityContext.getResources().getColor(R.color.black1));
                            }

                            button.setTextColor(Color.parseColor("#1a4b74"));
                            imageView.setVisibility(View.VISIBLE);
                            lastImgView = imageView;
                            lastBtnButton = button;

                            addChildrenBack.onClick(v, userList.get(index).getPassengerName(), userList.get(index).getId());
                            dismiss();
                        }
                    }
                });


                userCount.addView(view);
            }
        }
    }

    /**
     * Only the three-argument onClick is called from this class.
     */
    public interface AddChildrenBack {
        void onClick(View v, String name, String id);

        void onClick(View v);
    }


    class ViewHolder {

        Button button;
        ImageView right_img;
    }
}
