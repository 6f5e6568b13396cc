package com.example.tripggroup.approval.activity;

/**
 * 差旅审批主界面（从已审核数据页返回时用的入口，HMCommon.currentClass 记下它），
 * 与 HMApprovalMain 同样的三个标签页。
 */
public class HMApprovalMain02 extends HMApprovalMain {
}
