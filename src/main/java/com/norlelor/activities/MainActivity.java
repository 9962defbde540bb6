package com.norlelor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.norlelor.R;
import com.norlelor.fragment.OnlineFragment;
import com.norlelor.fragments.AtoZServiceFragment;
import com.norlelor.fragments.HomeFragment;
import com.norlelor.util.Constant;

/**
 * The launcher: the frames, A-to-Z services and home pages in a pager. The frames page comes
 * first, since the pager makes the first page visible before it is attached, and only the frames
 * page loads in onCreateView rather than when it becomes visible.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        OnlineFragment.FRAMES_URL = Constant.GET_FRAMES;

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new OnlineFragment();
                    case 1:
                        return new AtoZServiceFragment();
                    default:
                        return new HomeFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
