/*
 * Defines a family of event message types, each a static nested subclass of InitSwitchEvent, so a
 * receiver can tell them apart by class and read whatever payload the sender set. Some types carry
 * no data and act only as signals. The rest hold values passed to their constructors: a finished
 * flag, a UnitBotResultModel, a uuid and user name, a JSON string, an update tip or the three
 * strings of a bot query. Every payload field is private. Only sendHandleResponse, sendUpdateTip
 * and sendBotMessage offer setters, so the other payloads stay fixed after construction.
 */
package com.example.tripggroup.main.hm.event;

import com.example.tripggroup.baiduunit.model.UnitBotResultModel;

public class InitSwitchEvent extends BaseEvent {
    /**
     * Carries no fields; its type alone is the message.
     */
    public static class initSwitchRefresh extends InitSwitchEvent{

    }

    public static class dialogFinished extends InitSwitchEvent{
        private boolean ismIsFinisedFlag;

        public dialogFinished(boolean isFinisedFlag){
            ismIsFinisedFlag = isFinisedFlag;
        }

        public boolean isIsmIsFinisedFlag() {
            return ismIsFinisedFlag;
        }
    }

    public static class sendHandleResponse extends InitSwitchEvent{
        private UnitBotResultModel mUnitBotResultModel;

        public sendHandleResponse(UnitBotResultModel model){
            mUnitBotResultModel = model;
        }

        public UnitBotResultModel getmUnitBotResultModel() {
            return mUnitBotResultModel;
        }

        /**
         * Lets the model be swapped after construction; anyone holding this same event object sees
         * the change.
         */
        public void setmUnitBotResultModel(UnitBotResultModel mUnitBotResultModel) {
            this.mUnitBotResultModel = mUnitBotResultModel;
        }
    }

    public static class refreshPlanChangePage extends InitSwitchEvent{

    }

    public static class ToSecondLogin extends InitSwitchEvent{
        private String mUuid;
        private String mUserName;

        public ToSecondLogin(String uuid, String userName){
            mUuid = uuid;
            mUserName = userName;
        }

        public String getmUuid() {
            return mUuid;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    /**
     * Same two fields as ToSecondLogin; only its class distinguishes the two messages.
     */
    public static class ToThirdSecondLogin extends InitSwitchEvent{
        private String mUuid;
        private String mUserName;

        public ToThirdSecondLogin(String uuid, String userName){
            mUuid = uuid;
            mUserName = userName;
        }

        public String getmUuid() {
            return mUuid;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    public static class ToSendJsonH5 extends InitSwitchEvent{
        private String mJsonString;

        public ToSendJsonH5(String json){
            mJsonString = json;
        }

        public String getmJsonString() {
            return mJsonString;
        }
    }

    public static class sendUpdateTip extends InitSwitchEvent{
        private String mUpdateTip;

        public sendUpdateTip(String updateTip){
            mUpdateTip = updateTip;
        }

        public String getmUpdateTip() {
            return mUpdateTip;
        }

        public void setmUpdateTip(String mUpdateTip) {
            this.mUpdateTip = mUpdateTip;
        }
    }

    public static class sendBotMessage extends InitSwitchEvent{
        private String mQueryIntent;
        private String mQuery;
        private String mQueryString;

        /**
         * Stores the three strings in argument order; the setters below can replace any of them
         * later.
         */
        public sendBotMessage(String queryIntent, String query, String queryString){
            mQueryIntent = queryIntent;
            mQuery = query;
            mQueryString = queryString;
        }

        public String getmQueryIntent() {
            return mQueryIntent;
        }

        public void setmQueryIntent(String mQueryIntent) {
            this.mQueryIntent = mQueryIntent;
        }

        public String getmQuery() {
            return mQuery;
        }

        public void setmQuery(String mQuery) {
            this.mQuery = mQuery;
        }

        public String getmQueryString() {
            return mQueryString;
        }

        public void setmQueryString(String mQueryString) {
            this.mQueryString = mQueryString;
        }
    }

    /**
     * Payload-free, like initSwitchRefresh and refreshPlanChangePage.
     */
    public static class handleQuitLogin extends InitSwitchEvent{

    }
}
