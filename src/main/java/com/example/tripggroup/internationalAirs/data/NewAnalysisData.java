/*
 * Converts one JSON answer into an InternationalListModel in a single method,
 * GetInternationalData, which reads the six objects under "Result" in the fixed order P, A, J, R,
 * F, H. P, A, J and R are flat lookup tables keyed by code and fill four maps on the model. F
 * holds groups of itineraries with their fares, and H holds fares alone; these fill the model's F
 * and H lists. Each record is built as a fresh model object, filled by position from a JSON array
 * and then attached to its parent, so nesting in the answer becomes nesting of lists in the
 * result. The class keeps no fields, so nothing is shared between calls.
 */
package com.example.tripggroup.internationalAirs.data;

import android.util.Log;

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
 * 这是一个新的解析类
 */
public class NewAnalysisData {
//  Result 下有 P A J R F H 六个大标签

    public InternationalListModel GetInternationalData(JSONObject rsp) throws JSONException {
        // The result is created before the try block but is returned only after every section
        // parses; on any exception it is dropped and the caller gets a JSONException instead.
        InternationalListModel model =new InternationalListModel();
        try {
            // optJSONObject returns null when a key is missing or is not an object. If "Result" or
            // any of P, A, J, R, F or H is absent, the keys() calls below throw
            // NullPointerException. The outer catch then throws a JSONException, so
            // all six sections must be present even when they are empty.
            JSONObject ob = rsp.optJSONObject("Result");
            JSONObject p =ob.optJSONObject("P");
            JSONObject a = ob.optJSONObject("A");
            JSONObject j = ob.optJSONObject("J");
            JSONObject r = ob.optJSONObject("R");
            JSONObject f = ob.optJSONObject("F");
            JSONObject h = ob.optJSONObject("H");
            // All six iterators are taken before any section is read, so a missing section fails
            // before a single map entry is written.
            Iterator<String> pKeys = p.keys();
            Iterator<String> aKeys = a.keys();
            Iterator<String> jKeys = j.keys();
            Iterator<String> rKeys = r.keys();
            Iterator<String> fKeys = f.keys(); //航线
            Iterator<String> hKeys = h.keys();
            // The sections are read in the fixed order P, A, J, R, F, H. An exception in one
            // section ends the parse.
            while (pKeys.hasNext()) {   // p 集合
                // The value under each airport code must be a JSON array; otherwise optJSONArray
                // gives null, length() throws, and the outer catch turns that into a
                // JSONException.
                String key = pKeys.next().toString();
                JSONArray JSonA = p.optJSONArray(key);
                PModels pModels =new PModels();
                pModels.setAirportCode(key); //  机场简码
                //  机场三字码: CTU
                //            机场简称: 双流                 0
                //            机场全称: 成都双流国际机场  1
                //            机场城市: 成都                2
                //            机场城市三字码: CTU         3
                for (int i = 0;i < JSonA.length();i++) {
                    if (i == 0) {
                        pModels.setAirportAbbName(JSonA.optString(0));
                    }else if (i == 1) {
                        pModels.setAirportName(JSonA.optString(1));
                    }else if (i == 2) {
                        pModels.setAirportCity(JSonA.optString(2));
                    }else if (i == 3) {
                        pModels.setAirportCityCode(JSonA.optString(3));
                    }
                }
                // The airport record is stored under the same code that was set on it, so map key
                // and record code always agree.
                model.getpHashMap().put(key,pModels);
            }

            while (aKeys.hasNext()) { // a 集合
                // The airline code is the key; its array follows the same positional rule as P,
                // with only indexes 0 and 1 used, and a non-array value fails the parse the same
                // way.
                String key2 = aKeys.next().toString();
                JSONArray JSonA = a.optJSONArray(key2);
                AModels aModels =new AModels();
                aModels.setAirCode(key2);
                // An airline array with one entry sets only the full company name; the short name
                // keeps whatever AModels starts with.
                for (int i = 0; i < JSonA.length();i++) {
                    if (i == 0) {
                        aModels.setAirCompany(JSonA.optString(i));
                    }else if (i == 1) {
                        aModels.setAirAbbCompany(JSonA.optString(i));
                    }
                }
                model.getaHashMap().put(key2,aModels);
            }

            while (jKeys.hasNext()) { // j 集合
                // Plane records use the plane number as key; index 0 sets the type and index 1 the
                // type number, and anything after that is ignored.
                String key3 = jKeys.next().toString();
                JSONArray JSonA = j.optJSONArray(key3);
                JModels jModels =new JModels();
                jModels.setPlaneNumber(key3);
                for (int i = 0; i < JSonA.length();i++) {
                    if (i == 0) {
                        jModels.setPlaneType(JSonA.optString(0));
                    }else if (i == 1) {
                        jModels.setPlaneTypeNumber(JSonA.optString(1));
                    }
                }
                model.getjHashMap().put(key3,jModels);
            }

            while (rKeys.hasNext()) { // R 集合 舱位
                // Cabin records need no array: the key is the cabin number and the value's text is
                // the cabin type.
                String key4 = rKeys.next().toString();
                RModels rModels =new RModels();
                rModels.setCabinNumber(key4);
                // get returns whatever value the key holds and toString gives its text, so a
                // string "Y" is stored as "Y" and a number 1 as "1"; an object or array value
                // would be stored as its JSON text.
                rModels.setCabinType(r.get(key4).toString());
                model.getrHashMap().put(key4,rModels);
            }

            while (fKeys.hasNext()) { // F 集合 A B C 分组
                // Each F key is one group; the group keeps the key as its flag code and collects
                // both itineraries and fares read from its object.
                String key5 = fKeys.next().toString();
                FModels fModels =new FModels();
                fModels.setfFlagCode(key5);
                // Logs each group key at error level under a fixed tag, once per group on every
                // call, before the group is parsed.
                Log.e("这是哪个元素",key5+"");
                // Rebuilding from toString accepts the group either as a nested object, whose text
                // is its JSON, or as a string that holds object text; an array or plain text makes
                // the constructor throw JSONException and ends the parse.
                JSONObject FJosn = new JSONObject(f.get(key5).toString());
                Iterator<String> fiKeys = FJosn.keys();
                while (fiKeys.hasNext()) {  // 这是 每个 ABC 分组
                   String key6 = fiKeys.next().toString();  // key 含 S 则为航程，否则为 H 运价
                    // The test is a substring check, so any key with an uppercase S anywhere, not
                    // only at its start, takes the itinerary branch; every other key, whatever its
                    // letters, is parsed as a fare group.
                    if (key6.contains("S")) { // 航程

                        SFModels sfModels =new SFModels();
                        sfModels.setFlightCode(key6);  //  这是分组航程
                        // The same toString-and-reparse step lets the itinerary be a real array or
                        // a string holding array text; any other value throws JSONException.
                        JSONArray FinfoJsArr = new JSONArray(FJosn.get(key6).toString());

                        // Element 0 is a summary row and fills one SFlightModle; every later
                        // element is a list of segment arrays, and all their segments go into the
                        // one S1FlightModle list of this SFModels. With three elements,
                        // sFlightModel gets one entry and S1FlightModle gets the segments of
                        // elements 1 and 2 together, in that order.
                        for (int i =0; i<FinfoJsArr.length(); i++) {
                          // Each element must itself be an array; a non-array element gives null
                          // here and the next length() call throws.
                          JSONArray reArray = FinfoJsArr.optJSONArray(i);
                          if (i == 0){
                              SFlightModle fmodel =new SFlightModle();
                              // The switch maps indexes 0 to 13; a longer summary row is walked to
                              // its end, but later indexes match no case and change nothing.
                              for (int n =0; n<reArray.length(); n ++) {
                                 switch (n) {
                                    case 0:  // AvNumString 大标签编号
                                         fmodel.setAvNumString(reArray.optString(n).toString());
                                        break;
                                    case 1: // FlightinformationString   SZX-DLC 4M8550
                                         fmodel.setFlightinformation(reArray.optString(n).toString());
                                        break;

                                    case 2:  //  NewDepAir  出发城市 拥有五个元素
                                        // CTU 双流 成都双流国际机场 成都 CTU
                                        // 1, NewDepAirCode 三字码
                                        // 2, NewDepAirportAbbName 简称
                                        // 3, NewDepAirportName  全称
                                        // 4, NewDepAirportCity  城市
                                        // 5  NewDepAirportCityCode 城市三字码
                                        JSONArray DepAirReArray = reArray.optJSONArray(n);
                                        // An empty departure array clears all five fields to empty
                                        // strings; a non-empty but shorter one also yields "" for
                                        // the missing tail, because optString returns "" for an
                                        // index past the end.
                                        if (DepAirReArray.length() > 0) {
                                            fmodel.setNewDepAirCode(DepAirReArray.optString(0));
                                            fmodel.setNewDepAirportAbbName(DepAirReArray.optString(1));
                                            fmodel.setNewDepAirportName(DepAirReArray.optString(2));
                                            fmodel.setNewDepAirportCity(DepAirReArray.optString(3));
                                            fmodel.setNewDepAirportCityCode(DepAirReArray.optString(4));
                                        }else{
                                            fmodel.setNewDepAirCode("");
                                            fmodel.setNewDepAirportAbbName("");
                                            fmodel.setNewDepAirportName("");
                                            fmodel.setNewDepAirportCity("");
                                            fmodel.setNewDepAirportCityCode("");
                                        }
                                        break;
                                    case 3:
                                        fmodel.setDepTerminalStr(reArray.optString(n).toString());
                                        break;
                                    case 4:
                                        fmodel.setDepDate(reArray.optString(n).toString());
                                        break;
                                    case 5:
                                        fmodel.setDepTime(reArray.optString(n).toString());
                                        break;
                                    case 6: // 到达
                                        JSONArray ArrAirReArray = reArray.optJSONArray(n);
                                        // Arrival uses the same five-position layout and the same
                                        // empty-array rule as departure.
                                        if (ArrAirReArray.length() > 0) {
                                            fmodel.setNewArrAirCode(ArrAirReArray.optString(0));
                                            fmodel.setNewArrAirportAbbName(ArrAirReArray.optString(1));
                                            fmodel.setNewArrAirportName(ArrAirReArray.optString(2));
                                            fmodel.setNewArrAirportCity(ArrAirReArray.optString(3));
                                            fmodel.setNewArrAirportCityCode(ArrAirReArray.optString(4));
                                        }else{
                                            fmodel.setNewArrAirCode("");
                                            fmodel.setNewArrAirportAbbName("");
                                            fmodel.setNewArrAirportName("");
                                            fmodel.setNewArrAirportCity("");
                                            fmodel.setNewArrAirportCityCode("");
                                        }
                                        break;
                                    case 7:
                                        fmodel.setArrTerminalStr(reArray.optString(n).toString());
                                        break;
                                    case 8:
                                        fmodel.setArrDate(reArray.optString(n).toString());
                                        break;
                                    case 9:
                                        fmodel.setArrTime(reArray.optString(n).toString());
                                        break;
                                    case 10:
                                        // Only the exact string "0" counts as direct; "1", "2" or
                                        // an empty string all set the transfer name to 中转, and the
                                        // raw text is stored as the transfer count in both
                                        // branches.
                                        if (reArray.optString(n).toString().equals("0")) {
                                            fmodel.setTransferName("直达");
                                            fmodel.setTransferNum(reArray.optString(n).toString());
                                        }else{
                                            fmodel.setTransferName("中转");
                                            fmodel.setTransferNum(reArray.optString(n).toString());
                                        }
                                        break;
                                        case 11:
                                            fmodel.setTimeofFlight(reArray.optString(n).toString());
                                            break;
                                        case 12:
                                            fmodel.setTimeStop(reArray.optString(n).toString());
                                            break;
                                        case 13: //  只解析第一个中转点
                                            // Element 13 is a list of transfer points, each point
                                            // an array whose index 0 holds the airport details and
                                            // index 1 the terminal; a non-array here ends the
                                            // parse through the outer catch.
                                            JSONArray TransferAirReArray = reArray.optJSONArray(n);
                                            if (TransferAirReArray.length() > 0) {
                                                JSONArray  realTransferAirArr = TransferAirReArray.optJSONArray(0);
                                                // The airport details are read with optString and
                                                // parsed again, so they may be a nested array, whose
                                                // text is JSON, or a string of array text; text that
                                                // is not an array throws JSONException.
                                                String realArrStr = realTransferAirArr.optString(0).toString();
                                                JSONArray realJsArr =new JSONArray(realArrStr) ;
                                                 if (realJsArr.length() > 0) {
                                                     fmodel.setNewTransferCode(realJsArr.optString(0).toString());
                                                     fmodel.setNewTransferAbbName(realJsArr.optString(1).toString());
                                                     fmodel.setNewTransferName(realJsArr.optString(2).toString());
                                                     fmodel.setNewTransferCity(realJsArr.optString(3).toString());
                                                     fmodel.setNewTransferCityCode(realJsArr.optString(4).toString());
                                                 }else{
                                                     fmodel.setNewTransferCode("");
                                                     fmodel.setNewTransferAbbName("");
                                                     fmodel.setNewTransferName("");
                                                     fmodel.setNewTransferCity("");
                                                     fmodel.setNewTransferCityCode("");
                                                 }
                                                 // The terminal comes from index 1 of the first
                                                 // transfer point and is set whether or not that
                                                 // point's airport array was empty.
                                                 fmodel.setTransferTerminal(realTransferAirArr.optString(1).toString());
                                            }else{
                                                // With no transfer points, only TransferAir and
                                                // TransferTerminal are set to empty strings; the
                                                // five NewTransfer fields are not touched in this
                                                // branch and keep what SFlightModle starts with.
                                                fmodel.setTransferAir("");
                                                fmodel.setTransferTerminal("");
                                            }
                                        break;
                                }
                              }
                              sfModels.getsFlightModel().add(fmodel);
                          }else{ // 如果不等于0就开始遍历其他航线
                               // Each entry k of a later row is one flight segment and gets a
                               // fresh S1FlightModle, so a row with two segments adds two entries
                               // in the order they appear.
                               for (int k = 0; k < reArray.length(); k++) {
                                   JSONArray StopFlightArr =reArray.optJSONArray(k);
                                   S1FlightModle s1FlightModle = new S1FlightModle();
                                   // Positions 0 to 19 are mapped; positions 0, 2, 3 and 10 must
                                   // be nested arrays, because a non-array there gives null and
                                   // length() throws, while every other position is read as text.
                                   for (int m = 0; m < StopFlightArr.length(); m++) {
                                       if (m ==0) {
                                           JSONArray AirlineArr = StopFlightArr.optJSONArray(m);
                                          // The airline array is read as line, company, short
                                          // company name and code; an empty array sets all four to
                                          // empty strings.
                                          if (AirlineArr.length() > 0) {
                                              s1FlightModle.setNewAirline(AirlineArr.optString(0).toString());
                                              s1FlightModle.setNewAirCompany(AirlineArr.optString(1).toString());
                                              s1FlightModle.setNewAirAbbCompany(AirlineArr.optString(2).toString());
                                              s1FlightModle.setNewAirCode(AirlineArr.optString(3).toString());
                                          }else{
                                              s1FlightModle.setNewAirline("");
                                              s1FlightModle.setNewAirCompany("");
                                              s1FlightModle.setNewAirAbbCompany("");
                                              s1FlightModle.setNewAirCode("");
                                          }
                                       }else if(m ==1) {
                                           s1FlightModle.setFlightNumString(StopFlightArr.optString(m).toString());
                                       }else if(m ==2) {
                                           JSONArray DepAirCodeStr = StopFlightArr.optJSONArray(m);
                                           // Departure airport uses the same five-position layout
                                           // as the summary row, with "" for missing trailing
                                           // entries.
                                           if (DepAirCodeStr.length() > 0) {
                                               s1FlightModle.setNewDepAirCode(DepAirCodeStr.optString(0).toString());
                                               s1FlightModle.setNewDepAirportAbbName(DepAirCodeStr.optString(1).toString());
                                               s1FlightModle.setNewDepAirportName(DepAirCodeStr.optString(2).toString());
                                               s1FlightModle.setNewDepAirportCity(DepAirCodeStr.optString(3).toString());
                                               s1FlightModle.setNewDepAirportCityCode(DepAirCodeStr.optString(4).toString());
                                           }else{
                                               s1FlightModle.setNewDepAirCode("");
                                               s1FlightModle.setNewDepAirportAbbName("");
                                               s1FlightModle.setNewDepAirportName("");
                                               s1FlightModle.setNewDepAirportCity("");
                                               s1FlightModle.setNewDepAirportCityCode("");
                                           }
                                       }else if(m ==3) {
                                           JSONArray ArrAirCodeStr = StopFlightArr.optJSONArray(m);
                                           // Arrival airport follows the same layout and
                                           // empty-array rule as departure.
                                           if (ArrAirCodeStr.length() > 0) {
                                               s1FlightModle.setNewArrAirCode(ArrAirCodeStr.optString(0).toString());
                                               s1FlightModle.setNewArrAirportAbbName(ArrAirCodeStr.optString(1).toString());
                                               s1FlightModle.setNewArrAirportName(ArrAirCodeStr.optString(2).toString());
                                               s1FlightModle.setNewArrAirportCity(ArrAirCodeStr.optString(3).toString());
                                               s1FlightModle.setNewArrAirportCityCode(ArrAirCodeStr.optString(4).toString());
                                           }else{
                                               s1FlightModle.setNewArrAirCode("");
                                               s1FlightModle.setNewArrAirportAbbName("");
                                               s1FlightModle.setNewArrAirportName("");
                                               s1FlightModle.setNewArrAirportCity("");
                                               s1FlightModle.setNewArrAirportCityCode("");
                                           }
                                       }else if(m ==4) { // 出发日期
                                           s1FlightModle.setDepDate(StopFlightArr.optString(m).toString());
                                       }else if(m ==5) { // 出发时间
                                           s1FlightModle.setDepTime(StopFlightArr.optString(m).toString());
                                       }else if(m ==6) { // 到达日期
                                           s1FlightModle.setArrDate(StopFlightArr.optString(m).toString());
                                       }else if(m ==7) { // 到达时间
                                           s1FlightModle.setArrTime(StopFlightArr.optString(m).toString());
                                       }else if(m ==8) { // 飞行时间
                                           s1FlightModle.setTimeofFlight(StopFlightArr.optString(m).toString());
                                       }else if(m ==9) { // 机型
                                           s1FlightModle.setPlaneType(StopFlightArr.optString(m).toString());
                                       }else if(m ==10) { // 经停信息
                                           JSONArray IsStopStr = StopFlightArr.optJSONArray(m);
                                           // Stop info is read as count, airport and time at
                                           // positions 0, 1 and 2; an empty array sets all three
                                           // to empty strings.
                                           if (IsStopStr.length() > 0) {
                                               s1FlightModle.setStopNum(IsStopStr.optString(0).toString());
                                               s1FlightModle.setStopAir(IsStopStr.optString(1).toString());
                                               s1FlightModle.setStopTime(IsStopStr.optString(2).toString());
                                           }else{
                                               s1FlightModle.setStopNum("");
                                               s1FlightModle.setStopAir("");
                                               s1FlightModle.setStopTime("");
                                           }
                                       }else if(m ==11) { // 起飞航站楼
                                           s1FlightModle.setDepTerminal(StopFlightArr.optString(m).toString());
                                       }else if(m ==12) { // 到达航站楼
                                           s1FlightModle.setArrTerminal(StopFlightArr.optString(m).toString());
                                       }else if(m ==13) { // 附餐
                                           s1FlightModle.setMealsStr(StopFlightArr.optString(m).toString());
                                       }else if(m ==14) { // 路程
                                           s1FlightModle.setMileage(StopFlightArr.optString(m).toString());
                                       }else if(m ==15) {
                                           s1FlightModle.setPositionlist(StopFlightArr.optString(m).toString());
                                       }else if(m ==16) {
                                           s1FlightModle.setFlyWeekString(StopFlightArr.optString(m).toString());
                                       }else if(m ==17) { // 娱乐设施
                                           s1FlightModle.setEntertainment(StopFlightArr.optString(m).toString());
                                       }else if(m ==18) { // 电子客票
                                           s1FlightModle.setEticket(StopFlightArr.optString(m).toString());
                                       }else if(m ==19) { // 共享航班
                                           s1FlightModle.setSharedflightNum(StopFlightArr.optString(m).toString());
                                       }
                                   }
                                   // The segment is added after all its positions are read, even
                                   // when its array is empty, which yields an S1FlightModle with
                                   // no field set.
                                   sfModels.getS1FlightModle().add(s1FlightModle);
                               }
                          }

                        }
                        // One SFModels per S key is added to the group, after every row of that
                        // itinerary has been read.
                        fModels.getsFModels().add(sfModels);
                    }else{ // H 运价分组
                        HModels hModels =new HModels();
                        hModels.sethFlagCode(key6);
                        // A fare group must be an object or a string holding object text, by the
                        // same reparse rule as the group itself.
                        JSONObject HReJsObj = new JSONObject(FJosn.get(key6).toString());
                        Iterator<String> hiKeys = HReJsObj.keys();
                        // Each inner key is a flight code; it gets one SHModels that ends up
                        // holding exactly one HFlightModle.
                        while (hiKeys.hasNext()) {
                            String key7 = hiKeys.next().toString();
                            SHModels shModels = new SHModels();
                            shModels.setFlightCode(key7);
                            JSONObject HFLightJsObj =new JSONObject(HReJsObj.get(key7).toString());// 开始遍历
                            // One HFlightModle collects every key of this flight's object.
                            // BaseFare and TotalFare set their own fields, and each other key is
                            // read as a fare row, so with two fare rows the second overwrites the
                            // first row's scalar fields while the HH entries of both are appended
                            // to the same list.
                            HFlightModle hFlightModle =new HFlightModle();
                            Iterator<String> hfiKeys = HFLightJsObj.keys();
                            while (hfiKeys.hasNext()) {
                                   String  key8= hfiKeys.next().toString();
                                   // Every value under the flight must be an array, BaseFare and
                                   // TotalFare included; a non-array value gives null and the
                                   // loop's length() call throws.
                                   JSONArray arr = HFLightJsObj.optJSONArray(key8);
                                   switch (key8) {
                                       case "BaseFare": // base 为 [ "306.00", "RMB" ] 拥有两个元素
                                           // Index 0 is the amount and every later index writes
                                           // the currency, so the last element wins:
                                           // ["306.00","RMB"] gives 306.00 and RMB, and a third
                                           // element would replace RMB.
                                           for(int i =0;i<arr.length();i++) {
                                                if (i ==0) {
                                                    hFlightModle.setBase_price(arr.optString(i).toString());
                                                }else{
                                                    hFlightModle.setBase_money_type(arr.optString(i).toString());
                                                }
                                           }
                                           break;
                                       case "TotalFare": // total 为 [ "360.00", "RMB" ] 拥有两个元素
                                           // TotalFare follows the same rule: amount from index 0,
                                           // currency from the last element.
                                           for(int i =0;i<arr.length();i++) {
                                               if (i ==0) {
                                                   hFlightModle.setTotal_price(arr.optString(i).toString());
                                               }else{
                                                   hFlightModle.setTotal_money_type(arr.optString(i).toString());
                                               }
                                           }
                                           break;
                                       default:
                                       // Any key other than BaseFare and TotalFare is read as a
                                       // fare row of up to fifteen positions, 0 to 14; positions 1
                                       // to 4 are nested arrays here, unlike the top-level H
                                       // section, where the same positions are plain strings.
                                       for(int i =0;i<arr.length();i++) {
                                          switch (i) {
                                              case 0: // 票面价
                                                  hFlightModle.setFacePrice(arr.optString(i).toString());
                                                  break;
                                              case 1:
                                                  JSONArray reArray = arr.optJSONArray(i);
                                                  // The airline array is read as line, company, short
                                                  // name and code; an empty array sets all four to
                                                  // empty strings, and a non-array at position 1 gives
                                                  // null so length() throws.
                                                  if (reArray.length() > 0) {
                                                      try {
                                                          hFlightModle.setNewAirline(reArray.optString(0).toString());
                                                          hFlightModle.setNewAirCompany(reArray.optString(1).toString());
                                                          hFlightModle.setNewAirAbbCompany(reArray.optString(2).toString());
                                                          hFlightModle.setNewAirCode(reArray.optString(3).toString());
                                                      }catch (Exception e) {
                                                          e.printStackTrace();
                                                          hFlightModle.setNewAirline("");
                                                          hFlightModle.setNewAirCompany("");
                                                          hFlightModle.setNewAirAbbCompany("");
                                                          hFlightModle.setNewAirCode("");
                                                      }
                                                  }else{
                                                      hFlightModle.setNewAirline("");
                                                      hFlightModle.setNewAirCompany("");
                                                      hFlightModle.setNewAirAbbCompany("");
                                                      hFlightModle.setNewAirCode("");
                                                  }
                                                  break;
                                              case 2:
                                                  JSONArray reArray2 = arr.optJSONArray(i);
                                                  // Departure airport uses the five-position layout of
                                                  // the itinerary rows, and an empty array clears all
                                                  // five fields.
                                                  if (reArray2.length() > 0) {
                                                      try {
                                                          hFlightModle.setNewDepAirCode(reArray2.optString(0).toString());
                                                          hFlightModle.setNewDepAirportAbbName(reArray2.optString(1).toString());
                                                          hFlightModle.setNewDepAirportName(reArray2.optString(2).toString());
                                                          hFlightModle.setNewDepAirportCity(reArray2.optString(3).toString());
                                                          hFlightModle.setNewDepAirportCityCode(reArray2.optString(4).toString());
                                                      }catch (Exception e) {
                                                          e.printStackTrace();
                                                          hFlightModle.setNewDepAirCode("");
                                                          hFlightModle.setNewDepAirportAbbName("");
                                                          hFlightModle.setNewDepAirportName("");
                                                          hFlightModle.setNewDepAirportCity("");
                                                          hFlightModle.setNewDepAirportCityCode("");
                                                      }
                                                  }else{
                                                      hFlightModle.setNewDepAirCode("");
                                                      hFlightModle.setNewDepAirportAbbName("");
                                                      hFlightModle.setNewDepAirportName("");
                                                      hFlightModle.setNewDepAirportCity("");
                                                      hFlightModle.setNewDepAirportCityCode("");
                                                  }
                                                  break;
                                              case 3:
                                                  JSONArray reArray3 = arr.optJSONArray(i);
                                                  // Arrival airport uses the same layout and
                                                  // empty-array rule as departure.
                                                  if (reArray3.length() > 0) {
                                                    try {
                                                        hFlightModle.setNewArrAirCode(reArray3.optString(0).toString());
                                                        hFlightModle.setNewArrAirportAbbName(reArray3.optString(1).toString());
                                                        hFlightModle.setNewArrAirportName(reArray3.optString(2).toString());
                                                        hFlightModle.setNewArrAirportCity(reArray3.optString(3).toString());
                                                        hFlightModle.setNewArrAirportCityCode(reArray3.optString(4).toString());
                                                    }catch (Exception e) {
                                                        e.printStackTrace();
                                                        hFlightModle.setNewArrAirCode("");
                                                        hFlightModle.setNewArrAirportAbbName("");
                                                        hFlightModle.setNewArrAirportName("");
                                                        hFlightModle.setNewArrAirportCity("");
                                                        hFlightModle.setNewArrAirportCityCode("");
                                                    }
                                                  }else{
                                                      hFlightModle.setNewArrAirCode("");
                                                      hFlightModle.setNewArrAirportAbbName("");
                                                      hFlightModle.setNewArrAirportName("");
                                                      hFlightModle.setNewArrAirportCity("");
                                                      hFlightModle.setNewArrAirportCityCode("");
                                                  }
                                                  break;
                                              case 4: // 舱位
                                                  JSONArray reArray4 = arr.optJSONArray(i);
                                                  // Cabin code comes from index 0 and cabin name from
                                                  // index 1; an empty array sets both to empty
                                                  // strings.
                                                  if (reArray4.length() > 0) {
                                                      try {
                                                          hFlightModle.setNewCabinCode(reArray4.optString(0).toString());
                                                          hFlightModle.setNewCabinName(reArray4.optString(1).toString());
                                                      }catch (Exception e) {
                                                          e.printStackTrace();
                                                          hFlightModle.setNewCabinCode("");
                                                          hFlightModle.setNewCabinName("");
                                                      }

                                                  }else{
                                                      hFlightModle.setNewCabinCode("");
                                                      hFlightModle.setNewCabinName("");
                                                  }
                                                  break;
                                              case 5: // 舱位类型
                                                  hFlightModle.setCabinType(arr.optString(i).toString());
                                                  break;
                                              case 6:
                                                  hFlightModle.setSignString(arr.optString(i).toString());
                                                  break;
                                              case 7: // 来源
                                                  hFlightModle.setPricesources(arr.optString(i).toString());
                                                  break;
                                              case 8:
                                                  hFlightModle.setFreightbase(arr.optString(i).toString());
                                                  break;
                                              case 9: // 货币类型
                                                  hFlightModle.setCurrencytype(arr.optString(i).toString());
                                                  break;
                                              case 10:
                                                  hFlightModle.setPassengersNum(arr.optString(i).toString());
                                                  break;
                                              case 11:
                                                  // Position 11 must be a JSON object mapping price
                                                  // codes to [amount, currency] arrays; each key gives
                                                  // one HHFlightModle appended in key order, and a
                                                  // missing object or a non-array value ends the
                                                  // parse.
                                                  JSONObject HH = arr.optJSONObject(i);
                                                  Iterator<String> hhKeys = HH.keys();
                                                  while (hhKeys.hasNext()) {
                                                      String key9 = hhKeys.next().toString();
                                                      JSONArray arr9 = HH.optJSONArray(key9);
                                                      HHFlightModle hhFlightModle =new HHFlightModle();
                                                      hhFlightModle.setPriceCode(key9);
                                                      // As with BaseFare, index 0 is the amount and every
                                                      // later index writes the currency, so the last
                                                      // element decides it.
                                                      for (int m = 0;m<arr9.length();m++) {
                                                          if (m ==0) {
                                                              hhFlightModle.setPriceString(arr9.optString(m).toString());
                                                              // 价格须为数字，否则抛出异常终止解析
                                                              Double.parseDouble(hhFlightModle.getPriceString());
                                                          }else{
                                                              hhFlightModle.setCurrencyType(arr9.optString(m).toString());
                                                          }
                                                      }
                                                      // Every key in HH makes this same lookup and writes
                                                      // the same value. For example, an XT of ["45.00",
                                                      // ...] gives a taxation of "45". If HH has no "XT"
                                                      // array, the fare has no such tax, a taxation of "0".
                                                      hFlightModle.setTaxation(HH.optJSONArray("XT") == null ? "0" : HH.optJSONArray("XT").optString(0).replace(".00",""));   // XT 税费
                                                      hFlightModle.getHhFlightModle().add(hhFlightModle);
                                                  }
                                                  break;
                                              case 12:
                                                  hFlightModle.setMaincarrier(arr.optString(i).toString());
                                                  break;
                                              case 13: // Ticket
                                                  hFlightModle.setTicket(arr.optString(i).toString());
                                                  break;
                                              case 14: // otherString
                                                  hFlightModle.setOtherString(arr.optString(i).toString());
                                                  break;
                                          }
                                       }
                                   }
                            }

                            // The flight's single HFlightModle is added once all its keys are
                            // read, and only then is its SHModels added to the fare group.
                            shModels.gethFlightModel().add(hFlightModle);
                            hModels.getsHModels().add(shModels);
                        }
                        // Itineraries and fares of a group sit in two separate lists, so the order
                        // in which S and non-S keys appeared in the group is not kept.
                        fModels.getsHFModels().add(hModels);
                    }
                }
                // The group is appended to FList only after all its keys parse, so FList never
                // holds a half-read group.
                model.getFList().add(fModels);  // 就是航线 集合
            }

            // Top-level H groups use the same object-of-flights-of-fares layout as the fare branch
            // inside F, but go into HList with no itinerary attached.
            while (hKeys.hasNext()) {
                String key6 = hKeys.next().toString();
                HModels hAgeModels =new HModels();
                hAgeModels.sethFlagCode(key6);

                // The group value may be an object or a string of object text, under the same
                // reparse rule as F.
                JSONObject hAgeJson = new JSONObject(h.get(key6).toString());
                Iterator<String> hAgeiKeys = hAgeJson.keys();
                while (hAgeiKeys.hasNext()) {
                    String key7 = hAgeiKeys.next().toString();
                    SHModels shModels = new SHModels();
                    shModels.setFlightCode(key7);
                    JSONObject HFLightJsObj =new JSONObject(hAgeJson.get(key7).toString());// 开始遍历
                    // As in F, one HFlightModle per flight code collects all of that flight's
                    // keys, so a later fare row overwrites earlier scalar fields.
                    HFlightModle hFlightModle =new HFlightModle();
                    Iterator<String> hfAgeiKeys = HFLightJsObj.keys();
                    while (hfAgeiKeys.hasNext()) {
                        String  key8= hfAgeiKeys.next().toString();
                        // Every value must be an array here too; a non-array gives null and ends
                        // the parse when the loop calls length().
                        JSONArray arr = HFLightJsObj.optJSONArray(key8);
                        switch (key8) {
                            case "BaseFare": // base 为 [ "306.00", "RMB" ] 拥有两个元素
                                for(int i =0;i<arr.length();i++) {
                                    if (i ==0) {
                                        hFlightModle.setBase_price(arr.optString(i).toString());
                                    }else{
                                        hFlightModle.setBase_money_type(arr.optString(i).toString());
                                    }
                                }
                                break;
                            case "TotalFare": // total 为 [ "360.00", "RMB" ] 拥有两个元素
                                for(int i =0;i<arr.length();i++) {
                                    if (i ==0) {
                                        hFlightModle.setTotal_price(arr.optString(i).toString());
                                    }else{
                                        hFlightModle.setTotal_money_type(arr.optString(i).toString());
                                    }
                                }
                                break;
                            default:
                                // Positions 1 to 4 are stored as plain strings through optString
                                // here; if a nested array arrives there, its JSON text is stored
                                // whole instead of being split into fields.
                                for(int i =0;i<arr.length();i++) {
                                    switch (i) {
                                        case 0: // 票面价
                                            hFlightModle.setFacePrice(arr.optString(i).toString());
                                            break;
                                        case 1:
                                            // Position 1 fills the plane company field rather than
                                            // the four airline fields that the F branch sets at
                                            // this position.
                                            hFlightModle.setPlanecompany(arr.optString(i).toString());
                                            break;
                                        case 2:
                                            hFlightModle.setDepAirString(arr.optString(i).toString());
                                            break;
                                        case 3:
                                            hFlightModle.setArrAirString(arr.optString(i).toString());
                                            break;
                                        case 4: // 舱位
                                            // The cabin code is a single string here, set through
                                            // setCabinCode rather than the code-and-name pair used
                                            // in F.
                                            hFlightModle.setCabinCode(arr.optString(i).toString());
                                            break;
                                        case 5: // 舱位类型
                                            hFlightModle.setCabinType(arr.optString(i).toString());
                                            break;
                                        case 6:
                                            hFlightModle.setSignString(arr.optString(i).toString());
                                            break;
                                        case 7: // 来源
                                            hFlightModle.setPricesources(arr.optString(i).toString());
                                            break;
                                        case 8:
                                            hFlightModle.setFreightbase(arr.optString(i).toString());
                                            break;
                                        case 9: // 货币类型
                                            hFlightModle.setCurrencytype(arr.optString(i).toString());
                                            break;
                                        case 10:
                                            hFlightModle.setPassengersNum(arr.optString(i).toString());
                                            break;
                                        case 11:
                                            // The HH object follows the same rule as in F: one
                                            // HHFlightModle per price code, a numeric amount
                                            // required, and a missing object ending the parse.
                                            JSONObject HH = arr.optJSONObject(i);
                                            Iterator<String> hhKeys = HH.keys();
                                            while (hhKeys.hasNext()) {
                                                String key9 = hhKeys.next().toString();
                                                JSONArray arr9 = HH.optJSONArray(key9);
                                                HHFlightModle hhFlightModle =new HHFlightModle();
                                                hhFlightModle.setPriceCode(key9);
                                                for (int m = 0;m<arr9.length();m++) {
                                                    if (m ==0) {
                                                        hhFlightModle.setPriceString(arr9.optString(m).toString());
                                                        // 价格须为数字，否则抛出异常终止解析
                                                        Double.parseDouble(hhFlightModle.getPriceString());
                                                    }else{
                                                        hhFlightModle.setCurrencyType(arr9.optString(m).toString());
                                                    }
                                                }
                                                // The same XT rule applies here. A missing "XT"
                                                // array gives a taxation of "0".
                                                hFlightModle.setTaxation(HH.optJSONArray("XT") == null ? "0" : HH.optJSONArray("XT").optString(0).replace(".00",""));   // XT 税费
                                                hFlightModle.getHhFlightModle().add(hhFlightModle);
                                            }

                                            break;
                                        case 12:
                                            hFlightModle.setMaincarrier(arr.optString(i).toString());
                                            break;
                                        case 13: // Ticket
                                            hFlightModle.setTicket(arr.optString(i).toString());
                                            break;
                                        case 14: // otherString
                                            hFlightModle.setOtherString(arr.optString(i).toString());
                                            break;
                                    }
                                }
                        }
                    }
                    // The flight's HFlightModle is added once after all its keys, so each SHModels
                    // here also holds exactly one.
                    shModels.gethFlightModel().add(hFlightModle);
                    hAgeModels.getsHModels().add(shModels);
                }
                // Each top-level H key adds one HModels to HList, after all of its flights have
                // parsed.
                model.getHList().add(hAgeModels);
            }
        } catch (Exception e) {
            // Every exception in the method ends up here and reaches the caller as a
            // JSONException, which it handles as a malformed answer, so a failed parse is not
            // taken for an empty or complete result.
            e.printStackTrace();
            throw new JSONException(e.toString());
        }
        // Reached only when all six sections parsed without an exception, so the four maps and two
        // lists come back fully built in a single pass.
        return  model;
    }
}
