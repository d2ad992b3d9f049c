/*
 * Chooses which registered instance the manager shows next.
 */
package org.quadarix.ad;

public interface AdStrategy {
    AdInstance showNext(AdManager adManager);
}
