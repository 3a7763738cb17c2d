/*
 * Implemented by whoever owns the reward flow; the unlock dialog drives the reward through these
 * three steps.
 */
package com.ixvonix.lib;

/** What an unlock dialog asks of its reward: load the ad, show it, or unlock without it. */
public interface AdRewardController {
    void load(boolean retry);

    /** Shows the reward ad (useDiamonds: else spends diamonds); false when neither could be done. */
    boolean tryShow(boolean useDiamonds);

    /** Unlocks at once (diamonds, a ticket or remove-ads paid for it). */
    void unlock();
}
