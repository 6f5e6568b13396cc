/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.example.tripggroup.shuttle.model;

public class CarDetailModel {

}
