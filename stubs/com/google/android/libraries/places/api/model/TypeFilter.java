package com.google.android.libraries.places.api.model;

/** Stand-in for the Google Places SDK: the kinds of prediction asked for. */
public enum TypeFilter {
    ADDRESS
}
