/*
 * Enables a button only while every EditText in its group holds text. Each textChangeListener
 * holds one button and its fields, and addAllEditText attaches a watcher to each field. On every
 * text change the watcher re-checks all the fields, sets the button's enabled state and passes the
 * result to the one static listener from setChangeListener. That listener is shared by all groups,
 * so the group whose text changed last decides what it hears.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import sc.xinkeqi.com.sc_kq.inter.IEditTextChangeListener;

/**
 * 监听多个 EditText 是否都填写了内容：都有内容时按钮可点，并通知共享的监听者。
 */
public class WorkSizeCheckUtils {

    /**
     * 所有 textChangeListener 共用的监听者，最后设置的生效
     */
    static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener {
        private final View button;
        private EditText[] editTexts;

        public textChangeListener(View button) {
            this.button = button;
        }

        /**
         * 监听这些输入框的内容变化
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            // Replaces any earlier field array, so checkAllEdit sees only the last group passed,
            // and an empty array makes the check true. Watchers added by earlier calls stay on
            // their fields. The button is left as it is until the first edit.
            this.editTexts = editTexts;
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new textChange());
            }
            return this;
        }

        /**
         * 所有输入框都有内容时返回 true
         */
        private boolean checkAllEdit() {
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText())) {
                    return false;
                }
            }
            return true;
        }

        private class textChange implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasContent = checkAllEdit();
                button.setEnabled(hasContent);
                if (mChangeListener != null) {
                    mChangeListener.textChange(hasContent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }
    }
}
