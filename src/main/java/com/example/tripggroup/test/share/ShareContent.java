/*
 * Holds the title and text passed to ShareUtils.shareWeb: the one_ pair for registration links,
 * the plain pair for employee invites.
 */
package com.example.tripggroup.test.share;

public class ShareContent {
    public static String title="示例出行科技有限公司";// 分享标题
    public static String text="整合全球差旅资源，提供一站式差旅服务，提升费控管理价值，降低大差旅管理成本";// 分享内容

    public static String one_title="示例出行科技有限公司";// 分享标题
    public static String one_text="分享二维码或链接地址，邀请企业注册使用示例出行APP，享受优质差旅服务。";// 分享内容


}
