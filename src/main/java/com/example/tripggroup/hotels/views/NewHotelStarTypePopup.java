/*
 * Filter popup for hotel price range, star level and distance. The constructor inflates one of two
 * layouts chosen by isMain, seeds the working fields (lowPrice, highPrice, star buffers,
 * kilometre_flag) from the given SelectionModel or from defaults, and sets the widgets to match.
 * From then on the widget listeners keep those fields in step with user input. Confirming copies
 * the fields into model and passes it to the HotelStarAndPrice callback, while a tap on the dimmed
 * area reports a model without copying pending edits; the clear button resets everything and sets
 * isCleanFlag to "1", which changes the flag sent in later reports.
 */
package com.example.tripggroup.hotels.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.SelectionModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;

//星级波段弹窗
public class NewHotelStarTypePopup extends PopupWindow implements View.OnClickListener,View.OnTouchListener,RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener{

    private final LinearLayout mPopLayout;
    private final RadioGroup mKilomiteGroup;
    private TextView cancel,clear,center;
    /**
     * btTypeTwo is the caller's checkbox; it may be null and is restored to white text and
     * unchecked after dismissal.
     */
    private CheckBox starNolimit,starEcno,starTwo,starThree,starFour,starFive,btTypeTwo;
    private TextView left_price,right_price;
    private MySeekBar mySeekBar;
    private RadioButton kilometre_nolimit,kilometre_one,kilometre_three,kilometre_five;
    //价格
    private String lowPrice,highPrice;
    //星级名字和星级
    private  String starName,starString;
    //星级缓冲名字和星级
    private ArrayList<String> starNameBuffer,starStringBuffer;
    //旧的model和新的model
    private SelectionModel model = null;
    /**
     * When a model is passed in, model and modelNew are the same object, so confirming also
     * changes what a later backdrop tap reports; with no model they are two separate default
     * objects.
     */
    private SelectionModel modelNew = null;
    //公里数目
    private int kilometre_flag ;
    /**
     * Caller's indicator image, reset to default_expan on dismiss; may be null.
     */
    private ImageView image2;
    private HotelStarAndPrice hotelStarAndPrice;
    /**
     * "1" means the filters were cleared here or the caller passed "1"; it selects the
     * "ONE"/"THREE" report flags instead of "TWO"/"FOUR".
     */
    private String isCleanFlag = "";
    //视图
    private View mFilterView ;
    /**
     * Holds the short timer started on dismiss, and is set back to null when that timer finishes.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * 0 selects the main layout, the bottom animation and the touch-above-the-panel dismiss rule;
     * any other value selects the other layout and the touch-below-the-panel rule.
     */
    private int isMain;
    private LinearLayout kilometre_layout;
    private Boolean changeGroup = false;
    private boolean isClear = false;

    /**
     * Must be called before the user can confirm or tap the backdrop, since both paths call the
     * callback without a null check.
     */
    public void setHotelStarAndPrice(HotelStarAndPrice hotelStarAndPrice){
        this.hotelStarAndPrice = hotelStarAndPrice;
    }
    /**
     * flag is one of "ONE", "TWO" (confirm) or "THREE", "FOUR" (backdrop tap); every call in this
     * class passes "" as flag1.
     */
    public interface HotelStarAndPrice{
        void getStarPrice(SelectionModel selectionModel, String flag, String flag1 );
    }

