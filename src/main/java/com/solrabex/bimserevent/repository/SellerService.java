/*
 * Singleton wrapper for the seller endpoints: loading products for a seller and saving a seller
 * note. Both calls build a client from the stored server address and enqueue the request. On a
 * response they pass the body to onSuccess when Status is true, or its ErrorCode and ErrorMessage
 * to showError otherwise, and always end with onFinish.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.models.seller.Products;
import com.solrabex.bimserevent.models.seller.SaveSalerNoteReturn;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.GetProductsForSalerParameter;
import com.solrabex.bimserevent.restApi.parameters.SaveSalerNoteParameter;

import retrofit2.Response;

public class SellerService extends ApiServiceBase {

    private static SellerService instance = new SellerService();
    /**
     * Set by each getInstance call and read when a request is issued, so a later getInstance call
     * changes the context for later requests.
     */
    private static Context appContext;

    private SellerService() {
    }

    /**
     * Must be called before fetchProducts or saveSellerNote so that appContext is not null.
     */
    public static SellerService getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public void fetchProducts(GetProductsForSalerParameter param, final ErrorDialogCallback<Products> callback) {
        // The body is used without a null check. Status then selects onSuccess or showError, and
        // onFinish follows either way.
        buildApi(appContext).getProductsForSaler(param).enqueue(new ErrorResponseHandler<Products>(appContext, callback, false) {
            @Override
            public void onResponse(Response<Products> response) {
                Products result = response.body();

                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }

    public void saveSellerNote(SaveSalerNoteParameter param, final ErrorDialogCallback<SaveSalerNoteReturn> callback) {
        // Same Status, showError and onFinish sequence as fetchProducts.
        buildApi(appContext).saveSalerNote(param).enqueue(new ErrorResponseHandler<SaveSalerNoteReturn>(appContext, callback, false) {
            @Override
            public void onResponse(Response<SaveSalerNoteReturn> response) {
                // When Status is true the whole SaveSalerNoteReturn body is passed to onSuccess.
                SaveSalerNoteReturn result = response.body();

                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }
}
