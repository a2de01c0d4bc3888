/*
 * Builds a list of Country objects from the bundled countries raw resource. The resource is read
 * fully as UTF-8 text and parsed with the shared Gson instance as a JSON object of string keys to
 * string values. Each key and value pair becomes one Country, in file order. An IOException while
 * reading yields an empty list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.Country;

public class CountryLoader {
    public static List<Country> loadCountries(Context context) {
        List<Country> countries = new ArrayList<>();
        // 加载raw文件
        InputStream is = context.getResources().openRawResource(R.raw.countries);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns the still-empty list, so callers get no countries rather than
            // an exception.
            return countries;
        }

        Gson gson = GsonUtils.getGson();
        // LinkedHashMap keeps the JSON key order, so the resulting list follows the order of the
        // file.
        Type type = new TypeToken<LinkedHashMap<String, String>>() {
        }.getType();
        LinkedHashMap<String, String> jsonObject = gson.fromJson(writer.toString(), type);
        for (Map.Entry<String, String> item : jsonObject.entrySet()) {
            countries.add(new Country(item.getKey(), item.getValue()));
        }
        return countries;
    }
}
