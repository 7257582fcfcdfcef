/*
 * Returns the monitor implementation's SearchUps when monitor is true and the manager server's
 * otherwise, so the caller chooses the side.
 */
package monitor1.snmpm;

import manager2.Manager2;

import santak.snmpm.rmi.SearchUps;

import jalnono.jalnoNo;

public class RmiSearch {
    public static SearchUps getSearchUps(boolean monitor) throws Exception {
        if(monitor) {
            return jalnoNo.implementation.getSearchUps();
        }
        return Manager2.myServerObject.getSearchUps();
    }
}
