/*
 * Looks up the city name for a code in the list GetAirPortLngAndLatUtils loads, reloading that
 * list on every call; an exact, case-sensitive match returns the city name, and a null code, no
 * match or any exception returns the code unchanged.
 */
package com.example.tripggroup.tools;

import android.content.Context;

import com.example.tripggroup.reserveCar.model.AirPortModel;
import com.example.tripggroup.reserveCar.utils.GetAirPortLngAndLatUtils;

import java.util.List;

/**
 * 机场三字码转城市名，查 assets/airportOfCar.json；查不到返回三字码本身
 */
public class ThreeCode2CityUtils {

    public static String threeCode2City(Context context, String code) {
        try {
            List<AirPortModel.ResultBean> airports = GetAirPortLngAndLatUtils.getAirPortLngAndLat(context);
            for (AirPortModel.ResultBean airport : airports) {
                if (code != null && code.equals(airport.getCode())) {
                    return airport.getCityName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
