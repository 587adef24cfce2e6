// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993): it is served
// only from JitPack, which this build cannot use, so there is no published code of it here.
// Only the members the app calls, plus what they need to work.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MagicIndicators without a ViewPager: the app swaps its content itself and reports the
 * selected index here, which moves the title colours and the indicator line of every attached
 * MagicIndicator.
 */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private int mLastSelectedIndex = -1;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
        if (mLastSelectedIndex >= 0) {
            magicIndicator.onPageSelected(mLastSelectedIndex);
        }
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /**
     * Selects the index on every attached indicator. The change is applied at once; "smooth" is
     * accepted for the library's signature.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            magicIndicator.onPageSelected(selectedIndex);
        }
    }
}
