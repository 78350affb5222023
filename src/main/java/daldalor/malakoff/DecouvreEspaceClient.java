/*
 * Presents a swipeable walkthrough of seven drawable images. onCreate logs an analytics event and
 * sets the header, and then initViewPager attaches the inner adapter to a ViewPager and an
 * IconPageIndicator to that pager. The adapter builds one DemoPagerFragment per entry of items and
 * passes the drawable id in the fragment's arguments. It reports the same indicator icon for every
 * page.
 */
package daldalor.malakoff;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.DemoPagerFragment;

import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

public class DecouvreEspaceClient extends CommonActivity  {

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Drawable ids in display order; both the page count and the number of indicator icons come
     * from this array's length, so adding an id here adds a page.
     */
    private int[] items = new int[]{R.drawable.demo_pager_1,R.drawable.demo_pager_2,R.drawable.demo_pager_3,R.drawable.demo_pager_4,R.drawable.demo_pager_5,R.drawable.demo_pager_6,R.drawable.demo_pager_7} ;
    private IconPageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Informations_Contacts);
        setContentView(R.layout.decouvre_espace_client);
        if (Model.getInstance().isConnected()) {
            initHeader(getString(R.string.jedec_decouvrirlapplication), null, true, false, true, false, R.drawable.bg_header_grey);
        } else {
            initHeader(getString(R.string.jedec_decouvrirlapplication), null, true, false, true, false, R.drawable.bg_header_grey);
        }
        initViewPager();
    }

    public void initViewPager() {
        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.demo_viewpager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // A negative margin of -100 pixels draws neighbouring pages 100 pixels into each other, so
        // the edges of adjacent pages overlap.
        mPager.setPageMargin(-100);

        indicator = (IconPageIndicator) findViewById(R.id.demo_viewpagerindicator);
        // The indicator is attached only after setAdapter, because IconPageIndicator reads the
        // pager's adapter for its count and icons and rejects a pager without one.
        indicator.setViewPager(mPager);
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }

    /**
     * FragmentStatePagerAdapter drops off-screen fragments and keeps only their saved state, so
     * pages are rebuilt through getItem from their arguments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DemoPagerFragment rID = null;
            // A position past the end of items gets a fragment without arguments; because getCount
            // equals items.length, normal paging never asks for such a position.
            if (items == null || items.length <= position) {
                rID = new DemoPagerFragment();
            } else {
                rID = new DemoPagerFragment();
                Bundle b = new Bundle();
                // The int id is autoboxed to Integer and stored under "item" as a Serializable.
                b.putSerializable("item",items[position]);
                rID.setArguments(b);
            }

            return rID;

        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public int getIconResId(int i) {
            // The same drawable is returned whatever the index i is.
            return R.drawable.pager_indicator;

        }

    }
}
