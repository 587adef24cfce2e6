// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993): it is served
// only from JitPack, which this build cannot use, so there is no published code of it here.
// Only the members the app calls, plus what they need to work.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows (e.g. a CommonNavigator). The indicator forwards the selected
 * page to it.
 */
public interface IPagerNavigator {

    /** Called once the navigator is set on a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** The page at this index is now the current one. */
    void onPageSelected(int position);
}
