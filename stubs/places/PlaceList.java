package places;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-ins for the map search services: the small place list they answer from,
 * read once from places.tsv beside this class.
 */
public class PlaceList {

    public static class Place {
        public final String id, name, address, city, province, country;
        public final double latitude, longitude;

        Place(String[] f) {
            id = f[0];
            name = f[1];
            address = f[2];
            city = f[3];
            province = f[4];
            country = f[5];
            latitude = Double.parseDouble(f[6]);
            longitude = Double.parseDouble(f[7]);
        }

        /** Whether the name or the address holds the query, ignoring case. */
        public boolean matches(String query) {
            String q = query.toLowerCase(Locale.ROOT);
            return name.toLowerCase(Locale.ROOT).contains(q) || address.toLowerCase(Locale.ROOT).contains(q);
        }

        /** Great-circle distance in metres. */
        public double distanceTo(double lat, double lng) {
            double dLat = Math.toRadians(lat - latitude), dLng = Math.toRadians(lng - longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#") && !line.isEmpty()) {
                        places.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /** The nearest place within radius metres, or null. */
    public static Place nearest(double lat, double lng, double radius) {
        Place best = null;
        double bestDistance = radius;
        for (Place p : all()) {
            double distance = p.distanceTo(lat, lng);
            if (distance <= bestDistance) {
                best = p;
                bestDistance = distance;
            }
        }
        return best;
    }
}
