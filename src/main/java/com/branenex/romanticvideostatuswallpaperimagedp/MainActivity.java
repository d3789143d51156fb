/*
 * Builds the home screen: a toolbar, and a ViewPager whose SectionPagerAdapter makes one fragment
 * per entry of TITLES. It also builds an options menu that starts the screens the pages don't
 * show. getCount and getPageTitle both read TITLES, while getItem picks the fragment by position,
 * so the titles and the switch cases must stay in the same order. Each handled menu item builds
 * its own Intent, and all of them reach one shared startActivity call that adds the item's title.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;

import com.branenex.romanticvideostatuswallpaperimagedp.fragments.AllCategoriesFragment;
import com.branenex.romanticvideostatuswallpaperimagedp.fragments.CategoryFragment;
import com.branenex.romanticvideostatuswallpaperimagedp.fragments.FavouriteFragment;
import com.branenex.romanticvideostatuswallpaperimagedp.fragments.category.WallCategoryFragment;
import com.branenex.videolib.fragment.SearchListingFragment;

import java.nio.charset.StandardCharsets;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Home screen: one pager page per section. The pager sits in the "container" frame, which the
 * video search replaces its own pages into.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index i is both the tab title and the position that getItem turns into a fragment. A title
     * added here without a matching case gets the default video search page.
     */
    private static final String[] TITLES = {"Couple", "Romantic", "Wallpaper", "Favourite", "Love", "Video Status"};

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // FragmentStatePagerAdapter drops the fragments of distant pages and saves their state. It
        // calls getItem again when such a page comes back, and getItem returns a new fragment each
        // time.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /** Opens the screens the pages don't reach; each gets the item's title and the extras it reads. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_video_wallpapers:
                intent = new Intent(this, VideoListingActivity.class);
                break;
            case R.id.action_english_status:
            // Both language items fall through to one branch, and only the type extra differs:
            // "hindi" for the Hindi item, "english" for the other. Both send catid 1.
            case R.id.action_hindi_status:
                // the status API lives at the couple page's base address
                intent = new Intent(this, SinlgleStatusActivity.class)
                        .putExtra("url", new String(Base64.decode(new AllCategoriesFragment().encodedBaseUrl, Base64.DEFAULT), StandardCharsets.UTF_8))
                        .putExtra("catid", 1)
                        .putExtra("type", item.getItemId() == R.id.action_hindi_status ? "hindi" : "english");
                break;
            case R.id.action_offline_status:
                intent = new Intent(this, SingleOfflineStatus.class).putExtra("catid", 1);
                break;
            default:
                // Ids not listed above are passed on to the superclass, and this method returns
                // whatever it answers.
                return super.onOptionsItemSelected(item);
        }
        // Every handled branch reaches this line, so each started screen gets the menu item's
        // title as its "title" extra.
        startActivity(intent.putExtra("title", item.getTitle().toString()));
        return true;
    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 each map to a fixed fragment. Position 5 (Video Status) and any
            // higher position fall to the default, a video search for "romantic status".
            switch (position) {
                case 0:
                    return new AllCategoriesFragment();
                case 1:
                    return new CategoryFragment();
                case 2:
                    return WallCategoryFragment.newInstance("date");
                case 3:
                    return new FavouriteFragment();
                case 4:
                    return new com.branenex.loveimage.fragment.CategoryFragment();
                default:
                    return SearchListingFragment.newInstance("romantic status", "0", "0");
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager only asks for positions below getCount(), so the index stays within
            // TITLES.
            return TITLES[position];
        }
    }
}
