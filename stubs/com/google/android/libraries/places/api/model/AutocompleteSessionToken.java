package com.google.android.libraries.places.api.model;

/** Stand-in for the Google Places SDK: groups the requests of one search. */
public class AutocompleteSessionToken {

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
