// STAND-IN: Google Play billing is outside code and cannot be had here. This stand-in answers
// every purchase as unpaid, so no paid store item is ever delivered.
package com.torvitec.pandaworld.billing;

import com.torvitec.pandaworld.PandaWorld.Billing;

public class PlayBillingStandIn implements Billing {

    @Override
    public boolean buy(int i) {
        return false;
    }
}
