/*
 * Holds one process-wide mutable flag that starts true and that any code may read or reset.
 */
package com.example.tripggroup.valetbooking;

public class FirstFlag {

    public static boolean firstFlag = true;

}
