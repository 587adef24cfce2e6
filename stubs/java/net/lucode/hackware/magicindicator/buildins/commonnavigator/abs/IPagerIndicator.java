// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993): it is served
// only from JitPack, which this build cannot use, so there is no published code of it here.
// Only the members the app calls, plus what they need to work.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under (or behind) the current title of a CommonNavigator.
 */
public interface IPagerIndicator {

    /** Where each title is, in the indicator's coordinates; called after every layout. */
    void onPositionDataProvide(List<PositionData> dataList);

    /** The title at this index is now the current one. */
    void onPageSelected(int position);
}
