/*
 * Models a payment request as a three-level tree. The outer object holds client, product type,
 * order id, order time and travel type, plus a list of PaymentStructModel. Each PaymentStructModel
 * holds one payment's client, department, amount, status, type, codes and member, plus a list of
 * ListParams with finer pay, clean, deduction and account values. All three classes are
 * Serializable, so the whole tree can be serialized together as long as each list implementation
 * is too. No accessor checks or converts anything.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;
import java.util.List;

public class PaymentPlatFormModel implements Serializable{


    private String clientId;
    private String productType;
    private String orderId;
    /**
     * Order time is kept as a string with no format enforced, so any parsing happens in the
     * caller.
     */
    private String createOrderTime;
    /**
     * This list is null until setPaymentStructModels is called because it has no initializer, so
     * code walking the tree must null-check here and at each nested listParams.
     */
    private List<PaymentStructModel> paymentStructModels;
    /**
     * travelType sits only on the outer object, so one value covers every payment in the list.
     */
    private String travelType;

    public String getTravelType()
    {
        return travelType;
    }

    public void setTravelType(String travelType)
    {
        this.travelType = travelType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model; getListParams
     * behaves the same way.
     */
    public List<PaymentStructModel> getPaymentStructModels()
    {
        return paymentStructModels;
    }

    public void setPaymentStructModels(List<PaymentStructModel> paymentStructModels)
    {
        this.paymentStructModels = paymentStructModels;
    }

    /**
     * Declared static, so instances are created without an outer PaymentPlatFormModel, e.g. new
     * PaymentPlatFormModel.PaymentStructModel(). It joins an order only when added to
     * paymentStructModels.
     */
    public static class PaymentStructModel implements Serializable{
        /**
         * The outer class also has a clientId, and nothing here keeps the two in step, so the
         * caller decides which one is read.
         */
        private String clientId;
        private String deptId;
        /**
         * Money is held as text, so a value like "120.50" keeps its exact digits but must be
         * parsed before any arithmetic. No sum over listParams is computed or checked against it.
         */
        private String pay_money;
        private String product_id;
        private String pay_status;
        private String pay_type;
        private String clean_type;
        private String order_type;
        private String payment_serial_num;
        private String paymeny_order_code;
        private String accountCode;
        private String tradeCode;
        private String member;//员工key

        /**
         * Each payment owns its own list of ListParams, and like the outer list it starts as null.
         */
        private List<ListParams> listParams;

        public String getTradeCode() {
            return tradeCode;
        }

        public void setTradeCode(String tradeCode) {
            this.tradeCode = tradeCode;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getClean_type() {
            return clean_type;
        }

        public void setClean_type(String clean_type) {
            this.clean_type = clean_type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getPayment_serial_num() {
            return payment_serial_num;
        }

        public void setPayment_serial_num(String payment_serial_num) {
            this.payment_serial_num = payment_serial_num;
        }

        public String getPaymeny_order_code() {
            return paymeny_order_code;
        }

        public void setPaymeny_order_code(String paymeny_order_code) {
            this.paymeny_order_code = paymeny_order_code;
        }

        public String getAccountCode() {
            return accountCode;
        }

        public void setAccountCode(String accountCode) {
            this.accountCode = accountCode;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public List<ListParams> getListParams() {
            return listParams;
        }

        public void setListParams(List<ListParams> listParams) {
            this.listParams = listParams;
        }
    }

    /**
     * Also static, and reached only through the listParams list of a PaymentStructModel. Several
     * of its fields (pay_money, product_id, pay_type, clean_type, order_type, payment_serial_num,
     * paymeny_order_code, accountCode) repeat names found on PaymentStructModel, and each copy is
     * stored on its own.
     */
    public static class ListParams implements Serializable{
        private String pay_money;
        private String product_id;
        /**
         * pay_times is a string too, so a count such as "2" is not checked as a number.
         */
        private String pay_times;
        private String pay_type;
        private String clean_type;
        private String clean_money;
        private String isnew;
        private String order_type;
        private String pending_man;
        private String back_series_number;
        private String old_payment_son_id;
        /**
         * The four deduction_* fields are independent strings: setting deduction_money neither
         * requires nor fills deduction_code, deduction_min_order_code or deduction_flag.
         */
        private String deduction_code;
        private String deduction_money;
        private String deduction_min_order_code;
        private String deduction_flag;
        /**
         * The name paymeny_order_code is used as spelled in both nested classes, and any mapping
         * by property name must match that spelling.
         */
        private String paymeny_order_code;
        private String payment_serial_num;
        private String accountCode;
        //费用所属账户类型1;商务账户 2;企业账户 3;平台账户
        private String accountType;
        //最小的订单号
        private String min_order_code;
       
        /**
         * min_order_code is separate from deduction_min_order_code; each has its own accessor and
         * neither is derived from the other.
         */
        public String getMin_order_code() {
            return min_order_code;
        }

        public void setMin_order_code(String min_order_code) {
            this.min_order_code = min_order_code;
        }

        public String getPayment_serial_num() {
            return payment_serial_num;
        }

        public void setPayment_serial_num(String payment_serial_num) {
            this.payment_serial_num = payment_serial_num;
        }

        public String getPaymeny_order_code() {
            return paymeny_order_code;
        }

        public void setPaymeny_order_code(String paymeny_order_code) {
            this.paymeny_order_code = paymeny_order_code;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getAccountCode() {
            return accountCode;
        }

        public void setAccountCode(String accountCode) {
            this.accountCode = accountCode;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getPay_times() {
            return pay_times;
        }

        public void setPay_times(String pay_times) {
            this.pay_times = pay_times;
        }

        public String getClean_type() {
            return clean_type;
        }

        public void setClean_type(String clean_type) {
            this.clean_type = clean_type;
        }

        public String getClean_money() {
            return clean_money;
        }

        public void setClean_money(String clean_money) {
            this.clean_money = clean_money;
        }

        public String getIsnew() {
            return isnew;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getPending_man() {
            return pending_man;
        }

        public void setPending_man(String pending_man) {
            this.pending_man = pending_man;
        }

        public String getBack_series_number() {
            return back_series_number;
        }

        public void setBack_series_number(String back_series_number) {
            this.back_series_number = back_series_number;
        }

        public String getOld_payment_son_id() {
            return old_payment_son_id;
        }

        public void setOld_payment_son_id(String old_payment_son_id) {
            this.old_payment_son_id = old_payment_son_id;
        }

        public String getDeduction_code() {
            return deduction_code;
        }

        public void setDeduction_code(String deduction_code) {
            this.deduction_code = deduction_code;
        }

        public String getDeduction_money() {
            return deduction_money;
        }

        public void setDeduction_money(String deduction_money) {
            this.deduction_money = deduction_money;
        }

        public String getDeduction_min_order_code() {
            return deduction_min_order_code;
        }

        public void setDeduction_min_order_code(String deduction_min_order_code) {
            this.deduction_min_order_code = deduction_min_order_code;
        }

        public String getDeduction_flag() {
            return deduction_flag;
        }

        public void setDeduction_flag(String deduction_flag) {
            this.deduction_flag = deduction_flag;
        }

        /**
         * The account type code is returned exactly as stored, and values outside the three listed
         * above are not rejected.
         */
        public String getAccountType() {
			return accountType;
		}

		public void setAccountType(String accountType) {
			this.accountType = accountType;
		}

		/**
		 * Like every accessor in ListParams, this passes the value through unchanged, so null and
		 * empty strings reach serialized output.
		 */
		public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }




}
