/*
 * Static helpers shared by the booking and approval screens, with no state of their own apart from
 * a few public callback slots. The date helpers parse and format "yyyy-MM-dd" text through two
 * private wrappers, and most of them fall back to the input, 0 or "" instead of throwing. The
 * flight-list helpers change the given list in place and return the same object. The view helpers
 * build guide pages and approval step columns in code. Most backend look-ups fill RequestParams
 * with a "_tag_" naming the server operation and post it through the shared client to one common
 * address. An Answer subclass then turns the reply into calls on the caller's callback interface.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalFlowInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.reimburse.model.HMReimburseFlowInfo;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.valetbooking.ValetModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

/**
 * Helpers shared by the modules: dates, prices, flight list sorting, small view builders, and
 * the common backend look-ups (time stamp, policy, switches, order state) with their callbacks.
 */
public class HMPublicMethod {

    // ================= callbacks =================
    public interface ICallBack {
        /**
         * Used by getTimeStamp, appIswitch, getPolycy, planeOrderCancled and updateManageStatus.
         * None of them calls a separate failure method: on failure they pass a fallback text
         * instead, "" or "YES" or "onFailure" depending on the look-up.
         */
        void doResult(String result);
    }

    public interface ICallBackByApp {
        void doResult(Object result);
    }

    /**
     * commonMvp calls onSuccess with the Result object as text, or the whole body when there is no
     * Result, and calls onFailure with the server's failure text.
     */
    public interface OnBackMvp {
        void onSuccess(String result);

        void onFailure(String error);
    }

    /**
     * Both plane look-ups report any request failure through onError with no details. onSuccess
     * gets the raw body from getMyPlaneTravelStandardAndMyPolicy but only the Result object from
     * getPlaneValidateHours.
     */
    public interface OnPlaneAndPlaneChangeResult {
        void onSuccess(String result);

        void onError();
    }

    /**
     * updateAppSatus passes the raw body to callBack, and calls requestFail on any request
     * failure.
     */
    public interface UpdateListener {
        void callBack(String result);

        void requestFail();
    }

    public interface WXPayResult {
        void doResult(int errCode);
    }

    public interface CarCallBack {
        void doResult(FlightOrderModel model);
    }

    public interface CarCallBack1 {
        void doResult(MyFlightOrderModel model);
    }

    /**
     * getAirTicketsPrice calls handleFail when the request fails or Code is not "0", handleCatch
     * when the answer or either price cannot be read, and doResult in every other case.
     */
    public interface AirTicketsPriceCallback {
        void doResult(boolean result);

        void handleFail();

        void handleCatch();
    }

    public interface BtnCallBack {
        void onClick(View v);
    }

    public interface CAUserCallBack {
        void doResult(String result);

        void onFaile(String error);
    }

    /**
     * cancelPlaneOrderBy3 gives onSuccess the Result object, and gives onFailure the failure text
     * parsed as JSON, which is an empty object when that text is not JSON.
     */
    public interface CancelPlaneOrderInterface {
        void onSuccess(JSONObject response);

        void onFailure(JSONObject err);
    }

    /**
     * checkShouXin uses onFail for a failed request or a Code other than "0", and onCatch when the
     * body is not JSON.
     */
    public interface ICheckShouXin {
        void onSuccess(String canBuyStatus);

        void onCatch(String message);

        void onFail(String message);
    }

    public interface InterHttpQRequestCallback {
        void onSuccess(String result);

        void onFailure(String error);
    }

    public interface OnComeStandard {
        void result(String standardString);
    }

    /**
     * orderConfirmBy3 gives doResult the Result object (empty when missing) and gives onFaile the
     * raw failure text.
     */
    public interface OrderConfirmCallback {
        void doResult(JSONObject object);

        void onFaile(String str);
    }

    public interface PersonChangeResult {
        void get(String sex, String cellphone, String email);
    }

    /** Set by a screen that waits for a result from another one (WeChat pay, flight choice, ...). */
    public static WXPayResult payResult;
    /**
     * Each slot is a static field, so it stays set until it is overwritten. A reader of a slot
     * gets whatever the last setter stored, or null if nothing was ever set.
     */
    public static CarCallBack carCallBack;
    public static CarCallBack1 carCallBack1;
    public static OnComeStandard onComeStandard;
    public static OnComeStandard onBackStandard;
    public static PersonChangeResult personChangeResult;

    /**
     * Every parse goes through this pattern, so all day arithmetic and comparisons here work on
     * whole days.
     */
    private static final String DATE = "yyyy-MM-dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday sits at index 0; WEEK2 follows the same
     * order.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK2 = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    // ================= dates =================

