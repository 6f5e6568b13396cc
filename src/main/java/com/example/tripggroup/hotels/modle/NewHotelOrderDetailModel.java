/*
 * Models an order-detail response as an envelope of Code, Message, ReTime and a Result payload,
 * with the payload and its price-list rows as static nested classes. A caller reads getResult(),
 * then the hotel, booking, contact, member and cost-centre fields on ResultBean, and walks
 * getPricelist() for the PricelistBean entries. Every accessor only stores or returns a field, so
 * no value is checked, converted or computed, and numbers that arrive as text stay text. Because
 * the nested classes are static, a ResultBean or PricelistBean can be built on its own without an
 * outer instance.
 */
package com.example.tripggroup.hotels.modle;

import java.util.List;

public class NewHotelOrderDetailModel {

    private String Code;
    /**
     * Typed Object, unlike the String Message of the order-list envelope, so a caller must check
     * for null and for its runtime type before treating it as text.
     */
    private Object Message;
    private String ReTime;
    /**
     * Stays null until setResult is called, so chaining getResult().getHotelname() throws
     * NullPointerException when no payload was set.
     */
    private ResultBean Result;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object Message) {
        this.Message = Message;
    }

    public String getReTime() {
        return ReTime;
    }

    public void setReTime(String ReTime) {
        this.ReTime = ReTime;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        /**
         * The int ids default to 0 when never set, so 0 here cannot be told apart from a missing
         * id.
         */
        private int hotelid;
        private String hotelname;
        private int traveltype;
        /**
         * Start, end, late and create times are all stored as the text given, with no parsing or
         * ordering check between them.
         */
        private String starttime;
        private String endtime;
        private String checkinname;
        private String latetime;
        private String bedtype;
        private String roomtype;
        private int roomtypeid;
        /**
         * The night count is kept as a string, so arithmetic on it needs parsing first and an
         * unset value is null.
         */
        private String nightlynum;
        /**
         * A double, so a decimal amount such as 0.1 is held as the nearest binary value; sums of
         * several can carry tiny errors, so round before display or equality comparison. It is
         * stored independently of roomprice and the price list.
         */
        private double receivableamount;
        private String adress;
        private String hotelphone;
        private String hotelfax;
        private String salephone;
        private String salename;
        /**
         * The numeric status and order_status_name further down are separate fields; setting one
         * never updates the other.
         */
        private int orderstatus;
        private String createtime;
        private int ordersource;
        private String membercompany;
        /**
         * The member company and department codes are ints, while costcentercode and vipcode are
         * strings, so comparing codes across these fields needs a conversion.
         */
        private int membercompanycode;
        private String memberdept;
        private int memberdeptcode;
        private String vipcode;
        private String membername;
        private String costcentercode;
        private String costcentername;
        private String order_status_name;
        private String createuseraccount;
        /**
         * A string rather than a boolean or int, so callers test it by text comparison and get
         * null when it was never set.
         */
        private String isurgent;
        private String contactperson;
        private String checkinphone;
        private String contactemail;
        /**
         * Text, unlike the double receivableamount, so the two cannot be added or compared without
         * parsing this one.
         */
        private String roomprice;
        private String contacttelphone;
        private String suborderserialnumber;

        public String getSuborderserialnumber() {
            return suborderserialnumber;
        }

        public void setSuborderserialnumber(String suborderserialnumber) {
            this.suborderserialnumber = suborderserialnumber;
        }

        public int getHotelid() {
            return hotelid;
        }

        public void setHotelid(int hotelid) {
            this.hotelid = hotelid;
        }

        public String getHotelname() {
            return hotelname;
        }

        public void setHotelname(String hotelname) {
            this.hotelname = hotelname;
        }

        public int getTraveltype() {
            return traveltype;
        }

        public void setTraveltype(int traveltype) {
            this.traveltype = traveltype;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getCheckinname() {
            return checkinname;
        }

        public void setCheckinname(String checkinname) {
            this.checkinname = checkinname;
        }

        public String getLatetime() {
            return latetime;
        }

        public void setLatetime(String latetime) {
            this.latetime = latetime;
        }

        public String getBedtype() {
            return bedtype;
        }

        public void setBedtype(String bedtype) {
            this.bedtype = bedtype;
        }

        public String getRoomtype() {
            return roomtype;
        }

        public void setRoomtype(String roomtype) {
            this.roomtype = roomtype;
        }

        public int getRoomtypeid() {
            return roomtypeid;
        }

        public void setRoomtypeid(int roomtypeid) {
            this.roomtypeid = roomtypeid;
        }

        public String getNightlynum() {
            return nightlynum;
        }

        public void setNightlynum(String nightlynum) {
            this.nightlynum = nightlynum;
        }

        public double getReceivableamount() {
            return receivableamount;
        }

        public void setReceivableamount(double receivableamount) {
            this.receivableamount = receivableamount;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getHotelphone() {
            return hotelphone;
        }

        public void setHotelphone(String hotelphone) {
            this.hotelphone = hotelphone;
        }

        public String getHotelfax() {
            return hotelfax;
        }

        public void setHotelfax(String hotelfax) {
            this.hotelfax = hotelfax;
        }

        public String getSalephone() {
            return salephone;
        }

        public void setSalephone(String salephone) {
            this.salephone = salephone;
        }

        public String getSalename() {
            return salename;
        }

        public void setSalename(String salename) {
            this.salename = salename;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getOrdersource() {
            return ordersource;
        }

        public void setOrdersource(int ordersource) {
            this.ordersource = ordersource;
        }

        public String getMembercompany() {
            return membercompany;
        }

        public void setMembercompany(String membercompany) {
            this.membercompany = membercompany;
        }

        public int getMembercompanycode() {
            return membercompanycode;
        }

        public void setMembercompanycode(int membercompanycode) {
            this.membercompanycode = membercompanycode;
        }

        public String getMemberdept() {
            return memberdept;
        }

        public void setMemberdept(String memberdept) {
            this.memberdept = memberdept;
        }

        public int getMemberdeptcode() {
            return memberdeptcode;
        }

        public void setMemberdeptcode(int memberdeptcode) {
            this.memberdeptcode = memberdeptcode;
        }

        public String getVipcode() {
            return vipcode;
        }

        public void setVipcode(String vipcode) {
            this.vipcode = vipcode;
        }

        public String getMembername() {
            return membername;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public String getCostcentercode() {
            return costcentercode;
        }

        public void setCostcentercode(String costcentercode) {
            this.costcentercode = costcentercode;
        }

        public String getCostcentername() {
            return costcentername;
        }

        public void setCostcentername(String costcentername) {
            this.costcentername = costcentername;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getCreateuseraccount() {
            return createuseraccount;
        }

        public void setCreateuseraccount(String createuseraccount) {
            this.createuseraccount = createuseraccount;
        }

        public String getIsurgent() {
            return isurgent;
        }

        public void setIsurgent(String isurgent) {
            this.isurgent = isurgent;
        }

        public String getContactperson() {
            return contactperson;
        }

        public void setContactperson(String contactperson) {
            this.contactperson = contactperson;
        }

        public String getCheckinphone() {
            return checkinphone;
        }

        public void setCheckinphone(String checkinphone) {
            this.checkinphone = checkinphone;
        }

        public String getContactemail() {
            return contactemail;
        }

        public void setContactemail(String contactemail) {
            this.contactemail = contactemail;
        }

        public String getRoomprice() {
            return roomprice;
        }

        public void setRoomprice(String roomprice) {
            this.roomprice = roomprice;
        }

        public String getContacttelphone() {
            return contacttelphone;
        }

        public void setContacttelphone(String contacttelphone) {
            this.contacttelphone = contacttelphone;
        }


        /**
         * Declared after the accessors above but belongs to ResultBean like the other fields; it
         * stays null until setPricelist is called, so iterate only after a null check.
         */
        private List<PricelistBean> pricelist;

        public List<PricelistBean> getPricelist() {
            return pricelist;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getPricelist(), and the getter hands back that same reference.
         */
        public void setPricelist(List<PricelistBean> pricelist) {
            this.pricelist = pricelist;
        }

        /**
         * Four string fields per entry, price included; nothing here ties an entry's date to
         * starttime or endtime, or makes the entries add up to receivableamount.
         */
        public static class PricelistBean {

            private String datetime;
            private String week;
            /**
             * Text, so summing entries requires parsing each one, and an entry never given a price
             * returns null.
             */
            private String price;
            private String desc;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
