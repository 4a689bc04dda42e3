package com.bumptech.glide.d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.HashSet;

/**
 * Glideの{@link com.bumptech.glide.j}のライフサイクルへのコールバックを受け取る空の{@link Fragment}
 *
 * <p>
 *     {@link android.app.Activity}と関連づいている
 * </p>
 */
public class r extends Fragment {
    private final a_2 ab;
    private final p ac = new t(this);
    private final HashSet<r> ad = new HashSet<>();
    private com.bumptech.glide.j aa;
    private r ae;

    public r() {
        this(new a_2());
    }

    @SuppressLint("ValidFragment")
    public r(a_2 lifecycle) {
        this.ab = lifecycle;
    }

    private void a(r child) {
        ad.add(child);
    }

    private void b(r child) {
        ad.remove(child);
    }

    a_2 L() {
        return ab;
    }

    /**
     * このフラグメントに設定されているGlideの{@link com.bumptech.glide.j}を返す
     */
    public com.bumptech.glide.j M() {
        return aa;
    }

    public p N() {
        return ac;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // 親のフラグメントを取得し、自身でなければ子として登録する
        ae =
                o.a().a(c().f());
        if (ae != this) {
            ae.a(this);
        }
    }

    /**
     * Glideの{@link com.bumptech.glide.j} が、フラグメントに関連付けられているインスタンスを設定してください
     */
    public void a(com.bumptech.glide.j requestManager) {
        this.aa = requestManager;
    }

    @Override
    public void d_() {
        super.d_();
        ab.b();
    }

    @Override
    public void k() {
        super.k();
        ab.a();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (aa != null) {
            aa.a();
        }
    }

    @Override
    public void p() {
        super.p();
        ab.c();
    }

    @Override
    public void r() {
        super.r();
        if (ae != null) {
            ae.b(this);
            ae = null;
        }
    }
}
