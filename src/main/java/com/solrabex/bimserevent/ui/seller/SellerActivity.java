/*
 * Lets a seller rate a list of products and write a note, then saves both in one request. The
 * saveNoteParameter field is the shared state for this. onCreate stores the intent's BARCODE_VALUE
 * extra in it. The note's text watcher and each row's rating listener update it as the user edits.
 * submitSalerNote adds the token and user id and sends it. Products arrive through loadProducts
 * and are copied into the list the adapter holds. The base class stateView switches the list area
 * between loading, content, empty and retry.
 */
package com.solrabex.bimserevent.ui.seller;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.models.seller.ProductItem;
import com.solrabex.bimserevent.models.seller.Products;
import com.solrabex.bimserevent.models.seller.SaveSalerNoteReturn;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.SellerService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.models.SalerNoteProduct;
import com.solrabex.bimserevent.restApi.parameters.GetProductsForSalerParameter;
import com.solrabex.bimserevent.restApi.parameters.SaveSalerNoteParameter;
import com.github.nukc.stateview.StateView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class SellerActivity extends PushAwareActivity {

    private UltimateRecyclerView productList;

    private ProductAdapter adapter;

    /**
     * The adapter keeps a reference to products.productItemList, so this list must be refilled in
     * place rather than replaced.
     */
    private Products products = new Products();
    /**
     * Gathers the barcode, note text and per-product ratings over the screen's lifetime. It is
     * sent whole on each submit.
     */
    private SaveSalerNoteParameter saveNoteParameter = new SaveSalerNoteParameter();

    private void setListHeight(int listHeight) {
        ViewGroup.LayoutParams layoutParams = productList.getLayoutParams();
        layoutParams.height = listHeight;
        productList.setLayoutParams(layoutParams);
    }

    /**
     * With items, it refills the shared list, sizes the view to fit every row, scrolls to the top
     * and shows the content. With none, it clears the list and shows the empty state but leaves
     * the last height in place. For example, 4 items give a height of four times dpToPx(65),
     * truncated to int.
     */
    private void showProducts(Products loadedProducts) {
        if (loadedProducts.productItemList.size() > 0) {
            // Clearing and then inserting into the adapter's own backing list lets the adapter see
            // the new rows.
            adapter.clearInternal(this.products.productItemList);
            adapter.insertInternal(loadedProducts.productItemList, this.products.productItemList);

            // Each row is 65dp high; the list is sized to show all rows
            int listHeight = (int) (UiHelper.getInstance(this).dpToPx(65.0F) * loadedProducts.productItemList.size());
            setListHeight(listHeight);

            productList.scrollVerticallyToPosition(0);

            stateView.showContent();
        } else {
            adapter.clearInternal(this.products.productItemList);
            stateView.showEmpty();
        }
    }

    /**
     * stateView becomes available through injectStateView here, and loadProducts uses it at once,
     * so onCreate calls this first.
     */
    private void initProductList() {
        productList = (UltimateRecyclerView) findViewById(R.id.ListViewProducts);
        productList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        productList.setItemAnimator(new DefaultItemAnimator());

        adapter = new ProductAdapter(products);
        productList.setAdapter(adapter);

        productList.enableDefaultSwipeRefresh(true);

        productList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 100 ms delay the swipe spinner is stopped and the list reloads, and the
                // loading state of stateView takes over from the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productList.setRefreshing(false);
                        loadProducts();
                    }
                }, 100);
            }
        });

        injectStateView(productList);

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadProducts();
            }
        });

        // All products come in one response, so paging is turned off.
        productList.disableLoadmore();
    }

    /**
     * The token and user id are read from the session just before sending, so the request carries
     * the current values. There is no showError override here, so failures fall to
     * ErrorDialogCallback's own handling, and onFinish closes the progress dialog.
     */
    private void submitSalerNote() {
        UiHelper.getInstance(SellerActivity.this).showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));

        saveNoteParameter.Token = SessionPreferences.getInstance(this).getToken();
        saveNoteParameter.SalerUserId = SessionPreferences.getInstance(this).getUserId();

        SellerService.getInstance(this).saveSellerNote(saveNoteParameter, new ErrorDialogCallback<SaveSalerNoteReturn>(this) {
            @Override
            public void onFinish() {
                SellerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiHelper.getInstance(SellerActivity.this).dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onSuccess(SaveSalerNoteReturn saveSalerNoteReturnResult) {
                SellerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiHelper.getInstance(SellerActivity.this).showSuccessDialog(getString(R.string.app_name), getString(R.string.register_success));
                    }
                });
            }
        });
    }

    /**
     * Loads the product list: loading state first, then content, empty or retry.
     */
    protected void loadProducts() {

        // onFinish does nothing, so the loading state is replaced only by showProducts on success
        // or by the retry state in showError.
        stateView.showLoading();

        GetProductsForSalerParameter getProductsForSalerParameter = new GetProductsForSalerParameter();
        getProductsForSalerParameter.Token = SessionPreferences.getInstance(this).getToken();

        SellerService.getInstance(this).fetchProducts(getProductsForSalerParameter, new ErrorDialogCallback<Products>(this) {
            @Override
            public void onSuccess(final Products productsResult) {
                SellerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProducts(productsResult);
                    }
                });
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void showError(final Integer errorCode, String errorMessage, boolean showDialog) {
                super.showError(errorCode, errorMessage, showDialog);

                SellerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The retry state's click listener, set in initProductList, calls
                        // loadProducts again.
                        stateView.showRetry();
                    }
                });
            }
        });
    }

    protected void setupNoteForm() {
        final EditText noteText = (EditText) findViewById(R.id.TxtSellerComment);
        Button send = (Button) findViewById(R.id.BtnSend);

        noteText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit copies the full current text, so the parameter already holds the
                // latest note when Send is tapped.
                saveNoteParameter.SalerNote = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSalerNote();
            }
        });
    }

    public void setupToolbar() {
        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.surveysListAppBar));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity);

        // getStringExtra returns null when the extra is absent, and that null is kept in the
        // parameter.
        saveNoteParameter.BarcodeData = getIntent().getStringExtra("BARCODE_VALUE");

        setupToolbar();

        // The product list must be set up before loadProducts, because loadProducts uses stateView
        // and the adapter.
        initProductList();

        loadProducts();
        setupNoteForm();
    }

    /**
     * Adapter over the shared product list. Header and footer hooks return null or do nothing, and
     * generateHeaderId returns -1, so rows come only from productItems.
     */
    private class ProductAdapter extends UltimateViewAdapter<ProductAdapter.ProductViewHolder> {

        private List<ProductItem> productItems;

        ProductAdapter(Products products) {
            productItems = products.productItemList;
        }

        @Override
        public ProductViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public ProductViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public int getAdapterItemCount() {
            return productItems.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.seller_activity_product_item, viewGroup, false);
            return new ProductViewHolder(view, true);
        }

        @Override
        public void onBindViewHolder(final ProductViewHolder holder, final int position) {

            // Binds only real item positions. With a customHeaderView, position 0 is the header
            // and items sit at 1 to size; without one, items sit at 0 to size-1. For example, 3
            // items with a header bind positions 1, 2 and 3 and skip 0.
            if (position < getItemCount() && (customHeaderView != null ? position <= productItems.size() : position < productItems.size())
                    && (customHeaderView == null || position > 0)) {

                final ProductItem item = getItem(position);

                holder.productName.setText(item.PRODUCTNAME);

                // The listener is set again on every bind, so a recycled row reports ratings for
                // the position it was last bound to.
                holder.ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                        SalerNoteProduct noteProduct = new SalerNoteProduct();
                        noteProduct.PRODUCTID = products.productItemList.get(position).ID;
                        // The rating is truncated to a whole number: 3.5 stars is stored as 3.
                        noteProduct.PRODUCTPOINT = (int) rating;

                        // Keeps at most one entry per product and only positive ratings. An
                        // existing entry is updated, or removed when the rating drops to 0, and a
                        // new positive rating is appended. For example, rating product 7 with 4
                        // adds {7, 4}, changing it to 2 updates the entry, and clearing it removes
                        // the entry. An empty list behaves like the not-found case.
                        if (saveNoteParameter.salerNoteProductList.size() > 0) {

                            int index = -1;
                            // The loop does not stop early, so if several entries match, the last
                            // one is used.
                            for (int i = 0; i < saveNoteParameter.salerNoteProductList.size(); i++) {
                                if (saveNoteParameter.salerNoteProductList.get(i).PRODUCTID == products.productItemList.get(position).ID) {
                                    index = i;
                                }
                            }

                            if (index >= 0) {
                                if (rating == 0) {
                                    saveNoteParameter.salerNoteProductList.remove(index);
                                } else {
                                    saveNoteParameter.salerNoteProductList.get(index).PRODUCTPOINT = (int) rating;
                                }
                            } else if (rating > 0) {
                                saveNoteParameter.salerNoteProductList.add(noteProduct);
                            }
                        }
                        else if (rating > 0) {
                            saveNoteParameter.salerNoteProductList.add(noteProduct);
                        }
                    }
                });
            }
        }

        /**
         * Shifts by one when a header is present, and returns null for a position past the end of
         * the list.
         */
        ProductItem getItem(int position) {
            int listPosition = customHeaderView != null ? position - 1 : position;
            if (listPosition < productItems.size()) {
                return productItems.get(listPosition);
            } else {
                return null;
            }
        }

        class ProductViewHolder extends UltimateRecyclerviewViewHolder {
            TextView productName;
            SimpleRatingBar ratingBar;

            /**
             * When bindViews is false, productName and ratingBar stay null. This adapter always
             * passes true.
             */
            ProductViewHolder(View itemView, boolean bindViews) {
                super(itemView);

                if (bindViews) {
                    productName = (TextView) itemView.findViewById(R.id.TxtProduct);
                    ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.ProductRating);

                }
            }
        }
    }
}
