package com.example.tripggroup.reserveCar.model;

/**
 * 
 * 
 * 选中车型实体类
 */
public class CarEditInfoModel {
}
