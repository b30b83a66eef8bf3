/*
 * Empty class with no fields or methods, so an instance conveys meaning only through its type.
 */
package com.fenrilor.docbao24h.model;

public class OnFirstAdLoaded {

}
