/*
 * Defines hotel events as subclasses of the base event. The one nested event carries a
 * dialog-close payload: group and child positions, a reason string, a Policy, a list of
 * HotelFellowModel entries and a boolean flag. The constructor sets all of them, and plain getters
 * and setters expose them. The list reference is stored as given, so changes made through the
 * caller's list show up in the event.
 */
package com.example.tripggroup.hotels.event;

import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.modle.Policy;

import java.util.List;

public class HotelEvent extends BaseEvent {

    public static class closeAlertDialog extends HotelEvent{

        private int mGroupPosition;
        private int mChildPosition;
        private String mReasonParams;
        private Policy mTotalPolicy;
        private List<HotelFellowModel> mResultList;
        private boolean mIsComPerson;

        /**
         * Arguments are positional and both positions are ints, so passing group and child in
         * swapped order still compiles.
         */
        public closeAlertDialog(int mGroupPosition, int mChildPosition, String mReasonParams, Policy mTotalPolicy, List<HotelFellowModel> mResultList, boolean mIsComPerson) {
            this.mGroupPosition = mGroupPosition;
            this.mChildPosition = mChildPosition;
            this.mReasonParams = mReasonParams;
            this.mTotalPolicy = mTotalPolicy;
            this.mResultList = mResultList;
            this.mIsComPerson = mIsComPerson;
        }

        public int getmGroupPosition() {
            return mGroupPosition;
        }

        public void setmGroupPosition(int mGroupPosition) {
            this.mGroupPosition = mGroupPosition;
        }

        public int getmChildPosition() {
            return mChildPosition;
        }

        public void setmChildPosition(int mChildPosition) {
            this.mChildPosition = mChildPosition;
        }

        public String getmReasonParams() {
            return mReasonParams;
        }

        public void setmReasonParams(String mReasonParams) {
            this.mReasonParams = mReasonParams;
        }

        public Policy getmTotalPolicy() {
            return mTotalPolicy;
        }

        public void setmTotalPolicy(Policy mTotalPolicy) {
            this.mTotalPolicy = mTotalPolicy;
        }

        public List<HotelFellowModel> getmResultList() {
            return mResultList;
        }

        public void setmResultList(List<HotelFellowModel> mResultList) {
            this.mResultList = mResultList;
        }

        /**
         * Is the only boolean accessor; it uses an is-prefix on the field name instead of get.
         */
        public boolean ismIsComPerson() {
            return mIsComPerson;
        }

        public void setmIsComPerson(boolean mIsComPerson) {
            this.mIsComPerson = mIsComPerson;
        }
    }
}
