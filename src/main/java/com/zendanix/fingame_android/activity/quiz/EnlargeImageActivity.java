/*
 * Shows a list of quiz attachments as a swipeable full-screen image gallery. onCreate reads the
 * attachment list ("attach") and the starting index ("position") from the launching Intent, then
 * initPages builds one PhotoViewFragment per attachment's contentUrl, hands the list to a
 * FragmentAdapter on the ViewPager and jumps to the requested page.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.quiz.PhotoViewFragment;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;

import java.util.ArrayList;

/**
 *查看大图Activity
 */
public class EnlargeImageActivity extends BaseActivity {


    private ArrayList<QuizAttachmentModel> attachments;

    private int position;

    private ViewPager loadPages;

    private ArrayList<BaseFragment> pageItems = new ArrayList<BaseFragment>();

    private FragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_image);
        Intent intent = getIntent();
        // If the "attach" extra is absent this is null, and the size() call in initPages throws.
        attachments = (ArrayList<QuizAttachmentModel>) intent.getSerializableExtra("attach");
        position = intent.getIntExtra("position",0);
        setContentView(R.layout.activity_enlarge_image);
        loadPages = (ViewPager) findViewById(R.id.load_pages);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        // initPages uses both loadPages and adapter, so it has to run after they are assigned
        // above.
        initPages();
    }

    @Override
    public void onClick(View v) {

    }


    private void initPages(){
        // Page index equals attachment index, so the "position" extra lines up with the list order
        // the caller sent.
        for (int i=0;i<attachments.size();i++){
            PhotoViewFragment fragment = new PhotoViewFragment();
            fragment.setImageUrl(attachments.get(i).contentUrl);
            pageItems.add(fragment);
        }
        adapter.setFragments(pageItems);
        loadPages.setAdapter(adapter);
        // Runs after setAdapter so the index is valid; for example position 2 with five
        // attachments opens on the third image, and a missing extra opens the first.
        loadPages.setCurrentItem(position);
    }
}
