/*
 * Enables a button (a TextView) only while every watched EditText has text, and reports each
 * change to a static listener. A textChangeListener is built with the button, and addAllEditText
 * then attaches one watcher to each field. Each keystroke in any field rechecks all of the fields.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.inter.IEditTextChangeListener;

/**
 * 用于监听多个edittext是否填写有值。
 */

public class CheckEditUtils {
    private static EditText[] mEditText;
    /**
     * Static, so it is shared by every textChangeListener instance. It must be set through
     * setChangeListener before any text changes, because onTextChanged calls it without a check.
     */
    static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener{
        private  EditText[] editTexts;
        private TextView button;

        public void setEdtiEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        private boolean enabled;

        public textChangeListener(TextView button) {
            this.button = button;
        }

        /**
         * This replaces any previously added fields and watches each one. It returns this so it
         * can be chained after the constructor.
         */
        public textChangeListener addAllEditText(EditText...editTexts){
            this.editTexts=editTexts;
            initEditListener();
            return this;
        }

        private void initEditListener(){
            Log.i("TAG","调用了遍历editext的方法");
            for (EditText editText :editTexts ){
                editText.addTextChangedListener(new textChange());
            }
        }

        /**
         * Returns false at the first field whose text is empty; text that is only whitespace
         * counts as filled. Example: fields holding "a" and "" return false.
         */
        private boolean checkAllEdit(){
            for (EditText editText : editTexts){
                String text=""+editText.getText();
                if(TextUtils.isEmpty(text)){
                    return false;
                }
            }
            return true;
        }

        private class textChange   implements  TextWatcher{
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every field is rechecked on each change, because editing one field can flip
                    // the overall result. The button and the listener always receive the same true
                    // or false.
                    if(checkAllEdit()){
                        Log.i("TAG","所有edittext有值了");
                        mChangeListener.textChange(true);
                        button.setEnabled(true);
                    }else{
                        button.setEnabled(false);
                        Log.i("TAG","有edittext没值了");
                        mChangeListener.textChange(false);
                    }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        }
    }
}
