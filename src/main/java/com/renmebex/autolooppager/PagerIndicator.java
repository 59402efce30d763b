package com.renmebex.autolooppager;

/**
 * Interface which must be implemented to create an indicator for a pager.
 */
public interface PagerIndicator {

    /**
     * Reports scrolling of the pager at the given indicator position.
     */
    void onPageScroll(int indicatorPosition, float positionOffset, int positionOffsetPixels);

    /**
     * Sets the number of indicators and the currently selected one.
     */
    void setCount(int indicatorCount, int currentIndicatorPosition);

    /**
     * Sets the selected indicator position.
     */
    void setCurrentPosition(int indicatorPosition);

    /**
     * Turns animation of the indicator on or off.
     */
    void setAnimated(boolean animated);


}
