/*
 * Collects four constant strings, a partner id, a seller id, a private key and a public key, in a
 * final class for other code to read.
 */
package com.example.tripggroup.tools.des;

public final class Keys {
    public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
    public static final String DEFAULT_SELLER = "YOUR_SELLER_ID";
    public static final String PRIVATE = "YOUR_PRIVATE_KEY";
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDnywfp9T3JiSYFQPxqTOMhO8vxx5s945lM98ZDz7oZ+Pkwbg8Kce+W2C9VRIO1sjLjgSFAdOOnKzmQWDTI+L3z0nLi0MAIjvoxFXAGD3QxZalDaXyyGFwlkDOfFCNL5+j/ZOH3QxgMB02brL8FCHEIvv5So09rU5oBMfZPqAhXFQIDAQAB";
}
