/*
 * Decides on launch whether to show the swipe guide or a timed splash. It starts UserApi's home
 * data load, then reads the "Loading" preferences. On first use, or on version code 5 with no
 * stored code, it stores the current code and hands off to LoadingViewpagerActivity. Otherwise it
 * shows the quotation from UserApi, or a placeholder when there is none, and posts launchTask on
 * the handler after 3000 ms. onDestroy removes that post so a closed splash never opens the next
 * screen.
 */
package com.zendanix.fingame_android.activity.loading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.model.user.QuotationModel;
import com.zendanix.fingame_android.util.AppUtil;

/**
 * Splash screen
 *
 */
public class SplashActivity extends BaseActivity {
	
    private TextView quotationView, expertNameView;

    private FrameLayout quotationFrame, placeholderFrame;
    
	/**
	 * Created along with the activity on the main thread, so posted tasks run on the main looper.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Preference key under which the version code is stored when the guide is shown.
	 */
	public static String loadingCodeKey = "code_loading";
	
	Runnable launchTask = new SplashLaunchTask(SplashActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UserApi.getInstance().loadHomeData();
		
		setContentView(R.layout.activity_splash);
		
		initViews();

        SharedPreferences preferences = getSharedPreferences("Loading", 0);
        boolean firstUsing = preferences.getBoolean(MainActivity_.firstUsingKey, true);
        
        int code = AppUtil.getVersionCode(this);
        int lastCode = preferences.getInt(loadingCodeKey, -1);
        // With no saved preferences, firstUsing defaults to true and the guide opens. Storing the
        // code means a later start with code 5 finds lastCode 5, not -1, so the second condition
        // holds only once.
        if (firstUsing || (code == 5 && lastCode == -1)) {
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putInt(loadingCodeKey, code);
        	editor.commit();
        	editor.apply();
        	
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, LoadingViewpagerActivity.class);
			this.startActivity(intent);
        	finish();
        } else {
            // getQuotation may return null here; the null branch shows the placeholder frame
            // instead of the quotation frame.
            QuotationModel quotationModel = UserApi.getInstance().getQuotation();

            if (quotationModel == null) {
                quotationFrame.setVisibility(View.GONE);
                placeholderFrame.setVisibility(View.VISIBLE);
            } else {
                quotationFrame.setVisibility(View.VISIBLE);
                placeholderFrame.setVisibility(View.GONE);

                expertNameView.setText("──  " + quotationModel.expertName + "  " + quotationModel.expertTitle);
                quotationView.setText("“" + quotationModel.quotation + "”");
            }

            // Only this branch posts the task; the guide branch finishes at once and lets the
            // guide choose the next screen.
            handler.postDelayed(launchTask, 3000);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(launchTask);
	}

	@Override
	public void onClick(View v) {
		
	}

    private void initViews() {
        placeholderFrame = (FrameLayout) findViewById(R.id.splash_placeholder);
        quotationFrame = (FrameLayout) findViewById(R.id.splash_quotation);
        expertNameView = (TextView) findViewById(R.id.splash_expert_name);
        quotationView = (TextView) findViewById(R.id.splash_quotation_content);
    }
}
