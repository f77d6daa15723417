package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's navigator interface (the library is not served by the registry): what a
 * MagicIndicator shows, told of the pager's moves.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
