package newsserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The weather forecast of the stand-in server, in the shape of OpenWeatherMap's 5-day / 3-hour
 * data/2.5/forecast that FragmentCardWeatherSmall reads: list[] of { dt (s), main.temp (°C),
 * weather[0].description } and city.name. data/weather.json holds each city's temperature range and
 * descriptions. An answer is computed when asked: 40 items 3 hours apart from the start of the
 * 3-hour slot (server's clock and time zone) that holds the current time, the temperature following
 * the hour of day between the city's min (at 2:00) and max (at 14:00) give or take half a degree,
 * the description and that half degree drawn from a seed of city and time.
 */
final class Forecast {

    private static final long SLOT = 3 * 60 * 60 * 1000L;

    static final class City {
        String query;
        String name;
        double min;
        double max;
        List<String> descriptions;
    }

    static final class Cities {
        List<City> cities;
    }

    /** By query name, lower case. */
    private final Map<String, City> cities = new HashMap<>();

    Forecast(File json) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(json.toPath()), StandardCharsets.UTF_8)) {
            for (City c : new Gson().fromJson(r, Cities.class).cities) cities.put(c.query.toLowerCase(Locale.ROOT), c);
        }
    }

    /** The forecast of the city named by q (any case), or null when the data has no such city. */
    Map<String, Object> forecast(String q, long now) {
        City city = q == null ? null : cities.get(q.trim().toLowerCase(Locale.ROOT));
        if (city == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) / 3 * 3);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        List<Object> list = new ArrayList<>();
        for (long t = c.getTimeInMillis(), end = t + 40 * SLOT; t < end; t += SLOT) {
            c.setTimeInMillis(t);
            Random seed = new Random((city.query + "|" + t).hashCode());
            double day = (1 - Math.cos((c.get(Calendar.HOUR_OF_DAY) - 2) * Math.PI / 12)) / 2;
            double temp = city.min + (city.max - city.min) * day + seed.nextDouble() - 0.5;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dt", t / 1000);
            item.put("main", Collections.singletonMap("temp", Math.round(temp * 100) / 100.0));
            item.put("weather", Collections.singletonList(Collections.singletonMap("description",
                    city.descriptions.get(seed.nextInt(city.descriptions.size())))));
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("cnt", list.size());
        body.put("list", list);
        body.put("city", Collections.singletonMap("name", city.name));
        return body;
    }
}
