/*
 * Holds the details of one past hotel order as plain fields with a getter and setter each, plus a
 * list of check-in records. Order, hotel, room, date, contact and amount values are mostly
 * Strings, while flags, status codes, payment type and some amounts are ints, so the same idea can
 * have different types here and in the check-in records. No field has an initializer: objects and
 * Strings start null and ints start 0 until a setter or a binder fills them.
 */
package com.example.tripggroup.hotels.modle;

import java.util.List;

/** 
 * 历史订单酒店详情 实体类
 */
public class HotelDetailModel {

    private String createuseraccount;
    private String vipcode;
    /**
     * Contact values such as this one and ContactPhone are stored as given; nothing here trims or
     * validates them.
     */
    private String contactemail;

    public String getCreateuseraccount() {
        return createuseraccount;
    }

    public void setCreateuseraccount(String createuseraccount) {
        this.createuseraccount = createuseraccount;
    }

    public String getVipcode() {
        return vipcode;
    }

    public void setVipcode(String vipcode) {
        this.vipcode = vipcode;
    }

    public String getContactemail() {
        return contactemail;
    }

    public void setContactemail(String contactemail) {
        this.contactemail = contactemail;
    }

    /**
     * The accessors from here on reach fields declared further down, starting at
     * ProductTotalPrice, so a field and its getter are not next to each other.
     */
    public String getProductTotalPrice() {
        return ProductTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        ProductTotalPrice = productTotalPrice;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getRoomAmount() {
        return RoomAmount;
    }

    public void setRoomAmount(String roomAmount) {
        RoomAmount = roomAmount;
    }

    public String getSpecialRequirements() {
        return SpecialRequirements;
    }

    public void setSpecialRequirements(String specialRequirements) {
        SpecialRequirements = specialRequirements;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getGaranteeMoney() {
        return GaranteeMoney;
    }

    public void setGaranteeMoney(String garanteeMoney) {
        GaranteeMoney = garanteeMoney;
    }

    public String getOrderGarantee() {
        return OrderGarantee;
    }

    public void setOrderGarantee(String orderGarantee) {
        OrderGarantee = orderGarantee;
    }

    /**
     * Sub-order code and serial number are two separate Strings; neither is built from the other
     * here.
     */
    public String getSubOrderCode() {
        return SubOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        SubOrderCode = subOrderCode;
    }

    public String getSubOrderSerialNumber() {
        return SubOrderSerialNumber;
    }

    public void setSubOrderSerialNumber(String subOrderSerialNumber) {
        SubOrderSerialNumber = subOrderSerialNumber;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        HotelAddress = hotelAddress;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        RoomTypeId = roomTypeId;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getArrearsAmount() {
        return ArrearsAmount;
    }

    public void setArrearsAmount(String arrearsAmount) {
        ArrearsAmount = arrearsAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * OrderStatus and OrderStatusName are set independently, so keeping the name in step with the
     * code is left to the caller.
     */
    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return OrderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        OrderStatusName = orderStatusName;
    }

    public String getConfirmArrearsAmount() {
        return ConfirmArrearsAmount;
    }

    public void setConfirmArrearsAmount(String confirmArrearsAmount) {
        ConfirmArrearsAmount = confirmArrearsAmount;
    }

    /**
     * Held as text while order_price and serveramount are ints, so any arithmetic that mixes them
     * has to parse this value first.
     */
    private String ProductTotalPrice;

    /**
     * Dates are plain Strings, so their format is whatever the setter receives. Comparing
     * CheckInDate and CheckOutDate as text orders them correctly only when both share one
     * fixed-width, year-first layout.
     */
    private String CheckOutDate;

    /**
     * Text count of rooms, separate from setRoomount further down. The two are read and written by
     * different accessors and are never kept in sync here.
     */
    private String RoomAmount;

    private String SpecialRequirements;

    private String ContactPhone;

    private String PersonName;

    private String GaranteeMoney;

    private String OrderGarantee;

    private String SubOrderCode;

    private String SubOrderSerialNumber;

    private String HotelName;

    private String HotelAddress;

    private String HotelId;

    private String RoomTypeId;

    private String RoomTypeName;

    private String CheckInDate;

    private String ArrearsAmount;

    private String ConfirmArrearsAmount;

    private String CreateTime;

    private String OrderStatus;

    private String OrderStatusName;
    
    /**
     * Null until set. Each element is one checkindetailsBean record, and because that class is
     * non-static, a record can only be made through an existing HotelDetailModel.
     */
    private List<checkindetailsBean> checkindetails;
    
    /**
     * Reached through getSetRoomount and setSetRoomount, whose names come from adding get or set
     * to this field's own name.
     */
    private String setRoomount;
    /**
     * int flags default to 0 when never set, and nothing here limits them to 0 or 1.
     */
    private int  iscancel;
    private int  isverify;
    private int  isreturn;
    private String  orderchannel;
    /**
     * A whole-number int, so it holds no fraction; a value with decimals must be rounded or scaled
     * before being set.
     */
    private int   order_price;
    /**
     * An int here but a String in checkindetailsBean, so per-record values need parsing before
     * they can be compared with or added to this one.
     */
    private int  serveramount;
    private int  status;
    
    /**
     * Kept as Strings, unlike the int flags above, so tests on them are string comparisons and
     * need a null check first.
     */
    private String  isshowservice;
    private String  isshowinsure;//保险
    
    private int    paymenttype;
    /**
     * bedtype, roomtype and breakfast are separate from RoomTypeId and RoomTypeName above; each
     * has its own accessor and nothing links them.
     */
    private String  bedtype;
    private String  roomtype;
    private String  breakfast;
    private int    paystatus;
    private String  purch_user;
    private String  purch_code;
    private String  purch_companycode;
    /**
     * The purch_ fields are set one by one and are independent; each setter changes only its own
     * field.
     */
    private String  purch_deptcode;
    private String  purch_phone;
    
    private int     isspecial;//是否是特殊差标
    
    private int     memberismvp;//是否vip

    private int  isnew;//新老版本

    private String distributionremark;//合作商

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getDistributionremark() {
        return distributionremark;
    }

    public void setDistributionremark(String distributionremark) {
        this.distributionremark = distributionremark;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object's
     * records.
     */
    public List<checkindetailsBean> getCheckindetails() {
        return checkindetails;
    }

    /**
     * Keeps the given reference; passing null makes getCheckindetails return null again.
     */
    public void setCheckindetails(List<checkindetailsBean> checkindetails) {
        this.checkindetails = checkindetails;
    }

    public int getMemberismvp() {
        return memberismvp;
    }

    public void setMemberismvp(int memberismvp) {
        this.memberismvp = memberismvp;
    }

    /**
     * Returns 0 when isspecial was never set, which reads the same as an explicit 0.
     */
    public int getIsspecial() {
        return isspecial;
    }

    public void setIsspecial(int isspecial) {
        this.isspecial = isspecial;
    }

    public String getPurch_phone() {
        return purch_phone;
    }

    public void setPurch_phone(String purch_phone) {
        this.purch_phone = purch_phone;
    }

    public String getPurch_deptcode() {
        return purch_deptcode;
    }

    public void setPurch_deptcode(String purch_deptcode) {
        this.purch_deptcode = purch_deptcode;
    }

    public String getPurch_companycode() {
        return purch_companycode;
    }

    public void setPurch_companycode(String purch_companycode) {
        this.purch_companycode = purch_companycode;
    }

    public String getPurch_code() {
        return purch_code;
    }

    public void setPurch_code(String purch_code) {
        this.purch_code = purch_code;
    }

    public String getPurch_user() {
        return purch_user;
    }

    public void setPurch_user(String purch_user) {
        this.purch_user = purch_user;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getBedtype() {
        return bedtype;
    }

    public void setBedtype(String bedtype) {
        this.bedtype = bedtype;
    }

    public int getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(int paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getIsshowinsure() {
        return isshowinsure;
    }

    public void setIsshowinsure(String isshowinsure) {
        this.isshowinsure = isshowinsure;
    }

    public String getIsshowservice() {
        return isshowservice;
    }

    public void setIsshowservice(String isshowservice) {
        this.isshowservice = isshowservice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getServeramount() {
        return serveramount;
    }

    public void setServeramount(int serveramount) {
        this.serveramount = serveramount;
    }

    public int getOrder_price() {
        return order_price;
    }

    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    public String getOrderchannel() {
        return orderchannel;
    }

    public void setOrderchannel(String orderchannel) {
        this.orderchannel = orderchannel;
    }

    public int getIsreturn() {
        return isreturn;
    }

    public void setIsreturn(int isreturn) {
        this.isreturn = isreturn;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public int getIscancel() {
        return iscancel;
    }

    public void setIscancel(int iscancel) {
        this.iscancel = iscancel;
    }

    public String getSetRoomount() {
        return setRoomount;
    }

    public void setSetRoomount(String setRoomount) {
        this.setRoomount = setRoomount;
    }

    /**
     * Non-static inner class: outside this class a record is created as detail.new
     * checkindetailsBean(), and each record keeps a hidden reference to its HotelDetailModel.
     */
    public class checkindetailsBean {
    	
    	private String checkinname;
		private String checkinphone;
    	/**
    	 * Amounts are text in each record, so totalling singlestotal over checkindetails means
    	 * parsing each entry; "200" and "150" add up to 350 only once they are numbers.
    	 */
    	private String singlestotal;
    	private String singlereceive;
    	private String serveramount;
    	private String membercode;
    	private String costcentercode;
    	private String costcentername;
    	private String account;
    	private String travelrequestno;
    	/**
    	 * String status per record, while the order's status is an int. They are separate fields,
    	 * and setting one does not touch the other.
    	 */
    	private String status;
    	
    	
    	
		public String getCheckinname() {
			return checkinname;
		}
		public void setCheckinname(String checkinname) {
			this.checkinname = checkinname;
		}
		public String getCheckinphone() {
			return checkinphone;
		}
		public void setCheckinphone(String checkinphone) {
			this.checkinphone = checkinphone;
		}
		public String getSinglestotal() {
			return singlestotal;
		}
		public void setSinglestotal(String singlestotal) {
			this.singlestotal = singlestotal;
		}
		public String getSinglereceive() {
			return singlereceive;
		}
		public void setSinglereceive(String singlereceive) {
			this.singlereceive = singlereceive;
		}
		public String getServeramount() {
			return serveramount;
		}
		public void setServeramount(String serveramount) {
			this.serveramount = serveramount;
		}
		public String getMembercode() {
			return membercode;
		}
		public void setMembercode(String membercode) {
			this.membercode = membercode;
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
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getTravelrequestno() {
			return travelrequestno;
		}
		public void setTravelrequestno(String travelrequestno) {
			this.travelrequestno = travelrequestno;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		
    	
    	
    }

}
