/* Stand-in for Wortise's Reward: no network; what a watched rewarded ad grants. */
package com.wortise.ads.rewarded.models;

public class Reward {
    private final String label;
    private final int amount;

    public Reward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + label;
    }
}
