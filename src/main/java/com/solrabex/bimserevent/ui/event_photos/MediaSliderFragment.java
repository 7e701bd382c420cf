/*
 * Shows a list of posts in a full-screen dialog, one swipeable page per post, with a header giving
 * "n / total", the caption and the creation date. newInstance stores the list in a static field;
 * the caller attaches a "position" int as arguments, and onCreateView opens on that page. The
 * adapter builds each page by post type. Images get a zoomable view. Videos show their image with
 * a play icon that opens ExoPlayerActivity. Carousels show their image with a carousel icon that
 * opens a CarouselSliderFragment for that post on top of this dialog. The page listener refreshes
 * the header on every page change.
 */
package com.solrabex.bimserevent.ui.event_photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.restApi.models.instagram.Datum;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MediaSliderFragment extends DialogFragment {

    /**
     * Log tag for this fragment's diagnostic messages.
     */
    private String tag = MediaSliderFragment.class.getSimpleName();

    private ViewPager pager;
    private MediaPagerAdapter adapter;
    /**
     * Static, so every instance reads the list most recently passed to newInstance; the counter,
     * the header and the adapter all read it.
     */
    private static List<Datum> items;
    private TextView countLabel;
    private TextView titleLabel;
    private TextView dateLabel;

    /**
     * Only stores the list; the caller must set arguments with a "position" int before showing,
     * because onCreateView reads them.
     */
    static MediaSliderFragment newInstance(List<Datum> item) {
        MediaSliderFragment slider = new MediaSliderFragment();
        items = item;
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
            updateHeader(pageIndex);
        }
    };

    /**
     * Example: on the first of 4 posts, pageIndex 0 gives the label "1 / 4", and the header then
     * shows the caption and date of items.get(0).
     */
    private void updateHeader(int pageIndex) {
        // Updates the counter, the title and the date at the top of the slider;
        // pageIndex + 1 because ViewPager indexing starts from 0
        int index = pageIndex + 1;
        countLabel.setText(index + " / " + items.size());
        // Both pageIndex and the list size come from the same items list, so the index stays in
        // range while the list is unchanged.
        Datum item = items.get(pageIndex);

        // An empty caption clears the label, so the previous page's title is not left in place.
        if(!TextUtils.isEmpty(item.caption.text)) {
            titleLabel.setText(item.caption.text);
        } else {
            titleLabel.setText("");
        }

        // An empty createdTime leaves the date label unchanged, so it keeps the value set for a
        // previously shown page.
        if(!TextUtils.isEmpty(item.createdTime)) {
            // createdTime is taken as seconds since the epoch and multiplied by 1000 for Date's
            // milliseconds, e.g. "1500000000" becomes 1500000000000; a non-numeric string makes
            // parseLong throw.
            long epoch = Long.parseLong(item.createdTime) * 1000;
            Date date = new Date(epoch);
            // A new formatter is built on each call and uses the device's default locale and time
            // zone, so the same post can show a different day in another zone.
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            System.out.println(format.format(date));
            dateLabel.setText(format.format(date));
        }
    }

    /**
     * Jumps without animation, then fills the header directly from the position field, which
     * onCreateView sets to the same value before its only call here.
     */
    private void showPage(int pageIndex) {
        pager.setCurrentItem(pageIndex, false);
        updateHeader(position);
    }

    /**
     * Start page index from the arguments; 0 until onCreateView reads it.
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses a full-screen black theme with no title bar, so the dialog covers the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored by the system after the process was killed, newInstance never ran and the
        // static list is gone, so the slider closes instead of building its pages.
        if (items == null) {
            dismiss();
            return null;
        }

        // Uses the same slider layout as CarouselSliderFragment, here also filling its title and
        // date views.
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);

        pager = (ViewPager) view.findViewById(R.id.viewpager);

        countLabel = (TextView) view.findViewById(R.id.lbl_count);
        titleLabel = (TextView) view.findViewById(R.id.title);
        dateLabel = (TextView) view.findViewById(R.id.date);

        // Bundle.getInt returns 0 when "position" is absent, so the slider then opens on the first
        // post.
        position = getArguments().getInt("position");

        Log.e(tag, "position: " + position);
        Log.e(tag, "images size: " + items.size());

        adapter = new MediaPagerAdapter();
        // The adapter and listener go in before showPage, so the jump has pages and later swipes
        // keep updating the header.
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(pageListener);

        showPage(position);

        return view;
    }

    /**
     * Builds one page view per post; the page view is also the key object, compared by identity in
     * isViewFromObject.
     */
    public class MediaPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public MediaPagerAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fetches the inflater from the hosting activity on each page build.
            inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without attaching; it is added to the container explicitly before
            // returning.
            View viewLayout = inflater.inflate(R.layout.instagram_photo_fullscreen, container, false);

            final ImageView imgPreview = (ImageView) viewLayout.findViewById(R.id.image_preview);

            final Datum datum = items.get(position);

            // Three independent checks on the type string: "image", "video" and "carousel"; any
            // other type leaves the page as the bare layout.
            if(datum.type.equals("image")) {
                // The attacher adds pinch-zoom, and update() in onSuccess makes it recalculate for
                // the image Picasso has just set.
                final PhotoViewAttacher attacher = new PhotoViewAttacher(imgPreview);
                Picasso.get().load(datum.images.standardResolution.url)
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
            }

            if(datum.type.equals("video")) {
                // A video page shows the post's own standard-resolution image as its still.
                Picasso.get().load(datum.images.standardResolution.url)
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

                // The play icon appears only on video pages; a tap anywhere on the panel opens the
                // player with the post's video URL in the "VideoPath" extra.
                imgPlayButton.setVisibility(View.VISIBLE);
                pnl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ExoPlayerActivity.class);
                        intent.putExtra("VideoPath", datum.videos.standardResolution.url);
                        startActivity(intent);
                    }
                });
            }

            if(datum.type.equals("carousel")) {
                // A carousel page shows the post's cover image, with a carousel icon marking that
                // it holds several media.
                Picasso.get().load(datum.images.standardResolution.url)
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

                ImageView imgCarouselIcon = (ImageView) viewLayout.findViewById(R.id.imgCarouselIcon);
                RelativeLayout pnl = (RelativeLayout) viewLayout.findViewById(R.id.pnlPreview);

                imgCarouselIcon.setVisibility(View.VISIBLE);
                // A tap opens a CarouselSliderFragment for this post in its own transaction,
                // stacked over this dialog; newInstance replaces that class's static post and item
                // list.
                pnl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The nested slider always starts at the carousel's first medium.
                        bundle.putInt("position", 0);

                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        CarouselSliderFragment imageSlider = CarouselSliderFragment.newInstance(datum);
                        imageSlider.setArguments(bundle);
                        // DialogFragment.show adds the fragment under the tag "slideshow" and
                        // commits the given transaction.
                        imageSlider.show(ft, "slideshow");
                    }
                });
            }

            // PagerAdapter requires the page to be added to the container here before its key is
            // returned.
            container.addView(viewLayout);

            return viewLayout;
        }
    }
}
