/*
 * Gathers the values for one payment as strings: brand membership, platform and product ids, main
 * and sub order numbers, the amount, a change-ticket token, client and department ids, pay type,
 * payer details as a JSON string, supplier order number, account code, operating user and order
 * type. Every accessor reads or writes a single field directly, with no validation, parsing or
 * defaults, so every field of a fresh instance is null.
 */
package com.example.tripggroup.trainsection.model;

import java.io.Serializable;

public class SxPayModel implements Serializable {

    private String member;      //是否为品牌成员
    /**
     * PlatformId and the other capitalized fields are assigned without this. That works only while
     * each setter's parameter name differs from its field in case.
     */
    private String PlatformId;
    private String ProductId;
    private String SubOrderSerialnumber;//次订单号
    /**
     * The amount is text. It is never converted to a number here, so formatting and rounding are
     * up to the code that fills or reads it.
     */
    private String pay_money;   //支付价格
    private String ChangeTicketToken;//改签token
    private String clientId;//客户ID
    private String deptId;//部门ID
    private String mainOrder;//主订单号
    private String pay_type;
    /**
     * Stored as raw text; it is neither parsed nor checked to be valid JSON in this class.
     */
    private String beansjson; //付款人信息json串
    private String SuppliersOrderNumber;//供应商订单
    private String accountCode;
    private String OperationUserAccount;
    private String OperationUserName;
    private String order_type;//订单类型

    public String getPlatformId() {
        return PlatformId;
    }

    public void setPlatformId(String platformId) {
        PlatformId = platformId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getOperationUserAccount() {
        return OperationUserAccount;
    }

    public void setOperationUserAccount(String operationUserAccount) {
        OperationUserAccount = operationUserAccount;
    }

    public String getOperationUserName() {
        return OperationUserName;
    }

    public void setOperationUserName(String operationUserName) {
        OperationUserName = operationUserName;
    }

    public String getMainOrder() {
        return mainOrder;
    }

    public void setMainOrder(String mainOrder) {
        this.mainOrder = mainOrder;
    }

    public String getSubOrderSerialnumber() {
        return SubOrderSerialnumber;
    }

    public void setSubOrderSerialnumber(String subOrderSerialnumber) {
        SubOrderSerialnumber = subOrderSerialnumber;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getBeansjson() {
        return beansjson;
    }

    public void setBeansjson(String beansjson) {
        this.beansjson = beansjson;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getSuppliersOrderNumber() {
        return SuppliersOrderNumber;
    }

    public void setSuppliersOrderNumber(String suppliersOrderNumber) {
        SuppliersOrderNumber = suppliersOrderNumber;
    }

    /**
     * The token is passed through unchanged. Nothing here checks that it matches the order numbers
     * stored alongside it.
     */
    public String getChangeTicketToken() {
        return ChangeTicketToken;
    }

    public void setChangeTicketToken(String changeTicketToken) {
        ChangeTicketToken = changeTicketToken;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
