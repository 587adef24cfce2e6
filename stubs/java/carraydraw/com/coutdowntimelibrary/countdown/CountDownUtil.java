// Stand-in for the "coutdowntimelibrary" count-down view (carraydraw.com.coutdowntimelibrary):
// it is not on any registry this build can use, so there is no published code of it here. Only
// the members the app calls.
package carraydraw.com.coutdowntimelibrary.countdown;

/**
 * Holder of the finish callback of a CountDownView.
 */
public class CountDownUtil {

    private CountDownUtil() {
    }

    /** Called once when a count-down reaches zero. */
    public interface CallTimeFinshBack {
        void finshTime();
    }
}
