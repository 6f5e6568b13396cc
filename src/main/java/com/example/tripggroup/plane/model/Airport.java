/*
 * Serializable record for one airport: a reference key, the airport name and the city name, held
 * as public fields and also reached through plain getters and setters that do no checking.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

public class Airport implements Serializable {

	private static final long serialVersionUIDs = 11l;

	public String ARef; //a1==南京机场

	public String AirPort; //南京机场

	public String AFull; //南京

	public String getARef() {
		return ARef;
	}

	public void setARef(String aRef) {
		ARef = aRef;
	}

	public String getAirPort() {
		return AirPort;
	}

	public void setAirPort(String airPort) {
		AirPort = airPort;
	}

	public String getAFull() {
		return AFull;
	}

	public void setAFull(String aFull) {
		AFull = aFull;
	}

}
