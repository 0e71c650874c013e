package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the Google Places SDK: a query, limited to some countries when any are given. */
public class FindAutocompletePredictionsRequest {

    final String query;
    final List<String> countries;

    private FindAutocompletePredictionsRequest(String query, List<String> countries) {
        this.query = query;
        this.countries = countries;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String query;
        private List<String> countries = Arrays.asList();

        public Builder setCountries(String... countries) {
            this.countries = Arrays.asList(countries);
            return this;
        }

        /**
         * Ignored in this stub, while the Places SDK keeps the filter and returns only that kind
         * of prediction.
         */
        public Builder setTypeFilter(TypeFilter filter) {
            return this;
        }

        /**
         * The token is ignored here too.
         */
        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, countries);
        }
    }
}
