package com.example.tripggroup.hotels.modle;

import java.io.Serializable;

/**
 * 城市下的机场或火车站（CityModle.listAirStation 的元素）
 */
public class AirOrStationModel implements Serializable {
}
