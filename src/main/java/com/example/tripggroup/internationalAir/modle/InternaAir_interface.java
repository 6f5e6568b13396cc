/*
 * Turns a flight-search JSON response into an InternationalModle. internationJson checks Code
 * first. It then walks the six sections of Result in a fixed order: P, A, J and R into keyed maps,
 * F into a key-sorted list of FModle, and H into a list of HModle. Inside each section, array
 * positions decide which field a value goes to. JSON and number errors are caught in one place, so
 * the caller gets a model instead of an exception. That model is empty when Code is not "0", and
 * is filled up to the failing point when parsing stops partway.
 */
package com.example.tripggroup.internationalAir.modle;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InternaAir_interface {
    /**
     * A malformed response string makes the JSONObject constructor throw; the catch below handles
     * it, and the still-empty model is returned.
     */
    public InternationalModle  internationJson(String json){

        InternationalModle modleIn=new InternationalModle();
        PModle pModle;
        AModle aModle;
        JModel jModel;
        RModle rModle;
        FModle fModle;
        HModle hModle;
        H1Modle h1Modle;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String codeString = jsonObject.getString("Code");
            jsonObject.getString("Message");
            // Result is read before Code is tested, so a response without Result throws instead of
            // reaching the no-result log. The returned model is empty either way.
            JSONObject object1 = jsonObject.getJSONObject("Result");
            // Code is compared as text. Only "0" starts the parse; values such as "1" or "00" just
            // log.
            if (codeString.equals("0")) {

                // All six sections must be present as objects. A missing one throws here, before
                // any map is filled, so the result stays empty.
                JSONObject plistobJsonObject = object1.getJSONObject("P");
                JSONObject alistJsonObject = object1.getJSONObject("A");
                JSONObject jlistJsonObject = object1.getJSONObject("J");
                JSONObject rlistJsonObject = object1.getJSONObject("R");
                JSONObject flistJsonObject = object1.getJSONObject("F");
                JSONObject hlistJsonObject = object1.getJSONObject("H");

                Iterator<String> plist = plistobJsonObject.keys();
                Iterator<String> alist = alistJsonObject.keys();
                Iterator<String> jlist = jlistJsonObject.keys();
                Iterator<String> rlist = rlistJsonObject.keys();
                Iterator<String> flist = flistJsonObject.keys();
                Iterator<String> hlist = hlistJsonObject.keys();




                modleIn=new InternationalModle();


                //Plist
                while (plist.hasNext()) {
                    String nString = plist.next().toString();
                    JSONArray mArray = plistobJsonObject.getJSONArray(nString);
                    pModle=new PModle();
                    // Looping to the array's length and testing the index reads only the positions
                    // that exist. A short array therefore leaves trailing fields null instead of
                    // throwing, and positions past 3 are ignored.
                    for (int j = 0; j < mArray.length(); j++) {
                        if (j == 0) {
                            String allName = mArray.getString(0);
                            pModle.nameAir=allName;

                        } else if (j == 1) {
                            String cityName = mArray.getString(1);
                            pModle.allNameAir=cityName;
                        } else if (j == 2) {
                            String cName = mArray.getString(2);
                            pModle.cityName=cName;

                        }else if (j == 3) {
                            String cityCode = mArray.getString(3);
                            pModle.cityCode=cityCode;

                        }
                    }
                    // Keys of a JSONObject are unique, so each P key is stored exactly once.
                    modleIn.pHashMap.put(nString, pModle);
                }


                //Alist
                while (alist.hasNext()) {
                    String nString = alist.next().toString();
                    JSONArray mArray = alistJsonObject.getJSONArray(nString);
                    // Position 0 becomes carrierAllName and position 1 becomes carrierName; any
                    // further positions are skipped.
                    aModle=new AModle();
                    for (int j = 0; j < mArray.length(); j++) {
                        if (j == 0) {
                            String allName = mArray.getString(j);
                            aModle.carrierAllName=allName;
                        } else if (j == 1) {
                            String cityName = mArray.getString(j);
                            aModle.carrierName=cityName;
                        }
                    }
                    modleIn.aHashMap.put(nString, aModle);
                }

                //Jlist

                while (jlist.hasNext()) {
                    String nString = jlist.next().toString();
                    JSONArray mArray = jlistJsonObject.getJSONArray(nString);
                    // Only airFullName (position 0) and airName (position 1) are filled here.
                    jModel=new JModel();
                    for (int j = 0; j < mArray.length(); j++) {
                        if (j == 0) {
                            String allName = mArray.getString(0);
                            jModel.airFullName=allName;

                        } else if (j == 1) {
                            String cityName = mArray.getString(1);
                            jModel.airName=cityName;
                        }
                    }
                    modleIn.jHashMap.put(nString, jModel);
                }

                //Rlist
                while (rlist.hasNext()) {
                    // The loop key is used only as the map key. B, E, ES and F are read from R
                    // itself on every pass, so every entry gets the same four values. For example,
                    // R = {B:x, E:y, ES:z, F:w} yields four entries, keyed B, E, ES and F, each
                    // holding x, y, z and w. If any of the four keys is missing, getString throws.
                    String nString = rlist.next().toString();
                    rModle=new RModle();
                    String B = rlistJsonObject.getString("B");
                    rModle.cabinB=B;
                    String E = rlistJsonObject.getString("E");
                    rModle.cabinE=E;
                    String ES = rlistJsonObject.getString("ES");
                    rModle.cabinES=ES;
                    String F = rlistJsonObject.getString("F");
                    rModle.cabinF=F;
                    modleIn.rHashMap.put(nString, rModle);
                }


                // Flist

                List<String> fList = new ArrayList<String>();
                while (flist.hasNext()) {
                    String sss = flist.next().toString();
                    fList.add(sss);
                }
                // Sorting the keys as strings sets the order of fmodleList. For example, keys "2",
                // "10" and "1" come out as "1", "10", "2", not in numeric order.
                Collections.sort(fList);


                for (int f = 0; f < fList.size(); f++) {
                    // Each F key gives one FModle. Its inner keys are sorted in the same way, and
                    // each inner key becomes one S1Modle.
                    JSONObject fObject1 = flistJsonObject.getJSONObject(fList.get(f));
                    Iterator<String> flist1 = fObject1.keys();
                    fModle=new FModle();
                    List<String> fList1 = new ArrayList<String>();
                    while (flist1.hasNext()) {
                        String sss = flist1.next().toString();
                        fList1.add(sss);
                    }
                    Collections.sort(fList1);

                    for (int f1 = 0; f1 < fList1.size(); f1++) {
                        JSONArray arrayMarr = fObject1.getJSONArray(fList1
                                .get(f1));
                        S1Modle s1Modle=new S1Modle();
                        // Every element of arrayMarr is read as an array, so a non-array element
                        // throws. Position 0 fills the S1FlightCityModle and position 1 fills the
                        // leg list; later positions are read but not used.
                        for (int f1ai = 0; f1ai < arrayMarr.length(); f1ai++) {
                            JSONArray arrays = arrayMarr.getJSONArray(f1ai);
                            if (f1ai == 0) {
                                S1FlightCityModle sModle=new S1FlightCityModle();
                                // Positions 0 to 13 map in order to the city-level fields.
                                // Positions 10 and 13 need the extra handling below.
                                for (int ii = 0; ii < arrays.length(); ii++) {
                                    if(ii==0){
                                        sModle.avNumString=arrays.getString(ii).toString();
                                    }  else if(ii==1){
                                        sModle.flightinformation=arrays.getString(ii).toString();
                                    }    else if(ii==2){
                                        sModle.depAirCode=arrays.getString(ii).toString();
                                    }  else if(ii==3){
                                        sModle.depTerminalStr=arrays.getString(ii).toString();
                                    }    else if(ii==4){
                                        sModle.depDate=arrays.getString(ii).toString();;
                                    }  else if(ii==5){
                                        sModle.depTime=arrays.getString(ii).toString();;
                                    }    else if(ii==6){
                                        sModle.arrAriCode=arrays.getString(ii).toString();;
                                    }  else if(ii==7){
                                        sModle.arrTerminalStr=arrays.getString(ii).toString();;
                                    }    else if(ii==8){
                                        sModle.arrDate=arrays.getString(ii).toString();
                                    }  else if(ii==9){
                                        sModle.arrTime=arrays.getString(ii).toString();
                                    }    else if(ii==10){
                                        // The raw value is kept in transferNum. "0" selects the
                                        // label 直达, and any other value, such as "1", selects 中转.
                                        if(arrays.getString(ii).toString().equals("0")){
                                            sModle.transferName="直达";
                                            sModle.transferNum=arrays.getString(ii).toString();
                                        }else{
                                            sModle.transferName="中转";
                                            sModle.transferNum=arrays.getString(ii).toString();
                                        }

                                    }  else if(ii==11){
                                        sModle.timeofFlight=arrays.getString(ii).toString();
                                    }     else if(ii==12){
                                        sModle.timeStop=arrays.getString(ii).toString();
                                    }    else if(ii==13){
                                        // Position 13 is an array of arrays, and only its first
                                        // entry is read; that entry needs at least two elements.
                                        // An empty array stores empty strings, so readers get ""
                                        // instead of null.
                                        JSONArray arrayMarr1 = arrays.getJSONArray(ii);
                                        if(arrayMarr1.length()>0) {
                                            JSONArray a1=arrayMarr1.getJSONArray(0);
                                            sModle.transferAir=a1.getString(0).toString();
                                            sModle.transferTerminal=a1.getString(1).toString();
                                        }else{
                                            sModle.transferAir="";
                                            sModle.transferTerminal="";
                                        }

                                    }


                                }

                                // Assigned only when arrayMarr has a position 0. For an empty
                                // arrayMarr this line is never reached.
                                s1Modle.s1FlightCityModle=sModle;
                            } else if (f1ai ==1) {
                                //航班信息
                                JSONArray arrayMarr1 = arrayMarr.getJSONArray(f1ai);
                                // Position 1 holds one array for each leg, and each leg becomes an
                                // S1FlightModle appended in response order.
                                for(int i=0;i<arrayMarr1.length();i++){
                                    JSONArray arrays1 = arrayMarr1.getJSONArray(i);
                                    S1FlightModle s1FlightModle=new S1FlightModle();
                                    // Positions 0 to 19 map in order to the leg fields. Position
                                    // 10 is a nested stop array, handled below.
                                    for(int i1=0;i1<arrays1.length();i1++){
                                        if(i1==0){
                                            s1FlightModle.airline=arrays1.getString(i1).toString();
                                        }  else if(i1==1){
                                            s1FlightModle.flightNumString=arrays1.getString(i1).toString();
                                        }    else if(i1==2){
                                            s1FlightModle.depAirCode=arrays1.getString(i1).toString();;
                                        }  else if(i1==3){
                                            s1FlightModle.arrAirCode=arrays1.getString(i1).toString();;
                                        }    else if(i1==4){
                                            s1FlightModle.depDate=arrays1.getString(i1).toString();;
                                        }  else if(i1==5){
                                            s1FlightModle.depTime=arrays1.getString(i1).toString();;
                                        }    else if(i1==6){
                                            s1FlightModle.arrDate=arrays1.getString(i1).toString();;
                                        }  else if(i1==7){
                                            s1FlightModle.arrTime=arrays1.getString(i1).toString();;
                                        }    else if(i1==8){
                                            s1FlightModle.timeofFlight=arrays1.getString(i1).toString();
                                        }  else if(i1==9){
                                            s1FlightModle.planeType=arrays1.getString(i1).toString();
                                        }    else if(i1==10){
                                            JSONArray arrayMarr2 = arrays1.getJSONArray(i1);
                                            // A non-empty stop array must hold at least three
                                            // elements, read into stopNum, stopAir and stopTime;
                                            // otherwise getString throws and the parse ends. An
                                            // empty stop array stores empty strings.
                                            if(arrayMarr2.length()>0) {
                                                s1FlightModle.stopNum=arrayMarr2.getString(0).toString();
                                                s1FlightModle.stopAir=arrayMarr2.getString(1).toString();
                                                s1FlightModle.stopTime=arrayMarr2.getString(2).toString();
                                            }else{
                                                s1FlightModle.stopNum="";
                                                s1FlightModle.stopAir="";
                                                s1FlightModle.stopTime="";
                                            }

                                        }  else if(i1==11){
                                            s1FlightModle.depTerminal=arrays1.getString(i1).toString();
                                        }      else if(i1==12){
                                            s1FlightModle.arrTerminal=arrays1.getString(i1).toString();
                                        }  else if(i1==13){
                                            s1FlightModle.mealsStr=arrays1.getString(i1).toString();
                                        }      else if(i1==14){
                                            s1FlightModle.mileage=arrays1.getString(i1).toString();
                                        }  else if(i1==15){
                                            s1FlightModle.positionlist=arrays1.getString(i1).toString();
                                        }      else if(i1==16){
                                            s1FlightModle.flyWeekString=arrays1.getString(i1).toString();
                                        }  else if(i1==17){
                                            s1FlightModle.entertainment=arrays1.getString(i1).toString();
                                        }    else if(i1==18){
                                            s1FlightModle.eticket=arrays1.getString(i1).toString();
                                        }  else if(i1==19){
                                            s1FlightModle.sharedflightNum=arrays1.getString(i1).toString();
                                        }
                                    }


                                    s1Modle.s1FlightModlesList.add(s1FlightModle);
                                }
                            }
                        }

                        // S1Modle entries are appended in sorted inner-key order, and the FModle
                        // below is appended in sorted outer-key order.
                        fModle.s1ModlesList.add(s1Modle);
                    }

                    modleIn.fmodleList.add(fModle);
                }


                //Hlist
                while (hlist.hasNext()) {
                    // H has three levels. Each outer key gives an HModle, each key inside it gives
                    // one H1Modle entry, and each innermost key holds an array.
                    String nString = hlist.next().toString();
                    JSONObject obj = hlistJsonObject
                            .getJSONObject(nString);
                    Iterator<String> hlist1 = obj.keys();
                    hModle=new HModle();
                    while (hlist1.hasNext()) {
                        String hString = hlist1.next().toString();
                        JSONObject obj1 = obj.getJSONObject(hString);
                        Iterator<String> hlist2 = obj1.keys();
                        // BaseFare and TotalFare write into the H1Modle created by the most recent
                        // other key. Such a key must therefore come first; if it does not, h1Modle
                        // is still null, the write throws, and the catch ends the parse.
                        h1Modle=null;
                        while (hlist2.hasNext()) {
                            String h1String = hlist2.next().toString();



                            JSONArray h1sArray = obj1.getJSONArray(h1String);
                            // For BaseFare, position 0 is the price and every later position
                            // overwrites base_money_type.
                            if(h1String.equals("BaseFare")){
                                for (int j = 0; j < h1sArray.length(); j++) {
                                    if (j == 0) {
                                        h1Modle.base_price=h1sArray.getString(j).toString();
                                    } else {
                                        h1Modle.base_money_type=h1sArray.getString(j).toString();
                                    }
                                }
                            }else if(h1String.equals("TotalFare")){
                                // TotalFare follows the same pattern as BaseFare, writing into
                                // total_price and total_money_type.
                                for (int j = 0; j < h1sArray.length(); j++) {
                                    if (j == 0) {
                                        h1Modle.total_price=h1sArray.getString(j).toString();;
                                    } else {
                                        h1Modle.total_money_type=h1sArray.getString(j).toString();;
                                    }
                                }
                            }else{
                                // Any other key starts a new H1Modle. If the middle object has
                                // several such keys, only the last one created reaches the list
                                // below.
                                h1Modle=new H1Modle();
                                for (int j = 0; j < h1sArray.length(); j++) {
                                    if (j == 0) {
                                        h1Modle.facePrice=h1sArray.getString(j).toString();
                                    } else if (j == 1) {
                                        h1Modle.planecompany=h1sArray.getString(j).toString();
                                    } else if (j == 2) {
                                        h1Modle.depAirString=h1sArray.getString(j).toString();
                                    } else if (j == 3) {
                                        h1Modle.arrAirString=h1sArray.getString(j).toString();
                                    } else if (j == 4) {
                                        h1Modle.cabinCode=h1sArray.getString(j).toString();
                                    } else if (j == 5) {
                                        h1Modle.cabinType=h1sArray.getString(j).toString();
                                    } else if (j == 6) {
                                        h1Modle.signString=h1sArray.getString(j).toString();
                                    } else if (j == 7) {
                                        h1Modle.pricesources=h1sArray.getString(j).toString();
                                    } else if (j == 8) {
                                        h1Modle.freightbase=h1sArray.getString(j).toString();
                                    } else if (j == 9) {
                                        h1Modle.currencytype=h1sArray.getString(j).toString();
                                    } else if (j == 10) {
                                        h1Modle.passengersNum=h1sArray.getString(j).toString();
                                    } else if (j == 11) {
                                        //税费
                                        JSONObject hobj4=h1sArray.getJSONObject(11);
                                        // Position 11 is an object of tax entries. Each key
                                        // becomes an HH1Modle, stored in hh1hashMap under the same
                                        // key.
                                        Iterator<String> hlist4 = hobj4.keys();
                                        while (hlist4.hasNext()) {
                                            String key1= hlist4.next().toString();
                                            JSONArray h1sArray4 = hobj4.getJSONArray(key1);
                                            HH1Modle hh1Modle=new HH1Modle();
                                            // Position 0 is the amount; each later position
                                            // overwrites currencyType.
                                            for (int k = 0; k < h1sArray4.length(); k++) {

                                                if(k==0){
                                                    hh1Modle.priceString=h1sArray4.getString(k).toString();
                                                    // Throws if the price is not a number once
                                                    // ".00" is removed, and that aborts the rest of
                                                    // the parse.
                                                    Double.parseDouble(hh1Modle.priceString.replace(".00", ""));
                                                }else{
                                                    hh1Modle.currencyType=h1sArray4.getString(k).toString();
                                                }
                                            }

                                            //计算税费
                                            JSONArray xtArray = hobj4.optJSONArray("XT");
                                            // optJSONArray returns null when XT is absent or is
                                            // not an array, and taxation is then left unchanged.
                                            // This block runs once per tax key and gives the same
                                            // result each time.
                                            if (xtArray != null) {
                                                String string_taxation = xtArray.getString(0).replace(".00", "");

                                                h1Modle.taxation=string_taxation;
                                            }

                                            h1Modle.hh1hashMap.put(key1, hh1Modle);
                                        }

                                    }  else if(j==12){
                                        h1Modle.maincarrier=h1sArray.getString(j).toString();
                                    }  else if(j==13){
                                        h1Modle.ticket=h1sArray.getString(j).toString();
                                    }  else if(j==14){
                                        h1Modle.otherString=h1sArray.getString(j).toString();
                                    }
                                }
                            }



                        }
                        // One entry is added for each middle key. If that key's object was empty,
                        // h1Modle is still null and a null entry is added.
                        hModle.h1listH1Modles.add(h1Modle);
                    }
                    modleIn.hModlelist.add(hModle);
                }
            }else{
                // For a non-zero Code nothing is parsed, and the empty model is returned.
                Log.e("查询无结果--","查询无结果");
            }

        }catch (Exception ex){
            // Parsing stops at the first exception, but maps and lists filled before it stay in
            // modleIn. For example, a bad tax amount in H leaves P, A, J, R and F complete and H
            // partial. The model's code field is not changed here, so it still reads "0".
            ex.printStackTrace();

        }
        return modleIn;
    }
}
