package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to locate fields in a class hierarchy using various filters.
 */
public class FieldFinder {

    /** Internal buffer for collecting fields recursively. */
    private List<Field> fieldBuffer;
    /** Reusable matcher for filtering fields. */
    private FieldMatcher matcher;
    /** Reusable filter for matching criteria. */
    private FieldFilter filter;
    /**
     * Collects fields matching the provided matcher.
     *
     * @param clazz   The class to be analyzed.
     * @param matcher The field matching strategy.
     * @param result  The buffer list to populate with matched fields.
     */
    private void collectMatching(Class clazz, FieldMatcher matcher, List<Field> result) {
        for (Field field : getFieldsFiltered(clazz, matcher.getFilter())) {
            if (matcher.matches(field)) {
                field.setAccessible(true);
                result.add(field);
            }
        }
    }

    /**
     * Retrieves fields from a class, optionally including superclasses up to a specified depth.
     *
     * @param clazz            The class to inspect.
     * @param includeSuperclasses Whether to traverse up the hierarchy.
     * @param maxDepth         Maximum number of parent classes to include.
     * @param skipLabels       Optional list of class names checked while walking up the hierarchy.
     * @return Array of collected fields.
     */
    public static Field[] getFieldsInHierarchy(final Class clazz, final boolean includeSuperclasses, final int maxDepth, final List<String> skipLabels) {
        Class current = clazz;
        
        // Walk up until a class is accepted by ReflectUtils.containsName
        while (current != null && !ReflectUtils.containsName(current, skipLabels)) {
            current = current.getSuperclass();
        }

        if (current == null) {
            return new Field[0];
        }

        Field[] collected = new Field[0];
        Field[] declared = new Field[0];
        Field[] publicFields = new Field[0];

        try {
            declared = current.getDeclaredFields();
        } catch (Error ignored) {}

        try {
            publicFields = current.getFields();
        } catch (Error ignored) {}

        collected = ReflectUtils.concat(declared, publicFields);

        if (!includeSuperclasses) {
            return collected;
        }

        Class parent = current.getSuperclass();
        int hops = 0;

        while (parent != null && hops != maxDepth) {
            try {
                collected = ReflectUtils.concat(collected, parent.getDeclaredFields());
            } catch (Error ignored) {}

            try {
                collected = ReflectUtils.concat(collected, parent.getFields());
            } catch (Error ignored) {}

            parent = parent.getSuperclass();
            hops++;
        }

        return collected;
    }

    /**
     * Internal filtering utility.
     */
    class FieldMatcher {
        /** Filter definition used to match fields. */
        private FieldFilter filter;
        /** Number of matching fields still to skip. */
        private int distanceRemaining;

        private FieldMatcher() {}

        /**
         * Gets the active filter.
         */
        public final FieldFilter getFilter() {
            return filter;
        }

        /**
         * Sets the filter and takes over its skip count.
         */
        public final void setFilter(final FieldFilter newFilter) {
            this.filter = newFilter;
            this.distanceRemaining = filter.getDepth();
        }

        /**
         * Determines whether a field matches the current filter criteria.
         */
        public boolean matches(final Field field) {
            if (filter == null)
                return false;

            if ((field.getModifiers() & filter.getPosition()) != filter.getPosition()) {
                return false;
            }

            if ((field.getModifiers() & filter.getBufferedPercent()) != 0) {
                return false;
            }

            if (filter.getExcludedTypes().contains(field.getType())) {
                return false;
            }

            boolean matchExact = filter.isExactMatch()
                    ? field.getType().equals(filter.getType())
                    : filter.getType().isAssignableFrom(field.getType());

            if (!matchExact) {
                return false;
            }

            if (distanceRemaining == 0) {
                return true;
            }

            distanceRemaining--;
            return false;
        }
    }
    /**
     * Gets the candidate fields of a class as the filter asks.
     *
     * @param clazz  The root class.
     * @param filter The filter to apply.
     * @return Array of candidate fields.
     */
    private static Field[] getFieldsFiltered(Class clazz, FieldFilter filter) {
        if (filter != null && filter.isPrepared()) {
            return getFieldsInHierarchy(clazz, filter.isPrepared(), filter.getDuration(), null);
        }

        try {
            return clazz.getDeclaredFields();
        } catch (Error e) {
            return clazz.getFields();
        }
    }

    /**
     * Searches for fields by matching their type name prefix.
     *
     * @param clazz      Class to scan.
     * @param targetName Prefix of the field type's name, compared case-insensitively.
     * @return The first matching field, or null.
     */
    public final Field findFieldByTypeName(final Class clazz, final String targetName) {
        FieldMatcher matcher = new FieldMatcher() {
            @Override
            public final boolean matches(final Field field) {
                return field.getType().getName().toLowerCase().startsWith(targetName.toLowerCase());
            }
        };

        synchronized (CipherUtils.class) {
            if (fieldBuffer == null) {
                fieldBuffer = new ArrayList<Field>();
            }

            fieldBuffer.clear();
            collectMatching(clazz, matcher, fieldBuffer);

            return fieldBuffer.isEmpty() ? null : fieldBuffer.get(0);
        }
    }
    /**
     * Finds a field in a class by its declared type.
     *
     * @param clazz       The class to scan.
     * @param targetType  The field type to match.
     * @param <T>         Type of the field.
     * @return Matching field or null if not found.
     */
    public final <T> Field findFieldByType(final Class clazz, Class<T> targetType) {
        synchronized (CipherUtils.class) {
            if (filter == null) {
                filter = new FieldFilter();
            }

            filter.setType(targetType);
            return findFirstField(clazz, filter);
        }
    }
    /**
     * Collects fields that match the provided filter.
     */
    private void collectFilteredFields(final Class clazz, final FieldFilter filter, List<Field> resultList) {
        synchronized (FieldFinder.class) {
            if (matcher == null) {
                matcher = new FieldMatcher();
            }
            matcher.setFilter(filter);
            collectMatching(clazz, matcher, resultList);
        }
    }
    /**
     * Finds the first field matching the given filter.
     */
    public final Field findFirstField(final Class clazz, final FieldFilter filter) {
        synchronized (CipherUtils.class) {
            if (fieldBuffer == null) {
                fieldBuffer = new ArrayList<Field>();
            }

            fieldBuffer.clear();
            collectFilteredFields(clazz, filter, fieldBuffer);

            return fieldBuffer.isEmpty() ? null : fieldBuffer.get(0);
        }
    }
    /**
     * Finds all fields matching the specified filter.
     *
     * @param clazz  Class to scan.
     * @param filter Filter for matching.
     */
    public final List<Field> findFields(final Class clazz, final FieldFilter filter) {
        ArrayList<Field> results = new ArrayList<Field>();
        collectFilteredFields(clazz, filter, results);
        return results;
    }
    /**
     * Constructs a filter builder for this finder.
     *
     * @return FieldFilter.Builder instance.
     */
    public static FieldFilter.Builder newFilterBuilder() {
        return new FieldFilter.Builder();
    }

}
