/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.tripggroup.internationalAir.activity;

public class VolleySingleton {
}
