/*
 * Holds a price-estimate answer: a result code and a list of car types, each with its list of
 * quotes. Apart from setEstimates nothing here writes a field, and the fields are private, so
 * values can only be filled by reflection; until then Code is 0 and every reference is null.
 * Unlike the other models here, the class is not Serializable, so it cannot be put in an Intent as
 * it stands.
 */
package com.example.tripggroup.reserveCar.model;

import java.util.List;

/**
 * 接送机预估价列表 (GetEstimate)。
 * Code 为 200 时成功；result 为车型列表，每个车型带各供应商报价 estimates。
 */
public class CarPlaneTypeListModel {

    /**
     * Code keeps its capital letter as it stands; an unfilled object reports 0, which is not the
     * 200 of success.
     */
    private int Code;
    /**
     * getResult returns this same list object, so changes a caller makes to it show through this
     * model; it is null when unfilled.
     */
    private List<ResultBean> result;

    public int getCode() {
        return Code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 一个车型及其各供应商报价
     */
    public static class ResultBean {
        private String tgcarcode;
        private String imagePath;
        private String carLevelName;
        private String maxPeopleNumber;
        private String maxLuggageNumber;
        private String carModelName;
        private String cityId;
        private List<EstimatesBean> estimates;

        public String getTgcarcode() {
            return tgcarcode;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getCarLevelName() {
            return carLevelName;
        }

        public String getMaxPeopleNumber() {
            return maxPeopleNumber;
        }

        public String getMaxLuggageNumber() {
            return maxLuggageNumber;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getCityId() {
            return cityId;
        }

        public List<EstimatesBean> getEstimates() {
            return estimates;
        }

        /**
         * Replaces the whole quote list of this car type with the given list, which may be null.
         */
        public void setEstimates(List<EstimatesBean> estimates) {
            this.estimates = estimates;
        }

        /**
         * 一家供应商的报价：价格、距离(公里)、时长(秒)
         */
        public static class EstimatesBean {
            private String cartglevel;
            /**
             * price is text, so sorting quotes by it needs a numeric parse first: compared as
             * strings, "90" sorts after "120".
             */
            private String price;
            private String channel;
            private String channelname;
            private String distance;
            /**
             * distance and timeLength stay text; a timeLength of "1800" means 30 minutes only once
             * the reader parses it.
             */
            private String timeLength;

            public String getCartglevel() {
                return cartglevel;
            }

            public String getPrice() {
                return price;
            }

            public String getChannel() {
                return channel;
            }

            public String getChannelname() {
                return channelname;
            }

            public String getDistance() {
                return distance;
            }

            public String getTimeLength() {
                return timeLength;
            }
        }
    }
}
