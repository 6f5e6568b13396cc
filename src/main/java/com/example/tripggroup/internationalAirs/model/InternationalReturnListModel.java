/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.example.tripggroup.internationalAirs.model;

public class InternationalReturnListModel {
}
