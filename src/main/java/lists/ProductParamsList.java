/*
 * The list of product parameters handed to a billing flow.
 */
package lists;

import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;

public class ProductParamsList extends ArrayList<BillingFlowParams.ProductDetailsParams> {
    public static ProductParamsList of(BillingFlowParams.ProductDetailsParams params) {
        ProductParamsList list = new ProductParamsList();
        list.add(params);
        return list;
    }
}
