package sc.xinkeqi.com.sc_kq.orders;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.List;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** Base of the order tests: the ways in that several tests share and a few finer look-ups. */
public abstract class OrdersTestBase extends AppTestBase {
    protected static final String PAY_PASSWORD = "123456";

    /** Logs in as member 10000001 (consumer balance 500.00) and opens the [Me] tab. */
    protected void loginAndOpenMe() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter");
    }

    /** From the [Me] tab: one of the order rows (ll_01 to pay, ll_02 to ship, ll_03 to receive, ll_04 all). */
    protected void openOrders(String row) {
        screen.tapId(row);
    }

    /** From the home tab: a product, then 立即购买 (buy now) to the confirm page. */
    protected void buyNow(String goods) {
        screen.tapId("rb_home");
        screen.tapText(goods);
        screen.tapId("rb_shopcar_buy");
    }

    /** On the pay page: pays from the balance with a pay password. */
    protected void payFromBalance(String password) {
        screen.tapId("rl_bendi_pay");
        screen.type("et_pay_xuni_password", password);
        screen.tapId("bt_togopay");
    }

    /** Asserts that some text on the top screen contains the given part. */
    protected void assertSees(String part) {
        List<String> texts = screen.texts();
        for (String t : texts) if (t.contains(part)) return;
        assertTrue("expected '" + part + "' on " + screen.activity().getClass().getSimpleName() + " (last toast: "
                + lastToast() + "): " + texts, false);
    }

    protected void assertNotSees(String part) {
        List<String> texts = screen.texts();
        for (String t : texts) {
            assertTrue("did not expect '" + part + "' on " + screen.activity().getClass().getSimpleName() + ": " + texts,
                    !t.contains(part));
        }
    }

    /** The view with the given id in the list row that shows the given text. */
    protected View inRow(String text, String id) {
        View v = screen.byText(text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        View found = v.findViewById(v.getResources().getIdentifier(id, "id", screen.activity().getPackageName()));
        if (found == null) throw new IllegalArgumentException("no view " + id + " in the row of " + text);
        return found;
    }

    /** The view with the given id inside the view with another id (for an id used twice on one screen). */
    protected View inside(String parentId, String id) {
        View parent = screen.byId(parentId);
        View v = parent.findViewById(parent.getResources().getIdentifier(id, "id", screen.activity().getPackageName()));
        if (v == null) throw new IllegalArgumentException("no view " + id + " in " + parentId);
        return v;
    }

    /** Types into a field as a person does (focus, then the text). */
    protected void typeInto(View field, String text) {
        EditText e = (EditText) field;
        e.requestFocus();
        e.setText(text);
        screen.settle();
    }
}
