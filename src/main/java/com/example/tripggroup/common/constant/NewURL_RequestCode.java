package com.example.tripggroup.common.constant;

import android.content.Context;

import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup1.R;

/**
 * The Class NewURL_RequestCode.
 * Every backend address, built on the one base-address setting (string resource backend_base_url).
 * Addresses named *_TITLE, *_SERVER_3, SERVER_BY_3 and APPROVAL_REIMBURSEMENT are hosts that callers
 * append "/path" to; PLANE_HISTORY, INTER_PLANE_HISTORY_URL, HOTEL_SERVER_BY_3 and CAR_LIST_IMAGE_URL
 * end with "/"; the others are whole endpoints.
 */
public class NewURL_RequestCode {

	/** Base address used when no Context is at hand (same as the resource's default). */
	public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

	/** The base address, ending with "/". */
	public static final String BASE_URL = readBaseUrl();

	/** The base address without the final "/". */
	private static final String HOST = BASE_URL.substring(0, BASE_URL.length() - 1);

	/** The common endpoint; the method is named by the _tag_ parameter (a debug screen and a push may set it). */
	public static String PLANE_SERVER_COMMON = BASE_URL + "router/rest";

	/** Server time. */
	public static final String TIMESTAMP = BASE_URL + "service/timestamp";
	public static final String TIMESTAMP2 = BASE_URL + "service/getTimeStamp";
	public static final String CAR_TIMESTAMP = BASE_URL + "car/getTimeStamp";

	/** Hosts that callers append "/path" to. */
	public static final String APPROVAL_REIMBURSEMENT = HOST;
	/**
	 * A whole page, not a bare host. Appending "/path" to it gives a different address.
	 */
	public static final String COMMON_POLICY_URL = HOST + "/index.php";
	public static final String INTER_PLANE_TITLE = HOST;
	/**
	 * INTER_PLANE_CANCEL and TRAIN_POLICY also equal HOST, so callers must append "/path" to them
	 * too.
	 */
	public static final String INTER_PLANE_CANCEL = HOST;
	public static final String INTER_PLANE_SERVER_3 = HOST;
	public static final String PLANE_URL_TITLE = HOST;
	public static final String PLANE_SERVER_3 = HOST;
	public static final String SERVER_BY_3 = HOST;
	public static final String TRAIN_SERVER_BY_3 = HOST;
	public static final String TRAIN_POLICY = HOST;

	/** Prefixes that callers append a path without "/" to. */
	public static final String PLANE_HISTORY = BASE_URL;
	/**
	 * These already end with "/". An appended path that starts with "/" produces "//".
	 */
	public static final String INTER_PLANE_HISTORY_URL = BASE_URL;
	public static final String HOTEL_SERVER_BY_3 = BASE_URL + "hotel/";
	public static final String CAR_LIST_IMAGE_URL = BASE_URL + "car/images/";

	/** Domestic flights. */
	public static final String PLANE_CHANGE_RETURN3 = BASE_URL + "plane/changeAndReturn";
	public static final String PLANE_ORDER_TITLE_URL = BASE_URL + "plane/orderList";
	public static final String QUNA_PLANE_FLIGHT_URL = BASE_URL + "qunar/flightList";
	public static final String QUNA_PLANE_CABINS_URL = BASE_URL + "qunar/cabinList";
	public static final String QUNA_PLANE_CHANGE_URL = BASE_URL + "qunar/changeFlightList";
	public static final String QUNA_PLANE_BK_URL = BASE_URL + "qunar/checkPrice";
	public static final String QUNA_PLANE_VALIDATE_URL = BASE_URL + "qunar/validate";
	public static final String QUNA_PLANE_ORDER_URL = BASE_URL + "qunar/subOrder";
	public static final String QUNA_PLANE_EXPLAIN_URL = BASE_URL + "qunar/changeExplain";
	public static final String QUNA_PLANE_LUGGAGE = BASE_URL + "qunar/luggage";
	public static final String QUNA_PLANE_REFUND_URL = BASE_URL + "qunar/refund";
	public static final String QUNA_PLANE_CHANGE_APPLY_URL = BASE_URL + "qunar/changeApply";

	/** International flights. */
	public static final String INTER_PLANE_LIST = BASE_URL + "interAir/flightList";

	/** Hotels. */
	public static final String HOTEL_RELATION = BASE_URL + "hotel/relation";

	/** Trains. */
	public static final String TRAIN_REPART = BASE_URL + "train/repeatCheck";
	public static final String TRAIN_RESERVE = BASE_URL + "train/reserve";
	public static final String TRAINCHANGE_INSERT_LIBRARY = BASE_URL + "train/changeInsertLibrary";
	public static final String SOUXIN_PAY = BASE_URL + "train/souxinPay";
	public static final String SOUXIN_CHANGE_PAY = BASE_URL + "train/souxinChangePay";

	/** Car hire and shuttle. */
	public static final String CAR_LIST_URL = BASE_URL + "car/carList";
	public static final String CAR_BOOKING = BASE_URL + "car/booking";
	public static final String CAR_NEW_BOOK = BASE_URL + "car/newBook";
	public static final String CAR_DETAIL = BASE_URL + "car/detail";
	public static final String CAR_CANCEL_ORDER = BASE_URL + "car/cancelOrder";
	public static final String CAR_ORDER_CANCEL = BASE_URL + "car/orderCancel";
	public static final String CAR_ORDER_DETAIL = BASE_URL + "car/orderDetail";
	public static final String CAR_TRIP_CONFIRM = BASE_URL + "car/tripConfirm";
	public static final String CAR_EVALUATE = BASE_URL + "car/evaluate";
	public static final String CAR_EVALUATE_SEE = BASE_URL + "car/evaluateSee";
	public static final String CAR_PLANE_LIST = BASE_URL + "car/planeList";

	/** H5 pages. */
	public static final String HTTP_NOTICE_LIST_URL = BASE_URL + "h5/notice/list.html";
	/**
	 * Callers append the user name directly after "=".
	 */
	public static final String HTTP_ORDER_CHECK_URL = BASE_URL + "h5/order/check.html?userName=";

	/** Intent name of the travel-creating bot scene. */
	public static final String CREATETRAVEL = "CREATETRAVEL";

	/** True once the module permission list has been loaded. */
	public static boolean isMoudleSwitch = false;

	/** Where the order screens are entered from ("1" default, "2" after login). */
	public static String myOrderIntoFlag = "1";

	/**
	 * Runs while the class initializes. DEFAULT_BASE_URL is a compile-time constant, so it is
	 * already set here. A non-constant field used here would still be null.
	 */
	private static String readBaseUrl() {
		String base = null;
		// Read only once, when the class loads. If the class is first touched before this context
		// is set, the default address is kept for the whole process.
		Context context = HMMyApplication.context;
		if (context != null) {
			base = context.getString(R.string.backend_base_url);
		}
		// A blank or whitespace-only resource also falls back to the default.
		if (base == null || base.trim().length() == 0) {
			base = DEFAULT_BASE_URL;
		}
		base = base.trim();
		return base.endsWith("/") ? base : base + "/";
	}
}
