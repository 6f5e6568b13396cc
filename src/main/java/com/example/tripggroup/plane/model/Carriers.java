/*
 * Serializable airline entry holding a code, a full name and a reference key as public fields with
 * plain accessors; FlightInfo stores these as the values of its carrier-code map.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

public class Carriers implements Serializable {

	private static final long serialVersionUID = 10l;

	public String Carrier;

	public String CFull;

	public String CRef; //aCA

	public String getCRef() {
		return CRef;
	}

	public void setCRef(String cRef) {
		CRef = cRef;
	}

	public String getCarrier() {
		return Carrier;
	}

	public void setCarrier(String carrier) {
		Carrier = carrier;
	}

	public String getCFull() {
		return CFull;
	}

	public void setCFull(String cFull) {
		CFull = cFull;
	}

}
