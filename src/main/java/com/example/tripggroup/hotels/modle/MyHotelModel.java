/*
 * Empty model class with no fields or methods; it holds no state.
 */
package com.example.tripggroup.hotels.modle;

public class MyHotelModel {
}
