/*
 * Marks the catalog's products that the store's purchases hold and hands the result to the app,
 * which takes its pro state from it.
 */
package purchase;

import com.android.billingclient.api.Purchase;
import com.norritec.inapp.DemoData;
import com.norritec.opamp_tools.Myapp;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseVerifier {
    public static void verify(Myapp app, ArrayList catalog, List<Purchase> purchases) {
        DemoData.markPurchased(catalog, purchases);
        app.updatePurchaseList(catalog);
    }
}
