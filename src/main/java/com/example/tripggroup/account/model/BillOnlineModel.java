/*
 * Holds a billing response as plain Serializable beans. A top-level envelope of code, message and
 * time strings wraps one ResultBean, which carries paging figures, two money totals and a list of
 * DataBean records. Every field is private, with a getter and setter that store and return the
 * value unchanged, with no validation and no cross-field checks. Both nested classes are static,
 * so ResultBean and DataBean objects can be built and passed around without an enclosing
 * BillOnlineModel.
 */
package com.example.tripggroup.account.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming members changes it, and previously serialized instances then fail to read back.
 */
public class BillOnlineModel implements Serializable{

    /**
     * The envelope strings stay null until set, and the getters return that null rather than an
     * empty string.
     */
    private String Code;
    private String Message;
    private String ReTime;
    /**
     * Holds a single ResultBean that stays null until set, so a chained call such as
     * getResult().getPage() on an unfilled model throws NullPointerException.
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

    /**
     * Must itself be Serializable because the outer model holds it as a field; otherwise
     * serializing a BillOnlineModel would throw NotSerializableException.
     */
    public static class ResultBean implements Serializable{

        /**
         * The paging ints default to 0 and are stored exactly as given; nothing derives one from
         * another, so totalCount 45 with pageSize 20 does not set totalPage to 3 here.
         */
        private int page;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Money totals are binary doubles, so sums built from them can carry rounding, as 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        private double totalWaitPay;
        private double totalAmount;
        /**
         * Null until setData is called; the whole model only serializes if the stored list is a
         * serializable implementation such as ArrayList.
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

        public double getTotalWaitPay() {
            return totalWaitPay;
        }

        public void setTotalWaitPay(double totalWaitPay) {
            this.totalWaitPay = totalWaitPay;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * Returns the stored reference itself, so a caller that adds or removes items changes this
         * bean's contents.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list without copying it, so later changes the caller makes to that
         * list show up here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record in the result list; each field maps one-to-one to a getter and setter with no
         * logic between them.
         */
        public static class DataBean  implements Serializable{

            /**
             * id is a primitive that defaults to 0 when never set, while every String field below
             * defaults to null.
             */
            private int id;
            private String bill_code;
            private String company_id;
            private String company_code;
            private String company_name;
            /**
             * Period and time values are kept as text with no parsing, so ordering or comparing
             * them as dates means parsing them first; nothing checks that begin precedes end.
             */
            private String bill_period;
            private String bill_begintime;
            private String bill_endtime;
            private String bill_status;
            private String bill_status_name;
            private String dept_id;
            private String dept_name;
            private String costcenter_code;
            private String costcenter_name;
            private String create_time;
            private String customer_manager;
            private String settlement_people;
            private String create_user_account;
            private String create_user_name;
            /**
             * The order counts default to 0, and nothing keeps wait_pay_order_num at or below
             * total_order_num.
             */
            private int total_order_num;
            private int wait_pay_order_num;
            /**
             * Same double rounding applies here; wait_pay_amount is not checked against
             * total_amount.
             */
            private double total_amount;
            private double wait_pay_amount;
            /**
             * Held as a String, unlike the int counts above, so any arithmetic on it needs parsing
             * first.
             */
            private String abnormal_num;

            /**
             * bill_status_name is set separately from bill_status, and nothing here keeps the two
             * in step.
             */
            public String getBill_status_name() {
                return bill_status_name;
            }

            public void setBill_status_name(String bill_status_name) {
                this.bill_status_name = bill_status_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBill_code() {
                return bill_code;
            }

            public void setBill_code(String bill_code) {
                this.bill_code = bill_code;
            }

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public String getCompany_code() {
                return company_code;
            }

            public void setCompany_code(String company_code) {
                this.company_code = company_code;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getBill_period() {
                return bill_period;
            }

            public void setBill_period(String bill_period) {
                this.bill_period = bill_period;
            }

            public String getBill_begintime() {
                return bill_begintime;
            }

            public void setBill_begintime(String bill_begintime) {
                this.bill_begintime = bill_begintime;
            }

            public String getBill_endtime() {
                return bill_endtime;
            }

            public void setBill_endtime(String bill_endtime) {
                this.bill_endtime = bill_endtime;
            }

            public String getBill_status() {
                return bill_status;
            }

            public void setBill_status(String bill_status) {
                this.bill_status = bill_status;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getCostcenter_code() {
                return costcenter_code;
            }

            public void setCostcenter_code(String costcenter_code) {
                this.costcenter_code = costcenter_code;
            }

            public String getCostcenter_name() {
                return costcenter_name;
            }

            public void setCostcenter_name(String costcenter_name) {
                this.costcenter_name = costcenter_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCustomer_manager() {
                return customer_manager;
            }

            public void setCustomer_manager(String customer_manager) {
                this.customer_manager = customer_manager;
            }

            public String getSettlement_people() {
                return settlement_people;
            }

            public void setSettlement_people(String settlement_people) {
                this.settlement_people = settlement_people;
            }

            public String getCreate_user_account() {
                return create_user_account;
            }

            public void setCreate_user_account(String create_user_account) {
                this.create_user_account = create_user_account;
            }

            public String getCreate_user_name() {
                return create_user_name;
            }

            public void setCreate_user_name(String create_user_name) {
                this.create_user_name = create_user_name;
            }

            public int getTotal_order_num() {
                return total_order_num;
            }

            public void setTotal_order_num(int total_order_num) {
                this.total_order_num = total_order_num;
            }

            public int getWait_pay_order_num() {
                return wait_pay_order_num;
            }

            public void setWait_pay_order_num(int wait_pay_order_num) {
                this.wait_pay_order_num = wait_pay_order_num;
            }

            public double getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(double total_amount) {
                this.total_amount = total_amount;
            }

            public double getWait_pay_amount() {
                return wait_pay_amount;
            }

            public void setWait_pay_amount(double wait_pay_amount) {
                this.wait_pay_amount = wait_pay_amount;
            }

            public String getAbnormal_num() {
                return abnormal_num;
            }

            public void setAbnormal_num(String abnormal_num) {
                this.abnormal_num = abnormal_num;
            }
        }
    }
}
