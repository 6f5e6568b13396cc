/*
 * Holds one parsed price-check reply as a tree of plain data holders with no logic of their own.
 * The outer object keeps a status code, a message, a time string and one ResultBean. That result
 * pairs one booking message with a list of hotels. Each hotel carries lists of booking rules,
 * value adds, rooms and guarantee rules, and each room holds rate plans that hold nightly rates.
 * Rate plans point at rules only through id strings, and nothing here parses or resolves those
 * ids. Every getter returns the stored reference as is, so callers must handle null anywhere in
 * the tree.
 */
package com.example.tripggroup.hotels.modle;

import java.util.List;

/**
 * Top of the tree: callers read getCode and getMessage for the reply status, then step down
 * through getResult, getHotels, getRooms and getRatePlans to reach prices, checking each level for
 * null first.
 */
public class AuthPriceModel {

    /**
     * The four top-level fields start with a capital letter while their accessors use the usual
     * getCode form, so anything that binds by field name sees different keys than anything that
     * binds by accessor name, and renaming either side can change what gets filled.
     */
    private String Code;
    private String Message;
    /**
     * Kept as a raw string with no parsing or format check, so any date or time handling is left
     * to the caller.
     */
    private String ReTime;
    /**
     * Stays null until setResult is called, so getResult().getHotels() throws a
     * NullPointerException on a reply that has only a code and a message.
     */
    private ResultBean Result;

