// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993): it is served
// only from JitPack, which this build cannot use, so there is no published code of it here.
// Only the members the app calls, plus what they need to work.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator. The navigator tells every title whether it is selected, and
 * how far it has entered (the new current one) or left (the others), 1.0 meaning completely.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
