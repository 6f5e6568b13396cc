/*
 * Holds a list of stations, each described by five string fields for its name, pinyin,
 * abbreviation, pinyin index and airport. There is no logic, so every getter returns the stored
 * reference and every setter replaces it without checks.
 */
package com.example.tripggroup.reserveCar.model;

import java.util.List;

public class City {

    /**
     * Null until setStationList runs; the getter hands out this same list, so changes made by
     * callers show up here.
     */
    private List<StationListBean> StationList;

    public List<StationListBean> getStationList() {
        return StationList;
    }

    public void setStationList(List<StationListBean> StationList) {
        this.StationList = StationList;
    }

    /**
     * Static, so stations can be built without an enclosing City; all its fields start null.
     */
    public static class StationListBean {

        private String Station;
        private String PinYin;
        private String Abbreviation;
        private String PyIndex;
        private String AirPort;

        public String getStation() {
            return Station;
        }

        public void setStation(String Station) {
            this.Station = Station;
        }

        public String getPinYin() {
            return PinYin;
        }

        public void setPinYin(String PinYin) {
            this.PinYin = PinYin;
        }

        public String getAbbreviation() {
            return Abbreviation;
        }

        public void setAbbreviation(String Abbreviation) {
            this.Abbreviation = Abbreviation;
        }

        public String getPyIndex() {
            return PyIndex;
        }

        public void setPyIndex(String PyIndex) {
            this.PyIndex = PyIndex;
        }

        public String getAirPort() {
            return AirPort;
        }

        public void setAirPort(String AirPort) {
            this.AirPort = AirPort;
        }
    }
}
