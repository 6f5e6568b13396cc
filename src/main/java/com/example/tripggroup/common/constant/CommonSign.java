/*
 * Groups string constants by service-name prefix: international flight, cancellation, flight,
 * passenger, hotel, train, car, member, PayPal and PHP. Most groups hold one Model name string and
 * a key and sign pair, and some also hold platform and product id strings. All Model names are
 * final. Most key, sign and id fields are non-final statics, so any code can reassign them at
 * runtime, and every later reader then sees the new value.
 */
package com.example.tripggroup.common.constant;

/**
 * The Class CommonSign.
 */
public class CommonSign {
	
	
	/** The Constant PassengerModel. */
	public static final String PassengerModel = "passengerModel";
    
    /** The Constant InterPlaneModel. */
    public static final String InterPlaneModel = "InterPlaneModel";
    
    /** The Constant InterPlaneInsetModel. */
    public static final String InterPlaneInsetModel = "InterPlaneInsetModel";
    
    /** The Constant InterCancelModel. */
    public static final String InterCancelModel = "InterCancelModel";
    
    /** The Constant InterPlaneBookModel. */
    public static final String InterPlaneBookModel = "interPlaneBookModel";
    
    /** The Constant InterPlaneQModel. */
    public static final String InterPlaneQModel = "interPlaneQModel";
    
    /** The Constant PlaneChangeAndReturnModel. */
    public static final String PlaneChangeAndReturnModel = "planeChangeAndReturnModel";
    
    /** The Constant PlanePassengerModel. */
    public static final String PlanePassengerModel = "planePassengerModel";
    
    /**
     * Its value starts lowercase, unlike InterPlaneModel, whose value matches the field name
     * exactly; string comparison is case-sensitive, so lookups must use the value as written.
     */
    public static final String PHPModel = "phpModel";
    
	
	/** The inter plane key. */
	public static  String InterPlaneKey="YOUR_API_KEY_1";
	
	/** The inter plane sign. */
	public static  String InterPlaneSign = "YOUR_API_SIGN_1";
	
	/** The inter plane platfom id. */
	public static  String InterPlanePlatfomId = "20";
	
	/** The inter plane product id. */
	public static String InterPlaneProductId = "11";
	
	/** The inter cancel platfom id. */
	public static String InterCancelPlatfomId = "11";
	
	/** The inter cancel product id. */
	public static String InterCancelProductId = "27";
	
	/** The inter plane book key. */
	public static String interPlaneBookKey = "YOUR_API_KEY_2";
	
	/** The inter plane book sign. */
	public static String interPlaneBookSign = "YOUR_API_SIGN_2";
	
	/**
	 * Unlike most key and sign pairs in this class, the PayPal and PHP fields are final and cannot
	 * be reassigned at runtime.
	 */
	public static final String PayPalModel = "PayPalModel";
	public static final String PayPalKey = "YOUR_PAYPAL_KEY";
	public static final String PayPalSign = "YOUR_PAYPAL_SIGN";
	
	public static final String PHPKey = "YOUR_API_KEY_2";
	public static final String PHPSign = "YOUR_API_SIGN_2";
	
	
	/** The change return key. */
	public static String changeReturnKey = "YOUR_API_KEY_2";
	
	/** The change return sign. */
	public static String changeReturnSign = "YOUR_API_SIGN_2";
	

	
	
	/** The Plane passenger key. */
public static String PlanePassengerKey = "YOUR_API_KEY_3";	
	
	/**
	 * Each key and its sign are separate fields, so replacing one of a pair leaves the other
	 * unchanged.
	 */
	public static String PlanePassengerSign = "YOUR_API_SIGN_1";
	
	public static String PassengerKey = "YOUR_API_KEY_4";
	
	public static String PassengerSign = "YOUR_API_SIGN_3";
   
	public static String interPlaneQKey = "YOUR_API_KEY_5";
	
	public static String interPlaneQSign = "YOUR_API_SIGN_3";
	
	
	public static String planeKey = "YOUR_API_KEY_6";
	
	public static String planeSign = "YOUR_API_SIGN_1";
	
	/**
	 * Product and platform ids are held as String, not int, so they must be compared with equals
	 * rather than as numbers.
	 */
	public static String planeProductId = "11";
	
	public static String planePlatfomId = "27";
	
	
	
	
	
	public static String hotelKey = "YOUR_API_KEY_7";
	
	public static String hotelSign = "YOUR_API_SIGN_2";

	public static final String hotelModel = "hotelModel";
	
	
	public static final String hotelInsetModel = "hotelInsetModel";
	
	/**
	 * These are independent fields even where their text matches ids in other groups, so editing
	 * one does not update the other.
	 */
	public static String hotelProductId = "12";
	
	public static String hotelPlatfomId = "14";
	

public static String trainKey = "YOUR_API_KEY_8";		
	
	public static String trainSign = "YOUR_API_SIGN_1";
	
	
	public static String trainPassengerKey = "YOUR_API_KEY_4";
	
	public static String trainPassengerSign = "YOUR_API_SIGN_3";
	
	public static final String trainPassengerModel = "trainPassengerModel";
	

public static String carKey = "YOUR_API_KEY_9";		
	
	public static String carSign = "YOUR_API_SIGN_1";
	
	public static String carPlatfomId = "12";
	
	public static String carProductId = "13";
	
	public static final String carModel = "carModel";
	
	public static final String carInsetModel = "carInsetModel";
	
	/**
	 * This Model name has no key, sign or id fields of its own in this class.
	 */
	public static final String carTimeStampModel = "carTimeStampModel";
	
	
	
	public static String memberKey = "YOUR_API_KEY_3";
	
	public static String memberSign = "YOUR_API_SIGN_1";
	
	public static String memberPlatfomId = "23";
	
	public static String memberProductId = "24";
	
	
	
    
    /**
     * The train ids sit apart from trainKey and trainSign but belong to the same name prefix.
     */
    public static String trainProductId = "14";
	
	public static String trainPlatfomId = "25";
	
	
	public static String trainLogoKey = "YOUR_API_KEY_3";
	
	
	public static String trainLogoSign = "YOUR_API_SIGN_1";
	
	
	/**
	 * trainLoginModel and trainLogoModel are distinct strings; each must be used exactly as
	 * spelled.
	 */
	public static final String trainLoginModel = "trainLoginModel";
	
public static String trainHistoryKey = "YOUR_API_KEY_10";
	
	public static String trainHistorySign = "YOUR_API_SIGN_2";
	
	

	public static final String trainModel = "trainModel";
	
	public static final String trainLogoModel = "trainLogoModel";
	
	public static final String trainInsetModel = "trainInsetModel";
	
	
	public static final String trainHistoryModel = "trainHistoryModel";
	
	public static final String trainHistoryInsetModel = "trainHistoryInsetModel";
	
	
	
    
    /**
     * The member and plane Model names are declared here, apart from their key blocks.
     */
    public static final String memberModel = "memberModel";
	
	public static final String memberInsetModel = "memberInsetModel";
	
	public static final String planeModel = "planeModel";
	
	public static final String planeInsetModel = "planeInsetModel";
	
	



}
