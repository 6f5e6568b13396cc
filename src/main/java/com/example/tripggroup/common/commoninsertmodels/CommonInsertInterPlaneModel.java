/*
 * Adds no fields and carries only the shared prepaid-order parameters of its parent.
 */
package com.example.tripggroup.common.commoninsertmodels;

public class CommonInsertInterPlaneModel extends CommonInsertModel{
}
