/*
 * The in-app products the app sells, as rows that carry no purchase yet.
 */
package purchase;

import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;

import java.util.ArrayList;

public abstract class ProductCatalog {
    public static final String[] PRODUCT_IDS = {"opamp_tools_pro"};

    public static ArrayList getAll() {
        ArrayList list = new ArrayList();
        for (String id : PRODUCT_IDS) {
            DemoData data = new DemoData();
            data.iapData = new IAPData(id, id, "", false);
            list.add(data);
        }
        return list;
    }
}