    private static Date parse(String date) throws ParseException {
        // A new formatter is built on each call because SimpleDateFormat keeps internal state and
        // must not be shared between threads. DateFormat.parse reads from the start and ignores
        // trailing text, so "yyyy-MM-dd HH:mm" input parses as midnight of that day. Parsing is
        // lenient by default, so a day 32 rolls into the next month instead of failing.
        return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
    }

    private static String format(Date date, String pattern) {
        // Locale.CHINA keeps digits and the fixed pattern text the same whatever locale the device
        // uses.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today, "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return format(new Date(), DATE);
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateNew() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Now as "yyyyMMddHHmmss", used in payment serial numbers. */
    public static String GetDateTime() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /** Whole days from date2 to date1 (date1 - date2); 0 when either cannot be read. */
    public static long getDays(String date1, String date2) {
        if (date1 == null || date2 == null || "".equals(date1) || "".equals(date2)) {
            return 0;
        }
        try {
            // Only this helper trims its input; the others parse the text exactly as given.
            long diff = parse(date1.trim()).getTime() - parse(date2.trim()).getTime();
            // Rounding instead of truncating absorbs clock changes. A span containing a 23-hour
            // day gives 23/24, about 0.958, which rounds to 1 day instead of 0.
            return Math.round(diff / (24d * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Calendar.add carries across month and year ends, so adding 1 to the last day of a month
     * gives the first of the next month. A negative count goes backwards the same way. When the
     * date cannot be read it is returned unchanged.
     */
    private static String addDays(String date, int days) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(date));
            c.add(Calendar.DAY_OF_MONTH, days);
            return format(c.getTime(), DATE);
        } catch (Exception e) {
            return date;
        }
    }

    /** The date n days after date, "yyyy-MM-dd". */
    public static String getDateStr(String date, int n) {
        return addDays(date, n);
    }

    public static String getDateStr1(String date, int n) {
        return addDays(date, n);
    }

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1);
    }

    /** Two days after date (the default return day). */
    public static String getSpecifiedDayAfter2(String date) {
        return addDays(date, 2);
    }

