/*
 * Callback that picks between common mode and a stored valet model.
 */
package com.example.tripggroup.valetbooking.ordinary.rule;

import com.example.tripggroup.valetbooking.ValetModel;

public interface OnStateBack {
    void CommonModeBack();

    void valetModelBack(ValetModel valetModel);
}
