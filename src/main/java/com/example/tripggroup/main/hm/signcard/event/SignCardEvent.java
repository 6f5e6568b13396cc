/*
 * Groups the EventBus message types of the sign-card screens. signFail carries no data and is
 * posted by SignCardParser when a response is unreadable or has no rule. takephotoImage carries a
 * captured photo. sendPositionName carries the place chosen in position tuning.
 */
package com.example.tripggroup.main.hm.signcard.event;

import android.graphics.Bitmap;

/**
 * 考勤的 EventBus 事件
 */
public class SignCardEvent {

    /** 没有配置考勤 */
    public static class signFail {
    }

    /** 拍好的考勤照片 */
    public static class takephotoImage {
        private Bitmap mImageBitmap;

        public takephotoImage(Bitmap mImageBitmap) {
            this.mImageBitmap = mImageBitmap;
        }

        public Bitmap getmImageBitmap() {
            return mImageBitmap;
        }
    }

    /** 位置微调选中的地点 */
    public static class sendPositionName {
        private String mdetailName;
        private String mAddress;
        private double mLatitude;
        private double mLongitude;

        /**
         * PositionTuningActivity passes the POI title as mdetailName and its snippet as mAddress.
         */
        public sendPositionName(String mdetailName, String mAddress, double mLatitude, double mLongitude) {
            this.mdetailName = mdetailName;
            this.mAddress = mAddress;
            this.mLatitude = mLatitude;
            this.mLongitude = mLongitude;
        }

        public String getMdetailName() {
            return mdetailName;
        }

        public String getmAddress() {
            return mAddress;
        }

        public double getmLatitude() {
            return mLatitude;
        }

        public double getmLongitude() {
            return mLongitude;
        }
    }
}
