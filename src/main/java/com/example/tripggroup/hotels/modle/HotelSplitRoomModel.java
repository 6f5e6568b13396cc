/*
 * Plain nested holders with no logic for a layered result. The outer level carries success, an int
 * code, message, rel, a retry count, duration and watch point, plus a ResultBeanX. ResultBeanX has
 * its own string code and msg and a ResultBean holding fittingType and a list of setting options.
 * Each option pairs an int product_type with a SettingBean of status, min, max and policy strings
 * and a RulesBean that wraps star and start_end strings. Unlike the other models here it is not
 * Serializable, and any level not set stays null.
 */
package com.example.tripggroup.hotels.modle;

import java.util.List;

public class HotelSplitRoomModel {

    private boolean Success;
    /**
     * The outer code is an int while ResultBeanX.code is a String. They are separate status values
     * at different levels and are never reconciled here.
     */
    private int Code;
    private String Message;
    private String Rel;
    /**
     * Null until set, so reaching settingOptions needs null checks at Result, then at its result,
     * then at the list itself.
     */
    private ResultBeanX Result;
    private int ReTime;
    private String Duration;
    private String WatchPoint;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getRel() {
        return Rel;
    }

    public void setRel(String Rel) {
        this.Rel = Rel;
    }

    public ResultBeanX getResult() {
        return Result;
    }

    public void setResult(ResultBeanX Result) {
        this.Result = Result;
    }

    public int getReTime() {
        return ReTime;
    }

    public void setReTime(int ReTime) {
        this.ReTime = ReTime;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getWatchPoint() {
        return WatchPoint;
    }

    public void setWatchPoint(String WatchPoint) {
        this.WatchPoint = WatchPoint;
    }

    /**
     * The middle layer. Its code and msg are separate from the outer Code and Message, and either
     * level can report a problem on its own.
     */
    public static class ResultBeanX {

        private String code;
        private String msg;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private String fittingType;
            /**
             * Null until set rather than empty, so check for null before iterating.
             */
            private List<SettingOptionsBean> settingOptions;

            public String getFittingType() {
                return fittingType;
            }

            public void setFittingType(String fittingType) {
                this.fittingType = fittingType;
            }

            public List<SettingOptionsBean> getSettingOptions() {
                return settingOptions;
            }

            public void setSettingOptions(List<SettingOptionsBean> settingOptions) {
                this.settingOptions = settingOptions;
            }

            public static class SettingOptionsBean {

                /**
                 * The only int inside an option; it tells options apart by product type, and an
                 * unset value reads as 0.
                 */
                private int product_type;
                private SettingBean setting;
                private RulesBean rules;

                public int getProduct_type() {
                    return product_type;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                public SettingBean getSetting() {
                    return setting;
                }

                public void setSetting(SettingBean setting) {
                    this.setting = setting;
                }

                public RulesBean getRules() {
                    return rules;
                }

                public void setRules(RulesBean rules) {
                    this.rules = rules;
                }

                /**
                 * minNum and maxNum are strings, so numeric range checks need parsing, and empty
                 * or non-numeric text makes Integer.parseInt throw.
                 */
                public static class SettingBean {

                    private String status;
                    private String minNum;
                    private String maxNum;
                    private String policySetting;

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getMinNum() {
                        return minNum;
                    }

                    public void setMinNum(String minNum) {
                        this.minNum = minNum;
                    }

                    public String getMaxNum() {
                        return maxNum;
                    }

                    public void setMaxNum(String maxNum) {
                        this.maxNum = maxNum;
                    }

                    public String getPolicySetting() {
                        return policySetting;
                    }

                    public void setPolicySetting(String policySetting) {
                        this.policySetting = policySetting;
                    }
                }

                /**
                 * Holds only one filedName object, spelled exactly as here in its accessor names.
                 */
                public static class RulesBean {

                    private FiledNameBean filedName;

                    public FiledNameBean getFiledName() {
                        return filedName;
                    }

                    public void setFiledName(FiledNameBean filedName) {
                        this.filedName = filedName;
                    }

                    /**
                     * star and start_end are free text. Any splitting of start_end into two values
                     * happens outside this class.
                     */
                    public static class FiledNameBean {

                        private String star;
                        private String start_end;

                        public String getStar() {
                            return star;
                        }

                        public void setStar(String star) {
                            this.star = star;
                        }

                        public String getStart_end() {
                            return start_end;
                        }

                        public void setStart_end(String start_end) {
                            this.start_end = start_end;
                        }
                    }
                }
            }
        }
    }
}
