/*
 * Shows three fragments in a ViewPager with no page margin and a ScalePageTransformer applied as
 * pages scroll. Leaving through the header's back layout goes through finishWithCleanup. It sets
 * result code 1 before finishing, so the caller can tell how this screen was closed.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.adapter.ScalePageTransformer;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment2.BlankFragment;
import com.zendanix.fingame_android.fragment2.InviteFriendFragment;
import com.zendanix.fingame_android.fragment2.PlaceholderFragment;
import com.zendanix.fingame_android.util.ViewHolder;

import java.util.ArrayList;

public class CRFACardDetailActivity extends BaseActivity {

    private ViewPager viewPager;
    private FragmentAdapter pagerAdapter;

    /**
     * The pager shows these in insertion order: InviteFriendFragment, then BlankFragment, then
     * PlaceholderFragment.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();


    private void initViews() {
        new ViewHolder(this, this).setTitle(getResources().getString(R.string.crfa_card_detail_title));
        viewPager = (ViewPager) findViewById(R.id.invite_viewpager);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        InviteFriendFragment f1 = new InviteFriendFragment();
        BlankFragment f2 = new BlankFragment();
        PlaceholderFragment f3 = new PlaceholderFragment();

        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);


        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        // Converts 0 dp to pixels, which is 0 at any screen density, so adjacent pages get no gap.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        // Passing false keeps the pager's normal drawing order for pages while the transformer
        // runs.
        viewPager.setPageTransformer(false, new ScalePageTransformer(this));
    }

    @Override
    public void finishWithCleanup() {
        // Setting the result before finish lets it reach the activity that started this one for a
        // result.
        setResult(1);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_card_detail);
        initViews();
    }
}
