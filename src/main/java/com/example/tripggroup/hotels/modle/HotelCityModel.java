/*
 * Maps a city-list response into nested objects: a status Code and Message wrap a Result, whose
 * list holds named groups of cities and whose hotList holds a flat run of city entries. Field
 * names follow the keys in the sample JSON shown on the fields, so a name-based JSON binder can
 * fill the tree, and renaming a field breaks that match. Nothing is filled in by default: each
 * list and object stays null until set, and levels and Code stay 0. Group entries and hot entries
 * carry the same ten fields but are separate types, so moving an entry from one list to the other
 * means copying it field by field.
 */
package com.example.tripggroup.hotels.modle;

import java.util.List;

public class HotelCityModel {

    /**
     * Code : 0
     * Message : null
     * Result : {"list":[{"citylist":[{"belongtodescription":"","code":"0017GD","levels":2,"dataSpac":"","dataSzm":"G","dataValue":"广德","pinyin":"guangde","referredpy":"gd","dataTags":"","dataHotelCode":""},{"belongtodescription":"马尔代夫","code":"MLE","levels":2,"dataSpac":"","dataSzm":"M","dataValue":"马累","pinyin":"male","referredpy":"ml","dataTags":"","dataHotelCode":""},{"belongtodescription":"马尔代夫","code":"RMA","levels":2,"dataSpac":"","dataSzm":"M","dataValue":"真娜瓦环礁","pinyin":"zhennawahuanjiao","referredpy":"zhenhj","dataTags":"","dataHotelCode":""},{"belongtodescription":"马尔代夫","code":"RAS","levels":2,"dataSpac":"","dataSzm":"A","dataValue":"武拉环礁","pinyin":"wulahuanjiao","referredpy":"ward","dataHotelCode":"","dataTags":""},{"belongtodescription":"马尔代夫","code":"AAA","levels":2,"dataSpac":"","dataSzm":"A","dataValue":"南阿里环礁","pinyin":"nanalihuanjiao","referredpy":"al","dataHotelCode":"","dataTags":""},{"belongtodescription":"马尔代夫","code":"AAU","levels":2,"dataSpac":"","dataSzm":"A","dataValue":"北阿里环礁","pinyin":"beiarihuanjiao","referredpy":"arhj","dataHotelCode":"","dataTags":""},{"belongtodescription":"柬安","code":"PNH","levels":2,"dataSpac":"","dataSzm":"J","dataValue":"金边","pinyin":"nanningshi","referredpy":"jb","dataHotelCode":"","dataTags":""}],"groupname":"定制国际目的地"}],"hotList":[{"belongtodescription":"","code":"00018601","levels":4,"dataSpac":"","dataSzm":"D","dataValue":"大理白族自治州","pinyin":"dalibaizuzizhizhou","referredpy":"dlbzzzz","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"000185","levels":3,"dataSpac":"","dataSzm":"D","dataValue":"大理市","pinyin":"dalishi","referredpy":"dls","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"000383","levels":3,"dataSpac":"","dataSzm":"D","dataValue":"大连市","pinyin":"dalianshi","referredpy":"dls","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"000805","levels":3,"dataSpac":"","dataSzm":"D","dataValue":"丹东市","pinyin":"dandongshi","referredpy":"dds","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"000302","levels":3,"dataSpac":"","dataSzm":"D","dataValue":"东营市","pinyin":"dongyingshi","referredpy":"dys","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"000966","levels":3,"dataSpac":"","dataSzm":"D","dataValue":"德阳市","pinyin":"deyangshi","referredpy":"dys","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"00130401","levels":4,"dataSpac":"","dataSzm":"D","dataValue":"定州市","pinyin":"dingzhoushi","referredpy":"dzs","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"00208005","levels":4,"dataSpac":"","dataSzm":"D","dataValue":"敦化市","pinyin":"dunhuashi","referredpy":"dhs","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"00158406","levels":4,"dataSpac":"","dataSzm":"D","dataValue":"东台市","pinyin":"dongtaishi","referredpy":"dts","dataTags":"","dataHotelCode":""},{"belongtodescription":"","code":"000316","levels":3,"dataSpac":"","dataSzm":"D","dataValue":"德州市","pinyin":"dezhoushi","referredpy":"dzs","dataTags":"","dataHotelCode":""}]}
     */

