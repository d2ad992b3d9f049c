/*
 * Contract for armor that reports a DP value and has a hitting callback.
 */
package org.pridabex.android.shs.inf;

public interface Armor {
        int getDP();
        void hitting();
}
