package com.branenex.loveimage.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * Fields are filled from JSON by the names in the annotations, not the field names.
 */
public class CategoryItem {
    @a_2
    @c_2(a = "txtTitle")
    String title;
    @a_2
    @c_2(a = "txtQuery")
    String query;

    /**
     * Holds either a URL or a drawable resource name; CategoryAdapter picks by checking for
     * "http".
     */
    @a_2
    @c_2(a = "imgCategory")

    String image;

    public String getTitle() {
        return title;
    }

    public String getQuery() {
        return query;
    }

    public String getImage() {
        return image;
    }

}
