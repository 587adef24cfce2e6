/*
 * An activity registered as its own list item-click listener; the click handler is empty, so item
 * clicks do nothing.
 */
package sc.xinkeqi.com.sc_kq.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public class ShareTypeActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
