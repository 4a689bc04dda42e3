package com.bumptech.glide.f;

import com.bumptech.glide.load.b.s;

import java.io.File;

/**
 * 親の{@link f}をラップし、個別に設定された値があればそれを、なければ親の値を返すクラス
 *
 * @param <A> The type of model representing the resource.
 * @param <T> The type of data that will be provided by the resource loader while attempting to load the resource.
 * @param <Z> The type of resource that the decoded data will be decoded into.
 * @param <R> The type of resource that will be transcoded from the decoded data.
 */
public class a_2<A, T, Z, R> implements f<A, T, Z, R>, Cloneable {
    /**
     * The wrapped parent. Every getter falls back to it when no override is set here.
     */
    private final f<A, T, Z, R> a;
    private com.bumptech.glide.load.d<File, Z> b;
    private com.bumptech.glide.load.a_2<T> f;
    private com.bumptech.glide.load.d<T, Z> c;
    private com.bumptech.glide.load.e<Z> d;
    private com.bumptech.glide.load.resource.e.c<Z, R> e;

    public a_2(f<A, T, Z, R> other) {
        this.a = other;
    }

    @Override
    public com.bumptech.glide.load.d<File, Z> a() {
        // A null override means inherit, so the parent's value is returned and a setter given null
        // restores the parent's behaviour.
        return b != null ? b : a.a();
    }

    public void a(com.bumptech.glide.load.a_2<T> sourceEncoder) {
        this.f = sourceEncoder;
    }

    public void a(com.bumptech.glide.load.d<T, Z> sourceDecoder) {
        this.c = sourceDecoder;
    }

    @Override
    public com.bumptech.glide.load.d<T, Z> b() {
        return c != null ? c : a.b();
    }

    @Override
    public com.bumptech.glide.load.a_2<T> c() {
        return f != null ? f : a.c();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return g();
    }

    @Override
    public com.bumptech.glide.load.e<Z> d() {
        return d != null ? d : a.d();
    }

    @Override
    public s<A, T> e() {
        // Always taken from the parent, because this class keeps no override for it.
        return a.e();
    }

    @Override
    public com.bumptech.glide.load.resource.e.c<Z, R> f() {
        return e != null ? e : a.f();
    }

    public a_2<A, T, Z, R> g() {
        try {
            // Shallow copy: the clone shares the parent and any override objects, but later setter
            // calls on it change only its own fields.
            return (a_2<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should never happen.
            throw new RuntimeException(e);
        }
    }
}
