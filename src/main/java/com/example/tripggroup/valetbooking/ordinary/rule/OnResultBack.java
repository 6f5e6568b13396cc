/*
 * Single callback receiving a result string, which may be empty on failure.
 */
package com.example.tripggroup.valetbooking.ordinary.rule;

public interface OnResultBack {
    void success(String type);
}
