/*
 * Shows one banner image and, when it is tapped, opens a screen chosen by the banner's integer
 * type. newInstance stores the BannerModel in the fragment arguments under "param1", onCreate
 * reads it back, and onCreateView then inflates item_banner and lets bindViews load the image and
 * register this fragment as its click listener. onClick reads banner.type to pick the target
 * screen and banner.extraInfo, whose meaning depends on that type, to fill the Intent it starts.
 */
package com.zendanix.fingame_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.activity.message.MessageWebViewActivity;
import com.zendanix.fingame_android.activity.user.UserInfoVIPActivity;
import com.zendanix.fingame_android.model.BannerModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.JsonUtil;

public class BannerFragment extends BaseFragment {

    private int position = 0;
    private BannerModel banner;
    private ImageView bannerImage;
    private View contentView;

    /**
     * Runs from onCreateView, which the framework calls after onCreate, so banner has already been
     * read from the arguments when imgUrl is used here.
     */
    private void bindViews() {
        bannerImage = (ImageView) contentView.findViewById(R.id.bannerImage);

        ImageLoader.loadImage(getActivity(), banner.imgUrl,
                R.drawable.default_course, bannerImage);
        bannerImage.setOnClickListener(this);
    }

    /**
     * Putting the model in the arguments lets the framework rebuild the fragment with the same
     * banner; onCreate reads the same "param1" key, so the two keys must match.
     */
    public static BannerFragment newInstance(BannerModel banner) {
        BannerFragment fragment = new BannerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("param1", banner);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.item_banner, container, false);
        bindViews();

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the fragment through newInstance: bindViews and onClick both read banner, and
        // this is the only place it is set.
        if (getArguments() != null) {
            banner = (BannerModel) getArguments().getSerializable("param1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bannerImage:
                // Most branches below fill this Intent; a type outside 1 to 6 reaches the break
                // without starting anything.
                Intent intent = new Intent();

                // 专辑
                if (banner.type == 1) {
                    // Type 1 passes extraInfo unchanged as the album id.
                    intent.putExtra("id", banner.extraInfo);
                    intent.setClass(getActivity(), AlbumCoverActivity.class);
                    getActivity().startActivity(intent);
                }

                // 课程
                else if (banner.type == 2) {
                    // For type 2, extraInfo holds a JSON-encoded CourseModel rather than a plain
                    // id.
                    CourseModel course = JsonUtil.fromJson(
                            banner.extraInfo, CourseModel.class
                    );

                    // Only belongFlg 0 opens a player, and attType then picks it: belongFlg 0 with
                    // attType 1 starts CourseMP3Activity with the course uuid, while any other
                    // belongFlg or attType starts nothing.
                    boolean canView = course.belongFlg == 0;
                    if (canView) {
                        // 视频
                        if (course.attType == 0) {
                            intent.putExtra("uuid", course.uuid);
                            intent.setClass(getActivity(), CourseVideoActivity.class);
                            getActivity().startActivity(intent);
                        }
                        // 音频
                        else if (course.attType == 1) {
                            intent.putExtra("uuid", course.uuid);
                            intent.setClass(getActivity(), CourseMP3Activity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                }

                else if (banner.type == 3) {
                    // Types 3 and 6 both open LeadCRFAActivity and differ only in the position
                    // extra, 2 here and 1 for type 6.
                    intent.setClass(getActivity(), LeadCRFAActivity.class);
                    intent.putExtra("position", 2);
                    getActivity().startActivity(intent);
                }

                // 会员
                else if (banner.type == 4) {
                    intent.setClass(getActivity(), UserInfoVIPActivity.class);
                    getActivity().startActivity(intent);
                }

                // H5页面
                else if (banner.type == 5) {
                    // Type 5 treats extraInfo as a page URL and shows it in MessageWebViewActivity
                    // under a fixed title.
                    String url = banner.extraInfo;
                    intent.putExtra("url", url);
                    intent.putExtra("title", "疯狂奖学金");
                    intent.setClass(getActivity(), MessageWebViewActivity.class);
                    getActivity().startActivity(intent);
                }

                else if (banner.type == 6) {
                    Intent crfaIntent = new Intent();
                    crfaIntent.setClass(getActivity(), LeadCRFAActivity.class);
                    crfaIntent.putExtra("position", 1);
                    startActivity(crfaIntent);
                }
                break;
        }
    }
}
