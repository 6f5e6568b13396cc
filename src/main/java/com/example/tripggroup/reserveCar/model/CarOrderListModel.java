/*
 * Holds one car order as 45 text fields with plain accessors, and being Serializable the whole
 * order can be put in an Intent. Values are stored exactly as set: no amount, date, count or
 * coordinate is parsed, checked or derived from another. Sixteen fields have setters only, so code
 * outside can write them but not read them back. The class declares no serialVersionUID, so Java
 * derives one from its members; a copy serialized before a member is added or removed will not
 * deserialize afterwards.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 用车订单实体类 (订单列表、订单详情、评价)
 */
public class CarOrderListModel implements Serializable {

    /**
     * driver_phone is text as received; no digit or length check is made.
     */
    private String driver_phone;
    private String order_code;
    private String channel_supplier;
    /**
     * examine_state and order_source can be set but have no getters, unlike order_state and
     * travel_type.
     */
    private String examine_state;
    private String order_state;
    private String order_source;
    /**
     * order_code, con_order_code and supplier_order_code are independent fields; setting one
     * changes none of the others, and nothing checks that they refer to the same order.
     */
    private String con_order_code;
    private String travel_type;
    private String supplier_order_code;
    /**
     * order_time and use_car_date are date text that is never parsed, so comparing them as strings
     * orders them correctly only if both share one fixed-width format.
     */
    private String order_time;
    private String cartype_descr;
    /**
     * amount_receivable, estimated_amount and actual_amount are three separate text amounts; none
     * is computed from another, and amount_receivable has no getter.
     */
    private String amount_receivable;
    private String estimated_amount;
    /**
     * car_level can be read back, while car_type is setter-only.
     */
    private String car_level;
    private String car_type;
    /**
     * member_code, member_name and customer_stars are setter-only; customer_stars stays text, so
     * "4.5" is never turned into a number here.
     */
    private String member_code;
    private String member_name;
    private String customer_stars;
    private String use_car_date;
    /**
     * start_position and end_position have getters; start_address and end_address, stored beside
     * them, do not, and the two pairs are never synced.
     */
    private String start_position;
    private String end_position;
    private String start_address;
    private String end_address;
    /**
     * The four coordinates are setter-only text: no getter returns them and no range check is
     * made, so "181" for a longitude is kept as is.
     */
    private String start_longitude;
    private String start_latitude;
    private String end_longitude;
    private String end_latitude;
    /**
     * car_colour, car_brand and vehicle_number are plain text with getters; nothing links them to
     * car_level or car_type.
     */
    private String car_colour;
    private String car_brand;
    /**
     * driver_avatar and img_url are setter-only text; nothing here loads them or checks them as
     * addresses.
     */
    private String driver_avatar;
    private String driver_name;
    private String vehicle_number;
    /**
     * rider_name is setter-only while passenger_name has a getter; the two names are stored
     * separately.
     */
    private String rider_name;
    private String passenger_phone;
    /**
     * passenger_number and luggage_number are text, not ints: "0", "" or "-1" are all kept
     * unchanged.
     */
    private String passenger_number;
    private String luggage_number;
    private String img_url;
    private String passenger_name;
    /**
     * payment_state and is_evaluate are status text whose values are not interpreted here.
     */
    private String payment_state;
    private String is_evaluate;
    private String actual_amount;
    private String descr;
    /**
     * product_type, flight_num and city_name are plain text with getters; nothing ties flight_num
     * to product_type.
     */
    private String product_type;
    private String flight_num;
    private String city_name;

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getChannel_supplier() {
        return channel_supplier;
    }

    public void setChannel_supplier(String channel_supplier) {
        this.channel_supplier = channel_supplier;
    }

    public void setExamine_state(String examine_state) {
        this.examine_state = examine_state;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    public String getCon_order_code() {
        return con_order_code;
    }

    public void setCon_order_code(String con_order_code) {
        this.con_order_code = con_order_code;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public String getSupplier_order_code() {
        return supplier_order_code;
    }

    public void setSupplier_order_code(String supplier_order_code) {
        this.supplier_order_code = supplier_order_code;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getCartype_descr() {
        return cartype_descr;
    }

    public void setCartype_descr(String cartype_descr) {
        this.cartype_descr = cartype_descr;
    }

    public void setAmount_receivable(String amount_receivable) {
        this.amount_receivable = amount_receivable;
    }

    public String getEstimated_amount() {
        return estimated_amount;
    }

    public void setEstimated_amount(String estimated_amount) {
        this.estimated_amount = estimated_amount;
    }

    public String getCar_level() {
        return car_level;
    }

    public void setCar_level(String car_level) {
        this.car_level = car_level;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setCustomer_stars(String customer_stars) {
        this.customer_stars = customer_stars;
    }

    public String getUse_car_date() {
        return use_car_date;
    }

    public void setUse_car_date(String use_car_date) {
        this.use_car_date = use_car_date;
    }

    public String getStart_position() {
        return start_position;
    }

    public void setStart_position(String start_position) {
        this.start_position = start_position;
    }

    public String getEnd_position() {
        return end_position;
    }

    public void setEnd_position(String end_position) {
        this.end_position = end_position;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public void setStart_longitude(String start_longitude) {
        this.start_longitude = start_longitude;
    }

    public void setStart_latitude(String start_latitude) {
        this.start_latitude = start_latitude;
    }

    public void setEnd_longitude(String end_longitude) {
        this.end_longitude = end_longitude;
    }

    public void setEnd_latitude(String end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getCar_colour() {
        return car_colour;
    }

    public void setCar_colour(String car_colour) {
        this.car_colour = car_colour;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public void setDriver_avatar(String driver_avatar) {
        this.driver_avatar = driver_avatar;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public void setRider_name(String rider_name) {
        this.rider_name = rider_name;
    }

    public String getPassenger_phone() {
        return passenger_phone;
    }

    public void setPassenger_phone(String passenger_phone) {
        this.passenger_phone = passenger_phone;
    }

    public String getPassenger_number() {
        return passenger_number;
    }

    public void setPassenger_number(String passenger_number) {
        this.passenger_number = passenger_number;
    }

    public String getLuggage_number() {
        return luggage_number;
    }

    public void setLuggage_number(String luggage_number) {
        this.luggage_number = luggage_number;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }

    public String getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(String payment_state) {
        this.payment_state = payment_state;
    }

    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getFlight_num() {
        return flight_num;
    }

    public void setFlight_num(String flight_num) {
        this.flight_num = flight_num;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
