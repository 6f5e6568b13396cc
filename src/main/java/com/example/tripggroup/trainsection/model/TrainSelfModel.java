/*
 * Groups one selectable item (ItemId, ItemName, Value) with product, channel, travel-type and
 * user-type details and a Success/Message pair, all as private strings reached only through
 * getters and setters. Flags such as Success and IsOffline are text, so callers compare string
 * values rather than booleans. The class does not implement Serializable, so it cannot be passed
 * as a Serializable extra.
 */
package com.example.tripggroup.trainsection.model;

public class TrainSelfModel {

    private String ItemId;
    private String Value;
    private String ItemName;
    private String ChannelId;

    private String Success;
    private String Message;

    private String ProductId;
    private String ProductName;
    private String ChannelName;
    private String IsOffline;
    private String UserType;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        // Setters assign the capitalized fields without "this.". This works only because each
        // parameter starts in lower case; a parameter with the exact field name would shadow the
        // field and leave it unset.
        UserType = userType;
    }

    public String getChannelId() { return ChannelId; }

    public void setChannelId(String channelId) { ChannelId = channelId; }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    /**
     * TravelType sits among the accessors but is an ordinary private field like the rest, exposed
     * through getTravelType and setTravelType.
     */
    private String TravelType;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getTravelType() { return TravelType; }

    public void setTravelType(String travelType) { TravelType = travelType; }

    public String getProductName() { return ProductName; }

    public void setProductName(String productName) { ProductName = productName; }

    public String getChannelName() { return ChannelName; }

    public void setChannelName(String channelName) { ChannelName = channelName; }

    public String getSuccess() { return Success; }

    public void setSuccess(String success) { Success = success; }

    public String getProductId() { return ProductId; }

    public void setProductId(String productId) { ProductId = productId; }

    public String getIsOffline() { return IsOffline; }

    public void setIsOffline(String isOffline) { IsOffline = isOffline; }
}