    private int Code;
    /**
     * Typed as Object because the sample carries null here. Whatever value the parser produces is
     * kept as is, so callers must check its type before using it as text.
     */
    private Object Message;
    /**
     * Null until set. A reply without a Result key leaves it null, so check it before reading list
     * or hotList.
     */
    private ResultBean Result;

    /**
     * Defaults to 0 when never set, and the sample reply also carries 0, so 0 alone can't tell a
     * missing Code from a sent one.
     */
    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object Message) {
        this.Message = Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Carries the two city collections of one reply; in the sample, list has one group of seven
     * cities and hotList has ten separate entries.
     */
    public static class ResultBean {
        /**
         * Each element is a named group with its own citylist, so reaching a city takes two
         * levels: group first, then city.
         */
        private List<ListBean> list;
        /**
         * Flat list of HotListBean entries, with no group name around them.
         */
        private List<HotListBean> hotList;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<HotListBean> getHotList() {
            return hotList;
        }

        public void setHotList(List<HotListBean> hotList) {
            this.hotList = hotList;
        }

        /**
         * One named group of cities. In the sample it is a single group whose seven entries
         * include one with an empty belongtodescription and six with a filled one.
         */
        public static class ListBean {
            /**
             * citylist : [{"belongtodescription":"","code":"0017GD","levels":2,"dataSpac":"","dataSzm":"G","dataValue":"广德","pinyin":"guangde","referredpy":"gd","dataTags":"","dataHotelCode":""},{"belongtodescription":"马尔代夫","code":"MLE","levels":2,"dataSpac":"","dataSzm":"M","dataValue":"马累","pinyin":"male","referredpy":"ml","dataTags":"","dataHotelCode":""},{"belongtodescription":"马尔代夫","code":"RMA","levels":2,"dataSpac":"","dataSzm":"M","dataValue":"真娜瓦环礁","pinyin":"zhennawahuanjiao","referredpy":"zhenhj","dataTags":"","dataHotelCode":""},{"belongtodescription":"马尔代夫","code":"RAS","levels":2,"dataSpac":"","dataSzm":"A","dataValue":"武拉环礁","pinyin":"wulahuanjiao","referredpy":"ward","dataHotelCode":"","dataTags":""},{"belongtodescription":"马尔代夫","code":"AAA","levels":2,"dataSpac":"","dataSzm":"A","dataValue":"南阿里环礁","pinyin":"nanalihuanjiao","referredpy":"al","dataHotelCode":"","dataTags":""},{"belongtodescription":"马尔代夫","code":"AAU","levels":2,"dataSpac":"","dataSzm":"A","dataValue":"北阿里环礁","pinyin":"beiarihuanjiao","referredpy":"arhj","dataHotelCode":"","dataTags":""},{"belongtodescription":"柬安","code":"PNH","levels":2,"dataSpac":"","dataSzm":"J","dataValue":"金边","pinyin":"nanningshi","referredpy":"jb","dataHotelCode":"","dataTags":""}]
             * groupname : 定制国际目的地
             */

            private String groupname;
            /**
             * Null until set; a group sent without citylist leaves this null, not empty.
             */
            private List<CitylistBean> citylist;

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public List<CitylistBean> getCitylist() {
                return citylist;
            }

            public void setCitylist(List<CitylistBean> citylist) {
                this.citylist = citylist;
            }

            /**
             * One city entry inside a group. Its field set matches HotListBean exactly, yet the
             * two types are unrelated, so code that handles both needs either two paths or a copy
             * step.
             */
            public static class CitylistBean {
                /**
                 * belongtodescription : 
                 * code : 0017GD
                 * levels : 2
                 * dataSpac : 
                 * dataSzm : G
                 * dataValue : 广德
                 * pinyin : guangde
                 * referredpy : gd
                 * dataTags : 
                 * dataHotelCode : 
                 */

                private String belongtodescription;
                /**
                 * Kept as a String because sample codes mix digits and letters and keep leading
                 * zeros, as in 0017GD and MLE; parsing it as a number would fail or drop the
                 * zeros.
                 */
                private String code;
                /**
                 * The only int field here. A missing key leaves 0, a value none of the sample
                 * entries use, since they all carry 2.
                 */
                private int levels;
                private String dataSpac;
                /**
                 * A single letter in every sample entry, e.g. G for 广德 and A for 武拉环礁.
                 */
                private String dataSzm;
                /**
                 * Holds the place name itself in the sample, such as 广德 or 马累.
                 */
                private String dataValue;
                /**
                 * Full spelling in the sample, e.g. guangde; referredpy below holds a shorter
                 * form, gd, for the same entry.
                 */
                private String pinyin;
                private String referredpy;
                private String dataTags;
                /**
                 * Empty in every sample entry, so the sample shows no filled value for it.
                 */
                private String dataHotelCode;

                public String getDataSzm() {
                    return dataSzm;
                }

                public void setDataSzm(String dataSzm) {
                    this.dataSzm = dataSzm;
                }

                public String getDataValue() {
                    return dataValue;
                }

                public void setDataValue(String dataValue) {
                    this.dataValue = dataValue;
                }

                public String getBelongtodescription() {
                    return belongtodescription;
                }

                public void setBelongtodescription(String belongtodescription) {
                    this.belongtodescription = belongtodescription;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getLevels() {
                    return levels;
                }

                public void setLevels(int levels) {
                    this.levels = levels;
                }

                public String getDataSpac() {
                    return dataSpac;
                }

                public void setDataSpac(String dataSpac) {
                    this.dataSpac = dataSpac;
                }


                public String getDataTags() {
                    return dataTags;
                }

                public void setDataTags(String dataTags) {
                    this.dataTags = dataTags;
                }

                public String getReferredpy() {
                    return referredpy;
                }

                public void setReferredpy(String referredpy) {
                    this.referredpy = referredpy;
                }

                public String getPinyin() {
                    return pinyin;
                }

                public void setPinyin(String pinyin) {
                    this.pinyin = pinyin;
                }

                public String getDataHotelCode() {
                    return dataHotelCode;
                }

                public void setDataHotelCode(String dataHotelCode) {
                    this.dataHotelCode = dataHotelCode;
                }
            }
        }

        /**
         * One entry of the flat hot list. It has the same ten fields as CitylistBean but is a
         * separate type, and in the sample its levels are 3 or 4 rather than 2.
         */
        public static class HotListBean {
            /**
             * belongtodescription :
             * code : 00018601
             * levels : 4
             * dataSpac :
             * dataSzm : D
             * dataValue : 大理白族自治州
             * pinyin : dalibaizuzizhizhou
             * referredpy : dlbzzzz
             * dataTags : 
             * dataHotelCode : 
             */

            private String belongtodescription;
            /**
             * String for the same reason as in CitylistBean: sample codes such as 000185 and
             * 00018601 keep leading zeros.
             */
            private String code;
            /**
             * Defaults to 0 if absent; the sample uses 3 and 4 here.
             */
            private int levels;
            private String dataSpac;
            private String dataSzm;
            private String dataValue;
            private String pinyin;
            /**
             * Values can repeat across entries: in the sample 大理市 and 大连市 both give dls, and 东营市
             * and 德阳市 both give dys. It cannot tell entries apart; code does that.
             */
            private String referredpy;
            private String dataTags;
            private String dataHotelCode;

            public String getDataSpac() {
                return dataSpac;
            }

            public void setDataSpac(String dataSpac) {
                this.dataSpac = dataSpac;
            }

            public String getDataValue() {
                return dataValue;
            }

            public void setDataValue(String dataValue) {
                this.dataValue = dataValue;
            }

            public String getDataSzm() {
                return dataSzm;
            }

            public void setDataSzm(String dataSzm) {
                this.dataSzm = dataSzm;
            }

            public String getDataHotelCode() {
                return dataHotelCode;
            }

            public void setDataHotelCode(String dataHotelCode) {
                this.dataHotelCode = dataHotelCode;
            }

            public String getDataTags() {
                return dataTags;
            }

            public void setDataTags(String dataTags) {
                this.dataTags = dataTags;
            }


            public String getBelongtodescription() {
                return belongtodescription;
            }

            public void setBelongtodescription(String belongtodescription) {
                this.belongtodescription = belongtodescription;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getLevels() {
                return levels;
            }

            public void setLevels(int levels) {
                this.levels = levels;
            }

            public String getReferredpy() {
                return referredpy;
            }

            public void setReferredpy(String referredpy) {
                this.referredpy = referredpy;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }

}
