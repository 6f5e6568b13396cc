/*
 * Loads the airport list from the bundled asset airportOfCar.json. getJson reads the file into one
 * string, and getAirPortLngAndLat parses that string with Gson into AirPortModel and returns its
 * result list.
 */
package com.example.tripggroup.reserveCar.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.example.tripggroup.reserveCar.model.AirPortModel;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class GetAirPortLngAndLatUtils {

    public static List<AirPortModel.ResultBean> getAirPortLngAndLat(Context context) {
        String json = getJson("airportOfCar.json", context);
        Gson gson = new Gson();
        AirPortModel planets = gson.fromJson(json, AirPortModel.class);
        List<AirPortModel.ResultBean> result = planets.getResult();
        return result;
    }
    /***
     *  加载Assets目录下文件方法
     */
    private static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;

            // Lines are joined without separators; JSON tolerates this because line breaks between
            // tokens are only whitespace.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
