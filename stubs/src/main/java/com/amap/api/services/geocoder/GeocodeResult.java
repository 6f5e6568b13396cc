// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (address to point; never requested here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
