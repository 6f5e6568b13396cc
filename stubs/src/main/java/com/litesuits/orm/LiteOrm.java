// Stand-in for the litesuits ORM library: the app uses only its log tag (no database calls),
// so only the tag is provided.
package com.litesuits.orm;

public abstract class LiteOrm {

    public static final String TAG = "LiteOrm";

    private LiteOrm() {
    }
}
