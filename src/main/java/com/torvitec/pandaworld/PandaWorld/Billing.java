package com.torvitec.pandaworld.PandaWorld;

/**
 * The store's paid items go through the platform's billing, which the launcher hands in.
 */
public interface Billing {

    /**
     * Asks the player to pay for store item i; true when it is paid and may be delivered.
     */
    boolean buy(int i);
}
