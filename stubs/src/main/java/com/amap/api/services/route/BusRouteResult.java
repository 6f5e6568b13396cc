// Stand-in for AMap search's com.amap.api.services.route.BusRouteResult (this route kind is never requested here).
package com.amap.api.services.route;

public class BusRouteResult {
}