    /** Negative when date1 is before date2, 0 when equal, positive after. */
    public static int compareDate(String date1, String date2) {
        try {
            // Date.compareTo gives -1, 0 or 1. If either text cannot be read the result is 0, the
            // same as equal, so callers cannot tell the two cases apart.
            return parse(date1).compareTo(parse(date2));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * When the date cannot be read the Calendar keeps the current time instead of failing.
     */
    public static Calendar getCalendar(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    private static int dayOfWeek(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one gives the indexes 0 to
        // 6 used by WEEK and WEEK2.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** "周一" style day name of date; "" when it cannot be read. */
    public static String getWeek(String date) {
        try {
            return WEEK[dayOfWeek(date)];
        } catch (Exception e) {
            return "";
        }
    }

    /** "星期一" style day name of date; "" when it cannot be read. */
    public static String getWeek2(String date) {
        try {
            return WEEK2[dayOfWeek(date)];
        } catch (Exception e) {
            return "";
        }
    }

    /** "MM月dd日 周X". */
    public static String getDateAndWeek(String date) throws ParseException {
        // Unlike getWeek and getWeek2, this throws ParseException on unreadable input;
        // formatTimeForTrainDetail catches it.
        return format(parse(date), "MM月dd日") + " " + WEEK[dayOfWeek(date)];
    }

    /** "yyyy-MM-dd" to "MM月dd日". */
    public static String formatTime(String date) {
        try {
            return format(parse(date), "MM月dd日");
        } catch (Exception e) {
            return date;
        }
    }

    /** "yyyy-MM-dd" to "yyyy/MM/dd". */
    public static String formatTimeBar(String date) {
        try {
            return format(parse(date), "yyyy/MM/dd");
        } catch (Exception e) {
            return date;
        }
    }

    /** "yyyy-MM-dd HH:mm[:ss]" to "MM月dd日 周X"; the input when it cannot be read. */
    public static String formatTimeForTrainDetail(String time) {
        // Null or too-short input is returned as is. Otherwise only the first ten characters are
        // used, which drops any time part.
        if (time == null || time.length() < 10) {
            return time;
        }
        try {
            return getDateAndWeek(time.substring(0, 10));
        } catch (Exception e) {
            return time;
        }
    }

    // ================= prices and strings =================

    /** A price without needless decimals: 120.0 -> "120", 120.5 -> "120.5". */
    public static String getStringNewPrice(double price) {
        // Building the BigDecimal from the decimal text keeps the printed digits. For 120.0,
        // stripTrailingZeros gives 1.2E+2 with scale -1, setScale(0) turns it back into 120, and
        // the result is "120". For 120.5 the scale stays 1, giving "120.5".
        BigDecimal d = new BigDecimal(String.valueOf(price)).stripTrailingZeros();
        if (d.scale() < 0) {
            d = d.setScale(0);
        }
        return d.toPlainString();
    }

    /** A price with two decimals, "120.50". */
    public static String getNewPrice(double price) {
        // The text form avoids the double's binary expansion. 2.675 becomes "2.675" and rounds
        // half up to "2.68", whereas new BigDecimal(2.675) would hold 2.67499... and round down to
        // 2.67.
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Drops characters other than Chinese, letters, digits, and common punctuation. */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Keeps ASCII letters and digits, CJK characters from U+4E00 to U+9FA5, the listed Chinese
        // and ASCII punctuation, the hyphen and whitespace. For example, "a@b#1" becomes "ab1".
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5，。、,.:：;；!！?？()（）\\-\\s]", "");
    }

    /** True when the text is Chinese characters only. */
    public static boolean verifyNickname(String text) {
        // The "+" needs at least one character, so an empty string fails, as does any Latin letter
        // or digit.
        return text != null && text.matches("^[\\u4E00-\\u9FA5]+$");
    }

    /** Colours the characters from start to end of text blue and shows it in the view. */
    public static void getBlueText(Context context, TextView view, String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // When the range is outside the text, the text is shown uncoloured instead of throwing.
        // The end is exclusive, so start 0 and end 2 colours the first two characters.
        if (start >= 0 && start <= end && end <= text.length()) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1a8cd8")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }

    // ================= flight lists =================

    private static double lowest(Flights f) {
        // A missing or non-numeric price becomes Double.MAX_VALUE, so that flight sorts after
        // every priced one.
        try {
            return Double.parseDouble(f.getLowestPrice());
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    /** Flights by lowest price, cheapest first. */
    public static FlightInfo sortPrice(FlightInfo info) {
        if (info != null && info.getFlightsList() != null) {
            // The list is sorted in place. Collections.sort is stable, so flights with equal
            // prices keep their earlier order.
            Collections.sort(info.getFlightsList(), new Comparator<Flights>() {
                @Override
                public int compare(Flights a, Flights b) {
                    return Double.compare(lowest(a), lowest(b));
                }
            });
        }
        return info;
    }

    /** Flights by departure time, earliest first. */
    public static FlightInfo sortTime(FlightInfo info) {
        if (info != null && info.getFlightsList() != null) {
            Collections.sort(info.getFlightsList(), new Comparator<Flights>() {
                @Override
                public int compare(Flights a, Flights b) {
                    // Times are compared as text, character by character. A missing time counts as
                    // "" and so sorts first.
                    String x = a.getFDepTime() == null ? "" : a.getFDepTime();
                    String y = b.getFDepTime() == null ? "" : b.getFDepTime();
                    return x.compareTo(y);
                }
            });
        }
        return info;
    }

    /** Keeps only direct flights (no stop). */
    public static FlightInfo sortIsSingle(FlightInfo info) {
        // Only a stop value of exactly "1" counts as a stop. Any other value, including null,
        // keeps the flight.
        return removeFlights(info, false);
    }

    /** Hides code-share flights. */
    public static FlightInfo sortIsShare(FlightInfo info) {
        // Only a share flag equal to "True", in any letter case, removes the flight; null keeps
        // it.
        return removeFlights(info, true);
    }

    /** Removes the code-share flights (share) or those with a stop. */
    private static FlightInfo removeFlights(FlightInfo info, boolean share) {
        if (info != null && info.getFlightsList() != null) {
            // Removing through the iterator is the only way to drop elements during this loop
            // without a ConcurrentModificationException.
            Iterator<Flights> it = info.getFlightsList().iterator();
            while (it.hasNext()) {
                Flights flight = it.next();
                if (share ? "True".equalsIgnoreCase(flight.getFIsShare()) : "1".equals(flight.getStop())) {
                    it.remove();
                }
            }
        }
        return info;
    }

    // ================= screen and views =================

    public static int getScreenWidth(Context context) {
        // Pixels of the current display orientation, so width and height swap when the device
        // rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static CustomProgressDialog getProgressDialog(Context context) {
        return new CustomProgressDialog(context, "正在加载中");
    }

    /**
     * The same "keys" file is read by userId for the stored "Id" and by iDCardString for the
     * traveller's documents.
     */
    public static SharedPreferences getSPreferences(Context context) {
        return context.getSharedPreferences("keys", Context.MODE_PRIVATE);
    }

    /** Resets the pull labels of a list before a refresh. */
    public static void setListView(PullToRefreshBase<?> listView) {
        // The (true, false) proxy changes only the labels at the start (pull down). The (false,
        // true) proxy changes only the labels at the end (pull up).
        listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
        listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);
    }

    /** Fades the view out over duration ms. */
    public static void setHideAnimation(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        // fillAfter keeps the view transparent once the animation ends, but its visibility does
        // not change, so it still takes up space and receives touches.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /** Shows the empty-state block with the given message. */
    public static void bgImageLayout(String message, RelativeLayout bgLayout, ImageView imageName, TextView imageTitle) {
        // Only makes the block visible; the caller has to hide it again when there is data.
        bgLayout.setVisibility(View.VISIBLE);
        imageName.setVisibility(View.VISIBLE);
        imageTitle.setText(message);
    }

    public static void showNoInternet(Context context) {
        ToaskUtils.showToast(HMCommon.OFFWIFI);
    }

    /** Writes the guide texts into the text views of the guide page, in order. */
    public static void initGuideUI(Activity activity, View view, String[] names, int index) {
        List<TextView> texts = new ArrayList<TextView>();
        // Text views are collected depth first, in child order, and that order decides which name
        // each view gets.
        collectTexts(view, texts);
        // Stops at the shorter of the two lists. A null name leaves that view's current text
        // unchanged.
        for (int i = 0; i < texts.size() && i < names.length; i++) {
            if (names[i] != null) {
                texts.get(i).setText(names[i]);
            }
        }
    }

    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * One guide page per image. A tap on the image reports its index as the tag; each page has a
     * close button tagged "btn_close", and the last one a finish button tagged "btn_finsh".
     */
    public static ArrayList<View> getListView(Context context, RelativeLayout parent, int[] images, final BtnCallBack callBack) {
        ArrayList<View> pages = new ArrayList<View>();
        // A single listener serves every image and button. The caller tells them apart by the tag
        // of the view it receives.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClick(v);
            }
        };
        for (int i = 0; i < images.length; i++) {
            FrameLayout page = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(images[i]);
            // The page index is stored as text, "0" for the first page, so the caller parses it
            // back if it needs a number.
            image.setTag(String.valueOf(i));
            image.setOnClickListener(listener);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Button close = new Button(context);
            // With a single image, that one page gets only the finish button and no close button.
            close.setText(i == images.length - 1 ? "完成" : "关闭");
            close.setTag(i == images.length - 1 ? "btn_finsh" : "btn_close");
            close.setOnClickListener(listener);
            page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            pages.add(page);
        }
        return pages;
    }

    private static TextView flowText(Context context, String text, boolean bold) {
        TextView tv = new TextView(context);
        tv.setText(text == null ? "" : text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12);
        // The first line of a step (the person's name) is drawn darker; the lines under it are
        // lighter.
        if (bold) {
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            tv.setTextColor(Color.parseColor("#999999"));
        }
        return tv;
    }

    /**
     * The padding is in pixels, not dp. Each call appends one vertical column to the end of the
     * layout.
     */
    private static void addFlowStep(Context context, LinearLayout layout, String... lines) {
        LinearLayout step = new LinearLayout(context);
        step.setOrientation(LinearLayout.VERTICAL);
        step.setPadding(16, 8, 16, 8);
        for (int i = 0; i < lines.length; i++) {
            step.addView(flowText(context, lines[i], i == 0));
        }
        layout.addView(step);
    }

    /** The approval steps, one column each: applicant first, then each approver with state and time. */
    public static void setHorScrollView(Context context, ArrayList<HMApprovalFlowInfo> flowArray, LinearLayout layout, String peopleName) {
        // Clearing first means repeated calls replace the columns instead of stacking duplicates.
        layout.removeAllViews();
        // The applicant column always comes first, followed by the approvers in list order with
        // their name, state and time.
        addFlowStep(context, layout, peopleName, "申请人");
        for (HMApprovalFlowInfo info : flowArray) {
            addFlowStep(context, layout, info.getU_name(), info.getApproval_status(), info.getApproval_time());
        }
    }

    /** The reimbursement approval steps, one column each. */
    public static void setHorReimburseScrollView(Context context, ArrayList<HMReimburseFlowInfo> flowArray, LinearLayout layout) {
        // Unlike setHorScrollView, no applicant column is added; only the flow entries are shown.
        layout.removeAllViews();
        for (HMReimburseFlowInfo info : flowArray) {
            addFlowStep(context, layout, info.getUser_name(), info.getApproval_status(), info.getGenerate_time());
        }
    }

    // ================= files and installed apps =================

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try {
            // Returns null when the asset is missing or cannot be decoded as an image.
            InputStream is = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a filter definition from assets: a JSON object whose keys are the filter names and
     * whose values are arrays of choices. Key order is kept.
     */
    public static LinkedHashMap<String, ArrayList<String>> getJosnByXml(Context context, String fileName) {
        LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<String, ArrayList<String>>();
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            is.close();
            JSONObject object = new JSONObject(out.toString("UTF-8"));
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ArrayList<String> list = new ArrayList<String>();
                // A value that is not an array gives an empty list under its key instead of being
                // skipped.
                JSONArray array = object.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(array.optString(i));
                }
                map.put(key, list);
            }
        } catch (Exception e) {
            // A read or parse failure happens before any key is added, so the caller then gets an
            // empty map.
            e.printStackTrace();
        }
        return map;
    }

    /** Saves the bitmap as a JPEG in the cache folder and gives its path ("" on failure). */
    public static String saveMyBitmap(String fileName, Bitmap bitmap) {
        try {
            // Needs HMMyApplication.context, which is set in the application's onCreate. Saving
            // twice under the same name overwrites the earlier file.
            File dir = HMMyApplication.context.getCacheDir();
            File file = new File(dir, fileName + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80, whatever format the bitmap came from.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Uploads the file as multipart "file" to url; the answer body, or "" on failure. */
    public static String uploadFile2(String filePath, String fileName, String url) {
        // The boundary contains the current time in milliseconds, making it unlikely to appear
        // inside the image bytes.
        String boundary = "----HMUpload" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The body is a single part: the opening boundary, the part headers and a blank line,
            // the raw file bytes, and then the closing boundary.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + ".jpg\"\r\n");
            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
            FileInputStream in = new FileInputStream(filePath);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The closing boundary ends with "--", which marks the last part of the body.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();
            // This call blocks until the server answers, so the method must run off the main
            // thread. An error status makes getInputStream throw, which ends in "".
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            while ((n = is.read(buf)) != -1) {
                res.write(buf, 0, n);
            }
            is.close();
            return res.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static boolean isInstalled(Context context, String... packages) {
        try {
            // Scans every installed package and returns true on the first package name that
            // matches. A failure of the package query gives false.
            List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : infos) {
                for (String p : packages) {
                    if (p.equals(info.packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // Either of the two packages counts as having the client.
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /** Finishes the booking flow's screens kept in HMCommon.activityList. */
    public static void onClearMemory(Activity current) {
        // Works on a copy so the loop is not disturbed if the list changes meanwhile. The current
        // screen is not finished, but it is dropped from the list by the clear below.
        for (Activity activity : new ArrayList<Activity>(HMCommon.activityList)) {
            if (activity != null && activity != current) {
                activity.finish();
            }
        }
        HMCommon.activityList.clear();
    }

    /** The traveller's stored document, "type:number" (e.g. "身份证:1101..."), or "" when none. */
    public static String iDCardString(Activity activity) {
        SharedPreferences sp = getSPreferences(activity);
        // A stored ID card number takes precedence; the passport is used only when no ID card is
        // stored.
        String idcard = sp.getString("idcard", "");
        if (!"".equals(idcard)) {
            return "身份证:" + idcard;
        }
        String passport = sp.getString("passport_no", "");
        if (!"".equals(passport)) {
            return "护照:" + passport;
        }
        return "";
    }

    /** The business types of a travel application. */
    public static String[] getBusinessType() {
        // A new array is returned on each call, so a caller may change it without affecting other
        // callers.
        return new String[]{"机票", "酒店", "火车票", "用车", "其他"};
    }

    /** Remembers which product the next application detail request is for. */
    public static void setPreInfo(Context context, String productType) {
        HMSPUtils.put(context, "preProductType", productType);
    }

    // ================= backend look-ups =================

    private static String userId(Context context) {
        // "" when no "Id" has been stored, and that empty id is then sent to the server.
        return getSPreferences(context).getString("Id", "");
    }

    private static void post(RequestParams params, TextHttpResponseHandler handler) {
        // Every post goes to this one address; the "_tag_" parameter selects which server
        // operation handles it.
        HMHttpUtil.getClient().post(NewURL_RequestCode.PLANE_SERVER_COMMON, params, handler);
    }

    /** Base of the look-ups: the answer text, or the failure ("" when the server gave no text). */
    private abstract static class Answer extends TextHttpResponseHandler {
        abstract void ok(String body);

        abstract void fail(String error);

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A null body is turned into "", so the ok and fail implementations never see null.
            ok(responseString == null ? "" : responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            fail(responseString == null ? "" : responseString);
        }
    }

    private static JSONObject json(String body) {
        try {
            // Text that is not JSON yields an empty object, so the opt calls return their defaults
            // instead of throwing.
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The server time, in seconds since 1970, as text. The address answers either the number
     * itself or JSON with it under "Result" or "timestamp"; "" on failure.
     */
    public static void getTimeStamp(String url, final ICallBack callBack) {
        // Unlike the other look-ups, this one sends a GET to the address the caller gives instead
        // of posting to the common server.
        HMHttpUtil.getClient().get(url, new Answer() {
            @Override
            void ok(String body) {
                String s = body.trim();
                // A body of digits only, after trimming, such as "1234567", is passed on
                // unchanged.
                if (!s.matches("\\d+")) {
                    JSONObject o = json(s);
                    // Result is preferred over timestamp. A body of {"timestamp":"123"} gives
                    // "123", and a body with neither key gives "".
                    s = o.optString("Result", o.optString("timestamp", ""));
                }
                callBack.doResult(s);
            }

            @Override
            void fail(String error) {
                callBack.doResult("");
            }
        });
    }

    /** "YES" when the user's bookings must be linked to a travel application, else "NO". */
    public static void appIswitch(Context context, String userId, final ICallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.appIswitch");
        params.put("user_id", userId);
        post(params, new Answer() {
            @Override
            void ok(String body) {
                JSONObject result = json(body).optJSONObject("Result");
                // A missing Result or isSwitch gives "YES", and so does a failed request, so
                // bookings then need a linked application.
                callBack.doResult(result == null ? "YES" : result.optString("isSwitch", "YES"));
            }

            @Override
            void fail(String error) {
                callBack.doResult("YES");
            }
        });
    }

    /** The travel policy of a product ("4" hotel, "5" car) in a city; "onFailure" on failure. */
    public static void getPolycy(Context context, String city, String productType, String userId, final ICallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.getPolicy");
        params.put("city", city);
        params.put("product_type", productType);
        params.put("user_id", userId);
        post(params, new Answer() {
            @Override
            void ok(String body) {
                callBack.doResult(body);
            }

            @Override
            void fail(String error) {
                // A failure is reported as the literal text "onFailure", which callers have to
                // compare against.
                callBack.doResult("onFailure");
            }
        });
    }

    /** Whether the booker may book for others in the MVP way ({"isMvp": ...}). */
    public static void commonMvp(Context context, ValetModel valetModel, ChangesModel changesModel, final OnBackMvp back) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.isMvp");
        // The valet's id is used when booking for someone else; otherwise the stored user id is
        // used.
        params.put("user_id", valetModel != null ? valetModel.getId() : userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                JSONObject result = json(body).optJSONObject("Result");
                back.onSuccess(result != null ? result.toString() : body);
            }

            @Override
            void fail(String error) {
                back.onFailure(error);
            }
        });
    }

    private static String planeUser(Context context, ValetModel valetModel, String userId) {
        // Order of precedence: a non-empty explicit userId, then the valet's id, then the stored
        // user id.
        if (userId != null && !"".equals(userId)) {
            return userId;
        }
        return valetModel != null ? valetModel.getId() : userId(context);
    }

    /** Travel standard ("zc") or carrier list ("carriers") of the traveller for the searched route. */
    public static void getMyPlaneTravelStandardAndMyPolicy(Context context, String type, AirportQueryInfo info,
            ValetModel valetModel, String userId, final OnPlaneAndPlaneChangeResult result) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.getPlaneStandard");
        params.put("type", type);
        params.put("user_id", planeUser(context, valetModel, userId));
        if (info != null) {
            params.put("dep_city", info.getDepCityCode());
            params.put("arr_city", info.getArrCityCode());
            params.put("flight_date", info.getFlightDate());
        }
        // The callback receives the whole raw body, not just Result.
        post(params, planeAnswer(result));
    }

    /** The cheaper flights within two hours of the chosen one, for the policy check. */
    public static void getPlaneValidateHours(Context context, String price, String carrier, String depTime,
            AirportQueryInfo info, ValetModel valetModel, String userId, String companyId, boolean isBack,
            String flagQuna, final OnPlaneAndPlaneChangeResult result) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.validateHours");
        params.put("price", price);
        params.put("carrier", carrier);
        params.put("dep_time", depTime);
        params.put("is_back", isBack ? "1" : "0");
        params.put("flag", flagQuna);
        params.put("user_id", planeUser(context, valetModel, userId));
        params.put("company_id", companyId == null ? "" : companyId);
        if (info != null) {
            // For the return leg the cities are swapped and the return date is used. So for a trip
            // from A to B, isBack sends dep_city B, arr_city A and the return date.
            params.put("dep_city", isBack ? info.getArrCityCode() : info.getDepCityCode());
            params.put("arr_city", isBack ? info.getDepCityCode() : info.getArrCityCode());
            params.put("flight_date", isBack ? info.getReturnDate() : info.getFlightDate());
        }
        post(params, planeResultAnswer(result));
    }

    /** Like planeAnswer, but hands on the envelope's Result (the check's own JSON). */
    private static Answer planeResultAnswer(final OnPlaneAndPlaneChangeResult result) {
        return new Answer() {
            @Override
            void ok(String body) {
                // Only the Result object is passed on, as "{}" when it is missing or the body is
                // not JSON.
                result.onSuccess(resultOf(body).toString());
            }

            @Override
            void fail(String error) {
                result.onError();
            }
        };
    }

    /** The envelope's Result object, empty when there is none. */
    private static JSONObject resultOf(String body) {
        JSONObject result = json(body).optJSONObject("Result");
        return result == null ? new JSONObject() : result;
    }

    private static Answer planeAnswer(final OnPlaneAndPlaneChangeResult result) {
        return new Answer() {
            @Override
            void ok(String body) {
                result.onSuccess(body);
            }

            @Override
            void fail(String error) {
                result.onError();
            }
        };
    }

    /** Cancels a flight order (several codes separated by commas). */
    public static void cancelPlaneOrderBy3(Context context, String orderCode, String valetFlag, ValetModel valetModel,
            String flagQuna, String type, final CancelPlaneOrderInterface back) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "airorder.CancelOrder");
        params.put("order_code", orderCode);
        params.put("type", type);
        params.put("flag", flagQuna);
        // Unlike the other valet checks, this one also falls back to the stored id when the valet
        // model has a null id.
        params.put("user_id", valetModel != null && valetModel.getId() != null ? valetModel.getId() : userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                back.onSuccess(resultOf(body));
            }

            @Override
            void fail(String error) {
                // The failure text is parsed as JSON; a failure with no text ("") becomes an empty
                // object.
                back.onFailure(json(error));
            }
        });
    }

    /** Confirms the flight orders before payment. */
    public static void orderConfirmBy3(Context context, String orderCodes, String price, String payType,
            ValetModel valetModel, String travelType, final OrderConfirmCallback back) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "airorder.ConfirmOrder");
        params.put("order_code", orderCodes);
        params.put("price", price);
        params.put("pay_type", payType);
        params.put("travel_type", travelType);
        params.put("user_id", valetModel != null ? valetModel.getId() : userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                back.doResult(resultOf(body));
            }

            @Override
            void fail(String error) {
                back.onFaile(error);
            }
        });
    }

