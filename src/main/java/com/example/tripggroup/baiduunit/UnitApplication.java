/*
 * An Application subclass that adds nothing to the platform base class.
 */
package com.example.tripggroup.baiduunit;

import android.app.Application;

public class UnitApplication extends Application {
}
