/*
 * Declares one callback that takes a boolean flag and returns a boolean.
 */
package com.fenrilor.docbao24h.service;

public interface ServiceCb {
    boolean onWait(boolean skip);
}
