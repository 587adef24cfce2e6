/*
 * Activity built on ToolBarActivity whose onCreate only runs the base setup and adds nothing more.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.os.Bundle;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;

public class LogisticsActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
}
