package com.example.tripggroup.common.commoninsertmodels;

/**
 * 国内机票
 */
public class CommonInsertPlaneModel extends CommonInsertModel {
}
