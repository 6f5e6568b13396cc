/*
 * Comparator that orders hotel list entries by lowest price, highest first, printing both parsed
 * prices on every comparison.
 */
package com.example.tripggroup.hotels.tool;

import com.example.tripggroup.hotels.modle.HotelListModel;

import java.util.Comparator;

/**
 * 排序规则
 * Function： 按最低价格降序
 */

public class NewHotelPriceDownComparator implements Comparator<HotelListModel>{
	@Override
	public int compare(HotelListModel p1, HotelListModel p2) {
		double price1 = Double.valueOf(p1.getLowestPrice());
		double price2 = Double.valueOf(p2.getLowestPrice());
		System.out.println("down price1 ---> "+price1);
		System.out.println("down price2 ---> "+price2);
		// Example: 120 against 80 returns -1, so 120 sorts ahead; equal prices return 0.
		if(price1 > price2){
			return -1;
		}else if(price1 < price2){
			return 1;
		}else
			return 0;
	}
}
