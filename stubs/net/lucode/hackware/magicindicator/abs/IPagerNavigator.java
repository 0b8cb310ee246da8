// Replacement for MagicIndicator: hosts a pager navigator view and passes the ViewPager's page events to it.
package net.lucode.hackware.magicindicator.abs;

/** A page indicator drawn inside a MagicIndicator; if it is a View it is added as its content. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
