/*
 * Persists a list of Product_List favorites as one JSON string in a private SharedPreferences
 * file, using Gson to convert in both directions. addFavorite reads the current list, appends to
 * it and saves the whole list again. getFavorites parses the stored array and, whenever the key
 * exists, writes the same list back before returning it, so every read also triggers a write.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

        /**
         * Preference file name and key; changing either makes previously saved favorites invisible
         * to getFavorites.
         */
        public static final String PREFS_NAME = "PRODUCT_APP";
        public static final String FAVORITES = "Product_Favorite";


        public SharedPreference() {
            super();
        }

        // These methods are used for maintaining favorites.
        public void saveFavorites(Context context, List<Product_List> favorites) {
                SharedPreferences settings;
                SharedPreferences.Editor editor;

                settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                editor = settings.edit();

                Gson gson = new Gson();
                // The whole list is serialized each time, so a save replaces the earlier value
                // rather than merging with it.
                String jsonFavorites = gson.toJson(favorites);

                // Logs the full JSON at error level on every save, including the re-save that each
                // read performs.
                Log.e("TAG", jsonFavorites);

                editor.putString(FAVORITES, jsonFavorites);

                // apply writes asynchronously, so this returns before the value reaches disk.
                editor.apply();
        }


        public void addFavorite(Context context, Product_List product) {
                List<Product_List> favorites = getFavorites(context);
                // Null means the key was never written. Duplicates are not checked, so adding the
                // same product twice stores it twice.
                if (favorites == null) {
                        favorites = new ArrayList<Product_List>();
                }
                favorites.add(product);
                saveFavorites(context, favorites);
        }


        public ArrayList<Product_List> getFavorites(Context context) {
                SharedPreferences settings;
                List<Product_List> favorites;

                settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

                if (settings.contains(FAVORITES)) {
                        String jsonFavorites = settings.getString(FAVORITES, null);
                        Gson gson = new Gson();
                        Product_List[] favoriteItems = gson.fromJson(jsonFavorites,
                                Product_List[].class);

                        // Arrays.asList gives a fixed-size view over the array; copying it into an
                        // ArrayList lets addFavorite append and makes the cast on return valid.
                        favorites = Arrays.asList(favoriteItems);
                        favorites = new ArrayList<Product_List>(favorites);
                        saveFavorites(context, favorites);
                } else
                        return null;

                return (ArrayList<Product_List>) favorites;
        }

        }
