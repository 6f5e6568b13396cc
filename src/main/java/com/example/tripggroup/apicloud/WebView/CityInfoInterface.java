package com.example.tripggroup.apicloud.WebView;

import org.json.JSONObject;

/**
 * Receives the city, airport or station picked on a city page: dataValue (name), dataSzm (code)
 * and dataCityName (name without the city suffix).
 */
public interface CityInfoInterface {
    /**
     * This is called from the page bridge's thread, not the UI thread, after the view has been
     * told to hide.
     */
    void getSelectedCityInfo(JSONObject cityInfoObj);
}
