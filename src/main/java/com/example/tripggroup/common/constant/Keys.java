package com.example.tripggroup.common.constant;

/**
 * The Class Keys.
 */
public final class Keys {

	
	/** The Constant DEFAULT_PARTNER. */
	public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";

	/** The Constant DEFAULT_SELLER. */
	public static final String DEFAULT_SELLER = "YOUR_SELLER_ID";

	/** The Constant PRIVATE. */
	public static final String PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	/** The Constant PUBLIC. */
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDnywfp9T3JiSYFQPxqTOMhO8vxx5s945lM98ZDz7oZ+Pkwbg8Kce+W2C9VRIO1sjLjgSFAdOOnKzmQWDTI+L3z0nLi0MAIjvoxFXAGD3QxZalDaXyyGFwlkDOfFCNL5+j/ZOH3QxgMB02brL8FCHEIvv5So09rU5oBMfZPqAhXFQIDAQAB";
}
