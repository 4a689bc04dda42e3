/*
 * Builds reflective adapters for object types. The factory method a(context, type) returns null
 * for types not assignable to Object. For other types it pairs a.a(type) with a name-to-field map
 * inside an s. The map is filled by walking the class and then each superclass up to Object,
 * adding one r per accepted field and per name. Each r looks up its own value adapter through
 * access$2000 when it is built. If two fields claim the same name, an IllegalArgumentException is
 * thrown.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements com.google.gson.jpush.am {
    private static final String z;
    final com.google.gson.jpush.internal.f a;
    private final com.google.gson.jpush.j b_3;
    private final com.google.gson.jpush.internal.s c;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // XOR with a repeating five-value key; the first character is always processed
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < length);
        z = new String(chars).intern();
    }

    public q(com.google.gson.jpush.internal.f constructors, com.google.gson.jpush.j naming,
            com.google.gson.jpush.internal.s excluder) {
        this.a = constructors;
        this.b_3 = naming;
        this.c = excluder;
    }

    // Adapter given by the field's annotation, else the context's adapter for the field type
    static com.google.gson.jpush.al access$2000(q factory, com.google.gson.jpush.k context, Field field,
            com.google.gson.jpush.a.a_2 fieldType) {
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        com.google.gson.jpush.al adapter;
        if (annotation != null) {
            adapter = g.a(factory.a, context, fieldType, annotation);
            // A null from g.a falls through to the context lookup, just as a missing annotation
            // does.
            if (adapter != null) {
                return adapter;
            }
        }
        adapter = context.a(fieldType);
        return adapter;
    }

    /**
     * Index 0 of the returned list is the one name used for writing. With annotation a()="id" and
     * b()={"ID","_id"}, the list is [id, ID, _id], so only "id" is written and all three are
     * accepted on reading.
     */
    private List<String> a(Field field) {
        com.google.gson.jpush.j naming = this.b_3;
        com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List<String> names = new LinkedList<>();
        if (annotation == null) {
            names.add(naming.a(field));
        } else {
            names.add(annotation.a());
            String[] alternates = annotation.b();
            for (String alternate : alternates) {
                names.add(alternate);
            }
        }
        return names;
    }

    /**
     * For an interface, the returned map stays empty.
     */
    private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a_2<?> type, Class<?> rawType) {
        Map<String, t> result = new LinkedHashMap<>();
        if (!rawType.isInterface()) {
            // This is captured before the loop reassigns type, so the duplicate-name message names
            // the requested type, not the superclass where the clash was found.
            Type declaredType = type.b();
            for (; rawType != Object.class; rawType = type.a()) {
                for (Field field : rawType.getDeclaredFields()) {
                    boolean serialize = a(field, true);
                    boolean deserialize = a(field, false);
                    // A field excluded in only one direction is still bound and keeps the other
                    // flag.
                    if (serialize || deserialize) {
                        // This is needed so that r can get and set private fields through
                        // reflection.
                        field.setAccessible(true);
                        Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), rawType, field.getGenericType());
                        List<String> names = a(field);
                        t previous = null;
                        int i = 0;
                        while (i < names.size()) {
                            String name = names.get(i);
                            // only the first name is used for serialization
                            if (i != 0) {
                                serialize = false;
                            }
                            com.google.gson.jpush.a.a_2 fieldToken = com.google.gson.jpush.a.a_2.a(fieldType);
                            // r uses this flag to skip storing a null read into the field.
                            boolean primitive = com.google.gson.jpush.internal.af.a((Type) fieldToken.a());
                            // The LinkedHashMap keeps insertion order, so subclass fields come
                            // before superclass fields.
                            t replaced = result.put(name,
                                    new r(this, name, serialize, deserialize, context, field, fieldToken, primitive));
                            // previous keeps the first entry displaced for this field, so a later
                            // clean put cannot hide an earlier clash.
                            if (previous != null) {
                                replaced = previous;
                            }
                            i++;
                            previous = replaced;
                        }
                        // For example, if Child and its superclass Parent both declare x, Parent's
                        // x displaces Child's entry and the throw happens here. The map has
                        // already been overwritten by then.
                        if (previous != null) {
                            throw new IllegalArgumentException(declaredType + z + previous.g);
                        }
                    }
                }
                type = com.google.gson.jpush.a.a_2.a(com.google.gson.jpush.internal.b.a(type.b(), rawType,
                        rawType.getGenericSuperclass()));
            }
        }
        return result;
    }

    private boolean a(Field field, boolean serialize) {
        com.google.gson.jpush.internal.s excluder = c;
        // Returns true only when neither the field's type nor the field itself is excluded for
        // this direction.
        return !excluder.a(field.getType(), serialize) && !excluder.a(field, serialize);
    }

    @Override
    public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a_2<T> type) {
        Class<Object> objectClass = Object.class;
        Class<? super T> rawType = type.a();
        s<T> adapter;
        // primitive types are not assignable to Object
        if (!objectClass.isAssignableFrom(rawType)) {
            adapter = null;
        } else {
            // A new field map is built on every call, with nothing cached in this factory.
            com.google.gson.jpush.internal.ae constructor = a.a(type);
            adapter = new s<>(constructor, a(context, type, rawType), (byte) 0);
        }
        return adapter;
    }
}
