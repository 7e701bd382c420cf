package com.solrabex.bimserevent.ui.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.BaseFragment;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.models.RegisterRaffleReturnItem;
import com.solrabex.bimserevent.models.SlidingMenuItem;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.repository.SlidingMenuProvider;
import com.solrabex.bimserevent.restApi.parameters.RegisterRaffleParameter;
import com.solrabex.bimserevent.ui.event_photos.EventPhotosActivity;
import com.solrabex.bimserevent.ui.events.MyEventsActivity;
import com.solrabex.bimserevent.ui.halls.HallActivity;
import com.solrabex.bimserevent.ui.seller.LinkedinShareActivity;
import com.solrabex.bimserevent.ui.seller.QRCodeActivity;
import com.solrabex.bimserevent.ui.seller.SellerActivity;
import com.solrabex.bimserevent.ui.speakers.SpeakersActivity;
import com.solrabex.bimserevent.ui.survey.SurveysActivity;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

/**
 * Dashboard fragment.
 */
public class DashboardFragment extends BaseFragment {

    private UltimateRecyclerView recyclerView;
    private DashboardAdapter adapter;
    private List<SlidingMenuItem> menuItems;

    private int itemHeight;

    /**
     * Registers the user to the raffle with the scanned QR code.
     *
     * @param qrCode The scanned QR code.
     */
    private void registerRaffle(String qrCode) {
        RegisterRaffleParameter parameter = new RegisterRaffleParameter();
        parameter.QRCode = qrCode;
        parameter.Token = SessionPreferences.getInstance(getActivity()).getToken();
        parameter.LanguageId = SessionPreferences.getInstance(getActivity()).getLanguageCode();
        parameter.UserId = SessionPreferences.getInstance(getActivity()).getUserId();

        SessionPreferences.getInstance(getActivity()).registerRaffle(parameter, new ErrorDialogCallback<RegisterRaffleReturnItem>(getActivity()) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RegisterRaffleReturnItem item) {
                // Called on a successful registration, with a fixed text that is not localized.
                Toast.makeText(DashboardFragment.this.getActivity(), "OK", Toast.LENGTH_LONG).show();
            }

            @Override
            public void showError(Integer statusCode, String errorMessage, boolean showDialog) {
                // showDialog is forced to false so the base callback shows no dialog of its own
                // and only the SweetAlertDialog below appears.
                super.showError(statusCode, errorMessage, false);

                new SweetAlertDialog(DashboardFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(DashboardFragment.this.getActivity().getString(R.string.web_servis_hatasi))
                        .setContentText(errorMessage)
                        .setConfirmText(DashboardFragment.this.getActivity().getString(R.string.tamam))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                            }
                        }).show();
            }
        });
    }

    /**
     * Called when the associated activity is created.
     *
     * @param savedInstanceState saved state.
     */
    @Override
    public void onActivityReady(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        // Either bar height counts as 0 when the platform does not define that dimension, which
        // makes the rows taller.
        int screenHeight = dm.heightPixels - getDimensionByName("navigation_bar_height") - getDimensionByName("status_bar_height");
        int margin = (int) UiHelper.getInstance(getContext()).dpToPx(3.0F);

        // Three rows fill the usable height, minus a 3dp margin per item. Example: 1920px minus
        // 126px navigation bar and 63px status bar gives 1731px; divided by 3 that is 577px, less
        // 3dp (9px at 3x density), so 568px.
        itemHeight = screenHeight / 3 - margin;

        setupRecyclerView();
    }

    /**
     * Called when the DashBoard page visible to the user.
     */
    @Override
    public void onVisibleToUser() {

    }

    /**
     * Initializes the resource fragment that is passed as argument to the method.
     *
     * @param inflater layout inflater
     * @param parent   the parent views that the fragment's UI should be attached to.
     * @param savedInstanceState Saved bundle.
     * @return The view for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_fragment, parent, false);
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {

    }

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode The integer result code returned by the child activity
     *                   through its setResult().
     * @param intent An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //CAMERA REQUEST OK
        if (resultCode == Activity.RESULT_OK) {
            //CAMERA FOR BARCODE
            String result = intent.getStringExtra("SCAN_RESULT");
            switch (requestCode) {
                // Request code 11 is the one the seller path of dashboard position 3 starts
                // QRCodeActivity with, and the scan result is passed on as BARCODE_VALUE.
                case 11: // BARCODE READ ACTIVITY
                    Intent barcodeIntent = new Intent(getActivity(), SellerActivity.class);
                    barcodeIntent.putExtra("BARCODE_VALUE", result);
                    startActivity(barcodeIntent);
                    break;
                // Nothing in this class starts an activity with request code 12, so this path only
                // runs if some other caller uses that code.
                case 12: // CALL REGISTER RAFFLE
                    registerRaffle(result);
                    break;
            }
        }
    }

    /**
     * Gets the size of the given system dimension.
     *
     * @param dimensionName The dimension name.
     * @return The size of the given dimension in pixels, or 0 if it does not exist.
     */
    private int getDimensionByName(String dimensionName) {
        int result = 0;

        Context context = getContext();
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(dimensionName, "dimen", "android");

        // getIdentifier returns 0 for an unknown name, so 0 is returned instead of looking up a
        // resource that does not exist.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return  result;
    }

    /**
     * Sets the recycler view.
     */
    private void setupRecyclerView() {
        //Sets adapter
        menuItems = SlidingMenuProvider.getInstance(getActivity()).getMenuItems();
        // The first and last provider entries are dropped, so grid position 0 is the provider's
        // second item; the click switch and the colour switch below both depend on this shift. A
        // list shorter than two items throws here.
        menuItems.remove(menuItems.get(0));
        // Runs after the first removal, so size()-1 indexes the already shortened list.
        menuItems.remove(menuItems.get(menuItems.size()-1));

        adapter = new DashboardAdapter(menuItems);

        //Set custom events
        recyclerView = (UltimateRecyclerView) getView().findViewById(R.id.GridViewDashboard);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.mRecyclerView.addOnItemTouchListener(new ItemTouchListenerAdapter(recyclerView.mRecyclerView, new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View clickedView, int position) {
                Intent intent;

                // The positions follow the trimmed menu list and must match the colour switch in
                // onBindViewHolder; a position outside 0 to 5 starts nothing but still updates the
                // active menu id.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), MyEventsActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), HallActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), SpeakersActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        // Users with ISSALER open the QR scanner for a result, which is handled as
                        // request code 11; every other user opens the share screen.
                        if(SessionPreferences.getInstance(getActivity()).getUserDetail().ISSALER) {
                            Intent barcodeIntent = new Intent(getActivity(), QRCodeActivity.class);
                            startActivityForResult(barcodeIntent, 11);
                        } else {
                            intent = new Intent(getActivity(), LinkedinShareActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        intent = new Intent(getActivity(), SurveysActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), EventPhotosActivity.class);
                        startActivity(intent);
                        break;
                }

                // The +1 adds back the leading menu entry that was removed, so the id matches the
                // full provider list.
                UiHelper.getInstance(getActivity()).setActiveMenuId(position + 1);
            }

            @Override
            public void onItemLongClick(RecyclerView parent, View clickedView, int position) {
            }
        }));
    }

    /**
     * Dashboard adapter.
     */
    private class DashboardAdapter extends UltimateViewAdapter<DashboardAdapter.DashboardViewHolder> {

        private List<SlidingMenuItem>  items;

        /**
         * Constructor.
         *
         * @param items The items to be shown.
         */
        public DashboardAdapter(List<SlidingMenuItem> items) {
            this.items = items;
        }

        /**
         * Creates holder for header views.
         *
         * @param view Created header view.
         * @return ViewHolder
         */
        @Override
        public DashboardViewHolder newHeaderHolder(View view) {
            return null;
        }

        /**
         * Creates holder for footer views.
         *
         * @param view Created footer view.
         * @return ViewHolder
         */
        @Override
        public DashboardViewHolder newFooterHolder(View view) {
            return null;
        }

        /**
         * Creates a new view holder for a dashboard item.
         *
         * @param parent   The ViewGroup into which the new View will be added.
         * @return A new ViewHolder that holds the inflated item view.
         */
        @Override
        public DashboardViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_fragment_item, parent, false);
            // true makes the holder look up its child views; header and footer holders are never
            // created here.
            return new DashboardViewHolder(view, true);
        }

        /**
         * Displays the menu item at the specified position.
         */
        @Override
        public void onBindViewHolder(DashboardViewHolder holder, int position) {
            // The item is only bound when the position refers to real data: if a custom header is
            // set, position 0 is skipped and the range is shifted by one.
            if(position < getItemCount() && (customHeaderView != null ? position <= items.size() : position < items.size())
                    && (customHeaderView == null || position > 0)) {

                SlidingMenuItem item = getItem(position);

                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
                // Every cell is given the height worked out in onActivityReady so that the grid
                // fills the screen.
                params.height = itemHeight;
                holder.container.setLayoutParams(params);

                holder.title.setText(item.Header);
                holder.icon.setImageDrawable(item.IconMain);

                switch (position) {
                    case 0:
                        holder.container.setBackgroundColor(Color.parseColor("#00B285"));
                        break;
                    case 1: case 2:
                        holder.container.setBackgroundColor(Color.parseColor("#0E1F33"));
                        break;
                    case 3:
                        holder.container.setBackgroundColor(Color.parseColor("#0177B5"));
                        // For sellers this cell's title and icon are replaced with the QR code
                        // entry, matching the scanner that click position 3 opens.
                        if(SessionPreferences.getInstance(getActivity()).getUserDetail().ISSALER) {
                            holder.title.setText(getString(R.string.slide_menu_karekod));
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_karekod));
                        }
                        break;
                    case 4:
                        holder.container.setBackgroundColor(Color.parseColor("#B20000"));
                        break;
                    case 5:
                        holder.container.setBackgroundColor(Color.parseColor("#0E1F33"));
                        break;
                }
            }
        }

        /**
         * No header views are used.
         *
         * @param parent The ViewGroup into which the new View will be added.
         * @return null
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        /**
         * No header views are used.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        /**
         * Gets the header id for the item at the given position.
         *
         * @param position The position of the item in the data set
         * @return the section id of the item if it has a section header, otherwise -1
         */
        @Override
        public long generateHeaderId(int position) {
            // An empty SectionHeader means the item has no section, and -1 is returned for it; a
            // null header or a null item throws here.
            if(getItem(position).SectionHeader.toLowerCase().length() > 0) {
                return getItem(position).SectionId;
            } else {
                return -1L;
            }
        }

        /**
         * Get item with given position
         *
         * @param position Position
         * @return Menu item
         */
        public SlidingMenuItem getItem(int position){
            // This shifts the position by one when a custom header occupies adapter position 0.
            if(customHeaderView != null) {
                position--;
            }

            // Positions past the end give null, and onBindViewHolder checks the range before it
            // calls this method. A negative position is not guarded against.
            if(position < items.size()){
                return items.get(position);
            } else {
                return null;
            }
        }

        /**
         * Get menu item count.
         *
         * @return Menu item count
         */
        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        /**
         * Dashboard item holder class.
         */
        public class DashboardViewHolder extends UltimateRecyclerviewViewHolder {

            public RelativeLayout container;
            public TextView title;
            public ImageView icon;

            /**
             * Constructor.
             *
             * @param itemView           The {@link View} being hosted in this ViewHolder
             * @param isItem             True to look up the item views.
             */
            public DashboardViewHolder(View itemView, boolean isItem) {
                super(itemView);

                if(isItem) {
                    //Gets views
                    container = (RelativeLayout) itemView.findViewById(R.id.PnlDashboarItem);
                    icon = (ImageView) itemView.findViewById(R.id.ImgDashboard);
                    title = (TextView) itemView.findViewById(R.id.TxtDashboard);


                }
            }
        }
    }
}
