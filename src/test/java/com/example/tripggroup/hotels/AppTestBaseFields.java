package com.example.tripggroup.hotels;

import java.lang.reflect.Field;

/** Reads a private field of a screen (the popups and lists the hotel screens keep). */
final class AppTestBaseFields {
    private AppTestBaseFields() {
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
