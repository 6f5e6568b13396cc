/*
 * Turns the JSON body of an international flight search into an InterListModel in one pass.
 * GetInternationalData reads the six sections under "Result" in a fixed order. Four code tables go
 * into hash maps keyed by code, then the flight and fare data become lists nested by their JSON
 * keys, and on the fare side each SHModels gets one HFlightModle. Positions inside each JSON array
 * decide which setter receives a value, so element order is the contract with the server. No state
 * is kept between calls, and the model is returned only when every section parses.
 */
package com.example.tripggroup.interAirs.data;

import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.HHFlightModle;
import com.example.tripggroup.interAirs.model.HModels;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup.interAirs.model.SHModels;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisData {
    /**
     * Parses the "Result" object of an international flight search into lookup maps (P airports, A
     * airlines, J plane types, R cabins) and lists (F flight legs, H fares). Any exception is
     * logged and stops parsing, and reaches the caller as a JSONException. A missing section
     * makes keys() throw, so all six sections must be present.
     */
    public InterListModel GetInternationalData(JSONObject response) throws JSONException {
        // Filled section by section; because any exception is rethrown below, a half-filled model
        // is never returned.
        InterListModel interlResultModel = new InterListModel();
        try {
            // optJSONObject returns null for a missing or non-object "Result", so the next line
            // then throws NullPointerException, which the catch turns into a JSONException.
            JSONObject jsonObject = response.optJSONObject("Result");
            JSONObject pObject = jsonObject.optJSONObject("P");
            JSONObject aObject = jsonObject.optJSONObject("A");
            JSONObject jObject = jsonObject.optJSONObject("J");
            JSONObject rObject = jsonObject.optJSONObject("R");
            JSONObject fObject = jsonObject.optJSONObject("F");
            JSONObject hObject = jsonObject.optJSONObject("H");
            // All six iterators are taken before any loop runs, so a missing section fails before
            // a single entry is parsed.
            Iterator it_p = pObject.keys();
            Iterator it_a = aObject.keys();
            Iterator it_j = jObject.keys();
            Iterator it_r = rObject.keys();
            Iterator it_f = fObject.keys();
            Iterator it_h = hObject.keys();
            // Each airport array is read by position: 0 abbreviated name, 1 name, 2 city, 3 city
            // code. Extra elements are ignored, and a shorter array leaves the later setters
            // uncalled; a value that is not an array makes jsonArray null, and length() throws.
            while (it_p.hasNext()) {
                // 遍歷pObject中的key
                String key = it_p.next().toString();
                JSONArray jsonArray = pObject.optJSONArray(key);
                PModels pModels = new PModels();
                pModels.setAirportCode(key);
                for (int i = 0;i < jsonArray.length();i++) {
                    if (i == 0) {
                        pModels.setAirportAbbName(jsonArray.optString(0));
                    } else if (i == 1) {
                        pModels.setAirportName(jsonArray.optString(1));
                    } else if (i == 2) {
                        pModels.setAirportCity(jsonArray.optString(2));
                    } else if (i == 3) {
                        pModels.setAirportCityCode(jsonArray.optString(3));
                    }
                }
                // Keys of one JSON object are unique, so each put adds a new entry rather than
                // replacing one.
                interlResultModel.getpHashMap().put(key,pModels);
            }

            // Position 0 goes to setAirCompany and position 1 to setAirAbbCompany; other positions
            // are ignored.
            while (it_a.hasNext()) {
                // 遍歷aObject中的key
                String key = it_a.next().toString();
                JSONArray jsonArray = aObject.optJSONArray(key);
                AModels aModels = new AModels();
                aModels.setAirCode(key);
                for (int i = 0;i < jsonArray.length();i++) {
                    if (i == 0) {
                        aModels.setAirCompany(jsonArray.optString(i));
                    } else if (i == 1) {
                        aModels.setAirAbbCompany(jsonArray.optString(i));
                    }
                }
                interlResultModel.getaHashMap().put(key,aModels);
            }

            // Position 0 goes to setPlaneType and position 1 to setPlaneTypeNumber; other
            // positions are ignored.
            while (it_j.hasNext()) {
                // 遍歷jObject中的key
                String key = it_j.next().toString();
                JSONArray jsonArray = jObject.optJSONArray(key);
                JModels jModels = new JModels();
                jModels.setPlaneNumber(key);
                for (int i = 0;i < jsonArray.length();i++) {
                    if (i == 0) {
                        jModels.setPlaneType(jsonArray.optString(0));
                    } else if (i == 1) {
                        jModels.setPlaneTypeNumber(jsonArray.optString(1));
                    }
                }
                interlResultModel.getjHashMap().put(key,jModels);
            }

            // Cabin values are single values, not arrays: get(key).toString() stores any JSON
            // value as text, so a number becomes its decimal string. InterSpaceAdapter resolves
            // cabin codes the same way, reading getCabinType() from a getrHashMap() of RModels.
            while (it_r.hasNext()) {
                // 遍歷rObject中的key
                String key = it_r.next().toString();
                RModels rModels = new RModels();
                rModels.setCabinNumber(key);
                rModels.setCabinType(rObject.get(key).toString());
                interlResultModel.getrHashMap().put(key,rModels);
            }

            // Flight data nests three levels. Each F key holds an object of flight codes, and each
            // flight code holds an array whose first element is a summary row and whose later
            // elements are lists of segment rows. One FModels per F key gathers one SFModels per
            // flight code.
            while (it_f.hasNext()) {
                // 遍歷fObject中的key
                String key = it_f.next().toString();
                FModels fModels = new FModels();
                fModels.setfFlagCode(key);
                // Re-parsing the value's text throws JSONException unless it is an object; the
                // array one level down is re-parsed the same way.
                JSONObject flgoback = new JSONObject(fObject.get(key).toString());
                Iterator it_flgoback = flgoback.keys();
                while (it_flgoback.hasNext()) {
                    String keyFlgoback = it_flgoback.next().toString();
                    SFModels sfModels = new SFModels();
                    sfModels.setFlightCode(keyFlgoback);
                    JSONArray flgobackLst = new JSONArray(flgoback.get(keyFlgoback).toString());
                    for (int i = 0;i < flgobackLst.length();i++) {
                        JSONArray flgobackDetail = flgobackLst.optJSONArray(i);
                        // The summary row yields exactly one SFlightModle, while each later
                        // element may add several S1FlightModle, one per inner array.
                        if (i == 0) {
                            SFlightModle sFlightModle = new SFlightModle();
                            // Summary fields go by position 0 to 13; a shorter row stops early and
                            // leaves the remaining setters uncalled.
                            for (int j = 0;j < flgobackDetail.length();j++) {
                                switch (j) {
                                    case 0:
                                        sFlightModle.setAvNumString(flgobackDetail.optString(j).toString());
                                        break;
                                    case 1:
                                        sFlightModle.setFlightinformation(flgobackDetail.optString(j).toString());
                                        break;
                                    case 2:
                                        sFlightModle.setDepAirCode(flgobackDetail.optString(j).toString());
                                        break;
                                    case 3:
                                        sFlightModle.setDepTerminalStr(flgobackDetail.optString(j).toString());
                                        break;
                                    case 4:
                                        sFlightModle.setDepDate(flgobackDetail.optString(j).toString());
                                        break;
                                    case 5:
                                        sFlightModle.setDepTime(flgobackDetail.optString(j).toString());
                                        break;
                                    case 6:
                                        sFlightModle.setArrAriCode(flgobackDetail.optString(j).toString());
                                        break;
                                    case 7:
                                        sFlightModle.setArrTerminalStr(flgobackDetail.optString(j).toString());
                                        break;
                                    case 8:
                                        sFlightModle.setArrDate(flgobackDetail.optString(j).toString());
                                        break;
                                    case 9:
                                        sFlightModle.setArrTime(flgobackDetail.optString(j).toString());
                                        break;
                                    case 10:
                                        // The transfer count is kept as sent, and its label is
                                        // chosen from it: exactly "0" gives 直达, and any other
                                        // value, such as "1", gives 中转.
                                        if (flgobackDetail.optString(j).toString().equals("0")) {
                                            sFlightModle.setTransferName("直达");
                                            sFlightModle.setTransferNum(flgobackDetail.optString(j).toString());
                                        } else {
                                            sFlightModle.setTransferName("中转");
                                            sFlightModle.setTransferNum(flgobackDetail.optString(j).toString());
                                        }
                                        break;
                                    case 11:
                                        sFlightModle.setTimeofFlight(flgobackDetail.optString(j).toString());
                                        break;
                                    case 12:
                                        sFlightModle.setTimeStop(flgobackDetail.optString(j).toString());
                                        break;
                                    case 13:
                                        // Only the first stop entry is read, with its airport
                                        // upper-cased and its terminal kept; an empty array sets
                                        // both to empty strings. A non-array element makes stopAir
                                        // null, and the length check throws.
                                        JSONArray stopAir = flgobackDetail.optJSONArray(j);
                                        if (stopAir.length()>0) {
                                            JSONArray stopAirDetail = stopAir.optJSONArray(0);
                                            sFlightModle.setTransferAir(stopAirDetail.optString(0).toUpperCase());
                                            sFlightModle.setTransferTerminal(stopAirDetail.optString(1).toString());
                                        } else {
                                            sFlightModle.setTransferAir("");
                                            sFlightModle.setTransferTerminal("");
                                        }
                                        break;
                                }
                            }
                            sfModels.getsFlightModel().add(sFlightModle);
                        } else {
                            // Each inner array is one segment whose fields go by position 0 to 19;
                            // a shorter array leaves the remaining setters uncalled.
                            for (int j = 0;j < flgobackDetail.length();j++) {
                                JSONArray flgobackDetailLst = flgobackDetail.optJSONArray(j);
                                S1FlightModle s1FlightModle = new S1FlightModle();
                                for (int p = 0;p < flgobackDetailLst.length();p++) {
                                    if (p == 0) {
                                        s1FlightModle.setAirline(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 1) {
                                        s1FlightModle.setFlightNumString(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 2) {
                                        s1FlightModle.setDepAirCode(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 3) {
                                        s1FlightModle.setArrAirCode(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 4) {
                                        s1FlightModle.setDepDate(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 5) {
                                        s1FlightModle.setDepTime(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 6) {
                                        s1FlightModle.setArrDate(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 7) {
                                        s1FlightModle.setArrTime(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 8) {
                                        s1FlightModle.setTimeofFlight(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 9) {
                                        s1FlightModle.setPlaneType(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 10) {
                                        // Stop data is an array of count, airport and time, read
                                        // by position; an empty array gives three empty strings,
                                        // so these fields are still set.
                                        JSONArray stopNum = flgobackDetailLst.optJSONArray(p);
                                        if (stopNum.length()>0) {
                                            s1FlightModle.setStopNum(stopNum.optString(0).toString());
                                            s1FlightModle.setStopAir(stopNum.optString(1).toString());
                                            s1FlightModle.setStopTime(stopNum.optString(2).toString());
                                        } else {
                                            s1FlightModle.setStopNum("");
                                            s1FlightModle.setStopAir("");
                                            s1FlightModle.setStopTime("");
                                        }
                                    } else if (p == 11) {
                                        s1FlightModle.setDepTerminal(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 12) {
                                        s1FlightModle.setArrTerminal(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 13) {
                                        s1FlightModle.setMealsStr(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 14) {
                                        s1FlightModle.setMileage(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 15) {
                                        s1FlightModle.setPositionlist(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 16) {
                                        s1FlightModle.setFlyWeekString(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 17) {
                                        s1FlightModle.setEntertainment(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 18) {
                                        s1FlightModle.setEticket(flgobackDetailLst.optString(p).toString());
                                    } else if (p == 19) {
                                        s1FlightModle.setSharedflightNum(flgobackDetailLst.optString(p).toString());
                                    }
                                }
                                // Segments are added in array order, after the summary row has
                                // already gone into getsFlightModel().
                                sfModels.getS1FlightModle().add(s1FlightModle);
                            }
                        }

                    }
                    fModels.getsFModels().add(sfModels);
                }
                interlResultModel.getFList().add(fModels);
            }

            // Fare data nests like flight data: each H key holds an object of flight codes, and
            // each flight code holds an object whose named arrays fill one model. Names other than
            // ADT, BaseFare, TotalFare and YouXuan are ignored, and because the switch works by
            // name, the entries may come in any order.
            while (it_h.hasNext()) {
                // 遍歷hObject中的key
                String key = it_h.next().toString();
                HModels hModels = new HModels();
                hModels.sethFlagCode(key);
                // As with F, the value's text is re-parsed and must be an object, or JSONException
                // is thrown.
                JSONObject flgoback = new JSONObject(hObject.get(key).toString());
                Iterator it_flgoback = flgoback.keys();
                while (it_flgoback.hasNext()) {
                    String keyFlgoback = it_flgoback.next().toString();
                    SHModels shModels = new SHModels();
                    shModels.setFlightCode(keyFlgoback);
                    JSONObject flgobackObject = new JSONObject(flgoback.get(keyFlgoback).toString());
                        // Created once per flight code, so all four named arrays write into this
                        // same model.
                        HFlightModle hFlightModle = new HFlightModle();
                        Iterator it_hobject = flgobackObject.keys();
                        while (it_hobject.hasNext()) {
                            String keyobject = it_hobject.next().toString();
                            // A value that is not an array gives null here, and length() then
                            // throws in whichever case matches; an unmatched name is skipped
                            // without reading it.
                            JSONArray flgobackobjectArry = flgobackObject.optJSONArray(keyobject);
                            switch (keyobject) {
                                case "ADT":
                                    // ADT fields go by position 0 to 14; position 11 holds an
                                    // object rather than a string.
                                    for (int i = 0;i < flgobackobjectArry.length();i++) {
                                        switch (i) {
                                            case 0:
                                                hFlightModle.setFacePrice(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 1:
                                                hFlightModle.setPlanecompany(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 2:
                                                hFlightModle.setDepAirString(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 3:
                                                hFlightModle.setArrAirString(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 4:
                                                hFlightModle.setCabinCode(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 5:
                                                hFlightModle.setCabinType(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 6:
                                                hFlightModle.setSignString(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 7:
                                                hFlightModle.setPricesources(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 8:
                                                hFlightModle.setFreightbase(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 9:
                                                hFlightModle.setCurrencytype(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 10:
                                                hFlightModle.setPassengersNum(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 11:
                                                JSONObject priceType = flgobackobjectArry.optJSONObject(i);
                                                // Each key of this object is a price code with an
                                                // amount-and-currency array, and each becomes one
                                                // HHFlightModle; a non-object element makes
                                                // priceType null, and keys() throws.
                                                Iterator it_pricetype = priceType.keys();
                                                while (it_pricetype.hasNext()) {
                                                    String keypricetyype = it_pricetype.next().toString();
                                                    JSONArray priceobject = priceType.optJSONArray(keypricetyype);
                                                    HHFlightModle hhFlightModle = new HHFlightModle();
                                                    hhFlightModle.setPriceCode(keypricetyype);
                                                    // Position 0 is the amount; every later position
                                                    // goes to setCurrencyType, so the last one wins.
                                                    for (int x = 0; x < priceobject.length(); x++) {
                                                        if (x == 0) {
                                                            hhFlightModle.setPriceString(priceobject.optString(x).toString());
                                                            // The parsed value is discarded. This only throws,
                                                            // aborting the whole parse, when an amount is not
                                                            // a number; cents such as "12.50" pass.
                                                            Double.parseDouble(hhFlightModle.getPriceString());
                                                        } else {
                                                            hhFlightModle.setCurrencyType(priceobject.optString(x).toString());
                                                        }
                                                    }
                                                    // The tax is read from the "XT" entry on every pass
                                                    // through the loop. For example, ["350.00", ...]
                                                    // gives a taxation of "350". An object without "XT"
                                                    // has no such tax, a taxation of "0".
                                                    JSONArray XTObject = priceType.optJSONArray("XT");
                                                    String xTNum = "";
                                                    xTNum += XTObject == null ? "0" : XTObject.optString(0);
                                                    hFlightModle.setTaxation(xTNum.replace(".00",""));
                                                    // priceType does not change inside this loop, so
                                                    // every pass writes the same taxation, while every
                                                    // price code, XT included, still becomes its own
                                                    // list entry.
                                                    hFlightModle.getHhFlightModle().add(hhFlightModle);
                                                }
                                                break;
                                            case 12:
                                                hFlightModle.setMaincarrier(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 13:
                                                // Ticket is kept as a string here; InterSpaceAdapter
                                                // parses it with Integer.parseInt and hides the seat
                                                // count at 9 or more.
                                                hFlightModle.setTicket(flgobackobjectArry.optString(i).toString());
                                                break;
                                            case 14:
                                                hFlightModle.setOtherString(flgobackobjectArry.optString(i).toString());
                                                break;
                                        }
                                    }
                                    break;
                                // Position 0 is the base amount; any later position goes to
                                // setBase_money_type, so the last one wins.
                                case "BaseFare":
                                    for (int i = 0;i < flgobackobjectArry.length();i++) {
                                        if (i == 0) {
                                            hFlightModle.setBase_price(flgobackobjectArry.optString(i).toString());
                                        } else {
                                            hFlightModle.setBase_money_type(flgobackobjectArry.optString(i).toString());
                                        }
                                    }
                                    break;
                                // Position 0 fills Total_price, which InterSpaceAdapter shows as
                                // the row price; any later position goes to setTotal_money_type.
                                case "TotalFare":
                                    for (int i = 0;i < flgobackobjectArry.length();i++) {
                                        if (i == 0) {
                                            hFlightModle.setTotal_price(flgobackobjectArry.optString(i).toString());
                                        } else {
                                            hFlightModle.setTotal_money_type(flgobackobjectArry.optString(i).toString());
                                        }
                                    }
                                    break;
                                case "YouXuan":
                                    // Only positions 7, 8 and 9 are read, into setPriceLowest,
                                    // setTimeShortest and setCheapSaveTime; optBoolean gives false
                                    // when a value is absent or cannot be read as a boolean.
                                    for (int i = 0;i < flgobackobjectArry.length();i++) {
                                        switch (i) {
                                            case 7:
                                                hFlightModle.setPriceLowest(flgobackobjectArry.optBoolean(i));
                                                break;
                                            case 8:
                                                hFlightModle.setTimeShortest(flgobackobjectArry.optBoolean(i));
                                                break;
                                            case 9:
                                                hFlightModle.setCheapSaveTime(flgobackobjectArry.optBoolean(i));
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                        // Each SHModels built here thus holds exactly one HFlightModle, which is
                        // the entry InterSpaceAdapter reads at index 0.
                        shModels.gethFlightModel().add(hFlightModle);
                    hModels.getsHModels().add(shModels);
                }
                // One HModels per H key, holding one SHModels per flight code in iteration order.
                interlResultModel.getHList().add(hModels);
            }

        } catch (Exception e) {
            // Printing first keeps the full stack trace in the log, because the new JSONException
            // carries only the original's toString() text, its class name and message, and not the
            // exception itself as a cause.
            e.printStackTrace();
            throw new JSONException(e.toString());
        }
        return interlResultModel;
    }
}
