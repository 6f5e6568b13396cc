/*
 * Adds no members to the approval dialog base class.
 */
package com.example.tripggroup.interAirs.view;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;

public class CheckPriceDialog extends HMApprovalDetailMainDialogAbsDialog {
}
