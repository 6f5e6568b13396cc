/*
 * Holds one row of an international order list: identifiers, status names, the cancel, change and
 * return markers, the price, and a list of inner NewPassengers records. Each record has a name,
 * certificate code, routes and insurance. All scalar fields are unchecked Strings, and passengers
 * starts null until setPassengers is called.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class InternationalOrderListModel implements  Serializable {

    private String uuidshort;
    private String order_no;
    private String out_no;
    private String order_status_name;
    private String client_status_name;
    private String iscancel;
    private String ischange;
    private String isreturn;
    private String order_price;
    /**
     * Null by default, so code reading getPassengers must handle null as well as an empty list.
     */
    private List<NewPassengers> passengers;

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUuidshort() {
        return uuidshort;
    }

    public void setUuidshort(String uuidshort) {
        this.uuidshort = uuidshort;
    }

    public String getOut_no() {
        return out_no;
    }

    public void setOut_no(String out_no) {
        this.out_no = out_no;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getClient_status_name() {
        return client_status_name;
    }

    public void setClient_status_name(String client_status_name) {
        this.client_status_name = client_status_name;
    }

    public String getIschange() {
        return ischange;
    }

    public void setIschange(String ischange) {
        this.ischange = ischange;
    }

    public String getIsreturn() {
        return isreturn;
    }

    public void setIsreturn(String isreturn) {
        this.isreturn = isreturn;
    }

    public String getIscancel() {
        return iscancel;
    }

    public void setIscancel(String iscancel) {
        this.iscancel = iscancel;
    }

    /**
     * Returns the stored list itself, so adding to it changes this row.
     */
    public List<NewPassengers> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<NewPassengers> passengers) {
        this.passengers = passengers;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing InternationalOrderListModel. It
     * is Serializable, so it is written together with its enclosing object when passengers
     * holds entries.
     */
    public class NewPassengers implements Serializable {

        /**
         * The fields have no access modifier, so code in the same package can write them without
         * the setters.
         */
        String all_name;
        String cert_code;
        /**
         * Routes and insurance are lists of string-to-string maps; this class fixes no keys, so
         * their meaning rests with the code that fills and reads them.
         */
        List<HashMap<String,String>> routes;
        List<HashMap<String,String>> insurance;

        /**
         * Instances come from listModel.new NewPassengers(), and that enclosing object stays
         * referenced, so serializing a passenger alone also writes the whole list row.
         */
        public String getAll_name() {
            return all_name;
        }

        public void setAll_name(String all_name) {
            this.all_name = all_name;
        }

        public String getCert_code() {
            return cert_code;
        }

        public void setCert_code(String cert_code) {
            this.cert_code = cert_code;
        }

        /**
         * Returns the stored reference, so changes made through it alter this passenger's routes.
         */
        public List<HashMap<String, String>> getRoutes() {
            return routes;
        }

        public void setRoutes(List<HashMap<String, String>> routes) {
            this.routes = routes;
        }

        public List<HashMap<String, String>> getInsurance() {
            return insurance;
        }

        public void setInsurance(List<HashMap<String, String>> insurance) {
            this.insurance = insurance;
        }
    }

}
