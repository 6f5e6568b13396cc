// Stand-in for the hackware MagicIndicator library: what a MagicIndicator shows (a navigator
// that follows the pager's scroll and selection).
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also declares onAttachToMagicIndicator and onDetachFromMagicIndicator.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
