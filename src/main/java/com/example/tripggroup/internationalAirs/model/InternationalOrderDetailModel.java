/*
 * Holds one international order's detail: identifiers, creation time, status names, price,
 * contact, trip type and the iscancel, ischange and isreturn markers. It also keeps a list of
 * per-passenger records. Every field is a String except details, which starts null, so getDetails
 * returns null until setDetails is called. Each passenger is an inner DetailPassengers object
 * whose routes and insurance are lists of string maps, with keys left to whoever fills them.
 */
package com.example.tripggroup.internationalAirs.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class  InternationalOrderDetailModel implements Serializable {

    private String uuidshort;
    private String order_no;
    private String out_no;
    private String create_time;
    private String order_status_name;
    private String client_status_name;
    private String order_price;
    private String contact_name;
    private String contact_mobile;
    /**
     * Not initialised, unlike the lists in the flight models, so callers must check for null
     * before iterating.
     */
    private List<DetailPassengers> details;
    private String trip_type;
    /**
     * The three markers are text; this class does not define which strings mean yes, so the
     * comparisons belong to the code that reads them.
     */
    private String iscancel;
    private String ischange;
    private String isreturn;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public String getClient_status_name() {
        return client_status_name;
    }

    public void setClient_status_name(String client_status_name) {
        this.client_status_name = client_status_name;
    }


    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getIscancel() {
        return iscancel;
    }

    public void setIscancel(String iscancel) {
        this.iscancel = iscancel;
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

    /**
     * Returns the stored list reference, so edits through it change this model's details.
     */
    public List<DetailPassengers> getDetails() {
        return details;
    }

    public void setDetails(List<DetailPassengers> details) {
        this.details = details;
    }

    /**
     * Non-static inner class. Each instance holds a hidden reference to an enclosing
     * InternationalOrderDetailModel, so it can only be built from one. The class implements
     * Serializable, so a filled details list is serialized along with its enclosing model.
     */
    public class DetailPassengers implements Serializable {

        /**
         * The fields have no access modifier, so classes in this package can set them directly and
         * bypass the setters.
         */
        String uuid;
        /**
         * order_no and uuidshort shadow the enclosing model's fields of the same names. Inside
         * this class they refer to the passenger's own copies, and nothing keeps them equal to the
         * order's values.
         */
        String order_no;
        String uuidshort;
        String all_name;
        String birthday;
        String cert_code;
        String cert_no;
        String cert_validity;
        String ticket_no;
        String passenger_enname;
        /**
         * Each route or insurance entry is a HashMap of strings. HashMap is Serializable, so these
         * lists go with the passenger when it is serialized, provided the List implementation is
         * Serializable too.
         */
        List<HashMap<String,String>> DetailRoutes;
        List<HashMap<String,String>> DetailInsurance;

        /**
         * A passenger is created as outerModel.new DetailPassengers(), which fixes its enclosing
         * instance; that need not be the model whose details list later holds it. Serializing a
         * passenger on its own also writes that enclosing model.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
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

        public String getAll_name() {
            return all_name;
        }

        public void setAll_name(String all_name) {
            this.all_name = all_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCert_code() {
            return cert_code;
        }

        public void setCert_code(String cert_code) {
            this.cert_code = cert_code;
        }

        public String getCert_no() {
            return cert_no;
        }

        public void setCert_no(String cert_no) {
            this.cert_no = cert_no;
        }

        public String getCert_validity() {
            return cert_validity;
        }

        public void setCert_validity(String cert_validity) {
            this.cert_validity = cert_validity;
        }

        public String getTicket_no() {
            return ticket_no;
        }

        public void setTicket_no(String ticket_no) {
            this.ticket_no = ticket_no;
        }

        public String getPassenger_enname() {
            return passenger_enname;
        }

        public void setPassenger_enname(String passenger_enname) {
            this.passenger_enname = passenger_enname;
        }

        public List<HashMap<String, String>> getDetailRoutes() {
            return DetailRoutes;
        }

        /**
         * The field is capitalised as DetailRoutes, so the parameter detailRoutes differs in case
         * and the assignment needs no this prefix.
         */
        public void setDetailRoutes(List<HashMap<String, String>> detailRoutes) {
            DetailRoutes = detailRoutes;
        }

        public List<HashMap<String, String>> getDetailInsurance() {
            return DetailInsurance;
        }

        public void setDetailInsurance(List<HashMap<String, String>> detailInsurance) {
            DetailInsurance = detailInsurance;
        }
    }

}
