/*
 * Plain holder for one advert or banner entry. Only next_url, titleName and url have getters; id,
 * imgRoute and type can be set but not read through this class.
 */
package com.example.tripggroup.main.hm;

/**
 * 首页广告/轮播图
 */
public class HMAdviceInfo {
    private String id;
    private String imgRoute;
    private String next_url;
    private String titleName;
    private String type;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setImgRoute(String imgRoute) {
        this.imgRoute = imgRoute;
    }

    public String getNext_url() {
        return next_url;
    }

    public void setNext_url(String next_url) {
        this.next_url = next_url;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
