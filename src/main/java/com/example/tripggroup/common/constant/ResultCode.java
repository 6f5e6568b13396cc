package com.example.tripggroup.common.constant;

/**
 * The Class ResultCode.
 */
public class ResultCode {
	
	/** Result states. */
	public static final int SUCCESS = 0, FAILURE = 1;

	/** Card types. */
	public static final int ID_CARD = 2, PASSPORT = 3, TAiWAN = 4, RETURN_CAED = 5, DIS = 6,BUS = 7,MILITARY = 8,CARD1 = 0,CARD2 = 1,CARD3 = 2,CARD4 = 3,CARD5 = 4,CARD6 = 5,CARD7 = 6,CARD8 = 7;
	
	/** Product flags. */
	public static final String PLANEFLAG = "1", INTERFLAG = "2",HOTELSLAG = "3",SHUTTLEFLAG = "4",TRAINSFLAG = "5";
}