    /** The state of a flight order; the callback gets the state text, "" on failure. */
    public static void planeOrderCancled(String orderCode, final ICallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "airorder.OrderStatus");
        params.put("order_code", orderCode);
        post(params, new Answer() {
            @Override
            void ok(String body) {
                JSONObject o = json(body);
                JSONObject r = o.optJSONObject("Result");
                // The status inside Result is preferred over a top-level one. When neither exists,
                // optString gives "".
                callBack.doResult(r != null ? r.optString("status") : o.optString("status"));
            }

            @Override
            void fail(String error) {
                callBack.doResult("");
            }
        });
    }

    /** Whether the booked fare is still the price paid: true when the PNR price equals price. */
    public static void getAirTicketsPrice(Context context, String pnr, String carrier, String ffp, String price,
            final AirTicketsPriceCallback back) {
        // The currency sign and spaces are removed first, so "￥1200.00 " becomes "1200.00". A null
        // price becomes "", which later fails to parse and ends in handleCatch.
        final String expected = price == null ? "" : price.replace("￥", "").trim();
        RequestParams params = new RequestParams();
        params.put("_tag_", "Command.NoP.Price");
        params.put("pnr", pnr);
        params.put("carrier", carrier);
        params.put("ffp", ffp);
        post(params, new Answer() {
            @Override
            void ok(String body) {
                try {
                    JSONObject o = new JSONObject(body);
                    // Any Code other than "0", including a missing one, counts as a server refusal
                    // and calls handleFail.
                    if (!"0".equals(o.optString("Code"))) {
                        back.handleFail();
                        return;
                    }
                    // A missing Result throws a NullPointerException, and a non-numeric price
                    // throws NumberFormatException; both are caught below and call handleCatch.
                    double got = Double.parseDouble(o.optJSONObject("Result").optString("price"));
                    // The comparison allows half a cent of difference, so a stored price of
                    // 1200.00 and a returned price of 1200 give true despite double rounding.
                    back.doResult(Math.abs(got - Double.parseDouble(expected)) < 0.005);
                } catch (Exception e) {
                    back.handleCatch();
                }
            }

            @Override
            void fail(String error) {
                back.handleFail();
            }
        });
    }

    /** Checks an international fare before booking (Q request). */
    public static void interHttpQRequest(Context context, InternationalResultModel model, int flag, HFlightModle flight,
            int turnCount, final InterHttpQRequestCallback back) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.interQRequest");
        // Without a flight no price fields are sent; flag, turn count and user id are always sent.
        if (flight != null) {
            params.put("total_price", flight.getTotal_price());
            params.put("taxation", flight.getTaxation());
        }
        params.put("flag", String.valueOf(flag));
        params.put("turn_count", String.valueOf(turnCount));
        params.put("user_id", userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                back.onSuccess(body);
            }

            @Override
            void fail(String error) {
                back.onFailure(error);
            }
        });
    }

    /** Marks an application, reimbursement or notice as read / in handling (status). */
    public static void updateAppSatus(Context context, String id, String status, final UpdateListener listener) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.updateStatus");
        params.put("id", id);
        params.put("status", status);
        params.put("user_id", userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                listener.callBack(body);
            }

            @Override
            void fail(String error) {
                listener.requestFail();
            }
        });
    }

    /** Whether the user has approvals waiting; the callback gets the answer, "" on failure. */
    public static void updateManageStatus(Context context, final ICallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.manageStatus");
        params.put("user_id", userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                callBack.doResult(body);
            }

            @Override
            void fail(String error) {
                callBack.doResult("");
            }
        });
    }

    /** Whether the user is a CA (credit account) user. */
    public static void isCAUser(Context context, final CAUserCallBack back) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "commonApi.isCAUser");
        params.put("user_id", userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                back.doResult(body);
            }

            @Override
            void fail(String error) {
                back.onFaile(error);
            }
        });
    }

    /** Whether the company may buy on credit; onSuccess gets the buy status. */
    public static void checkShouXin(Context context, ValetModel valetModel, final ICheckShouXin back) {
        RequestParams params = new RequestParams();
        params.put("_tag_", "account.IsCanCredit");
        params.put("user_id", valetModel != null ? valetModel.getId() : userId(context));
        post(params, new Answer() {
            @Override
            void ok(String body) {
                try {
                    // The body is parsed directly instead of through json(), so a non-JSON body
                    // goes to onCatch with the parser's message.
                    JSONObject o = new JSONObject(body);
                    if ("0".equals(o.optString("Code"))) {
                        JSONObject r = o.optJSONObject("Result");
                        // canBuyStatus is read from Result when it exists, otherwise from the top
                        // level.
                        back.onSuccess(r != null ? r.optString("canBuyStatus") : o.optString("canBuyStatus"));
                    } else {
                        back.onFail(o.optString("Message"));
                    }
                } catch (Exception e) {
                    back.onCatch(e.getMessage());
                }
            }

            @Override
            void fail(String error) {
                back.onFail(error);
            }
        });
    }

    /** Sends an application back to its applicant ("b" = back) and closes the screen. */
    public static void rollBackData(final Activity activity, String userId, String type, String reason, String appId,
            final CustomProgressDialog progressDialog) {
        // The dialog is shown before the request is sent and is dismissed on both the success and
        // the failure path.
        if (progressDialog != null) {
            progressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("_tag_", "b.rollBack");
        params.put("user_id", userId);
        params.put("type", type);
        params.put("reason", reason);
        params.put("app_id", appId);
        post(params, new Answer() {
            @Override
            void ok(String body) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject o = json(body);
                // Either form counts as success: a lowercase code of "1" or an uppercase Code of
                // "0".
                if ("1".equals(o.optString("code")) || "0".equals(o.optString("Code"))) {
                    ToaskUtils.showToast(HMCommon.SUCCESS);
                    // The screen is closed only on success; after a refused or failed request it
                    // stays open so the user can retry.
                    activity.finish();
                } else {
                    ToaskUtils.showToast(HMCommon.FAILED);
                }
            }

            @Override
            void fail(String error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToaskUtils.showToast(HMCommon.NETREEOR);
            }
        });
    }
}
