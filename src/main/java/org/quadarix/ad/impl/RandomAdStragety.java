/*
 * Picks the next instance at random, weighted by a rate per instance name.
 */
package org.quadarix.ad.impl;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.quadarix.ad.AdInstance;
import org.quadarix.ad.AdManager;
import org.quadarix.ad.AdStrategy;

public class RandomAdStragety implements AdStrategy {
    private Random random = new Random();
    private Map<String, Integer> rates;

    public RandomAdStragety(Map<String, Integer> rates) {
        this.rates = rates;
    }

    public AdInstance showNext(AdManager adManager) {
        if (adManager.getAdInstances().isEmpty()) {
            return null;
        }
        // cumulative rates, one entry per instance
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (AdInstance adInstance : adManager.getAdInstances()) {
            // Names missing from the map get rate 0 and are never chosen.
            Integer rate = rates.get(adInstance.getName());
            if (rate == null) {
                rate = 0;
            }
            if (list.size() > 0) {
                int last = list.get(list.size() - 1);
                list.add(last + rate);
            } else {
                list.add(rate);
            }
        }
        // For example rates 2, 1 and 0 give cumulative [2, 3, 3]; a draw of 0 or 1 picks the first
        // instance and 2 the second. The total must be positive, since nextInt throws on zero.
        int selected = random.nextInt(list.get(list.size() - 1));
        for (int i = 0; i < list.size(); i++) {
            if (selected < list.get(i)) {
                return adManager.getAdInstances().get(i);
            }
        }
        return null;
    }
}