    /**
     * intentFlag "OnClick" hides the distance row and forces no-limit (10); "" hides the row but
     * keeps the model's distance; any other value leaves the row visible. view is hidden on
     * dismiss; bt_type2 and image2 may be null.
     */
    @SuppressLint("ResourceAsColor")
    public NewHotelStarTypePopup(final Context mContext, String intentFlag, SelectionModel m, final View view
            , String isCleanFlag, CheckBox bt_type2, ImageView image2, final int isMain){
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btTypeTwo = bt_type2;
        this.image2 = image2;
        this.isMain = isMain;
        if (isMain == 0) {
            mFilterView = layoutInflater.inflate(R.layout.price_star_main_layout, null);
        }else {
            mFilterView = layoutInflater.inflate(R.layout.price_star_layout, null);
        }
        mPopLayout = (LinearLayout) mFilterView.findViewById(R.id.pop_layout);
        cancel =  (TextView) mFilterView.findViewById(R.id.filter_cancle);
        clear =  (TextView) mFilterView.findViewById(R.id.filter_clear);
        center =  (TextView) mFilterView.findViewById(R.id.filter_center);
        starNolimit = (CheckBox) mFilterView.findViewById(R.id.star_nolimit);
        starEcno = (CheckBox) mFilterView.findViewById(R.id.star_economics);
        starTwo = (CheckBox) mFilterView.findViewById(R.id.star_two);
        starThree = (CheckBox) mFilterView.findViewById(R.id.star_three);
        starFour = (CheckBox) mFilterView.findViewById(R.id.star_four);
        starFive = (CheckBox) mFilterView.findViewById(R.id.star_five);

        // Star listeners are registered before any state is restored, so the setChecked calls
        // further down also run onCheckedChanged and refill the buffers; its contains checks stop
        // restored entries from being added twice.
        starNolimit.setOnCheckedChangeListener(this);
        starEcno.setOnCheckedChangeListener(this);
        starTwo.setOnCheckedChangeListener(this);
        starThree.setOnCheckedChangeListener(this);
        starFour.setOnCheckedChangeListener(this);
        starFive.setOnCheckedChangeListener(this);

        left_price = (TextView) mFilterView.findViewById(R.id.left_price);
        right_price = (TextView) mFilterView.findViewById(R.id.right_price);
        mySeekBar = (MySeekBar) mFilterView.findViewById(R.id.my_seek);
        // Stores the chosen range as strings in which "" means no bound. For example, marks 200
        // and 1000 give lowPrice "200" and highPrice "" with the labels ￥200 and 不限; marks 0 and
        // 600 give lowPrice "" and highPrice "600".
        mySeekBar.setListener(new MySeekBar.OnSeekFinishListener() {
            @Override
            public void seekPos(MySeekBar.CircleIndicator leftIndicator, MySeekBar.CircleIndicator rightIndicator) {
                lowPrice = String.valueOf(leftIndicator.getPoint().getMark());
                 highPrice = String.valueOf(rightIndicator.getPoint().getMark());
                if (String.valueOf(rightIndicator.getPoint().getMark()).equals("1000")) {
                    right_price.setText("不限");
                    left_price.setText("￥"+lowPrice);
                    highPrice = "";
                    lowPrice = String.valueOf(leftIndicator.getPoint().getMark());
                    if (lowPrice.equals("0")) {
                        lowPrice = "";
                    }
                } else {
                    right_price.setText("￥"+highPrice);
                    left_price.setText("￥"+lowPrice);
                    highPrice = String.valueOf(rightIndicator.getPoint().getMark());
                    lowPrice = String.valueOf(leftIndicator.getPoint().getMark());
                    if (lowPrice.equals("0")) {
                        lowPrice = "";
                    }
                }
            }
        });
        // Only updates the two labels from the text the seek bar supplies; the stored prices
        // change only in seekPos above.
        mySeekBar.setOnToastListener(new MySeekBar.OnToastListener() {
            @Override
            public void left(String text) {
                left_price.setText("￥" + text);
            }

            @Override
            public void right(String text) {
                if ("1000".equals(text)) {
                    right_price.setText("不限");
                }else {
                    right_price.setText("￥" + text);
                }
            }
        });
        kilometre_layout = (LinearLayout) mFilterView.findViewById(R.id.kilometre_layout);
        mKilomiteGroup = (RadioGroup) mFilterView.findViewById(R.id.kilomete_group);
        kilometre_nolimit = (RadioButton) mFilterView.findViewById(R.id.kilometre_nolimit);
        kilometre_one = (RadioButton) mFilterView.findViewById(R.id.kilometre_one);
        kilometre_three = (RadioButton) mFilterView.findViewById(R.id.kilometre_three);
        kilometre_five = (RadioButton) mFilterView.findViewById(R.id.kilometre_five);
        if (intentFlag.equals("OnClick")){
            kilometre_layout.setVisibility(View.GONE);
            // The group listener is not registered yet at this point, so kilometre_flag is set
            // directly instead of through onCheckedChanged.
            kilometre_nolimit.setChecked(true);
            kilometre_flag = 10;
        }
        else if (intentFlag.equals("")){
            kilometre_layout.setVisibility(View.GONE);
        }

        kilometre_nolimit.setOnClickListener(this);
        kilometre_five.setOnClickListener(this);
        kilometre_one.setOnClickListener(this);
        kilometre_three.setOnClickListener(this);
        mKilomiteGroup.setOnCheckedChangeListener(this);

        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
        center.setOnClickListener(this);

        this.setContentView(mFilterView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        this.setOutsideTouchable(true);
        if (isMain == 0) {
            this.setAnimationStyle(R.style.AnimBottomnew);
        }
        mFilterView.setOnTouchListener(this);
        // With no model, both model and modelNew become separate defaults: no price bounds, the 不限
        // star name, empty buffers and distance 10.
        if (m == null) {
            model = new SelectionModel();
            model.setHighString("");
            model.setLowString("");
            model.setStarName("不限");
            model.setStarString("");
            model.setStarNameBuffer(new ArrayList<String>());
            model.setStarStringBuffer(new ArrayList<String>());
            model.setKilometreString(10);

            modelNew = new SelectionModel();
            modelNew.setHighString("");
            modelNew.setLowString("");
            modelNew.setStarName("不限");
            modelNew.setStarString("");
            modelNew.setStarNameBuffer(new ArrayList<String>());
            modelNew.setStarStringBuffer(new ArrayList<String>());
            modelNew.setKilometreString(10);

            starNameBuffer = new ArrayList<>();
            starStringBuffer = new ArrayList<>();
            lowPrice = "";
            highPrice = "";
            starName = "不限";
            starString = "";
        } else {
            // Buffers are copied into new lists, so widget edits do not touch m's lists until
            // confirm writes the working lists back.
            model = m;
            modelNew = m;
            lowPrice = m.getLowString();
            highPrice = m.getHighString();
            starName = m.getStarName();
            if (m.getStarNameBuffer().size() != 0) {
                starNameBuffer = new ArrayList<>();
                starNameBuffer.addAll(m.getStarNameBuffer());
            }else {
                starNameBuffer = new ArrayList<>();
            }
            if (m.getStarStringBuffer().size() != 0) {
                starStringBuffer = new ArrayList<>();
                starStringBuffer.addAll(m.getStarStringBuffer());
            }else {
                starStringBuffer = new ArrayList<>();
            }
            // "OnClick" overrides the stored distance with no-limit even when a model exists.
            kilometre_flag = intentFlag.equals("OnClick") ? 10 : m.getKilometreString();
            starString = m.getStarString();
            //控件选中
            int low = 0;
            int height  = 20;
            if (!"".equals(model.getLowString())){
                low = Integer.valueOf(model.getLowString())/50;
            }
            if (!"".equals(model.getHighString())){
                height = Integer.valueOf(model.getHighString())/50;
            }
            Log.e("post",low+"------"+height);
            mySeekBar.setPos(low,height);
            // Each known name in the buffer checks its box; names outside these five are ignored,
            // and an empty buffer checks no-limit instead.
            if (model.getStarNameBuffer().size() == 0) {
                starNolimit.setChecked(true);
            }else {
                for (int i = 0; i < model.getStarNameBuffer().size(); i++) {
                    switch (model.getStarNameBuffer().get(i)){
                        case "经济型":
                            starEcno.setChecked(true);
                            break;
                        case "二星及以下":
                            starTwo.setChecked(true);
                            break;
                        case "三星/舒适":
                            starThree.setChecked(true);
                            break;
                        case "四星/高档":
                            starFour.setChecked(true);
                            break;
                        case "五星/豪华":
                            starFive.setChecked(true);
                            break;
                    }
                }
            }


            // The group listener is registered by now, so each setChecked here also runs
            // onCheckedChanged and writes the same value back; values other than 1, 3, 5 and 10
            // leave every radio unchecked.
            switch (kilometre_flag){
                case 10:
                    kilometre_nolimit.setChecked(true);
                    break;
                case 1:
                    kilometre_one.setChecked(true);
                    break;
                case 3:
                    kilometre_three.setChecked(true);
                    break;
                case 5:
                    kilometre_five.setChecked(true);
                    break;
            }
        }
        this.isCleanFlag = isCleanFlag;
        // Dismissal by any path (cancel, confirm, backdrop, outside touch) hides view and restores
        // the caller's trigger views.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setVisibility(View.GONE);
                if (btTypeTwo != null) {
                    btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
                }
                if (NewHotelStarTypePopup.this.image2 != null) {
                    NewHotelStarTypePopup.this.image2.setImageResource(R.drawable.default_expan);
                }
                // The caller's checkbox is unchecked when this single 100 ms timer finishes, not
                // inside onDismiss itself.
                countDownTimer = new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        countDownTimer = null;
                        if (btTypeTwo != null) {
                            btTypeTwo.setChecked(false);
                        }
                    }
                }.start();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_cancle:
                this.dismiss();
                break;
            case R.id.filter_center:
                // The working lists are handed over by reference, so later edits in this popup
                // would also show in the model's buffers.
                model.setKilometreString(kilometre_flag);
                model.setStarName(starName);
                model.setStarString(starString);
                model.setLowString(lowPrice);
                model.setHighString(highPrice);
                model.setStarStringBuffer(starStringBuffer);
                model.setStarNameBuffer(starNameBuffer);
                if (isCleanFlag.equals("1")) {
                    hotelStarAndPrice.getStarPrice(model, "ONE", "");
                }else {
                    hotelStarAndPrice.getStarPrice(model, "TWO", "");
                }
                this.dismiss();
                break;
            // Clearing resets widgets and fields but keeps the popup open; nothing is reported
            // until confirm or a backdrop tap.
            case R.id.filter_clear:
                //价格
                mySeekBar.setPos(0,20);
                // Checking no-limit empties both star buffers through onCheckedChanged; if it is
                // already checked, the buffers are already empty.
                starNolimit.setChecked(true);
                starString = "";
                starName = "不限";
                kilometre_flag = 10;
                highPrice = "";
                lowPrice = "";
                kilometre_nolimit.setChecked(true);
                isCleanFlag = "1";
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releases are tested against the panel's edges: in the main layout a release above the
        // panel's top dismisses, otherwise one below its bottom does. Unlike confirm, neither path
        // copies pending edits into the model, and returning true consumes every touch on the root
        // view.
        if (isMain == 0) {
            int height = mFilterView.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    if (isCleanFlag.equals("1")) {
                        hotelStarAndPrice.getStarPrice(model, "THREE", "");
                    } else {
                        hotelStarAndPrice.getStarPrice(modelNew, "FOUR", "");
                    }
                    this.dismiss();
                }
            }
        }else {
            int height = mFilterView.findViewById(R.id.pop_layout).getBottom();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y > height) {
                    if (isCleanFlag.equals("1")) {
                        hotelStarAndPrice.getStarPrice(model, "THREE", "");
                    } else {
                        hotelStarAndPrice.getStarPrice(modelNew, "FOUR", "");
                    }
                    this.dismiss();
                }
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        if (group == mKilomiteGroup) {
            switch (i){
                case R.id.kilometre_five:
                    kilometre_flag = 5;
                    break;
                case R.id.kilometre_nolimit:
                    kilometre_flag = 10;
                    break;
                case R.id.kilometre_one:
                    kilometre_flag = 1;
                    break;
                case R.id.kilometre_three:
                    kilometre_flag = 3;
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.star_economics:
                if (isChecked) {
                    starNolimit.setChecked(false);
                    if (!starStringBuffer.contains("1")) {
                        starStringBuffer.add("1");
                    }
                    if (!starNameBuffer.contains("经济型")) {
                        starNameBuffer.add("经济型");
                    }
                }else {
                    if (starStringBuffer.contains("1")) {
                        starStringBuffer.remove("1");
                    }
                    if (starNameBuffer.contains("经济型")) {
                        starNameBuffer.remove("经济型");
                    }
                    // Unchecking the last selected star checks no-limit again, so at least one box
                    // always stays checked.
                    if (starStringBuffer.size() == 0) {
                        starNolimit.setChecked(true);
                    }
                }
                break;
            // New empty lists replace the buffers before the other boxes are unchecked; their
            // unchecked branches then find nothing to remove, and their re-check of no-limit does
            // nothing because it is already checked. Unchecking no-limit itself changes nothing.
            case R.id.star_nolimit:
                if (isChecked) {
                    starStringBuffer = new ArrayList<>();
                    starNameBuffer = new ArrayList<>();
                    starEcno.setChecked(false);
                    starTwo.setChecked(false);
                    starThree.setChecked(false);
                    starFour.setChecked(false);
                    starFive.setChecked(false);
                }
                break;
            case R.id.star_two:
                if (isChecked) {
                    starNolimit.setChecked(false);
                    if (!starStringBuffer.contains("5")) {
                        starStringBuffer.add("5");
                    }
                    if (!starNameBuffer.contains("二星及以下")) {
                        starNameBuffer.add("二星及以下");
                    }
                }else {
                    if (starStringBuffer.contains("5")) {
                        starStringBuffer.remove("5");
                    }
                    if (starNameBuffer.contains("二星及以下")) {
                        starNameBuffer.remove("二星及以下");
                    }
                    if (starStringBuffer.size() == 0) {
                        starNolimit.setChecked(true);
                    }
                }
                break;
            case R.id.star_three:
                if (isChecked) {
                    starNolimit.setChecked(false);
                    if (!starStringBuffer.contains("2")) {
                        starStringBuffer.add("2");
                    }
                    if (!starNameBuffer.contains("三星/舒适")) {
                        starNameBuffer.add("三星/舒适");
                    }
                }else {
                    if (starStringBuffer.contains("2")) {
                        starStringBuffer.remove("2");
                    }
                    if (starNameBuffer.contains("三星/舒适")) {
                        starNameBuffer.remove("三星/舒适");
                    }
                    if (starStringBuffer.size() == 0) {
                        starNolimit.setChecked(true);
                    }
                }
                break;
            case R.id.star_four:
                if (isChecked) {
                    starNolimit.setChecked(false);
                    if (!starStringBuffer.contains("3")) {
                        starStringBuffer.add("3");
                    }
                    if (!starNameBuffer.contains("四星/高档")) {
                        starNameBuffer.add("四星/高档");
                    }
                }else {
                    if (starStringBuffer.contains("3")) {
                        starStringBuffer.remove("3");
                    }
                    if (starNameBuffer.contains("四星/高档")) {
                        starNameBuffer.remove("四星/高档");
                    }
                    if (starStringBuffer.size() == 0) {
                        starNolimit.setChecked(true);
                    }
                }
                break;
            case R.id.star_five:
                if (isChecked) {
                    starNolimit.setChecked(false);
                    if (!starStringBuffer.contains("4")) {
                        starStringBuffer.add("4");
                    }
                    if (!starNameBuffer.contains("五星/豪华")) {
                        starNameBuffer.add("五星/豪华");
                    }
                }else {
                    if (starStringBuffer.contains("4")) {
                        starStringBuffer.remove("4");
                    }
                    if (starNameBuffer.contains("五星/豪华")) {
                        starNameBuffer.remove("五星/豪华");
                    }
                    if (starStringBuffer.size() == 0) {
                        starNolimit.setChecked(true);
                    }
                }
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if(Build.VERSION.SDK_INT>= 24){
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

}
