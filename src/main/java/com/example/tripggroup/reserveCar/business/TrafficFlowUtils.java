/*
 * A factory that returns a new TrafficFlow on each call, so its user fields are never shared
 * between callers.
 */
package com.example.tripggroup.reserveCar.business;

public class TrafficFlowUtils {
    public static TrafficFlow trafficFlow(){
        return new TrafficFlow();
    }
}