    public String getCode() {
        return Code;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier on the next line is
     * what makes it write the field; without it the line would assign the parameter to itself and
     * leave the field unchanged.
     */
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
     * Payload of the reply, declared static so it can be created without an AuthPriceModel
     * instance; it holds one booking message for the whole reply and a separate entry per hotel.
     */
    public static class ResultBean {

        private BookingMessageBean bookingMessage;
        /**
         * Holds the list handed to setHotels with no copy, so later changes to that list, or to
         * the one returned by getHotels, show up in this model.
         */
        private List<HotelsBean> hotels;

        public BookingMessageBean getBookingMessage() {
            return bookingMessage;
        }

        public void setBookingMessage(BookingMessageBean bookingMessage) {
            this.bookingMessage = bookingMessage;
        }

        public List<HotelsBean> getHotels() {
            return hotels;
        }

        public void setHotels(List<HotelsBean> hotels) {
            this.hotels = hotels;
        }

        /**
         * Booking-level summary that sits beside the hotel list, not inside any hotel, so a reply
         * with several hotels still carries a single one of these.
         */
        public static class BookingMessageBean {

            private String cancancel;
            private String lastcanceltime;
            private String cancelmsg;
            /**
             * These code and message fields live one level below the top-level Code and Message
             * and are separate values; a caller checking a status must choose which level to read.
             */
            private String code;
            private String message;
            /**
             * Kept as a String rather than a boolean, so a caller must compare it to the exact
             * text the source sends; a null here and an unexpected value both fail a plain equals
             * test.
             */
            private String needGuarantee;
            /**
             * Amount held as text; turning it into a number, for example with Double.parseDouble,
             * throws NumberFormatException on a non-numeric string and NullPointerException when
             * it was never set.
             */
            private String guaranteePrice;
            /**
             * A single matched rule, unlike the per-hotel guaranteeRules list; it stays null
             * unless set, so callers check it before reading any of its fields.
             */
            private HitGuaranteeRuleBean hitGuaranteeRule;

            public String getCancancel() {
                return cancancel;
            }

            public void setCancancel(String cancancel) {
                this.cancancel = cancancel;
            }

            public String getLastcanceltime() {
                return lastcanceltime;
            }

            public void setLastcanceltime(String lastcanceltime) {
                this.lastcanceltime = lastcanceltime;
            }

            public String getCancelmsg() {
                return cancelmsg;
            }

            public void setCancelmsg(String cancelmsg) {
                this.cancelmsg = cancelmsg;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getNeedGuarantee() {
                return needGuarantee;
            }

            public void setNeedGuarantee(String needGuarantee) {
                this.needGuarantee = needGuarantee;
            }

            public String getGuaranteePrice() {
                return guaranteePrice;
            }

            public void setGuaranteePrice(String guaranteePrice) {
                this.guaranteePrice = guaranteePrice;
            }

            public HitGuaranteeRuleBean getHitGuaranteeRule() {
                return hitGuaranteeRule;
            }

            public void setHitGuaranteeRule(HitGuaranteeRuleBean hitGuaranteeRule) {
                this.hitGuaranteeRule = hitGuaranteeRule;
            }

            /**
             * Carries the same nine fields as DailyGuaranteeRulesBean, listed in a different
             * order, but the two are unrelated types, so a value must be copied field by field
             * between them and a change to one shape must be made to the other by hand.
             */
            public static class HitGuaranteeRuleBean {

                private String guaranteeType;
                private String guaranteeMoney;
                private String overRoomAmount;
                private String cancelRule;
                private String overArriveTime;
                private String beforeTime;
                private String advanceDay;
                private String advanceHour;
                /**
                 * Date held as a plain string; no range or format check is done on it or on
                 * advanceDay and advanceHour above it.
                 */
                private String ruleDate;

                public String getGuaranteeType() {
                    return guaranteeType;
                }

                public void setGuaranteeType(String guaranteeType) {
                    this.guaranteeType = guaranteeType;
                }

                public String getGuaranteeMoney() {
                    return guaranteeMoney;
                }

                public void setGuaranteeMoney(String guaranteeMoney) {
                    this.guaranteeMoney = guaranteeMoney;
                }

                public String getOverRoomAmount() {
                    return overRoomAmount;
                }

                public void setOverRoomAmount(String overRoomAmount) {
                    this.overRoomAmount = overRoomAmount;
                }

                public String getCancelRule() {
                    return cancelRule;
                }

                public void setCancelRule(String cancelRule) {
                    this.cancelRule = cancelRule;
                }

                public String getOverArriveTime() {
                    return overArriveTime;
                }

                public void setOverArriveTime(String overArriveTime) {
                    this.overArriveTime = overArriveTime;
                }

                public String getBeforeTime() {
                    return beforeTime;
                }

                public void setBeforeTime(String beforeTime) {
                    this.beforeTime = beforeTime;
                }

                public String getAdvanceDay() {
                    return advanceDay;
                }

                public void setAdvanceDay(String advanceDay) {
                    this.advanceDay = advanceDay;
                }

                public String getAdvanceHour() {
                    return advanceHour;
                }

                public void setAdvanceHour(String advanceHour) {
                    this.advanceHour = advanceHour;
                }

                public String getRuleDate() {
                    return ruleDate;
                }

                public void setRuleDate(String ruleDate) {
                    this.ruleDate = ruleDate;
                }
            }
        }

        /**
         * Per-hotel block: hotelId names the hotel, the four typed lists hold its rules, extras
         * and rooms, and the two Object fields hold whatever value was stored.
         */
        public static class HotelsBean {

            private String hotelId;
            /**
             * Typed as Object, so whatever value was stored comes back unchanged and a caller must
             * check its runtime type before casting; a wrong cast throws ClassCastException.
             */
            private Object refundRules;
            private Object gifts;
            /**
             * Each rule here carries its own bookingRuleId, while a rate plan lists the ids it
             * uses in one bookingRuleIds string, so tying a plan to its rules means splitting that
             * string and searching this list.
             */
            private List<BookingRulesBean> bookingRules;
            private List<ValueAddsBean> valueAdds;
            private List<RoomsBean> rooms;
            /**
             * Looked up the same way as bookingRules: a rate plan holds one guaranteeRuleId
             * string, and the caller searches this list for the entry whose guaranteeRuleId is
             * equal to it.
             */
            private List<GuaranteeRulesBean> guaranteeRules;

            public String getHotelId() {
                return hotelId;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            public Object getRefundRules() {
                return refundRules;
            }

            public void setRefundRules(Object refundRules) {
                this.refundRules = refundRules;
            }

            public Object getGifts() {
                return gifts;
            }

            public void setGifts(Object gifts) {
                this.gifts = gifts;
            }

            public List<BookingRulesBean> getBookingRules() {
                return bookingRules;
            }

            public void setBookingRules(List<BookingRulesBean> bookingRules) {
                this.bookingRules = bookingRules;
            }

            public List<ValueAddsBean> getValueAdds() {
                return valueAdds;
            }

            public void setValueAdds(List<ValueAddsBean> valueAdds) {
                this.valueAdds = valueAdds;
            }

            public List<RoomsBean> getRooms() {
                return rooms;
            }

            public void setRooms(List<RoomsBean> rooms) {
                this.rooms = rooms;
            }

            public List<GuaranteeRulesBean> getGuaranteeRules() {
                return guaranteeRules;
            }

            public void setGuaranteeRules(List<GuaranteeRulesBean> guaranteeRules) {
                this.guaranteeRules = guaranteeRules;
            }

            /**
             * One booking restriction: a date range, an hour range, a week-day set and numeric
             * limits on amount, days and advance hours, plus arrival and service time windows kept
             * as text.
             */
            public static class BookingRulesBean {

                /**
                 * The getter and setter for this field come last in the class, after the time
                 * windows, though the field itself is declared first.
                 */
                private String bookingRuleId;
                private String startDate;
                private String endDate;
                private String startHour;
                private String endHour;
                /**
                 * Held as a single string; no parsing into days happens here, so how its contents
                 * are read is up to the caller.
                 */
                private String weekSet;
                /**
                 * The six limits are primitive ints, so a rule whose limits were never set reports
                 * 0 for each; for example, a rule built only with setMaxAmount(5) still returns 0
                 * from getMinAmount, and a caller cannot tell an unset limit from an explicit
                 * zero.
                 */
                private int minAmount;
                private int maxAmount;
                private int minDays;
                private int maxDays;
                /**
                 * Same default as above: with nothing set, minAdvHours and maxAdvHours both read
                 * 0, so a check such as hours >= getMinAdvHours passes for any hours value that is
                 * zero or more.
                 */
                private int minAdvHours;
                private int maxAdvHours;
                private String arrivalStartTime;
                private String arrivalEndTime;
                private String serviceStartTime;
                private String serviceEndTime;
                /**
                 * Declared with a wildcard, so elements can be read only as Object and nothing but
                 * null can be added through this reference.
                 */
                private List<?> bookingNotices;

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getStartHour() {
                    return startHour;
                }

                public void setStartHour(String startHour) {
                    this.startHour = startHour;
                }

                public String getEndHour() {
                    return endHour;
                }

                public void setEndHour(String endHour) {
                    this.endHour = endHour;
                }

                public String getWeekSet() {
                    return weekSet;
                }

                public void setWeekSet(String weekSet) {
                    this.weekSet = weekSet;
                }

                public int getMinAmount() {
                    return minAmount;
                }

                public void setMinAmount(int minAmount) {
                    this.minAmount = minAmount;
                }

                public int getMaxAmount() {
                    return maxAmount;
                }

                public void setMaxAmount(int maxAmount) {
                    this.maxAmount = maxAmount;
                }

                public int getMinDays() {
                    return minDays;
                }

                public void setMinDays(int minDays) {
                    this.minDays = minDays;
                }

                public int getMaxDays() {
                    return maxDays;
                }

                public void setMaxDays(int maxDays) {
                    this.maxDays = maxDays;
                }

                public int getMinAdvHours() {
                    return minAdvHours;
                }

                public void setMinAdvHours(int minAdvHours) {
                    this.minAdvHours = minAdvHours;
                }

                public int getMaxAdvHours() {
                    return maxAdvHours;
                }

                public void setMaxAdvHours(int maxAdvHours) {
                    this.maxAdvHours = maxAdvHours;
                }

                public String getArrivalStartTime() {
                    return arrivalStartTime;
                }

                public void setArrivalStartTime(String arrivalStartTime) {
                    this.arrivalStartTime = arrivalStartTime;
                }

                public String getArrivalEndTime() {
                    return arrivalEndTime;
                }

                public void setArrivalEndTime(String arrivalEndTime) {
                    this.arrivalEndTime = arrivalEndTime;
                }

                public String getServiceStartTime() {
                    return serviceStartTime;
                }

                public void setServiceStartTime(String serviceStartTime) {
                    this.serviceStartTime = serviceStartTime;
                }

                public String getServiceEndTime() {
                    return serviceEndTime;
                }

                public void setServiceEndTime(String serviceEndTime) {
                    this.serviceEndTime = serviceEndTime;
                }

                public String getBookingRuleId() {
                    return bookingRuleId;
                }

                public void setBookingRuleId(String bookingRuleId) {
                    this.bookingRuleId = bookingRuleId;
                }

                /**
                 * Returns the wildcard list that setBookingNotices stored; callers cast each
                 * element to the type they expect.
                 */
                public List<?> getBookingNotices() {
                    return bookingNotices;
                }

                public void setBookingNotices(List<?> bookingNotices) {
                    this.bookingNotices = bookingNotices;
                }
            }

            /**
             * One extra offered with the hotel, identified by valueAddId, which a rate plan names
             * in its valueAddIds string.
             */
            public static class ValueAddsBean {

                private String description;
                private String typeCode;
                /**
                 * Amount and extPrice are both text, so any sum over several value adds has to
                 * parse each one first and handle null or non-numeric entries.
                 */
                private String amount;
                /**
                 * Flag held as a string, so it is tested by comparing text, not as a boolean.
                 */
                private String isExtAdd;
                private String startDate;
                private String endDate;
                /**
                 * This id is what a rate plan's valueAddIds string lists, so matching compares
                 * each id from that string with this value, and a null here matches nothing.
                 */
                private String valueAddId;
                private String extOption;
                private String extPrice;

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getTypeCode() {
                    return typeCode;
                }

                public void setTypeCode(String typeCode) {
                    this.typeCode = typeCode;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getIsExtAdd() {
                    return isExtAdd;
                }

                public void setIsExtAdd(String isExtAdd) {
                    this.isExtAdd = isExtAdd;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getValueAddId() {
                    return valueAddId;
                }

                public void setValueAddId(String valueAddId) {
                    this.valueAddId = valueAddId;
                }

                public String getExtOption() {
                    return extOption;
                }

                public void setExtOption(String extOption) {
                    this.extOption = extOption;
                }

                public String getExtPrice() {
                    return extPrice;
                }

                public void setExtPrice(String extPrice) {
                    this.extPrice = extPrice;
                }
            }

            /**
             * One room type in a hotel; its rate plans carry the prices, so a hotel with two rooms
             * of three plans each yields six RatePlansBean objects reached through
             * getRooms().get(i).getRatePlans().
             */
            public static class RoomsBean {

                private String roomTypeId;
                private String name;
                /**
                 * Stays null unless set, so loops over rooms need a null check here before
                 * iterating the plans.
                 */
                private List<RatePlansBean> ratePlans;

                public String getRoomTypeId() {
                    return roomTypeId;
                }

                public void setRoomTypeId(String roomTypeId) {
                    this.roomTypeId = roomTypeId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<RatePlansBean> getRatePlans() {
                    return ratePlans;
                }

                public void setRatePlans(List<RatePlansBean> ratePlans) {
                    this.ratePlans = ratePlans;
                }

                /**
                 * One sellable plan for a room. It holds labels, flags and ids as strings, two
                 * Object fields, and lists of customer types, member categories and nightly rates.
                 */
                public static class RatePlansBean {

                    private String ratePlanId;
                    private String productName;
                    private String productRoomName;
                    private String productGroup;
                    private String paymentType;
                    private String status;
                    private String instantConfirmation;
                    private String currencyCode;
                    /**
                     * A single string of booking rule ids, not a list; the caller splits it before
                     * matching against the hotel's bookingRules, and nothing here fixes the
                     * separator.
                     */
                    private String bookingRuleIds;
                    private String refundRuleId;
                    /**
                     * Like bookingRuleIds this is one string; no list of rules with matching ids
                     * appears in HotelsBean, so this class gives it nothing to be resolved
                     * against.
                     */
                    private String drrRuleIds;
                    /**
                     * Read together with the hotel's valueAdds list: each id taken out of this
                     * string is compared with a ValueAddsBean valueAddId.
                     */
                    private String valueAddIds;
                    private String forceGuarantee;
                    private String broadnet;
                    private String window;
                    private String bedType;
                    private String maxCustomers;
                    private String wifi;
                    /**
                     * A single id, compared with GuaranteeRulesBean.guaranteeRuleId in the same
                     * hotel to find the daily guarantee rules for this plan.
                     */
                    private String guaranteeRuleId;
                    private String saleUnit;
                    private String sellTimeQuantity;
                    private String bizType;
                    private String isAbroadPrice;
                    /**
                     * Holds ids as a string while the hotel's gifts field is an untyped Object, so
                     * the two cannot be matched without first casting and reading that Object.
                     */
                    private String giftIds;
                    private String pack;
                    /**
                     * Both fields are untyped, so whatever value was stored comes back unchanged;
                     * callers check instanceof before casting.
                     */
                    private Object occupancyInfos;
                    private Object additionFeeDesc;
                    /**
                     * A list of strings stored by reference, like every list in this tree; editing
                     * the returned list changes this plan.
                     */
                    private List<String> customerTypes;
                    /**
                     * One entry per night, so a stay of three nights yields three NightlyRatesBean
                     * objects here, each with its own date and prices that the caller adds up.
                     */
                    private List<NightlyRatesBean> nightlyRates;
                    private List<String> memberCategory;

                    public String getRatePlanId() {
                        return ratePlanId;
                    }

                    public void setRatePlanId(String ratePlanId) {
                        this.ratePlanId = ratePlanId;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public String getProductRoomName() {
                        return productRoomName;
                    }

                    public void setProductRoomName(String productRoomName) {
                        this.productRoomName = productRoomName;
                    }

                    public String getProductGroup() {
                        return productGroup;
                    }

                    public void setProductGroup(String productGroup) {
                        this.productGroup = productGroup;
                    }

                    public String getPaymentType() {
                        return paymentType;
                    }

                    public void setPaymentType(String paymentType) {
                        this.paymentType = paymentType;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getInstantConfirmation() {
                        return instantConfirmation;
                    }

                    public void setInstantConfirmation(String instantConfirmation) {
                        this.instantConfirmation = instantConfirmation;
                    }

                    public String getCurrencyCode() {
                        return currencyCode;
                    }

                    public void setCurrencyCode(String currencyCode) {
                        this.currencyCode = currencyCode;
                    }

                    public String getBookingRuleIds() {
                        return bookingRuleIds;
                    }

                    public void setBookingRuleIds(String bookingRuleIds) {
                        this.bookingRuleIds = bookingRuleIds;
                    }

                    public String getRefundRuleId() {
                        return refundRuleId;
                    }

                    public void setRefundRuleId(String refundRuleId) {
                        this.refundRuleId = refundRuleId;
                    }

                    public String getDrrRuleIds() {
                        return drrRuleIds;
                    }

                    public void setDrrRuleIds(String drrRuleIds) {
                        this.drrRuleIds = drrRuleIds;
                    }

                    public String getValueAddIds() {
                        return valueAddIds;
                    }

                    public void setValueAddIds(String valueAddIds) {
                        this.valueAddIds = valueAddIds;
                    }

                    public String getForceGuarantee() {
                        return forceGuarantee;
                    }

                    public void setForceGuarantee(String forceGuarantee) {
                        this.forceGuarantee = forceGuarantee;
                    }

                    public String getBroadnet() {
                        return broadnet;
                    }

                    public void setBroadnet(String broadnet) {
                        this.broadnet = broadnet;
                    }

                    public String getWindow() {
                        return window;
                    }

                    public void setWindow(String window) {
                        this.window = window;
                    }

                    public String getBedType() {
                        return bedType;
                    }

                    public void setBedType(String bedType) {
                        this.bedType = bedType;
                    }

                    public String getMaxCustomers() {
                        return maxCustomers;
                    }

                    public void setMaxCustomers(String maxCustomers) {
                        this.maxCustomers = maxCustomers;
                    }

                    public String getWifi() {
                        return wifi;
                    }

                    public void setWifi(String wifi) {
                        this.wifi = wifi;
                    }

                    public String getGuaranteeRuleId() {
                        return guaranteeRuleId;
                    }

                    public void setGuaranteeRuleId(String guaranteeRuleId) {
                        this.guaranteeRuleId = guaranteeRuleId;
                    }

                    public String getSaleUnit() {
                        return saleUnit;
                    }

                    public void setSaleUnit(String saleUnit) {
                        this.saleUnit = saleUnit;
                    }

                    public String getSellTimeQuantity() {
                        return sellTimeQuantity;
                    }

                    public void setSellTimeQuantity(String sellTimeQuantity) {
                        this.sellTimeQuantity = sellTimeQuantity;
                    }

                    public String getBizType() {
                        return bizType;
                    }

                    public void setBizType(String bizType) {
                        this.bizType = bizType;
                    }

                    public String getIsAbroadPrice() {
                        return isAbroadPrice;
                    }

                    public void setIsAbroadPrice(String isAbroadPrice) {
                        this.isAbroadPrice = isAbroadPrice;
                    }

                    public String getGiftIds() {
                        return giftIds;
                    }

                    public void setGiftIds(String giftIds) {
                        this.giftIds = giftIds;
                    }

                    public String getPack() {
                        return pack;
                    }

                    public void setPack(String pack) {
                        this.pack = pack;
                    }

                    public Object getOccupancyInfos() {
                        return occupancyInfos;
                    }

                    public void setOccupancyInfos(Object occupancyInfos) {
                        this.occupancyInfos = occupancyInfos;
                    }

                    public Object getAdditionFeeDesc() {
                        return additionFeeDesc;
                    }

                    public void setAdditionFeeDesc(Object additionFeeDesc) {
                        this.additionFeeDesc = additionFeeDesc;
                    }

                    public List<String> getCustomerTypes() {
                        return customerTypes;
                    }

                    public void setCustomerTypes(List<String> customerTypes) {
                        this.customerTypes = customerTypes;
                    }

                    public List<NightlyRatesBean> getNightlyRates() {
                        return nightlyRates;
                    }

                    public void setNightlyRates(List<NightlyRatesBean> nightlyRates) {
                        this.nightlyRates = nightlyRates;
                    }

                    public List<String> getMemberCategory() {
                        return memberCategory;
                    }

                    public void setMemberCategory(List<String> memberCategory) {
                        this.memberCategory = memberCategory;
                    }

                    /**
                     * Price and stock for one night of a rate plan; every value, even the prices
                     * and room count, is kept as a string.
                     */
                    public static class NightlyRatesBean {

                        private String marketPrice;
                        private String cost;
                        /**
                         * Separate from the plan-level status above, so a plan and one of its
                         * nights can carry different values.
                         */
                        private String status;
                        /**
                         * Date kept as a string; sorting nights by this field as text gives date
                         * order only if every value uses the same zero-padded layout.
                         */
                        private String date;
                        private String availableRooms;
                        private String instantConfirmation;
                        private String instantConfirmCount;
                        /**
                         * Sale price as text; a total for two nights of 300 and 320 needs each
                         * string parsed to get 620, and a null or non-numeric night makes that
                         * parse throw.
                         */
                        private String salePrice;

                        public String getMarketPrice() {
                            return marketPrice;
                        }

                        public void setMarketPrice(String marketPrice) {
                            this.marketPrice = marketPrice;
                        }

                        public String getCost() {
                            return cost;
                        }

                        public void setCost(String cost) {
                            this.cost = cost;
                        }

                        public String getStatus() {
                            return status;
                        }

                        public void setStatus(String status) {
                            this.status = status;
                        }

                        public String getDate() {
                            return date;
                        }

                        public void setDate(String date) {
                            this.date = date;
                        }

                        public String getAvailableRooms() {
                            return availableRooms;
                        }

                        public void setAvailableRooms(String availableRooms) {
                            this.availableRooms = availableRooms;
                        }

                        public String getInstantConfirmation() {
                            return instantConfirmation;
                        }

                        public void setInstantConfirmation(String instantConfirmation) {
                            this.instantConfirmation = instantConfirmation;
                        }

                        public String getInstantConfirmCount() {
                            return instantConfirmCount;
                        }

                        public void setInstantConfirmCount(String instantConfirmCount) {
                            this.instantConfirmCount = instantConfirmCount;
                        }

                        public String getSalePrice() {
                            return salePrice;
                        }

                        public void setSalePrice(String salePrice) {
                            this.salePrice = salePrice;
                        }
                    }
                }
            }

            /**
             * Named set of guarantee rules for one hotel; a rate plan selects one by its
             * guaranteeRuleId string.
             */
            public static class GuaranteeRulesBean {

                /**
                 * The lookup key: callers compare this string with
                 * RatePlansBean.getGuaranteeRuleId using equals, so a null on either side never
                 * matches.
                 */
                private String guaranteeRuleId;
                /**
                 * Holds one entry per rule date, each a DailyGuaranteeRulesBean with the same nine
                 * fields as the booking message's hit rule.
                 */
                private List<DailyGuaranteeRulesBean> dailyGuaranteeRules;

                public String getGuaranteeRuleId() {
                    return guaranteeRuleId;
                }

                public void setGuaranteeRuleId(String guaranteeRuleId) {
                    this.guaranteeRuleId = guaranteeRuleId;
                }

                public List<DailyGuaranteeRulesBean> getDailyGuaranteeRules() {
                    return dailyGuaranteeRules;
                }

                public void setDailyGuaranteeRules(List<DailyGuaranteeRulesBean> dailyGuaranteeRules) {
                    this.dailyGuaranteeRules = dailyGuaranteeRules;
                }

                /**
                 * Per-date guarantee terms; ruleDate ties an entry to a day, and the other eight
                 * fields are strings with no parsing or checks.
                 */
                public static class DailyGuaranteeRulesBean {
                    /**
                     * Compared as text with a night's date to pick the rule for that night, so
                     * both must use the same written form.
                     */
                    private String ruleDate;
                    private String guaranteeType;
                    private String guaranteeMoney;
                    private String overArriveTime;
                    private String overRoomAmount;
                    private String cancelRule;
                    private String beforeTime;
                    private String advanceDay;
                    private String advanceHour;

                    public String getRuleDate() {
                        return ruleDate;
                    }

                    public void setRuleDate(String ruleDate) {
                        this.ruleDate = ruleDate;
                    }

                    public String getGuaranteeType() {
                        return guaranteeType;
                    }

                    public void setGuaranteeType(String guaranteeType) {
                        this.guaranteeType = guaranteeType;
                    }

                    public String getGuaranteeMoney() {
                        return guaranteeMoney;
                    }

                    public void setGuaranteeMoney(String guaranteeMoney) {
                        this.guaranteeMoney = guaranteeMoney;
                    }

                    public String getOverArriveTime() {
                        return overArriveTime;
                    }

                    public void setOverArriveTime(String overArriveTime) {
                        this.overArriveTime = overArriveTime;
                    }

                    public String getOverRoomAmount() {
                        return overRoomAmount;
                    }

                    public void setOverRoomAmount(String overRoomAmount) {
                        this.overRoomAmount = overRoomAmount;
                    }

                    public String getCancelRule() {
                        return cancelRule;
                    }

                    public void setCancelRule(String cancelRule) {
                        this.cancelRule = cancelRule;
                    }

                    public String getBeforeTime() {
                        return beforeTime;
                    }

                    public void setBeforeTime(String beforeTime) {
                        this.beforeTime = beforeTime;
                    }

                    public String getAdvanceDay() {
                        return advanceDay;
                    }

                    public void setAdvanceDay(String advanceDay) {
                        this.advanceDay = advanceDay;
                    }

                    /**
                     * Like every getter in this tree it returns the stored string as is, null when
                     * never set.
                     */
                    public String getAdvanceHour() {
                        return advanceHour;
                    }

                    public void setAdvanceHour(String advanceHour) {
                        this.advanceHour = advanceHour;
                    }
                }
            }
        }
    }
}
