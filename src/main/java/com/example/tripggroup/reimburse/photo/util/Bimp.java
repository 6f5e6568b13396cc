package com.example.tripggroup.reimburse.photo.util;

import java.util.ArrayList;

/** The pictures (file paths) picked in the album and not yet handed back. */
public class Bimp {
    /**
     * Static: shared by every screen and kept until cleared. Holds absolute file paths.
     */
    public static ArrayList<String> tempSelectBitmap = new ArrayList<String>();
}
