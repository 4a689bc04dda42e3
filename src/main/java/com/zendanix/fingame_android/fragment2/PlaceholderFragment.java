/*
 * Displays the fixed fragment_place_holder layout; initViews only inflates it, with no data,
 * requests or listeners.
 */
package com.zendanix.fingame_android.fragment2;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.fragment.BaseFragment;

public class PlaceholderFragment extends BaseFragment {
    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_place_holder);
    }
}
