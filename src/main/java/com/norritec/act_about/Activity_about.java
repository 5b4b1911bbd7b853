/*
 * Shows the about screen with the app version and a single unlock purchase, and runs the billing
 * steps that decide the lock icon. Each resume builds a billing connection. A successful setup
 * queries product details, applies prices to iap_list, then queries existing purchases. Purchases
 * started here come back through onPurchasesUpdated, are matched against the item at
 * selected_index and acknowledged. Both the purchase query and a successful acknowledgement post a
 * message with arg2 1000, and half a second later the handler calls update_lock to set the lock
 * image and unlock button.
 */
package com.norritec.act_about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norritec.act_opensource.Activity_opensource;
import com.norritec.common.Activity_webview;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.dialog.ResultListener;
import purchase.ProductCatalog;
import purchase.PurchaseVerifier;
import lists.ProductParamsList;
import app.navigation.AppNavigator;
import app.password.PasswordDialog;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;
import app.util2.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Activity_about extends MyLangCompat implements View.OnClickListener, PurchasesUpdatedListener {
    Context context = this;
    final String tag = "EECAL";
    TextView tv_appver, tv_appname, tv_open_source;
    Button btn_features, btn_unlock;
    ImageView iv_lock;
    Myapp app;
    /**
     * Index into iap_list of the item being bought. It is -1 until purchase_item runs, and
     * handle_purchase ignores every purchase while it is out of range.
     */
    int selected_index = -1;
    /**
     * Purchasable items for this screen. The list is filled once in onCreate, and update_lock and
     * onBtnUnlock_click use its entry 0.
     */
    ArrayList<DemoData> iap_list = new ArrayList<>();

    private BillingClient billingClient;
    /**
     * Latest list from the purchase query, passed to DemoData.markPurchased and PurchaseVerifier.
     */
    List<Purchase> purchases;
    /**
     * Null until a product details query returns OK with a non-empty list. purchase_item tests it
     * for null to choose between reconnecting and launching the billing flow.
     */
    List<ProductDetails> productDetails;

    final int WHAT_LOAD_ITEM = 0;
    final int WHAT_UPDATE_LISTVIEW = 0;
    String thanks_msg;

    /**
     * Runs deferred refreshes on the thread it was created on. It holds the activity through a
     * WeakReference so that a queued message does not keep the activity alive. Only messages with
     * arg2 1000 reach onAsync_update_listview.
     */
    private static class MyHandler extends Handler {
        private final WeakReference activity;

        public MyHandler(Activity_about activity) {
            this.activity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.arg2 == 1000) ((Activity_about) this.activity.get()).onAsync_update_listview(msg);
            }
        }
    }

    /**
     * Created at the end of onCreate. The billing callbacks post their refresh messages to it.
     */
    MyHandler handler;

    /**
     * Collects app information through FileOpener and passes it with the support address to the
     * mail helper.
     */
    public void OnBtnSupport_Click(View v) {
        String email_string = FileOpener.getAppInfo(context);

        String to[] = {"support@mail.example"}; //Put here all mail which u want to send

        AppSetup.sendEmail(context, to, "", email_string);

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK && null != list) {
            for (int i = 0; i < list.size(); i++) {
                handle_purchase(list.get(i));
            }
        }
    }

    /**
     * Wraps iap_data in a DemoData and appends it to iap_list. Setting isDirty to true lets
     * update_lock apply the item's purchase state.
     */
    public void add_iap_item(int index, IAPData iap_data) {
        DemoData item = new DemoData();
        item.iapData = iap_data;
        item.isDirty = true;
        iap_list.add(item);
    }

    /**
     * Only the first id from getProductIds is used, so iap_list holds exactly one item, which
     * update_lock and onBtnUnlock_click rely on as index 0. thanks_msg must be set before this
     * runs.
     */
    public void add_iap_items() {
        String a[] = app.getProductIds();
        add_iap_item(0, new IAPData(getString(R.string.unlock_pro_feature), a[0], thanks_msg, false));
    }

    /**
     * Opened by a long press on the version text. The listener is set after show, and only an OK
     * result reaches OnMessageDialog_ok.
     */
    public void show_message_dialog() {
        PasswordDialog d = new PasswordDialog();
        d.init(context, this, "Message");
        d.show();
        d.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int res_id) {
                if (res_id == PasswordDialog.resultOk) OnMessageDialog_ok();
            }
        });
    }

    /**
     * Binds the views and routes their clicks to onClick. The unlock button starts disabled, and
     * only update_lock enables it, when item 0 is still unbought.
     */
    public void initUI() {
        tv_appver = (TextView) findViewById(R.id.tv_appver);
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_open_source = (TextView) findViewById(R.id.tv_opensource);
        tv_open_source.setOnClickListener(this);

        btn_features = (Button) findViewById(R.id.btn_features);
        btn_features.setOnClickListener(this);
        btn_unlock = (Button) findViewById(R.id.btn_unlock);
        btn_unlock.setOnClickListener(this);
        btn_unlock.setEnabled(false);

        iv_lock = (ImageView) findViewById(R.id.iv_lock);
    }

    /**
     * Builds a new billing client with this activity as purchase listener and pending purchases
     * enabled, then connects it. Only a successful setup goes on to queryProductDetails, which
     * chains to the purchase query. This runs on every resume, on restore, and from purchase_item
     * when no details are loaded, and each call replaces billingClient.
     */
    public void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared by identity with each of the three bound views.
        if (view == tv_open_source) open_opensource();
        if (view == btn_features) open_features();
        if (view == btn_unlock) onBtnUnlock_click();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Locks the screen to portrait when the screen-size helper reports below 7 inches.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The application object supplies the product ids and receives the purchase list in
        // update_lock.
        app = (Myapp) getApplication();
        initUI();
        String s = getString(R.string.about);
        setTitle(s);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.about);
        ActivityThemeHelper.setupEdgeToEdge(this);

        String version_number;
        try {
            // If the package lookup fails, the label shows an empty version.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_number = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
            version_number = "";
        }

        tv_appver.setText(context.getString(R.string.VERSION) + " : " + version_number);

        tv_appver.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                show_message_dialog();
                return true;
            }
        });

        // Must be set before add_iap_items, because the IAPData built there takes thanks_msg.
        thanks_msg = getString(R.string.thanks_for_buying);
        add_iap_items();
        // Billing callbacks only start after onResume, which follows onCreate, so the handler
        // already exists when they post to it.
        handler = new MyHandler(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Share, rate and more-apps go to AppNavigator, and restore reruns the billing setup. Any
        // other item is passed to the superclass and its result returned.
        if (id == R.id.menu_share) {
            AppNavigator.shareApp(context);
        } else if (id == R.id.menu_rate) {
            AppNavigator.rateApp(context);
        } else if (id == R.id.menu_moreapp) {
            AppNavigator.openMoreApps(context);
        } else if (id == R.id.menu_restore) {
            onrestore();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnecting here reloads prices and purchase state each time the screen comes to the
        // foreground.
        setupBillingClient();
    }

    /**
     * Stores i in selected_index before any check, so that a purchase reported later is matched to
     * this item. Without a network, only a message dialog is shown.
     */
    public void purchase_item(int i) {
        selected_index = i;
        String product_id = iap_list.get(i).iapData.sku;
        if (AppSetup.isNetworkAvailable(context) == false) {
            DialogHelper.showMessageDialog(context, getString(R.string.MESSAGE), getString(R.string.No_internet));
            return;
        }
        // Without product details, the billing flow is not launched. A new connection is started
        // and existing purchases are queried instead.
        if (productDetails == null) {
            setupBillingClient();
            query_and_process_purchase();
            return;
        }
        // Finds the details whose id matches the selected item's product id. They become the only
        // entry of the billing flow parameters.
        ProductDetails productDetails = DemoData.findProductDetails(product_id, this.productDetails);
        productDetails.getProductId();

        ProductParamsList productParams = ProductParamsList
                .of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParams).build();

        // The outcome of the flow arrives later in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, billingFlowParams);
    }


    public void OnMessageDialog_ok() {
    }


    /**
     * Compares only the first product id of the purchase, and only against the item at
     * selected_index. A PURCHASED purchase that is not yet acknowledged gets acknowledged, and on
     * OK the item is marked bought and a refresh is posted. Pending or already acknowledged
     * purchases leave iap_list unchanged.
     */
    public void handle_purchase(Purchase purchase) {
        List<String> skuList = purchase.getProducts();
        if (skuList.size() == 0) return;

        String sku = skuList.get(0);
        if ((selected_index < 0) || (selected_index >= iap_list.size())) return;
        if (!iap_list.get(selected_index).iapData.sku.equals(sku)) return;

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            iap_list.get(selected_index).iapData.purchased = true;
                            Message msg = new Message();
                            msg.arg2 = 1000;
                            // After 500 ms the handler runs update_lock, which shows the unlocked
                            // icon and disables the button.
                            handler.sendMessageDelayed(msg, 500);
                            Log.d(tag, "onQueryPurchasesResponse: send_msg");
                        }
                    }
                });
            }
        }
    }

    /**
     * Queries owned one-time products. The response replaces purchases, goes to
     * DemoData.markPurchased for iap_list and to PurchaseVerifier with the whole catalog, is
     * logged item by item, and ends with a delayed refresh.
     */
    public void query_and_process_purchase() {

        String skuType = BillingClient.ProductType.INAPP;
        QueryPurchasesParams params =
                QueryPurchasesParams.newBuilder()
                        .setProductType(skuType)
                        .build();

        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                purchases = list;
                DemoData.markPurchased(iap_list, purchases);
                PurchaseVerifier.verify(app, ProductCatalog.getAll(), purchases);
                for (int i = 0; i < iap_list.size(); i++) {
                    DemoData item = iap_list.get(i);
                    // Items with no IAPData or an empty product id are not logged.
                    if (null == item.iapData) continue;
                    if (item.iapData.sku.length() == 0) continue;
                    Log.d(tag, "load_existing_purchase sku=" + item.iapData.sku + ", " + (item.iapData.purchased ? "buy" : "NOT buy"));
                }
                Message msg = new Message();
                msg.arg2 = 1000;
                handler.sendMessageDelayed(msg, 500);
                Log.d(tag, "onQueryPurchasesResponse: send_msg");
            }
        });
    }


    /**
     * Always makes the lock icon visible. If item 0 is dirty, a bought item gets the unlocked icon
     * and a disabled button, and an unbought one gets the locked icon and an enabled button. In
     * either case the list is then handed to the application object.
     */
    public void update_lock() {
        DemoData item = iap_list.get(0);

        iv_lock.setVisibility(View.VISIBLE);
        if (item.isDirty) {
            if (item.iapData.purchased == false) {
                iv_lock.setImageResource(R.drawable.icon_lock128);
                btn_unlock.setEnabled(true);
            } else {
                iv_lock.setImageResource(R.drawable.icon_unlock128);
                btn_unlock.setEnabled(false);
            }
        }
        app.updatePurchaseList(iap_list);
    }

    public void onAsync_update_listview(Message msg) {
        Log.d(tag, "onAsync_update_listview: ");
        update_lock();
    }

    /**
     * Chooses the dark or light features page from the current theme. The page name goes under
     * "html" and the title under "Title" to the web view activity.
     */
    public void open_features() {
        String page;
        if (ThemeUtils.isDarkMode(this)) {
            page = "features_dark.htm";
        } else {
            page = "features.htm";
        }
        Bundle b = new Bundle();
        b.putString("html", page);
        b.putString("Title", getString(R.string.about_features));
        Intent it = new Intent(context, Activity_webview.class);
        it.putExtras(b);
        startActivity(it);
    }

    /**
     * Buys item 0, the only entry add_iap_items creates.
     */
    public void onBtnUnlock_click() {
        purchase_item(0);
    }

    /**
     * With a network, restore only rebuilds the billing client. The setup chain then reloads
     * details and purchases, and the posted refresh updates the lock.
     */
    public void onrestore() {
        if (AppSetup.isNetworkAvailable(context) == false) {
            DialogHelper.showMessageDialog(context, getString(R.string.MESSAGE), getString(R.string.No_internet));
            return;
        }

        setupBillingClient();
    }


    public void open_opensource() {
        Intent it = new Intent(context, Activity_opensource.class);
        startActivity(it);
    }


    /**
     * Asks for details of the products built from iap_list, and only when the client is ready;
     * otherwise a short toast is shown. On an OK, non-empty response it stores the details, logs
     * each price, applies the prices to iap_list and then queries existing purchases.
     */
    public void queryProductDetails() {

        if (billingClient.isReady()) {
            Log.d(tag, "query_product_price: ready");

            List list = DemoData.buildProductList(iap_list);
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(list)
                            .build();


            ProductDetailsResponseListener prodDetailsResponseListener = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                        productDetails = productDetailsList;
                        for (int i = 0; i < productDetailsList.size(); i++) {
                            ProductDetails item = productDetailsList.get(i);
                            ProductDetails.OneTimePurchaseOfferDetails offer = item.getOneTimePurchaseOfferDetails();
                            Log.d(tag, "sku=" + item.getProductId() + ", price=" + offer.getFormattedPrice());
                        }

                        DemoData.applyPrices(productDetails, iap_list);

                        query_and_process_purchase();
                    }
                }
            };
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, prodDetailsResponseListener);
        } else {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
        }
    }


}
