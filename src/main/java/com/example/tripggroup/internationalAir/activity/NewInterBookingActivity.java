package com.example.tripggroup.internationalAir.activity;

import com.example.tripggroup.interAirs.activity.InterBookingActivity;

/**
 * The international booking screen (interAirs.activity.InterBookingActivity) under the name the
 * application-form and cost-centre screens use ("NewInterBookingActivity", the name it reports to
 * them); selectedCostInfo is the same static field.
 */
public class NewInterBookingActivity extends InterBookingActivity {
}
