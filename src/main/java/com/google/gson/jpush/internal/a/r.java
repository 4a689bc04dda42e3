package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t {

    final q f;
    final com.google.gson.jpush.k b;
    final Field c;
    final com.google.gson.jpush.a.a_2 d;
    final boolean e;
    final com.google.gson.jpush.al<?> a;

    r(q owner, String name, boolean serialize, boolean deserialize, com.google.gson.jpush.k context, Field field,
            com.google.gson.jpush.a.a_2 fieldType, boolean primitive) {
        super(name, serialize, deserialize);
        this.f = owner;
        this.b = context;
        this.c = field;
        this.d = fieldType;
        this.e = primitive;
        this.a = q.access$2000(f, b, c, d);
    }

    @Override
    final void a(com.google.gson.jpush.b.a_2 reader, Object target) throws IllegalAccessException {
        Object value = this.a.a(reader);
        // a null value is not stored into a primitive field
        if ((value != null) || (!this.e)) {
            this.c.set(target, value);
        }
    }

    @Override
    final void a(com.google.gson.jpush.b.d writer, Object target) throws IOException, IllegalAccessException {
        Object value = this.c.get(target);
        new y(b, a, this.d.b()).a(writer, value);
    }

    @Override
    public final boolean a(Object target) throws IllegalAccessException {
        return (this.h) && (this.c.get(target) != target);
    }

}
