/*
 * Declares an empty class with no fields or methods.
 */
package com.example.tripggroup.hotels.tool;

public class HotelWebSocket {
}
