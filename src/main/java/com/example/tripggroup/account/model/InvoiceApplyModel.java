/*
 * Holds an invoice response as Serializable beans: an envelope of code, message and time strings
 * wraps a list of ResultBean records. Accessors store and return values unchanged, with no checks.
 */
package com.example.tripggroup.account.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, any change to the class shape changes the computed one and
 * breaks reading older serialized instances.
 */
public class InvoiceApplyModel implements Serializable{

    private String Code;
    private String Message;
    private String ReTime;
    /**
     * Unlike a single result object, this is a list that stays null until set; the getter returns
     * the stored reference itself.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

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

    /**
     * Static and Serializable so records can be built alone and serialized inside the outer list.
     */
    public static class ResultBean  implements Serializable{

        private String bill_code;
        private String statement_code;
        /**
         * count and amount_receivable are text, so summing them needs conversion first, and
         * Double.parseDouble throws on null or non-numeric values.
         */
        private String count;
        private String amount_receivable;
        private String state;
        /**
         * Kept as a String rather than a boolean, so any check on it compares text.
         */
        private String isupload; //是否上传了发票
        private String uploadfile; //上传的发票图片
        /**
         * Nothing checks that this count matches what uploadfile holds.
         */
        private String uploadcount; //上传发票图片数量
        private String expressremark;//快递备注
        /**
         * A primitive int that defaults to 0, so an unset record cannot be told apart from one set
         * to 0; the separate state field is text.
         */
        private int invoice_status;

        public String getStatement_code() {
            return statement_code;
        }

        public void setStatement_code(String statement_code) {
            this.statement_code = statement_code;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getAmount_receivable() {
            return amount_receivable;
        }

        public void setAmount_receivable(String amount_receivable) {
            this.amount_receivable = amount_receivable;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getBill_code() {
            return bill_code;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public String getExpressremark() {
            return expressremark;
        }

        public void setExpressremark(String expressremark) {
            this.expressremark = expressremark;
        }

        public String getIsupload() {
            return isupload;
        }

        public void setIsupload(String isupload) {
            this.isupload = isupload;
        }

        public String getUploadfile() {
            return uploadfile;
        }

        public void setUploadfile(String uploadfile) {
            this.uploadfile = uploadfile;
        }

        public String getUploadcount() {
            return uploadcount;
        }

        public void setUploadcount(String uploadcount) {
            this.uploadcount = uploadcount;
        }

        public int getInvoice_status() {
            return invoice_status;
        }

        public void setInvoice_status(int invoice_status) {
            this.invoice_status = invoice_status;
        }
    }
}
