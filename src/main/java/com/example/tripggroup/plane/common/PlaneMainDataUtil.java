/*
 * Turns a list of flight-history groups into date strings and day counts for the one-way and
 * round-trip search screens. Each method reads the flight date of the first entry, and for round
 * trips the second entry, of the group at pos. It turns slashes into dashes and cuts a time suffix
 * ending in "0:00:00" down to the first 10 characters. Most failures fall back to today's date
 * from DateUtils.getCurrentDate2.
 */
package com.example.tripggroup.plane.common;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.plane.model.PlaneHistoryNewModel;
import com.example.tripggroup.tools.sort.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaneMainDataUtil {
    //单程的计算
    public static long getDayCount(List<ArrayList<PlaneHistoryNewModel>> modelList, int pos) {
        String startString = "";
        String endString = "";
        if (modelList.size() > 0) {
            try {
                startString = modelList.get(pos).get(0).getFlightDate().replace("/", "-");
                if (startString.endsWith("0:00:00")) {
                    startString = startString.substring(0, 10);
                }
            } catch (Exception e) {
                startString = DateUtils.getCurrentDate2();
            }
            endString = DateUtils.getCurrentDate2();
        }
        long days = HMPublicMethod.getDays(startString, endString);
        return days;
    }
    /**
     * Returns "start,end", where end is one day after start. end is set only when the suffix was
     * cut; otherwise it stays empty, giving e.g. "yyyy-MM-dd 10:30,". An empty list returns ",".
     */
    public static String getOwNewDate(List<ArrayList<PlaneHistoryNewModel>> modelList, int pos) {
        String startString = "";
        String endString = "";
        if (modelList.size() > 0) {
            try {
                startString = modelList.get(pos).get(0).getFlightDate().replace("/", "-");
                if (startString.endsWith("0:00:00")) {
                    startString = startString.substring(0, 10);
                    endString = HMPublicMethod.getDateStr(startString, 1);
                }
            } catch (Exception e) {
                startString = DateUtils.getCurrentDate2();
                endString = HMPublicMethod.getDateStr(DateUtils.getCurrentDate2(), 1);
            }
        }
        return startString+","+endString;
    }
    //往返的计算
    public static  long getRTDayCount(List<ArrayList<PlaneHistoryNewModel>> modelList, int pos) {
        String startString = "";
        String endString = "";
        if (modelList.size() > 0) {
            try{
                startString = modelList.get(pos).get(0).getFlightDate().replace("/", "-");
                if(startString.endsWith("0:00:00")){
                    startString=startString.substring(0,10);
                }
                endString = modelList.get(pos).get(1).getFlightDate().replace("/", "-");
            }catch (Exception e){
                // If reading either entry fails, the count uses whatever was set so far, such as a
                // departure date with an empty return date.
                return HMPublicMethod.getDays(endString, startString);
            }

            try{
                if(endString.endsWith("0:00:00")){
                    endString=endString.substring(0,10);
                }

            }catch (Exception e){

            }
        }
        return HMPublicMethod.getDays(endString, startString);
    }
    /**
     * Both dates are cut to 10 characters if either has the suffix. A string shorter than 10 then
     * throws, and the catch falls back to today and tomorrow.
     */
    public static String getRtNewDate(List<ArrayList<PlaneHistoryNewModel>> modelList, int pos) {
        String startString = "";
        String endString = "";
        if (modelList.size() > 0) {
            try {
                startString = modelList.get(pos).get(0).getFlightDate().replace("/", "-");
                endString = modelList.get(pos).get(1).getFlightDate().replace("/", "-");
                if (startString.endsWith("0:00:00") || endString.endsWith("0:00:00")) {
                    startString = startString.substring(0, 10);
                    endString = endString.substring(0, 10);
                }
            } catch (Exception e) {
                startString = DateUtils.getCurrentDate2();
                endString = HMPublicMethod.getDateStr(DateUtils.getCurrentDate2(), 1);
            }
        }
        return startString+","+endString;
    }
}
