// Stand-in for the UnionPay TSM SDK's safety keyboard com.unionpay.tsmservice.widget.UPSaftyKeyboard, as far as
// UPSaftyKeyboardCallback in src/main/java (its message callback) uses it: the show/hide/editor-change listeners, the
// current editor id, and the step after hiding (no editor has the keyboard any more). No keyboard is drawn here.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {
    public interface OnShowListener { void onShow(); }
    public interface OnHideListener { void onHide(); }
    public interface OnEditorChangeListener { void onEditorChanged(int editorId); }

    OnShowListener onShowListener;
    OnHideListener onHideListener;
    OnEditorChangeListener onEditorChangeListener;
    int currentEditorId = -1;

    /** After hiding: no editor is current. */
    static void clearCurrentEditor(UPSaftyKeyboard keyboard) {
        keyboard.currentEditorId = -1;
    }
}
