/*
 * Callback that receives a CarUserFlightModel flight result through doResult.
 */
package com.example.tripggroup.reserveCar.business;

import com.example.tripggroup.reserveCar.model.CarUserFlightModel;

/**
 * 航班
 */

public interface OnFlightBack {
    void doResult(CarUserFlightModel model);
}
