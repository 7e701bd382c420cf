/*
 * Shows the media items of one post in a full-screen dialog, one swipeable page per item, with an
 * "n / total" counter. newInstance stores the post and its carousel list in static fields, and the
 * page adapter and the counter read them later. The caller must also attach arguments holding a
 * "position" int, because onCreateView reads the start page from them. The adapter builds each
 * page on demand. Images load into a zoomable view, while videos show the post's own image with a
 * play icon and open ExoPlayerActivity with the video URL when tapped. The page listener keeps the
 * counter in step with swipes.
 */
package com.solrabex.bimserevent.ui.event_photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.restApi.models.instagram.CarouselMedium;
import com.solrabex.bimserevent.restApi.models.instagram.Datum;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CarouselSliderFragment extends DialogFragment {

    /**
     * Log tag for this fragment's diagnostic messages.
     */
    private String tag = CarouselSliderFragment.class.getSimpleName();

    private ViewPager pager;
    private CarouselPagerAdapter adapter;
    /**
     * Static, so one list is shared by every instance; a later newInstance call replaces what an
     * already open slider reads for its count and pages.
     */
    private static List<CarouselMedium> carouselItems;
    /**
     * Kept for video items, whose page shows this post's standard-resolution image rather than an
     * image of the medium.
     */
    private static Datum post;
    private TextView countLabel;

    /**
     * Sets the static fields rather than anything on the returned instance, and attaches no
     * arguments, so the caller has to call setArguments with a "position" entry before showing it.
     */
    static CarouselSliderFragment newInstance(Datum item) {
        CarouselSliderFragment slider = new CarouselSliderFragment();
        post = item;
        carouselItems = item.carouselMedia;
        return slider;
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            //this occurs when user scrolled the pages
        }

        @Override
        public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
            //this occurs during pages scrolling
        }

        @Override
        public void onPageSelected(int pageIndex) {
            //this method happen only if the page has been changed
            //event when user scroll the pages, only this method that handle what number of selected page
            updateCounter(pageIndex);
        }
    };

    /**
     * Example: with 5 carousel items and pageIndex 2, the label reads "3 / 5".
     */
    private void updateCounter(int pageIndex) {
        // Updates the counter label at the top of the slider;
        // pageIndex + 1 because ViewPager indexing starts from 0
        int index = pageIndex + 1;
        countLabel.setText(index + " / " + carouselItems.size());
    }

    /**
     * Jumps without animation, then fills the label directly; it passes the position field, which
     * onCreateView has set to the same value as pageIndex before its only call here.
     */
    private void showPage(int pageIndex) {
        pager.setCurrentItem(pageIndex, false);
        updateCounter(position);
    }

    /**
     * Start page index taken from the arguments; stays 0 until onCreateView reads it.
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses a full-screen black theme with no title bar, so the dialog covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored by the system after the process was killed, newInstance never ran and the
        // static list is gone, so the slider closes instead of building its pages.
        if (carouselItems == null) {
            dismiss();
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);

        pager = (ViewPager) view.findViewById(R.id.viewpager);

        countLabel = (TextView) view.findViewById(R.id.lbl_count);

        // Bundle.getInt returns 0 when the key is missing, so a bundle without "position" opens on
        // the first page.
        position = getArguments().getInt("position");

        Log.e(tag, "position: " + position);
        Log.e(tag, "images size: " + carouselItems.size());

        // The adapter is set and the listener added before showPage, so setCurrentItem has pages
        // to move to and later swipes update the counter.
        adapter = new CarouselPagerAdapter();
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(pageListener);

        showPage(position);

        return view;
    }

    /**
     * Builds one page view per carousel item; the page view itself is the key object, which is why
     * isViewFromObject compares by identity.
     */
    public class CarouselPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public CarouselPagerAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the static list on every call, so the page count follows whatever list
            // newInstance last stored.
            return carouselItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Looks up the inflater from the hosting activity on each page build.
            inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without attaching; the view is added to the container explicitly at the end
            // of this method.
            View viewLayout = inflater.inflate(R.layout.instagram_photo_fullscreen, container, false);

            final ImageView imgPreview = (ImageView) viewLayout.findViewById(R.id.image_preview);

            final CarouselMedium medium = carouselItems.get(position);

            // Only "image" and "video" get content; any other type leaves the page as the bare
            // inflated layout.
            switch (medium.type) {
                case "image":
                    // The attacher adds pinch-zoom to the image view; update() in onSuccess makes
                    // it recalculate for the drawable Picasso has just set.
                    final PhotoViewAttacher attacher = new PhotoViewAttacher(imgPreview);
                    // The same drawable serves as placeholder while loading and as the fallback
                    // when the load fails.
                    Picasso.get().load(medium.images.standardResolution.url)
                            .placeholder(R.drawable.ic_etkinlikten_kareler)
                            .error(R.drawable.ic_etkinlikten_kareler)
                            .into(imgPreview, new Callback() {
                                @Override
                                public void onSuccess() {
                                    attacher.update();
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            });
                    break;
                case "video":
                    // Loads the parent post's image as the video's still.
                    Picasso.get().load(post.images.standardResolution.url)
                            .placeholder(R.drawable.ic_etkinlikten_kareler)
                            .error(R.drawable.ic_etkinlikten_kareler)
                            .into(imgPreview, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            });

                    ImageView imgPlayButton = (ImageView) viewLayout.findViewById(R.id.imgVideoIcon);
                    RelativeLayout pnl = (RelativeLayout) viewLayout.findViewById(R.id.pnlPreview);

                    // The play icon is shown only on video pages, and tapping anywhere on the
                    // panel starts the player.
                    imgPlayButton.setVisibility(View.VISIBLE);
                    pnl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ExoPlayerActivity.class);
                            // Passes the medium's standard-resolution video URL under the
                            // "VideoPath" extra.
                            intent.putExtra("VideoPath", medium.videos.standardResolution.url);
                            startActivity(intent);
                        }
                    });
                    break;
            }

            // PagerAdapter requires instantiateItem to add the page to the container itself before
            // returning its key.
            container.addView(viewLayout);

            return viewLayout;
        }
    }
}
