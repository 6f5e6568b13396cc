/*
 * Turns the JSON answer of an international flight search into one InternationalListModel. Under
 * the "Result" object, the flat sections P, A, J and R become maps keyed by their JSON key, and
 * each value is built from a positional array (for R, from the raw value). The nested sections F
 * and H are walked two object levels deep: F yields FModels holding a per-flight summary and its
 * segment list, and H yields HModels holding per-flight fare data. Most fields are picked by their
 * index in an array, so the element order is the contract with the server, and any step that fails
 * aborts the whole call.
 */
package com.example.tripggroup.internationalAirs.data;

import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.HHFlightModle;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields, so each call builds its result from scratch and one instance can be reused for
 * any number of answers.
 */
public class AnalysisData {

    /**
     * 加载国际航班数据
     */
    public InternationalListModel GetInternationalData(JSONObject jsonObject) throws JSONException {
        // Filled section by section below, in the order P, A, J, R, F, H; it is returned only when
        // every section has parsed.
        InternationalListModel iListModel = new InternationalListModel();
        // Any missing section or key ends parsing here: optJSONObject returns null and the keys()
        // calls below throw, which the catch passes on as a JSONException.
        try {
            //往返航班数组
            JSONObject fnjobject = jsonObject.optJSONObject("Result");
            //机场名称

            JSONObject jsonPobject = fnjobject.optJSONObject("P");
            //航空公司
            JSONObject jsonAobject = fnjobject.optJSONObject("A");

            //机型
            JSONObject jsonJobject = fnjobject.optJSONObject("J");
            //舱位
            JSONObject jsonRobject = fnjobject.optJSONObject("R");
            //单程航班
            JSONObject jsonFobject = fnjobject.optJSONObject("F");

            //返程航班
            JSONObject jsonHobject = fnjobject.optJSONObject("H");


            // All six iterators are taken before any loop runs, so a missing section aborts the
            // call before a single entry is stored.
            Iterator<String> pIterator = jsonPobject.keys();
            Iterator<String> aIterator = jsonAobject.keys();
            Iterator<String> jIterator = jsonJobject.keys();
            Iterator<String> rterator = jsonRobject.keys();
            Iterator<String> fIterator = jsonFobject.keys();
            Iterator<String> hIterator = jsonHobject.keys();
            //加载机场信息
            PModels pModels;
            // Each P value is an array whose positions 0 to 3 set the abbreviated name, name, city
            // and city code. A shorter array leaves the later fields unset (two elements fill only
            // the first two), and elements past index 3 are ignored.
            while (pIterator.hasNext()) {
                String getjsonPString = pIterator.next().toString();
                // A value that is not an array gives null here, and the length call below then
                // throws, which ends the whole parse.
                JSONArray getpJsonArray = jsonPobject.optJSONArray(getjsonPString);
                pModels = new PModels();
                pModels.setAirportCode(getjsonPString);
                for (int p = 0; p < getpJsonArray.length(); p++) {
                    if (p == 0) {
                        pModels.setAirportAbbName(getpJsonArray.optString(0));
                    } else if (p == 1) {
                        pModels.setAirportName(getpJsonArray.optString(1));

                    } else if (p == 2) {
                        pModels.setAirportCity(getpJsonArray.optString(2));

                    } else if (p == 3) {
                        pModels.setAirportCityCode(getpJsonArray.optString(3));

                    }

                }
                // Keys of one JSON object are unique, so within a single call no airport entry
                // overwrites another.
                iListModel.getpHashMap().put(getjsonPString, pModels);
            }
            //加载航空数据
            AModels aModels ;
            // Each A value is an array whose index 0 is the company and index 1 the abbreviated
            // company; any further elements are ignored.
            while (aIterator.hasNext()) {
                String jsonAString = aIterator.next().toString();
                JSONArray getaJsonArray = jsonAobject.optJSONArray(jsonAString);
                aModels = new AModels();
                aModels.setAirCode(jsonAString);
                for (int a = 0; a < getaJsonArray.length(); a++) {
                    if (a == 0) {
                        aModels.setAirCompany(getaJsonArray.optString(a));
                    } else if (a == 1) {
                        aModels.setAirAbbCompany(getaJsonArray.optString(a));
                    }
                }

                iListModel.getaHashMap().put(jsonAString, aModels);
            }

            //加载机型数据
            JModels jModels ;

            // Each J value is an array whose index 0 is the plane type and index 1 the type
            // number; any further elements are ignored.
            while (jIterator.hasNext()) {
                String jsonJString = jIterator.next().toString();
                JSONArray getjJsonArray = jsonJobject.optJSONArray(jsonJString);
                jModels = new JModels();
                jModels.setPlaneNumber(jsonJString);
                for (int j = 0; j < getjJsonArray.length(); j++) {
                    if (j == 0) {
                        jModels.setPlaneType(getjJsonArray.optString(0));
                    } else if (j == 1) {
                        jModels.setPlaneTypeNumber(getjJsonArray.optString(1));
                    }
                }


                iListModel.getjHashMap().put(jsonJString, jModels);
            }
            //加载舱位数据
            RModels rModels ;
            // Unlike the other flat sections, an R value is read whole through get().toString(),
            // so a string, a number or even a nested structure all end up as the cabin type text.
            while (rterator.hasNext()) {
                String jsonRString = rterator.next().toString();
                String getrJsonString = jsonRobject.get(jsonRString).toString();
                rModels = new RModels();
                rModels.setCabinNumber(jsonRString);
                rModels.setCabinType(getrJsonString);
                iListModel.getrHashMap().put(jsonRString, rModels);
            }

            //加载单程航班数据 因为F json数据结构多嵌套 重组比较复杂
            while (fIterator.hasNext()) {
                String getjsonFobject = fIterator.next().toString();
                FModels f1Models = new FModels();
                f1Models.setfFlagCode(getjsonFobject);
                // The value is re-parsed from its text, so a value that is not a JSON object makes
                // this constructor throw.
                JSONObject jsonobg = new JSONObject(jsonFobject.get(getjsonFobject).toString());
                Iterator<String> jsonobgit = jsonobg.keys();
                while (jsonobgit.hasNext()) {
                    String ipurl = jsonobgit.next().toString();
                    SFModels f1SModels = new SFModels();
                    f1SModels.setFlightCode(ipurl);
                    JSONArray jsonArr = new JSONArray(jsonobg.get(ipurl).toString());
                    // In each flight's array, element 0 is the flight summary and every later
                    // element is itself an array of segment arrays.
                    for (int f1 = 0; f1 < jsonArr.length(); f1++) {
                        JSONArray f2JsonArray = jsonArr.optJSONArray(f1);
                        //数组里面包含数组
                        if (f1 == 0) {
                            SFlightModle f1FlightModle = new SFlightModle();
                            // The summary fields are positional, from index 0 through 13; indexes
                            // beyond 13 match no case and are skipped.
                            for (int t1 = 0; t1 < f2JsonArray.length(); t1++) {
                                switch (t1) {
                                    case 0:
                                        f1FlightModle.setAvNumString(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 1:
                                        f1FlightModle.setFlightinformation(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 2:
                                        f1FlightModle.setDepAirCode(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 3:
                                        f1FlightModle.setDepTerminalStr(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 4:
                                        f1FlightModle.setDepDate(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 5:
                                        f1FlightModle.setDepTime(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 6:
                                        f1FlightModle.setArrAriCode(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 7:
                                        f1FlightModle.setArrTerminalStr(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 8:
                                        f1FlightModle.setArrDate(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 9:
                                        f1FlightModle.setArrTime(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 10:
                                        // Index 10 is the transfer count. Exactly "0" selects the
                                        // first label and any other text, such as "1", the second;
                                        // the count itself is stored unchanged either way.
                                        if (f2JsonArray.optString(t1).toString().equals("0")) {
                                            f1FlightModle.setTransferName("直达");
                                            f1FlightModle.setTransferNum(f2JsonArray.optString(t1).toString());
                                        } else {
                                            f1FlightModle.setTransferName("中转");
                                            f1FlightModle.setTransferNum(f2JsonArray.optString(t1).toString());
                                        }

                                        break;
                                    case 11:
                                        f1FlightModle.setTimeofFlight(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 12:
                                        f1FlightModle.setTimeStop(f2JsonArray.optString(t1).toString());
                                        break;
                                    case 13:
                                        // Index 13 is an array of transfer entries of which only
                                        // the first is read: its element 0, upper-cased, is the
                                        // transfer airport and element 1 the terminal. An empty
                                        // array sets both to "", while a missing or non-array
                                        // value yields null here and the length call throws.
                                        JSONArray f2JsoArr = f2JsonArray.optJSONArray(t1);

                                        if (f2JsoArr.length() > 0) {
                                            JSONArray f3JsoArr = f2JsoArr.optJSONArray(0);
                                            f1FlightModle.setTransferAir(f3JsoArr.optString(0).toUpperCase());
                                            f1FlightModle.setTransferTerminal(f3JsoArr.optString(1).toString());
                                        } else {
                                            f1FlightModle.setTransferAir("");
                                            f1FlightModle.setTransferTerminal("");
                                        }
                                        break;
                                }
                            }

                            // Only the summary at element 0 is added here, so each flight code
                            // carries exactly one SFlightModle.
                            f1SModels.getsFlightModel().add(f1FlightModle);
                        } else {
                            // The segments from every later element are appended in order to the
                            // same list, so two elements holding 2 and 1 segments give a flat list
                            // of 3 S1FlightModle.
                            for (int p = 0; p < f2JsonArray.length(); p++) {
                                JSONArray f3JsonArray = f2JsonArray.optJSONArray(p);
                                S1FlightModle f21SModle = new S1FlightModle();

                                // Segment fields are positional from index 0 through 19, and index
                                // 10 holds a nested stop array instead of a string.
                                for (int h = 0; h < f3JsonArray.length(); h++) {
                                    if (h == 0) {
                                        f21SModle.setAirline(f3JsonArray.optString(h).toString());
                                    } else if (h == 1) {
                                        f21SModle.setFlightNumString(f3JsonArray.optString(h).toString());
                                    } else if (h == 2) {
                                        f21SModle.setDepAirCode(f3JsonArray.optString(h).toString());
                                    } else if (h == 3) {
                                        f21SModle.setArrAirCode(f3JsonArray.optString(h).toString());
                                    } else if (h == 4) {
                                        f21SModle.setDepDate(f3JsonArray.optString(h).toString());
                                    } else if (h == 5) {
                                        f21SModle.setDepTime(f3JsonArray.optString(h).toString());
                                    } else if (h == 6) {
                                        f21SModle.setArrDate(f3JsonArray.optString(h).toString());
                                    } else if (h == 7) {
                                        f21SModle.setArrTime(f3JsonArray.optString(h).toString());
                                    } else if (h == 8) {
                                        f21SModle.setTimeofFlight(f3JsonArray.optString(h).toString());
                                    } else if (h == 9) {
                                        f21SModle.setPlaneType(f3JsonArray.optString(h).toString());
                                    } else if (h == 10) {
                                        // The stop array is read as stop count, stop airport and
                                        // stop time at positions 0 to 2; an empty array stores ""
                                        // for all three.
                                        JSONArray f4JsonArr = f3JsonArray.optJSONArray(h);

                                        if (f4JsonArr.length() > 0) {
                                            f21SModle.setStopNum(f4JsonArr.optString(0).toString());
                                            f21SModle.setStopAir(f4JsonArr.optString(1).toString());
                                            f21SModle.setStopTime(f4JsonArr.optString(2).toString());
                                        } else {
                                            f21SModle.setStopNum("");
                                            f21SModle.setStopAir("");
                                            f21SModle.setStopTime("");
                                        }

                                    } else if (h == 11) {
                                        f21SModle.setDepTerminal(f3JsonArray.optString(h).toString());
                                    } else if (h == 12) {
                                        f21SModle.setArrTerminal(f3JsonArray.optString(h).toString());
                                    } else if (h == 13) {
                                        f21SModle.setMealsStr(f3JsonArray.optString(h).toString());

                                    } else if (h == 14) {
                                        f21SModle.setMileage(f3JsonArray.optString(h).toString());

                                    } else if (h == 15) {
                                        f21SModle.setPositionlist(f3JsonArray.optString(h).toString());

                                    } else if (h == 16) {
                                        f21SModle.setFlyWeekString(f3JsonArray.optString(h).toString());

                                    } else if (h == 17) {
                                        f21SModle.setEntertainment(f3JsonArray.optString(h).toString());

                                    } else if (h == 18) {
                                        f21SModle.setEticket(f3JsonArray.optString(h).toString());

                                    } else if (h == 19) {
                                        f21SModle.setSharedflightNum(f3JsonArray.optString(h).toString());
                                    }

                                }
                                f1SModels.getS1FlightModle().add(f21SModle);

                            }
                        }
                    }
                    // One SFModels per inner key, holding that flight's summary and its segments.
                    f1Models.getsFModels().add(f1SModels);

                }
                iListModel.getFList().add(f1Models);
            }

            //加载来回的数据 因为H json数据结构多嵌套 重组比较复杂
            while (hIterator.hasNext()) {
                String getjsonHobject = hIterator.next().toString();
                HModels hModels = new HModels();
                hModels.sethFlagCode(getjsonHobject);
                JSONObject jsonobg = new JSONObject(jsonHobject.get(getjsonHobject).toString());
                Iterator<String> jsonobgit = jsonobg.keys();
                while (jsonobgit.hasNext()) {
                    String ipurl = jsonobgit.next().toString();
                    SHModels hSHModels = new SHModels();
                    hSHModels.setFlightCode(ipurl);
                    JSONObject jsonro = new JSONObject(jsonobg.get(ipurl).toString());
                    // One HFlightModle gathers every key of this inner object. If two keys other
                    // than the fare keys are present, the later one overwrites the fields the
                    // earlier one set, because they share this single model.
                    HFlightModle hFlightModle = new HFlightModle();
                    Iterator<String> fIterital = jsonro.keys();

                    while (fIterital.hasNext()) {
                        String gethHobject = fIterital.next().toString();
                        // A value that is not an array gives null here, and the loops below then
                        // throw on length().
                        JSONArray f1JsonArray = jsonro.optJSONArray(gethHobject);

                        switch (gethHobject) {
                            case "TotalFare":
                                // Element 0 is the total price, and every later element writes the
                                // currency, so with more than two elements the last one wins.
                                for (int p = 0; p < f1JsonArray.length(); p++) {
                                    if (p == 0) {
                                        hFlightModle.setTotal_price(f1JsonArray.optString(p).toString());
                                    } else {
                                        hFlightModle.setTotal_money_type(f1JsonArray.optString(p).toString());
                                    }
                                }
                                break;
                            case "BaseFare":
                                // The same layout as TotalFare: element 0 is the base price, and
                                // the last of the later elements becomes its currency.
                                for (int p = 0; p < f1JsonArray.length(); p++) {

                                    if (p == 0) {
                                        hFlightModle.setBase_price(f1JsonArray.optString(p).toString());
                                    } else {
                                        hFlightModle.setBase_money_type(f1JsonArray.optString(p).toString());
                                    }

                                }
                                break;
                            default:
                                // Any other key is read as a positional array of up to 15 fields
                                // (indexes 0 to 14); index 11 holds an object rather than a
                                // string.
                                for (int p = 0; p < f1JsonArray.length(); p++) {
                                    switch (p) {
                                        case 0:
                                            hFlightModle.setFacePrice(f1JsonArray.optString(p).toString());
                                            break;
                                        case 1:
                                            hFlightModle.setPlanecompany(f1JsonArray.optString(p).toString());
                                            break;
                                        case 2:
                                            hFlightModle.setDepAirString(f1JsonArray.optString(p).toString());
                                            break;
                                        case 3:
                                            hFlightModle.setArrAirString(f1JsonArray.optString(p).toString());
                                            break;
                                        case 4:
                                            hFlightModle.setCabinCode(f1JsonArray.optString(p).toString());
                                            break;
                                        case 5:
                                            hFlightModle.setCabinType(f1JsonArray.optString(p).toString());
                                            break;
                                        case 6:
                                            hFlightModle.setSignString(f1JsonArray.optString(p).toString());
                                            break;
                                        case 7:
                                            hFlightModle.setPricesources(f1JsonArray.optString(p).toString());
                                            break;
                                        case 8:
                                            hFlightModle.setFreightbase(f1JsonArray.optString(p).toString());
                                            break;
                                        case 9:
                                            hFlightModle.setCurrencytype(f1JsonArray.optString(p).toString());
                                            break;
                                        case 10:
                                            hFlightModle.setPassengersNum(f1JsonArray.optString(p).toString());
                                            break;
                                        case 11:
                                            // Index 11 is an object of price entries keyed by
                                            // code. Each entry's array gives the price at position
                                            // 0, and its last later element gives the currency.
                                            JSONObject sss = f1JsonArray.optJSONObject(p);
                                            // If position 11 is not an object, sss is null and
                                            // keys() throws, ending the parse.
                                            Iterator<String> kc = sss.keys();
                                            while (kc.hasNext()) {
                                                String dd = kc.next().toString();
                                                JSONArray array = sss.optJSONArray(dd);
                                                HHFlightModle hl = new HHFlightModle();
                                                hl.setPriceCode(dd);
                                                for (int s = 0; s < array.length(); s++) {
                                                    if (s == 0) {
                                                        hl.setPriceString(array.optString(s).toString());
                                                    } else {
                                                        hl.setCurrencyType(array.optString(s).toString());
                                                    }
                                                }
                                                // Read on every tax entry; an object without an
                                                // "XT" array leaves the taxation unset; with "XT"
                                                // present, "350.00" is stored as "350".
                                                JSONArray xtArray = sss.optJSONArray("XT");
                                                if (xtArray != null) {
                                                    String taxation = xtArray.optString(0);
                                                    hFlightModle.setTaxation(taxation.replace(".00", ""));
                                                }
                                                // Every key becomes an entry, so an "XT" key is
                                                // added to the list as a price entry of its own, in
                                                // addition to supplying the taxation.
                                                hFlightModle.getHhFlightModle().add(hl);
                                            }

                                            break;
                                        case 12:
                                            hFlightModle.setMaincarrier(f1JsonArray.optString(p).toString());
                                            break;
                                        case 13:
                                            hFlightModle.setTicket(f1JsonArray.optString(p).toString());
                                            break;
                                        case 14:
                                            hFlightModle.setOtherString(f1JsonArray.optString(p).toString());
                                            break;

                                    }
                                }
                                break;
                        }

                    }
                    // Each SHModels holds exactly one HFlightModle, built from all the keys of its
                    // inner object.
                    hSHModels.gethFlightModel().add(hFlightModle);
                    hModels.getsHModels().add(hSHModels);

                }
                iListModel.getHList().add(hModels);

            }

        } catch (Exception e) {
            // A failure part-way reaches the caller as a JSONException, which it handles as a
            // malformed answer, instead of a partly filled model.
            e.printStackTrace();
            throw new JSONException(e.toString());
        }
        // Reached only when every section parsed without an exception, so the caller never
        // receives a partly filled model.
        return iListModel;

    }


}
