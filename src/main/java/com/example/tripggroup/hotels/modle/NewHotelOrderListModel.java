/*
 * Models a paged order-list response: an envelope of Code, Message, ReTime and Result, where
 * Result carries paging counters and a list of DataBean order rows. A caller reads getResult(),
 * looks at page, pageSize, totalCount and totalPage to place this batch within the full result,
 * and walks getData() for each row. All accessors only store and return fields, so the paging
 * numbers are whatever was set, with no check that they agree with each other or with the size of
 * the data list.
 */
package com.example.tripggroup.hotels.modle;

import java.util.List;

public class NewHotelOrderListModel {

    private String Code;
    /**
     * A String here, unlike the Object-typed Message of the order-detail envelope.
     */
    private String Message;
    private String ReTime;
    /**
     * Null until setResult is called, so reading page counters or rows through getResult() needs a
     * null check first.
     */
    private ResultBean Result;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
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
         * Four independent ints that default to 0; none is derived from the others. For totalCount
         * 45 and pageSize 20 a ceiling division would give 3 pages, but the class keeps whatever
         * totalPage was set, and a pageSize of 0 is stored as is.
         */
        private int page;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Null until setData is called; setData keeps the caller's list and getData returns that
         * same reference, so changes made through either side show in both.
         */
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Shares several field names with the detail ResultBean, such as suborderserialnumber,
         * hotelname, starttime and receivableamount, but the two classes are separate, so a field
         * added or retyped in one is not reflected in the other.
         */
        public static class DataBean {

            private String suborderserialnumber;
            private String hotelname;
            private int traveltype;
            private String starttime;
            private String endtime;
            private String checkinname;
            /**
             * Held as a double, so decimal amounts are stored as the nearest binary value and
             * should be rounded before display or equality checks.
             */
            private double receivableamount;
            private String adress;
            /**
             * The room count, order status and payment type are ints that read as 0 when never
             * set, so 0 cannot be told apart from a missing value.
             */
            private int roomnumber;
            private int orderstatus;
            private String businesscode;
            private int paymenttype;
            /**
             * Cost-centre code and name are independent strings; setting one leaves the other
             * unchanged.
             */
            private String costcentercode;
            private String costcentername;
            private String createtime;
            private String createuseraccount;

            public String getSuborderserialnumber() {
                return suborderserialnumber;
            }

            public void setSuborderserialnumber(String suborderserialnumber) {
                this.suborderserialnumber = suborderserialnumber;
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

            public int getRoomnumber() {
                return roomnumber;
            }

            public void setRoomnumber(int roomnumber) {
                this.roomnumber = roomnumber;
            }

            public int getOrderstatus() {
                return orderstatus;
            }

            public void setOrderstatus(int orderstatus) {
                this.orderstatus = orderstatus;
            }

            public String getBusinesscode() {
                return businesscode;
            }

            public void setBusinesscode(String businesscode) {
                this.businesscode = businesscode;
            }

            public int getPaymenttype() {
                return paymenttype;
            }

            public void setPaymenttype(int paymenttype) {
                this.paymenttype = paymenttype;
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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getCreateuseraccount() {
                return createuseraccount;
            }

            public void setCreateuseraccount(String createuseraccount) {
                this.createuseraccount = createuseraccount;
            }
        }
    }
}
