package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

public class PolicyModel implements Serializable {
}
