/*
 * Blocks any edit of two or more characters that contains a character outside a fixed set of
 * allowed ranges. Before each change the listener saves the current text. After the change it
 * checks only the inserted range, and on a match it puts the saved text back and moves the cursor
 * to the end. The resetText flag makes the listener ignore the extra callbacks that its own
 * setText triggers.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 包含emoji表情的EditText
 */
public class ContainsEmojiEditText extends EditText {

    private int cursorPos;
    /**
     * Copy of the text as it was before the current change; it is put back when the inserted part
     * is rejected.
     */
    private String inputAfterText;
    /**
     * True from the reverting setText until the onTextChanged that setText fires, so that
     * programmatic change is neither saved nor checked.
     */
    private boolean resetText;
    private Context mContext;
    public ContainsEmojiEditText(Context context) {
        super(context);
        this.mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initEditText();
    }


    /**
     * edittext初始化
     */
    private void initEditText() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped while reverting, so the saved copy still holds the text from before the
                // rejected input.
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                if (!resetText) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // Only the inserted slice start..start+count is tested. For example,
                        // pasting a character that needs two surrogate chars into "ab" gives start
                        // 2 and count 2, and both chars are checked.
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            // Set before setText because setText runs these callbacks again; the
                            // nested onTextChanged takes the else branch and clears the flag.
                            resetText = true;
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            setText(inputAfterText);
                            // The cursor goes to the end of the restored text, not back to where
                            // it was before the edit.
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 判断是否有特殊字符，若有，则返回true，否则返回false
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects. An empty string returns
        // false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {  //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是普通字符（非Emoji），是则返回true
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {

        // Returns true only for NUL, tab, newline, carriage return and the ranges 0x20–0xD7FF and
        // 0xE000–0xFFFD. A char never exceeds 0xFFFF, so the last range can never match, and
        // surrogate halves (0xD800–0xDFFF), other control codes, 0xFFFE and 0xFFFF make
        // containsEmoji report true.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
