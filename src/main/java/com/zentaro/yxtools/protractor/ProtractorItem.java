/*
 * Pairs a display text with an integer code in two public, mutable fields.
 */
package com.zentaro.yxtools.protractor;

public final class ProtractorItem {
    public int code;

    public String text;
    
    public ProtractorItem(String text, int code) {
    	this.text = text;
    	this.code = code;
    }
}
