package com.example.tripggroup.apicloud.WebView;

/**
 * The Vue page window opened from the manage and mine screens ("startUrl" extra): the same page
 * host as VueRouteViewActivity, whose bridge "tripgapp" and result handling it uses.
 */
public class VueWebViewActivity extends VueRouteViewActivity {
}
