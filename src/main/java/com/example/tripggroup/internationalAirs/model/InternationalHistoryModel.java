package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;

/**
 * A row of the international search history list (the screens keep the rows themselves as
 * PlaneHistoryNewModel lists; this type only types the old adapter's list).
 */
public class InternationalHistoryModel implements Serializable {
}
